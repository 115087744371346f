/*
 * A shop popup that sells diamonds, coins, tickets, pre-game boosters, in-game items and spins,
 * one tab at a time. A caller opens it with SetCanvas(tab) and then, each frame, calls update(),
 * paint() and inputProcess() with key codes. TouchSetting registers on-screen buttons under the
 * same codes that inputProcess checks: 16 for a row, 17 to close, 10 and 13 for the two bottom
 * buttons. The popup moves through STATE_START/ENTER, STATE_SKILL and STATE_DISAPPEAR, with
 * STATE_ERROR as a message overlay, while runState and runState_tick time the popup's grow
 * animation and any delayed state change. A row press goes through ClickBtnIcon's balance check
 * and then BuyLink to Applet.gameNet, or redirects to the diamond tab when the balance is too low.
 */
package com.ellator.game.animpuz2020.game;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class SkillBox {
	 public static final int   TIME_EXPLAIN_POPUP  = 100;
	
	 /**
	  * Values of state; changeState resets tick to 0 on every change, and update and paint branch
	  * on these values.
	  */
	 public static final int   STATE_START = 0;
	 public static final int   STATE_SKILL = 1;
	 public static final int   STATE_ERROR = 2;
	 public static final int   STATE_MESSAGE = 3;
	 public static final int   STATE_DISAPPEAR = 4;
	 
	 public static final int   STATE_ENTER = 5;
	 public static final int   STATE_END = 6;
	 	 
	 /**
	  * Tab ids kept in clickedCashTab. ITEM_DIA and ITEM_COIN draw like DIA and COIN, but closing
	  * them returns to a tab stored with Applet.SetChiper instead of closing the popup.
	  */
	 public static final int   CASH_TAP_DIA = 0;
	 public static final int   CASH_TAP_COIN = 1;
	 public static final int   CASH_TAP_TICKET = 2;
	 public static final int   CASH_TAP_BOOSTER = 3;
	 public static final int   CASH_TAP_GAMEITEM = 4;
	 public static final int   CASH_TAP_SLOT = 5;
	 public static final int   CASH_TAP_ITEM_DIA = 6;
	 public static final int   CASH_TAP_ITEM_COIN = 7;
	 public static final int   CASH_TAP_MAXNUM = 8;
	 
 	 public static final int  RES_INDEX_DIA = 0;
	 public static final int  RES_INDEX_COIN = 1;
	 public static final int  RES_INDEX_TICKET = 2;
	 public static final int  RES_INDEX_MAXNUM = 3;
	 
	 public static String[]  CASH_DIA_NAME; 
	 public static String[]  CASH_COIN_NAME;  
	 public static String[]  CASH_SPIN_NAME; 
 
	 
	 public static String CASH_TICKET_NAME;
	 
	 public static String[]  CASH_DIA_EXPLAIN;
	 public static String[]  CASH_COIN_EXPLAIN;
	 public static String[]  CASH_SPIN_EXPLAIN;
	 
	 public static String CASH_TICKET_EXPLAIN; 
	 
  	  
	/**
	 * ERROR_BUY_DIA_THANKS (0) makes SetError format SKILL_ERROR_STR[0] with the bought item's
	 * name; any other value shows its string unformatted.
	 */
	public static final int   ERROR_BUY_DIA_THANKS   = 0;
	public static final int   ERROR_MAXNUM   = 1;
	
	public static int   CASH_DIA_MAXNUM   = 5;
	public static int[] CASH_DIA_CNT = {50,110,300,650,3750};// 다이아 갯수
	/**
	 * One row per Applet.language value (0 to 3), indexed directly by paint. Language 0 prints
	 * whole numbers, 1 prints decimals through DrawCashMoney, and 2 and 3 print with a unit.
	 */
	public static float[][] CASH_DIA_MONEY = {{1000.0f,1900.0f,4900.0f,9900.0f,49900.0f},// 언어별 다이아 가격
			{0.99f,1.99f,4.99f,9.99f,49.99f},
			
			 {100.0f,220.0f,580.0f,1160.0f,5900.0f},
			 {6.0f,12.0f,34.0f,69.0f,349.0f},
			 };
	/**
	 * Bonus percent per diamond row. At each index CASH_DIA_CNT equals NOT_DC_CNT_DIA raised by
	 * that percent, e.g. 250 + 20% = 300 and 2500 + 50% = 3750; a row with 0 gets no
	 * strike-through price or sale badge.
	 */
	public static int[] DC_DIA = {0,10,20,30,50};
	public static int[] NOT_DC_CNT_DIA = {50,100,250,500,2500};// 할인액표시용  갯수
	
	public static int   CASH_COIN_MAXNUM   = 5;
	public static int[] CASH_COIN_CNT = {500,1100,2500,4500,9000};// 코인 갯수   
	/**
	 * Coin packs are paid in diamonds: ClickBtnIcon compares these prices with GetDiaCnt, so row 2
	 * needs 20 diamonds for 2500 coins.
	 */
	public static int[] CASH_COIN_MONEY = {5,10,20,30,50};// 코인 가격   

	/**
	 * Ticket refill price in diamonds, checked against GetDiaCnt.
	 */
	public static int   CASH_TICKET_MONEY = 5;// 티켓 가격     
	public static int   CASH_GAMEITEM_MAXNUM = 3;
	/**
	 * Quantity per item row. The first three rows are bought with diamonds; the fourth row (index
	 * CASH_GAMEITEM_MAXNUM) is a single item bought with coins.
	 */
	public static int[] CASH_GAMITEM_CNT = {3,6,9,1};// 게임아이템 갯수    
	/**
	 * Rows indexed by play-item kind (PLAY_ITEM_MAXNUM rows); columns follow CASH_GAMITEM_CNT, so
	 * the last column is a coin price, e.g. kind 1 costs 20 diamonds for 3 or 5000 coins for 1.
	 */
	public static int[][] CASH_GAMEITEM_MONEY = {//게임아이템 가격    
		{15,30,40,3000},
		{20,35,45,5000},
		{30,50,65,9000},
		{30,50,65,9000},
		{30,50,65,9000},
		};

	/**
	 * Same column layout as CASH_GAMEITEM_MONEY, with one row per pre-item kind (PRE_ITEM_MAXNUM
	 * rows).
	 */
	public static int[][] CASH_BOOSTER_MONEY = {//부스터 가격    
		{30,50,65,9000},
		{20,35,45,5000},
		{25,40,50,7000},
		};

	
	public static int   CASH_SPIN_MAXNUM = 3;
	public static int[] CASH_SPIN_CNT = {10,50,100};
	/**
	 * Spin prices in coins, parallel to CASH_SPIN_CNT: 10 spins cost 4500 coins.
	 */
	public static int[] CASH_SPIN_MONEY = {4500,20000,30000};
	
	/**
	 * Refill interval in milliseconds, used by FreeChargingTime and FreeChargingApply.
	 */
	public static int  FREE_CHARGY_TIME	=  600000; // 10분
	
	public final static int     AFTER_TURN_ADD_CNT  = 5;  
	public final static int     PRE_TURN_ADD_CNT  = 5;  
	public static int  CASH_AFTERITEM_MONEY  = 30;  
	
	public final static int     PRE_ITEM_TURN_ADD  = 0;  
	public final static int     PRE_ITEM_Lighting_ADD  = 1;  
	public final static int     PRE_ITEM_MISSION_ADD  = 2;  
	public final static int     PRE_ITEM_MAXNUM  = 3;
	public final static int     PLAY_ITEM_ERASE_BLOCK  = 0;  
	public final static int     PLAY_ITEM_CHANGE  = 1;  
	public final static int     PLAY_ITEM_CLEANUP  = 2;  
	public final static int     PLAY_ITEM_FLOWER_CHANGE  = 3;  
	public final static int     PLAY_ITEM_ERASE_STONE  = 4;  
 	
	public final static int     PLAY_ITEM_MAXNUM  = 5;  

 
 	public final static int     ITEM_NOTICE_NO_CURSOR  = 0;
 	public final static int     ITEM_NOTICE_NO_CHANGE_CURSOR  = 1;
  	
	/**
	 * Indexed by item kind; paint and SetError pick the entry from Applet.GetChiper(CASH_TAP_SLOT)
	 * or from the sub argument.
	 */
	public static String[] playItem_name;
	public static String[]  playItem_explain;
	public static String[]  playItem_start_explain;
	public static String[]  playItem_notice;
	public static String[]  preItem_name;
	public static String[]  preItem_explain;
	public static String afterItem_turn_explain;
	
	/**
	 * Indexed by mError; entry 0 is used as a String.format pattern with one argument.
	 */
	public static String[]  SKILL_ERROR_STR;
	
    /**
     * Loaded together in Load and released together in Free. paint selects parts of imgInner by
     * frame index (board rows, buttons, close icon).
     */
    public myImage imgBoard;
    public myImage imgIconSale;
    public myImage imgInner;
    public myImage imgItemFlower;
    public myImage imgItemGold;
    public myImage imgNumberCnt;
    public myImage imgNumberSale;

    public int window_x;
    public int window_y;

    public int itemChangeTime;
    /**
     * Frames since the last changeState; drives the slide animation and the 15-frame enter and
     * exit timeouts.
     */
    int tick;
    /**
     * Target of PushState, applied by update once runState 2 has lasted more than 5 frames.
     */
    public int pushState;
    /**
     * 0 idle, 1 popup growing after a state change, 2 waiting to switch to pushState.
     * runState_tick counts frames since ChangeRunState.
     */
    public int runState;
    public int runState_tick;
  	int state;
  	public int tabSub;
  	
  	/**
  	 * Current tab; picks the button layout, the drawing, the price table and the purchase path.
  	 */
  	public int clickedCashTab;
  	
 	/**
 	 * paint draws nothing while false; SetCanvas sets it, and leaving through STATE_END or
 	 * STATE_DISAPPEAR clears it.
 	 */
 	public boolean bFocus = false;
 	 
  	public int mError;
	/**
	 * Param of the message-state button last pressed: 0 for the left one, 1 for the right one, as
	 * set in TouchSetting.
	 */
	public int  mSelect; 

	public void init()
	{
		// Only clears mError and bFocus; images and tab are set by SetCanvas.
		StageInit();
	}

	public void StageInit()
	{
		mError = 0;
		bFocus = false;
	}

 	/**
 	 * Records the pressed button's param_2 in mSelect and plays a sound, but only for key 16 in
 	 * STATE_MESSAGE; returns the key unchanged in every case.
 	 */
 	public int CheckButton(int param, int key)
	{  
  	  	if( state == STATE_MESSAGE )
  	    {
	  	  if( key == 16 )
  	      { 
 	 		  mSelect  = TouchScreen.mButton[param].param_2;
 	 		  Sound.SetEf(4, 0);
	  	  }
  	    }
	  	
	  	return key;	
	}

 	public int touchParam;
 	
	/**
	 * Rebuilds the touch list from scratch for the current state; in any state other than SKILL,
	 * ERROR or MESSAGE the list is only cleared. The p3 arguments are x positions used only by the
	 * ERROR and MESSAGE buttons.
	 */
	public void TouchSetting(int p3_1, int p3_2 )
	{
 		 TouchScreen.initTouch();
  	   
	    if( state == STATE_SKILL )
	    { 
	    	int cx = Graph.lcd_cw;
	    	// Same origin as paint, so each button lies over the row that paint draws at the same
	    	// offset.
	    	int cy = Graph.lcd_ch - 480;
		     
	        if( clickedCashTab == CASH_TAP_DIA || clickedCashTab == CASH_TAP_COIN || clickedCashTab == CASH_TAP_ITEM_DIA || clickedCashTab == CASH_TAP_ITEM_COIN)
	        {   
	        	// Coin tabs reuse CASH_DIA_MAXNUM for their row count; this matches only because
	        	// both counts are 5.
	        	for(int i=0;i<CASH_DIA_MAXNUM ; i++)
	        	{
	        		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, cx+180  , cy+200+i*140, 230, 80, 1, 1, 0,i);
	        	}
 	        }
	        else if( clickedCashTab == CASH_TAP_TICKET )
	        {   
		 		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, cx+180  , cy+700, 230, 80, 1, 1, 0,0);
	        }
	        else if( clickedCashTab == CASH_TAP_BOOSTER || clickedCashTab == CASH_TAP_GAMEITEM)
	        {  
	       		// Three diamond rows plus one coin row, 130 pixels apart starting at cy+380, each
	       		// with param i so ClickBtnIcon gets the row index.
	       		for(int i=0;i<CASH_GAMEITEM_MAXNUM+1;i++)
	    		{
	        		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, cx+180  , cy+380+i*130, 230, 80, 1, 1, 0,i);
	    		}
	        }
 	        
 	        if( clickedCashTab == CASH_TAP_SLOT)
	        { 
	        	for(int i=0;i<CASH_SPIN_MAXNUM;i++)
	        	{
		       		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, cx+180  , cy+480+i*140, 230, 80, 1, 1, 0,i);
	        	}
		  		// Code 10 at cy+370 sits on the rewarded-video button that paint draws on the slot
		  		// tab.
		  		TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, cx+180  , cy+370, 180, 80, 1, 1, 0,0);
	        }
	           
	        // Close button (code 17) at the board's top right, where paint draws imgInner frame 6.
	        TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, cx+310, cy+10, 80,  80 , 1, 1, 0, 0);
	   
			// Bottom-left code 13 opens the offerwall and bottom-right code 10 goes to the
			// rewarded-video screen, both through inputProcess.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, cx - 150, cy + 910, 180, 80, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, cx+150, cy + 910, 180, 80, 1, 1, 0, 0);
	    }
	    else if( state == STATE_ERROR )
	    { 
	 		// A single code-16 strip 40 wide and screen-tall at x = lcd_cw; inputProcess also
	 		// accepts code 17 here.
	 		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, p3_1, 40, Graph.lcd_ch, 1, 1, 0, 0);
	    }
 	    else if( state == STATE_MESSAGE )
	    { 
	 		// Two code-16 strips 80 pixels apart with params 0 and 1, read back in CheckButton.
	 		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw-40, p3_1, 40, Graph.lcd_ch, 1, 1, 0, 0);
 	 		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw+40, p3_2, 40, Graph.lcd_ch, 1, 1, 0, 1);
	    }
	} 	
 	
	/**
	 * Returns false only for key 0; otherwise the key is handled for the current state and true is
	 * returned, even when no branch matched.
	 */
	public boolean inputProcess(int key)
	{
 		//════════════════════════════════════════════════════════════════════════════════
		// 키보드 이벤트 상태별로 분기
		//════════════════════════════════════════════════════════════════════════════════
 		if(key == 0) return false; 
  
 		switch(state)
 		{         
 		// Any key during the slide-in skips straight to STATE_SKILL.
 		case STATE_START:  
		case STATE_ENTER:
			changeState(STATE_SKILL);
   			break;
   		case STATE_SKILL: 		    

   		  // Close: the two redirect tabs return to the tab saved in Applet's chiper slot and
   		  // replay the entry; any other tab clears buttons and slides out.
   		  if(Applet.KeyPressCheck(17))
    		{ 
  			   Applet.ChangeMoveTick(-5, 17);  
  			   if( clickedCashTab == CASH_TAP_ITEM_DIA )
     		   {   
     			   ChangeTab(Applet.GetChiper( CASH_TAP_ITEM_DIA)); 
     			   changeState(STATE_ENTER); 
     			   
      			   break;
     		   }
  			   else if( clickedCashTab == CASH_TAP_ITEM_COIN )
     		   {   
     			   ChangeTab(Applet.GetChiper( CASH_TAP_ITEM_COIN)); 
     			   changeState(STATE_ENTER); 
     			   
      			   break;
     		   }
       		   
     		   TouchScreen.DeleteClrBtn();
     		   changeState(STATE_DISAPPEAR);
      		}
    		else if(Applet.KeyPressCheck(16))
    		{   
     	  		  // TouchScreen.paramStore carries the pressed row's param, set as i in
     	  		  // TouchSetting.
     	  		  ClickBtnIcon(clickedCashTab ,TouchScreen.paramStore);
      		}
     	   else if(Applet.KeyPressCheck(10))
    	   {
			   // Acts only while a rewarded video is offered, so pressing the button while none is
			   // available does nothing.
			   if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0))
			   {
				   Applet.ChangeMoveTick(-5, 10, 0, false);

				   Applet.changeNextScreenDirect(25, 1, 0, 0);
			   }
    	   }
    	   else if(Applet.KeyPressCheck(13))
    	   {
			   // Starts the press animation for code 13, the same code paint checks to offset the
			   // reward button image.
			   Applet.ChangeMoveTick(-5, 13);

			   Applet.netManager.adControl.ShowOfferwall();
    	   }
   			break;
   		case STATE_MESSAGE:
  			break;
  		case STATE_ERROR:
  		  // Dismissing the error popup does not switch at once; PushState lets update switch to
  		  // STATE_SKILL after 5 more frames.
  		  if(Applet.KeyPressCheck_Ctrl(16) || Applet.KeyPressCheck(17))
    		{
  			   Applet.ChangeMoveTick(-5, 17);
 
  			   PushState(STATE_SKILL);
  		}
   			break;
   		}  
 		return true;
 	}
   
	 
	/**
	 * Advances counters and timed transitions once per frame; returns true only when the popup has
	 * finished (STATE_END, or STATE_DISAPPEAR after 15 frames), so the caller can stop driving it.
	 */
	public boolean update() 
	{   	  
	 	tick++;
  	  	runState_tick++;
		// Counts down to 0 and stops there; SetCanvas and ChangeTab reset it.
		if(tick_clickCash > 0)
		{
			tick_clickCash--;
		}  

  	  	// 런스테이트
  	  	if(runState == 1 )
  	  	{
  	  		// The grow animation lasts 5 frames; after that the popup shows at full size.
  	  		if(runState_tick > 5 ) runState = 0;
  	  	}
   	  	else if(runState == 2 )
  	  	{
  	  		// changeState sets runState back to 1, so this switch runs only once per PushState.
  	  		if(runState_tick > 5 ) changeState(pushState);
  	  	}
     
  		switch(state)
 		{       

  		case STATE_ENTER: 
 		case STATE_START: 
    			// The slide-in takes 15 frames, matching the 15 passed to PopupMoveTick in paint.
    			if(tick > 15 )  changeState(STATE_SKILL);  	  
    			break;
     
        case STATE_SKILL:  
   				if(tick > 2) 
    			{  
					 // Rebuilds the buttons if something else cleared the touch list while the
					 // shop is open.
					 if( TouchScreen.button_count < 2 ) TouchSetting(0,0);

					 if( clickedCashTab  == CASH_TAP_TICKET ) // 하트충전
	     		    {    
					 	// Closes the ticket tab on its own once the ticket count reaches 5, for
					 	// example after a refill.
					 	if ( CharacterManager.defaultHeroData.GetTicketCnt() >= 5)
		   		    {   
		      			   changeState(STATE_DISAPPEAR); 
		   		    }
	 	     		    
	     		    }
    			}  
    			break;

            case STATE_END: 	 
    			// Returns true every frame in STATE_END; the images were already freed by
    			// changeState.
    			bFocus = false;
 				return true;   
            	
  			case STATE_DISAPPEAR:   
  			{   
    			if(tick > 15 )  
    			{
    	    		// Images are freed only after the 15-frame slide-out, so the last frames can
    	    		// still draw them.
    	    		Free();  
     			    bFocus = false;
    				return true; 
     			}
  			}
  			break;
 		}
  		return false;
	}

	
	
	/**
	 * Draws the board, the current tab's rows, the wallet counters and either the message popup or
	 * the close icon. The x and y arguments are not read; positions come from Graph.lcd_cw and
	 * lcd_ch.
	 */
	public void paint(int x, int y)  
	{   
			int activeCanvasId = Applet.getActiveCanvasId();
			int focus_cwindow_x = 0;  
  			if(bFocus == false) return;
 	
			// The board is centred horizontally, with its top 480 pixels above the screen centre.
			int cx = Graph.lcd_cw;
			int cy = Graph.lcd_ch - 480;
	
			switch(state)
			{
		    case STATE_START:
		    case STATE_ENTER:
		    	// Horizontal slide offset for entering (mode 1) and leaving (mode 2) over 15
		    	// frames, added to cx so everything on the board moves together.
		    	focus_cwindow_x = Applet.PopupMoveTick( 75 ,  15, tick,1);  
		    	cx+= focus_cwindow_x;
		     	
		    	break;
		    case STATE_DISAPPEAR:
		    	focus_cwindow_x = Applet.PopupMoveTick( 75 ,  15, tick,2);
		    	cx+= focus_cwindow_x;
		     	
		    	break;
			}
			 
	        {     
				// Board and title band are drawn first so the rows and text drawn after them
				// appear on top.
				Graph.DrawImage(imgBoard,cx  ,cy, 0, 0, 0, 1, 0,  0, null);
				Graph.DrawImage(imgInner,cx  ,cy+10, 1, 0, 0, 1, 1,  0, null);

				switch( clickedCashTab )
				{	
				case CASH_TAP_DIA:
				case CASH_TAP_ITEM_DIA:
			    	{
			    		Applet.DrawOutlineString(cx ,cy+10, 1, 1, 0xfffff479, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_RES_DIA]+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING],3,4);
			    		
			    		for(int i=0;i<CASH_DIA_MAXNUM; i++)
				    	{
				    		Graph.DrawImage(imgInner,cx  ,cy+200+i*140, 0, 0, 0, 1, 1,  0, null);
				    		
				    		Graph.DrawImage(imgItemGold,cx-235  ,cy+200+i*140, i, 0, 0, 1, 1,  0, null);
				    		
			    	    		int cp = 0;
		  		    		// For a bonus row, draws the old count with a 3-pixel strike line (80
		  		    		// wide for the last, longer number, otherwise 55) and the percent
		  		    		// badge, then moves the real count 20 pixels down.
		  		    		if(DC_DIA[i] > 0)
		  		    		{ 
			    	    		Applet.DrawNumberDotSplit( NOT_DC_CNT_DIA[i] , cx -110  , cy+200+i*140 - 30, 0, 1, 0xffff, -1, Applet.imgNumber_chip_middle,14);
			    	    		Graph.FillRect_Ex( cx -110, cy+200+i*140 - 30, 55 + (i == CASH_DIA_MAXNUM-1?25:0), 3  , 0, 1, 0, Applet.gPixelOp);

			    	    		Graph.DrawImage(imgIconSale,cx-140  ,cy+200+i*140-30, 0, 0, 0, 1, 1,  0, null);
		  					    Graph.DrawNum(  imgNumberSale, cx -134, cy+200+i*140 - 30 + 5, 0, DC_DIA[i], 2, 1, -1, false);
	
		  					  Graph.DrawImage(imgNumberSale,cx-135 ,cy+200+i*140 -25, 10, 0, 0, 0, 1,  0, null);
		  					cp= 20;
		  		    		}
		  		    		else cp = 0;
		  		    		
							Graph.DrawImage(imgNumberCnt,cx-130 ,cy+200+i*140 + cp, 10, 0, 0, 2, 1,  0, null);
							Applet.DrawNumberDotSplit(   CASH_DIA_CNT[i] , cx -135  , cy+200+i*140+cp, 0, 1, 0xffff, -1, imgNumberCnt,13);

		  		    		// While Applet.move_tick is negative after a code-16 press on this
		  		    		// row, its price button shifts by move_tick*2, e.g. -5 gives -10
		  		    		// pixels; other rows stay in place.
		  		    		int warp_y = 0;
		  					if(Applet.move_tick < 0)
		  					{ 
			  					if( Applet.moveValue == 16 ) 
			  					{
				  		    		if( Applet.moveParam  == i )
				  		    		{
				  		    			warp_y = Applet.move_tick*2;
					  		    		 
				  		    		}
				  		    		else warp_y = 0;
			  		    		} 
		  					}
		  					
		  					Graph.DrawImage(imgInner,cx+180 , cy+200+  i*140 +  warp_y, 2, 0, 0, 1, 1,  0, null);	
		  					
		  					// Prices are stored as floats, so languages 0, 2 and 3 cast them to
		  					// long and drop any fraction; only the DrawCashMoney path keeps
		  					// decimals such as 0.99.
		  					if(Applet.language == 0)
			  		    		Applet.DrawNumberDotSplit( (long)CASH_DIA_MONEY[Applet.language][i]  , cx+180  ,cy+200+i*140 +  warp_y, 1, 1,0xffff, -1, Applet.imgNumber_Money,13);
		  					else if(Applet.language == 2)
		  						Applet.DrawNumberSplitUnit( cx +180 ,cy+200+i*140+  warp_y, (long)CASH_DIA_MONEY[Applet.language][i] , 1, 1 , -1,Applet.imgNumber_Money,13,15,null);
		  					else if(Applet.language == 3)
		  						Applet.DrawNumberSplitUnit( cx +180 ,cy+200+i*140+  warp_y, (long)CASH_DIA_MONEY[Applet.language][i] , 1, 1 , -1,Applet.imgNumber_Money,13,15,null);
		  					else Applet.DrawCashMoney(CASH_DIA_MONEY[Applet.language][i], cx+180 ,cy+200+i*140+  warp_y,1,1,-1,0,14,Applet.imgNumber_Money);  
				    	}
				    	  
			    		
			    		// 동영상 버튼
			    		if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0))
						{
							// Highlights the rewarded-video button with 0xa only while canvas 5 is
							// active.
							Applet.netManager.adControl.DrawRvBtn( cx +150 , cy+910, (activeCanvasId == 5) ? 0xa : -1, 0, 0, 0, null );
		 	    		}
			    	}
 					break;
				case CASH_TAP_COIN:
				case CASH_TAP_ITEM_COIN:
			    	{
			    		Applet.DrawOutlineString(cx,cy+10, 1, 1, 0xfffff479, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_RES_COIN]+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING],3,4);
			    		
			    		for(int i=0;i<CASH_COIN_MAXNUM; i++)
				    	{  
				    		Graph.DrawImage(imgInner,cx  ,cy+200+i*140, 0, 0, 0, 1, 1,  0, null); 
				    		// Coin rows use imgItemFlower frames 0 to 4 as the pack pictures, one
				    		// per row.
				    		Graph.DrawImage(imgItemFlower,cx-240  ,cy+200+i*140, i, 0, 0, 1, 1,  0, null);
				    	 
	   		    		Graph.DrawImage(imgNumberCnt,cx-140 ,cy+200+i*140, 10, 0, 0, 2, 1,  0, null);
	   		    		Applet.DrawNumberDotSplit(   CASH_COIN_CNT[i] , cx -145  , cy+200+i*140, 0, 1, 0xffff, -2, imgNumberCnt,13); 	
		  				
		  					int warp_y = 0;
		  					if(Applet.move_tick < 0)
		  					{ 
			  					if( Applet.moveValue == 16 ) 
			  					{
				  		    		if( Applet.moveParam  == i )
				  		    		{
				  		    			warp_y = Applet.move_tick*2;
					  		    		 
				  		    		}
				  		    		else warp_y = 0;
			  		    		} 
		  					}
		  					Graph.DrawImage(imgInner,cx+180  , cy+200+i*140 + warp_y, 2, 0, 0, 1, 1,  0, null);	 
		  					
		  					

			  		    	Graph.DrawImage(Applet.imgIconPlusShop ,cx + 140  , cy+200+i*140 -2 + warp_y, 0, 0, 0, 1, 1,  0, null);
		  					// The price shown is in diamonds and matches what ClickBtnIcon checks.
		  					Graph.DrawNum(Applet.imgNumber_Money, cx+220 ,  cy+200+i*140+  warp_y,0, CASH_COIN_MONEY[i] , 1, 1, 0, false);  
			   	    	}
			    	  
			    	}
 					break;
				case CASH_TAP_TICKET:
				{
		   		   
		  		    		Applet.DrawOutlineString(cx ,cy +10, 1, 1, 0xfffff479, Applet.color_titleBand_outline,  LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_RES_TICKET] +" "+LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_FULL_CHARGING]  ,3 ,4);
	   					  
		   					Graph.DrawImage(imgInner,cx ,cy+250, 3, 0, 0, 1, 1, 0 , null);
		    		    	Graph.DrawImage(Applet.imgIconPlusShop,cx-5 ,cy+210, 0, 2, 0, 1, 1, 0 , null);
		       
		    		    	Graph.DrawImage(Applet.imgGameMenuBar,cx,cy +420 , 0, 0, 0, 1, 1,  0,null);
		    		   
  		    				Applet.DrawShadowString( cx, cy+295, 1,1, 0xff473f35, 0 , LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_CONTINUE_HEART_BUY] );
  	    		    		 	  
  		    				// 충전시간 표시
  		    				if( CharacterManager.defaultHeroData.GetTicketCnt() < 5 && Applet.freeCharge.GetState() == 1)
  		    				{
		    	    			// Time left until the next free ticket is the stored deadline
		    	    			// minus the current time, clamped at 0 so a passed deadline shows
		    	    			// zero rather than a negative value.
		    	    			long  ri = ClbUtil.CurrentTimeMs();
		    	    			long remain_time = Applet.freeCharge.GetTimeCnt()-ri;
		    	    			if(remain_time < 0) remain_time  = 0;
		    	    			Applet.tempString = Applet.GetStringDatesAll(remain_time, 48,1);
		    	    			Applet.DrawLargyShadowString( cx, cy+420 ,1,1, 0xff473f35, 0 , Applet.tempString); 
  		    				} 
   		    		    			   			
		   					Graph.DrawImage(imgInner,cx ,cy+700, 0, 0, 0, 1, 1, 0 , null);
		    		    	Graph.DrawImage(imgInner,cx -240,cy+700, 5, 0, 0, 1, 1, 0 , null);
		    		    	Graph.DrawImage(Applet.imgIconPlusShop ,cx -240,cy+702, 0, 2, 0, 1, 1, 0 , null);
		    		    	
		    		    	Graph.DrawImage(imgNumberCnt,cx-140 ,cy+700, 10, 0, 0, 2, 1,  0, null);
		    		    	// Shows how many tickets the refill buys: the number missing from 5,
		    		    	// e.g. 2 owned gives 3.
		    		    	Applet.DrawNumberDotSplit(   5 - CharacterManager.defaultHeroData.GetTicketCnt() , cx -145  , cy+700 , 0, 1, 0xffff, -2, imgNumberCnt,13);   // 계산해서 표시하기
  		    			 	int warp_y = 0;

			  					// The single ticket row has no param check, so any code-16 press
			  					// animates it.
			  					if(Applet.move_tick < 0)
			  					{
			  						  if( Applet.moveValue == 16 ) 
					  				warp_y = Applet.move_tick*2; 
			  					} 				
		    		    	Graph.DrawImage(imgInner,cx+180 , cy+700+ warp_y, 2, 0, 0, 1, 1,  0, null);	 
	 		    	    	Graph.DrawImage(Applet.imgIconPlusShop,cx +140 ,cy+700 - 2 + warp_y, 0, 0, 0, 1, 1, 0 , null);

		    		    	Graph.DrawNum(Applet.imgNumber_Money, cx+220 ,  cy+700+  warp_y,0, CASH_TICKET_MONEY , 1, 1, 0, false);
				}
						   
					 
					break;
				case CASH_TAP_BOOSTER:
				case CASH_TAP_GAMEITEM:
					{ 
						 

						// The item kind stored in the CASH_TAP_SLOT chiper picks the title, icon
						// frame, explanation and price row; it must be below 3 for boosters and
						// below 5 for play items.
						int  preItem_kind = Applet.GetChiper( CASH_TAP_SLOT );
			    		
						Applet.tempString = ((clickedCashTab == CASH_TAP_BOOSTER)?  preItem_name[preItem_kind]:playItem_name[preItem_kind])+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING];
			    		Applet.DrawOutlineString(cx ,cy + 10, 1, 1, 0xfffff479, Applet.color_titleBand_outline, Applet.tempString,3,4);
			    		
						Graph.DrawImage(imgInner,cx ,cy+200, 3, 0, 0, 1, 1, 0 , null);
		    		  	  
		    		    	Graph.DrawImage(imgInner,cx -7 ,cy+160, 5, 0, 0, 1, 1, 0 , null);
		    		    	Graph.DrawImage((clickedCashTab == CASH_TAP_BOOSTER)?  Applet.imgPreItemIcon:Applet.imgPlayItemIcon,cx -7 ,cy+160, 0, preItem_kind, 0, 1, 1, 0 , null); 
		  		    		
		    		    	
		    		    	Graph.SetColor(0xff473f35);
		    				Applet.tempString =(clickedCashTab == CASH_TAP_BOOSTER)?  preItem_explain[preItem_kind]:playItem_explain[preItem_kind] ;
		    				
		       				// Text narrower than 600 pixels is drawn on one line; longer text is
		       				// wrapped on text page 2, and page 0 is restored afterwards so other
		       				// text drawing is unaffected.
		       				if(ClbTextData.GetStringWidth(Applet.tempString)<600 ) // 한줄일때아닐때
		     	     			Graph.DRAWSTRING( cx   , cy+ 250, 1, 1, Applet.tempString);
		    				else
		    				{ 
		    					ClbTextData.SetTextIndex(2);
							 	ClbTextData.WordWrapingPage(Applet.tempString, 600 , 100, cons.TEXT_GAP_NORMAL, 2);
		    				 	ClbTextData.DrawCurPageText(cx   ,  cy+ 240, 1,1,cons.TEXT_GAP_NORMAL,-1);
		    					ClbTextData.SetTextIndex(0); 
		    				}
		    		     	 			  
		    	    		// Four rows; the last uses icon frame 1 and the coin price column,
		    	    		// matching the coin check in ClickBtnIcon.
		    	    		for(int i=0;i<CASH_GAMEITEM_MAXNUM+1; i++)
					    	{  
					    		Graph.DrawImage(imgInner,cx  ,cy+380+i*130, 0, 0, 0, 1, 1,  0, null); 
					    		Graph.DrawImage(imgInner,cx -240 ,cy+380+i*130, 5, 0, 0, 1, 1, 0 , null);
				    		    Graph.DrawImage((clickedCashTab == CASH_TAP_BOOSTER)?  Applet.imgPreItemIcon:Applet.imgPlayItemIcon,cx -240 ,cy+380+i*130, 0, preItem_kind, 0, 1, 1, 0 , null);
			    	    		
					    		Graph.DrawImage(imgNumberCnt,cx-140 ,cy+380+i*130, 10, 0, 0, 2, 1,  0, null);
					    		Applet.DrawNumberDotSplit(   CASH_GAMITEM_CNT[i] , cx -145  , cy+380+i*130, 0, 1, 0xffff, -2, imgNumberCnt,13); 	
				    		     	
		  				
					    		int warp_y = 0;
		  					if(Applet.move_tick < 0)
		  					{ 
			  					if( Applet.moveValue == 16 ) 
			  					{
				  		    		if( Applet.moveParam  == i )
				  		    		{
				  		    			warp_y = Applet.move_tick*2;
					  		    		 
				  		    		}
				  		    		else warp_y = 0;
			  		    		} 
		  					}
		  					Graph.DrawImage(imgInner,cx+180  , cy+380+i*130 + warp_y, 2, 0, 0, 1, 1,  0, null);	 
		  					  
		  					Graph.DrawImage(Applet.imgIconPlusShop,cx + 140  , cy+380+i*130 - 2 + warp_y, 0, (i < CASH_GAMEITEM_MAXNUM? 0 : 1), 0, 1, 1, 0 , null);
    	    			    	
		  					Graph.DrawNum(Applet.imgNumber_Money, cx+220 ,  cy+380+i*130 +  warp_y,0, (clickedCashTab == CASH_TAP_BOOSTER)? CASH_BOOSTER_MONEY[preItem_kind][i] : CASH_GAMEITEM_MONEY[preItem_kind][i] , 1, 1,  0, false);  
					    	}
			    	
						
					
				  	}
					break;
				case CASH_TAP_SLOT:
				{      
		    		Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN]+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING];

		    		Applet.DrawOutlineString(cx ,cy + 10, 1, 1, 0xfffff479, Applet.color_titleBand_outline, Applet.tempString,3,4);
		    		Graph.DrawImage(imgInner,cx ,cy+220, 3, 0, 0, 1, 1, 0 , null);
		    		      
	    		    Graph.DrawImage(Applet.imgSpinLeber,cx - 3,cy+180, 0, 0, 0, 1, 1, 0 , null);
 	  		    		
	    		    Applet.DrawShadowString( cx, cy+270, 1,1, 0xff473f35, 0 , LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN_BUY] );

	    		    for(int i=0;i<CASH_SPIN_MAXNUM; i++)
			    	{
			    		Graph.DrawImage(imgInner,cx  ,cy+480+i*140, 0, 0, 0, 1, 1,  0, null);
			    		Graph.DrawImage(Applet.imgSpinLeber,cx  -240 ,cy+480+i*140+2, 0, 0, 0, 1, 1, 0 , null);
			    		
			      		
			    		Graph.DrawImage(imgNumberCnt,cx-140 ,cy+480+i*140, 10, 0, 0, 2, 1,  0, null);
			    		Applet.DrawNumberDotSplit(   CASH_SPIN_CNT[i] , cx -145  , cy+480+i*140, 0, 1, 0xffff, -2, imgNumberCnt,13); 	
			    		
			    		int warp_y = 0;
						if(Applet.move_tick < 0)
						{ 
		  					if( Applet.moveValue == 16 ) 
		  					{
			  		    		if( Applet.moveParam  == i )
			  		    		{
			  		    			warp_y = Applet.move_tick*2;
				  		    		 
			  		    		}
			  		    		else warp_y = 0;
		  		    		} 
						}
										
	    		    	Graph.DrawImage(imgInner,cx+180  , cy+480+i*140 + warp_y, 2, 0, 0, 1, 1,  0, null);	 
					    
		    			Graph.DrawImageScale(Applet.imgIconPlusShop,cx +110  , cy+480+i*140 + warp_y, 0, 1, 0, 90 , 90, 1, 1, 0, 0,null);
  	    			    	
		    			Graph.DrawNum(Applet.imgNumber_Money, cx+210 ,  cy+480+i*140 +2+  warp_y,0, CASH_SPIN_MONEY[i] , 1, 1, -3, false);  
 	    			
			    	}
	    		    
 		    		// Draws the rewarded-video button at cy+370, under the code-10 button that
 		    		// TouchSetting adds for this tab.
 		    		if(Applet.netManager.adControl.CheckShowRewardVideo() >= 0)
					{
						Applet.netManager.adControl.DrawRvBtn( cx + 180, cy+370, 10 , 0, 0, 4, null);
		 	    	}

	    		   
    	    			// Shows the player's spin count on the right chip frame.
    	    			Graph.DrawImage(Applet.imgShopChipFrame ,cx+220 , cy+110, 0,0,0, 1,1,0,null); 
    	    			Graph.DrawImageScale(Applet.imgSpinLeber,cx +190  , cy+110, 0, 0, 0, 35 , 35, 1, 1, 0, 0,null);
    	    			
    	    				Graph.DrawImage(Applet.imgNumber_Aura,cx +233 , cy+109, 11,0,0, 2,1,0,null); 
   	    	    	    	   Graph.DrawNum(Applet.imgNumber_Aura,cx +235,cy+109, 0, CharacterManager.defaultHeroData.GetSpinCnt(),     0,1,-6, false);


	 	    		 	    
   					}
					break; 
  				}
			}
 	 
			
 		    // Diamond and coin balances are drawn on every tab, after the tab content.
 		    Graph.DrawImage(Applet.imgShopChipFrame ,cx-220 , cy+110, 0,0,0, 1,1,0,null); 
  	    		Graph.DrawImage(Applet.imgIconShopMiddle,cx -220 -40 , cy+110, 0, 0, 0, 1, 1, 0 , null);
  	     
			Graph.DrawImage(Applet.imgNumber_Aura,cx -220 +8 , cy+109, 11,0,0, 2,1,0,null); 
 	    	Graph.DrawNum(Applet.imgNumber_Aura, cx-210,cy+109, 0,CharacterManager.defaultHeroData.GetDiaCnt() ,     0,1,-6, false);
  	    			 	 
  	    	Graph.DrawImage(Applet.imgShopChipFrame ,cx+220 , cy+110, 0,0,0, 1,1,0,null); 
	    	Graph.DrawImage(Applet.imgIconShopMiddle,cx +220 -50 , cy+110, 0, 1, 0, 1, 1, 0 , null);
		    Graph.DrawNum(Applet.imgNumber_Aura, cx+220-15,cy+109, 0,CharacterManager.defaultHeroData.GetCoinCnt() ,     0,1,-6, false);

			// 동영상 버튼
			if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0))
			{
				Applet.netManager.adControl.DrawRvBtn( cx +150 , cy+910, (activeCanvasId == 5) ? 0xa : -1, 0, 0, 0, null );
			}



		    // The reward button image shifts by move_tick*2 while a code-13 press animates, and
		    // only when canvas 5 is active.
		    int touchParam = 0;
		    if( activeCanvasId == 5 )
		    {
			 	   if( Applet.move_tick < 0 )
			 	   {
			 		   if( Applet.moveValue == 13 )
		     		   {
		     			   touchParam =    Applet.move_tick*2;
		     		   } 
			 	   }
		    }
			    
			Graph.DrawImage(Applet.imgBtnReward, cx-150  , cy + 910 + touchParam,0,3,0,1,1, 0 , null);
  	    	
		    // Dims the whole screen, then draws the message popup from text page 1, which SetError
		    // wrapped beforehand.
		    if(state == STATE_ERROR || state == STATE_MESSAGE)
			{ 
		    	ClbTextData.SetTextIndex(1);
	 	        // Popup height comes from the wrapped line count; the box adds 30 pixels to it and
	 	        // divides by cp.
	 	        int popup_height = ClbTextData.GetParsingTextTotalLine()*cons.TEXT_GAP_NORMAL;

			    int cp = 0;
			    
				// cp sets the scale divisor. During the grow (runState 1) it is 5 at tick 0 and
				// falls to 1 at tick 4, e.g. a height of 120 drawn at 150/4 = 37 at tick 1. During
				// runState 2 it rises with runState_tick, so the box shrinks.
				if(runState == 1)
				{
		 			if( runState_tick > 5 ) cp = 5;
		   			else cp = tick;
		 	     
					cp = 5-cp;
				}
				else if(runState == 2)
				{
					cp = runState_tick;
				} 
				// Keeps the divisor at least 1, both to avoid dividing by zero and because cp
				// reaches 0 once the grow finishes.
				if(cp <= 0) cp = 1;
				 
				PixelOp.set(Applet.gPixelOp, 1, 80, 0xff000000);
		    	Graph.FillRect_Ex(0, 0,Graph.lcd_w, Graph.lcd_h , 0, 0, 0, Applet.gPixelOp);
		 		Applet.DrawPopupWarn( Graph.lcd_cw , Graph.lcd_ch, 600 , (popup_height+30)/cp , 1,1, (state == STATE_ERROR)?0:10,8,220,null);
		    	
		 		// Text appears only at full size, so it never spills out of a box that is still
		 		// growing.
		 		if(cp <= 1 ) 
		 		{ 
					Graph.SetColor(0xff000000);
				 	ClbTextData.DrawCurPageText(Graph.lcd_cw ,Graph.lcd_ch - (popup_height>>1) + 15 , 1, 1,cons.TEXT_GAP_NORMAL,-1);
 		 		}
	    		ClbTextData.SetTextIndex(0);	
		 		 
			}
		    else
		    {
		    	// Outside the popup states the close icon is drawn, animated by presses with code
		    	// 17.
		    	Applet.DrawImageScaleByMoveTick(imgInner, cx + 310, cy + 10, 6, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
		    }
	}
	 
	
	/**
	 * Loads images only if imgBoard is null, so repeated STATE_START transitions do not reload
	 * them.
	 */
	public void Load()
	{  
		if(imgBoard == null)
		{
			ClbUtil.SystemGC();    
			 

			imgBoard = ClbLoader.CreateImage(1207,0, 0); 
			imgInner = ClbLoader.CreateImage(1210,0, 0); 
     		imgNumberCnt	= ClbLoader.CreateImage(4207,0, 0);

   			imgItemGold	= ClbLoader.CreateImage(1208,0, 0);
   			imgItemFlower	= ClbLoader.CreateImage(1209,0, 0);

			imgNumberSale	= ClbLoader.CreateImage(4212,0, 0);

			imgIconSale	= ClbLoader.CreateImage(1206,0, 0);
			
			
			switch(clickedCashTab)
			{
			case CASH_TAP_ITEM_DIA:
			case CASH_TAP_DIA :
				break;
			case CASH_TAP_ITEM_COIN:
			case CASH_TAP_COIN :
				break;
			case CASH_TAP_TICKET :
				 break;
			case CASH_TAP_BOOSTER:
			case CASH_TAP_GAMEITEM :
				  break;
			case CASH_TAP_SLOT:
			  	break;		
			}
		}
		
	}
	 
	/**
	 * Clears every image reference so the next Load sees imgBoard as null and loads again; also
	 * resets tick and mError.
	 */
	public void Free()
	{      
		mError = 0;
		tick=0;
		   
		cons.SAFE_DELETE_IMAGE(imgBoard);
		imgBoard = null;
		cons.SAFE_DELETE_IMAGE(imgInner);
		imgInner = null;
		cons.SAFE_DELETE_IMAGE(imgItemGold);
		imgItemGold = null;
		cons.SAFE_DELETE_IMAGE(imgItemFlower);
		imgItemFlower = null;
		cons.SAFE_DELETE_IMAGE( imgNumberCnt);
		imgNumberCnt = null;
		cons.SAFE_DELETE_IMAGE(imgNumberSale);
		imgNumberSale = null;
		cons.SAFE_DELETE_IMAGE(imgIconSale);
		imgIconSale = null;
		 
		ClbUtil.SystemGC();
	}
 
	/**
	 * Text of the current error or thanks popup, built by SetError.
	 */
	String messageStr;

	/**
	 * Plays the alert sound, switches to STATE_ERROR and wraps the message onto text page 1, 400
	 * pixels wide. Then it replaces all touch buttons with a single code-17 button below the text,
	 * which inputProcess accepts as a close.
	 */
	public void SetError(int error, int kind, int index, int sub)
	{
  	    Sound.SetEf( 17 , 0 );

  		changeState(STATE_ERROR); 
  		mError = error;
  		
  		// A non-zero error shows its own string; error 0 formats a thanks message naming the
  		// purchase, and kind says which name table to use (the pay index from BuyLink).
  		if( error != 0)
  		{  
  		  messageStr = SKILL_ERROR_STR[error];
  		}  
  		else
  		{      
		  	switch(kind)
		  	{ 
			case 0: 
				messageStr = String.format(  SKILL_ERROR_STR[error] ,  CASH_DIA_NAME[index]   ); 
				break;
			case 1:
				messageStr = String.format(  SKILL_ERROR_STR[error] ,  CASH_COIN_NAME[index]   ); 
				break;
			case 2:
				messageStr = String.format(  SKILL_ERROR_STR[error] ,  CASH_TICKET_NAME   ); 
				break;
			case 3: 

				// Builds "name count unit", e.g. index 1 uses count 6, so the result is the item
				// name, a space, then "6" and the unit word.
				Applet.tempString = preItem_name[sub] +" "+ CASH_GAMITEM_CNT[index]+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_UNIT]; 
				messageStr = String.format(  SKILL_ERROR_STR[error] ,  Applet.tempString  ); 
				break;
			case 4:
				Applet.tempString =  playItem_name[sub] +" "+ CASH_GAMITEM_CNT[index]+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_UNIT]; 
				messageStr = String.format(  SKILL_ERROR_STR[error] ,  Applet.tempString  ); 
				break;
			case 5:
					messageStr = String.format(  SKILL_ERROR_STR[error] ,  CASH_SPIN_NAME[index]   ); 
		  		break;
		  	}
  		} 
	  	 
	     
	     ClbTextData.SetTextIndex(1);
  	     ClbTextData.WordWrapingPage( messageStr,  400  ,200, cons.TEXT_GAP_NORMAL, 1);

	     // Adds 160 pixels of padding to the text height; half of the total places the close
	     // button below the text block.
	     int label_height =  ClbTextData.GetParsingTextTotalLine()*cons.TEXT_GAP_NORMAL+60+100;

	     
	     TouchScreen.initTouch();
	     
	     TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw, Graph.lcd_ch+(label_height>>1), 280, 120, 1, 1, 0, 0);
	     ClbTextData.SetTextIndex(0);
	}

	
	/**
	 * Restarts runState_tick so every timed runState phase counts from 0.
	 */
	public void ChangeRunState(int state)
	{
		runState = state; 
  		runState_tick = 0;
		  
	}
	   
	/**
	 * Switches with a delay: update applies the state after 5 frames of runState 2.
	 */
	public void PushState(int state)
	{
 
		pushState = state;
		ChangeRunState(2);
	}
	   
	/**
	 * Every change resets tick and starts the 5-frame grow animation, then runs the entry work for
	 * the new state.
	 */
	public void changeState(int state)
	{
		tick = 0;
 		this.state  =  state;  
  		ChangeRunState(1);
 
	  	switch( this.state )
	  	{
	  	case STATE_SKILL: 
     				 // Entering SKILL builds the tab's buttons, so a tab change followed by
     				 // STATE_SKILL always gets the right layout.
     				 TouchSetting(0,0); 
			break;   	
		case STATE_ENTER:
	    	tick=0;
  	  		  // Starts the window off-screen to the right for the slide-in.
  	  		  window_x = Graph.lcd_w+Graph.lcd_cw+120;	  
    	    window_y = Graph.lcd_ch;
     		break;   
		case STATE_DISAPPEAR: 
  			break; 
		case STATE_START:// 최초로시작하는시키는 곳 
  			{   
		    	tick=0;
   	    	  window_x = Graph.lcd_w+Graph.lcd_cw+120;	  
      	    	window_y = Graph.lcd_ch;
   			  
      	    	// Load runs here, so clickedCashTab must already be set, as SetCanvas does before
      	    	// calling changeState.
      	    	Load();
  			}  
		  
			break;      
		case STATE_END:  	 
 			// Images are freed at once; update then returns true while in STATE_END.
 			Free();   
  	    	break;  
	  	}  
	}

	/**
	 * Resets itemChangeTime and plays a sound; the selectedItem argument is not read.
	 */
	public void changeMenuItem(int selectedItem)
	{ 
		itemChangeTime = 0;   
 		Sound.SetEf( 2, 0 );
	}
	
	/**
	 * Entry point: resets the selection and click timer, makes the popup drawable, sets the tab
	 * and starts the slide-in, which loads images.
	 */
	public void SetCanvas(int kind)
	{          
 		curSelectCash = 0;
   		clickedCashTab = kind;
   		tick_clickCash = 0;
    	bFocus = true; 
  
		ChangeTab(clickedCashTab);

		changeState(  STATE_START );
	}
	
	public void ItemInitialize(){}

	
	public int curSelectCash;// 선택한 아이템
	
	public int         	tick_clickCash;

	
 	/**
 	 * Switches tab and rebuilds buttons. In states other than SKILL, TouchSetting only clears the
 	 * touch list, and buttons are added later by changeState(STATE_SKILL) or update.
 	 */
 	public void ChangeTab(int tab)
	{  
		clickedCashTab = tab; 
		tick_clickCash = 0;
	 
		TouchSetting(0,0);
 	}
	
 	
	public int curBuyConfirm;
 	public int buyConfirmDepth;
 	
	/**
	 * Records the row and checks the balance for the current tab. If the balance is enough it buys
	 * through BuyLink and returns true; if not, it returns false and redirects to the diamond tab,
	 * except on the slot tab.
	 */
	public boolean ClickBtnIcon(int category, int index)// 자식클릭아이콘 눌럿을때
	{      
 		// CheckItemIndex returns true for every input, so this guard never stops a click.
 		if(CheckItemIndex(category,index) == false)return false;
  
 		Applet.ChangeMoveTick(-5, 16, index);  
 	 
		curSelectCash = index;
		
		boolean  charge = false;
		 
		switch( clickedCashTab )
		{	
		case CASH_TAP_DIA:
		case CASH_TAP_ITEM_DIA:
				// Diamond packs need no balance check.
				charge = true; 
			break;
		case CASH_TAP_COIN:
		case CASH_TAP_ITEM_COIN:
			if( CharacterManager.defaultHeroData.GetDiaCnt() >= CASH_COIN_MONEY[curSelectCash] )
			{ 
				charge = true;
			} 
		  	break;
		case CASH_TAP_TICKET:
			if( CharacterManager.defaultHeroData.GetDiaCnt() >= CASH_TICKET_MONEY )
			{ 
				charge = true;
			} 
 			 break;
		case CASH_TAP_BOOSTER:
			// Rows below CASH_GAMEITEM_MAXNUM are paid in diamonds; the row equal to it is paid in
			// coins; any higher index leaves charge false.
			if( curSelectCash < CASH_GAMEITEM_MAXNUM )
			{
				if( CharacterManager.defaultHeroData.GetDiaCnt() >= CASH_BOOSTER_MONEY[  Applet.GetChiper(CASH_TAP_SLOT)][curSelectCash] )
	      			 charge = true;
			}
			else if( curSelectCash == CASH_GAMEITEM_MAXNUM )
			{ 
				if( CharacterManager.defaultHeroData.GetCoinCnt() >= CASH_BOOSTER_MONEY[   Applet.GetChiper(CASH_TAP_SLOT)][curSelectCash] )
	      			charge = true;
				
			}
			break;
		case CASH_TAP_GAMEITEM:
			if( curSelectCash < CASH_GAMEITEM_MAXNUM )
			{
				if( CharacterManager.defaultHeroData.GetDiaCnt() >= CASH_GAMEITEM_MONEY[  Applet.GetChiper(CASH_TAP_SLOT)][curSelectCash] )
	      			 charge = true;
			}
			else if( curSelectCash == CASH_GAMEITEM_MAXNUM )
			{ 
				if( CharacterManager.defaultHeroData.GetCoinCnt() >= CASH_GAMEITEM_MONEY[   Applet.GetChiper(CASH_TAP_SLOT)][curSelectCash] )
	      			charge = true;
				
			}
			break;
		case CASH_TAP_SLOT:
		 
				if( CharacterManager.defaultHeroData.GetCoinCnt() >= CASH_SPIN_MONEY[   curSelectCash ])
	      			charge = true;
 			break;		 
		}
		 
		if(charge)
		{
			BuyLink();
		}
		else
		{ 
			// Lacking coins for spins plays sound 29 and stays on the slot tab.
			if(  clickedCashTab ==CASH_TAP_SLOT )
			{
				Sound.SetEf( 29 );
				return charge; 	
			}
			
			// Saves the current tab before switching to the diamond tab, so the close key can
			// return to it in inputProcess.
			Applet.SetChiper( CASH_TAP_ITEM_DIA, clickedCashTab);
			ChangeTab( CASH_TAP_ITEM_DIA );
  			changeState(STATE_ENTER); 
		}

		return charge;
	}
	
	public boolean CheckItemIndex(int category,int index)
	{  
		return true;
	}
	
	public boolean TouchClick(int id, int value)
	{
		return true;
	}

	/**
	 * Starts a purchase for the current tab and always returns true. Diamond tabs go through
	 * Applet.gameNet.Link, and every other tab applies the purchase with CashBuyApply and then
	 * opens the thanks popup.
	 */
	public boolean BuyLink()
	{
		// The condition lists all eight tab ids 0 to 7, so any valid tab value passes.
		if( clickedCashTab == CASH_TAP_DIA ||  clickedCashTab == CASH_TAP_COIN ||  clickedCashTab == CASH_TAP_TICKET 
					||  clickedCashTab == CASH_TAP_BOOSTER ||  clickedCashTab == CASH_TAP_GAMEITEM ||  clickedCashTab == CASH_TAP_SLOT 
					||  clickedCashTab == CASH_TAP_ITEM_DIA ||  clickedCashTab == CASH_TAP_ITEM_COIN)
        {     
     	    // Maps the two redirect tabs to the pay kind of their base tab: ITEM_DIA to 0 and
     	    // ITEM_COIN to 1.
     	    int select_payIndex = ( clickedCashTab == CASH_TAP_ITEM_DIA)  ? 	 CASH_TAP_DIA :  ( clickedCashTab == CASH_TAP_ITEM_COIN)  ? 	 CASH_TAP_COIN :  clickedCashTab ;// 돈매치

    		// Item kind for booster and play-item purchases, passed on as the sub index.
    		byte cghiper = Applet.GetChiper( CASH_TAP_SLOT);
    		

			switch(clickedCashTab) 
			{
			case   CASH_TAP_ITEM_DIA:
			case   CASH_TAP_DIA:
 	   			{  
 	 	    		Applet.gameNet.cashBuyKind = select_payIndex;
 		    		Applet.gameNet.cashBuyIndex =  curSelectCash;// 다이아 인덱스
		    		Sound.SetEf( 5 , 0 );
					// Diamond purchases record kind and index on gameNet before linking, and
					// restart the grow animation instead of showing the thanks popup.
					Applet.gameNet.Link(  1,  0,curSelectCash, 0 );
					ChangeRunState(1);
			  	} 
	 	  	  		break;

	 	  	  		case   CASH_TAP_ITEM_COIN:
				case   CASH_TAP_COIN:
 					Applet.gameNet.payCount=0;
					 // Applies the purchase and then shows the thanks message through SetError
					 // with error 0, using the pay index as the message kind.
					 Applet.gameNet.CashBuyApply( select_payIndex-0,curSelectCash,  cghiper); 
 					// 코인구매
					 SetError(  0  , select_payIndex,curSelectCash,  cghiper );       
 					break;
				case   CASH_TAP_TICKET:
 					Applet.gameNet.payCount=0;
					 Applet.gameNet.CashBuyApply( select_payIndex-0,curSelectCash,  cghiper); 
 					// 티켓구매
					SetError( 0  , select_payIndex ,curSelectCash,    cghiper);
  					break;
				case   CASH_TAP_BOOSTER:
				case   CASH_TAP_GAMEITEM:
 					Applet.gameNet.payCount=0;
					 Applet.gameNet.CashBuyApply( select_payIndex-0,curSelectCash,  cghiper); 
 					// 아이템구매
					 SetError(  0  , select_payIndex,curSelectCash,  cghiper );   
  					break;
				case   CASH_TAP_SLOT:
 					Applet.gameNet.payCount=0;
					 Applet.gameNet.CashBuyApply( select_payIndex-0,curSelectCash,  cghiper); 
 					// 스핀구매
					 SetError(  0  , select_payIndex,curSelectCash,  cghiper );   
  					break; 
			} 
 		}
		
		return true;
	}

	/**
	 * Deadline for the next free ticket: now plus 600000 ms.
	 */
	public     long FreeChargingTime()
	{
		long  ri = ClbUtil.CurrentTimeMs();
		 
		return ri+FREE_CHARGY_TIME;
	}


	   /**
	    * Always returns 1.
	    */
	   public int 	FreeChargingCnt()
	   {
			int cnt = 1;
			
 			return cnt;
	   }
	 
	   /**
	    * Adds the tickets earned since the stored deadline, capped so the total never exceeds 5.
	    * Returns false without change when already at 5.
	    */
	   public boolean	FreeChargingApply()
	   {
 
  			if(CharacterManager.defaultHeroData.GetTicketCnt() >= 5) return false;

			// One ticket for reaching the deadline plus one per further full interval, e.g.
			// 1,500,000 ms past it gives 2+1 = 3. Integer division truncates toward zero, so a
			// deadline less than one interval ahead still gives 1.
			int cnt =(int)(( ClbUtil.CurrentTimeMs() - Applet.freeCharge.GetTimeCnt() )/FREE_CHARGY_TIME)+1;
			
			int calCnt = cnt;
			// Caps the total at 5, e.g. 3 owned and 3 earned adds only 2.
			if(CharacterManager.defaultHeroData.GetTicketCnt() + cnt >= 5)
			{
				calCnt = 5 - CharacterManager.defaultHeroData.GetTicketCnt();
			}
  
   			CharacterManager.defaultHeroData.AddTicketCnt(calCnt);
 
    		return true;
	   }
	   
	   /**
	    * Returns true without reading anything, like SaveData below.
	    */
	   public boolean LoadData()
	   {
		   return true;
	   }

	   
	   public boolean SaveData()
	   {
		   return true;
	   }
}
