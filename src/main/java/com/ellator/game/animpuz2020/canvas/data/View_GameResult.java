/*
 * Shows the result popup after a puzzle stage. Update drives a state machine (start, score, star
 * on success, run, then restart or menu), and Paint reads the same tick, step, starTick and
 * picture fields to animate it. Entering the run state writes the best score, stars and animal
 * count into hero data and saves them. Update returns -1 for restart or 1 for menu once the popup
 * has slid out and its images are freed, and 0 on every other frame. init must run before Paint,
 * because it reaches Load through changeRunState(STATE_START).
 */
package com.ellator.game.animpuz2020.canvas.data;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.data.GameResultData;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.game.puzzle.GameMain;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class View_GameResult {
	//-----------------------------------
	// Run State Game
	//-----------------------------------
	public final static int STATE_START				=	0;
	/**
	 * The order of these values matters: Update tests runState >= STATE_RUN and Paint tests
	 * runState > STATE_STAR.
	 */
	public final static int STATE_SCORE				=	1;
	public final static int STATE_STAR					=	2;
	public final static int STATE_RUN					=	3;
	public final static int STATE_RESTART				=	4;
	public final static int STATE_MENU					=	5;
	
	/**
	 * tick counts frames since the last state or step change, and step is the sub-phase inside a
	 * state. pictureTick counts only from STATE_RUN on. pictureZoom starts at 100 and shrinks to
	 * 80.
	 */
	public int	runState, tick,step, pictureTick, pictureZoom, pictureRotate;
	/**
	 * One counter per star slot; -1 means idle. In STATE_STAR, ChangeStep sets a slot to 0, Update
	 * then adds one per frame, and Paint draws the ring and text once it passes 10.
	 */
	public int	starTick[] = new int[3];
	
	/**
	 * Loaded by Load and released by Free; imgBoard being null is the "not loaded" test.
	 */
	public myImage		imgBack, imgBackFrame, imgBoard, imgBoardObj, imgGage, imgStar, imgNumber_Level;
	public myImage		imgUiBonus;
	public myImage		imgAnimal_Koala, imgAnimal_Rabbit, imgAnimal_Dog, imgAnimal_Cat;
	
	//---------------------------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------------------------
	public GameResultData	gameResult = new GameResultData ();
	
	//---------------------------------------------------------------------------------------------------------
	public void init ()
	{
		// STATE_START resets the animation fields and loads images, so this must come before any
		// Paint.
		changeRunState(STATE_START);
	}
	//---------------------------------------------------------------------------------------------------------
	public void Load ()
	{ 
		Applet.MakeBackImage(2, 0, 0);
		
		// Free nulls every image, so a later Load after Free loads the whole set again.
		if	(imgBoard == null)
		{
			ClbUtil.SystemGC();
			// The background image id is offset by the current story stage, so each stage gets its
			// own picture.
			imgBack = ClbLoader.CreateImage (3600 + CharacterManager.defaultHeroData.GetCurStageStory(), 0, 0);
			imgBackFrame = ClbLoader.CreateImage (413, 0, 0);
			imgBoard = ClbLoader.CreateImage (21, 0, 0);
			imgBoardObj = ClbLoader.CreateImage (30, 0, 0);
			imgGage = ClbLoader.CreateImage (28, 15, 0);
			imgStar = ClbLoader.CreateImage (29, 15, 0);
			// Language 3 picks a different bonus badge image.
			imgUiBonus = ClbLoader.CreateImage (Applet.language == 3 ? 43 : 4, 0, 0);
			imgNumber_Level = ClbLoader.CreateImage (20, 0, 0);
			
			imgAnimal_Koala = ClbLoader.CreateImage (3404, 0, 0);
			imgAnimal_Rabbit = ClbLoader.CreateImage (3403, 0, 0);
			imgAnimal_Dog = ClbLoader.CreateImage (3405, 0, 0);
			imgAnimal_Cat = ClbLoader.CreateImage (3401, 0, 0);
		}
	}
	//---------------------------------------------------------------------------------------------------------
	public void Free ()
	{
		// Each image is deleted and then nulled, so Load's imgBoard check sees the screen as
		// unloaded.
		cons.SAFE_DELETE_IMAGE(imgBack);
		imgBack = null;
		cons.SAFE_DELETE_IMAGE(imgBackFrame);
		imgBackFrame = null;
		cons.SAFE_DELETE_IMAGE(imgBoard);
		imgBoard = null;
		cons.SAFE_DELETE_IMAGE(imgBoardObj);
		imgBoardObj = null;
		cons.SAFE_DELETE_IMAGE(imgGage);
		imgGage = null;
		cons.SAFE_DELETE_IMAGE(imgStar);
		imgStar = null;
		cons.SAFE_DELETE_IMAGE(imgUiBonus);
		imgUiBonus = null;
		
		cons.SAFE_DELETE_IMAGE(imgNumber_Level);
		imgNumber_Level = null;
		
		cons.SAFE_DELETE_IMAGE(imgAnimal_Koala);
		imgAnimal_Koala = null;
		cons.SAFE_DELETE_IMAGE(imgAnimal_Rabbit);
		imgAnimal_Rabbit = null;
		cons.SAFE_DELETE_IMAGE(imgAnimal_Dog);
		imgAnimal_Dog = null;
		cons.SAFE_DELETE_IMAGE(imgAnimal_Cat);
		imgAnimal_Cat = null;
		ClbUtil.SystemGC();
	}
	//---------------------------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------------------------
	public void TouchSetting (int cnt, int size)	
	{
		// Registers three buttons, ids 16, 17 and 10, which match the ids InputKey checks and
		// Paint draws. Their y of lcd_ch - 510 + 965 equals Paint's paintY + 965.
		TouchScreen.initTouch();
		Applet.SetTouchMenuPay(0);
		
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 235, Graph.lcd_ch - 510 + 965, 100, 80, 1,1,0, 0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw - 30, Graph.lcd_ch - 510 + 965, 280, 80, 1,1,0, 0);
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw + 210, Graph.lcd_ch - 510 + 965, 170, 80, 1,1,0, 0);
	}
	//---------------------------------------------------------------------------------------------------------
	public void InputKey (int button)
	{
		// Zero means there is no input this frame.
		if (button == 0)	return ;
		
		// Presses during the intro, score and star animations are dropped, not queued, so only
		// STATE_RUN reacts.
		if (runState != STATE_RUN)	
		{
			Applet.KeyPressReset();
			return ;
		}
		// Buttons are handled only while CheckTouchMenuPay reports false; in either case the key
		// state is reset at the end.
		if	(Applet.CheckTouchMenuPay() == false)
		{
			if (Applet.KeyPressCheck(16) == true)	// Restart
			{
				// The same id is passed to DrawImageScaleByMoveTick in Paint for this button.
				Applet.ChangeMoveTick(-5, 16);
				// The new state hides the banner, and Update returns -1 sixteen frames later.
				changeRunState(STATE_RESTART);
			}
			else if (Applet.KeyPressCheck(17) == true)	// Menu
			{
				Applet.ChangeMoveTick(-5, 17);
				changeRunState(STATE_MENU);
			}
			else if (Applet.KeyPressCheck(10) == true)	// RV Ad
			{
				// Uses the same availability test Paint uses to decide whether to draw the ad
				// button.
				if (Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0) == true)
				{
					Applet.ChangeMoveTick (-5, 10);
					Applet.changeNextScreenDirect(25, 1, 0, 0);
				}
			}
		}
		Applet.KeyPressReset();
	}
	//---------------------------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------------------------
	public int Update ()
	{
		tick++;
		// Because pictureTick starts only in STATE_RUN, the white flash in Paint (pictureTick 1 to
		// 19) plays after the stars are shown.
		if	(runState >= STATE_RUN)	pictureTick++;
		// Zoom drops by one per frame from 100 to 80. Rotation eases toward 0 only once zoom is
		// below 90, that is from the 11th frame.
		if (pictureZoom > 80)
			pictureZoom--;
		
		if (pictureZoom < 90)
		{
			if (pictureRotate != 0)
			{
				if (pictureRotate > 0)
					pictureRotate--;
				else
					pictureRotate++;
			}
		}
		// Fly effects advance in every state, so listCnt falls as they finish; the score and star
		// states wait on that.
		GameMain.moveApplyEffect.UpdateMoveApplyEffect();
		
		// Slots still at -1 stay idle.
		for (int j = 0; j < 3; j++)
			if (starTick[j] >= 0)	starTick[j]++;
		
		switch (runState)
		{
			case STATE_START:
				// Sound plays on the first frame. After tick 15 the slide-in from
				// PopupMoveTick(75, 15, tick, 1) in Paint is done, so scoring starts.
				if (tick == 1)
				{
					Sound.SetEf(3, 0);
				}
				else if (tick > 15)
				{
					Applet.netManager.adControl.ShowBannerAll();
					changeRunState(STATE_SCORE);
				}
				break;
				
			case STATE_SCORE:
				// Step 0 runs once. With coins earned it goes to step 1 to fly them; otherwise it
				// skips to step 2.
				if (step == 0)
				{
					if (CharacterManager.defaultHeroData.GetCoinStage() > 0)
						ChangeStep(1);
					else
						ChangeStep(2);
					
					// On success a level effect also flies from the board to the level UI.
					if	(GameMain.gameMission.GetGameResult() == 1)
					{
						GameMain.moveApplyEffect.AddMoveApplyEffect(Graph.lcd_cw - 30, Graph.lcd_ch - 500 + 355, Applet.GetUiPosX_Level(), Applet.GetUiPosY_Level(), 6, 2, 0, 1, 0, 0);
					}
				}
				else if (step == 1)
				{
					// ChangeStep set tick to 0, so the coin effect starts 5 frames in and step 2
					// begins at tick 11.
					if (tick == 5)
					{
						GameMain.moveApplyEffect.AddMoveApplyEffect(Graph.lcd_cw - 30, Graph.lcd_ch - 500 + 355, Applet.GetUiPosX_Coin(), Applet.GetUiPosY_Coin(), 4, CharacterManager.defaultHeroData.GetCoinStage(), 0, 0, 0, 0);
					}
					else if (tick > 10)
					{
						ChangeStep(2);
					}
				}
				else 
				{
					// Waits until every fly effect has landed before showing stars or enabling
					// buttons.
					if (GameMain.moveApplyEffect.listCnt <= 0)
					{
						if	(GameMain.gameMission.GetGameResult() == 1)
						{
							// changeRunState sets step to 0; setting -1 right after makes the
							// first star wait for tick > 15 before ChangeStep(0) starts it.
							changeRunState(STATE_STAR);
							// the first star step begins after a short delay
							step = -1;
						}
						else
							changeRunState(STATE_RUN);
					}
				}
				break;
			case STATE_STAR:
				// At tick 10 of each star step, the sound and effect play at lcd_cw - 143 + step *
				// 140. That matches Paint's star slots paintX - 143 + j * 140, since paintX equals
				// lcd_cw when nothing slides.
				if	(step >= 0 && tick == 10)
				{
					Sound.SetEf(7, 2);
					int startX = Graph.lcd_cw - 143;
					Applet.AddEffectList(10, (startX + (step * 140)), Graph.lcd_ch - 500 + 129, 0, 100, 12);
				}
				else if (tick > 15)
				{
					// Example with GetMissionStep() = 3: steps go -1, 0, 1, 2, each lasting 16
					// frames, and at step 2 it waits for effects and then enters STATE_RUN. With 1
					// star it goes -1, then 0, then to run.
					if	(step < GameMain.gameMission.GetMissionStep() - 1)
						ChangeStep(step + 1);
					else
					{
						if	(GameMain.moveApplyEffect.listCnt <= 0)
							changeRunState(STATE_RUN);
					}
				}
				break;
			case STATE_RUN:
				
				break;
			case STATE_RESTART:							
			case STATE_MENU:
				// Waits 16 frames for the slide-out from PopupMoveTick(75, 15, tick, 2) in Paint,
				// then frees images before reporting which button was chosen.
				if (tick > 15)
				{
					Free();
					if (runState == STATE_RESTART)
						return -1;
					else
						return 1;
				}
				break;
		}
		return 0;
	}
	//---------------------------------------------------------------------------------------------------------
	public void ChangeStep (int ni)
	{
		// Resetting tick restarts the per-step timing that Update and Paint compare against.
		step = ni;
		tick = 0;
		
		if	(runState == STATE_STAR)
		{
			// Starts that star's starTick count. The step < 3 guard keeps the index inside the
			// three-slot array.
			if	(step < 3)	starTick[step] = 0;
		}
	}
	//---------------------------------------------------------------------------------------------------------
	public void changeRunState (int nstate)
	{
		// Every state change restarts tick and step, so each state's timing begins at zero.
		tick = 0;
		step = 0;
		runState = nstate;
		switch (runState)
		{
			case STATE_START:
				pictureZoom = 100;
				pictureRotate = 0;
				pictureTick = 0;
				// Sets starTick back to -1 so no star ring shows until its step starts.
				ClbUtil.memset(starTick, -1, 0, 3);
				Load();
				break;
			case STATE_SCORE:
				break;
			case STATE_STAR:
				break;
			case STATE_RUN:
				// Results are committed here only. STATE_RUN is entered once per visit, from the
				// score or star state, so data is not applied twice.
				UpdateGameResult();
				if	(GameMain.gameMission.GetGameResult() == 1)
				{
					Sound.SetEf(11, 2);
				}
				// Buttons are registered only now, matching InputKey, which ignores presses before
				// STATE_RUN.
				Applet.TouchSetting(0, 0);
				break;
			case STATE_RESTART:
				Applet.netManager.adControl.HideBannerAd();
				break;
			case STATE_MENU:
				Applet.netManager.adControl.HideBannerAd();
				break;
		}
	}
	
	//---------------------------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------------------------
	public void UpdateGameResult ()
	{
		int stage = CharacterManager.defaultHeroData.GetCurStageStory();
		
		// Update Hero Data
		//----------------------------
		boolean bSaveHeroData = false;
		boolean bSaveGameProgress = false;
		// The stored best score only ever rises.
		if (CharacterManager.defaultHeroData.GetScoreStory(stage) < GameMain.gameMission.GetScore())
		{
			CharacterManager.defaultHeroData.SetScoreStory(stage, GameMain.gameMission.GetScore());
			bSaveHeroData = true;
		}
		if	(GameMain.gameMission.GetGameResult() == 1)
		{
			// Only totals from 2 to 9999 are added; a total of 1 or of 10000 adds nothing.
			if (GameMain.sceneControl.GetCntStrikeAnimalTotal() > 1 && GameMain.sceneControl.GetCntStrikeAnimalTotal() < 10000)
			{
				CharacterManager.defaultHeroData.AddAnimalCnt(GameMain.sceneControl.GetCntStrikeAnimalTotal());
				bSaveHeroData = true;
			}
			// The star record only rises. The works update, 3-star bonus and episode clear run
			// only when it does, so replaying a stage with equal stars grants nothing.
			if	(CharacterManager.defaultHeroData.GetStarStory(stage) < GameMain.gameMission.GetMissionStep())
			{
				CharacterManager.defaultHeroData.SetStarStory(stage, GameMain.gameMission.GetMissionStep());
				Applet.works.UpdateResult(2);
				if	(GameMain.gameMission.GetMissionStep() == 3)
				{
					// The bonus is paid when this clear first lifts the stage record to 3 stars on
					// a bonus day.
					if	(CharacterManager.Check3StarBonusDay(stage) == true)
					{
						int index = CharacterManager.GetOrder3StarBonusDay(stage);
						// compensation_3star_story holds (kind, count) pairs, so index 2 reads
						// entries 4 and 5.
						short kind = CharacterManager.compensation_3star_story[index << 1];
						short cnt = CharacterManager.compensation_3star_story[(index << 1) + 1];
						Applet.tempCompensation.Set (kind, 0, cnt);
						Applet.tempCompensation.Apply(false, false);
					}
				}				
				// Clearing the stage equal to GetCDataIndex2(0) also runs the episode clear
				// process and marks game progress for saving.
				if (CharacterManager.defaultHeroData.GetCurStageStory() == Applet.GetCDataIndex2(0))
				{
					CharacterManager.StoryEpisodeClearProcess();
					bSaveGameProgress = true;
				}
				bSaveHeroData = true;
			}				
		}
		// Hero data is saved at most once, even when score, animals and stars all changed.
		if (bSaveHeroData == true)
			Applet.SaveFile (3, CharacterManager.defaultHeroIndex, 0);
		if (bSaveGameProgress == true)
			Applet.SaveFile(2, 0, 0);
	}
	//---------------------------------------------------------------------------------------------------------
	public void Paint ()
	{
		int	paintX, paintY, slideY;

		paintX = Graph.lcd_cw;
		// paintY is the board's top; every position below is relative to paintX and paintY.
		paintY = Graph.lcd_ch - 510;
		int stage = CharacterManager.defaultHeroData.GetCurStageStory();
		int starCnt = GameMain.gameMission.GetMissionStep();
		
		if (runState == STATE_START)
		{
			// The slide offset shifts the whole board sideways for 15 frames while it comes in and
			// while it leaves.
			slideY = Applet.PopupMoveTick(75, 15, tick, 1);
			paintX += slideY;
		}
		else if (runState == STATE_RESTART || runState == STATE_MENU)
		{
			slideY = Applet.PopupMoveTick(75, 15, tick, 2);
			paintX += slideY;
		}
		
		Applet.DrawButtonPlus(0, 0);
		
		Graph.DrawImage (imgBoard, paintX, paintY, 0, 0, 0, 1, 0,0, null);
		Graph.DrawImage (Applet.imgTitleBand, paintX, paintY + 10, 0, 0, 0, 1, 1, 0, null);
		
		Graph.DrawImage (imgNumber_Level, paintX + 30, paintY + 8, 10, 0, 0, 2, 1, 0, null);
		Graph.DrawNum(imgNumber_Level, paintX + 30 + 10, paintY + 8, 0, stage + 1, 0, 1, 0, false);
		
		Graph.DrawImage (imgBoardObj, paintX, paintY + 560, 0, 0, 0, 1, 1, 0, null);
		
		// The clip keeps the zoomed and rotated stage picture inside its 560 by 400 window.
		Graph.SetClip(paintX, paintY + 640, 560, 400, 1, 1);
		Applet.gPixelOp.kind = 0;
		// Flash strength rises, then falls: pictureTick 5 gives 125, 10 gives 250, and 15 gives
		// 125 again.
		if (pictureTick > 0 && pictureTick < 20 && GameMain.gameMission.GetGameResult() == 1)
			PixelOp.set(Applet.gPixelOp, 4, (10 - cons.ABS(10 - pictureTick)) * 25, 0xffffffff);
		Graph.DrawImageRotateZoom(imgBack, paintX, paintY + 640, 0, 0, 0, pictureZoom, pictureZoom, 1, 1, pictureRotate, 0, 0, Applet.gPixelOp);
		Graph.ResetClip();
		Graph.DrawImageScale (imgBackFrame, paintX + 1, paintY + 641, 0, 0, 0, 80, 80, 1, 1, 0, 0, null);
		
		if (GameMain.gameMission.GetGameResult() == 1)		// success
		{
			int	imgGageX = paintX - 247;
			int imgGageY = paintY + 137;
			int imgGageSizeX = myImage.getWidth_Image(imgGage, 0);
			int imgGageSizeY = myImage.getHeight_Image(imgGage, 0);
			int totalScore = GameMain.gameMission.GetScore();
			int maxScore = GameMain.gameMission.GetScoreMax();
			// Gage widths scale with score over maxScore, which must be nonzero; for example score
			// 3000, max 6000 and width 560 give 280.
			int gageSizeX1 = (totalScore * imgGageSizeX) / maxScore;
			int gageSizeX2 = (GameMain.gameMission.GetStarCnt_1() * imgGageSizeX) / maxScore; 
			int gageSizeX3 = (GameMain.gameMission.GetStarCnt_2() * imgGageSizeX) / maxScore; 
			int gageSizeX4 = (GameMain.gameMission.GetStarCnt_3() * imgGageSizeX) / maxScore; 
			Graph.DrawImage (imgGage, imgGageX - 5, imgGageY, 0, 1, 0, 0, 1, 0, null);
			for (int i = 0; i < 3; i++)
				Graph.DrawImage (imgStar, paintX - 143 + 0 + (i * 140), paintY + 127, 0, 1, 0, 1, 1, 0, null);
			// During the star reveal the gage fills step by step: width step * 140 + 105, so step
			// 1 gives 245. From step 2 after tick 10 it is full.
			if (runState == STATE_STAR)
			{
				if (step >= 2 && tick > 10)
					Graph.DrawImagePart(imgGage, imgGageX, imgGageY, 
							imgGageSizeX, imgGageSizeY, 0, 0, 
							0, 0, 0, 0, 
							1, 0, null);
				else if ((step >= 0 && tick > 10) || step > 0)
					Graph.DrawImagePart(imgGage, imgGageX, imgGageY, 
							(step * 140) + 105, imgGageSizeY, 0, 0, 
							0, 0, 0, 0, 
							1, 0, null);
				// The current star is clamped to starCnt. It shrinks from 150% at tick 0 to 100%
				// at tick 10; at tick 6 it is 120%.
				int cntCur = step;
				if (cntCur > starCnt)	cntCur = starCnt;
				Applet.gPixelOp.kind = 0;
				int scaleSize = 100;
				if (tick < 10)
				{
					PixelOp.set(Applet.gPixelOp, 4, ((10 - tick) * 50), 0xffffffff);
					scaleSize += ((10 - tick) * 5);
				}
				// Stars from earlier steps are drawn at full size.
				for (int j = 0; j < step; j++)
					Graph.DrawImage (imgStar, paintX - 143 + 0 + (j * 140), paintY + 129, 0, 0, 0, 1, 1, 0, null);
				// Step -1, the wait before the first star, draws no growing star.
				if (cntCur >= 0)
					Graph.DrawImageScale (imgStar, paintX - 143 + 0 + (cntCur * 140), paintY + 129, 0, 0, 0, 
							scaleSize, scaleSize, 1, 1, 0, 0, 
							Applet.gPixelOp);
			}
			else if (runState > STATE_STAR)
			{
				// After the reveal, the fill is fixed by starCnt: 2 stars give 245 and 3 give full
				// width.
				if (starCnt >= 3)
					Graph.DrawImagePart(imgGage, imgGageX, imgGageY, 
							imgGageSizeX, imgGageSizeY, 0, 0, 
							0, 0, 0, 0, 
							1, 0, null);
				else if (starCnt > 0)
					Graph.DrawImagePart(imgGage, imgGageX, imgGageY, 
							((starCnt - 1) * 140) + 105, imgGageSizeY, 0, 0, 
							0, 0, 0, 0, 
							1, 0, null);
				for (int j = 0; j < starCnt; j++)
					Graph.DrawImage (imgStar, paintX - 143 + 0 + (j * 140), paintY + 129, 0, 0, 0, 1, 1, 0, null);
			}
			
			// The ring appears once a slot passes tick 10, when its sound played. The text rises
			// one pixel per tick, grows 2% per tick, fades in over ticks 11 to 13, and fades out
			// over ticks 26 to 29.
			for (int j = 0; j < 3; j++)
			{
				if	(starTick[j] > 10)	
				{
					KeyAniManager.Paint_OP_Container_Ani(Applet.aniGoodCircle, starTick[j] - 10, paintX - 143 + (j * 140), paintY + 129, 0, 160 + starTick[j], 160 + starTick[j], 0, 0, 0, 0, 0xff000000);
					if	(starTick[j] > 10 && starTick[j] < 30)
					{
						Applet.gPixelOp.kind = 0;
						if	(starTick[j] < 14)
							PixelOp.set(Applet.gPixelOp, 1, ((starTick[j] - 10) * 70), 0xff000000);
						else if	(starTick[j] > 25)
							PixelOp.set(Applet.gPixelOp, 1, ((30 - starTick[j]) * 50), 0xff000000);
						Graph.DrawImageScale(Applet.imgTxtStars, paintX - 143 + (j * 140), paintY + 129 - starTick[j], 0, 0, 0, (((starTick[j] - 10) * 2) + 100), (((starTick[j] - 10) * 2) + 100), 1, 1, 0, 0, Applet.gPixelOp);
					}
				}
			}
			
			Graph.DrawImage(imgBoardObj, paintX - 185, paintY + 278, 1, 0, 0, 1, 1, 0, null);
			Graph.DrawImage(imgBoardObj, paintX - 165, paintY + 353, 1, 0, 0, 1, 1, 0, null);
			Applet.DrawOutlineString (paintX - 190, paintY + 280, 1, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SCORE], 1, (Applet.language == 0 ? 3 : 2));
			Applet.DrawOutlineString (paintX - 170, paintY + 355, 1, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_GAIN], 1, (Applet.language == 0 ? 3 : 2));
			Applet.DrawCompensationIcon(paintX - 30, paintY + 355, 1, 0, CharacterManager.defaultHeroData.GetCoinStage(), 15, 10, 0, 1, -3, Applet.imgNumber_chip_middle);
			
			Graph.DrawImage(Applet.imgHouseSign, paintX + 180, paintY + 345, 0, 1, 0, 1, 1, 0, null);
			Graph.DrawImage(Applet.imgHouseSign, paintX + 140, paintY + 345 + 50, 0, 0, 0, 1, 2, 0, null);
			Graph.DrawNum(Applet.imgNumberMoneyBlack, paintX + 140, (paintY + 345 + 50) - 13, 0, GameMain.sceneControl.GetCntStrikeAnimalTotal(), 1, 2, -2, false);
			
			Applet.DrawNumberDotSplit(GameMain.gameMission.GetScore(), paintX - 80, paintY + 280, 0, 1, 0xffffff, 0, Applet.imgNumber_Money, 13, 100, 100, null);
			// A positive newScoreTick marks a new record and adds the NEW tag.
			if (GameMain.gameMission.newScoreTick > 0)	// Record New!
			{
				Graph.DrawImage(Applet.imgIconBookmark, paintX - 248, paintY + 249, 0, 0, 0, 1, 0, 0, null);
				Applet.DrawOutlineString (paintX - 250, paintY + 263, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, "NEW", 2, 1);
			}
		}
		else	// fail
		{
			// On failure the animals and per-mission tallies replace the score and star area.
			Graph.DrawImage(imgAnimal_Koala, paintX - 210, paintY + 220, 0, 0, 0, 1, 2, 0, null);
			Graph.DrawImage(imgAnimal_Cat, paintX + 195, paintY + 220, 0, 0, 0, 1, 2, 0, null);
			Graph.DrawImage(imgAnimal_Rabbit, paintX - 60, paintY + 220, 0, 0, 0, 1, 2, 0, null);
			Graph.DrawImage(imgAnimal_Dog, paintX + 65, paintY + 220, 0, 0, 0, 1, 2, 0, null);
			Applet.DrawOutlineString (paintX, paintY + 260, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_MISSION_CHALLENGE_FAIL], 2, 2);
			
			int startX, startY;
			startY = paintY + 330;
			int missionCnt = GameMain.gameMission.GetMissionCnt();
			// Missions are centred 100 apart; with 3 missions, x is paintX - 100, paintX, then
			// paintX + 100.
			startX = paintX - ((missionCnt - 1) * 50);
			for (int i = 0; i < missionCnt; i++)
			{
				int kind = GameMain.gameMission.GetMissionKind(i);
				int cntNow = GameMain.gameMission.GetMissionValue(i);
				int	cntClear = GameMain.gameMission.GetMissionGain(i);
				
				Graph.DrawImage(imgBoardObj, startX - 1, startY, 2, 0, 0, 1, 1, 0, null);

				// Kinds 1 to 7 use block frames 0 to 6, kinds 8 to 12 have fixed frames, and any
				// other kind draws no icon.
				switch (kind)
				{
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						Graph.DrawImage(Applet.imgBlockSm, startX, startY - 10, 0, kind - 1, 0, 1, 1, 0, null);
						break;
					case 8:
						Graph.DrawImage(Applet.imgBlockSm, startX, startY - 10, 0, 12, 0, 1, 1, 0, null);
						break;
					case 9:
						Graph.DrawImage(Applet.imgBlockSm, startX, startY - 10, 0, 10, 0, 1, 1, 0, null);
						break;
					case 10:
						Graph.DrawImage(Applet.imgBlockSm, startX, startY - 10, 0, 11, 0, 1, 1, 0, null);
						break;
					case 11:
						Graph.DrawImage(Applet.imgBlockSm, startX, startY - 10, 0, 7, 0, 1, 1, 0, null);
						break;
					case 12:
						Graph.DrawImage(Applet.imgBlockSm, startX, startY - 10, 0, 8, 0, 1, 1, 0, null);
						break;
				}
				// Frame 1 is used once the gain reaches the target value, and the check mark below
				// appears only then.
				Graph.DrawImage (Applet.imgNumber_MissionCnt, startX, startY + 23, 13, (cntClear < cntNow ? 0 : 1), 0, 1, 1, 0, null);
				Graph.DrawNum(Applet.imgNumber_MissionCnt, startX + 7, startY + 23, (cntClear < cntNow ? 0 : 1), cntNow, 0, 1, -1, false);
				Graph.DrawNum(Applet.imgNumber_MissionCnt, startX - 7, startY + 23, (cntClear < cntNow ? 0 : 1), cntClear, 2, 1, -1, false);
				
				if (cntClear >= cntNow)
				{
					Graph.DrawImage (Applet.imgItemCheckCircle, startX + 35, startY + 45, 0, 0, 0, 1, 1, 0, null);
					Graph.DrawImage (Applet.imgNumber_itemCheck, startX + 35, startY + 45, 11, 0, 0, 1, 1, 0, null);
				}
				
				startX += 100;
			}
		}
		
		// The bonus badge shows on a bonus day whether the stage was won or lost; the balloon
		// reads success only for a 3-star win.
		if (CharacterManager.Check3StarBonusDay(stage) == true)
		{
			Graph.DrawImage(imgUiBonus, paintX + 255, paintY + 240, 0, 0, 0, 1, 1, 0, null);
			int index = CharacterManager.GetOrder3StarBonusDay(stage);
			Applet.DrawCompensationIcon(paintX + 255, paintY + 235, CharacterManager.compensation_3star_story[index << 1], 0, CharacterManager.compensation_3star_story[(index << 1) + 1], 10, 15, 1, 1, -2, Applet.imgNumber_chip_middle);
			Graph.DrawImage(Applet.imgGreenBalloon, paintX + 300, paintY + 315, 0, 0, 0, 1, 1, 2, null);
			Applet.DrawOutlineString (paintX + 300, paintY + 325, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, (GameMain.gameMission.GetGameResult() == 1 && starCnt >= 3 ? LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SUCCESS] : LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_CHALLENGE]), 1);
			if (GameMain.gameMission.GetGameResult() == 1 && starCnt >= 3)
			{
				Graph.DrawImage (Applet.imgItemCheckCircle, paintX + 290, paintY + 200, 0, 0, 0, 1, 1, 0, null);
				Graph.DrawImage (Applet.imgNumber_itemCheck, paintX + 290, paintY + 200, 11, 0, 0, 1, 1, 0, null);
			}
		}
		// Buttons sit where TouchSetting placed their touch areas and share the ids 16 and 17 for
		// the press scaling.
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, paintX - 235, paintY + 965, 0, 2, 0, 1, 1, 0, null, 16, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, paintX - 235, paintY + 965, 0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0);
		
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, paintX - 30, paintY + 965, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, paintX - 30, paintY + 965, 2, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
		
		// Drawn only when CheckAvailRvBtn allows it, the same test InputKey uses.
		if	(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0) == true)
			Applet.netManager.adControl.DrawRvBtn(paintX + 210, paintY + 965 , 10, 0,0, null);
		
		// Fly effects are drawn last so they show over the board.
		GameMain.moveApplyEffect.DrawMoveApplyEffect();
	}
	
}
