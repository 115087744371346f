/*
 * Holds the player's saved state: diamond, coin and ticket counts, usage counters, item counts,
 * daily spin data and three 365-entry tables indexed 0 to 364. Every value is stored packed with
 * Applet.testValue through ClbUtil, so other code goes through the Get/Set/Add methods, which
 * unpack on read and pack on write. Only Initialize, the save/load pairs and copy touch the packed
 * fields directly. SaveData and LoadData move the whole record through ClbRms, and the Resource
 * and UserScore pairs move the two halves of that same layout separately, while the ticks set by
 * the Add methods count down once per Update call.
 */
package com.ellator.game.animpuz2020.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbUtil;

public class GameCharInfo_Hero extends GameCharInfo {
	
	
	/**
	 * Plain, unpacked counters: AddCoinCnt and AddDiaCnt set them to 15, and Update counts them
	 * down to 0.
	 */
	public int coin_change_tick;
	public int dia_chagne_tick;
	/**
	 * Signed: +15 after a ticket loss and -15 after a gain or a zero change; Update steps it
	 * toward 0 from either side.
	 */
	public int ticket_change_tick;
	/**
	 * Update sets this to 5 when the diamond or coin tick runs out, then counts it down to 0.
	 */
	public int resourceUpdate_tick;

	// values below are kept packed with Applet.testValue
	private int diaCnt;			
	private int coinCnt;
	private int ticketCnt;	

	/**
	 * Packed through the long overload of PackValueCipher, so it holds a long rather than an int.
	 */
	private long  animalCnt;
	private int gameItemUseCnt;
	private int preItemUseCnt;
	private byte [] preItemCnt = new byte[3];
	private byte [] playItemCnt = new byte[5];
	private int spinCnt;
	private byte dailyFreeSpin;
	private long dailySpinTime;

	/**
	 * Each element is packed on its own and read through the index getters; GetStarCntTotal scans
	 * all 365 entries.
	 */
	private byte [] star_story = new byte[365];
	private int [] score_story = new int[365];
	private byte [] proc_story = new byte[365];
	/**
	 * Packed like the others, but no save or load method here reads or writes these three; copy
	 * does carry them over.
	 */
	private int coin_stage;
	private int animal_stage;
	private int curStageStory; //View StageIndex;
	
	
	@Override
	public void Initialize() {
		//resource
		SetDiaCnt(0);
		SetCoinCnt(0);
		SetTicketCnt(5);
		
		SetAnimalCnt(0);
		SetPreItemUseCnt(0);
		SetGameItemUseCnt(0);
		SetSpinCnt(0);
		SetDailyFreeSpin((byte)1);
				
		
		// Filled through the packing memset, so each element holds the packed form of 0 that the
		// index getters expect.
		ClbUtil.PackCipherArrayMemset( Applet.testValue, preItemCnt , 0, (byte)0,   preItemCnt.length);
		ClbUtil.PackCipherArrayMemset( Applet.testValue, playItemCnt , 0, (byte)0,  playItemCnt.length);
		ClbUtil.PackCipherArrayMemset( Applet.testValue, star_story , 0, (byte)0,  star_story.length);
		ClbUtil.PackCipherIntArrayMemset( Applet.testValue, score_story, 0, 0, score_story.length);
		ClbUtil.PackCipherArrayMemset( Applet.testValue, proc_story , 0, (byte)0,  proc_story.length);
		
		SetCoinStage(0);
		SetAnimalStage(0);
		SetCurStageStory(0);
		
		// The ticks are plain ints, so they are reset directly, leaving Update with nothing
		// counting down.
		dia_chagne_tick = 0;
		coin_change_tick = 0;
		ticket_change_tick = 0;
		resourceUpdate_tick = 0;
		
	}





