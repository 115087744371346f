/*
 * Drives a two-page calendar album: a year page of twelve month tiles and a month page with a day
 * grid and a swipeable strip of day pictures. Update runs a state machine where START, OUT and END
 * each wait 10 ticks; OUT flips the page and restarts, END frees all images and returns 1 to the
 * caller. TouchSetting registers the buttons whose parameters (month or day index) InputKey reads
 * back, and the progress count from Applet.GetCDataIndex2(0) limits which months and days open.
 * ChangeMonth and ChangeDay keep curMonth, curDay and the previous, current and next day pictures
 * in step, and Paint draws from all of this state.
 */
package com.ellator.game.animpuz2020.canvas.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class View_Album {
	
	public final static int STATE_START = 			0;
	public final static int STATE_RUN = 			1;
	public final static int STATE_OUT = 			2;
	public final static int STATE_END = 			3;
	
	public final static int PAGE_ALBUM_SEL = 		0;
	public final static int PAGE_ALBUM_MOVE = 		1;
	
	public int state, tick;

	public int nextGallery = -1;
	public int infoTick = 0;
	
	public int page;
	
	public myImage imgBack, imgBackPre, imgBackNext;
	public myImage imgBackFrame;
	public myImage imgBoardTop, imgBoardBottom;
	public myImage imgTitleYear;
	public myImage imgNumberLargy;
	public myImage imgWeekName, imgWeekLine;
	public myImage imgMonthName, imgMonthNameMiddle;
	public myImage imgNumberMiddle;
	public myImage imgNumberMonth;
	public myImage imgMonthSelect;
	
	/**
	 * Zero-based month index (0 to 11); init sets -1 until a month tile is chosen, and curDay is
	 * the zero-based day within that month.
	 */
	public int curMonth;
	public int curDay;
	/**
	 * Signed slide offset that Paint multiplies by 50 px; set to ±10 after a day change and ±5 for
	 * a bounce at a limit, then stepped one toward 0 per RUN frame.
	 */
	public int albumMoveTick = 0;
	public int list_start_x;

	/**
	 * ChangePage to the selection page does not read curMonth, so resetting curMonth after it is
	 * fine.
	 */
	public void init() {
		ChangePage(PAGE_ALBUM_SEL);
		ChangeState(STATE_START);
		curMonth = -1;
		curDay = 0;
		Load();		
	}

	public void Load() {
		// The guard tests imgBack, which only ChangeDay assigns and Free clears, so loading is
		// skipped only while a day picture is held.
		if (imgBack != null)
			return;
		
		imgBackFrame = ClbLoader.CreateImage(413, 0, 0);
		imgBoardTop = ClbLoader.CreateImage(401, 0, 0);
		imgBoardBottom = ClbLoader.CreateImage(400, 0, 0);
		imgTitleYear = ClbLoader.CreateImage(402, 0, 0);
		imgNumberLargy = ClbLoader.CreateImage(406, 0, 0);
		imgNumberMonth = ClbLoader.CreateImage(408, 15, 0);
		imgNumberMiddle = ClbLoader.CreateImage(410, 0, 0);
		// Languages 3 and 2 share the month-name sheets but use their own week and selection
		// sheets; any other value uses the default set.
		if (Applet.language == 3) { 
			imgWeekName = ClbLoader.CreateImage(418, 0, 0);
			imgWeekLine = ClbLoader.CreateImage(417, 0, 0);
			imgMonthName = ClbLoader.CreateImage(419, 0, 0);
			imgMonthNameMiddle = ClbLoader.CreateImage(420, 0, 0);
			imgMonthSelect = ClbLoader.CreateImage(422, 0xffff, 0);
		}
		else if (Applet.language == 2) {
			imgWeekName = ClbLoader.CreateImage(416, 0, 0);
			imgWeekLine = ClbLoader.CreateImage(415, 0, 0);
			imgMonthName = ClbLoader.CreateImage(419, 0, 0);
			imgMonthNameMiddle = ClbLoader.CreateImage(420, 0, 0);
			imgMonthSelect = ClbLoader.CreateImage(421, 0xffff, 0);
		}
		else {
			imgWeekName = ClbLoader.CreateImage(407, 0, 0);
			imgWeekLine = ClbLoader.CreateImage(412, 0, 0);
			imgMonthName = ClbLoader.CreateImage(404, 0, 0);
			imgMonthNameMiddle = ClbLoader.CreateImage(409, 0, 0);
			imgMonthSelect = ClbLoader.CreateImage(411, 0xffff, 0);
		}
		ClbUtil.SystemGC();
	}
	
	/**
	 * Releases every image, day pictures included, and nulls the fields so a later Load and
	 * ChangeDay start fresh; Update calls it when leaving the album.
	 */
	public void Free() {
		cons.SAFE_DELETE_IMAGE(imgBack);			imgBack = null;
		cons.SAFE_DELETE_IMAGE(imgBackPre);			imgBackPre = null;
		cons.SAFE_DELETE_IMAGE(imgBackNext);		imgBackNext = null;
		cons.SAFE_DELETE_IMAGE(imgBackFrame);		imgBackFrame = null;
		cons.SAFE_DELETE_IMAGE(imgMonthSelect);		imgMonthSelect = null;
		cons.SAFE_DELETE_IMAGE(imgBoardTop);		imgBoardTop = null;
		cons.SAFE_DELETE_IMAGE(imgBoardBottom);		imgBoardBottom = null;
		cons.SAFE_DELETE_IMAGE(imgTitleYear);		imgTitleYear = null;
		cons.SAFE_DELETE_IMAGE(imgMonthName);		imgMonthName = null;
		cons.SAFE_DELETE_IMAGE(imgNumberLargy);		imgNumberLargy = null;
		cons.SAFE_DELETE_IMAGE(imgWeekName);		imgWeekName = null;
		cons.SAFE_DELETE_IMAGE(imgWeekLine);		imgWeekLine = null;
		cons.SAFE_DELETE_IMAGE(imgNumberMonth);		imgNumberMonth = null;
		cons.SAFE_DELETE_IMAGE(imgMonthNameMiddle);	imgMonthNameMiddle = null;
		cons.SAFE_DELETE_IMAGE(imgNumberMiddle);	imgNumberMiddle = null;
		ClbUtil.SystemGC();
	}
	
	/**
	 * Rebuilds the touch layout from scratch for the current page; button 17 is the close button
	 * at the spot where Paint draws imgBtnClr_2.
	 */
	public void TouchSetting(int nFocus, int value) {
		TouchScreen.initTouch();

		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 265 + 30, 22 + 30, 100, 100, 1, 1, 0, 0);
		
		if (page == PAGE_ALBUM_SEL) {
			// Month tiles sit in 3 columns 230 px apart and 4 rows 250 px apart, parameter =
			// month; e.g. i=4 gives column 1, row 1 at (cw, ch-110).
			for (int i = 0; i < 12; i++) 
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 230 + i % 3 * 230, Graph.lcd_ch - 360 + i / 3 * 250, 220, 220, 1, 1, 0, i);
		}
		else {
			// start is the grid column of day 0, and each cell is 45 px square.
			int start = CharacterManager.GetWeekByMonthDay(curMonth, 0);
			int cnt = CharacterManager.dayCntByMonth[curMonth];
			int sx = Graph.lcd_cw - 300;
			// The grid is anchored above the banner ad so cells stay touchable.
			int sy = Graph.lcd_h - Applet.netManager.adControl.GetHeightBannerAd() - 125;
			int x = sx + start * 45;
			int y = sy;
			
			// calendar rows hold two weeks each
			for (int i = 0; i < cnt; i++) {
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, x, y, 45, 45, 1, 1, 0, i);
				x += 45; start++;
				// start counts columns from the row start, wrapping at 14 and 28; e.g. a 31-day
				// month starting at column 3 puts days 0-10 on row 0, 11-24 on row 1 and 25-30 on
				// row 2.
				if (start == 14 || start == 28) {
					x = sx;
					y += 45;
				}
			}
			// Drag area below the 120 px header, limited to half a screen each way; Update and
			// Paint read mTouchArea[0] for the drag.
			TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, Graph.lcd_cw, 120, Graph.lcd_w, Graph.lcd_h - 120 - Applet.netManager.adControl.GetHeightBannerAd(), 1, 0, 0, 0);
			TouchScreen.mTouchArea[0].minmax_width.x = -Graph.lcd_cw;
			TouchScreen.mTouchArea[0].minmax_width.y = Graph.lcd_cw;
		}
	}

	public boolean TouchClick(int TX, int TYl) {
		int touchArea = TouchScreen.touchArea_value;
		return false;
	}
		
	/**
	 * Button 17 is close and button 16 is a tile or day cell whose index arrives in
	 * TouchScreen.paramStore.
	 */
	public void InputKey(int Key) {
		if(Key == 0){
			return;
		}

		if (page == PAGE_ALBUM_SEL) {
			// Closing from the year page enters END, after which Update frees images and returns
			// 1.
			if (Applet.KeyPressCheck(17)) {
				TouchScreen.DeleteClrBtn();
				ChangeState(STATE_END);
				Applet.ChangeMoveTick(-5, 17);
			}
			else if (Applet.KeyPressCheck(16) && TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 12) {
				Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);
				// Months up to and including the month of the progress day open; later tiles only
				// play sound 29.
				int maxMonth = CharacterManager.GetMonthByDayCnt(Applet.GetCDataIndex2(0));
				if (TouchScreen.paramStore <= maxMonth) {
					curMonth = TouchScreen.paramStore;
					curDay = 0;
					// OUT makes Update switch to the day page, whose ChangePage loads this month's
					// pictures.
					ChangeState(STATE_OUT);
					Sound.SetEf(4, 2);
				}
				else {
					Sound.SetEf(29, 2);
				}
			}
		}
		else {
			// Closing the day page goes back to month selection through OUT rather than ending the
			// album.
			if (Applet.KeyPressCheck(17)) {
				TouchScreen.DeleteClrBtn();
				ChangeState(STATE_OUT);
				Sound.SetEf(2, 0);
			}
			else if(Applet.KeyPressCheck(16) && TouchScreen.paramStore >= 0 && TouchScreen.paramStore < CharacterManager.dayCntByMonth[curMonth]) {
				Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);
			
				// A day opens only if its day-of-year index does not exceed the progress count.
				if (CharacterManager.GetStackDayByMonthDay(curMonth, TouchScreen.paramStore) <= Applet.GetCDataIndex2(0)) {
					ChangeDay(TouchScreen.paramStore, 0);
					Sound.SetEf(2, 2);
				}
				else {
					Sound.SetEf(29, 2);
				}
			}
		}
	
	}
	
	/**
	 * Returns 1 once END has waited 10 ticks, otherwise 0; the first switch handles timed
	 * transitions and the second does per-state work.
	 */
	public int Update() {
		
		tick++;
		
		switch (state)
		{
		case STATE_START:
			if (tick > 10) {
				// Plain assignment keeps tick running, so RUN work starts this same frame and
				// Paint's deco_tick stays at 0.
				state = STATE_RUN;
			}
			break;
			
		case STATE_OUT:
			if (tick > 10) {
				if (page == PAGE_ALBUM_SEL) {
					ChangePage(PAGE_ALBUM_MOVE);
					ChangeState(STATE_START);
				}
				else {
					ChangePage(PAGE_ALBUM_SEL);
					ChangeState(STATE_START);
				}
			}
			break;
		}
		
		switch (state)
		{
		case STATE_START:
		case STATE_OUT:
			break;
			
		case STATE_RUN:
			if(TouchScreen.bTouch) {
				// A swipe fires once the drag passes 200 px; resetting the vector and bTouch
				// limits one swipe to one day.
				if (cons.ABS(TouchScreen.mTouchArea[0].curDrag.x) > 200) {
					TouchScreen.mTouchArea[0].initVector();
					TouchScreen.bTouch = false;
					
					// A rightward drag steps back a day; on the first day of the year it only
					// bounces.
					if (TouchScreen.mTouchArea[0].curDrag.x > 0) {
						if (curMonth == 0 && curDay == 0) {
							albumMoveTick = 5;
							Sound.SetEf(3, 0);
						}
						else {
							albumMoveTick = -10;
							Sound.SetEf(3, 0);
							
							// Stepping back from day 0 goes to the previous month's last day.
							if (curDay > 0) ChangeDay(curDay - 1, -1);
							else {
								ChangeMonth(curMonth - 1);
								// ChangeMonth resets to day 0 first, then this jumps to the new
								// month's last day, e.g. month 2 day 0 becomes the last day of
								// month 1.
								ChangeDay(CharacterManager.dayCntByMonth[curMonth] - 1, -1);
							}
						}
					}
					else {
						if (curMonth == 11 && curDay == CharacterManager.dayCntByMonth[11] - 1) {
							albumMoveTick = -5;
							Sound.SetEf(3, 0);
						}
						else {
							short stack = Applet.GetCDataIndex2(0);
							// Forward steps are allowed only while the current day index is below
							// the progress count, so browsing stops at the unlocked day.
							if (CharacterManager.GetStackDayByMonthDay(curMonth, curDay) < stack) {
								albumMoveTick = 10;
								Sound.SetEf(3, 0);
								
								// At month end ChangeMonth moves to day 0 of the next month and
								// rebuilds the day buttons for its grid.
								if (curDay < CharacterManager.dayCntByMonth[curMonth] - 1)  
									 ChangeDay(curDay + 1, 1);
								else ChangeMonth(curMonth + 1);
							}
							else {
								albumMoveTick = -5;
								Sound.SetEf(3, 0);
							}
						}
					}
				}
			}
			else {
				// Without touch the drag offset halves each frame with integer division, e.g. 150,
				// 75, 37, ... 0, snapping the strip back.
				if (TouchScreen.mTouchArea[0].curDrag.x != 0) {
					TouchScreen.mTouchArea[0].curDrag.x /= 2;
					TouchScreen.mTouchArea[0].touchDragMove.x = TouchScreen.mTouchArea[0].curDrag.x;
				}
			}
			
			if (albumMoveTick != 0) {
				if (albumMoveTick > 0) albumMoveTick--;
				else					 albumMoveTick++;
			}
			break;
			
		case STATE_END:
			// Waits for the 10-tick slide-out before freeing.
			if (tick > 10) {
				Free();
				return 1;
			}
			break;
		}
		return 0;
	}
	
	public void ChangeState(int n) {
		state = n;
		tick = 0;
	}
	
	/**
	 * Entering the day page needs a valid curMonth, since ChangeMonth indexes the month tables
	 * with it; InputKey sets it before OUT.
	 */
	public void ChangePage(int n) {
		page = n;
		if (page == PAGE_ALBUM_MOVE) {
			ChangeMonth(curMonth);
		}
		
		TouchSetting(0, 0);
	}
	
	public void ChangeDay(int day, int dir) {
		curDay = day;
		
		// id is the day-of-year index, 0 to 364, taken from the month's starting day count plus
		// curDay.
		int id = CharacterManager.GetStackDayByMonth(curMonth) + curDay;		
		
		// day pictures are stored from resource 3600 on, one per day of the year
		cons.SAFE_DELETE_IMAGE(imgBack);
		imgBack = null;
		imgBack = ClbLoader.CreateImage(3600 + id, 0, 0);
		
		cons.SAFE_DELETE_IMAGE(imgBackPre);
		imgBackPre = null;
		// Neighbour pictures exist only inside the year, so day 0 has no previous and day 364 no
		// next.
		if (id > 0) imgBackPre = ClbLoader.CreateImage(3600 + id - 1, 0, 0);
		
		cons.SAFE_DELETE_IMAGE(imgBackNext);
		imgBackNext = null;
		if (id < 364) imgBackNext = ClbLoader.CreateImage(3600 + id + 1, 0, 0);
	}
	
	public void ChangeMonth(int month) {
		curMonth = month;
		ChangeDay(0, 0);
		TouchSetting(0, 0);
	}
	
	/**
	 * deco_tick rises 0 to 10 in OUT and END and falls 10 to 0 otherwise; at -15 px per tick the
	 * top board slides up to 150 px off screen, e.g. START tick 4 gives 6 and -90 px.
	 */
	public void Paint() {
		int cx = Graph.lcd_cw;
		int cy = Graph.lcd_ch;
		
		int deco_tick;
		if (state == STATE_OUT || state == STATE_END) {
			deco_tick = (tick > 10) ? 10 : tick;
		}
		else {
			deco_tick = 10 - ((tick > 10) ? 10 : tick);
		}
		int deco_move_y = deco_tick * -15;
		
		if (page == PAGE_ALBUM_SEL) {
			short stack = Applet.GetCDataIndex2(0);
			int maxMonth = CharacterManager.GetMonthByDayCnt(stack);
			int maxDay = CharacterManager.GetDayByDayCnt(stack);
			CharacterManager.GetWeekByDayCnt(stack);
			
			Graph.DrawImage(imgBoardTop, cx, 0 + deco_move_y, 0, 0, 0, 1, 0, 0, null);
			
			Graph.DrawImage(imgTitleYear, cx, 52 + deco_move_y, 0, 0, 0, 1, 1, 0, null);
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_2, cx + 265 + 27, 22 + 30 + deco_move_y, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);

			for (int i = 0; i < 12; i++) {
				int monthx = cx - 230 + i % 3 * 230;
				int monthy = cy - 360 + i / 3 * 250;
				// The pressed tile shifts by twice the negative move tick while Applet animates
				// button 16 for this index.
				int dy = (Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == i) ? Applet.move_tick * 2 : 0;
					
				Graph.DrawImage(imgMonthSelect, monthx, monthy + dy, 0, i, 0, 1, 1, 0, null);

				// Lock icons mark the same months that InputKey refuses.
				if (i > maxMonth) {
					Graph.DrawImage(Applet.imgKeyLockIcon, monthx + 85, monthy - 65 + dy, 0, 0, 0, 1, 1, 0, null);
				}
				
				// The progress day is marked in the tile's mini calendar at 26 px per column and
				// 18 px per row; e.g. start week 3 and maxDay 10 give cell 13, column 6, row 1.
				if (i == maxMonth) {
					int month_start_week = CharacterManager.GetWeekByMonthDay(maxMonth, 0);
					int x = cx - 310 + i % 3 * 230;
					int y = cy - 366 + i / 3 * 250;
					x += (month_start_week + maxDay) % 7 * 26;
					y += (month_start_week + maxDay) / 7 * 18;

					// The value passed to PixelOp.set cycles from 300 to 100 and back over 40
					// ticks, making the marker pulse.
					PixelOp.set(Applet.gPixelOp, 1, cons.ABS(20 - tick % 40) * 10 + 100, 0xff000000L);
					Graph.DrawImageScale(Applet.imgCircleLight, x, y + dy, 0, 1, 0, 45, 45, 1, 1, 0, 0, Applet.gPixelOp);
				}
			}
		}
		else {
			short stack = Applet.GetCDataIndex2(0);
			int maxMonth = CharacterManager.GetMonthByDayCnt(stack);
			int maxDay = CharacterManager.GetDayByDayCnt(stack);
			CharacterManager.GetWeekByMonthDay(curMonth, curDay);
			int currentStartWeek = CharacterManager.GetWeekByMonthDay(curMonth, 0);
			CharacterManager.GetStackDayByMonth(curMonth);

			Graph.DrawImage(imgBoardTop, cx, 0 + deco_move_y, 0, 0, 0, 1, 0, 0, null);
			
			Graph.DrawImage(imgMonthName, cx, 52 + deco_move_y, curMonth, 0, 0, 1, 1, 0, null);
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnClr_2, cx + 265 + 27, 22 + 30 + deco_move_y, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
			
			// The bottom board slides down 20 px per deco tick, mirroring the top board.
			int y = Graph.lcd_h + deco_tick * 20 - Applet.netManager.adControl.GetHeightBannerAd();
			Graph.DrawImage(imgBoardBottom, cx, y + 2, 0, 0, 0, 1, 2, 0, null);
			
			Graph.SetColor(0xff000000);
			Graph.FillRect(cx, y - 180, 694, 40, 1, 1);
			// The header shows two weeks of day labels, frame taken modulo WEEK_MAXNUM.
			for (int i = 0; i < 14; i++) {
				Graph.DrawImage(imgWeekLine, cx - 301 + i * 45, y - 180, i % CharacterManager.WEEK_MAXNUM, 0, 0, 1, 1, 0, null);
			}
			
			// Must match TouchSetting's layout (cw-300, 45 px cells, wraps at 14 and 28) so the
			// numbers sit on their buttons.
			int startx = cx - 300 + currentStartWeek * 45;
			int starty = y - 125;
			int xx = startx, yy = starty;
			int week = currentStartWeek;

			for (int i = 0; i < CharacterManager.dayCntByMonth[curMonth]; i++) {
				int dy = (Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == i) ? Applet.move_tick * 2 : 0;
				Graph.DrawNum(imgNumberMonth, xx, yy + dy, CharacterManager.GetColorDayByMonthDay(curMonth, i), i + 1, 1, 1, -3, false);
				
				if (curMonth == maxMonth && i == maxDay) {
					Graph.DrawImage(Applet.imgCircleLight, xx, yy + dy, 0, 1, 0, 1, 1, 0, null);
				}
				
				if (i == curDay){
					// The selected-day pulse value runs between 50 and 210.
					PixelOp.set(Applet.gPixelOp, 1, cons.ABS(20 - tick % 40) * 8 + 50, 0xff000000L);
					Graph.DrawImage(Applet.imgCircleLight, xx, yy + dy, 0, 1, 0, 1, 1, 0, Applet.gPixelOp);
				}
				
				xx += 45;
				week++;

				if (week == 14 || week == 28) {
					xx = cx - 300;
					yy += 45;
				}
			}
			
			// Combines the live drag with the slide offset, e.g. albumMoveTick 10 shifts the strip
			// 500 px and eases back over 10 frames.
			int move_x = cx + TouchScreen.mTouchArea[0].touchDragMove.x + albumMoveTick * 50;
			for (int i = -1; i <= 1; i++) {
				// Draws previous, current and next day one screen width apart; at the year ends id
				// reaches -1 or 365, where the neighbour picture is null and is skipped.
				int id = CharacterManager.GetStackDayByMonthDay(curMonth, curDay) + i;

				CharacterManager.GetMonthByDayCnt(id);
				int day = CharacterManager.GetDayByDayCnt(id);
				int week2 = CharacterManager.GetWeekByDayCnt(id);

				int x = move_x + Graph.lcd_w * i;
				Graph.DrawNum(imgNumberLargy, x, cy - 320, 0, day + 1, 1, 2, 0, false);
				Graph.DrawImage(imgWeekName, x, cy - 285, week2, 0, 0, 1, 1, 0, null);
				
				if (i == -1) {
					if (imgBackPre != null) {
						// Clips pictures to a 690 by 490 window before drawing the frame over
						// them.
						Graph.SetClip(x, cy + 10, 345 * 2, 245 * 2, 1, 1);
						Graph.DrawImage(imgBackPre, x, cy + 10, 0, 0, 0, 1, 1, 0, null);
						Graph.ResetClip();
						Graph.DrawImage(imgBackFrame, x + 2, cy + 12, 0, 0, 0, 1, 1, 0, null);
					}
				}
				else if (i == 1) {
					if (imgBackNext != null) {
						Graph.SetClip(x, cy + 10, 345 * 2, 245 * 2, 1, 1);
						Graph.DrawImage(imgBackNext, x, cy + 10, 0, 0, 0, 1, 1, 0, null);
						Graph.ResetClip();
						Graph.DrawImage(imgBackFrame, x + 2, cy + 12, 0, 0, 0, 1, 1, 0, null);
					}
				}
				else {
					if (imgBack != null) {
						Graph.SetClip(x, cy + 10, 345 * 2, 245 * 2, 1, 1);
						// Only the current picture bobs vertically, by -5 to +5 px over a 40-tick
						// cycle.
						Graph.DrawImage(imgBack, x, cy + 10 + cons.ABS(20 - tick % 40) / 2 - 5, 0, 0, 0, 1, 1, 0, null);
						Graph.ResetClip();
						Graph.DrawImage(imgBackFrame, x + 2, cy + 12, 0, 0, 0, 1, 1, 0, null);
					}
				}
			}
		}
	}

}
