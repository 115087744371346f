/*
 * Shows a two-tab popup that lists friend gifts and reward gifts and lets the player claim them by
 * tapping a button on each row. The outer class runs a small state machine (start, run, end),
 * ticked by Update and drawn by Paint, which slides the popup in and out and frees its images on
 * exit. Two list holders, one for friend gifts and one for local plus server gifts, keep fixed
 * arrays of 100 preallocated entries, an encoded item count, scroll layout values, and save and
 * load code. Touch handling is split: the outer TouchSetting registers the tab and close buttons,
 * then hands off to the active tab's list holder, which sets the drag area and maps taps to rows.
 * Counts and entry fields are stored through ClbUtil pack/unpack calls keyed by Applet.testValue,
 * so they must be read and written only through their getters and setters.
 */
package com.ellator.game.animpuz2020.canvas.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.M_Compensation;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.myImage;

/**
 * The View_MessageBox class handles the message box UI component.
 */
public class View_MessageBox
{
	/**
	 * Popup lifecycle states; ChangeState resets tick on each switch, and Update uses tick to time
	 * the 15-tick slide-in and slide-out.
	 */
	public static final int		STATE_START			= 0;
	public static final int		STATE_RUN			= 1;
	public static final int		STATE_END			= 7;
	/**
	 * Holds STATE_START, STATE_RUN or STATE_END; Update checks only the start and end values,
	 * since the run state just waits for input.
	 */
	public int	state;

	// Tabs
	public static final int		TAB_FRIEND_GIFT		= 0;
	public static final int		TAB_GIFT			= 1;
	/**
	 * Tab values match the two navigation buttons' index argument, 0 and 1, registered in
	 * TouchSetting.
	 */
	public static final int		TAB_MAXNUM			= 2;
	public int	tab;
	
	/**
	 * Reward source codes; Paint uses a gift's comp kind as an index into giftFromString and draws
	 * the row only when that index is below the array length.
	 */
	public static final int 	GIFT_FROM_SHOP			= 0;
	public static final int 	GIFT_FROM_OPERATOR		= 1;
	public static final int 	GIFT_FROM_PLAY_RESULT	= 2;
	public static final int		GIFT_FROM_EVENT_RESULT	= 3;
	public static final int		GIFT_FROM_ENTER_ROOM	= 4;
	public static final int		GIFT_FROM_WORK_RESULT	= 5;
	public static final int		GIFT_FROM_WEEK_RESULT	= 6;
	public static final int		GIFT_FROM_FRIEND_GIFT	= 7;
	
	public static final int		GIFT_FROM_MAXNUM		= 8;
	
	/**
	 * Labels indexed by the GIFT_FROM_* codes; entry GIFT_FROM_FRIEND_GIFT is the fallback caption
	 * for friend rows with no usable message.
	 */
	public static String[] giftFromString;

	// Data
	public myImage	imgPopup;
	/**
	 * Both images are loaded together by Load and released together by Free, and Load tests only
	 * imgPopup to decide whether loading is needed.
	 */
	public myImage	imgInner;
	
	// Timer & state
	public int tick;
	/**
	 * tick counts Update calls since the last ChangeState, and InputKey ignores keys while it is
	 * below 5.
	 */
	public int runState;
	
	/**
	 * Each tab's list holder is created once with the view and keeps its entries across openings;
	 * init only resets the scroll position.
	 */
	public MessageBox_FriendGift friendGift = new MessageBox_FriendGift();
	public MessageBox_Gift gift = new MessageBox_Gift();

	/**
	 * Zeroes both list counts. Calling it again later clears every stored gift, so it belongs to
	 * first-time setup only.
	 */
	public void Initialize()
	{
		friendGift.Initialize();
		gift.Initialize();
	}
	
	/**
	 * Prepares a fresh opening: selects the tab, enters STATE_START (which loads images), and
	 * clears both lists' scroll offsets and saved positions.
	 */
	public void init( int _tab)
	{
		ChangeTab( _tab);
		ChangeState( STATE_START);
		
		friendGift.Init();
		gift.Init();
	}
	
	/**
	 * Loads lazily, so a second ChangeState(STATE_START) with images already in memory does not
	 * reload them; ClbUtil.SystemGC runs only after a real load.
	 */
	public void Load()
	{
		if( imgPopup == null)
		{
			imgPopup = ClbLoader.CreateImage(14, 0, 0);
			imgInner = ClbLoader.CreateImage(15, 0, 0);
			
			ClbUtil.SystemGC();
		}
	}
	
	/**
	 * Nulls both fields after deleting the images so that the next Load sees imgPopup as null and
	 * loads them again.
	 */
	public void Free()
	{
		cons.SAFE_DELETE_IMAGE( imgPopup);
		imgPopup = null;
		cons.SAFE_DELETE_IMAGE( imgInner);
		imgInner = null;
		
		ClbUtil.SystemGC();
	}
	
	/**
	 * After the tab changes, Applet.TouchSetting is called so that the touch layout, including the
	 * list drag area and its scroll bounds, is rebuilt for the new tab.
	 */
	public void ChangeTab( int _tab)
	{
		tab = _tab;

		Applet.TouchSetting( 0, 0);
	}
	
	/**
	 * Registers the shared popup buttons, then the active tab's list drag area.
	 * TouchScreen.initTouch comes first so that button_count starts over for this layout.
	 */
	public void TouchSetting( int a, int b)
	{
		int i;
		TouchScreen.initTouch();
		//nav button
		for( i=0; i<2; ++i) 
		{
			// Two 270x85 tab buttons placed side by side around the centre: with i = 0 x is lcd_cw
			// - 135, with i = 1 x is lcd_cw + 135, both at lcd_ch - 355. The last argument is the
			// tab index.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton( 1, i*270 + (Graph.lcd_cw - 135), Graph.lcd_ch - 510 + 155, 270, 85, 1, 2, 0, i);
		}
		// Close button near the popup's top-right corner, in line with the popup origin used by
		// Paint (lcd_ch - 510).
		TouchScreen.SetButton_Clr( Graph.lcd_cw + 310, Graph.lcd_ch - 500);
		
		// Only the visible tab registers its list area, so touch area 1 always describes the list
		// that Paint is drawing.
		if( tab == TAB_FRIEND_GIFT)
			friendGift.TouchSetting();
		else
			gift.TouchSetting();
	}
	
