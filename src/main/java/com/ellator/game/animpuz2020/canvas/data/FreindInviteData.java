package com.ellator.game.animpuz2020.canvas.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.myImage;

public class FreindInviteData {
	private long time; //取得時間
	public String name;
	public myImage icon;
	
	/**
	 * The stored field holds the packed form, so every read goes through the unpack with the same
	 * key used by SetTime.
	 */
	public long GetTime() { return(ClbUtil.GetUnpackValueCipher(Applet.testValue, time)); }
	public void SetTime(long _time) { time = ClbUtil.PackValueCipher(Applet.testValue, _time); }

	// 時間は渡された値を使わず 0 でリセットする
	public void Set(String _name, long _time, myImage _icon) {
		SetTime(0);
		name = _name;
		icon = _icon;
	}
	
	/**
	 * Writes the packed time as is, then the name as a one-byte length (at most 255) followed by
	 * its bytes; LoadData must read in exactly this order.
	 */
	public void SaveData() {
		byte[] string_buf;
		ClbRms.writeLong(time);
		string_buf = name.getBytes();
		int len = Math.min(string_buf.length, 255);
		ClbRms.writeByte((byte)len);
		ClbRms.writeByteArray(string_buf, 0, len);
	}
	public void LoadData() {
		byte[] string_buf;
		// Restores the packed value directly, so no repacking is needed after load.
		time = ClbRms.readLong();
		int num = ClbRms.readByte();
		string_buf = new byte[num];
		ClbRms.readByteArray(string_buf, 0, string_buf.length);
		name = new String(string_buf);
	}
	
	public void Copy(FreindInviteData src) {
		// Copies the packed value without unpacking, which works because both objects use the same
		// key.
		time = src.time;
		name = src.name;
		icon = src.icon;
	}
}
