/*
 * Runs several screens as one canvas whose behaviour is chosen by screenId: touch layout, key
 * handling, per-frame update, painting and image loading each switch on it. A few screens are
 * drawn and handled here: the white-faded splash, the title animation, the main menu bar, options,
 * the paged image viewer, the pause menu and the language picker. The rest forward to subsystems
 * held in static Applet fields. screenChange sets screenId, clears the selection and puts runState
 * at 1; update advances tick and runState_tick, and once runState_tick passes pageFadeTick it sets
 * runState to 0 and calls Applet.TouchSetting, so buttons are set up only after the fade-in.
 * Buttons registered in TouchSetting carry an id that inputProcess tests with KeyPressCheck and a
 * param read back as TouchScreen.paramStore. While runState is 1 or 2, touch and key input are
 * dropped, and paint draws the fade overlay from the same counters.
 */
package com.ellator.game.animpuz2020.canvas;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.game.puzzle.GameMain;
import com.ellator.game.animpuz2020.lib.AniContainer;
import com.ellator.game.animpuz2020.lib.CanvasData;
import com.ellator.game.animpuz2020.lib.ClbCanvas;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbSound;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;
import com.ellator.game.animpuz2020.lib.stVector2;

public class Canvas_Menu extends ClbCanvas {
	/**
	 * Index of the chosen item on the current screen. screenChange resets it to -1, which the
	 * language picker (screen 30) treats as no choice; the pause menu (screen 8) sets it from the
	 * pressed button's param.
	 */
	public int menuSelect;
	/**
	 * Previous value of menuSelect, stored by changeMenuItem just before the new index is written.
	 */
	public int menuSelect_before;
	/**
	 * Frames since the last item change: update adds one every frame, and changeMenuItem and
	 * screenChange reset it to 0.
	 */
	public int itemChangeTime;
	/**
	 * On the options screen, a signed frame counter for the language list. 0 means closed, a
	 * positive value counts up while the list opens, and a negative value counts up to 0 while it
	 * closes; update does the counting.
	 */
	public int menuSelect_sub;
	
	public static final int ITEM_OPTION_SOUND_EFF = 0;
	public static final int ITEM_OPTION_SOUND_BGM = 1;
	public static final int ITEM_OPTION_VIB = 2;
	
	public static final int ITEM_OPTION_MAXNUM = 3;
	
	/**
	 * Number of pages on screen 7; menuTap wraps within 0 to 5 using this count.
	 */
	public final static int EXPLAIN_PAGE_CNT = 6;
	
	public static final int ITEM_MAINBOTTOM_GALLERY = 0;
	public static final int ITEM_MAINBOTTOM_WORKS = 1;
	public static final int ITEM_MAINBOTTOM_RANK = 2;
	public static final int ITEM_MAINBOTTOM_MESSAGE = 3;
	public static final int ITEM_MAINBOTTOM_OPTION = 4;
	
	public static final int ITEM_MAINBOTTOM_MAXNUM = 5;
	
	public static final int ITEM_GAMEMENU_RESUME = 0;
	public static final int ITEM_GAMEMENU_EXIT = 1;
	public static final int ITEM_GAMEMENU_SOUND = 2;
	public static final int ITEM_GAMEMENU_BGM = 3;
	
	public static final int ITEM_GAMEMENU_MAXNUM = 4;
	
	/**
	 * Current page on screen 7, set through changeMenuTap and reset to 0 by screenChange.
	 */
	public int menuTap;

	@Override
	public boolean TouchDrag(int tx, int ty) {
		// Drags are refused while the screen fades in (runState 1) or out (runState 2).
		if(runState == 2 || runState == 1) return false;
		return true;
	}
	
	@Override
	public boolean TouchClick(int tx, int ty) {
		if(runState == 2 || runState == 1) return false;		
		// Only screens whose subsystems take raw taps get the click here; the others act through
		// the buttons registered in TouchSetting.
		switch(screenId) {
		case 4:
			Applet.mainmenuManager.TouchClick(tx, ty);
			break;
		case 5:
			Applet.skillBox.TouchClick(tx, ty);
			break;
		case 9:
			Applet.works.TouchClick(tx, ty);
			break;
		case 12:
			Applet.gameRank.TouchClick(tx, ty);
			break;
		case 18:
			Applet.messageBox.TouchClick(tx, ty);
			break;
		case 19:
			Applet.album.TouchClick(tx, ty);
			break;
		}
		
		return true;
	}
	
	@Override
	public boolean TouchRelease(int tx, int ty) {
		return true;
	}
	
	
	@Override
	public int CheckButton(int id, int button_index) {
		// Only screen 5 remaps a button index; every other screen returns the index unchanged.
		switch(screenId) {
		case 5:
			return Applet.skillBox.CheckButton(id, button_index);
		}
		return button_index;
	}

