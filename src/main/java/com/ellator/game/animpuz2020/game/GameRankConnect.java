/*
 * Formats ranking text for the tab chosen by GameRank.menuTap: entries from the rank table and the
 * player's own place and score.
 */
package com.ellator.game.animpuz2020.game;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.GameRank;

public class GameRankConnect {
	public static final byte RANK_SCORE=0;
	public static final byte RANK_STAR=1;
	public static final byte RANK_MAXNUMBER=1;
	
	static String rank_name[]={"ANIMAL","STAR"};
	
	
	/**
	 * With RANK_MAXNUMBER at 1, only kind 0 passes and yields "ANIMAL"; any other kind returns an
	 * empty string.
	 */
	public String GetRankCatName(int rank_kind){
		if(rank_kind<0 || rank_kind>=RANK_MAXNUMBER)return "";
		
		return rank_name[rank_kind];
	}
	/**
	 * Both tabs format rank_score[menuTap][order] with dot separators; other tab values give an
	 * empty string.
	 */
	public String GetRankString(GameRank obj, int order){
		
		switch(obj.menuTap){
		case RANK_SCORE:
			return ""+Applet.ConvertNumberDotString( obj.rank_score[obj.menuTap][order] );
		case RANK_STAR:
			return ""+Applet.ConvertNumberDotString( obj.rank_score[obj.menuTap][order] );
		}
		
		return "";
	}
	
	/**
	 * Writes the player's score into the shared Applet.infoString, then returns place and score,
	 * e.g. place 12 and score 3400 give "12. (3400)".
	 */
	public String GetUserRankString(GameRank obj){
		
		switch(obj.menuTap){
		case RANK_SCORE:
			Applet.infoString =""+obj.my_score[obj.menuTap];
			break;
		case RANK_STAR:
			Applet.infoString =""+obj.my_score[obj.menuTap];
			break;
		default: Applet.infoString = "";
			break;
		}
		
		return obj.my_order[obj.menuTap]+". ("+Applet.infoString+")";
	}
	
	
}
