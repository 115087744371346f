/*
 * Loads the game's localized text. InitSetting reads each text file line by line from a speech
 * directory chosen by Applet.language and keeps the results in static arrays. It also hands
 * several arrays to other classes, including Game_Popup.warnString, and builds SkillBox shop
 * strings from fixed line positions. TutorialSetting loads one tutorial script the same way when
 * asked. The byte fields are line positions into those arrays, so they stay correct only while the
 * text files keep their line order, and InitSetting must run before any array or derived string is
 * read.
 */
package com.ellator.game.animpuz2020.game;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.canvas.data.View_MessageBox;
import com.ellator.game.animpuz2020.canvas.data.View_Works;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbUtil;

public class LanguageGlobal
{
	// 대문자로는 글로벌 해야할 것만

	public static String[] STR_SRC_WORD;
	/**
	 * Each STR_SRC_ array holds one file's lines in order, filled by InitSetting and null until
	 * then.
	 */
	public static String[] STR_SRC_ETC;
	public static String[] STR_SRC_ETC_2;
	public static String[] STR_SRC_POPUP;
	public static String[] STR_SRC_NET;
	public static String[] STR_SRC_GIFT_FROM;

	/**
	 * Line positions for coupon messages; none of them is read in this class.
	 */
	public static final byte STR_COUPON_PROCESSING           = 0;
	public static final byte STR_COUPON_ITEM_ISSUED          = 1;
	public static final byte STR_COUPON_UNKNOWN              = 2;
	public static final byte STR_COUPON_ERROR_CODE           = 3;
	public static final byte STR_COUPON_ENTER                = 4;
	public static final byte STR_COUPON_ERR_NOT_SEND_KEY     = 5;
	public static final byte STR_COUPON_ERR_NOT_SEND_COUPON  = 6;
	public static final byte STR_COUPON_ERR_NOT_SEND_ID      = 7;
	public static final byte STR_COUPON_ERR_ISNOT_APPKEY     = 8;
	public static final byte STR_COUPON_ERR_ISNOT_COUPON     = 9;
	public static final byte STR_COUPON_ERR_NOT_PERIOD       = 10;
	public static final byte STR_COUPON_ERR_CANNOT_USE_COUPON= 11;
	public static final byte STR_COUPON_ERR_ALREADY_USE_COUPON= 12;
	public static final byte STR_COUPON_ERR_SAME_USE_COUPON  = 13;

	public static String[] STR_SRC_COUPON;

	/**
	 * File paths are relative to the language directory that InitSetting builds and are joined
	 * onto it; most sit under src/.
	 */
	public static String fName_word="src/file_src_word.txt";
	public static String fName_etc="src/file_src_etc.txt";

	public static String fNmae_etc2="src/file_src_etc2.txt";
	public static String fName_popup="src/file_src_popup.txt";
	/**
	 * Has no src/ prefix, so it resolves directly under the language directory.
	 */
	public static String fName_net="file_game_network.txt";
	public static String fName_giftFrom="src/file_src_gift_from.txt";