	@Override
	public void TouchSetting(int value, int param) {
		// Starts from TouchScreen.initTouch() before adding buttons with button_count++. The
		// options screen calls TouchSetting(0, 0) again to swap between its two layouts.
		TouchScreen.initTouch();
				
		switch(screenId) {
		case 4:
			Applet.mainmenuManager.TouchSetting(value, param);
			break;
		case 5:
			Applet.skillBox.TouchSetting(value, param);
			break;
		case 6:
			// A closed or closing language list (menuSelect_sub 0 or negative) gets the normal
			// options layout.
			if(menuSelect_sub <= 0) {
				// Two buttons per row, with ids 5 to 7 for the three rows that drawCanvas_Option
				// draws. The left button carries param 1 and the right param 0, which inputProcess
				// turns into volume 4 or 0 for ids 5 and 6, and on or off for id 7.
				for(int k=0;k<3;k++) {
					TouchScreen.mButton[TouchScreen.button_count ++].SetButton(5 + k, Graph.lcd_cw + 40, Graph.lcd_ch - 175 + k * 100, 150, 80, 1, 1, 0, 1);
					TouchScreen.mButton[TouchScreen.button_count ++].SetButton(5 + k, Graph.lcd_cw + 190, Graph.lcd_ch - 175 + k * 100, 150, 80, 1, 1, 0, 0);
				}
				TouchScreen.mButton[TouchScreen.button_count ++].SetButton(1, Graph.lcd_cw - 140, Graph.lcd_ch + 340, 220, 90, 1, 1, 0, 0);
				// Id 3 exists only while CheckCouponDialog is true, the same test
				// drawCanvas_Option uses to draw it.
				if(Applet.netManager.adControl.CheckCouponDialog()) 
					TouchScreen.mButton[TouchScreen.button_count ++].SetButton(3, Graph.lcd_cw - 140, Graph.lcd_ch + 140, 220, 90, 1, 1, 0, 0);
				// Id 4 sits where drawCanvas_Option draws the current language name, and opens the
				// list.
				TouchScreen.mButton[TouchScreen.button_count ++].SetButton(4, Graph.lcd_cw + 140, Graph.lcd_ch + 140, 220, 90, 1, 1, 0, 0);
				// Language 3 gets no id 2 buttons, matching the skipped drawing. Params 0 to 2
				// pick the three actions handled under KeyPressCheck(2).
				if(Applet.language != 3) {
					TouchScreen.mButton[TouchScreen.button_count ++].SetButton(2, Graph.lcd_cw - 205, Graph.lcd_ch + 240, 190, 90, 1, 1, 0, 0);
					TouchScreen.mButton[TouchScreen.button_count ++].SetButton(2, Graph.lcd_cw, Graph.lcd_ch + 240, 190, 90, 1, 1, 0, 1);
					TouchScreen.mButton[TouchScreen.button_count ++].SetButton(2, Graph.lcd_cw + 205, Graph.lcd_ch + 240, 190, 90, 1, 1, 0, 2);
				}
			}
			else {
				// In the open list, four id 9 buttons with params 0 to 3 sit 90 pixels apart going
				// up from lcd_ch + 50. These are the rows drawCanvas_Option draws once yGap
				// reaches 0.
				for(int k=0;k<4;k++) {
					TouchScreen.mButton[TouchScreen.button_count ++].SetButton(9, Graph.lcd_cw + 140, Graph.lcd_ch + 50 - k * 90, 220, 90, 1, 1, 0, k);
				}
				// A 620 by 640 id 4 area lies behind the list; pressing it closes the list through
				// the id 4 branch of inputProcess.
				TouchScreen.mButton[TouchScreen.button_count ++].SetButton(4, Graph.lcd_cw, Graph.lcd_ch, 620, 640, 1, 1, 0, 0);				
			}
			// Id 17 is the close button, placed at the same spot in both layouts.
			TouchScreen.mButton[TouchScreen.button_count ++].SetButton(17, Graph.lcd_cw + 295, Graph.lcd_ch + 450, 100, 100, 1, 1, 0, 0);
			break;
		case 7:
		{
			int ty = Graph.lcd_ch + 325;
			// Ids 14 and 15 turn the page back and forward, and id 17 closes the screen.
			TouchScreen.mButton[TouchScreen.button_count ++].SetButton(14, Graph.lcd_cw - 200, ty, 80, 60, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count ++].SetButton(15, Graph.lcd_cw + 200, ty, 80, 60, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count ++].SetButton(17, Graph.lcd_cw, ty, 200, 60, 1, 1, 0, 0);

			// The drag area has the same 585 height as the clip in drawCanvas_Explain; its
			// curDrag.y scrolls the page image.
			TouchScreen.mTouchArea[TouchScreen.touchArea_count ++].SetTouchDragArea(0, Graph.lcd_cw, Graph.lcd_ch - 288, 680, 585, 1, 0, 0, 0);
			TouchScreen.dragTime = 50;
		}				
			break;
		case 8:
			// Id 16 buttons carry the ITEM_GAMEMENU index as param: 1 for exit, 2 for sound, 3 for
			// music.
			TouchScreen.mButton[TouchScreen.button_count ++].SetButton(16, 210, Graph.lcd_h - 240, 280, 80, 1, 1, 0, 1);
			TouchScreen.mButton[TouchScreen.button_count ++].SetButton(16, 110, Graph.lcd_h - 120, 160, 80, 1, 1, 0, 2);
			TouchScreen.mButton[TouchScreen.button_count ++].SetButton(16, 310, Graph.lcd_h - 120, 160, 80, 1, 1, 0, 3);
			// A full-screen id 16 button with param 0, the resume item. drawCanvas_GameMenu draws
			// resume at lcd_h - 360 without giving it a button of its own.
			TouchScreen.mButton[TouchScreen.button_count ++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
			break;
		case 9:
			Applet.works.TouchSetting(value, param);
			break;
		case 12:
			Applet.gameRank.TouchSetting();
			break;
		case 13:
			Applet.gamePrepare.TouchSetting(value, param);
			break;
		case 14:
			Applet.gameResult.TouchSetting(value, param);
			break;
		case 15:
			Applet.enterBonus.TouchSetting(value, param);
			break;
		case 18:
			Applet.messageBox.TouchSetting(value, param);
			break;
		case 19:
			Applet.album.TouchSetting(value, param);
			break;
		case 20:
			Applet.dailySpin.TouchSetting(value, param);
			break;
		case 23:
			Applet.compBox.TouchSetting(value, param);
			break;
		case 25:
			Applet.rewardBox.TouchSetting(value, param);
			break;
		default:
			// Screens without their own layout get one full-screen id 16 button, so any tap
			// produces a key; screens 2 and 3 take their keys this way.
			TouchScreen.mButton[TouchScreen.button_count ++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
			break;
		}
	}
	
	@Override
	public boolean inputProcess() {
		// No pending key: report that nothing was handled.
		if(Applet.keyInput == 0) return false;

		// A running script takes every key before the screen sees it.
		if(Applet.gameScript.scriptMode > 0) {
			Applet.gameScript.KeyProcess(Applet.keyInput);
			Applet.KeyPressReset();
			return true;
		}
		
		// Keys arriving during a fade are discarded, so no action starts mid-transition.
		if(runState == 2 || runState == 1) {
			Applet.KeyPressReset();
			return true;
		}
		switch(screenId) {
		case 2:
			// A key between ticks 61 and 79 jumps tick to 80. There drawCanvas_Company starts its
			// fade to white, and update switches to screen 3 once tick passes 100.
			if(tick > 60 && tick < 80)
				tick = 80;
			break;
		case 3:
			// The title ignores keys for its first 60 ticks.
			if(tick > 60) {
				Applet.postScreenPush(4, 0, 1, 0);
			}			
			break;
			
		case 4:
			// When CheckTouchMenuPay returns true, no other main-menu input runs for this key.
			if(Applet.CheckTouchMenuPay()) break;
			
			// Id 13 is the bottom bar and paramStore is the ITEM_MAINBOTTOM index.
			// drawCanvas_MainMenu lifts item i while Applet.move_tick is negative, moveValue is 13
			// and moveParam is i, by 2 pixels per unit, so a move_tick of -5 lifts it 10 pixels.
			if(Applet.KeyPressCheck(13)) {
				Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore);
				switch(TouchScreen.paramStore) {
				case Canvas_Menu.ITEM_MAINBOTTOM_GALLERY:
					Applet.changeNextScreenDirect(19, 0, 1, 0, false);
					break;
				case Canvas_Menu.ITEM_MAINBOTTOM_WORKS:
					Applet.RequestWorks();
					break;
				case Canvas_Menu.ITEM_MAINBOTTOM_RANK:
					Applet.RequestFriendRank();
					break;
				case Canvas_Menu.ITEM_MAINBOTTOM_MESSAGE:
					Applet.changeNextScreenDirect(18, 1, 0, 0, false);
					break;
				case Canvas_Menu.ITEM_MAINBOTTOM_OPTION:
					Applet.changeNextScreenDirect(6, 1, 0, 0, false);
					break;				
				}
			}
			else {
				// On a positive result this returns before KeyPressReset, leaving Applet.keyInput
				// as it is.
				if(Applet.mainmenuManager.InputKey(Applet.keyInput) > 0)
					return true;
			}
			break;
		case 5:
			Applet.skillBox.inputProcess(Applet.keyInput);
			break;
		case 6:
			// Close saves the settings with SaveFile, goes back, then plays the effect.
			if(Applet.KeyPressCheck(17)) {
				TouchScreen.DeleteClrBtn();
				Applet.SaveFile(0, 0, 0);
				Applet.postScreenBack();
				Sound.SetEf(2, 0);
			}
			// Ids 5 to 7 are the three option rows; paramStore is 1 for the left button and 0 for
			// the right.
			if(Applet.KeyPressCheck(5)) {
				if(Applet.soundVolume != TouchScreen.paramStore) {
					// Param 1 gives effect volume 4 and voice volume 2; param 0 gives 0 for both.
					Applet.soundVolume = TouchScreen.paramStore * 4;
					ClbSound.setVolume(Applet.soundVolume);
					
					Applet.voiceVolume = Applet.soundVolume / 2;
					ClbSound.setVolumeVoice(Applet.voiceVolume);
					
					Sound.SetEf(4, 0);
				}
			}
			else if(Applet.KeyPressCheck(6)) {
				if(Applet.bgmVolume != TouchScreen.paramStore) {
					// Music volume becomes 4 or 0. The last track on channel 12 is played again if
					// one is recorded (an index of 0 or more).
					Applet.bgmVolume = TouchScreen.paramStore * 4;
					ClbSound.setVolumeBgm(Applet.bgmVolume);
					if(ClbSound.getLastSoundIndex(12) >= 0)
						Sound.play(ClbSound.getLastSoundIndex(12), 0, true, 12);
				}
			}
			else if(Applet.KeyPressCheck(7)) {
				// Any nonzero param stores vibration as 1, and VibrationSet runs only when the
				// setting differs from the current one.
				if(ClbSound.getVibration() != TouchScreen.paramStore) {
					ClbSound.setVibration(TouchScreen.paramStore != 0 ? 1 : 0);						
					ClbSound.VibrationSet(40, 600);
				}
			}
			else if(Applet.KeyPressCheck(1)) {
				Applet.ChangeMoveTick(-5, 1);
				Applet.mainApp.SendMail();
			}
			else if(Applet.KeyPressCheck(2)) {
				// All three save-game buttons lead to screen 40, each with a distinct last
				// argument: 2, 3 or 4.
				if(TouchScreen.paramStore == 0) {
					Applet.ChangeMoveTick(-5, 2, 0);
					Applet.changeNextScreenDirect(40, 1, 0, 2);
				}
				else if(TouchScreen.paramStore == 1) {
					Applet.ChangeMoveTick(-5, 2, 1);
					Applet.changeNextScreenDirect(40, 1, 0, 3);
				}
				else if(TouchScreen.paramStore == 2) {
					// The third action needs infoString longer than one character, the same test
					// drawCanvas_Option uses to draw it. infoString comes from
					// GetSavedTimeByShared in screenChange.
					if(Applet.infoString != null  && Applet.infoString.length() > 1) {
						Applet.ChangeMoveTick(-5, 2, 2);
						Applet.changeNextScreenDirect(40, 1, 0, 4);
					}
				}
			}
			else if(Applet.KeyPressCheck(3)) {
				// The coupon check is repeated at press time, because the button was registered on
				// an earlier check.
				if(Applet.netManager.adControl.CheckCouponDialog()) {
					Applet.ChangeMoveTick(-5, 3);
					Applet.netManager.adControl.ShowCouponDialog();
				}
			}
			else if(Applet.KeyPressCheck(4)) {
				Applet.ChangeMoveTick(-5, 4);
				// Id 4 toggles the list. From open, menuSelect_sub jumps to -5, so the close takes
				// five frames; from closed, it starts at 1. TouchSetting(0, 0) then installs the
				// layout for the new state.
				if(menuSelect_sub > 0) {
					menuSelect_sub = -5;
					TouchSetting(0, 0);
				}
				else {
					menuSelect_sub = 1;
					TouchSetting(0, 0);
				}
			}
			else if(Applet.KeyPressCheck(9)) {
				// language list accepts input only after its open animation
				if(TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 4 && menuSelect_sub > 5) {
					Applet.ChangeMoveTick(-5, 9, TouchScreen.paramStore);
					if(Applet.language != TouchScreen.paramStore) {
						Applet.LanguageChange(TouchScreen.paramStore);
					}
					// At -10 the list stays fully drawn for five frames, because tempd is capped
					// at 5, and then slides away over five more frames until update brings the
					// counter to 0.
					menuSelect_sub = -10;
					TouchSetting(0, 0);
				}
			}
			break;
		case 7:
			if(Applet.KeyPressCheck(17)) {
				TouchScreen.DeleteClrBtn();
				Applet.postScreenBack();
				Sound.SetEf(3, 0);
			}
			else if(Applet.KeyPressCheck_Ctrl(14) || Applet.KeyPressCheck_Ctrl(15)){
				if(Applet.KeyPressCheck_Ctrl(14))
				{
					// Adding EXPLAIN_PAGE_CNT before subtracting keeps the index non-negative:
					// going back from page 0 gives 5, and going forward from page 5 gives 0.
					changeMenuTap((menuTap + Canvas_Menu.EXPLAIN_PAGE_CNT - 1) % Canvas_Menu.EXPLAIN_PAGE_CNT);
					Applet.ChangeMoveTick(-10, 14);
				}
				else
				{
					changeMenuTap((menuTap + 1) % Canvas_Menu.EXPLAIN_PAGE_CNT);
					Applet.ChangeMoveTick(-10, 15);
				}
				
				stVector2 minmax_height = TouchScreen.mTouchArea[0].minmax_height;
				// The new page's scroll limit is minus the part of its image taller than 560. An
				// image 900 high can scroll to -340; one 560 or shorter gets 0 and cannot scroll.
				minmax_height.x = -((myImage.getHeight_Image(Applet.imgTemp[19], menuTap) < 560 ? 560 : myImage.getHeight_Image(Applet.imgTemp[19], menuTap)) - 560);
				TouchScreen.mTouchArea[0].minmax_height.y = 0;
				
				TouchScreen.dragTime = 50;
				TouchScreen.mTouchArea[0].curDrag.init();
				TouchScreen.mTouchArea[0].touchDragMove.init();
				TouchScreen.initTouchMove();
			}
			break;
		case 8:
			if(Applet.KeyPressCheck(17)) {
				TouchScreen.DeleteClrBtn();
				// Closing resumes the game timer before going back.
				GameMain.GameTimerResume();
				Applet.postScreenBack();
				Sound.SetEf(3, 0);
			}
			else if(Applet.KeyPressCheck_Ctrl(16)) {
				// The press goes through changeMenuItem, so menuSelect equals the pressed param
				// and effect 2 plays.
				Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);
				changeMenuItem(TouchScreen.paramStore);
				switch(menuSelect){
				case Canvas_Menu.ITEM_GAMEMENU_BGM:
					// Toggle: any nonzero music volume becomes 0, and 0 becomes 5.
					Applet.bgmVolume = ClbSound.getVolumeBgm() > 0 ? 0 : 5;
					ClbSound.setVolumeBgm(Applet.bgmVolume);
					if(ClbSound.getLastSoundIndex(12) >= 0)
						Sound.play(ClbSound.getLastSoundIndex(12), 0, true, 12);
					break;
				case Canvas_Menu.ITEM_GAMEMENU_SOUND:
					Applet.soundVolume = ClbSound.getVolume() > 0 ? 0 : 5;
					ClbSound.setVolume(Applet.soundVolume);
					Sound.SetEf(4, 0);
					break;
				case Canvas_Menu.ITEM_GAMEMENU_EXIT:
					// Exit applies game state 4 and goes back without resuming the timer.
					GameMain.ApplyGameState(4);
					Applet.postScreenBack();
					Sound.SetEf(2, 0);
					break;
				case Canvas_Menu.ITEM_GAMEMENU_RESUME:					
					GameMain.GameTimerResume();
					Applet.postScreenBack();
					Sound.SetEf(2, 0);
					break;
				}
			}
			break;
		case 30:
			if(Applet.KeyPressCheck(17)) {
				TouchScreen.DeleteClrBtn();
				// The language is applied only when a row was picked (menuSelect starts at -1) and
				// it differs from the current one; the settings are saved either way.
				if(menuSelect >= 0 && menuSelect != Applet.language) {
					Applet.language = menuSelect;
					LanguageGlobal.InitSetting();	
				}
				Applet.SaveFile(0, 0, 0);
				Applet.postScreenBack();
				Sound.SetEf(3, 0);
			}
			else if(Applet.KeyPressCheck(16) && TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 4) {
				menuSelect = TouchScreen.paramStore;
				Applet.ChangeMoveTick(-5, 16);
			}
			break;
		case 19:
			Applet.album.InputKey(Applet.keyInput);
			break;
		case 20:
			Applet.dailySpin.InputKey(Applet.keyInput);
			break;
		case 9:
			Applet.works.InputKey(Applet.keyInput);
			break;
		case 12:
			Applet.gameRank.InputProcess(Applet.keyInput);
			break;
		case 13:
			Applet.gamePrepare.InputKey(Applet.keyInput);
			break;
		case 14:
			Applet.gameResult.InputKey(Applet.keyInput);
			break;
		case 15:
			Applet.enterBonus.InputKey(Applet.keyInput);
			break;
		case 18:
			Applet.messageBox.InputKey(Applet.keyInput);
			break;
		case 23:
			Applet.compBox.InputKey(Applet.keyInput);
			break;
		case 25:
			Applet.rewardBox.InputKey(Applet.keyInput);
			break;
		case 80:
		case 83:
		case 84:
			Applet.gameNet.InputProcess(Applet.keyInput);
			break;
		}
		// Clears the key after dispatch; the main-menu return above is the one path that skips
		// this.
		Applet.KeyPressReset();
		return true;		
	}
	/**
	 * Plays effect 2 and sets the page; callers do the wrap-around.
	 */
	public void changeMenuTap(int index) {
		Sound.SetEf(2, 0);
		menuTap = index;
	}
	