	@Override
	public int SaveData(int i, int option) {
		// Writes the packed field values unchanged, in a fixed order that LoadData reads back
		// without re-packing. Changing the order, a field type or an array length breaks reading
		// of records already stored.
		ClbRms.writeInt(diaCnt);
		ClbRms.writeInt(coinCnt);
	    ClbRms.writeInt(ticketCnt);
		
		ClbRms.writeLong(animalCnt);
		ClbRms.writeInt(preItemUseCnt);
		ClbRms.writeInt(gameItemUseCnt);
		ClbRms.writeInt(spinCnt);
		ClbRms.writeByte(dailyFreeSpin);
		ClbRms.writeLong(dailySpinTime);
		
		// The arrays are written at full length: 3 and 5 item bytes, 365 star bytes, 365 score
		// ints and 365 proc bytes.
		ClbRms.writeByteArray(preItemCnt, 0, preItemCnt.length );
		ClbRms.writeByteArray(playItemCnt, 0, playItemCnt.length );
		ClbRms.writeByteArray(star_story, 0, star_story.length );
		ClbRms.writeIntArray(score_story, 0, score_story.length );
		ClbRms.writeByteArray(proc_story, 0, proc_story.length );
		
		return 1;
	}



	/**
	 * Writes the first three values of the SaveData layout; SaveData_UserScore writes the rest, so
	 * calling both in this order yields the same stream as SaveData.
	 */
	public int SaveData_Resource() {
		ClbRms.writeInt(diaCnt);
		ClbRms.writeInt(coinCnt);
	    ClbRms.writeInt(ticketCnt);
		return 1;
	}
	
	public int SaveData_UserScore() {
		ClbRms.writeLong(animalCnt);
		ClbRms.writeInt(preItemUseCnt);
		ClbRms.writeInt(gameItemUseCnt);
		ClbRms.writeInt(spinCnt);
		ClbRms.writeByte(dailyFreeSpin);
		ClbRms.writeLong(dailySpinTime);
		ClbRms.writeByteArray(preItemCnt, 0, preItemCnt.length );
		ClbRms.writeByteArray(playItemCnt, 0, playItemCnt.length );
		ClbRms.writeByteArray(star_story, 0, star_story.length );
		ClbRms.writeIntArray(score_story, 0, score_story.length );
		ClbRms.writeByteArray(proc_story, 0, proc_story.length );
		return 1;
	}

	public int LoadData_HeroInfo() {
		return 1;
	}

	public int SaveData_HeroInfo() {
		return 1;
	}




	@Override
	public int LoadData(int i, int option) {
		// Reads in exactly the order SaveData writes, assigning straight to the fields so the
		// values stay packed; coin_stage, animal_stage and curStageStory keep whatever they held.
		diaCnt = ClbRms.readInt();
		coinCnt = ClbRms.readInt();
	    ticketCnt = ClbRms.readInt();
		animalCnt = ClbRms.readLong();
		preItemUseCnt = ClbRms.readInt();
		gameItemUseCnt = ClbRms.readInt();
		spinCnt = ClbRms.readInt();
		dailyFreeSpin = (byte) ClbRms.readByte();
		dailySpinTime = ClbRms.readLong();
	
		// The arrays are filled in place, with lengths fixed by the field declarations, so the
		// stored record must match those sizes.
		ClbRms.readByteArray(preItemCnt, 0, preItemCnt.length );
		ClbRms.readByteArray(playItemCnt, 0, playItemCnt.length );
		ClbRms.readByteArray(star_story, 0, star_story.length );
		ClbRms.readIntArray(score_story, 0, score_story.length );
		ClbRms.readByteArray(proc_story, 0, proc_story.length );
		
		return 1;
	}



	/**
	 * Mirrors SaveData_Resource; it must be read before LoadData_UserScore when both halves share
	 * one stream.
	 */
	public int LoadData_Resource() {
		diaCnt = ClbRms.readInt();
		coinCnt = ClbRms.readInt();
	    ticketCnt = ClbRms.readInt();
		return 1;
	}
	
	/**
	 * Mirrors SaveData_UserScore field for field, including the array order.
	 */
	public int LoadData_UserScore() {
		animalCnt = ClbRms.readLong();
		preItemUseCnt = ClbRms.readInt();
		gameItemUseCnt = ClbRms.readInt();
		spinCnt = ClbRms.readInt();
		dailyFreeSpin = (byte)ClbRms.readByte();
		dailySpinTime = ClbRms.readLong();
		
		ClbRms.readByteArray(preItemCnt, 0, preItemCnt.length );
		ClbRms.readByteArray(playItemCnt, 0, playItemCnt.length );
		ClbRms.readByteArray(star_story, 0, star_story.length );
		ClbRms.readIntArray(score_story, 0, score_story.length );
		ClbRms.readByteArray(proc_story, 0, proc_story.length );
		return 1;
	}




