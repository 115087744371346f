/*
 * Holds the result of one finished game: mode, stage, score, star count, and coin and experience
 * increments. Each value is packed with Applet.testValue through ClbUtil and cast to its field
 * type both when stored and when read. SaveData writes the packed fields to ClbRms in declaration
 * order, and the getters are the only way to see unpacked values.
 */
package com.ellator.game.animpuz2020.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbUtil;

public class GameResultData {
	
	private byte gameMode;
	private short stage;
	private int score;
	private byte starCnt;
	private short coinInc;
	private short experienceInc;
	
	public GameResultData() {
		
	}
	
	/**
	 * Writes the packed values unchanged in the order byte, short, int, byte, short, short; any
	 * reader must follow that order and those widths.
	 */
	public int SaveData() {
		
		ClbRms.writeByte(gameMode);
		ClbRms.writeShort(stage);
		ClbRms.writeInt(score);
		ClbRms.writeByte(starCnt);
		ClbRms.writeShort(coinInc);
		ClbRms.writeShort(experienceInc);
		
		return 1;
	}


	/**
	 * Every getter unpacks and casts back to the field's own type, mirroring the cast its setter
	 * applies after packing.
	 */
	public byte GetGameMode() { return (byte) ClbUtil.GetUnpackValueCipher( Applet.testValue, gameMode );  }
	public void SetGameMode(byte mode) { gameMode = (byte) ClbUtil.PackValueCipher( Applet.testValue, mode); }

	public short GetStage() { return (short) ClbUtil.GetUnpackValueCipher( Applet.testValue, stage );  }
	public void SetStage(short _stage) { stage = (short) ClbUtil.PackValueCipher( Applet.testValue,  _stage); }
	
	public int GetScore() { return (int) ClbUtil.GetUnpackValueCipher( Applet.testValue, score );  }
	public void SetScore(int _score) { score = (int) ClbUtil.PackValueCipher( Applet.testValue,  _score); }
	
	public byte GetStarCnt() { return (byte) ClbUtil.GetUnpackValueCipher( Applet.testValue, starCnt );  }
	public void SetStarCnt(byte _starCnt) { starCnt = (byte) ClbUtil.PackValueCipher( Applet.testValue,  _starCnt); }
	
	public short GetCoinInc() { return (short) ClbUtil.GetUnpackValueCipher( Applet.testValue, coinInc );  }
	public void SetCoinInc(short _coinInc) { coinInc = (short) ClbUtil.PackValueCipher( Applet.testValue,  _coinInc); }
	
	public short GetExperienceInc() { return (short) ClbUtil.GetUnpackValueCipher( Applet.testValue, experienceInc );  }
	public void SetExperienceInc(short _experienceInc) { experienceInc = (short) ClbUtil.PackValueCipher( Applet.testValue,  _experienceInc); }

}