	/**
	 * Only list-row taps are handled here; the tab and close buttons come through InputKey as key
	 * presses.
	 */
	public boolean TouchClick( int _mx, int _my)
	{
		if( tab == TAB_FRIEND_GIFT)
			return friendGift.TouchClick( _mx, _my);
		else
			return gift.TouchClick( _mx, _my);
	}
	
	/**
	 * A zero key means no input. Every other key reaches KeyPressReset at the end, so a press is
	 * used at most once even when it is ignored.
	 */
	public void InputKey( int _key)
	{
		if( _key == 0)
			return;
		
		// Blocks input for the first 5 ticks after any state change, which keeps a press that
		// opened the popup or switched state from acting again straight away.
		if( tick < 5)
			return;

		// While Applet reports its pay menu is active, keys are dropped but still reset.
		if( Applet.CheckTouchMenuPay()==false)
		{
			if( state == STATE_RUN)
			{
				// Key code 17 closes the popup: the close button is removed, the slide-out starts,
				// and Update frees resources once it finishes.
				if( Applet.KeyPressCheck( 17))
				{
					TouchScreen.DeleteClrBtn();
					
					ChangeState( STATE_END);

					Sound.SetEf( 2, 0);
				}
				else if ( Applet.KeyPressCheck( 1))
				{
					// Key code 1 comes from a tab button; TouchScreen.paramStore holds the pressed
					// button's index (0 or 1), which is used directly as the new tab.
					Applet.ChangeMoveTick( -5, 1, TouchScreen.paramStore, true);
					ChangeTab( TouchScreen.paramStore);
				}
			}
		}
		
		// Clears the pressed key whichever branch ran, including the ones that ignored it.
		Applet.KeyPressReset();
	}
	
	//return 1 then exit
	public int Update()
	{
		// Advances the timer first, so that the checks below see the count including this frame.
		++tick;
		
		switch ( state)
		{
		// The slide-in lasts until tick reaches 16, after which run mode starts and touch setup is
		// redone for the list.
		case STATE_START:
			if ( tick > 15)
				ChangeState( STATE_RUN);
			break;

		// After the slide-out, images are freed and 1 is returned so the caller can close the
		// view; between ticks 0 and 15 it returns 0.
		case STATE_END:
			if( tick > 15)
			{
				Free();
				return 1;
			}
			break;
		}
		return 0;
	}

	/**
	 * Resets tick on every switch, including switching to the current state, which restarts the
	 * animation timing and the 5-tick input lock.
	 */
	public void ChangeState( int _state)
	{
		state = _state;
		tick = 0;
		
		switch( state)
		{
		case STATE_START:
			// Entering the start state is the point where popup images are loaded, so Paint can
			// draw from the first frame.
			Load();
			break;

		case STATE_RUN:
			Applet.TouchSetting( 0, 0);
			break;
		}
	}
	
	/**
	 * Draws the frame, tabs, the clipped list for the active tab and its scroll bar. During the
	 * slide animations the whole popup is offset sideways through mx.
	 */
	public void Paint()
	{
		//local object
		int rTempY;
		int mx = Graph.lcd_cw;
		// The popup's top edge sits 510 above the screen centre; the same offset is used by the
		// touch code, so drawing and hit tests line up while mx equals lcd_cw.
		int my = Graph.lcd_ch - 510;
		
		//draw message paper
		if( state == STATE_START)
			mx += Applet.PopupMoveTick( 225-150, 15, tick, 1);
		else if( state == STATE_END)
			mx += Applet.PopupMoveTick( 225-150, 15, tick, 2);
		Graph.DrawImage( imgPopup, mx, my, 0, 0, 0, 1, 0, 0, null);
		
		//draw title
		Applet.DrawTitleBandString( mx, my, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_MESSAGE_BOX]);
		
		//draw tab and title
		if ( tab == 0)
		{
			//left tab
			Graph.DrawImage( imgInner, mx - 135, my + 158, 0, 0, 0, 1, 2, 0, null);
			//right tab
			Graph.DrawImage( imgInner, mx + 135, my + 150, 1, 0, 0, 1, 2, 0, null);
			//left title
			Graph.DrawImage( imgInner, mx - 200, my + 125, 2, 0, 0, 1, 1, 0, null);
			//right title
			Graph.DrawImage( imgInner, mx + 70, my + 120, 5, 0, 0, 1, 1, 0, null);
			
			Applet.DrawOutlineString( mx - 170, my + 125, 0, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
					LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_MESSAGE], 2, 3);
			