	/**
	 * Plays effect 2, keeps the old index in menuSelect_before and restarts itemChangeTime at 0.
	 */
	public void changeMenuItem(int index) {
		Sound.SetEf(2, 0);
		
		menuSelect_before = menuSelect;
		menuSelect = index;
		
		itemChangeTime = 0;
	}
	
	@Override
	public void update() {
		// The counters advance before the script check, so they keep counting while a script runs,
		// though the fade handling below is skipped then.
		tick ++;
		runState_tick ++;
		itemChangeTime ++;
		
		if(Applet.gameScript.scriptMode > 0) {
			 Applet.gameScript.Run();
			 return;
		}
		
		switch(screenId) {
		case 2:
			// The splash ends after 100 ticks; a key can bring this forward by setting tick to 80.
			if(tick > 100)
			{
				Applet.postScreenChange(3, 0, 1, 0);
			}
			break;
		case 3:
			break;		
		case 4:
			Applet.mainmenuManager.Update();
			break;
		case 6:
			// counts the language list open/close animation
			if(menuSelect_sub != 0)
				menuSelect_sub ++;
			break;
		case 19:
			if(runState != 2) {
				// The subsystem update runs only while not fading out, and a positive result
				// closes the screen.
				if(Applet.album.Update() > 0) {
					// When the album finishes, the whole canvas stack is cleared and screen 4 is
					// shown, instead of stepping back.
					Applet.popCanvasStackAll();
					Applet.postScreenChange(4, 0, 1, 1);
				}
			}
			break;
		case 20:
			if(runState != 2) {
				if(Applet.dailySpin.UpdateGame() > 0) {
					Applet.postScreenBackDirect();						
				}
			}
			break;
		case 9:
			if(runState != 2) {
				if(Applet.works.Update() > 0 ) {						
					Applet.postScreenBackDirect();
				}
			}
			break;
		case 5:
			// Screen 5 updates only while its box has focus; a true result goes back.
			if(Applet.skillBox.bFocus && Applet.skillBox.update()) {
				Applet.postScreenBackDirect();
			}
			break;
		case 12:
			// Here Update also runs during the fade-out; only the step back waits for runState !=
			// 2.
			if(Applet.gameRank.Update() > 0 && runState != 2) {
				Applet.postScreenBackDirect();						
			}
			break;
		case 13:
			if(runState != 2) {
				int resultBack = Applet.gamePrepare.Update();
				// A positive result clears the stack and starts screen 50; the return skips the
				// fade handling for this frame.
				if(resultBack > 0) {
					Applet.popCanvasStackAll();
					Applet.postScreenChange(50, 0, 1, 0);
					return;
				}
				else if(resultBack < 0) {
					// A negative result steps back if another canvas is stacked below; otherwise
					// it goes to screen 4 with an empty stack.
					if(Applet.canvasStack.topIndex > 0) {
						Applet.postScreenBackDirect();
					}
					else {
						Applet.popCanvasStackAll();
						Applet.postScreenChange(4, 0, 1, 1);
					}
				}
			}
			break;
		case 14:
			if(runState != 2) {
				int resultBack = Applet.gameResult.Update();
				if(resultBack > 0) {
					Applet.popCanvasStackAll();
					Applet.postScreenChange(4, 0, 1, 0);						
				}
				else if(resultBack < 0) {
					// A negative result goes to screen 13 without clearing the stack.
					Applet.postScreenChange(13, 0, 0, 0);
				}
			}
			break;
		case 15:
			if(Applet.enterBonus.Update() > 0 && runState != 2) {
				Applet.postScreenBackDirect();						
			}
			break;
		case 18:
			if(runState != 2) {
				if(Applet.messageBox.Update() > 0) {
					Applet.postScreenBackDirect();						
				}
			}
			break;
		case 23:
			if(runState != 2) {
				if(Applet.compBox.Update() > 0) {
					Applet.postScreenBackDirect();						
				}
			}
			break;
		case 25:
			if(Applet.rewardBox.Update() > 0 && runState != 2) {
				Applet.postScreenBackDirect();						
			}
			break;
		case 80:
		case 83:
		case 84:
			// Screens 80, 83 and 84 share gameNet and run every frame whatever the runState.
			Applet.gameNet.Run();
			break;
		}
		
		// Fade-out finished: hand over to Applet.updateChangeScreen and stop.
		if(runState == 2) {
			if(runState_tick > pageFadeTick) {
				Applet.updateChangeScreen();
				return;
			}
		}
		else if(runState == 1){
			if(runState_tick > pageFadeTick) {
				// Fade-in finished: input becomes active, and the screen's buttons are registered
				// only now.
				runState = 0;
				Applet.TouchSetting(0, 0);
				
				if(screenId == 4) {
					// Arriving on screen 4 may show the notice popup, then the daily screens.
					if(Applet.netManager.adControl.CheckNoticePopup()) {
						Applet.netManager.adControl.ShowNoticePopup();
					}
					// The daily entry bonus and spin are checked only after the tutorial is done, using
					// the current day values.
					if(Applet.gameTutorial.tutorial == 0) {
						int curDay1 = ClbUtil.GetCurrentDayTime(1);
						int curDay2 = ClbUtil.GetCurrentDayTime(2);
						// the day's daily spin opens under the enter bonus, so it shows once the bonus closes
						if(Applet.dailySpin.CheckLastDay(curDay1, curDay2)) {
							Applet.changeNextScreenDirect(20, 1, 0, 0);
						}
						if(Applet.enterBonus.CheckLastDay(curDay1, curDay2)) {
							// ResetDay runs before the bonus screen is queued, under the same day
							// check.
							Applet.netManager.adControl.ResetDay();
							Applet.changeNextScreenDirect(15, 1, 0, 0);
						}
					}
				}				
			}
		}
	}
	