	@Override
	public void copy(GameCharInfo info) {
		// The cast throws ClassCastException if info is another GameCharInfo subclass. Values are
		// copied in packed form, and the change ticks are not copied.
		GameCharInfo_Hero hero = (GameCharInfo_Hero)info;
		diaCnt = hero.diaCnt;
		coinCnt = hero.coinCnt;
		ticketCnt = hero.ticketCnt; 
		
		animalCnt = hero.animalCnt;

		preItemUseCnt = hero.preItemUseCnt;
		gameItemUseCnt = hero.gameItemUseCnt;
		
		spinCnt = hero.spinCnt;
		dailyFreeSpin = hero.dailyFreeSpin;
		dailySpinTime = hero.dailySpinTime;
		// Uses this object's array lengths; both objects are of this class, so the lengths match.
		ClbUtil.memcpy( hero.preItemCnt, 0, preItemCnt, 0, preItemCnt.length);
		ClbUtil.memcpy( hero.playItemCnt, 0, playItemCnt, 0, playItemCnt.length);
		ClbUtil.memcpy( hero.star_story, 0, star_story, 0, star_story.length);
		ClbUtil.memcpy( hero.score_story, 0, score_story, 0, score_story.length);
		ClbUtil.memcpy( hero.proc_story, 0, proc_story, 0, proc_story.length);
		
		coin_stage = hero.coin_stage;
		animal_stage = hero.animal_stage;
		curStageStory = hero.curStageStory;
		
	}
    
	/**
	 * Sums the unpacked star values over all 365 entries; for example, entries 3, 1 and 3 with
	 * zeros elsewhere give 7.
	 */
	public int GetStarCntTotal() {
		int sum= 0;
		for( int i = 0; i< 365; ++i ) {
			sum += GetStarStory(i);
		}
		return sum;
	}
	
	/**
	 * Counts the entries whose star value equals cnt; for the same entries, cnt 3 gives 2 and cnt
	 * 0 gives 362.
	 */
	public int GetStarCntTotal(int cnt ) {
		int sum= 0;
		for( int i = 0; i< 365; ++i ) {
			if( GetStarStory(i) == cnt ) sum += 1;
		}
		return sum;
	}

	public int GetDiaCnt() { return (int) ClbUtil.GetUnpackValueCipher( Applet.testValue, diaCnt );  }
	public void SetDiaCnt(int dia) { diaCnt = ClbUtil.PackValueCipher( Applet.testValue, dia); }
	public void AddDiaCnt(int rewardDia) { 
		// A negative reward acts as spending, and the result is clamped at 0: 10 diamonds plus -25
		// gives -15, which is stored as 0. A sum that wraps past Integer.MAX_VALUE turns negative
		// and is clamped the same way.
		int dia = GetDiaCnt()+rewardDia;
		if( dia < 0 ) dia = 0;
		SetDiaCnt( dia ); 
		dia_chagne_tick = 15;
	}

	public int GetCoinCnt() { return (int) ClbUtil.GetUnpackValueCipher( Applet.testValue, coinCnt );  }
	public void SetCoinCnt(int coin) { coinCnt = ClbUtil.PackValueCipher( Applet.testValue, coin); }
	/**
	 * Same clamp as AddDiaCnt, but it also calls Sound.SetEf on every call, including a zero
	 * reward.
	 */
	public void AddCoinCnt(int rewardcoin) { 
		int coin = GetCoinCnt()+rewardcoin;
		if( coin < 0 ) coin = 0;
		SetCoinCnt( coin ); 
		coin_change_tick = 15;
		Sound.SetEf(14,2);
	}
	