			Applet.DrawOutlineString( mx + 100, my + 120, 0, 1, 0xff3d0023, 0xfffffac2, 
					LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_GIFT], 1, 3);
		}
		else
		{
			//left tab
			Graph.DrawImage( imgInner, mx - 135, my + 150, 1, 0, 0, 1, 2, 0, null);
			//right tab
			Graph.DrawImage( imgInner, mx + 135, my + 158, 0, 0, 0, 1, 2, 0, null);
			//left title
			Graph.DrawImage( imgInner, mx - 200, my + 120, 3, 0, 0, 1, 1, 0, null);
			//right title
			Graph.DrawImage( imgInner, mx + 70, my + 125, 4, 0, 0, 1, 1, 0, null);
			
			Applet.DrawOutlineString( mx - 170, my + 120, 0, 1, 0xff3d0023, 0xfffffac2, 
					LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_MESSAGE], 2, 3);

			Applet.DrawOutlineString( mx + 100, my + 130, 0, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
					LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_GIFT], 1, 3);
		}
		
		//draw list bar
		Graph.SetClip( mx, my + 160, 630, 848, 1, 0);
		
		// The list clip (630x848 at my + 160) matches the drag area set in each list holder's
		// TouchSetting, so rows are cut off where scrolling stops responding.
		if( tab == TAB_FRIEND_GIFT)
		{
			short cnt = friendGift.GetListCnt();
			//no message
			if( cnt == 0)
				Applet.DrawLargyOutlineString( mx, my + 560 + 40, 1, 1, 0xffffffff, 0xff000000,
						LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_MESSAGE_NOTHING], 4);
			else
			{
				// A nonzero saved position takes priority over the live drag offset until
				// TouchSetting copies it into the drag state and clears it.
				if ( friendGift.store_list_pos_y == 0)
					rTempY = friendGift.list_start_y + TouchScreen.mTouchArea[1].touchDragMove.y;
				else
					rTempY = friendGift.list_start_y + friendGift.store_list_pos_y;
				
				// Each friend row is list_contents_height (125) below the one before, in the same
				// order as the gifts array.
				for( int i=0; i<cnt; ++i, rTempY += friendGift.list_contents_height)
				{
					Applet.DrawWoodCommonListBar( mx - 1, rTempY, 120, 1, 1, Applet.imgWoodCommonListBar);

					int friend_idx = friendGift.gifts[i].GetFriendIdx();
					int kind = friendGift.gifts[i].GetKind();
					int cnt2 = friendGift.gifts[i].GetCnt();
					
					// Messages shorter than 2 characters, or null, are replaced by the generic
					// friend-gift caption.
					if( friendGift.gifts[i].message != null && friendGift.gifts[i].message.length() >= 2)
					{
						Graph.SetColor( 0xffffff00);
						ClbTextData.DrawMultiLineString( friendGift.gifts[i].message, mx - 205, rTempY - 25, mx + 70, 3,
								0, -1, cons.TEXT_GAP_NORMAL, -1);
					}
					else
					{
						// Falls back to giftFromString[GIFT_FROM_FRIEND_GIFT], so that label must
						// be set before the friend tab is drawn.
						Applet.DrawShadowString( mx - 205, rTempY - 20, 0, 1, 0xffffff00, 0, giftFromString[GIFT_FROM_FRIEND_GIFT]);
					}
					
					//button write
					Applet.DrawImageScaleByMoveTick( Applet.imgBtnComm, mx + 200, rTempY, 0, 1, 0, 1, 
							1, 0, null, 2, i, Applet.moveParam, 0);
					Applet.DrawImageScaleByMoveTick( Applet.imgTxtBtnComm, mx + 200, rTempY, 3, 0, 0, 1, 
							1, 0, null, 2, i, Applet.moveParam, 0);
				}
			}
		}
		else
		{
			// The gift tab shows local gifts first, then server gifts, as one list of GetListCnt()
			// + GetListServerCnt() rows.
			int cnt = gift.GetTotalGiftCnt();

			// No gift
			if( cnt == 0)
			{
				Applet.DrawLargyOutlineString( mx, my + 560 + 40, 1, 1, 0xffffffff, 0xff000000,
						LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_GIFT_NOTHING], 4);
			}
			else
			{
				// Chooses the scroll offset in the same way as the friend tab.
				if ( gift.store_list_pos_y == 0)
					rTempY = gift.list_start_y + TouchScreen.mTouchArea[1].touchDragMove.y;
				else
					rTempY = gift.list_start_y + gift.store_list_pos_y;
					
				// rTempY advances only for drawn rows, so an entry whose comp kind has no label
				// takes up no space on screen.
				for( int i = 0; i < cnt; ++i)
				{
					Applet.DrawWoodCommonListBar( mx - 1, rTempY, 120, 1, 1, Applet.imgWoodCommonListBar);
					
					byte comp_kind, kind;
					int cnt2;
					// Maps the combined index to a source: with 3 local and 2 server gifts, i = 4
					// reads giftServer[4 - 3] = giftServer[1].
					if( i < gift.GetListCnt())
					{
						comp_kind = gift.gifts[i].GetCompKind();
						kind = gift.gifts[i].GetKind();
						cnt2 = gift.gifts[i].GetCnt();
					}
					else
					{
						comp_kind = gift.giftServer[i - gift.GetListCnt()].GetCompKind();
						kind = gift.giftServer[i - gift.GetListCnt()].GetKind();
						cnt2 = gift.giftServer[i - gift.GetListCnt()].GetCnt();
					}
					
					// Comp kind indexes giftFromString, so only codes with a label, currently 0 to
					// 7, get drawn.
					if( comp_kind < giftFromString.length)
					{
						//get reward message
						Applet.DrawLargyShadowString( mx - 180 - 60, rTempY - 20, 0, 1, 0xffffff00, 0, giftFromString[comp_kind]);
						Applet.tempString = M_Compensation.ToString( kind, 0, cnt2, 1);
						Applet.DrawShadowString( mx -180-60, rTempY + 25, 0, 1, Applet.color_titleBand_txt, 0, Applet.tempString);
						
						//get reward button
						Applet.DrawImageScaleByMoveTick( Applet.imgBtnComm, mx + 200, rTempY, 0, 1, 0, 1,
								1, 0, null, 2, i, Applet.moveParam, 0);
						Applet.DrawImageScaleByMoveTick( Applet.imgTxtBtnComm, mx + 200, rTempY, 3, 0, 0, 1,
								1, 0, null, 2, i, Applet.moveParam, 0);
						
						// Moves to the next row only after a row has been drawn (see the loop note
						// above).
						rTempY += gift.list_contents_height;
					}
				}
			}
		}
		
		// Clears the list clip before the scroll bar is drawn, so the bar is not cut off.
		Graph.ResetClip();
		
		//draw scroll
		TouchScreen.mTouchArea[1].DrawScrollBar( 0, 0, 1, true, true);
	}

	/**
	 * Holds friend gifts in a fixed array, with the live entries in slots 0 to count - 1. Deleting
	 * shifts later entries down by copying their values.
	 */
	public class MessageBox_FriendGift
	{
		/**
		 * Capacity of gifts; the count must stay at or below this for every index used here to
		 * stay in the array.
		 */
		public static final int	LIST_MAXNUM		= 100;
		public int	list_start_y;
		public int	list_contents_height;
		public int	curSelect;

		/**
		 * Stored in packed form; always go through GetListCnt and SetListCnt.
		 */
		private short listCnt;
		public int store_list_pos_y;	// for save/load position

		/**
		 * Every slot is filled in the constructor, so code that works on existing entries (Copy,
		 * LoadData) never meets a null slot.
		 */
		public FriendGift[] gifts = new FriendGift[LIST_MAXNUM];

		/**
		 * Unpacks the stored count with Applet.testValue; the key must match the one used by
		 * SetListCnt.
		 */
		public short GetListCnt()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, listCnt);
		}
		public void SetListCnt( short val)
		{
			listCnt = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		
		/**
		 * Preallocates all 100 entries so that loading and deleting can write into existing
		 * objects.
		 */
		public MessageBox_FriendGift()
		{ 
			for( int i=0; i<LIST_MAXNUM; ++i)
				gifts[i] = new FriendGift();
		}
		
		//only do in first game start
		public void Initialize()
		{
			// Resets only the count; old entries stay in their slots but are outside the live
			// range.
			SetListCnt( (short) 0);
		}
		
		//only do in view_messgebox
		public void Init()
		{
			// Clears the scroll start and the saved position; TouchSetting sets list_start_y again
			// before any list is drawn.
			list_start_y = 0;
			store_list_pos_y = 0;
		}
		
		/**
		 * Record layout: a short count followed by that many FriendGift records, in array order.
		 * LoadData reads them back in the same order.
		 */
		public int SaveData( )
		{
			short cnt = GetListCnt();
			
			ClbRms.writeShort( cnt);	// list count
			for( short i=0; i<cnt; ++i)
				gifts[i].SaveData();
			
			return 1;
		}
		
		// create
		public int LoadData( )
		{
			// The count read here controls how many records are read next, so a stored count above
			// LIST_MAXNUM would go past the array.
			short cnt = (short)ClbRms.readShort();
			SetListCnt( cnt);	//list sum
			
			for( short i=0; i<cnt; ++i)
				gifts[i].LoadData();

			return 1;
		}
		
		//return int
		public int ApplyGift( int _idx) //_idx > list item index
		{
			// Out-of-range indexes return 0 and change nothing. On success the reward is applied,
			// then the entry is removed and the ones after it move up one slot.
			short cnt = GetListCnt();
			
			if( _idx < 0 || _idx >= cnt)
				return 0;
			
			byte kind = gifts[_idx].GetKind();
			int value = gifts[_idx].GetCnt();
			
			// Uses the shared Applet.tempCompensation as a scratch object: Set loads kind and
			// amount, and Apply grants them.
			Applet.tempCompensation.Set( kind, 0, value);
			Applet.tempCompensation.Apply( true, true);
			
			//delete item from list
			DeleteGift( _idx);
			
			return 1;
		}
		
		//return int
		public int ApplyGiftAll()
		{
			// Returns 0 for an empty list. Otherwise each entry is applied with a false second
			// flag, unlike the single-item path, and the count is then set to zero.
			short cnt = GetListCnt();
			
			if( cnt <= 0)
				return 0;
			
			// Entries are applied in list order; the slots are not cleared, only the count is.
			for( int i=0; i<cnt; ++i)
			{
				byte kind = gifts[i].GetKind();
				int value = gifts[i].GetCnt();
				
				Applet.tempCompensation.Set( kind, 0, value);
				Applet.tempCompensation.Apply( true, false);
			}
			
			//delete item from list
			SetListCnt( (short) 0);
			
			return 1;
		}
		
		//apply gift
		public int ApplyGiftBySeq( int _seq)
		{
			// Searches by sequence id and applies the first match; returns 0 when no live entry
			// has that seq.
			short cnt = GetListCnt();
			
			for( int i=0; i<cnt; ++i)
				if( gifts[i].GetSeq() == _seq)
					return ApplyGift( i);
			
			return 0;
		}

		//send gift
		public int SendGift( int _idx)
		{
			short cnt = GetListCnt();
			
			if( _idx >= 0 && _idx < cnt)
			{
				return 1;
			}
			
			return 0;
		}
		
		//send all gifts
		public int SendGiftAll()
		{
			short cnt = GetListCnt();
			
			if(  cnt <= 0)
				return 0;
			
			return 1;
		}

		//set list
		public boolean SetGifts( FriendGift[] newGifts)
		{
			// Stores the given objects by reference, dropping null elements. For example, {a,
			// null, b} gives slots 0 and 1 and a count of 2. More than 100 non-null items throws
			// ArrayIndexOutOfBoundsException.
			if( newGifts == null)
				return false;
			
			int size = 0;
			int i, len = newGifts.length;
			// Nulls are skipped without leaving gaps, so the live range stays packed from slot 0.
			for( i=0; i<len; ++i)
				if( newGifts[i] != null)
					gifts[size++] = newGifts[i];
			SetListCnt( (short) size);
			
			return true;
		}
		
		//add gift
		public boolean AddGift( FriendGift _iGift)
		{
			// Null is rejected with false. Otherwise the caller's object replaces the preallocated
			// slot at the current count, so later changes to that object show in the list.
			if( _iGift == null)
				return false;
			
			short cnt = GetListCnt();
			// There is no capacity check here; when the count is already 100, this index is past
			// the end of the array.
			gifts[cnt] = _iGift;
			SetListCnt( (short) (cnt+1));
			
			return true;
		}
		
		public boolean AddGift( int _friend_idx, int _kind, int _cnt, int _comp_kind, String _fid, String _msg)
		{
			return AddGift( _friend_idx, _kind, _cnt, _comp_kind, ClbUtil.CurrentTimeMs(), _fid, _msg);
		}
		
		// only reports whether there is room; the list is not changed
		public boolean AddGift( int _friend_idx, int _kind, int _cnt, int _comp_kind, long _time, String _fid, String _msg)
		{
			short cnt = GetListCnt();
			if( cnt >= LIST_MAXNUM)
				return false;
			
			return true;
		}
		
		//delete gift
		public boolean DeleteGift( int _idx)
		{
			// Returns false for an index outside 0 to count - 1. Example: count 4, delete 1 copies
			// slot 2 into 1 and slot 3 into 2, then sets the count to 3; slot 3 keeps its old
			// values outside the live range.
			short cnt = GetListCnt();
			
			if( _idx < 0 || cnt <= _idx)
				return false;
			
			// Copies field values instead of swapping references, so each slot keeps its own
			// object and no two slots share one.
			for( int i=_idx; i<cnt-1; ++i)
				gifts[i].Copy( gifts[i+1]);
			SetListCnt( (short) (cnt-1));
			
			return true;
		}
		
		public void TouchSetting()
		{
			// The drag area's origin and size match the list clip in Paint: centred on lcd_cw, 160
			// below the popup top, 630x848.
			TouchScreen.mTouchArea[1].SetTouchDragArea( 1, Graph.lcd_cw, Graph.lcd_ch - 510+160, 630, 848,
					1, 0, 0, 0);
			TouchScreen.dragTime = 50;

			TouchScreen.touchArea_count = 2;
			
			short listCnt = GetListCnt();
			// Six rows fit without scrolling; only rows beyond six add scroll range.
			int append_cnt = listCnt - 6;
			if( append_cnt < 0)	
				append_cnt = 0;
			
			list_contents_height = 125;
			list_start_y = Graph.lcd_ch - 510+240;

			// Scroll limits run from -125 per extra row up to 0. For example, 10 gifts give 4
			// extra rows and a limit of -500.
			TouchScreen.mTouchArea[1].minmax_height.x = -list_contents_height * ( append_cnt);
			TouchScreen.mTouchArea[1].minmax_height.y = 0;
			
			// Restores a saved scroll position once by writing it into both the live drag offset
			// and the current drag, then clears it so that later layouts start from the drag
			// state.
			if ( store_list_pos_y != 0)
			{
				TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].curDrag.y = store_list_pos_y;
				store_list_pos_y = 0;
			}
		}
		
		public boolean TouchClick( int _mx, int _my)
		{
			if( TouchScreen.touchArea_value == 1)	//list click
			{
				//calculate click
				int rTempY = (_my -(list_start_y - (list_contents_height>>1) + TouchScreen.mTouchArea[1].curDrag.y));
				// The first row spans from half a row above list_start_y (plus drag). Example:
				// list_start_y 370, drag 0, tap y 500 gives 500 - 308 = 192, and 192 / 125 = row
				// 1. Integer division rounds toward zero, so taps up to a row above the list also
				// give 0.
				int item_idx = rTempY / list_contents_height;
				
				short cnt = GetListCnt();
				
				if ( item_idx >= 0 && item_idx < cnt)
				{
					// Only taps within the button's horizontal span count; 115 to 285 right of
					// centre covers the button drawn at mx + 200.
					if ( _mx > Graph.lcd_cw + 115 && _mx < Graph.lcd_cw + 285)
					{
						// Vertical check against the row centre: in the example, 500 - 125 = 375
						// and 375 - 370 = 5, which is within ±40. This check also rejects the
						// above-list taps that the division maps to row 0.
						rTempY = _my - ( list_contents_height * item_idx);
						if ( rTempY - ( list_start_y + TouchScreen.mTouchArea[1].curDrag.y) > -40
								&& rTempY - ( list_start_y + TouchScreen.mTouchArea[1].curDrag.y) < 40)
						{
							Applet.ChangeMoveTick( -5, 2, item_idx);

							SendGift( item_idx);
						
							Applet.KeyPressReset();
							
							return true;
						}
					}
				}
			}
			return false;
		}
	}
	
	/**
	 * One friend gift entry. The numeric fields are kept packed through ClbUtil; fid and message
	 * are plain strings.
	 */
	public class FriendGift
	{
		/**
		 * These fields hold packed values; only the getters and setters convert to and from the
		 * real values.
		 */
		private short friend_idx;
		private byte kind;
		private int cnt;
		private byte comp_kind; //ex> event gift, level up reward, etc
		private int seq;
		private long time;

		public String fid;
		public String message;
		
		/**
		 * Every getter unpacks with Applet.testValue, and every setter packs with it, so a field
		 * written under one key must be read under the same key.
		 */
		public short GetFriendIdx()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, friend_idx);
		}
		public void SetFriendIdx( short val)
		{
			friend_idx = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		public byte GetKind()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, kind);
		}
		public void SetKind( byte val)
		{
			kind = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		public int GetCnt()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, cnt);
		}
		public void SetCnt( int val)
		{
			cnt = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		public byte GetCompKind()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, comp_kind);
		}
		public void SetCompKind( byte val)
		{
			comp_kind = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		public int GetSeq()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, seq);
		}
		public void SetSeq( int val)
		{
			seq = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		public long GetTime()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, time);
		}
		public void SetTime( long val)
		{
			time = ClbUtil.PackValueCipher( Applet.testValue, val);
		}

		/**
		 * Narrows friend index to short, and kind and comp kind to byte, before packing; values
		 * outside those ranges are truncated by the casts.
		 */
		public void Set( int _friend_idx, int _kind, int _cnt, int _comp_kind, int _seq, long _time, String _fid, String _msg)
		{
			SetFriendIdx( (short) _friend_idx);
			SetKind( (byte) _kind);
			SetCnt( _cnt);
			SetCompKind( (byte) _comp_kind);
			SetSeq( _seq);
			SetTime( _time);
			
			fid = _fid;
			message = _msg;
		}
		
		/**
		 * Writes the packed fields directly, without unpacking them, and LoadData assigns them
		 * back the same way, so values stay in packed form on disk and in memory.
		 */
		public void SaveData( )
		{
			// The field order here (friend_idx, kind, cnt, comp_kind, seq, time, fid, message)
			// must match LoadData exactly, since the record has no field tags.
			ClbRms.writeShort( friend_idx);
			ClbRms.writeByte( kind);
			ClbRms.writeInt( cnt);
			ClbRms.writeByte( comp_kind);
			ClbRms.writeInt( seq);
			ClbRms.writeLong( time);
			
			// Each string is stored as a one-byte length (at most 255) followed by its bytes, and
			// the length is cast to byte; a null string is stored as empty. LoadData reads the
			// length back as unsigned.
			byte[] temp = ( fid != null ? fid : "").getBytes();
			int temp_len = Math.min( temp.length, 0xFF);
			ClbRms.writeByte( (byte) temp_len);
			ClbRms.writeByteArray( temp, 0, temp_len);
			
			temp = ( message != null ? message : "").getBytes();
			temp_len = Math.min( temp.length, 0xFF);
			ClbRms.writeByte( (byte) temp_len);
			ClbRms.writeByteArray( temp, 0, temp_len);
		}
		
		/**
		 * Reads fields in the order SaveData wrote them; the two strings follow, each as a length
		 * byte and then that many bytes.
		 */
		public void LoadData( )
		{
			// Assigns packed values directly, matching SaveData, which wrote them unconverted.
			friend_idx = (short) ClbRms.readShort();
			kind = (byte) ClbRms.readByte();
			cnt = ClbRms.readInt();
			comp_kind = (byte) ClbRms.readByte();
			seq = ClbRms.readInt();
			time = ClbRms.readLong();
			
			// Text is decoded with the platform default charset, which is also the one used by
			// getBytes in SaveData.
			int temp_size = ClbRms.readByte();
			byte[] temp = new byte[temp_size];
			ClbRms.readByteArray( temp, 0, temp_size);
			fid = new String( temp);
			
			temp_size = ClbRms.readByte();
			temp = new byte[temp_size];
			ClbRms.readByteArray( temp, 0, temp_size);
			message = new String( temp);
		}
		
		/**
		 * Copies packed fields as they are, so no unpack and repack happens; the strings are
		 * shared with the source.
		 */
		public void Copy( FriendGift other)
		{
			this.friend_idx = other.friend_idx;
			this.kind = other.kind;
			this.cnt = other.cnt;
			this.comp_kind = other.comp_kind;
			this.seq = other.seq;
			this.time = other.time;
			
			this.fid = other.fid;
			this.message = other.message;
		}
	}
	
	/**
	 * Holds two gift lists with 100 slots each: gifts is local and persisted, and giftServer is
	 * filled from outside. The UI shows them as one list, local entries first.
	 */
	public class MessageBox_Gift
	{
		public static final int	LIST_MAXNUM		= 100;
		public int	list_start_y;
		public int	list_contents_height;
		public int	curSelect;

		private short listCnt;
		/**
		 * Packed count of live giftServer entries, used in the same way as listCnt.
		 */
		private short listServerCnt;

		public int store_list_pos_y;	// for save/load position

		/**
		 * Entries are positioned by slot index; each Gift's order field is kept equal to its slot
		 * by RefreshOrder after deletes.
		 */
		public Gift[] gifts = new Gift[LIST_MAXNUM];
		/**
		 * Server entries have their own count and order and come after the local entries in the
		 * combined row index.
		 */
		public GiftServer[] giftServer = new GiftServer[LIST_MAXNUM];

		public short GetListCnt()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, listCnt);
		}
		public void SetListCnt( short val)
		{
			listCnt = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		
		public short GetListServerCnt()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, listServerCnt);
		}
		public void SetListServerCnt( short val)
		{
			listServerCnt = ClbUtil.PackValueCipher( Applet.testValue, val);
		}

		/**
		 * Row count for drawing and touch; at most 200 when both lists are full.
		 */
		public int GetTotalGiftCnt()
		{
			return GetListCnt() + GetListServerCnt();
		}

		/**
		 * Preallocates every slot in both arrays so that Set, Copy and LoadData always have an
		 * object to write into.
		 */
		public MessageBox_Gift()
		{ 
			for( int i=0; i<LIST_MAXNUM; ++i)
			{
				gifts[i] = new Gift();
				giftServer[i] = new GiftServer();
			}
		}
		
		//only do in first game start
		public void Initialize()
		{
			SetListCnt( (short) 0);
			SetListServerCnt( (short) 0);
		}
		
		//only do in view_messgebox
		public void Init()
		{
			list_start_y = 0;
			store_list_pos_y = 0;
		}
		
		/**
		 * Only the local gifts list is written; giftServer is not part of this record.
		 */
		public int SaveData( )
		{
			short cnt = GetListCnt();
			
			// Record layout: a short count, then that many Gift records; LoadData must read the
			// same layout back.
			ClbRms.writeShort( cnt);	// list count
			for( short i=0; i<cnt; ++i)
				gifts[i].SaveData();
			
			return 1;
		}
		
		// create
		public int LoadData( )
		{
			short cnt = (short)ClbRms.readShort();
			SetListCnt( cnt);	//list sum
			
			for( short i=0; i<cnt; ++i)
				gifts[i].LoadData();

			return 1;
		}
		
		//return int
		public int ApplyMessageGift( int _idx) //_idx > list item index
		{
			// On success the reward is applied, the entry removed, and the save file written, so a
			// claimed local gift is not stored again.
			short cnt = GetListCnt();
			
			if( _idx < 0 || _idx >= cnt)
				return 0;
			
			byte kind = gifts[_idx].GetKind();
			int value = gifts[_idx].GetCnt();
			
			Applet.tempCompensation.Set( kind, 0, value);
			Applet.tempCompensation.Apply( true, true);
			
			//delete item from list
			DeleteGift( _idx);
			// Saves only after the delete, so the stored list already leaves out the claimed item.
			Applet.SaveFile( 10, 0, 0);
			
			return 1;
		}
		
		//return int
		public int ApplyMessageServerGift( int _idx) //_idx > list item index
		{
			// Same as the local path but for giftServer, and it does not write the save file.
			short cnt = GetListServerCnt();
			
			if( _idx < 0 || _idx >= cnt)
				return 0;
			
			byte kind = giftServer[_idx].GetKind();
			int value = giftServer[_idx].GetCnt();
			
			Applet.tempCompensation.Set( kind, 0, value);
			Applet.tempCompensation.Apply( true, true);
			
			//delete item from list
			DeleteGiftServer( _idx);
			
			return 1;
		}
		
		//apply server gift
		public int ApplyServerGiftBySeq( int _seq)
		{
			// Returns 0 when no live server entry has this seq; otherwise it applies the first
			// match.
			short cnt = GetListServerCnt();
			
			for( int i=0; i<cnt; ++i)
				if( giftServer[i].GetSeq() == _seq)
					return ApplyMessageServerGift( i);
			
			return 0;
		}

		//send server gift
		public int SendServerGift( int _idx)
		{
			short cnt = GetListServerCnt();
			
			if( _idx >= 0 && _idx < cnt)
			{
				return 1;
			}
			
			return 0;
		}

		//reOrder gift->order
		public void RefreshOrder()
		{
			// After this runs, each live entry's order equals its slot index (0, 1, 2, ...).
			short cnt = GetListCnt();
			for( short i=0; i<cnt; ++i)
				gifts[i].SetOrder( i);
		}
		
		//reOrder giftServer->order
		public void RefreshOrderServer()
		{
			short cnt = GetListServerCnt();
			for( short i=0; i<cnt; ++i)
				giftServer[i].SetOrder( i);
		}
		
		//set list
		public boolean SetGifts( Gift[] newGifts)
		{
			// Same rules as the friend list's SetGifts: references are kept, nulls are dropped,
			// and the result is packed from slot 0.
			if( newGifts == null)
				return false;
			
			int size = 0;
			int i, len = newGifts.length;
			for( i=0; i<len; ++i)
				if( newGifts[i] != null)
					gifts[size++] = newGifts[i];
			SetListCnt( (short) size);
			
			return true;
		}
		
		//add gift
		public boolean AddGift( Gift _iGift)
		{
			// Stores the caller's object in the next slot without a capacity check, unlike the
			// field-based AddGift below.
			if( _iGift == null)
				return false;
			
			short cnt = GetListCnt();
			gifts[cnt] = _iGift;
			SetListCnt( (short) (cnt+1));
			
			return true;
		}
		
		public boolean AddGift( int _order, int _kind, int _cnt, int _comp_kind, String _str)
		{
			return AddGift( _order, _kind, _cnt, _comp_kind, ClbUtil.CurrentTimeMs(), _str);
		}
		
		//_comp_kind > ex) reward result, play result ...
		public boolean AddGift( int _order, int _kind, int _cnt, int _comp_kind, long _time, String _str)
		{
			// Returns false when full. Otherwise it fills the preallocated slot in place and grows
			// the count, so no new object is created.
			short cnt = GetListCnt();
			if( cnt >= LIST_MAXNUM)
				return false;
			
			// Order is taken from the caller; it is not tied to the slot until a delete triggers
			// RefreshOrder.
			gifts[cnt].Set( _order, _kind, _cnt, _comp_kind, _time, _str);
			SetListCnt( (short) (cnt+1));
			
			return true;
		}
		
		//delete gift
		public boolean DeleteGift( int _idx)
		{
			short cnt = GetListCnt();
			
			if( _idx < 0 || cnt <= _idx)
				return false;
			
			// Shifts later entries down one slot by copying values; RefreshOrder then renumbers
			// them so order matches the new positions.
			for( int i=_idx; i<cnt-1; ++i)
				gifts[i].Copy( gifts[i+1]);
			SetListCnt( (short) (cnt-1));
			
			// reOrder
			RefreshOrder();
			
			return true;
		}
		
		//set list
		public boolean SetGiftServer( GiftServer[] newGifts)
		{
			// Replaces the server list by reference with nulls removed; more than 100 non-null
			// items throws ArrayIndexOutOfBoundsException.
			if( newGifts == null)
				return false;
			
			int size = 0;
			int i, len = newGifts.length;
			for( i=0; i<len; ++i)
				if( newGifts[i] != null)
					giftServer[size++] = newGifts[i];
			SetListServerCnt( (short) size);
			
			return true;
		}
		
		//add gift
		public boolean AddGiftServer( GiftServer _iGift)
		{
			if( _iGift == null)
				return false;
			
			// No capacity check: the caller's object is placed directly in the slot at the current
			// server count.
			short cnt = GetListServerCnt();
			giftServer[cnt] = _iGift;
			SetListServerCnt( (short) (cnt+1));
			
			return true;
		}
		
		public boolean AddGiftServer( int _order, int _kind, int _cnt, int _comp_kind, int _seq, int _cat, String _str)
		{
			return AddGiftServer( _order, _kind, _cnt, _comp_kind, _seq, _cat, ClbUtil.CurrentTimeMs(), _str);
		}
		
		//_comp_kind > ex) reward result, play result ...
		public boolean AddGiftServer( int _order, int _kind, int _cnt, int _comp_kind, int _seq, int _cat, long _time, String _str)
		{
			// Returns false at 100 server entries; otherwise it writes into the existing slot and
			// increments the server count.
			short cnt = GetListServerCnt();
			if( cnt >= LIST_MAXNUM)
				return false;
			
			giftServer[cnt].Set( _order, _kind, _cnt, _comp_kind, _seq, _cat, _time, _str);
			SetListServerCnt( (short) (cnt+1));
			
			return true;
		}
		
		//delete gift
		public boolean DeleteGiftServer( int _idx)
		{
			short cnt = GetListServerCnt();
			
			if( _idx < 0 || cnt <= _idx)
				return false;
			
			// Same shift and renumber as DeleteGift, applied to the server list and its count.
			for( int i=_idx; i<cnt-1; ++i)
				giftServer[i].Copy( giftServer[i+1]);
			SetListServerCnt( (short) (cnt-1));
			
			// reOrder
			RefreshOrderServer();
			
			return true;
		}
		
		public void TouchSetting()
		{
			TouchScreen.mTouchArea[1].SetTouchDragArea( 1, Graph.lcd_cw, Graph.lcd_ch - 510+160, 630, 848,
					1, 0, 0, 0);
			TouchScreen.dragTime = 50;

			TouchScreen.touchArea_count = 2;
			
			// Scroll range covers both lists together, because Paint draws them as one list.
			int listCnt = GetListCnt() + GetListServerCnt();
			int append_cnt = listCnt - 6;
			if( append_cnt < 0)	
				append_cnt = 0;
			
			list_contents_height = 125;
			list_start_y = Graph.lcd_ch - 510+240;

			// Same limit formula as the friend tab; for example, 5 local and 4 server gifts give 3
			// extra rows and -375.
			TouchScreen.mTouchArea[1].minmax_height.x = -list_contents_height * ( append_cnt);
			TouchScreen.mTouchArea[1].minmax_height.y = 0;
			
			if ( store_list_pos_y != 0)
			{
				TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].curDrag.y = store_list_pos_y;
				store_list_pos_y = 0;
			}
		}
		
		public boolean TouchClick( int _mx, int _my)
		{
			if( TouchScreen.touchArea_value == 1)	//list click
			{
				//calculate click
				int rTempY = (_my -(list_start_y - (list_contents_height>>1) + TouchScreen.mTouchArea[1].curDrag.y));
				int item_idx = rTempY / list_contents_height;
				
				// The hit test works on the combined row index; the branch below splits it back
				// into local and server parts.
				int cnt = GetListCnt() + GetListServerCnt();
				
				if ( item_idx >= 0 && item_idx < cnt)
				{
					if ( _mx > Graph.lcd_cw + 115 && _mx < Graph.lcd_cw + 285)
					{
						rTempY = _my - ( list_contents_height * item_idx);
						if ( rTempY - ( list_start_y + TouchScreen.mTouchArea[1].curDrag.y) > -40
								&& rTempY - ( list_start_y + TouchScreen.mTouchArea[1].curDrag.y) < 40)
						{
							Applet.ChangeMoveTick( -5, 2, item_idx);

							// Rows below GetListCnt() are local and are claimed at once; later
							// rows map to giftServer at item_idx - GetListCnt() (for example, 3
							// local gifts make row 3 server entry 0).
							if ( item_idx < GetListCnt())
								ApplyMessageGift( item_idx);
							else
								SendServerGift( item_idx - GetListCnt());
						
							Applet.KeyPressReset();
							
							return true;
						}
					}
				}
			}
			return false;
		}
	}
	
	/**
	 * A locally stored reward entry whose numeric fields are held in packed form, like FriendGift
	 * but without seq or strings.
	 */
	public class Gift
	{
		private short order;
		private byte kind;
		private int cnt;
		private byte comp_kind; //ex> event gift, level up reward, etc
		private long time;
		
		public short GetOrder()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, order);
		}
		public void SetOrder( short val)
		{
			order = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		public byte GetKind()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, kind);
		}
		public void SetKind( byte val)
		{
			kind = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		public int GetCnt()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, cnt);
		}
		public void SetCnt( int val)
		{
			cnt = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		public byte GetCompKind()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, comp_kind);
		}
		public void SetCompKind( byte val)
		{
			comp_kind = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		public long GetTime()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, time);
		}
		public void SetTime( long val)
		{
			time = ClbUtil.PackValueCipher( Applet.testValue, val);
		}

		/**
		 * The text argument is not stored; only the numeric fields are packed, with order, kind
		 * and comp kind narrowed by casts.
		 */
		public void Set( int _order, int _kind, int _cnt, int _comp_kind, long _time, String _str)
		{
			SetOrder( (short) _order);
			SetKind( (byte) _kind);
			SetCnt( _cnt);
			SetCompKind( (byte) _comp_kind);
			SetTime( _time);
		}
		
		/**
		 * Field order is order, kind, cnt, comp_kind, time, written in packed form; LoadData must
		 * read in the same sequence.
		 */
		public void SaveData( )
		{
			ClbRms.writeShort( order);
			ClbRms.writeByte( kind);
			ClbRms.writeInt( cnt);
			ClbRms.writeByte( comp_kind);
			ClbRms.writeLong( time);
		}
		
		/**
		 * Restores packed values directly, so no conversion takes place here.
		 */
		public void LoadData( )
		{
			order = (short) ClbRms.readShort();
			kind = (byte) ClbRms.readByte();
			cnt = ClbRms.readInt();
			comp_kind = (byte) ClbRms.readByte();
			time = ClbRms.readLong();
		}
		
		/**
		 * Copies the packed values as they are, for DeleteGift's shift-down.
		 */
		public void Copy( Gift other)
		{
			this.order = other.order;
			this.kind = other.kind;
			this.cnt = other.cnt;
			this.comp_kind = other.comp_kind;
			this.time = other.time;
		}
	}
	
	/**
	 * A reward entry from the server list. It adds a seq used by ApplyServerGiftBySeq and a cat
	 * field, both packed like the others.
	 */
	public class GiftServer
	{
		private short order;
		private byte kind;
		private int cnt;
		private byte comp_kind; //ex> event gift, level up reward, etc
		private int seq;
		private long time;
		/**
		 * Packed byte; Set narrows the int argument with a cast before packing.
		 */
		private byte cat;
		
		public short GetOrder()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, order);
		}
		public void SetOrder( short val)
		{
			order = ClbUtil.PackValueCipher( Applet.testValue, val);
		}

		public byte GetKind()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, kind);
		}
		public void SetKind( byte val)
		{
			kind = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		public int GetCnt()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, cnt);
		}
		public void SetCnt( int val)
		{
			cnt = ClbUtil.PackValueCipher( Applet.testValue, val);
		}
		public byte GetCompKind()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, comp_kind);
		}
		public void SetCompKind( byte val)
		{
			comp_kind = ClbUtil.PackValueCipher( Applet.testValue, val);
		}

		public int GetSeq()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, seq);
		}
		public void SetSeq( int val)
		{
			seq = ClbUtil.PackValueCipher( Applet.testValue, val);
		}

		public byte GetCat()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, cat);
		}
		public void SetCat( byte val)
		{
			cat = ClbUtil.PackValueCipher( Applet.testValue, val);
		}

		public long GetTime()
		{
			return ClbUtil.GetUnpackValueCipher( Applet.testValue, time);
		}
		public void SetTime( long val)
		{
			time = ClbUtil.PackValueCipher( Applet.testValue, val);
		}

		public void Set( int _order, int _kind, int _cnt, int _comp_kind, int _seq, int _cat, long _time, String _str)
		{
			SetOrder( (short) _order);
			SetKind( (byte) _kind);
			SetCnt( _cnt);
			SetCompKind( (byte) _comp_kind);
			SetSeq( _seq);
			SetCat( (byte) _cat);
			SetTime( _time);
		}
		
		/**
		 * Writes seq and cat between comp_kind and time, so this layout differs from Gift's and
		 * LoadData must follow it field for field.
		 */
		public void SaveData( )
		{
			ClbRms.writeShort( order);
			ClbRms.writeByte( kind);
			ClbRms.writeInt( cnt);
			ClbRms.writeByte( comp_kind);

			ClbRms.writeInt( seq);
			ClbRms.writeByte( cat);
			ClbRms.writeLong( time);
		}
		
		/**
		 * Reads in the same order as SaveData: order, kind, cnt, comp_kind, seq, cat, time.
		 */
		public void LoadData( )
		{
			order = (short) ClbRms.readShort();
			kind = (byte) ClbRms.readByte();
			cnt = ClbRms.readInt();
			comp_kind = (byte) ClbRms.readByte();

			seq = ClbRms.readInt();
			cat = (byte) ClbRms.readByte();
			time = ClbRms.readLong();
		}
		
		/**
		 * Copies every packed field, including seq and cat, so that entries shifted by
		 * DeleteGiftServer can still be found by seq.
		 */
		public void Copy( GiftServer other)
		{
			this.order = other.order;
			this.kind = other.kind;
			this.cnt = other.cnt;
			this.comp_kind = other.comp_kind;

			this.seq = other.seq;
			this.cat = other.cat;
			
			this.time = other.time;
		}
	}
}
