/*
 * Turns entries in a GiftBox list into currency for the default hero. It checks the kind and
 * amount, adds diamonds, coins or tickets and saves the hero after each grant. It then builds a
 * thank-you message string.
 */
package com.ellator.game.animpuz2020.game;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.data.GiftBox;

public class GameGiftBox {
	public final static int GIFT_CAT_KIND_DIA=0;
	public final static int GIFT_CAT_KIND_COIN=1;
	public final static int GIFT_CAT_KIND_TICKET=2;
	public final static int GIFT_CAT_KIND_MAXNUM=3;
	
	/**
	 * Display names indexed by gift kind; it must hold at least GIFT_CAT_KIND_MAXNUM entries
	 * before GetGiftKindName runs.
	 */
	public static String GIFT_CAT_KIND_STR[];
	
	/**
	 * Upper bound on a single gift's count; CheckValidGift accepts 0 through this value inclusive.
	 */
	public static final int GIFT_SEND_MAXNUM = 10000;
	
	public String GetGiftKindName(int kind){
		if(kind<0 || kind >=GIFT_CAT_KIND_MAXNUM)return "";
		
		return GIFT_CAT_KIND_STR[kind];
	}
	/**
	 * Returns false for an index outside the list or an invalid gift, leaving hero data untouched;
	 * otherwise grants the gift and returns true.
	 */
	public boolean ApplyGift(GiftBox obj, int giftindex){
		
		if(giftindex<0 || giftindex>=obj.giftListCnt)return false;
		
		Applet.tempString="";
		
		//적용된 기프트
		
		int giftKind=obj.giftData[giftindex].kind;
		
		int giftType=obj.giftData[giftindex].index;
		int giftCnt=obj.giftData[giftindex].cnt;
		
		if(CheckValidGift(giftKind, giftType, giftCnt)==false)return false;
		
		// Diamond, coin and ticket gifts are all applied through CashItemApply.
		switch(giftKind){
			case GIFT_CAT_KIND_DIA:
			case GIFT_CAT_KIND_COIN:
			case GIFT_CAT_KIND_TICKET:
				CashItemApply(giftKind, giftType, giftCnt);
			break;
		}
		
		// The message reuses whatever Applet.infoString currently holds, followed by the thank-you
		// text between the $y and $w markers.
		Applet.largyString=Applet.infoString+"$y"+LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_GIFT_THANKS_USE]+"$w";
		
		return true;
	}
	/**
	 * Each branch saves the default hero right after changing its balance. Any other kind changes
	 * nothing but still returns true.
	 */
	public boolean CashItemApply(int nItemKind, int nItemType, int nCnt){
		switch(nItemKind){
			case GIFT_CAT_KIND_DIA:
				CharacterManager.defaultHeroData.AddDiaCnt(nCnt);
				Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
				break;
			case GIFT_CAT_KIND_COIN:
				CharacterManager.defaultHeroData.AddCoinCnt(nCnt);
				Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
				break;
			case GIFT_CAT_KIND_TICKET:
				CharacterManager.defaultHeroData.AddTicketCnt(nCnt);
				Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
				break;
		}
		
		return true;
	}
	
	/**
	 * Only diamond gifts produce text, such as "5 " plus the cash sign word; other kinds give an
	 * empty string.
	 */
	public String GiftString(int nItemKind, int nItemType, int nCnt){
		String res_str="";
		
		switch(nItemKind){
			case GIFT_CAT_KIND_DIA:
				res_str=String.format("%d %s \n", nCnt, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CASH_MONEY_SIGN]);
				break;
		}
		
		return res_str;
	}
	
	/**
	 * Kinds outside the three currencies are rejected; a count of 10001 or a negative count fails
	 * too.
	 */
	public boolean CheckValidGift(int giftKind, int giftType, int giftCnt){
		
		switch(giftKind){
		case GIFT_CAT_KIND_DIA:
		case GIFT_CAT_KIND_COIN:
		case GIFT_CAT_KIND_TICKET:
			
			if(giftCnt<0 || giftCnt>GIFT_SEND_MAXNUM)return false;
			return true;
		default:
			return false;
		}
	}
}
