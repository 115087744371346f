/*
 * Runs the five-slot play-item bar shown under the puzzle board, along with the popup that
 * confirms an item's use while the puzzle is in proc state 6. TouchSetting registers buttons at
 * the same coordinates that paint draws them. inputProcess turns taps into state changes: a slot
 * tap opens the popup or the store, and Receive applies the item. update closes the popup once
 * GameMain.gamePuzzle.procState_tick is -1. Selection, use step and pre-item flags are stored
 * packed through ClbUtil with Applet.testValue, so they must be read and written only through
 * their getters and setters. init must run first, because it loads imgItem.
 */
package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.SkillBox;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class GameItem {
	/**
	 * Holds the packed value, not the slot index; -1 after unpacking means no item is selected.
	 */
	private int			curSelect;					// 현재 선택된 부스터 아이템 인덱스
	private int 		itemUseStep;				// 아이템 사용 단계
	
	private int			afterItemChk;				// 소비아이템 체크용
	/**
	 * Three pre-item values packed into bytes, reachable only through GetPreItem/SetPreItem with
	 * indices 0 to 2.
	 */
	private byte		preContents[] = new byte[3];	// 소비아이템 체크

	
	/**
	 * Counts update calls; init and Free reset it, and the popup buttons ignore taps until it
	 * passes 5.
	 */
	public int		tick;
	/**
	 * Frames left for the help banner; it is set to 90, counted down in update, and paint fades
	 * the first and last frames.
	 */
	public int		helpTick;
	public int		noticeTick;
	public int		changeCursor;
	
	public myImage 	imgItem;
	public String	noticeStr = "";
	
	public GameItem() {}
	
	/**
	 * Passing true also clears the pre-item flags; passing false keeps them. noticeTick is not
	 * reset here.
	 */
	public void init(boolean init) {
		if(init) {
			ClbUtil.PackCipherArrayMemset(Applet.testValue, preContents, 0, 0, preContents.length);
		}
		tick			= 0;
		helpTick		= 0;
		changeCursor	= -1;
		
		SetAfterItemCheck(0);
		SetCurSelect(-1);
		SetItemUseStep(0);
		
		Load();
	}
	
	/**
	 * The kind and param arguments are not read. Slot x is lcd_cw + 100*i - 155, so i=0 gives
	 * cw-155 and i=4 gives cw+245, matching the icons in paint.
	 */
	public void TouchSetting(int kind, int param) {
		if(GameMain.gamePuzzle.GetProcState() == 6) {
			// The params become TouchScreen.paramStore: 0 is Receive, 1 is Cancel, 2 is the item
			// icon that shows help.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, Graph.lcd_cw - (70 + 130), Graph.lcd_h - 50, 280, 80, 1, 1, 0, 0); // Receive
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + (70 + 130), Graph.lcd_h - 50, 280, 80, 1, 1, 0, 1); // Cancel
			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, Graph.lcd_cw, Graph.lcd_h - 55, 100, 100, 1, 1, 0, 2); // Item
		} else {
			for(int i = 0; i < 5; i++) {
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, Graph.lcd_cw + (((100 * i) - (50 * 1)) - 105), Graph.lcd_h - 50, 100, 100, 1, 1, 0, i); // Square
			}
		}
	}
	
	/**
	 * Always returns false. The two blocks are independent, and each empty if-branch is an
	 * inverted guard.
	 */
	public boolean inputProcess(int keyFilter) {
		if(keyFilter == 0) {
			return false;
		}
		
		// A slot tap acts only in proc state 0 with paramStore between 0 and 4.
		if(!Applet.KeyPressCheck(1) || GameMain.gamePuzzle.GetProcState() != 0 || TouchScreen.paramStore < 0 || TouchScreen.paramStore >= 5) {
		} else {
			Applet.ChangeMoveTick(-5, 1, TouchScreen.paramStore, true);
			
			// With none of that item left, the slot index goes to Applet.SetChiper and the screen
			// changes instead of opening the popup.
			if(CharacterManager.defaultHeroData.GetPlayItemCnt(TouchScreen.paramStore) == 0) {
				Applet.SetChiper(5, TouchScreen.paramStore); // Store
				Applet.changeNextScreenDirect(5, 1, 0, 4, false);
			} else {
				// Opens the popup and remembers which slot was tapped so Receive and paint know
				// the item.
				GameMain.gamePuzzle.ChangeProcState(6);
				SetCurSelect(TouchScreen.paramStore);
				GameMain.gamePuzzle.ReadyGameItem();
				GameMain.SetTouch(0, 0);
			}
		}
		

		// Popup buttons respond only in state 6, after more than 5 ticks, and while procState_tick
		// is positive, so taps during the slide-in or slide-out are dropped.
		if((!Applet.KeyPressCheck(2) && !Applet.KeyPressCheck(17)) || GameMain.gamePuzzle.GetProcState() != 6 || tick <= 5 || (GameMain.gamePuzzle.procState_tick <= 0)) {
		} else {
			if(Applet.KeyPressCheck(17)) { // cancel
				Applet.ChangeMoveTick(-5, 17);
				// A negative procState_tick makes paint slide the popup away, and update closes it
				// once the value is -1.
				GameMain.gamePuzzle.procState_tick = -5;
			} else {
				Applet.ChangeMoveTick(-5, 2, TouchScreen.paramStore, false);
				
				if(TouchScreen.paramStore == 0) {
					// If the puzzle rejects the item here, a 90-frame notice plays with sound 29
					// and nothing is consumed.
					if(GameMain.gamePuzzle.CheckGameItemOk() > 0) {
						int em = -1;
						// Maps the slot to the effect code that ItemApply takes: 0→23, 1→24, 2→20,
						// 3→21, 4→22. Any other selection leaves em at -1, skipping the apply, but
						// sound 4 still plays.
						switch (GetCurSelect()) {
						case 0:
							em = 23;
							break;
						case 1:
							em = 24;
							break;
						case 2:
							em = 20;
							break;
						case 3:
							em = 21;
							break;
						case 4:
							em = 22;
							break;
						}
						
						if(em >= 0) {
							GameMain.gamePuzzle.ItemApply(em, GameMain.gamePuzzle.cursor);
							DoApplyPlayItem();
							GameMain.SetTouch(0, 0);
						}
						
						Sound.SetEf(4, 3);
					} else {
						noticeTick = 90;
						Sound.SetEf(29, 3);
					}
				} else if(TouchScreen.paramStore == 2) { // Help
					helpTick = 90;
					Sound.SetEf(5, 3);
				}
			}
		}
		return false;
	}
	
	/**
	 * Always returns 0.
	 */
	public int update() {
		tick++;
		
		if(helpTick > 0)	helpTick--;
		if(noticeTick > 0)	noticeTick--;
		
		// Closes the popup at the end of its slide-out and hands control back to the board in
		// state 0.
		if(GameMain.gamePuzzle.GetProcState() == 6 && GameMain.gamePuzzle.procState_tick == -1) {
			CancelApplyItem();
			GameMain.gamePuzzle.ChangeProcState(0);
			GameMain.SetTouch(0, 0);
		}
		
		return 0;
	}
	
	public void paint() {
		Graph.DrawImage(GameMain.imgBoardTop, Graph.lcd_cw, Graph.lcd_h, 0, 0, 0, 1, 2, 0, null);

		for(int i = 0; i < 5; i++) {
			// Slot icon position; the count badge sits 32 right and 25 below it.
			int tx = Graph.lcd_cw - 155 + i * 100;
			int ty = Graph.lcd_h - 48;

			
			Applet.DrawImageScaleByMoveTick(imgItem, tx, ty, 0, i, 0, 1, 1, 0, null, 1, i, Applet.moveParam, 10);
			// count!!

			tx += 32;
			ty += 25;
			
			Graph.DrawImage(Applet.imgItemCheckCircle, tx, ty, 0, 0, 0, 1, 1, 0, null);		// Chk Pos!!
			
			// Counts 1 to 9 use the itemCheck digits, 10 and up use the chip_middle digits with -3
			// spacing, and 0 draws frame 10 of the itemCheck image.
			if(CharacterManager.defaultHeroData.GetPlayItemCnt(i) > 0) {
				if(CharacterManager.defaultHeroData.GetPlayItemCnt(i) < 10) {
					Graph.DrawNum(Applet.imgNumber_itemCheck, tx + 1, ty + 1, 0, CharacterManager.defaultHeroData.GetPlayItemCnt(i), 1, 1, 0, false);						// red Number !!
				} else {
					Graph.DrawNum(Applet.imgNumber_chip_middle, tx + 2, ty, 0, CharacterManager.defaultHeroData.GetPlayItemCnt(i), 1, 1, -3, false);						// red Number !!
				}
			} else {
				Graph.DrawImage(Applet.imgNumber_itemCheck, tx + 1, ty + 1, 10, 0, 0, 1, 1, 0, null);						// red Number !!
			}
		}
		
		// The back button is drawn only outside the tutorial.
		if(Applet.gameTutorial.tutorial == 0) {
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnBack, 65, Graph.lcd_h - 52, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
		}
		
		// 아이템선택후 details
		if(GameMain.gamePuzzle.GetProcState() == 6) {
			
			if(Applet.gameItem.GetCurSelect() >= 0 && Applet.gameItem.GetCurSelect() < 5) {
				
				int move;
				// Slide offset in steps of 60 px. For ticks 0 to 5, move goes from 300 down to 0,
				// so the popup rises into place; after cancel, tick -5 gives 0 and tick -2 gives
				// 180, so it drops away.
				if(GameMain.gamePuzzle.procState_tick >= 0) {
					move = 5 - ((GameMain.gamePuzzle.procState_tick > 5)? 5 : GameMain.gamePuzzle.procState_tick);
				} else {
					move = GameMain.gamePuzzle.procState_tick + 5;
				}
				move *= 60;
				
				Graph.DrawImage(GameMain.imgGameItemPopup, Graph.lcd_cw, Graph.lcd_h + move, 0, 0, 0, 1, 2, 0, null);
				

				// Receive Button
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, Graph.lcd_cw - (70 + 130), Graph.lcd_h - 50 + move, 0, 0, 0, 1, 1, 0, null, 2, 0, Applet.moveParam, 0);
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, Graph.lcd_cw + (70 + 130), Graph.lcd_h - 50 + move, 0, 3, 0, 1, 1, 0, null, 17, 0, 0, 0);
				
				Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, Graph.lcd_cw - (70 + 130), Graph.lcd_h - 50 + move, 3, 0, 0, 1, 1, 0, null, 2, 0, Applet.moveParam, 0);
				Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, Graph.lcd_cw + (70 + 130), Graph.lcd_h - 50 + move, 4, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
				
				Applet.DrawImageScaleByMoveTick(Applet.gameItem.imgItem, Graph.lcd_cw, Graph.lcd_h - 55 + move, 0, Applet.gameItem.GetCurSelect(), 0, 1, 1, 0, null, 2, 2, Applet.moveParam, 0);
			}
			
			if(helpTick > 0) {
				Applet.gPixelOp.kind	= 0;
				
				// The alpha ramps only in the first and last frames. For example, helpTick 88
				// gives (90-88)*50 = 100 and helpTick 3 gives 150; from 5 to 85, only kind is
				// reset.
				if(helpTick < 5) {
					PixelOp.set(Applet.gPixelOp, 1, helpTick * 50, 0xFF000000);
				} else if(helpTick > 85) {
					PixelOp.set(Applet.gPixelOp, 1, (90 - helpTick) * 50, 0xFF000000);
				}
				
				// The help text is chosen by the current selection.
				Applet.tempString = SkillBox.playItem_explain[Applet.gameItem.GetCurSelect()];
				Graph.SetColor(0xFFFFFFFF);
				// Text under 700 px wide fits on one line; longer text gets a taller scaled banner
				// and is word-wrapped at 660 px.
				if (ClbTextData.GetStringWidth(Applet.tempString) < 700) {
					Graph.DrawImage(
							Applet.img_display_line,
							Graph.lcd_cw,
							Graph.lcd_h - 150,
							0,
							0,
							0,
							1,
							1,
							0,
							Applet.gPixelOp);
					Graph.DRAWSTRING(
							Graph.lcd_cw,
							Graph.lcd_h - 150,
							1,
							1,
							Applet.tempString);
				}
				else
				{
					Graph.DrawImageScale(Applet.img_display_line,
							Graph.lcd_cw,
							Graph.lcd_h - 160,
							0,
							0,
							0, 100, 180,
							1,
							1,
							0, 0,
							Applet.gPixelOp);

					// Dynamic Text출력
					ClbTextData.SetTextIndex(2);
					ClbTextData.WordWrapingPage(Applet.tempString, 660, 50, cons.TEXT_GAP_NORMAL, 2);
					ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_h - 170, 1, 1, cons.TEXT_GAP_NORMAL, -1);
					// Restores text index 0 so later text drawing uses the default set.
					ClbTextData.SetTextIndex(0);
				}

			} else if(noticeTick > 0) {
				Applet.gPixelOp.kind	= 0;
				
				if(noticeTick < 5) {
					PixelOp.set(Applet.gPixelOp, 1, noticeTick * 50, 0xFF000000);
				} else if(noticeTick > 85) {
					PixelOp.set(Applet.gPixelOp, 1, (90 - noticeTick) * 50, 0xFF000000);
				}

				Graph.SetColor(0xFFFFFFFF);
				if (ClbTextData.GetStringWidth(noticeStr) < 700) {
					Graph.DrawImage(
							Applet.img_display_line,
							Graph.lcd_cw,
							Graph.lcd_h - 150,
							0,
							0,
							0,
							1,
							1,
							0,
							Applet.gPixelOp);
					Graph.DRAWSTRING(
							Graph.lcd_cw,
							Graph.lcd_h - 150,
							1,
							1,
							noticeStr);
				}
				else
				{
					Graph.DrawImageScale(Applet.img_display_line,
							Graph.lcd_cw,
							Graph.lcd_h - 160,
							0,
							0,
							0, 100, 180,
							1,
							1,
							0, 0,
							Applet.gPixelOp);

					// Dynamic Text출력
					ClbTextData.SetTextIndex(2);
					ClbTextData.WordWrapingPage(noticeStr, 660, 50, cons.TEXT_GAP_NORMAL, 2);
					ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_h - 170, 1, 1, cons.TEXT_GAP_NORMAL, -1);
					ClbTextData.SetTextIndex(0);
				}
			}
			
		}
		
	}
	
	//==========================================================================================
	//	▶ 리소스 로드
	//==========================================================================================
	public boolean Load() {
		// Loads the item strip once; Free nulls it so the next Load creates it again.
		if(imgItem == null) {
			imgItem		= ClbLoader.CreateImage(212, 255, 0);
		}
		
		return true;
	}
	
	//==========================================================================================
	//	▶ 리소스 해제
	//==========================================================================================
	public boolean Free() {
		tick = 0;
		
		cons.SAFE_DELETE_IMAGE(imgItem);imgItem	= null;

		return true;
	}
	
	//==========================================================================================
	//	▶ play Item 사용시 개수 차감
	//==========================================================================================
	public void DoApplyPlayItem() {
		// Only a valid slot consumes an item, counts one use and saves. Selection and step are
		// cleared either way.
		int index = GetCurSelect();
		if(index >= 0 && index < 5) {
			CharacterManager.defaultHeroData.AddPlayItemCnt(index, -1);
			
			CharacterManager.defaultHeroData.AddGameItemUseCnt(1);
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0); // Save
		}
		
		SetCurSelect(-1);
		SetItemUseStep(0);
	}
	
	//==========================================================================================
	//	▶ play Item 선택후 Cancel한경우
	//==========================================================================================
	public void CancelApplyItem() {
		// Resets the use step; update calls this when the popup closes.
		SetCurSelect(1);
		SetItemUseStep(0);
	}

	
	//==========================================================================================
	//	▶ 소비아이템 사용 처리
	//==========================================================================================
	public void DoSubPreItem() {
		// Consumes one of each pre-item whose flag is positive, and saves only if at least one was
		// consumed.
		int count = 0;
		for(int i = 0; i < 3 ; i++) {
			if(GetPreItem(i) > 0) {
				CharacterManager.defaultHeroData.AddPreItemCnt(i, -1);
				count++;
			}
		}
		
		if(count > 0) {
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0); // Save
		}
	}
	
	public int GetPreItem(int index) {
		// An out-of-range index reads as 0, the same as an unset flag.
		if(index < 0 || index >= 3)									return 0;
		
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, preContents, index);
	}

	public void SetPreItem(int index, int val) {
		// Out-of-range writes are ignored silently.
		if(index < 0 || index >= 3)									return;
		
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, preContents, index, val);
	}
	
	/**
	 * Counts pre-item flags with a positive value, from 0 to 3.
	 */
	public int GetPreItemCheckCnt() {
		int count = 0;
		for(int i = 0; i < 3 ; i++) {
			if(GetPreItem(i) > 0) {
				count++;
			}
		}
		return count;
	}
	
	public int GetCurSelect() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curSelect);
	}
	public void SetCurSelect(int val) {
		curSelect = ClbUtil.PackValueCipher(Applet.testValue, val);
	}
	
	public int GetItemUseStep() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, itemUseStep);
	}
	public void SetItemUseStep(int val) {
		itemUseStep = ClbUtil.PackValueCipher(Applet.testValue, val);
	}

	
	/**
	 * The packed after-item value; in the code shown, only init writes it, setting it to 0.
	 */
	public int GetAfterItemCheck() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, afterItemChk);
	}

	public void SetAfterItemCheck(int val) {
		afterItemChk = ClbUtil.PackValueCipher(Applet.testValue, val);
	}
	
}
