/*
 * Shows a swipeable month calendar of daily stages. Start picks the month that holds the unlocked
 * day count and loads the images. ChangeMonth rebuilds the touch buttons for that month's days.
 * Update runs the enter/run/leave state machine and, while running, turns a horizontal drag into a
 * month change animated by albumMoveTick. Paint draws the current month shifted by the drag and
 * the slide, plus the neighbouring month it is sliding toward. InputKey starts a tapped day's
 * stage only if that day is already unlocked.
 */
package com.ellator.game.animpuz2020.canvas.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.GameNetConnect;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class View_MainMenuManager {
	
	public int tick;
	public int runState;		// 1 : 시작, 0 : 실행, 2 : 종료

	public myImage		imgBoard;
	public myImage		imgNumberStage;
	public myImage		imgMarkBonus;
	public myImage		imgNameMonth, imgNumberMonth;
	public myImage		imgMonth;
	
	public int		curMonth;
	public int		curDay;
	/**
	 * Signed slide counter: Paint shifts the calendar by 50 px per unit, and Update steps it one
	 * unit toward zero each running frame. ±10 slides a newly chosen month in over 10 frames, and
	 * ±5 gives a short bounce at January or December with no month change.
	 */
	public int		albumMoveTick;
	
	public void init(boolean bWorld) {
		
		// Game Data Setting
		tick = 0;
		runState = 1;
		albumMoveTick = 0;
	}
	
	public void Start(boolean bSound){
		if(bSound){
			// Unlocked day count; it picks the starting month and is compared with gameData[20]
			// below.
			short 	dayCnt		=	Applet.GetCDataIndex2( 0 );
			
			ChangeMonth( CharacterManager.GetMonthByDayCnt( dayCnt ) );
			init( false );
			// When bander_kind is 1, on a Monday after day 5, gameData[20] is raised to dayCnt,
			// and if equal the screen jumps to 40 and the value is bumped and saved. Example:
			// dayCnt 8, stored 3 gives 8, jump, stored 9; the next call sees 9 > 8 and does not
			// jump again.
			if( GameNetConnect.bander_kind == 1 && Applet.gameData[20] < 100 ){
				int week = CharacterManager.GetWeekByDayCnt( dayCnt );
				if( dayCnt > 5 && week == CharacterManager.WEEK_MON ){
					if( Applet.gameData[20] < dayCnt ) {
						Applet.gameData[20] = (byte)dayCnt;
					}
					if( Applet.gameData[20] == dayCnt ){
						Applet.changeNextScreenDirect(40, 1, 0, 7, false);
						Applet.gameData[20]++;
						Applet.SaveFile(1, 0, 0);
					}
				}
			}
		}
		// Runs even when bSound is false, which keeps the current month and state and only makes
		// sure the images exist.
		Load();
        
	}
	public void Load() {
		// imgBoard doubles as the loaded flag; Free nulls every image so the next Load reloads
		// them all.
		if(imgBoard==null){
			ClbUtil.SystemGC();
			// The board image is chosen by language (3, 2, otherwise default).
			if(Applet.language == 3)		imgBoard = ClbLoader.CreateImage(45, 0, 0);
			else if(Applet.language == 2)	imgBoard = ClbLoader.CreateImage(44, 0, 0);
			else	imgBoard = ClbLoader.CreateImage(34, 0, 0);
			imgNumberStage = ClbLoader.CreateImage(19, 15, 0);
			imgMarkBonus = ClbLoader.CreateImage(38, 0, 0);
			imgNameMonth = ClbLoader.CreateImage(409, 0, 0);
			imgNumberMonth = ClbLoader.CreateImage(410, 0, 0);
			imgMonth = ClbLoader.CreateImage(414, 0xffff, 0);
			
		}
	}
	
	public void Free() {
		cons.SAFE_DELETE_IMAGE(imgBoard);		imgBoard				=	null;
		cons.SAFE_DELETE_IMAGE(imgNumberStage);	imgNumberStage			=	null;
		cons.SAFE_DELETE_IMAGE(imgMarkBonus);	imgMarkBonus			=	null;
		cons.SAFE_DELETE_IMAGE(imgNameMonth);	imgNameMonth			=	null;
		cons.SAFE_DELETE_IMAGE(imgNumberMonth);	imgNumberMonth			=	null;
		cons.SAFE_DELETE_IMAGE(imgMonth);		imgMonth				=	null;
		
		ClbUtil.SystemGC();
	}
	
	public void TouchSetting(int select, int choice) {
		TouchScreen. initTouch();
		
		Applet.SetTouchMenuPay(0);
		
		int y = Graph.lcd_h;
		// bottom menu
		for(int i=0; i<5; i++) {
			// Five 120 px buttons spaced 130 px apart, centred: x runs from lcd_cw-260 to
			// lcd_cw+260, with param i identifying the button.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, Graph.lcd_cw - 260 + i*130, y, 120, 120, 1, 2, 0, i);
		}
		
		// day button
		int week = CharacterManager.GetWeekByMonthDay(curMonth, 0);
		byte dayMax = CharacterManager.dayCntByMonth[curMonth];
		int	x, startY = 488;
		
		for(int i=0; i<dayMax; i++) {
			// Uses the same grid as Paint_Calendar (95 px columns by weekday, 115 px rows after
			// each wrap to Sunday), so the buttons sit on the drawn cells; param i is the day
			// index that InputKey reads back from paramStore.
			x = Graph.lcd_cw - 280 + week * 95;
			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, x, startY, 90, 100, 1, 1, 0, i);
		
			week ++;
			week %= CharacterManager.WEEK_MAXNUM;
			if(week == CharacterManager.WEEK_SUN)	startY += 115;
		}
		
		// drag area for changing the month
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, Graph.lcd_cw - 360, 90, Graph.lcd_w, 1060, 0, 0, 0, 0);
		// Touch area 0 is the one Update and Paint read curDrag from; its horizontal drag is
		// limited to ±lcd_cw.
		TouchScreen.mTouchArea[0].minmax_width.x	=	-Graph.lcd_cw;		TouchScreen.mTouchArea[0].minmax_width.y	=	Graph.lcd_cw;
	}
	
	public boolean TouchClick(int px, int py) {
		// Clicks are accepted only in the running state (0), not while entering or leaving.
		return	runState == 0;
	}
	
	public boolean TouchDrag(int px, int py) {
		
		return	true;
	}
	
	public boolean TouchRelease(int px, int py) {
		
		return	true;
	}
	
	public int InputKey(int key) {
		
		if(key == 0)	return 0;
		// Keys are ignored for the first 5 ticks after init so the screen can settle.
		if(tick < 5)	return 0;
		
		if( Applet.KeyPressCheck( 16 ) ){
			Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);
			// Converts month plus day index into a cumulative day, the same numbering as the
			// unlocked day count.
			int day = CharacterManager.GetStackDayByMonthDay(curMonth, TouchScreen.paramStore);
			
			// Days past the unlocked count only play sound 29; playable days set the story stage
			// and switch to screen 13.
			if(day <= Applet.GetCDataIndex2(0)){
				
				CharacterManager.defaultHeroData.SetCurStageStory(day);
				Applet.changeNextScreenDirect(13, 1, 0, day);
			}
			else	Sound.SetEf(29, 2);
		}
		// The press state is cleared on every handled call, whether or not a day was chosen.
		Applet.KeyPressReset();
		return	0;
	}
	
	public int Update() {
		tick++;
		
		// State 2 waits past tick 5, frees the images and returns 1 so the caller can leave this
		// view.
		if(runState == 2) {
			if(tick > 5) {
				Free();
				return 1;
			}
		} else if(runState == 1) {
			if(tick > 5)	runState = 0;
		}
				
		if(runState == 0) {
			if(TouchScreen.bTouch) {
				// A drag past 200 px counts as a swipe; resetting the vector and bTouch makes one
				// drag change the month at most once. A positive x means a swipe right, which goes
				// to the previous month.
				if(cons.ABS(TouchScreen.mTouchArea[0].curDrag.x) > 200) {
					TouchScreen.mTouchArea[0].initVector();
					TouchScreen.bTouch	=	false;
					if(TouchScreen.mTouchArea[0].curDrag.x > 0) {
						if(curMonth > 0) {
							albumMoveTick = -10;
							Sound.SetEf(2, 0);
							ChangeMonth(curMonth-1);
						} else {
							albumMoveTick = 5;
							Sound.SetEf(2, 0);
						}
					} else {
						if(curMonth < 11) {
							albumMoveTick = 10;
							Sound.SetEf(2, 0);
							ChangeMonth(curMonth+1);
						} else {
							albumMoveTick = -5;
							Sound.SetEf(2, 0);
						}
					}
				}
			} else {
				// After release the leftover drag halves each frame to snap back (120 → 60 → 30
				// …), and touchDragMove is kept equal so the next drag starts from it.
				if(TouchScreen.mTouchArea[0].curDrag.x != 0) {
					TouchScreen.mTouchArea[0].curDrag.x /= 2;
					TouchScreen.mTouchArea[0].touchDragMove.x	=	TouchScreen.mTouchArea[0].curDrag.x;
				}
			} 
			if(albumMoveTick != 0) {
				if(albumMoveTick > 0)	albumMoveTick--;
				else	albumMoveTick++;
			}
			
			
		}
		
		return 0;
	}

	public void ChangeMonth(int nextMonth) {
		curMonth = nextMonth;
		// The day count and first weekday differ per month, so the touch buttons must be rebuilt.
		curDay = -1;
		
		TouchSetting(0, 0);
	}
	
	public void Paint(int x, int y) {
		// Example: no drag and albumMoveTick 10 gives px = x + 500, so the new month starts 500 px
		// to the right and slides to x.
		int	px = x + TouchScreen.mTouchArea[0].curDrag.x + 50*albumMoveTick;
		
		Paint_Calendar(px, y, curMonth);
		
		// The neighbour is drawn one screen width away on the side being revealed, and only if it
		// lies within months 0–11.
		if(TouchScreen.mTouchArea[0].curDrag.x < -20 || albumMoveTick < 0) {
			if(curMonth < 11)		Paint_Calendar(px + Graph.lcd_w, y, curMonth+1);
		} else {
			if(TouchScreen.mTouchArea[0].curDrag.x > 20 || albumMoveTick > 0) {
				if(curMonth > 0)		Paint_Calendar(px - Graph.lcd_w, y, curMonth-1);
			}
		}
		
	}
	
	
	public void Paint_Calendar(int x, int y, int month) {
		int		week = CharacterManager.GetWeekByMonthDay(month, 0);
		byte	dayMax = CharacterManager.dayCntByMonth[month];
		// Shadows the field; this is the unlocked day count, not the selected day.
		short	curDay		=	Applet.GetCDataIndex2( 0 );
		
		// Cumulative day of the month's first day, so stackDay + i is the global day compared with
		// curDay.
		int		stackDay = CharacterManager.GetStackDayByMonth(month);
		int		startY = y + 395, stageY, stageX;
		
		Graph.DrawImage(imgMonth, x, y, 0, month, 0, 1, 0, 0, null);
		
		Graph.DrawImage(imgBoard, x, y + 256, 0, 0, 0, 1, 0, 0, null);
		
		Graph.DrawImage(imgNameMonth, x + 250, y + 54, month, 0, 0, 2, 1, 0, null);
		Graph.DrawNum(imgNumberMonth, x + 260, y + 48, 0, month+1, 0, 1, -8, false);
		
		long		animal		=	CharacterManager.defaultHeroData.GetAnimalCnt();
		int			animalCount	=	ClbUtil.NumberCount(animal);
		int			offset = 0;
		// Widens the house sign for counts over 3 digits. Example: 5 digits gives 11*2 + 11*(5/3)
		// = 33 px.
		if(animalCount > 3) 		offset += (11 * (animalCount - 3) + 11 * (animalCount / 3) ); 
		Applet.animalControl.DrawMotionUpdate(1, (month % 7), x - 190 + offset, y + 110 + 150, 0, 0, null);
		if(offset ==0){
			Graph.DrawImage(Applet.imgHouseSign, x - 306, y + 110 + 150, 0,	0, 0, 0, 2, 0, null);
		}else{
			// stretch the sign: left end, right end, then fill the middle in 10px slices
			int startX, endX, temp;
			startX	=	x - 306;
			Graph.DrawImagePart(Applet.imgHouseSign, startX, y + 110 + 150, 30, 44, 0, 0, 0, 0, 0, 0, 2, 0, null);
			startX	+=	30;
			Graph.DrawImagePart(Applet.imgHouseSign, startX + offset + 10, y + 110 + 150, 2+30, 44, 42, 0, 0, 0, 0, 0, 2, 0, null);
			// The fill covers offset+12 px so it reaches under the right cap drawn at
			// startX+offset+10. With offset 33 that is 45 px: four 10 px slices and a final 5 px
			// slice.
			endX	=	startX	+	offset + 12;
			while(startX < endX){
				temp	=	startX	+	10;
				if(temp < endX)		Graph.DrawImagePart(Applet.imgHouseSign, startX, y + 110 + 150, 10, 44, 30, 0, 0, 0, 0, 0, 2, 0, null);
				else{
					Graph.DrawImagePart(Applet.imgHouseSign, startX, y + 110 + 150, endX - startX, 44, 30, 0, 0, 0, 0, 0, 2, 0, null);
					break;
				}
				startX	=	temp;
			}
		}
		// The number is shifted by half the widening, so it stays centred on the stretched sign.
		Applet.DrawNumberDotSplit(animal, x - 306 + 36 + (offset>>1) - (animalCount>>1), y + 97 + 150, 1, 2, 0xffff, -1, Applet.imgNumberMoneyBlack, 11);

		// Arrows show for 60 of every 90 ticks, drifting 1 px per tick outward while the alpha
		// drops from 240 by 4 per tick. Each arrow is drawn only if the month it leads to exists.
		if(tick%90 < 60) {
			PixelOp.set(Applet.gPixelOp, 1, 240 - 4*(tick%90), 0xff000000);
			if(month > 0)		Graph.DrawImage(Applet.imgArrowHorz, x + 290 + tick%90, y + 142, 0, 0, 0, 1, 1, 1, Applet.gPixelOp);
			if(month < 11)		Graph.DrawImage(Applet.imgArrowHorz, x - 290 - tick%90, y + 142, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
		}
		
		int addY;
		for(int i=0; i<dayMax; i++) {
			stageX = x - 280 + (week*95);
			stageY = startY;
			addY = 0;
			
			
			// A pressed day button is drawn moved by move_tick*3 while its press animation runs.
			if(Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == i) {
				stageY += Applet.move_tick*3;
			}
			
			// Days not yet unlocked get only the locked frame, with no number or stars.
			if((stackDay + i) > curDay) {
				Graph.DrawImage(Applet.imgBtnStage, stageX, stageY, 0, 2, 0, 1, 1, 0, null);
			} else {
				// The current day bobs with a triangle wave of Applet.tick%20, abs(10-t)-5,
				// ranging from -5 to 5. It does not bob while pressed.
				if((stackDay + i) == curDay && stageY == startY)		addY = cons.ABS(10 - (Applet.tick % 20)) - 5;
				
				// Sundays use frame 1 and the bonus mark, and Saturdays a separate number style.
				Graph.DrawImage(Applet.imgBtnStage, stageX, stageY + addY, 0, (week == CharacterManager.WEEK_SUN)?1:0, 0, 1, 1, 0, null);
				
				if(week == CharacterManager.WEEK_SUN) {
					Graph.DrawImage(imgMarkBonus, stageX - 46, stageY - 49 + addY, 0, 0, 0, 0, 0, 0, null);
					Graph.DrawNum(imgNumberStage, stageX, stageY - 8 + addY, 2, i+1, 1, 1, -1, false);
				} else {
					if(week == CharacterManager.WEEK_SAT) Graph.DrawNum(imgNumberStage, stageX, stageY - 8 + addY, 1, i+1, 1, 1, -1, false);
					else		Graph.DrawNum(imgNumberStage, stageX, stageY - 8 + addY, 0, i+1, 1, 1, -1, false);
				}
				
				int star = CharacterManager.defaultHeroData.GetStarStory(stackDay + i);
				
				// Three star slots, filled when j < star; for example star 2 fills the two left
				// slots.
				for(int j=2; j>=0; j--) {
					Graph.DrawImage(Applet.imgIconStar, stageX - 20 + j * 20, stageY + 36 + addY, 0, (j<star)?0:1, 0, 1, 1, 0, null);
				}
					
			}
		
			
			week ++;
			week %= CharacterManager.WEEK_MAXNUM;
			if(week == CharacterManager.WEEK_SUN)	startY += 115;
		}
		
	}
}
