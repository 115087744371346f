/*
 * Holds the account record: device type, version, three timestamps and a unique number kept
 * through ClbUtil's cipher packing, plus id, nickname, push id and language strings. The accessors
 * pack on set and unpack on get, while SaveData and LoadData move the fields as held, so saved
 * numbers stay in packed form. SaveData and LoadData must keep the same field order.
 */
package com.ellator.game.animpuz2020.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbUtil;

public class UserData {

    // 기기 종류
    private byte		deviceType;
    // 앱 버전
    private short		version;
    // 게임 초기화일
    private long		regInitDate;
    // 최근 접속일
    private long		loginLast;
    // 최종 접속 종료일
    private long		logoutLast;

    /**
     * Holds the packed value, like the fields above; read it through GetUniqueNum.
     */
    private long		uniqueNum;
    public String		id;
    public String		nickName;
    public String		pushId;
    public String		lang;

    public void initialize()
    {
        // Goes through the setters so even zero is held packed, matching what the getters unpack.
        SetDeviceType((byte)0);
        SetVersion((short)0);
        SetRegInitDate(0);
        SetLoginLast(0);
        SetLogoutLast(0);
        SetUniqueNum(0);
        id = "";
        nickName = "";
        pushId = "";
        lang = "";
    }

    public int SaveData()
    {
        // The numeric fields are written raw, in their packed form, before any string.
        ClbRms.writeByte(deviceType);
        ClbRms.writeShort(version);
        ClbRms.writeLong(regInitDate);
        ClbRms.writeLong(loginLast);
        ClbRms.writeLong(logoutLast);
        ClbRms.writeLong(uniqueNum);
        // Each string is written as a short byte length and then its bytes, encoded by getBytes
        // with the platform default charset; LoadData decodes with new String, which uses the same
        // default.
        byte tempData[] = id.getBytes();
        ClbRms.writeShort((short)tempData.length);
        ClbRms.writeByteArray(tempData, 0, tempData.length);
        tempData = nickName.getBytes();
        ClbRms.writeShort((short)tempData.length);
        ClbRms.writeByteArray(tempData, 0, tempData.length);
        tempData = pushId.getBytes();
        ClbRms.writeShort((short)tempData.length);
        ClbRms.writeByteArray(tempData, 0, tempData.length);
        tempData = lang.getBytes();
        ClbRms.writeShort((short)tempData.length);
        ClbRms.writeByteArray(tempData, 0, tempData.length);
        return 1;
    }

    public int LoadData()
    {
        deviceType = (byte)ClbRms.readByte();
        version = (short)ClbRms.readShort();
        regInitDate = ClbRms.readLong();
        loginLast = ClbRms.readLong();
        logoutLast = ClbRms.readLong();
        uniqueNum = ClbRms.readLong();
        // Reads the length prefix that SaveData wrote before allocating the buffer for each
        // string.
        int size = ClbRms.readShort();
        byte[] tempData = new byte[size];
        ClbRms.readByteArray(tempData, 0, size);
        id = new String(tempData);
        size = ClbRms.readShort();
        tempData = new byte[size];
        ClbRms.readByteArray(tempData, 0, size);
        nickName = new String(tempData);
        size = ClbRms.readShort();
        tempData = new byte[size];
        ClbRms.readByteArray(tempData, 0, size);
        pushId = new String(tempData);
        size = ClbRms.readShort();
        tempData = new byte[size];
        ClbRms.readByteArray(tempData, 0, size);
        lang = new String(tempData);
        return 1;
    }

    // 겟터 세터
    public byte	GetDeviceType() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, deviceType); }
    /**
     * Every getter and setter passes Applet.testValue to ClbUtil, both when packing and when
     * unpacking.
     */
    public void SetDeviceType(byte temp) { deviceType = ClbUtil.PackValueCipher(Applet.testValue, temp); }
    public short GetVersion() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, version); }
    public void SetVersion(short temp) { version = ClbUtil.PackValueCipher(Applet.testValue, temp); }
    public long	GetRegInitDate() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, regInitDate); }
    public void SetRegInitDate(long temp) { regInitDate = ClbUtil.PackValueCipher(Applet.testValue, temp); }
    public long	GetLoginLast() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, loginLast); }
    public void SetLoginLast(long temp) { loginLast = ClbUtil.PackValueCipher(Applet.testValue, temp); }
    public long GetLogoutLast() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, logoutLast); }
    public void SetLogoutLast(long temp) { logoutLast = ClbUtil.PackValueCipher(Applet.testValue, temp); }
    public long GetUniqueNum() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, uniqueNum); }
    public void SetUniqueNum(long temp) { uniqueNum = ClbUtil.PackValueCipher(Applet.testValue, temp); }
}