	public static boolean InitSetting() {

		String dir = "speech";
		
		// Language 1, 2 or 3 reads from speech joined with that number, while 0 and any other
		// value fall back to plain speech; for example language 2 yields speech, then 2, then
		// src/file_src_word.txt.
		if(Applet.language > 0 && Applet.language < 4)
			dir = ClbUtil.DirectoryCombine(dir, ""+Applet.language);

		// Each load joins the language directory and file name, expands the result with
		// DirectoryCombine_FullPath and splits the file into lines.
		STR_SRC_WORD = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fName_word)));

		STR_SRC_ETC = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fName_etc)));

		STR_SRC_ETC_2 = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fNmae_etc2)));

		STR_SRC_POPUP = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fName_popup)));

		// The popup array is shared by reference, so Game_Popup.screenChange with warnKind n shows
		// line n of the popup file.
		Game_Popup.warnString = STR_SRC_POPUP;

		STR_SRC_NET = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fName_net)));

		STR_SRC_GIFT_FROM = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fName_giftFrom)));

		// 문자열 넣어주기
		View_MessageBox.giftFromString = STR_SRC_GIFT_FROM;

		STR_SRC_WORKS_NAME = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fName_worksName)));

		// Quest names and counts are handed to View_Works by reference, so View_Works sees
		// whatever array this class loaded last.
		View_Works.worksQuestName = STR_SRC_WORKS_NAME;

		STR_SRC_WORKS_CNT = ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fName_worksCnt)));

		View_Works.worksQuestNumberName = STR_SRC_WORKS_CNT;

		// Must be loaded before the SkillBox loops below, which read fixed positions 0 to 23 from
		// it.
		STR_SRC_GAME_ITEM= ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fName_gameItem)));

		STR_SRC_MAINMENU= ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fName_mainmenu)));
		
		STR_SRC_OPTION= ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fName_option)));
		
		STR_SRC_SAVE_GAME= ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fName_savegame)));

		STR_SRC_COUPON= ClbLoader.getFileStringsByLine(ClbUtil.DirectoryCombine_FullPath(ClbUtil.DirectoryCombine(
				dir, fName_coupon)));

		 
		// 사용할 그래픽 스트링 리스트
		SkillBox.preItem_name =new String[3];
		SkillBox.preItem_explain =new String[3];

		SkillBox.playItem_name =new String[5];
		SkillBox.playItem_explain =new String[5];
		SkillBox.playItem_start_explain =new String[5];
		SkillBox.playItem_notice =new String[2];

		int i;



		for(i=0;i<3;i++){
			SkillBox.preItem_name[i]=STR_SRC_GAME_ITEM[i];
			SkillBox.preItem_explain[i]=STR_SRC_GAME_ITEM[i+3];	
		}

		for(i=0;i<5;i++){
			SkillBox.playItem_name[i]=STR_SRC_GAME_ITEM[i+6];
			SkillBox.playItem_explain[i]=STR_SRC_GAME_ITEM[i+11];
			SkillBox.playItem_start_explain[i]=STR_SRC_GAME_ITEM[i+16];
		}
		SkillBox.afterItem_turn_explain =STR_SRC_GAME_ITEM[21];
		SkillBox.playItem_notice[0]=STR_SRC_GAME_ITEM[22];
		SkillBox.playItem_notice[1]=STR_SRC_GAME_ITEM[23];

		SkillBox.SKILL_ERROR_STR =new String[1];
		for(i=0;i<1;i++){	
			// Takes the popup file's last line (index length-1); the loop runs once, with i=0.
			SkillBox.SKILL_ERROR_STR[i] =STR_SRC_POPUP[STR_SRC_POPUP.length-1+i];
		}


		// 스킬박스 (skillBox에서 사용하는 문자열)
		SkillBox.CASH_DIA_NAME=new String[SkillBox.CASH_DIA_MAXNUM];
		SkillBox.CASH_DIA_EXPLAIN=new String[SkillBox.CASH_DIA_MAXNUM];

		for(i=0;i<SkillBox.CASH_DIA_MAXNUM;i++)
		{
			// The name is the count text from ConvertNumberDotString, a space, then line
			// STR_WORD_RES_DIA of the word file. The explanation has no space before that word and
			// appends a space plus the STR_WORD_CHARGING word.
			SkillBox.CASH_DIA_NAME[i]  =Applet.ConvertNumberDotString(SkillBox.CASH_DIA_CNT[i])+" "+STR_SRC_WORD[STR_WORD_RES_DIA];
			SkillBox.CASH_DIA_EXPLAIN[i]=Applet.ConvertNumberDotString(SkillBox.CASH_DIA_CNT[i])+STR_SRC_WORD[STR_WORD_RES_DIA]+" "+STR_SRC_WORD[STR_WORD_CHARGING];
		}
		SkillBox.CASH_COIN_NAME=new String[SkillBox.CASH_COIN_MAXNUM];
		SkillBox.CASH_COIN_EXPLAIN=new String[SkillBox.CASH_COIN_MAXNUM];

		// Same pattern with STR_WORD_RES_COIN, one entry per CASH_COIN_CNT value up to
		// CASH_COIN_MAXNUM.
		for(i=0;i<SkillBox.CASH_COIN_MAXNUM;i++)
		{
			SkillBox.CASH_COIN_NAME[i]  =Applet.ConvertNumberDotString(SkillBox.CASH_COIN_CNT[i])+" " +STR_SRC_WORD[STR_WORD_RES_COIN];
			SkillBox.CASH_COIN_EXPLAIN[i]=Applet.ConvertNumberDotString(SkillBox.CASH_COIN_CNT[i])+STR_SRC_WORD[STR_WORD_RES_COIN]+" "+STR_SRC_WORD[STR_WORD_CHARGING];
		}

		SkillBox.CASH_SPIN_NAME=new String[SkillBox.CASH_SPIN_MAXNUM];
		SkillBox.CASH_SPIN_EXPLAIN=new String[SkillBox.CASH_SPIN_MAXNUM];

		for(i=0;i<SkillBox.CASH_SPIN_MAXNUM;i++)
		{
			// Here the unit word comes from STR_SRC_ETC_2 at position STR_ETC_SPIN, while the
			// charging word still comes from the word file.
			SkillBox.CASH_SPIN_NAME[i]  =Applet.ConvertNumberDotString(SkillBox.CASH_SPIN_CNT[i])+" " +STR_SRC_ETC_2[STR_ETC_SPIN];
			SkillBox.CASH_SPIN_EXPLAIN[i]=Applet.ConvertNumberDotString(SkillBox.CASH_SPIN_CNT[i])+STR_SRC_ETC_2[STR_ETC_SPIN]+" "+STR_SRC_WORD[STR_WORD_CHARGING];
		}

		// The ticket count is the literal 5 rather than a table value, so there is a single name
		// and explanation instead of arrays.
		SkillBox.CASH_TICKET_NAME  =  "5 "+STR_SRC_WORD[STR_WORD_RES_TICKET];
		SkillBox.CASH_TICKET_EXPLAIN ="5"+STR_SRC_WORD[STR_WORD_RES_TICKET]+" "+STR_SRC_WORD[STR_WORD_CHARGING];


		// 선물 박스 
		GameGiftBox.GIFT_CAT_KIND_STR =new String[3];
		// Allocates three slots but fills only slot 0 in this method.
		GameGiftBox.GIFT_CAT_KIND_STR[0]=STR_SRC_WORD[STR_WORD_CASH_MONEY_SIGN];

		// 게임 네트워크 
		GameNetConnect.ACTUAL_BUY_MENT  =STR_SRC_ETC[STR_CASH_MONEY];

		// Returns true whenever it finishes; nothing here checks line counts, so a shorter file
		// makes the fixed indexes above throw ArrayIndexOutOfBoundsException.
		return true;
	}

	/**
	 * Loads tutorial script cur_tutorial_index, a position 0 to 4 in fName_tut, from the same
	 * language directory into Applet.gameTutorial.txt_tut, replacing the script held before.
	 */
	public static boolean TutorialSetting(int cur_tutorial_index){

		String dir = "speech";

		if(Applet.language > 0 && Applet.language < 4){
			dir = ClbUtil.DirectoryCombine(dir, ""+Applet.language);
		}

		// Tutorial files sit under etc/ rather than src/ inside the language directory.
		dir = ClbUtil.DirectoryCombine(dir, fName_tut[cur_tutorial_index]);
		dir = ClbUtil.DirectoryCombine_FullPath(dir);

		Applet.gameTutorial.txt_tut= ClbLoader.getFileStringsByLine(dir);
		
		return true;
	}
	
	/**
	 * Line positions into STR_SRC_WORD; the values run 0 to 20, then 26 to 28.
	 */
	public static byte STR_WORD_CASH_MONEY_SIGN   = 1;
	public static byte STR_WORD_GAME_MONEY_SIGN   = 0;
	public static byte STR_WORD_RES_DIA			= 2;		// 보석
	public static byte STR_WORD_RES_COIN			= 3;		// 코인
	public static byte STR_WORD_RES_TICKET		= 4;		// 입장권
	public static byte STR_WORD_RES_PACKAGE		= 5;		// 패키지 아이템 
	public static byte STR_WORD_NOTING            = 6;
	public static byte STR_WORD_GAIN              = 7;
	public static byte STR_WORD_UNIT              = 8;
	public static byte STR_WORD_TH                = 9;
	public static byte STR_WORD_CHARGING           = 10;
	public static byte STR_WORD_DISCOUNT          = 11;
	public static byte STR_WORD_OPEN              = 12;
	public static byte STR_WORD_TIME_YEAR         = 13;     
	public static byte STR_WORD_TIME_MONTH        = 14;
	public static byte STR_WORD_TIME_DAY          = 15;
	public static byte STR_WORD_TIME_HOUR         = 16;
	public static byte STR_WORD_TIME_MINITE       = 17;
	public static byte STR_WORD_TIME_SECOND       = 18;
	public static byte STR_WORD_FREE				= 19;
	public static byte STR_WORD_RESULT            = 20;
	public static byte STR_WORD_OK                = 26;
	public static byte STR_WORD_CANCEL            = 27;
	public static byte STR_WORD_EXIT              = 28;
	
	public static final byte STR_SG_SAVE = 0 ;
	public static final byte STR_SG_GAME_SAVE = 1 ;
	public static final byte STR_SG_LOAD_CLOUD = 2 ;
	public static final byte STR_SG_LOAD_SHARED = 3;
	public static final byte STR_SG_GAME_SAVE_CONTENT = 4 ;
	public static final byte STR_SG_LOAD_FINISH= 5  ;
	public static final byte STR_SG_SAVE_FINISH_CLOUD= 6  ;
	public static final byte STR_SG_SAVE_FINISH_SHARED= 7  ;




	/**
	 * Position 0 of STR_SRC_ETC; InitSetting uses it for GameNetConnect.ACTUAL_BUY_MENT.
	 */
	public static byte STR_CASH_MONEY			= 0;

	/**
	 * ETC positions count up from 1; STR_ETC_SPIN (25) is applied to STR_SRC_ETC_2 in InitSetting,
	 * not to STR_SRC_ETC.
	 */
	public static byte STR_ETC_FRIEND_INVITE 		= 1;
	public static byte STR_ETC_PEOPLE_CNT       	= 2;
	public static byte STR_ETC_HERO            	= 3;
	public static byte STR_ETC_DO_GIFT            = 4;
	public static byte STR_ETC_NOT_ACQUIRE        = 5;
	public static byte STR_ETC_FROM_PEOPLE        = 6;
	public static byte STR_ETC_SEND_BULLET        = 7;
	public static byte STR_ETC_BY                 = 8;
	public static byte STR_ETC_WORKS_STEP_SUCCESS = 9;
	public static byte STR_ETC_WORKS_CUR_STEP_SUCCESS = 10;
	public static byte STR_ETC_REWARD_GIFT_SEND = 11;
	public static byte STR_ETC_ENTER_BONUS        = 12;
	/**
	 * Has no initializer, so it holds 0 unless assigned elsewhere.
	 */
	public static byte STR_ETC_ENTER_GIFT;
	public static byte STR_ETC_RECEIVE_ENTER_BONUS= 13;
	public static byte STR_ETC_CHALLENGE          = 14;
	public static byte STR_ETC_SUCCESS            = 15;
	public static byte STR_ETC_FAIL               = 16;
	public static byte STR_ETC_SCORE              = 17;
	public static byte STR_ETC_GAIN               = 18;
	public static byte STR_ETC_MISSION_CHALLENGE_FAIL = 19;
	public static byte STR_ETC_MESSAGE            = 20;
	public static byte STR_ETC_MESSAGE_BOX        = 21;
	public static byte STR_ETC_GIFT               = 22;
	public static byte STR_ETC_GIFT_BOX           = 23;
	public static byte STR_ETC_ACHIEVEMENT        = 24;
	public static byte STR_ETC_SPIN               = 25;
	public static byte STR_ETC_SPIN_REMAIN_TIME   = 26;
	public static byte STR_ETC_SPIN_USE_FREE      = 27;
	public static byte STR_ETC_FULL_CHARGING      = 28;
	public static byte STR_ETC_CONTINUE_HEART_BUY = 29;
	public static byte STR_ETC_SPIN_BUY           = 30;
	public static byte STR_ETC_TURN_ADD           = 31;
	public static byte STR_ETC_INQUIRY            = 32;

	public static byte STR_ETC_NOTICE             = 33;
	public static byte STR_ETC_FRIEND_REQEST      = 34;
	public static byte STR_ETC_FRIEND_GIFT        = 35;
	public static byte STR_ETC_SEND               = 36;
	public static byte STR_ETC_RECIEVE            = 37;
	public static byte STR_ETC_ALL_SELECT         = 38;
	public static byte STR_ETC_CUR_VISIT_CNT      = 39;
	public static byte STR_ETC_DIA_SEND_HELP      = 40;
	public static byte STR_ETC_REQUEST_GAME_FRIEND= 41;
	public static byte STR_ETC_REQUEST_RECIEVE_DIA= 42;
	public static byte STR_ETC_GIFT_FRIEND       = 43;
	public static byte STR_ETC_ENJOY_GAME_TOGETHER= 44;
	public static byte STR_ETC_RANKUP_BOAST      =  45;
	public static byte STR_ETC_RANKUP_DESCRIPT   =  46;
	public static byte STR_ETC_DIA_SEND          =  47;
	public static byte STR_ETC_FRIEND_GIFT_SEND  =  48;
	public static byte STR_ETC_COUPON_INPUT      =  49;
	public static byte STR_ETC_VERSION           =  50;
	
	/**
	 * The groups from here on reuse small values such as 8, 12 or 21, so each value is meaningful
	 * only with the array it is used against.
	 */
	public static byte STR_MESSAGE_NOTHING        = 8;
	public static byte STR_TITLE_NAME_NOTICE      =21;
	public static byte STR_TITLE_NAME_WARNING     =22;
	public static byte STR_TITLE_NAME_SLOT_TABLE  =23;
	public static byte STR_TITLE_NAME_RANK=24;
	public static byte STR_TITLE_NAME_FINISH=25;
	
	public static byte STR_VIDEO_REWARD     =10;
	public static byte STR_VIDEO_AND_REWARD=11;

	public static byte STR_OFFERWALL_REWARD=12;
	public static byte STR_OFFERWALL_AND_REWARD=13;

	public static byte STR_OW_INSTALL_AND_REWARD=14;
	public static byte STR_OW_NOT_LIST=15;
	public static byte STR_OW_KIND_1=16;
	public static byte STR_OW_KIND_2=17;
	public static byte STR_OW_KIND_3=18;

	public static byte STR_NET_NONE               = 0;
	public static byte STR_NET_PURCHASE_ING       = 1;
	public static byte STR_NET_PURCHASE_SUCCESS   = 2;
	public static byte STR_NET_PURCHASE_FAIL      = 3;
	public static byte STR_NET_PURCHASE_CANCEL    = 4;
	public static byte STR_NET_BILLING_REQUEST_FAIL = 5;
	public static byte STR_NET_NO_LICENSE         = 6;
	public static byte STR_NET_CONNECTING		= 7;
	public static byte STR_NET_NOT_CONNECT		= 8;
	public static byte STR_NET_CANCEL_CONNECT   	= 9;
	public static byte STR_NET_PROGRAM_EXIT   	= 10;
	public static byte STR_NET_WOULD_PROGRAM_EXIT  = 11;
	public static byte STR_NET_CHEAT_DISCOVERY     = 12;
	
	public static byte STR_EXIT_REALY             = 9;
	
	public static byte STR_GIFT_COUNT_CHARGING    = 1;
	public static byte STR_GIFT_COUNT_OPEN        = 2;
	public static byte STR_GIFT_MONEY_CHARGING    = 3;
	public static byte STR_GIFT_THANKS_USE        = 4;
	public static byte STR_GIFT_NOTHING           = 5;
	
	public static  byte STR_BET_SUCCESS_ALL_CHALLENGE = 6;
	public static  byte STR_BET_FAIL_CHALLENGE      = 7;
	
	public static String[] STR_SRC_MAINMENU ;
	public static String[] STR_SRC_OPTION ;
	public static String fName_mainmenu="src/file_src_mainmenu.txt";
	public static String fName_option="src/file_src_option.txt";
	
	public static String    fName_worksName="src/file_src_works_name.txt";
	public static String    fName_worksCnt="src/file_src_works_cnt.txt";
	public static String[]   STR_SRC_WORKS_NAME;	
	public static String[]   STR_SRC_WORKS_CNT;	
	public static String    fName_gameItem="src/file_src_gameitem.txt";
	public static String[]   STR_SRC_GAME_ITEM;

	public static String[] STR_SRC_SAVE_GAME;

	// tutorial table
	public static String[] 	   fName_tut = {"etc/file_tut_base.txt", "etc/file_tut_cray.txt", "etc/file_tut_box.txt",
			"etc/file_tut_trap.txt", "etc/file_tut_stone.txt"};
	
	public static String fName_savegame="src/file_src_savegame.txt";
	public static String fName_coupon="src/file_src_coupon.txt";
}