	@Override
	public void paint(CanvasData drawData) {
		// The first pass draws the backdrop. Overlay screens get a black fill at alpha 160,
		// screens 9, 18, 23 and 25 draw none, and the rest copy the frame buffer image to the
		// centre.
		switch(drawData.id) {
		case 5:
		case 6:
		case 7:
		case 8:
		case 12:
		case 13:
		case 15:
		case 20:
		case 30:
		case 80:
		case 83:
		case 84:
			PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
			break;
		case 9:
		case 18:
		case 23:
		case 25:
			break;
		default:
			Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0);
			break;
		}
		// The second pass draws the screen's own content over that backdrop.
		switch(drawData.id) {			
		case 2:
			drawCanvas_Company();
			break;
		case 3:
			drawCanvas_Title();
			break;
		case 4:
			drawCanvas_MainMenu();
			break;
		case 5:
			drawCanvas_ItemShop();
			break;
		case 6:
			drawCanvas_Option();
			break;
		case 7:
			drawCanvas_Explain();
			break;
		case 8:
			drawCanvas_GameMenu();
			break;
		case 9:
			drawCanvas_Works();
			break;
		case 12:
			drawCanvas_Rank();
			break;
		case 13:
			drawCanvas_Prepare();
			break;
		case 14:
			drawCanvas_GameResult();
			break;
		case 15:
			drawCanvas_EnterBonus();
			break;
		case 18:
			drawCanvas_MessageBox();
			break;
		case 19:
			drawCanvas_Album();
			break;
		case 20:
			drawCanvas_Slot();
			break;
		case 23:
			drawCanvas_CompBox();
			break;
		case 25:
			drawCanvas_RewardBox();
			break;
		case 30:
			drawCanvas_LanguageSel();
			break;
		case 80:
		case 83:
		case 84:
			Applet.gameNet.Draw();
			break;
		}
		