	public int GetTicketCnt() { return (int) ClbUtil.GetUnpackValueCipher( Applet.testValue, ticketCnt );  }
	public void SetTicketCnt(int ticket) { ticketCnt = ClbUtil.PackValueCipher( Applet.testValue, ticket); }
	public void AddTicketCnt(int rewardticket) { 
		int ticket = GetTicketCnt()+rewardticket;
		if( ticket < 0 ) ticket = 0;
		SetTicketCnt( ticket ); 
		// For example, a reward of -1 sets 15, and a reward of +1 or 0 sets -15.
		ticket_change_tick  = rewardticket<0?  15 : -15;
	}
	
	
	public long GetAnimalCnt() { return (long) ClbUtil.GetUnpackValueCipher( Applet.testValue, animalCnt );  }
	public void SetAnimalCnt(long cnt) { animalCnt = ClbUtil.PackValueCipher( Applet.testValue, cnt); }
	public void AddAnimalCnt(long rewardAnimal) { 
		// Same clamp as the other resources, done in long arithmetic; UpdateResult(0) is called
		// after the new value is stored.
		long cnt = GetAnimalCnt()+rewardAnimal;
		if( cnt < 0 ) cnt = 0;
		SetAnimalCnt( cnt ); 
		Applet.works.UpdateResult(0);
	}
	
	
	public int GetCoinStage() { return (int) ClbUtil.GetUnpackValueCipher( Applet.testValue, coin_stage );  }
	public void SetCoinStage(int coin) { coin_stage = ClbUtil.PackValueCipher( Applet.testValue, coin); }
	public void AddCoinStage(int rewardcoin) { 
		// Same clamp at 0, but with no tick and no notification.
		int coin = GetCoinStage()+rewardcoin;
		if( coin < 0 ) coin = 0;
		SetCoinStage( coin ); 
	}
	
	public int GetAnimalStage() { return (int) ClbUtil.GetUnpackValueCipher( Applet.testValue, animal_stage );  }
	public void SetAnimalStage(int animal) { animal_stage = ClbUtil.PackValueCipher( Applet.testValue, animal); }
	public void AddAnimalStage(int rewardanimal) { 
		int animal = GetAnimalStage() + rewardanimal;
		if( animal < 0 ) animal = 0;
		SetAnimalStage( animal ); 
	}
	
	public int GetCurStageStory() { return (int) ClbUtil.GetUnpackValueCipher( Applet.testValue, curStageStory );  }
	public void SetCurStageStory(int cur) { curStageStory = ClbUtil.PackValueCipher( Applet.testValue, cur); }
	
	/**
	 * The index selects one element, which is unpacked alone. The Add variant casts the sum to
	 * byte with no clamp, so 127 plus 1 wraps to -128.
	 */
	public byte GetStarStory(int index) { return (byte) ClbUtil.GetUnpackCipherByArrayIndex( Applet.testValue, star_story, index );  }
	public void SetStarStory(int index, byte star) { ClbUtil.SetPackCipherByArrayIndex( Applet.testValue, star_story, index, star); }
	public void AddStarStory(int index, byte addstar) { SetStarStory(index, (byte)(GetStarStory(index) + addstar) ); }
	
	public int GetScoreStory(int index) { return (int) ClbUtil.GetUnpackCipherByIntArrayIndex( Applet.testValue, score_story, index );  }
	/**
	 * AddScoreStory adds in int arithmetic with no clamp.
	 */
	public void SetScoreStory(int index, int score) { ClbUtil.SetPackCipherByIntArrayIndex( Applet.testValue, score_story, index, score); }
	public void AddScoreStory(int index, int addscore) { SetScoreStory(index, (int)(GetScoreStory(index) + addscore) ); }
	
	public byte GetProcStory(int index) { return (byte) ClbUtil.GetUnpackCipherByArrayIndex( Applet.testValue, proc_story, index );  }
	public void SetProcStory(int index, byte proc) { ClbUtil.SetPackCipherByArrayIndex( Applet.testValue, proc_story, index, proc); }
	public void AddProcStory(int index, byte addproc) { SetProcStory(index, (byte)(GetProcStory(index) + addproc) ); }
	
	
	public int GetPreItemUseCnt() {return (int) ClbUtil.GetUnpackValueCipher( Applet.testValue, preItemUseCnt );  }
	public void SetPreItemUseCnt(int cnt) { preItemUseCnt = ClbUtil.PackValueCipher( Applet.testValue, cnt ); }
	/**
	 * Unlike the resource Add methods there is no clamp at 0, so a negative addcnt can drive the
	 * count below 0. UpdateResult receives 5 here and 4 for game items.
	 */
	public void AddPreItemUseCnt(int addcnt) { 
		int cnt = GetPreItemUseCnt()+addcnt;
		SetPreItemUseCnt(cnt); 
		Applet.works.UpdateResult(5);
	}
	
