/*
 * Tracks the player's progress on seven achievement kinds, each with three ascending thresholds,
 * and shows them as a scrolling list inside a sliding popup. Per-kind step counters live in
 * worksStep and are read and written through ClbUtil helpers keyed by Applet.testValue, then
 * persisted by SaveData and LoadData. UpdateResult(int) compares one kind's live counter with its
 * next threshold, advances the step, queues a gift from compensationWorks, saves and posts
 * notices. UpdateResult() refreshes workCurCnt, which UpdateString and Paint read. Update drives
 * the popup from STATE_START through STATE_RUN to STATE_END by tick count, loading images on start
 * and freeing them on close.
 */
package com.ellator.game.animpuz2020.canvas.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class View_Works {
	public static final int WORKS_KIND_ANIMAL = 0;
	public static final int WORKS_KIND_STAGE = 1;
	public static final int WORKS_KIND_STAR = 2;
	public static final int WORKS_KIND_ENTER = 3;
	public static final int WORKS_KIND_GAME_ITEM = 4;
	public static final int WORKS_KIND_PRE_ITEM = 5;
	public static final int WORKS_KIND_AD = 6;
	public static final int WORKS_KIND_MAXNUM = 7;
	/**
	 * One slot per kind and step: 7 kinds times 3 steps gives 21.
	 */
	public static final int WORKS_TOTAL_MAXNUM = WORKS_KIND_MAXNUM * 3;
	/**
	 * A stored step runs from 0 to 3, and 3 means every threshold of that kind is cleared;
	 * kind*3+step picks the next target in workSuccessCount.
	 */
	public static final int CHK_STEP_MAXNUM = 3;
	/**
	 * Read and write through GetWorksStep and SetWorksStep; SaveData writes the array exactly as
	 * it is stored.
	 */
	public byte[] worksStep = new byte[WORKS_KIND_MAXNUM];
	private long[] clearDate = new long[WORKS_KIND_MAXNUM];
	public byte GetWorksStep(int index){return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, worksStep, index);}
	public void SetWorksStep(int index, byte data){ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, worksStep, index, data);}
	/**
	 * The sum is byte arithmetic, so it wraps past 127.
	 */
	public void AddWorksStep(int index, byte data){byte data1 = GetWorksStep(index); data1 += data; SetWorksStep(index, data1);}
	public long GetWorksClearDate(int index){return ClbUtil.GetUnpackCipherByLongArrayIndex(Applet.testValue, clearDate, index);}
	public void SetWorksClearDate(int index, byte data){ClbUtil.SetPackCipherByLongArrayIndex(Applet.testValue, clearDate, index, data);}
	/**
	 * Latest live counter per kind, filled by UpdateResult(); UpdateString and Paint use it, so it
	 * must be refreshed first, as init does.
	 */
	public int[] workCurCnt = new int[WORKS_KIND_MAXNUM];

	public String[] workString = new String[WORKS_KIND_MAXNUM];
	/**
	 * Indexed by kind in UpdateString and UpdateResult(int), so it must hold seven entries before
	 * either runs.
	 */
	public static String[] worksQuestName;
	public static String[] worksQuestNumberName;

	/**
	 * A nonzero value is a saved scroll offset; Paint uses it instead of the drag position until
	 * TouchSetting copies it into the drag area and clears it.
	 */
	public int store_list_pos_y;
	public int list_start_y;
	public int list_contents_height;

	public int state;
	public static final int STATE_START = 0;
	public static final int STATE_RUN = 1;
	public static final int STATE_END = 7;
	
	public int runState;
	
	public int tick;
	
	/**
	 * Six shorts per kind: a (reward kind, reward value) pair for each of the three steps, found
	 * at kind*6 + step*2. Example: game item, second step gives 4*6+2=26, so kind 0 and value 20.
	 */
	static final short[] compensationWorks = {
		1, 2500, 0, 10, 0, 15, // animal
		1, 2500, 0, 10, 0, 15, // stage
		1, 2500, 0, 10, 0, 15, // star
		1, 2500, 0, 10, 0, 15, // enter
		1, 5000, 0, 20, 0, 30, // game item
		1, 5000, 0, 20, 0, 30, // pre item
		0, 20, 0, 50, 0, 150,		 // ad watching
	};	
	/**
	 * Three ascending targets per kind at kind*3+step. Example: star collect, second step is
	 * 2*3+1=7, which holds 200.
	 */
	public static final int[] workSuccessCount = {
		/* animal collection */ 
		5000, 150000, 1000000,

		/* stage clear */ 
		20, 100, 280,

		/* star collect */ 
		50, 200, 700,

		/* enter check */ 
		5, 30, 100, 

		/* game item use */ 
		10, 100, 300,		

		/* pre item use */ 
		5, 50, 150,		

		/* ad watching */ 
		20, 100, 400,		
	};
	
	public myImage imgAnimal;
	public myImage imgGage;
	public myImage imgGageFrmae;
		
	/**
	 * Resets every step and clear date to zero through the ClbUtil fill helpers.
	 */
	public void Initialize(){
		ClbUtil.PackCipherArrayMemset(Applet.testValue, worksStep, 0, 0, worksStep.length);
		ClbUtil.PackCipherLongArrayMemset(Applet.testValue, clearDate, 0, 0, clearDate.length);
	}
	
	/**
	 * ChangeState(STATE_START) loads the images, and UpdateResult runs before UpdateString so each
	 * line shows the current counts.
	 */
	public void init() {
		Applet.LoadFile(5, 0, 0);
		ChangeState(STATE_START);	
		
		UpdateResult();
		UpdateString();

		store_list_pos_y = 0;
		list_contents_height = 250;
		list_start_y = Graph.lcd_ch - 250;
	}
	/**
	 * The null check stops a second load; Free sets the fields back to null so the next open loads
	 * them again.
	 */
	public void Load(){
		if(imgGage == null){
			int gageR = 36;
			int gageR2 = 37;
			imgGage = ClbLoader.CreateImage(gageR, 0, 0);
			imgGageFrmae = ClbLoader.CreateImage(gageR2, 0, 0);
			
			imgAnimal = ClbLoader.CreateImage(3402, 0, 0);

			ClbUtil.SystemGC();
		}
	}
	
	public void Free(){
		cons.SAFE_DELETE_IMAGE(imgGage);
		imgGage = null;
		cons.SAFE_DELETE_IMAGE(imgGageFrmae);
		imgGageFrmae = null;
		cons.SAFE_DELETE_IMAGE(imgAnimal);
		imgAnimal = null;
		
		ClbUtil.SystemGC();
	}
	
	/**
	 * LoadData must read the arrays in the same order they are written here: steps first, then
	 * clear dates.
	 */
	public int SaveData() {
		ClbRms.writeByteArray(worksStep, 0, worksStep.length);
		ClbRms.writeLongArray(clearDate, 0, clearDate.length);
		return (1);
	}
	
	public int LoadData() {
		ClbRms.readByteArray(worksStep, 0, worksStep.length);
		ClbRms.readLongArray(clearDate, 0, clearDate.length);
		return (1);
	}	
		
	/**
	 * The two bottom buttons share id 16 and carry params 0 and 1, which InputKey reads back
	 * through TouchScreen.paramStore. Drag area 1 matches the clip rectangle in Paint (640 by 760
	 * at y+152), and its height range of -1300 to 0 bounds how far the list can scroll up.
	 */
	public void TouchSetting(int index, int touchType){	
		TouchScreen.initTouch();
		
		int offset_imgBtnY = 980;
		
		TouchScreen.SetButton_Clr(Graph.lcd_cw+310, Graph.lcd_ch - 530);
		
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 150, Graph.lcd_ch - 530 + offset_imgBtnY, 280, 90, 1, 1, 0, 0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw + 150, Graph.lcd_ch - 530 + offset_imgBtnY, 280, 90, 1, 1, 0, 1);

		TouchScreen.mTouchArea[1].SetTouchDragArea(1, Graph.lcd_cw, Graph.lcd_ch - 530 + 152, 640, 760, 1, 0, 0, 0);
		TouchScreen.dragTime = (3000/60);		
		TouchScreen.touchArea_count = 2;
		TouchScreen.mTouchArea[1].minmax_height.x = -1300;
		TouchScreen.mTouchArea[1].minmax_height.y = 0;

		// restore the saved scroll position once
		if(store_list_pos_y != 0){
			TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].curDrag.y = store_list_pos_y;
			store_list_pos_y = 0;
		}		
	}
	
	
	public boolean TouchClick(int x, int y){
		int touch = TouchScreen.touchArea_value;
	
		return false;

	}

	/**
	 * Keys are ignored for the first 5 ticks after a state change so the tap that opened the popup
	 * is not taken. KeyPressReset runs on every path past those early returns, so a press is
	 * handled once even when the pay menu blocks it.
	 */
	public void InputKey(int keys){
		if(keys == 0) return;
		if(tick < 5) return;

		if(!Applet.CheckTouchMenuPay()){		
			if(state == STATE_RUN){
				if(Applet.KeyPressCheck(17)){
					TouchScreen.DeleteClrBtn();
					ChangeState(STATE_END);
					Sound.SetEf(2 , 0);
				}else if(Applet.KeyPressCheck(16)){
					// Param 0 plays a sound and asks mainApp for achievements; any other param
					// jumps straight to screen 15.
					Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);

					if(TouchScreen.paramStore == 0){
						Sound.SetEf(4 , 3);
						Applet.mainApp.RequestAchivements();
					}else{
						Applet.changeNextScreenDirect(15, 1, 0, 1);
					}
				}
			}
		}
		Applet.KeyPressReset();
	}
	
	/**
	 * Returns 1 only once, 15 ticks after entering STATE_END, after freeing the images; the 15
	 * ticks match the slide length Paint passes to PopupMoveTick.
	 */
	public int Update(){
		tick++;

		switch(state){
		case STATE_START:
			if(tick > 15){
				ChangeState(STATE_RUN);
			}
			break;
		case STATE_RUN:
			break;
			
		case STATE_END:
			if(tick > 15){
				Free();
				return (1);
			}
			break;
		}
		
		return (0);
	}

	/**
	 * Resetting tick restarts both Update's timers and the slide offset in Paint.
	 */
	public void ChangeState(int next){
		state = next;
		tick = 0;
	
		switch(state){
		case STATE_START:
			Load();
			break;
	
		case STATE_RUN:
			Applet.TouchSetting(0, 0);
			break;
		}
	
	}

	/**
	 * Grants at most one step per call. Returns false if the kind is already complete or the
	 * counter is below the next target. Example: stage at step 0 with 120 clears is at least 20,
	 * so it moves to step 1 and rewards index 6 (kind 1, value 2500); reaching 100 needs another
	 * call.
	 */
	public boolean UpdateResult(int index){
		
		byte step = GetWorksStep(index);
				
		// The negative check also keeps the table index from going below the kind's slots.
		if(step < 0 || step >= CHK_STEP_MAXNUM)
			return false;
		
		switch(index){
		case WORKS_KIND_ANIMAL:
			if(CharacterManager.defaultHeroData.GetAnimalCnt() < workSuccessCount[index * CHK_STEP_MAXNUM + step])
				return false;
			break;
		case WORKS_KIND_STAGE:
			if(Applet.GetCDataIndex2(0) < workSuccessCount[index * CHK_STEP_MAXNUM + step])
				return false;
			break;
		case WORKS_KIND_STAR:
			if(CharacterManager.defaultHeroData.GetStarCntTotal() < workSuccessCount[index * CHK_STEP_MAXNUM + step])
				return false;
			break;
		case WORKS_KIND_ENTER:
			if(Applet.enterBonus.GetTotalDays() < workSuccessCount[index * CHK_STEP_MAXNUM + step])
				return false;
			break;
		case WORKS_KIND_GAME_ITEM:
			if(CharacterManager.defaultHeroData.GetGameItemUseCnt() < workSuccessCount[index * CHK_STEP_MAXNUM + step])
				return false;
			break;
		case WORKS_KIND_PRE_ITEM:
			if(CharacterManager.defaultHeroData.GetPreItemUseCnt() < workSuccessCount[index * CHK_STEP_MAXNUM + step])
				return false;
			break;			
		case WORKS_KIND_AD:
			if(Applet.netManager.adControl.adGame.GetVideoRewardTotalCnt() < workSuccessCount[index * CHK_STEP_MAXNUM + step])
				return false;
			break;	
		}
		step++;
		
		SetWorksStep(index, step);
		
		// step was already incremented, so step-1 is the step just cleared.
		int compensationIndex = (index * (CHK_STEP_MAXNUM * 2)) + (step - 1) * 2;
		
		short rewardKind = compensationWorks[compensationIndex];
		short rewardValue = compensationWorks[compensationIndex + 1];
	    Applet.messageBox.gift.AddGift(Applet.messageBox.gift.GetListCnt(), rewardKind, rewardValue, 5, "");
	    Applet.messageBox.gift.RefreshOrder();

	    // Both files are saved before the notices, so the new step and the gift are stored even if
	    // nothing else follows.
	    Applet.SaveFile(10, 0, 0);
	    Applet.SaveFile(5, 0, 0);

		Applet.infoString = worksQuestName[index];
		Applet.infoString += String.format(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_WORKS_STEP_SUCCESS], (int) step); 
		// tempCompensation is a shared Applet field, used here only to format the reward text.
		Applet.tempCompensation.Set(rewardKind, 0, (short)rewardValue);
		Applet.tempString = String.format(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_REWARD_GIFT_SEND], Applet.tempCompensation.ToString(0));
		
		Applet.AddNoticeString(Applet.infoString, 3);
		Applet.AddNoticeString(Applet.tempString, 3);

		return true;
	}
	
	/**
	 * Copies each kind's live counter into workCurCnt; stored steps are left as they are, since
	 * granting is done by UpdateResult(int). Always returns true.
	 */
	public boolean UpdateResult(){
		int[] step = new int[WORKS_KIND_MAXNUM];		
		
		for(int i=0;i<WORKS_KIND_MAXNUM;i++){
			byte st;
			st = GetWorksStep(i);
			
			switch(i){
			case WORKS_KIND_ANIMAL:
				workCurCnt[i] = (int) CharacterManager.defaultHeroData.GetAnimalCnt();
				if(st < CHK_STEP_MAXNUM && workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + st]){
					step[i] = ++st;
				}
				break;

			case WORKS_KIND_STAGE:
				workCurCnt[i] = Applet.GetCDataIndex2(0);
				if(st < CHK_STEP_MAXNUM && workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + st]){
					step[i] = ++st;
				}
				break;

			case WORKS_KIND_STAR:
				workCurCnt[i] = CharacterManager.defaultHeroData.GetStarCntTotal();
				if(st < CHK_STEP_MAXNUM && workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + st]){
					step[i] = ++st;
				}
				break;

			case WORKS_KIND_ENTER:
				workCurCnt[i] = Applet.enterBonus.GetTotalDays();
				if(st < CHK_STEP_MAXNUM && workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + st]){
					step[i] = ++st;
				}
				break;			

			case WORKS_KIND_GAME_ITEM:
				workCurCnt[i] = CharacterManager.defaultHeroData.GetGameItemUseCnt();
				if(st < CHK_STEP_MAXNUM && workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + st]){
					step[i] = ++st;
				}
				break;	

			case WORKS_KIND_PRE_ITEM:
				workCurCnt[i] = CharacterManager.defaultHeroData.GetPreItemUseCnt();
				if(st < CHK_STEP_MAXNUM && workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + st]){
					step[i] = ++st;
				}
				break;			

			case WORKS_KIND_AD:
				workCurCnt[i] = Applet.netManager.adControl.adGame.GetVideoRewardTotalCnt();
				if(st < CHK_STEP_MAXNUM && workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + st]){
					step[i] = ++st;
				}
				break;
			}
		}
		
		return true;
	}
	
	/**
	 * Each line is the quest name, the counter formatted by that kind's number pattern, and a step
	 * suffix once at least one step is done.
	 */
	public void UpdateString(){
		for(int i=0;i<WORKS_KIND_MAXNUM;i++){
			byte st;
			st = GetWorksStep(i);
			
			workString[i] = worksQuestName[i];
			workString[i] += " " +  String.format(worksQuestNumberName[i], workCurCnt[i]);	
			if(st > 0){
				workString[i] += String.format(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_WORKS_CUR_STEP_SUCCESS], (int) st); 
			}
		}		
	}

	/**
	 * In STATE_START and STATE_END the whole popup slides horizontally by PopupMoveTick over 15
	 * ticks; in STATE_RUN it stays put.
	 */
	public void Paint(){
		int x, y, moveTick;
		int win_x, win_y;		
		int i, offset;
		int gage_x, gage_width, gage_height, gage_max_width;
		byte step;
		int mDist;

		x = Graph.lcd_cw;
		y = Graph.lcd_ch - 530;

		offset = 0;

		switch(state){
		case STATE_START:
			moveTick = Applet.PopupMoveTick(75, 15, tick, 1);
			x += moveTick;
			break;
		
		case STATE_END:
			moveTick = Applet.PopupMoveTick(75, 15, tick, 2);
			x += moveTick;
			break;
		}

		win_x = x;
		win_y = y + offset;
		
		int win_width = 1050;

		Applet.DrawWoodCommonPopup(x, y, win_width, 1, 0);

		Graph.DrawImage(Applet.imgTitleBand, x, y + 80, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(x, y + 82, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ACHIEVEMENT], 2, 4);
		// ABS(15 - tick%30) is a triangle wave over 30 ticks: 15 at tick 0, 0 at tick 15, 14 at
		// tick 29, so the image bobs up and down.
		Graph.DrawImage(imgAnimal, x - 230, y + 120 + cons.ABS(15 - tick % 30), 0, 0, 0, 1, 2, 0, null);
		
		Graph.SetClip(win_x, win_y + 152, 640, 760, 1, 0);

		if(store_list_pos_y == 0){
			win_y = list_start_y + TouchScreen.mTouchArea[1].touchDragMove.y;				
		}else{
			win_y = store_list_pos_y + list_start_y;						
		}
	
		gage_x = win_x - 160;
		
		gage_width = myImage.getWidth_Image(imgGage, 0);
		gage_height = myImage.getHeight_Image(imgGage, 0);
		gage_max_width = gage_width;
		
		// Set once per frame; reward icons for steps not yet reached are drawn with this op,
		// earned ones with none.
		PixelOp.set(Applet.gPixelOp_2, 6, 200, 0xff000000);

		for(i=0;i<WORKS_KIND_MAXNUM;i++){
			Applet.DrawWoodCommonListBar(x, win_y, list_contents_height-10, 1, 1);
			step = GetWorksStep(i);
					
			PixelOp.set(Applet.gPixelOp, 1, 180, 0xff000000);	
			Graph.FillRect_Ex(x, win_y - 70, 630, 50, 1, 1, 0, Applet.gPixelOp);					
			Graph.DrawImage(Applet.imgLightLineHorz, x, win_y - 95, 0, 0, 0, 1, 1, 0, null);		
			Graph.DrawImage(Applet.imgLightLineHorz, x, win_y - 46, 0, 0, 0, 1, 1, 0, null);		
			
			Graph.DrawNum(Applet.imgNumber_Aura, x - 290, win_y - 70, 0, i + 1, 1, 1, 0, false);
			
			// gauge fill is scaled against the last step's target
			gage_width = (workCurCnt[i] * gage_max_width) / workSuccessCount[i * CHK_STEP_MAXNUM + 2];
			if(gage_width > gage_max_width)
				gage_width =  gage_max_width;
			
			Graph.DrawImage(imgGageFrmae, gage_x+3 - 10, win_y + 70, 0, 0, 0, 0, 1, 0, null);
			Graph.DrawImagePart(imgGage, gage_x, win_y + 70, gage_width, gage_height, 0, 0, 0, 0, 0, 0, 1, 0, null);
			
			for(int k=0;k<CHK_STEP_MAXNUM;k++){
				// Each marker sits at target/final of the gauge width; for stars (50, 200, 700)
				// that is 1/14, 2/7 and the full width.
				mDist = (int) ((long)(workSuccessCount[i * CHK_STEP_MAXNUM + k] * gage_max_width) / workSuccessCount[i * CHK_STEP_MAXNUM + 2]);
				int rewardIndex = (i * (CHK_STEP_MAXNUM * 2)) + k * 2;
				Applet.DrawCompensationIcon(gage_x - 5 + mDist, win_y + 5, compensationWorks[rewardIndex], 0, compensationWorks[rewardIndex+1], 10, 20, 1, 1, -2, Applet.imgNumber_chip_middle, (k<step)? null : Applet.gPixelOp_2);
				Graph.DrawImageScale(Applet.imgArrowHorz, gage_x + mDist, win_y + 48, 0, 0, 0, 50, 50, 1, 1, 5, 0, null);
				Graph.DrawNum(Applet.imgNumber_chip_small, gage_x + mDist, win_y + 98, 0, workSuccessCount[i * CHK_STEP_MAXNUM + k], 1, 1, -1, false);
			}
			
			// Completion is judged from the live counter against the final target, not from the
			// stored step.
			if(workCurCnt[i] >= workSuccessCount[i * CHK_STEP_MAXNUM + 2]){ 
				Graph.DrawImage(Applet.imgFinishIcon, x - 240, win_y - 70, 0, 0, 0, 1, 1, 0, null);
				Applet.DrawShadowString(x+20, win_y - 70, 1, 1, 0xffffff00, 0xff000000, workString[i]);

			}else{
				Applet.DrawShadowString(x+20, win_y - 70, 1, 1, 0xffffffff, 0xff000000, workString[i]);
			}
			// Rows are spaced by list_contents_height, 250 per kind.
			win_y += list_contents_height;	
		}		
		Graph.ResetClip();
	
		TouchScreen.mTouchArea[1].DrawScrollBar(0, 0, 1, true, true);
			
		// Must equal the offset used in TouchSetting so the drawn buttons line up with their hit
		// areas; params 0 and 1 match the button params there.
		int offset_imgBtnY = 980;
		
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x - 150, y + offset_imgBtnY, 0, 0, 0, 1, 1, 0, null, 16, 0, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, x - 150, y + offset_imgBtnY, 8, 0, 0, 1, 1, 0, null, 16, 0, Applet.moveParam, 0);
		
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x + 150, y + offset_imgBtnY, 0, 0, 0, 1, 1, 0, null, 16, 1, Applet.moveParam, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, x + 150, y + offset_imgBtnY, 7, 0, 0, 1, 1, 0, null, 16, 1, Applet.moveParam, 0);
	}		

}
