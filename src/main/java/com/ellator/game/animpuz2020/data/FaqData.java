package com.ellator.game.animpuz2020.data;

import com.ellator.game.animpuz2020.lib.ClbRms;

public class FaqData {
	public int order;
	public long questDate;
	public long ansDate;
	public String question;
	public String answer;
	
	public FaqData()
	{
		order = 0;
		questDate = 0;
		ansDate = 0;
		question = "";
		answer = "";
	}
	
	public void SaveData()
	{
		ClbRms.writeInt(order);
		ClbRms.writeLong(questDate);
		ClbRms.writeLong(ansDate);

		byte[] bytes = question.getBytes();
		// The length is stored in one byte and read back unsigned, so text is kept to at most 255
		// encoded bytes; LoadData must read fields in this exact order.
		int len = Math.min(bytes.length, 255);
		ClbRms.writeByte((byte)len);
		ClbRms.writeByteArray(bytes, 0, len);

		bytes = answer.getBytes();
		len = Math.min(bytes.length, 255);
		ClbRms.writeByte((byte)len);
		ClbRms.writeByteArray(bytes, 0, len);
	}
	
	public void LoadData()
	{
		order = ClbRms.readInt();
		questDate = ClbRms.readLong();
		ansDate = ClbRms.readLong();

		{
			// A stored length of 0 yields an empty string.
			int len_question = ClbRms.readByte();
			byte[] temp = new byte[len_question];
			ClbRms.readByteArray(temp, 0, len_question);
			question = new String(temp);
		}
		{
			int len_answer = ClbRms.readByte();
			byte[] temp = new byte[len_answer];
			ClbRms.readByteArray(temp, 0, len_answer);
			answer = new String(temp);
		}
	}
	
	public void Copy(FaqData faq)
	{
		order = faq.order;
		questDate = faq.questDate;
		ansDate = faq.ansDate;
		question = faq.question;
		answer = faq.answer;
	}
}
