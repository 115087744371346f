/*
 * Runs the screen shown before a stage starts. It loads its images and lays out the touch buttons.
 * It also handles presses, steps a small state machine and draws the board: stage number, star
 * gauge, missions, three booster toggles and an optional reward-ad button. init clears the booster
 * choice and enters STATE_START, which loads the images. Update must run once per frame and
 * returns 0 while the screen stays, -1 after STATE_BACK and 1 after STATE_GO, freeing the images
 * first. The shared tick counter is reset by every changeRunState and drives both the state
 * timeouts and Paint's slide-in, slide-out and fade.
 */
package com.ellator.game.animpuz2020.canvas.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.game.SkillBox;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class View_GamePrepare
{
	public static final int STATE_START	= 0;
	public static final int STATE_RUN	= 1;
	public static final int STATE_DEC	= 2;
	public static final int STATE_BACK	= 3;
	public static final int STATE_GO	= 4;
	
	public myImage imgBoard;
	public myImage imgBoardObj;
	public myImage imgBackFrame;
	public myImage imgBack;
	public myImage imgGage;
	public myImage imgStar;
	public myImage imgItemBtn;
	public myImage imgUiBonus;
	public myImage imgNumber_Level;
	public myImage imgBooster;
	
	/**
	 * Frames since the last changeRunState. Update increments it before checking timeouts, and
	 * Paint reads it for the popup slide and the STATE_GO fade.
	 */
	public int tick;
	/**
	 * Countdown for the booster explanation bar. It is set to 50 when a booster is switched on and
	 * drops by one per Update until it reaches 0.
	 */
	public int itemView_tick;
	/**
	 * Index of the last booster toggled, -1 after init. It selects the text in
	 * SkillBox.preItem_explain, which is only read while itemView_tick is above 0, and
	 * itemView_tick is only set in the same step that sets this.
	 */
	public int itemSelect;
	public int runState;
	
	/**
	 * Percent scale of the stage picture: STATE_START sets it to 100, and Update lowers it one per
	 * frame down to 75, so it reaches 75 after 25 updates.
	 */
	public int pictureZoom;
	/**
	 * Rotation of the stage picture. Once pictureZoom is below 90, Update steps it one per frame
	 * toward 0 from either side.
	 */
	public int pictureRotate;
	
	public View_GamePrepare()
	{
	}
	
	/**
	 * Must be called before the screen is shown. Entering STATE_START through changeRunState also
	 * calls Load, so images are ready for the first Paint.
	 */
	public void init()
	{
		itemView_tick = 0;
		itemSelect = -1;
		Applet.gameItem.init(true);
		changeRunState(STATE_START);
	}
	
	public void Load()
	{
		// imgBoard doubles as the loaded flag. Free nulls every image, so calling Load again after
		// Free reloads the whole set, while a repeated Load before Free does nothing.
		if ( imgBoard == null )
		{
			ClbUtil.SystemGC();
			int now_stageModeCnt = CharacterManager.defaultHeroData.GetCurStageStory();
			
			imgBoard = ClbLoader.CreateImage( 21, 0, 0 );
			imgBoardObj = ClbLoader.CreateImage( (Applet.language==3)?42:27, 0, 0 );
			imgGage = ClbLoader.CreateImage( 28, 15, 0 );
			imgStar = ClbLoader.CreateImage( 29, 15, 0 );
			imgUiBonus = ClbLoader.CreateImage( (Applet.language==3)?43:4, 0, 0 );
			imgNumber_Level = ClbLoader.CreateImage( 20, 0, 0 );
			// The background picture is chosen by offsetting 3600 by the current stage index, so
			// stage 0 uses image 3600 and stage 4 uses 3604.
			imgBack = ClbLoader.CreateImage( 3600+now_stageModeCnt, 0, 0 );
			imgBackFrame = ClbLoader.CreateImage( 413, 0, 0 );
			imgItemBtn = ClbLoader.CreateImage( 23, 0xff, 0 );
			imgBooster = ClbLoader.CreateImage( (Applet.language==3)?39:22, 0xff, 0 );
		}
	}
	public void Free()
	{
		cons.SAFE_DELETE_IMAGE( imgBoard ); imgBoard = null;
		cons.SAFE_DELETE_IMAGE( imgBoardObj ); imgBoardObj = null;
		cons.SAFE_DELETE_IMAGE( imgGage ); imgGage = null;
		cons.SAFE_DELETE_IMAGE( imgStar ); imgStar = null;
		cons.SAFE_DELETE_IMAGE( imgUiBonus ); imgUiBonus = null;
		cons.SAFE_DELETE_IMAGE( imgNumber_Level ); imgNumber_Level = null;
		cons.SAFE_DELETE_IMAGE( imgBack ); imgBack = null;
		cons.SAFE_DELETE_IMAGE( imgBackFrame ); imgBackFrame = null;
		cons.SAFE_DELETE_IMAGE( imgItemBtn ); imgItemBtn = null;
		cons.SAFE_DELETE_IMAGE( imgBooster ); imgBooster = null;
		ClbUtil.SystemGC();
	}
	
	/**
	 * Both parameters are ignored. The buttons are placed at fixed offsets from lcd_ch-510, the
	 * same base Paint uses for draw_addY, so they line up with the drawn buttons. They leave out
	 * the popup slide offset, which Paint applies only in STATE_START and STATE_BACK.
	 */
	public void TouchSetting( int param0, int param1 )
	{
		TouchScreen.initTouch();
		Applet.SetTouchMenuPay(0);
		
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 16, Graph.lcd_cw-60, Graph.lcd_ch-510+960, 280, 80, 1, 1, 0, 0 );
		TouchScreen.mButton[TouchScreen.button_count++].SetButton( 10, Graph.lcd_cw+190, Graph.lcd_ch-510+960, 180, 80, 1, 1, 0, 0 );
		
		for ( int i = 0 ; i < 3 ; i++ )
		{
			// Three booster buttons 140 px apart starting at lcd_cw-120, matching Paint's item
			// loop. The last argument i is what InputKey later reads back as
			// TouchScreen.paramStore.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 5, Graph.lcd_cw-120+(i*140), Graph.lcd_ch-510+815, 130, 130, 1, 1, 0, i );
		}
		
		TouchScreen.SetButton_Clr( Graph.lcd_cw+300, Graph.lcd_ch-500 );
	}
	
	public void InputKey( int keyPress )
	{
		// A zero keyPress returns before KeyPressReset, unlike every other path through this
		// method.
		if ( keyPress == 0 )
			return;
		
		// Input is only acted on in STATE_RUN, so presses during the slide-in, the ticket spend or
		// the exit transitions are dropped.
		if ( runState != STATE_RUN )
			return;
		
		// While CheckTouchMenuPay is true no key is handled, but the pending key is still cleared
		// at the end.
		if ( Applet.CheckTouchMenuPay() == false )
		{
			if ( Applet.KeyPressCheck( 17 ) )
			{
				TouchScreen.DeleteClrBtn();
				changeRunState( STATE_BACK );
				Applet.ChangeMoveTick( -5, 17 );
			}
			else if ( Applet.KeyPressCheck( 16 ) )
			{
				Applet.ChangeMoveTick( -5, 16 );
				// These checks run in order and each one leaves early. CData index 45 equal to 1
				// sends the player to screen 41, zero tickets sends them to screen 5, and only
				// otherwise are boosters consumed and STATE_DEC entered.
				if ( Applet.GetCDataIndex(45) == 1 )
				{
					Applet.changeNextScreenDirect( 41, 1, 0, 5 );
					Applet.KeyPressReset();
					return;
				}
				
				if ( CharacterManager.defaultHeroData.GetTicketCnt() == 0 )
				{
					Applet.changeNextScreenDirect( 5, 1, 0, 2 );
					Applet.KeyPressReset();
					return;
				}
				
				// The booster count is read again after DoSubPreItem and clamped to 0..3 before
				// being added to the hero's use count. For example, a read of 5 would add 3 and a
				// negative read would add 0.
				if ( Applet.gameItem.GetPreItemCheckCnt() > 0 )
				{
					Applet.gameItem.DoSubPreItem();
					int add_prePlayItem = Applet.gameItem.GetPreItemCheckCnt();
					if ( add_prePlayItem < 0 )
						add_prePlayItem = 0;
					else if ( add_prePlayItem > 3 )
						add_prePlayItem = 3;
					
					CharacterManager.defaultHeroData.AddPreItemUseCnt( add_prePlayItem );
				}
				
				TouchScreen.DeleteClrBtn();
				// Entering STATE_DEC is what spends the ticket and saves, so a ticket is only
				// spent after the checks above have passed.
				changeRunState(STATE_DEC);
			}
			else if ( Applet.KeyPressCheck( 5 ) )
			{
				// paramStore carries the booster index set as the last SetButton argument in
				// TouchSetting. Values outside 0..2 are ignored.
				if ( TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 3 )
				{
					Applet.ChangeMoveTick( -5, 5, TouchScreen.paramStore, false );
					// 아이템 보유하고 있는지 알아본다.
					if ( CharacterManager.defaultHeroData.GetPreItemCnt( TouchScreen.paramStore ) > 0 )
					{
						// Flips the booster between 0 (off) and 1 (on): a current value of 0 gives
						// (0+1)%2 = 1, and 1 gives (1+1)%2 = 0.
						int chageItemCheck = ( Applet.gameItem.GetPreItem( TouchScreen.paramStore ) + 1 ) % 2;
						Applet.gameItem.SetPreItem( TouchScreen.paramStore, chageItemCheck );
						itemSelect = TouchScreen.paramStore;
						
						if ( chageItemCheck > 0 )
						{
							itemView_tick = 50;
						}
						
						Sound.SetEf( 5, 3 );
					}
					else
					{
						// With none of this booster held, the index is handed over through
						// SetChiper and screen 5 is opened with parameter 3, instead of toggling.
						Applet.SetChiper( 5, TouchScreen.paramStore );
						Applet.changeNextScreenDirect( 5, 1, 0, 3 );
					}
				}
			}
			else if ( Applet.KeyPressCheck( 10 ) )
			{
				// The same CheckAvailRvBtn test gates Paint's drawing of the button, so key 10
				// only acts when the button is visible.
				if ( Applet.netManager.adControl.CheckAvailRvBtn( 1, 0, 0 ) )
				{
					Applet.ChangeMoveTick( -5, 10 );
					Applet.changeNextScreenDirect( 25, 1, 0, 0 );
				}
			}
		}
		
		Applet.KeyPressReset();
	}
	
	/**
	 * Returns 0 while the screen should stay, and -1 or 1 on the frame the exit animation ends.
	 * Images are freed before returning, so the caller must not Paint this view again without
	 * calling init first.
	 */
	public int Update()
	{
		tick++;
		if ( itemView_tick > 0 )
			itemView_tick--;
		
		if ( pictureZoom > 75 )
			pictureZoom--;
		
		if ( pictureZoom < 90)
		{
			if ( pictureRotate > 0)
				pictureRotate--;
			else if ( pictureRotate < 0)
			pictureRotate++;
		}
		
		switch ( runState )
		{
		case STATE_START:
		{
			// tick > 15 means the popup has had 16 frames to slide in before the screen starts
			// accepting input.
			if ( tick > 15 )
			{
				Applet.netManager.adControl.ShowBannerAll();
				changeRunState(STATE_RUN);
			}
		}break;
		
		case STATE_DEC:
		{
			// Holds STATE_DEC for 31 frames before moving to STATE_GO, which then fades the screen
			// to black.
			if ( tick > 30 )
			{
				changeRunState( STATE_GO );
			}
		}break;
		
		case STATE_BACK:
		case STATE_GO:
		{
			if ( tick > 15 )
			{
				Free();
				if ( runState == STATE_BACK )
					return -1;
				else
					return 1;
			}
		}break;
		}
		
		return 0;
	}
	
	/**
	 * Every state change resets tick to 0, and the entry actions below run once per call. Calling
	 * this twice with STATE_DEC would spend two tickets.
	 */
	public void changeRunState(int state)
	{
		tick = 0;
		runState = state;
		
		switch ( runState )
		{
		case STATE_START:
		{
			// Restarts the picture's zoom-in so the intro animation plays again each time the
			// screen opens.
			pictureZoom = 100;
			pictureRotate = 0;
			Load();
		}break;
		
		case STATE_RUN:
		{
			Applet.TouchSetting( 0, 0 );
		}break;
		
		case STATE_DEC:
		{
			CharacterManager.defaultHeroData.AddTicketCnt(-1);
			Applet.SaveFile( 3, CharacterManager.defaultHeroIndex, 0 );
		}break;
		
		case STATE_BACK:
		case STATE_GO:
		{
			Applet.netManager.adControl.HideBannerAd();
		}break;
		}
	}
	
	public void Paint()
	{
		int draw_addX = 0;
		int draw_addY = Graph.lcd_ch-510;
		int now_stageModeCnt = CharacterManager.defaultHeroData.GetCurStageStory();
		int now_stage_starScore = CharacterManager.defaultHeroData.GetStarStory(now_stageModeCnt);
		
		switch ( runState )
		{
		case STATE_START:
		{
			// During STATE_START and STATE_BACK the whole board is shifted sideways by
			// PopupMoveTick. In other states draw_addX stays 0, which keeps the drawing aligned
			// with the touch buttons.
			draw_addX += Applet.PopupMoveTick( 75, 15, tick, 1 );
		}break;
		case STATE_BACK:
		{
			draw_addX += Applet.PopupMoveTick( 75, 15, tick, 2 );
		}break;
		}
		
		Applet.DrawButtonPlus( 0, 0 );
		Graph.DrawImage( imgBoard, Graph.lcd_cw+draw_addX, draw_addY, 0, 0, 0, 1, 0, 0, null);
		
		Graph.DrawImage( Applet.imgTitleBand, Graph.lcd_cw+draw_addX, draw_addY+10, 0, 0, 0, 1, 1, 0, null);
		
		Graph.DrawImage( imgNumber_Level, Graph.lcd_cw+draw_addX+30, draw_addY+10, 10, 0, 0, 2, 1, 0, null);
		Graph.DrawNum( imgNumber_Level, Graph.lcd_cw+draw_addX+40, draw_addY+10, 0, now_stageModeCnt+1, 0, 1, 0, false );
		Graph.DrawImage( imgBoardObj, Graph.lcd_cw+draw_addX, draw_addY+560, 0, 0, 0, 1, 1, 0, null);
		Graph.SetClip( Graph.lcd_cw+draw_addX, draw_addY+545, 520, 370, 1, 1 );
		
		// The picture is clipped to a 520x370 area centred at draw_addY+545, so zoom and rotation
		// never spill outside the frame drawn next.
		Graph.DrawImageRotateZoom( imgBack, Graph.lcd_cw+draw_addX, draw_addY+545, 0, 0, 0, pictureZoom, pictureZoom, 1, 1, pictureRotate, 0, 0, null );
		
		Graph.ResetClip();
		Graph.DrawImageScale( imgBackFrame, Graph.lcd_cw+draw_addX+1, draw_addY+546, 0, 0, 0, 75, 74, 1, 1, 0, 0, null);
		Graph.DrawImage( imgBoardObj, Graph.lcd_cw+draw_addX-260, draw_addY+230, 2, 0, 0, 1, 1, 0, null);
		Graph.DrawImage( imgBoardObj, Graph.lcd_cw+draw_addX-260, draw_addY+740, 1, 0, 0, 1, 1, 0, null);
		// 튜토리얼 모드는 별3개 연출을 하지 않는다
		if ( Applet.gameTutorial.tutorial == 0 )
		{
			int draw_star_x = Graph.lcd_cw+draw_addX-247;
			int draw_star_y = draw_addY+137;
			
			int imgWidth = myImage.getWidth_Image( imgGage, 0 );
			int imgHeight = myImage.getHeight_Image( imgGage, 2 );
			
			Graph.DrawImage( imgGage, draw_star_x-5, draw_star_y, 0, 1, 0, 0, 1, 0, null );
			
			// The gauge fill width depends on stars: 3 or more uses the full image width, 1 gives
			// (0*140)+105 = 105 px, 2 gives 245 px, and 0 draws only the empty gauge. The 140 px
			// step matches the star spacing in the loop below.
			if ( now_stage_starScore >= 3 )
			{
				Graph.DrawImagePart( imgGage, draw_star_x, draw_star_y, imgWidth, imgHeight, 0, 0, 0, 0, 0, 0, 1, 0, null);
			}
			else if ( now_stage_starScore > 0 )
			{
				Graph.DrawImagePart( imgGage, draw_star_x, draw_star_y, (now_stage_starScore-1)*140+105, imgHeight, 0, 0, 0, 0, 0, 0, 1, 0, null);
			}
			
			for ( int i = 0 ; i < 3; i++ )
			{
				// Stars already earned use frame 0 drawn 2 px lower (y+129); unearned ones use
				// frame 1 at y+127.
				if ( i < now_stage_starScore )
					Graph.DrawImage( imgStar, Graph.lcd_cw+draw_addX-143+(140*i), draw_addY+129, 0, 0, 0, 1, 1, 0, null);
				else
					Graph.DrawImage( imgStar, Graph.lcd_cw+draw_addX-143+(140*i), draw_addY+127, 0, 1, 0, 1, 1, 0, null);
			}
			if ( CharacterManager.Check3StarBonusDay(now_stageModeCnt) )
			{
				Graph.DrawImage( imgUiBonus, Graph.lcd_cw+draw_addX+250, draw_addY+250, 0, 0, 0, 1, 1, 0, null);
				int arrayNum_3starBonus = CharacterManager.GetOrder3StarBonusDay(now_stageModeCnt);
				// compensation_3star_story holds two values per bonus entry, read at order*2 and
				// order*2+1. For example, order 2 reads entries 4 and 5.
				Applet.DrawCompensationIcon( Graph.lcd_cw+draw_addX+250, draw_addY+245, 
						CharacterManager.compensation_3star_story[arrayNum_3starBonus<<1], 0, CharacterManager.compensation_3star_story[(arrayNum_3starBonus<<1)+1],10, 15, 1, 1, -2, Applet.imgNumber_chip_middle );
				Graph.DrawImage( Applet.imgGreenBalloon, Graph.lcd_cw+draw_addX+300, draw_addY+315, 0, 0, 0, 1, 1, 2, null);
				Applet.DrawOutlineString( Graph.lcd_cw+draw_addX+300,draw_addY+325,1,1,Applet.color_titleBand_txt, Applet.color_titleBand_outline, (now_stage_starScore<3)?LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_CHALLENGE]:LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SUCCESS],1);
				
				if ( now_stage_starScore == 3 )
				{
					Graph.DrawImage( Applet.imgItemCheckCircle, Graph.lcd_cw+draw_addX+290,draw_addY+200,0,0,0,1,1,0,null);
					Graph.DrawImage( Applet.imgNumber_itemCheck, Graph.lcd_cw+draw_addX+290,draw_addY+200,11,0,0,1,1,0,null);
				}
			}
		}
		// ---------------------------------------------------
		// 미션표시
		int draw_mission_sizeX_start;
		// Each stage uses 11 bytes of missionArray: offset 2 is the mission count, then (type,
		// count) pairs from offset 3. Starting at (count-1)*-40 and stepping 80 px centres the
		// icons. With 3 missions they sit at -80, 0 and +80 from the centre.
		int draw_mission_addX = ( (int)CharacterManager.missionArray[now_stageModeCnt*11+2] - 1 ) * -40 ;
		byte missionType, missionCnt;
		
			draw_mission_sizeX_start = Graph.lcd_cw + draw_addX + draw_mission_addX;
			for ( int i = 0 ; i < (int)CharacterManager.missionArray[now_stageModeCnt*11+2] ; i++ )
			{
				missionType = CharacterManager.missionArray[now_stageModeCnt*11+3+(i*2)];
				missionCnt = CharacterManager.missionArray[now_stageModeCnt*11+4+(i*2)];
				Graph.DrawImage( imgBoardObj, draw_mission_sizeX_start-1, draw_addY + 290, 3, 0, 0, 1, 1, 0, null);
				
				// Mission types 1 to 7 use frames 0 to 6, while 8 to 12 map to frames 12, 10, 11,
				// 7 and 8. Any other type draws only the backing tile and the count.
				switch ( missionType )
				{
				case 1: Graph.DrawImage( Applet.imgBlockSm, draw_mission_sizeX_start, draw_addY + 280, 0, 0, 0, 1, 1, 0, null);break;
				case 2: Graph.DrawImage( Applet.imgBlockSm, draw_mission_sizeX_start, draw_addY + 280, 0, 1, 0, 1, 1, 0, null);break;
				case 3: Graph.DrawImage( Applet.imgBlockSm, draw_mission_sizeX_start, draw_addY + 280, 0, 2, 0, 1, 1, 0, null);break;
				case 4: Graph.DrawImage( Applet.imgBlockSm, draw_mission_sizeX_start, draw_addY + 280, 0, 3, 0, 1, 1, 0, null);break;
				case 5: Graph.DrawImage( Applet.imgBlockSm, draw_mission_sizeX_start, draw_addY + 280, 0, 4, 0, 1, 1, 0, null);break;
				case 6: Graph.DrawImage( Applet.imgBlockSm, draw_mission_sizeX_start, draw_addY + 280, 0, 5, 0, 1, 1, 0, null);break;
				case 7: Graph.DrawImage( Applet.imgBlockSm, draw_mission_sizeX_start, draw_addY + 280, 0, 6, 0, 1, 1, 0, null);break;
				case 8: Graph.DrawImage( Applet.imgBlockSm, draw_mission_sizeX_start, draw_addY + 280, 0, 12, 0, 1, 1, 0, null);break;
				case 9: Graph.DrawImage( Applet.imgBlockSm, draw_mission_sizeX_start, draw_addY + 280, 0, 10, 0, 1, 1, 0, null);break;
				case 10: Graph.DrawImage( Applet.imgBlockSm, draw_mission_sizeX_start, draw_addY + 280, 0, 11, 0, 1, 1, 0, null);break;
				case 11: Graph.DrawImage( Applet.imgBlockSm, draw_mission_sizeX_start, draw_addY + 280, 0, 7, 0, 1, 1, 0, null);break;
				case 12: Graph.DrawImage( Applet.imgBlockSm, draw_mission_sizeX_start, draw_addY + 280, 0, 8, 0, 1, 1, 0, null);break;
				}
				
				Graph.DrawNum( Applet.imgNumber_MissionCnt, draw_mission_sizeX_start, draw_addY + 313, 0, missionCnt, 1, 1, -1, false );
				
				draw_mission_sizeX_start += 80;
			}
		
		int draw_item_size = 140;
		int draw_item_sizeX_start = Graph.lcd_cw + draw_addX - 120;
		int draw_item_sizeY_start = Graph.lcd_ch - 510 + 815;
		int draw_item_addY = 0;
		int itemFrame = 0;
		for ( int i = 0 ; i < 3 ; i++, draw_item_sizeX_start += draw_item_size )
		{
			draw_item_addY = 0;
			// The pressed booster bounces while move_tick is negative for move value 5 and its
			// index. A move_tick of -5 lifts it by 10 px.
			if ( Applet.move_tick < 0 && Applet.moveValue == 5 && Applet.moveParam == i )
				draw_item_addY = 0 + (Applet.move_tick*2);
			
			if ( Applet.gameItem.GetPreItem(i) == 0 )
			{
				itemFrame = 0;
			}
			else
			{
				itemFrame = 1;
			}
			
			Graph.DrawImage( imgItemBtn, draw_item_sizeX_start, draw_item_sizeY_start+draw_item_addY, 0, itemFrame, 0, 1, 1, 0, null);
			Graph.DrawImage( imgBooster, draw_item_sizeX_start, draw_item_sizeY_start+draw_item_addY, 0, i, 0, 1, 1, 0, null);
			Graph.DrawImage( Applet.imgItemCheckCircle, draw_item_sizeX_start+45, (draw_item_sizeY_start+35)+draw_item_addY, 0, 0, 0, 1, 1, 0, null);
			
			if ( CharacterManager.defaultHeroData.GetPreItemCnt(i) > 0 )
			{
				// Counts below 10 use the imgNumber_itemCheck digits. Larger counts switch to
				// imgNumber_chip_middle with -3 spacing, and a count of 0 shows frame 10 instead
				// of a number.
				if ( CharacterManager.defaultHeroData.GetPreItemCnt(i) < 10 )
					Graph.DrawNum( Applet.imgNumber_itemCheck, draw_item_sizeX_start+46, (draw_item_sizeY_start+36)+draw_item_addY, 0, CharacterManager.defaultHeroData.GetPreItemCnt(i), 1, 1, 0, false );
				else
					Graph.DrawNum( Applet.imgNumber_chip_middle, draw_item_sizeX_start+48, (draw_item_sizeY_start+35)+draw_item_addY, 0,
					CharacterManager.defaultHeroData.GetPreItemCnt(i), 1, 1, -3, false );
			}
			else
			{
				Graph.DrawImage( Applet.imgNumber_itemCheck, draw_item_sizeX_start+46, (draw_item_sizeY_start+36)+draw_item_addY, 10, 0, 0, 1, 1, 0, null);
			}
			
			if ( itemFrame > 0 )
			{
				Graph.DrawImage( Applet.imgItemCheckCircle, draw_item_sizeX_start-45, (draw_item_sizeY_start+35)+draw_item_addY, 0, 0, 0, 1, 1, 0, null);
				Graph.DrawImage( Applet.imgNumber_itemCheck, draw_item_sizeX_start-46, (draw_item_sizeY_start+36)+draw_item_addY, 11, 0, 0, 1, 1, 0, null);
			}
		}
		
		if ( itemView_tick > 0 )
		{
			int support_width = 612;
			int support_height;
			// The bar height follows the 50-frame countdown. It grows by 8 px per frame over 49 to
			// 46 (8 up to 32), holds at 40 from 45 to 5, and shrinks by 8 px per frame from 4 to 1
			// (32 down to 8).
			if ( itemView_tick >= 5 )
			{
				if ( itemView_tick <= 45 )
					support_height = 40;
				else
					support_height = 8*(50-itemView_tick);
			}
			else
			{
				support_height = 8*itemView_tick;
			}
			
			PixelOp.set( Applet.gPixelOp, 1, 180, 0xff000000 );
			Graph.FillRect_Ex( Graph.lcd_cw+draw_addX, draw_addY + 390, support_width, support_height, 1, 1, 0, Applet.gPixelOp );
			
			// The explanation text is only drawn once the bar is taller than 30 px, which happens
			// at counts 46, 45 to 5, and 4.
			if ( support_height > 30 )
				Applet.DrawShadowString( Graph.lcd_cw+draw_addX, draw_addY + 392, 1,1,-1,0, SkillBox.preItem_explain[itemSelect] );
		}
		
		Applet.DrawImageScaleByMoveTick( Applet.imgBtnComm, Graph.lcd_cw-60+draw_addX, draw_addY+960, 0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0 );
		Applet.DrawImageScaleByMoveTick( Applet.imgTxtBtnComm, Graph.lcd_cw-60+draw_addX, draw_addY+960,1, 0, 0, 1, 1, 0, null, 16, 0, 0, 0 );
		if ( Applet.netManager.adControl.CheckAvailRvBtn( 1, 0, 0 ) )
		{
			Applet.netManager.adControl.DrawRvBtn( Graph.lcd_cw+draw_addX+190 ,draw_addY+960 ,10, 0, 0, null );
		}
		
		if ( runState == STATE_GO )
		{
			// The STATE_GO fade grows 50 alpha per frame from tick 0, covering the whole screen
			// rather than only the board.
			PixelOp.set( Applet.gPixelOp, 1, tick*50, 0xff000000 );
			Graph.FillRect_Ex( 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp );
		}
	}
}
