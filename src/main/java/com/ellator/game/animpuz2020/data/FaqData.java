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
		// The length is stored in one signed byte, so text over 127 encoded bytes reads back with
		// a wrong or negative length; LoadData must read fields in this exact order.
		ClbRms.writeByte((byte)bytes.length);
		ClbRms.writeByteArray(bytes, 0, bytes.length);

		bytes = answer.getBytes();
		ClbRms.writeByte((byte)bytes.length);
		ClbRms.writeByteArray(bytes, 0, bytes.length);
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