		// Script drawing goes on top of the screen.
		if(Applet.gameScript.scriptMode > 0) {
			Applet.gameScript.Draw();
		}
		
		// The pageFadeTick > 0 test also keeps the divisions below from dividing by zero. The fade
		// is skipped when either the target screen or this screen is one of the overlay ids.
		if(pageFadeTick > 0 && runState_tick <= pageFadeTick) {			
			switch(Applet.changeScreen_Id) {
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 12:
			case 13:
			case 14:
			case 15:
			case 18:
			case 19:
			case 20:
			case 23:
			case 25:
			case 30:
			case 80:
			case 83:
			case 84:
				break;
			default:		
				switch(drawData.id) {
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 12:
				case 13:
				case 14:
				case 15:
				case 18:
				case 19:
				case 20:
				case 23:
				case 25:
				case 30:
				case 80:
				case 83:
				case 84:
				break;
				default:
					if(runState == 1) {
						// ALPHA_MAX / pageFadeTick is computed first in integers, so every tick
						// moves the alpha by the same step. During fade-in the black fill thins
						// from ALPHA_MAX; during fade-out it thickens from 0.
						PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - Graph.ALPHA_MAX / pageFadeTick * runState_tick, 0xff000000);
						Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);						
					}	
					else if(runState == 2) {
						PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX / pageFadeTick * runState_tick, 0xff000000);
						Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
					}
					break;
				}
				break;
			}
		}
	}
	
	@Override
	public boolean handleEvent(int event) {
		return true;
	}
	@Override
	public boolean delete_this() {
		return true;
	}
	
	@Override
	public boolean screenChange(int screenId, int loadingMakeBg, int changeType) {
  
		// Switching to the screen already shown does nothing and returns false.
		if(Applet.curScreenId == screenId && this.screenId == screenId) return false;
		// Id 10000 frees the current screen's resources before screenId is overwritten with 10000.
		if(screenId == 10000) {
			freeResource(this.screenId, 0);
		}
		this.screenId = screenId;
		// Every change starts a fade-in and clears the selection to -1.
		changeRunState(1);
			
		itemChangeTime = 0;		
		
		menuSelect = -1;
		
		switch(this.screenId) {
		case 2:
			Applet.mainApp.GoogleLogin();
			break;
		case 4:
			// Entering screen 4 clears bPlaying, hides the banner, and shows a full ad when
			// CheckPlay_StagePlay returns true.
			Applet.bPlaying = false;
			
			Applet.netManager.adControl.HideBannerAd();
			
			if(Applet.netManager.adControl.adGame.CheckPlay_StagePlay()) {
				Applet.netManager.adControl.ShowFullAd(1, 0);
			}	
			break;
		case 5:
			Applet.skillBox.SetCanvas(changeType);
			break;
		case 6:
			menuTap = 0;
			menuSelect_sub = 0;
			// The options screen reads the saved-game time string and loads images 4400 and 4401
			// into slots 17 and 18, which drawCanvas_Option draws.
			Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
			Applet.imgTemp[17] = ClbLoader.CreateImage(4400, 0, 0);
			Applet.imgTemp[18] = ClbLoader.CreateImage(4401, 0, 0);
			break;
		case 7:
			menuTap = 0;
			// This is the same scroll limit as the page-turn code, computed for page 0.
			TouchScreen.mTouchArea[0].minmax_height.x = -((myImage.getHeight_Image(Applet.imgTemp[19], 0) < 560 ? 560 : myImage.getHeight_Image(Applet.imgTemp[19], 0)) - 560);
			TouchScreen.mTouchArea[0].minmax_height.y = 0;
			TouchScreen.mTouchArea[0].curDrag.init();
			TouchScreen.mTouchArea[0].touchDragMove.init();
			TouchScreen.initTouchMove();
			break;
		case 8:
			// Pause menu: menuSelect_sub is set to 4, and image 31 goes into slot 14 for the panel
			// and the sound and music icons.
			menuSelect_sub = 4;
			Applet.imgTemp[14] = ClbLoader.CreateImage(31, 0, 0);
			break;
		case 9:
			Applet.works.init();
			break;
		case 12:
			Applet.gameRank.Start();
			break;
		case 14:
			Applet.gameResult.init();
			break;
		case 13:
			Applet.gamePrepare.init();
			break;
		case 15:
			Applet.enterBonus.init(changeType);
			break;
		case 18:
			Applet.messageBox.init(0);
			break;
		case 23:
			Applet.compBox.init();
			break;
		case 25:
			Applet.rewardBox.init(changeType);
			break;
		case 19:
			Applet.album.init();
			break;
		case 20:
			Applet.dailySpin.Init();
			break;
		}

		// Resources load only when loadingMakeBg is positive; otherwise the temp slots keep what
		// they hold.
		if(loadingMakeBg > 0) {
			itemChangeTime = 0;
			loadResource(this.screenId, changeType);
		}
		
		return true;
	}
	
	@Override
	public void changeRunState(int state) { 
		// Resetting runState_tick restarts the fade timing that update and paint compare against
		// pageFadeTick.
		runState = state;
		runState_tick = 0;
	}
	
	@Override
	public boolean freeResource(int screen_custom, int changeType_custom) {
		
		// Subsystem screens keep all temp images. The options, page and language screens free
		// slots 17 to 19, the pause menu frees 13 to 15, and any other screen frees every temp
		// slot.
		switch(screen_custom) {
		case 5:
		case 9:
		case 12:
		case 13:
		case 14:
		case 15:
		case 18:
		case 19:
		case 20:
		case 23:
		case 25:
		case 80:
		case 83:
		case 84:
			break;
		case 6:
		case 7:
		case 30:
			Applet.TempImageFree(17);
			Applet.TempImageFree(18);
			Applet.TempImageFree(19);
			break;
		case 8:
			Applet.TempImageFree(13);
			Applet.TempImageFree(14);
			Applet.TempImageFree(15);
			break;
		default:
			Applet.TempImageFreeAll();
			break;
		}
		
		// Screen 12 also releases the rank subsystem's own data, after the image step.
		if(screen_custom == 12)
			Applet.gameRank.Free();
		
		ClbUtil.SystemGC();
		return true;
	}
	
	@Override
	public boolean loadResource(int screen_custom, int changeType_custom) {
		switch(screen_custom) {
		case 2:
			Applet.netManager.InitStart();
			Applet.imgTemp[0] = ClbLoader.CreateImage(5400, 0, 0);
			Applet.imgTemp[1] = ClbLoader.CreateImage(5401, 0, 0);
			break;
		
		case 3:
			Applet.netManager.InitStart_2();
			// The title animation is picked by language: 0 uses 10000, 2 uses 10002, 3 uses 10003,
			// and any other value uses 10001.
			int ani = 10001;
			if(Applet.language == 0)
				ani = 10000;
			if(Applet.language == 2) 
				ani = 10002;
			else if(Applet.language == 3)
				ani = 10003;
			Applet.aniObjTemp[0] = ClbLoader.CreateAniContainer(ani);
			// Track 55 on channel 12 starts only if that channel is idle or playing another index,
			// so moving between the title and screen 4 does not restart it.
			if(ClbSound.getPlayState(12) == 0 || Sound.getCurPlayingIndex(12) != 55)
				Sound.SetSound(55, 0, true, 12);
			break;
		case 4:
			Applet.MakeBackImage(2, 0, 0);
			Applet.imgTemp[0] = ClbLoader.CreateImage(4406, 0, 0);
			Applet.imgTemp[1] = ClbLoader.CreateImage(1200, 255, 0);
			Applet.imgTemp[2] = ClbLoader.CreateImage(1003, 0, 0);
			// Start receives true only when changeType is 0.
			Applet.mainmenuManager.Start(changeType_custom == 0);
			if(ClbSound.getPlayState(12) == 0 || Sound.getCurPlayingIndex(12) != 55) 
				Sound.SetSound(55, 0, true, 12);
			break;
		}
		
		ClbUtil.SystemGC();
		return true;
	}
	
	void drawCanvas_Company() {
		
		Graph.SetColor(0xffffffff);
		Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);
		Graph.DrawImage(Applet.imgTemp[0], Graph.lcd_cw, Graph.lcd_ch, 0, 0, 0, 1, 1, 0, null);	
		if(Applet.language == 0)
			Graph.DrawImage(Applet.imgTemp[1], Graph.lcd_w, 0, 0, 0, 0, 2, 0, 0, null);
		// The screen fades in from white over the first 20 ticks and back to white after tick 80;
		// the strength is 15 at tick 19 and 255 at tick 97.
		if(tick < 20) {
			PixelOp.set(Applet.gPixelOp, 4, 15 * (20 - tick), 0xffffffff);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		}
		else if(tick > 80) {
			PixelOp.set(Applet.gPixelOp, 4, 15 * (tick - 80), 0xffffffff);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		}
	}
	
	void drawCanvas_Title() {

		// The title animation is advanced inside paint, once for each drawn frame.
		if(Applet.aniObjTemp[0] != null) {
			AniContainer.Update(Applet.aniObjTemp[0]);			
			KeyAniManager.Paint_OP_Container_Ani(Applet.aniObjTemp[0], Applet.aniObjTemp[0].tick, Graph.lcd_cw, Graph.lcd_ch, 0, 100, 100, 0, 0, 0, 0, 0xff000000);
		}
	}
	
	void drawCanvas_MainMenu() {
		int ti;
		// slide offset while the screen fades in or out
		if(runState != 2)
			ti = pageFadeTick - (runState_tick > pageFadeTick ? pageFadeTick : runState_tick);
		else if(runState_tick > pageFadeTick)
			ti = pageFadeTick;
		else
			ti = runState_tick;
		
		// The top buttons move up 10 pixels per ti step and the bottom bar down 20, so both come
		// to rest when ti reaches 0 at the end of the fade-in.
		Applet.DrawButtonPlus(0, -(ti * 10));
		Applet.mainmenuManager.Paint(Graph.lcd_cw, 95);
		
		int bottomY = Graph.lcd_h;
		int slideY = ti * 20;
		Graph.DrawImage(Applet.imgTemp[0], Graph.lcd_cw, bottomY + slideY, 0, 0, 0, 1, 2, 0, null);
		for(int i=0;i<ITEM_MAINBOTTOM_MAXNUM;i++) {
			// Five items sit 130 pixels apart centred on lcd_cw, so x runs from lcd_cw - 260 to
			// lcd_cw + 260.
			int tx = Graph.lcd_cw - 260 + i * 130;
			int ty = bottomY;
			if(Applet.move_tick < 0 && Applet.moveValue == 13 && Applet.moveParam == i)
				ty = Applet.move_tick * 2 + bottomY;
			
			int btnY = ty + slideY;
			Graph.DrawImage(Applet.imgTemp[2], tx, btnY, 0, 0, 0, 1, 2, 0, null);
			Graph.DrawImage(Applet.imgTemp[1], tx, ty - 75 + slideY, 0, i, 0, 1, 1, 0, null);
			Applet.DrawOutlineString(tx, btnY - 25 + slideY, 1, 1, -1L, 0xff000000, LanguageGlobal.STR_SRC_MAINMENU[i], 2, 6);
			
			int count = 0;
			// Only the message item gets a badge, showing the sum of both gift lists and the
			// friend gift list; a count of 0 hides it.
			if(i == Canvas_Menu.ITEM_MAINBOTTOM_MESSAGE)
				count = Applet.messageBox.gift.GetListCnt() + Applet.messageBox.gift.GetListServerCnt() + Applet.messageBox.friendGift.GetListCnt();
			
			if(count > 0) {
				tx += 40;
				Graph.DrawImage(Applet.imgIconRedBall, tx, ty - 125 + slideY, 0, 0, 0, 1, 1, 0, null);
				ty -= 129;
				Graph.DrawNum(Applet.imgNumber_Micro, tx, ty + slideY, 0, count, 1, 1, -1, false);
			}
		}
	}
	
	void drawCanvas_GameMenu() {
		int tx, ty, ti, dragX;
		
		if(runState != 2)
			ti = pageFadeTick - (runState_tick > pageFadeTick ? pageFadeTick : runState_tick); 
		else if(runState_tick > pageFadeTick) 
			ti = pageFadeTick;
		else
			ti = runState_tick;
		// The panel slides in from the left, 50 pixels per ti step, and leaves the same way.
		dragX = -(ti * 50);
		
		Graph.DrawImage(Applet.imgTemp[14], dragX, Graph.lcd_h, 0, 0, 0, 0, 2, 0, null);
		
		tx = 210 + dragX;
		ty = Graph.lcd_h - 360;
		// Each button is scaled by the press animation for id 16 and its ITEM_GAMEMENU index,
		// matching the params set in TouchSetting.
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, tx, ty, 0, 0, 0, 1, 1, 0, null, 16, Canvas_Menu.ITEM_GAMEMENU_RESUME, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, tx, ty, 5, 0, 0, 1, 1, 0, null, 16, Canvas_Menu.ITEM_GAMEMENU_RESUME, Applet.moveParam, 0);
		
		ty = Graph.lcd_h - 240;
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, tx, ty, 0, 0, 0, 1, 1, 0, null, 16, Canvas_Menu.ITEM_GAMEMENU_EXIT, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, tx, ty, 6, 0, 0, 1, 1, 0, null, 16, Canvas_Menu.ITEM_GAMEMENU_EXIT, Applet.moveParam, 0);
		
		tx = 110 + dragX;
		ty = Graph.lcd_h - 120;
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, tx, ty, 0, 1, 0, 1, 1, 0, null, 16, Canvas_Menu.ITEM_GAMEMENU_SOUND, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], tx, ty, 1, 0, 0, 1, 1, 0, null, 16, Canvas_Menu.ITEM_GAMEMENU_SOUND, Applet.moveParam, 0);		
		// Frame 3 of slot 14 is drawn over the icon only when that channel's volume is 0.
		if(ClbSound.getVolume() == 0)
		    Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], tx, ty, 3, 0, 0, 1, 1, 0, null, 16, Canvas_Menu.ITEM_GAMEMENU_SOUND, Applet.moveParam, 0);		
		
		tx = 310 + dragX;
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, tx, ty, 0, 1, 0, 1, 1, 0, null, 16, Canvas_Menu.ITEM_GAMEMENU_BGM, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], tx, ty, 2, 0, 0, 1, 1, 0, null, 16, Canvas_Menu.ITEM_GAMEMENU_BGM, Applet.moveParam, 0);
		if(ClbSound.getVolumeBgm() == 0)
			Applet.DrawImageScaleByMoveTick(Applet.imgTemp[14], tx, ty, 3, 0, 0, 1, 1, 0, null, 16, Canvas_Menu.ITEM_GAMEMENU_BGM, Applet.moveParam, 0);
	}
	void drawCanvas_Explain() {
		int tx, ty;
		
		tx = Graph.lcd_cw ;
		ty = Graph.lcd_ch;		
		// PopupMoveTick gives the horizontal offset for the popup's fade in or out.
		tx += Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);
		
		Graph.SetColor(0xff091113);
		Graph.FillRect(tx, ty, 680, 600, 1, 1);
		
		// The clip is the 585-high region covered by the drag area. The page image is shifted by
		// curDrag.y, whose range minmax_height holds.
		Graph.SetClip(tx, ty - 288, 700, 585, 1, 0);
		Graph.DrawImage(Applet.imgTemp[19], tx, ty - 285 + TouchScreen.mTouchArea[0].curDrag.y, 0, menuTap, 0, 1, 0, 0, null);
		TouchScreen.mTouchArea[0].DrawScrollBar(0, 0, 1, true, true);
		Graph.ResetClip();
		
		Applet.DrawTitleWindow(tx, ty, 690, 720, 1, 1, 0, 0, -1, Applet.imgTemp[17], null);
		
		ty += 325;
		Applet.DrawMoveArrow(4, tx - 200, ty, 0);
		Applet.DrawMoveArrow(3, tx + 200, ty, 0);
		// The page counter is 1-based: page index 0 shows "1 / 6".
		Applet.tempString = (menuTap + 1) + " / " + EXPLAIN_PAGE_CNT;
		Applet.DrawLargyShadowString(tx + 200, ty - 646, 1, 1, -1L, 0, Applet.tempString);
	}
	
	void drawCanvas_Option() {
		int tvalue = 0, tx, ty;
		
		tx = Graph.lcd_cw ;
		ty = Graph.lcd_ch;		
		tx += Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);
		
		Graph.DrawImage(Applet.imgTemp[17], tx, ty + 30, 0, 0, 0, 1, 1, 0, null);

		int itemX = tx + 40;
		Applet.DrawOutlineString(itemX, ty - 300, 1, 1, 0xffe6f6ff, 0xff17293f, LanguageGlobal.STR_SRC_MAINMENU[4], 8, 5);
		
		for(int i=0;i<ITEM_OPTION_MAXNUM;i++)
		{
			tvalue = 0;
			if(i == Canvas_Menu.ITEM_OPTION_SOUND_EFF)//소리
			{	tvalue = Applet.soundVolume;
			}
			else if(i == Canvas_Menu.ITEM_OPTION_SOUND_BGM)//배경음
			{	tvalue = Applet.bgmVolume;
			}			
			else if(i == Canvas_Menu.ITEM_OPTION_VIB)//진동
			{	tvalue = Sound.getVibration();
			}
			
			ty = Graph.lcd_ch - 175 + 100 * i;
			Applet.DrawOutlineString(tx - 170, ty + 5, 1, 1, 0xff87d6ff, 0xff004d81, LanguageGlobal.STR_SRC_OPTION[i], 5, 5);
			// A zero value draws frames 2 and 1 and any other value draws frames 0 and 3, swapping
			// the two buttons' frames.
			if(tvalue == 0) {
				Graph.DrawImage(Applet.imgTemp[18], itemX, ty, 2, 0, 0, 1, 1, 0, null);
				Graph.DrawImage(Applet.imgTemp[18], tx + 190, ty, 1, 0, 0,1, 1,  0, null);
			}
			else {
				Graph.DrawImage(Applet.imgTemp[18], itemX, ty, 0, 0, 0,1, 1, 0, null);
				Graph.DrawImage(Applet.imgTemp[18], tx + 190, ty, 3, 0, 0, 1, 1,  0, null);
			}
		}
		if(Applet.language != 3) {
			ty = Graph.lcd_ch + 240;
			int tempSize = 100;
			if(Applet.move_tick < 0 && Applet.moveValue == 2 && Applet.moveParam == 0)
				tempSize = 100 + (-Applet.move_tick << 1);
			Graph.DrawImageScale(Applet.imgTemp[18], tx - 205, ty, 5, 0, 0, tempSize, tempSize, 1, 1, 0, 0, null);
			Applet.DrawOutlineString(tx - 200, ty, 1, 1, 0xff092964, 0xff9adcff, LanguageGlobal.STR_SRC_SAVE_GAME[1], 0, 3);
			tempSize = 100;
			if(Applet.move_tick < 0 && Applet.moveValue == 2 && Applet.moveParam == 1)
				tempSize = 100 + (-Applet.move_tick << 1);
			Graph.DrawImageScale(Applet.imgTemp[18], tx , ty, 5, 0, 0, tempSize, tempSize, 1, 1, 0, 0, null);
			Applet.DrawOutlineString(tx, ty, 1, 1, 0xff092964, 0xff9adcff, LanguageGlobal.STR_SRC_SAVE_GAME[2], 0, 3);
			
			if(Applet.infoString != null  && Applet.infoString.length() > 1) {
				Applet.DrawOutlineString(tx + 290, ty + 60, 2, 1, 0xff346a9a, 0, Applet.infoString + " " + LanguageGlobal.STR_SRC_SAVE_GAME[0], 0, 6);
				
				tempSize = 100;
				if(Applet.move_tick < 0 && Applet.moveValue == 2 && Applet.moveParam == 2)
					tempSize = 100 + (-Applet.move_tick << 1);
				Graph.DrawImageScale(Applet.imgTemp[18], tx + 205, ty, 5, 0, 0, tempSize, tempSize, 1, 1, 0, 0, null);
				Applet.DrawOutlineString(tx + 204, ty, 1, 1, 0xff092964, 0xff9adcff, LanguageGlobal.STR_SRC_SAVE_GAME[3], 0, 3);
			}
		}
		
		itemX = tx - 140;
		ty = Graph.lcd_ch + 300;
		
		Applet.DrawBtnString(itemX, ty + 40, Applet.imgTemp[18], null, 0, 4, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_INQUIRY], 
				1, 0, 0, 0, 0xff092964, 0xff9adcff);
		
		if(Applet.netManager.adControl.CheckCouponDialog()) 
			Applet.DrawBtnString(itemX, Graph.lcd_ch + 200 - 60, Applet.imgTemp[18], null, 0, 4, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_COUPON_INPUT], 
					3, 0, 0, 0, 0xff092964, 0xff9adcff, 3, 2);
		
		itemX = tx + 140;
		Applet.DrawBtnString(itemX, Graph.lcd_ch + 200 - 60, Applet.imgTemp[18], null, 0, 4, cons.GAME_LANGUAGE_NAME[Applet.language], 
				4, 0, 0, 0, 0xff092964, 0xff9adcff);

		Applet.DrawOutlineString(tx + 270, ty + 60, 2, 1, 0xff346a9a, 0, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_VERSION] + ":" + Applet.mainApp.verName, 0);
		
		// While the list is open or closing, a dark fill covers the screen and the four language
		// rows are drawn over it.
		if(menuSelect_sub != 0) {			
			PixelOp.set(Applet.gPixelOp, 1, 100, 0xff000000);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
			
			int tempd = cons.ABS(menuSelect_sub);
			if(tempd > 5)
				tempd = 5;
			// yGap is 5 minus the absolute value of menuSelect_sub, floored at 0. At
			// menuSelect_sub 1 it is 4, which puts row 3 at lcd_ch - 40 instead of lcd_ch - 220;
			// from 5 on, the rows sit where TouchSetting placed the id 9 buttons.
			int yGap = (5 - tempd);
			PixelOp.set(Applet.gPixelOp, 3, 50, 0xff000000);
			for(int i=0;i<4;i++) {
				Applet.DrawBtnString(itemX
						, Graph.lcd_ch + 110 - 60 - i * 90 + i * yGap * 10 + yGap * 15
						, Applet.imgTemp[18], Applet.gPixelOp, 0, 4
						, cons.GAME_LANGUAGE_NAME[i]
						, 9, Applet.moveParam, i, 0);
			}
		}
		
		// The close button is drawn where both options layouts register id 17.
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnClose, tx + 295, Graph.lcd_ch + 450, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 6, 0);
	}
	void drawCanvas_LanguageSel() {
		int tx, ty, ti;
		
		if(runState != 2)
			ti = pageFadeTick - (runState_tick > pageFadeTick ? pageFadeTick : runState_tick);
		else if(runState_tick > pageFadeTick)
			ti = pageFadeTick;
		else
			ti = runState_tick;
		
		tx = Graph.lcd_cw;
		// The picker rises from below the screen by 80 pixels per ti step.
		ty = Graph.lcd_h + ti * 80;
		
		Graph.DrawImage(Applet.imgTemp[17], tx, ty, 0, 0, 0, 1, 2, 0, null);	
		Graph.DrawImage(Applet.imgTemp[18], tx, ty - 450, 0, 0, 0, 1, 1, 0, null);
		
		int startY = ty - 370;
		for(int i=0;i<4;i++) {
			Graph.DrawImage(Applet.imgTemp[19], tx - 180, startY, 0, 1, 0, 1, 1, 0, null);
			// Only the chosen row gets the highlight frame, scaled by the id 16 press animation.
			if(i == menuSelect)
				Applet.DrawImageScaleByMoveTick(Applet.imgTemp[19], tx - 180, startY - 5, 0, 0, 0, 1, 1, 0, null, 16, i, menuSelect, 8);
			Applet.DrawLargyShadowString(tx, startY + 2, 1, 1, -1L, 0xff000000, cons.GAME_LANGUAGE_NAME[i]);
			startY += 80;
		}
	}
	/**
	 * Unlike the other delegating painters below, screen 5 receives runState_tick and runState to
	 * draw its own transition.
	 */
	void drawCanvas_ItemShop() {		
		Applet.skillBox.paint(runState_tick, runState);
	}	
	
	void drawCanvas_Rank() {
		Applet.gameRank.Paint();
	}
	
	void drawCanvas_Prepare() {
		Applet.gamePrepare.Paint();
	}
	
	void drawCanvas_GameResult() {
		Applet.gameResult.Paint();
	}
	
	void drawCanvas_EnterBonus() {
		Applet.enterBonus.Paint();
	}
	
	void drawCanvas_MessageBox() {
		Applet.messageBox.Paint();
	}
	
	void drawCanvas_Album() {		
		Applet.album.Paint();
	}
	
	void drawCanvas_Works() {
		Applet.works.Paint();
	}
	
	/**
	 * Screen 20 is drawn through PaintGame, while update drives it through UpdateGame.
	 */
	void drawCanvas_Slot() {
		Applet.dailySpin.PaintGame();
	}
	
	void drawCanvas_CompBox() {
		Applet.compBox.Paint();
	}
	
	void drawCanvas_RewardBox() {
		Applet.rewardBox.Paint();
	}
	
}