	public int GetGameItemUseCnt() {return (int) ClbUtil.GetUnpackValueCipher( Applet.testValue, gameItemUseCnt );  }
	public void SetGameItemUseCnt(int cnt) { gameItemUseCnt = ClbUtil.PackValueCipher( Applet.testValue, cnt ); }
	public void AddGameItemUseCnt(int addcnt) { 
		int cnt = GetGameItemUseCnt()+addcnt;
		SetGameItemUseCnt(cnt); 
		Applet.works.UpdateResult(4);
	}

	
	public byte GetPreItemCnt(int index) {return (byte) ClbUtil.GetUnpackCipherByArrayIndex( Applet.testValue, preItemCnt, index );  }
	public void SetPreItemCnt(int index, byte cnt) { ClbUtil.SetPackCipherByArrayIndex( Applet.testValue, preItemCnt, index, cnt ); }
	/**
	 * The sum is cast to byte without a clamp: a count of 127 plus 1 stores -128, and 0 plus -1
	 * stores -1.
	 */
	public void AddPreItemCnt(int index, int addcnt) { 
		byte cnt = (byte)(GetPreItemCnt(index)+addcnt);
		SetPreItemCnt(index, cnt); 
	}
	
	public byte GetPlayItemCnt(int index) {return (byte) ClbUtil.GetUnpackCipherByArrayIndex( Applet.testValue, playItemCnt, index );  }
	public void SetPlayItemCnt(int index, byte cnt) { ClbUtil.SetPackCipherByArrayIndex( Applet.testValue, playItemCnt, index, cnt ); }
	public void AddPlayItemCnt(int index, int addcnt) { 
		byte cnt = (byte)(GetPlayItemCnt(index)+addcnt);
		SetPlayItemCnt(index, cnt); 
	}
	

	public int GetSpinCnt() { return (int) ClbUtil.GetUnpackValueCipher( Applet.testValue, spinCnt );  }
	public void SetSpinCnt(int cnt) { spinCnt = ClbUtil.PackValueCipher( Applet.testValue, cnt); }
	/**
	 * No clamp at 0, unlike the resource counters.
	 */
	public void AddSpinCnt(int addcnt) { SetSpinCnt(GetSpinCnt()+addcnt); }

	
	public byte GetDailyFreeSpin() { return (byte) ClbUtil.GetUnpackValueCipher( Applet.testValue, dailyFreeSpin );  }
	/**
	 * Uses the byte overload of PackValueCipher, so the field stays a byte.
	 */
	public void SetDailyFreeSpin(byte isSpin) { dailyFreeSpin = ClbUtil.PackValueCipher( Applet.testValue, isSpin); }
	
	public long GetDailySpinTime() {return (long) ClbUtil.GetUnpackValueCipher( Applet.testValue, dailySpinTime );  }
	public void SetDailySpinTime(long time) { dailySpinTime = ClbUtil.PackValueCipher( Applet.testValue, time ); }
	
	
	
	
	
	public void Update() {
		// Meant to be called repeatedly. Example: AddCoinCnt sets coin_change_tick to 15. On the
		// 15th call it reaches 0 and resourceUpdate_tick becomes 5, is cut to 4 later in that same
		// call, and reaches 0 four calls after that.
		if( dia_chagne_tick > 0 ) {
			--dia_chagne_tick;
			if( dia_chagne_tick == 0 ) {
				resourceUpdate_tick = 5;
			}
		}
		if( coin_change_tick > 0 ) {
			--coin_change_tick;
			if( coin_change_tick == 0 ) {
				resourceUpdate_tick = 5;
			}
		}
		
		// The ticket tick moves toward zero from either sign and never sets resourceUpdate_tick.
		if( ticket_change_tick != 0 ) {
			if(  ticket_change_tick>0 ) --ticket_change_tick;
			else ++ticket_change_tick;
		}
		
		if( resourceUpdate_tick > 0 ) {
			--resourceUpdate_tick;
		}
		
		
	}

}
