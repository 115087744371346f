/*
 * Runs one puzzle stage as a static state machine around the Game_Puzzle instance held in curGame
 * and gamePuzzle. initialize reads the current story stage's records from CharacterManager's flat
 * tables to set up the mission, special-block ratios, board pattern and monster scene, then enters
 * GAME_STATE_READY. Update is the per-tick entry: it finishes any pending runState transition,
 * updates mission, scene, move effects and events, then runs UpdateGameState, whose return value
 * (1 end, 2 main menu) tells the caller to leave. ApplyGameState switches state at once and
 * rebuilds touch buttons, while PushGameState defers the switch so popups can slide out first.
 * LoadResource must run before Paint, and FreeResource releases the same images and animations.
 */
package com.ellator.game.animpuz2020.game.puzzle;

import static com.ellator.game.animpuz2020.cons.SAFE_DELETE_ANICONTAINER;
import static com.ellator.game.animpuz2020.cons.SAFE_DELETE_IMAGE;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.GameEvtAction;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.Game_Popup;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.game.SkillBox;
import com.ellator.game.animpuz2020.lib.AniContainer;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.myImage;

public class GameMain
{		
	/**
	 * State ids stored in gameState; ApplyGameState, UpdateGameState, InputKey, SetTouch and Paint
	 * each switch on them.
	 */
	public static final int GAME_STATE_READY = 1;
	public static final int GAME_STATE_RUN = 2;
	public static final int GAME_STATE_ITEM_AFTER = 3;
	public static final int GAME_STATE_PAUSE = 4;
	public static final int GAME_STATE_NORMAL = 5;
	/**
	 * Shares the value 5 with GAME_STATE_NORMAL, so one switch can list only one of the two names;
	 * entering this state goes through the NORMAL case of ApplyGameState, which adds nothing.
	 */
	public static final int GAME_STATE_END_BLOCK_BREAKUP = 5;
	public static final int GAME_STATE_END_BOMB = 6;
	public static final int GAME_STATE_FINAL_APPLY = 7;
	public static final int GAME_STATE_CHECK_RESULT = 8;
	public static final int GAME_STATE_OVER = 9;
	public static final int GAME_STATE_SUCCESS = 10;
	public static final int GAME_STATE_FAIL = 11;
	public static final int GAME_STATE_END = 12;
	public static final int GAME_STATE_TO_MAINMENU = 13;
	public static final int GAME_STATE_MAXNUM = 14;

	/**
	 * Size of imgTemp; TempImageDeleteAll walks all of these slots.
	 */
	public static final int IMG_TEMP_MAXNUM = 5;
	
	public static final int GAGE_STATE_NORMAL = 0;
	public static final int GAGE_STATE_CHANGE = 1;
	public static final int GAGE_STATE_MAXNUM = 2;

	/**
	 * Shared stage images: created by LoadResource, released and set to null by FreeResource.
	 */
	public static myImage imgBoard;
	public static myImage imgBoardTop;
	/**
	 * Seven regular block images, indices 0 to 6, loaded from ids 600 to 606.
	 */
	public static myImage[] imgBlock;
	public static myImage imgBlock_Stone;
	public static myImage imgBlock_Flower;
	public static myImage imgBlock_Jewel;
	public static myImage imgBlock_Trap;
	public static myImage imgBlock_Box;
	public static myImage imgBlock_Clay;
	public static myImage imgBlockSpecialFrame;
	public static myImage imgBlockSpecialIcon;
	
	/**
	 * Set to 5 by AddCoinAdd and decremented once per Update; Paint raises the coin counter by
	 * twice this value, so it starts 10 pixels high and drops back over five ticks.
	 */
	public static int coinChangeTick;

	public static myImage imgScoreGage;
	public static myImage imgCombo;

	public static myImage imgNumCombo_1;
	public static myImage imgNumCombo_2;
	public static myImage imgNumberScore;

	public static myImage imgBlkEff_Line;
	public static myImage imgBlkEff_Circle;
	public static myImage imgBlkEff_Up;
	public static myImage imgBlkEff_Hole;
	public static myImage imgBlkEff_HelpBubble;
	public static myImage imgBlockSelect;
	public static myImage imgBlockBombDir;

	public static myImage imgGameItemPopup;
	public static myImage imgGameMissionClear;

	public static myImage imgTxtNoMatch;
	
	public static myImage imgBoardStick;
	public static myImage imgBoardStickCorner;

	public static myImage imgMonIconPumpkind;
	public static myImage imgNumMonCnt;
	
	public static myImage imgMonCristDeco;
	public static AniContainer aniRotLight;

	public static AniContainer aniLightning;
	
	public static AniContainer aniBlkEff_trap;

	public static AniContainer aniBlkEff_stone;

	public static AniContainer aniBlkEff_box;

	/**
	 * Monster animations indexed [group][who]; each row is sized from
	 * GameSceneManager.ENEMY_WHO_CNT, and FreeResource walks the same bounds.
	 */
	public static AniContainer[][] aniMon;

	public static AniContainer aniEff_target1;

	public static AniContainer aniEff_target2;

	public static AniContainer aniEff_explosion;

	public static AniContainer aniEff_lightEx;
	
	/**
	 * Sub-phase inside the current gameState; ApplyGameState resets it to 0 and UpdateGameState
	 * advances it.
	 */
	public static int step;
	public static int step_tick;
	/**
	 * gameState is the active state, pushGameState is the state waiting to be applied, and
	 * gameState_tick counts UpdateGameState calls since the state or step began.
	 */
	public static int gameState;
	public static int pushGameState;
	public static int gameState_tick;

	public static int runCount;
	/**
	 * runState 1 means a state was just entered and is cleared in Update after more than 5 ticks;
	 * 2 means a PushGameState is pending. InputKey ignores keys in both, and UpdateGameState skips
	 * state logic while it is 2.
	 */
	public static int runState;
	public static int runState_tick;
	/**
	 * Vertical offset passed to sceneControl.Paint; READY starts it at 80 and UpdateGameState
	 * slides it toward 0.
	 */
	public static int startMove;

	/**
	 * Scratch buffers that initialize fills from one 28-wide section of a pattern record before
	 * handing them to gamePuzzle with a count; entries past the count keep values from an earlier
	 * stage.
	 */
	public static int[] stickIndexs_back = new int[30];
	public static int[] stickIndexs_trap = new int[30];
	public static int[] stickIndexs_box = new int[30];
	public static int[] stickIndexs_fill = new int[30];

	/**
	 * curGame is the interface most calls go through; gamePuzzle is the same object, used where
	 * block arrays, superMode or matchBlockManager are needed.
	 */
	public static GameInterface curGame;
	public static Game_Puzzle gamePuzzle;

	public static GameMission gameMission = new GameMission();
	public static GameSceneManager sceneControl = new GameSceneManager();
	public static MoveApplyEffectManager moveApplyEffect = new MoveApplyEffectManager();
	public static EndBomb endBomb = new EndBomb();

	public static GameEvtAction gameEvent = new GameEvtAction();
	/**
	 * Per-state images; ApplyGameState frees every slot and aniTemp before entering a state, so
	 * each state loads only its own.
	 */
	public static myImage[] imgTemp = new myImage[IMG_TEMP_MAXNUM];
	public static AniContainer aniTemp;
	
	/**
	 * Clears the touch list and registers the buttons for the current state; button ids match the
	 * KeyPressCheck ids tested in InputKey. gapX goes to curGame and both gaps to the item bar.
	 */
	public static void SetTouch(int gapX, int gapY)
	{		
		TouchScreen.initTouch();

		switch(gameState)
		{
			default:
				// Any state not listed gets one full-screen button with id 16.
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
				break;

			case GAME_STATE_RUN:
				// The game's own buttons and the item buttons are registered first, then two
				// corner buttons, then a full-screen button with id 0.
				curGame.SetTouch(gapX);
				Applet.gameItem.TouchSetting(gapX, gapY);
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_w - 30, Graph.lcd_h - 50, 70, 70, 1, 1, 0, 0);
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, 65, Graph.lcd_h - 52, 100, 100, 1, 1, 0, 0);
				TouchScreen.mButton[TouchScreen.button_count++].SetButton( 0, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
				break;

			case GAME_STATE_ITEM_AFTER:
				// Popup buttons at y lcd_ch+420, the same row Paint draws them on (yPos 500 below
				// centre minus 80).
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 120, Graph.lcd_ch + 420, 280, 100, 1, 1, 0, 0);
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw + 130, Graph.lcd_ch + 420, 180, 100, 1, 1, 0, 0);
				TouchScreen.SetButton_Clr(Graph.lcd_cw + 300, Graph.lcd_ch + 485);
				break;
			
			case GAME_STATE_PAUSE:
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 150, Graph.lcd_ch + 200, 280, 120, 1, 1, 0, 0);
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 150, Graph.lcd_ch + 200, 280, 120, 1, 1, 0, 0);
				break;
		}	
	}

	/**
	 * Button checks, saving, loading and deleting are forwarded to curGame, so they need
	 * initialize to have set it.
	 */
	public static int CheckButton(int act, int m_index)
	{
		return curGame.CheckButton(act, m_index);
	}

	public static boolean SaveFile(int saveType, int fileIndex, int autoSave)
	{
		return curGame.SaveFile(saveType, fileIndex, autoSave);
	}

	public static boolean LoadFile(int loadType, int fileIndex, int autoLoad)
	{
		return curGame.LoadFile(loadType, fileIndex, autoLoad);
	}

	public static boolean DeleteFile(int deleteType, int fileIndex, int autoDelete)
	{
		return curGame.DeleteFile(deleteType, fileIndex, autoDelete);
	}

	/**
	 * Runs delete, load, then save of save type 6, slot 0, in that order through curGame; with
	 * curGame still null before initialize these calls would throw NullPointerException.
	 */
	public static void GameInitialize()
	{
		GameMain.DeleteFile(6, 0, 0);
		GameMain.LoadFile(6, 0, 0);
		GameMain.SaveFile(6, 0, 0);
	}

	/**
	 * Prepares a stage: reuses the Game_Puzzle made on the first call, sets fixed scoring
	 * constants, then reads per-stage records indexed by the current story stage. The order
	 * matters because READY, entered last, edits blocks that the board setup creates.
	 */
	public static void initialize(int before)
	{
		if(gamePuzzle == null)
		{
			gamePuzzle = new Game_Puzzle();
			curGame = gamePuzzle;
		}
		
		coinChangeTick = 0;
		gameEvent.init();
		
		// Fixed tuning values applied on every call; the block kind maximum of 7 is replaced just
		// below by the stage's own value.
		GameData.SetBlockBaseScore((byte)20);
		GameData.SetBlockOverScore((byte)40);
		GameData.SetBlockComboScore((byte)30);
		GameData.SetNewBlockKindMax((byte)7);
		GameData.SetMIssiojnOverScoreMulty(2.0f);

		GameData.SetBigAnimalCoinJump((byte)1);
		GameData.SetBigAnimalCoinHouse((byte)5);
		GameData.SetBigAnimalCoinEnd((byte)10);
		GameData.SetBigAnimalPetEnd((byte)10);
		
		GameData.SetEndBombCoinCnt((byte)2);
		GameData.SetCoinBlockCoinCnt((byte)2);
		GameData.SetJewalBlockCoinCnt((byte)10);

		int adjustScore;
		float adjustGoldChance;
		float adjustMonsterCritical;
		// stageNum indexes flat tables: missionArray holds 11 entries per stage, specialBlockRatio
		// 4 and patternArray 5. For stage 3 the mission record starts at 33 and the pattern record
		// at 15.
		int stageNum = CharacterManager.defaultHeroData.GetCurStageStory();
		
		// Field 1 of the mission record feeds the block kind limit; fields 0 and 2 to 10 go to
		// SetMission below.
		GameData.SetNewBlockKindMax(CharacterManager.missionArray[stageNum * 11 + 1]);

		adjustScore = CharacterManager.starScore[stageNum];
		adjustGoldChance = CharacterManager.starScore2_story;
		adjustMonsterCritical = CharacterManager.starScore3_story;
		
		// Stages below 150 are eased: adjustScore drops by 3 per stage short of 150 and both rates
		// lose 1/2000 of their value per stage. Stage 100 gives minusStep 50, adjustScore minus
		// 150, and each rate times 0.975.
		if (stageNum < 150)
		{
			final int minusStep = 150 - stageNum;
			adjustScore -= minusStep * 3;
			adjustGoldChance -= adjustGoldChance * minusStep / 2000.0f;
			adjustMonsterCritical -= adjustMonsterCritical * minusStep / 2000.0f;
		}
				
		// The special-block call that follows passes ratio fields 2, 1, 3, the constant 10, field
		// 0 and 10 again, so the stored order differs from the argument order.
		gameMission.SetMission(
				CharacterManager.missionArray[stageNum * 11],
				CharacterManager.missionArray[stageNum * 11 + 2],
				CharacterManager.missionArray[stageNum * 11 + 3],
				CharacterManager.missionArray[stageNum * 11 + 4],
				CharacterManager.missionArray[stageNum * 11 + 5],
				CharacterManager.missionArray[stageNum * 11 + 6],
				CharacterManager.missionArray[stageNum * 11 + 7],
				CharacterManager.missionArray[stageNum * 11 + 8],
				CharacterManager.missionArray[stageNum * 11 + 9],
				CharacterManager.missionArray[stageNum * 11 + 10],
				adjustScore,
				adjustGoldChance,
				adjustMonsterCritical,
				CharacterManager.starScoreMax_story);
		
		// 스페셜 확률
		gamePuzzle.SetInitExBlock(
				CharacterManager.specialBlockRatio[stageNum * 4 + 2],
				CharacterManager.specialBlockRatio[stageNum * 4 + 1],
				CharacterManager.specialBlockRatio[stageNum * 4 + 3],
				10,
				CharacterManager.specialBlockRatio[stageNum * 4],
				10);		
		
		// 판 패턴
		{
			// Pattern record layout: pattern index, then counts for back, trap, box and fill
			// cells.
			int patternIndex, backBlockCnt, trapBlockCnt, boxBlockCnt, fillBlockCnt;

			patternIndex = CharacterManager.patternArray[stageNum * 5];
			backBlockCnt = CharacterManager.patternArray[stageNum * 5 + 1];
			trapBlockCnt = CharacterManager.patternArray[stageNum * 5 + 2];
			boxBlockCnt = CharacterManager.patternArray[stageNum * 5 + 3];
			fillBlockCnt = CharacterManager.patternArray[stageNum * 5 + 4];
	
			// Patterns 0 to 89 come from GameData.patternSourceArray_1 and 90 onward from
			// GameData2.patternSourceArray_2 rebased to 0. Each pattern spans 112 values in four
			// 28-wide sections at offsets 0, 28, 56 and 84; pattern 95 reads the second table at
			// base 560, with its trap section at 588.
			if(patternIndex < 90) {
				for (int p1 = 0; p1 < backBlockCnt; p1++)
					stickIndexs_back[p1] = GameData.patternSourceArray_1[patternIndex * 112 + p1];
				for (int p1 = 0; p1 < trapBlockCnt; p1++)
					stickIndexs_trap[p1] = GameData.patternSourceArray_1[patternIndex * 112 + 28 + p1];
				for (int p1 = 0; p1 < boxBlockCnt; p1++)
					stickIndexs_box[p1] = GameData.patternSourceArray_1[patternIndex * 112 + 56 + p1];
				for (int p1 = 0; p1 < fillBlockCnt; p1++)
					stickIndexs_fill[p1] = GameData.patternSourceArray_1[patternIndex * 112 + 84 + p1];
			}else
			{
				for (int p1 = 0; p1 < backBlockCnt; p1++)
					stickIndexs_back[p1] = GameData2.patternSourceArray_2[(patternIndex - 90) * 112 + p1];
				for (int p1 = 0; p1 < trapBlockCnt; p1++)
					stickIndexs_trap[p1] = GameData2.patternSourceArray_2[(patternIndex - 90) * 112 + 28 + p1];
				for (int p1 = 0; p1 < boxBlockCnt; p1++)
					stickIndexs_box[p1] = GameData2.patternSourceArray_2[(patternIndex - 90) * 112 + 56 + p1];
				for (int p1 = 0; p1 < fillBlockCnt; p1++)
					stickIndexs_fill[p1] = GameData2.patternSourceArray_2[(patternIndex - 90) * 112 + 84 + p1];
			}
			// Only the first count entries of each buffer are current for this stage.
			gamePuzzle.SetInitBackBlock(backBlockCnt, stickIndexs_back);
			gamePuzzle.SetInitTrapBlock(trapBlockCnt, stickIndexs_trap);
			gamePuzzle.SetInitBoxBlock(boxBlockCnt, stickIndexs_box);
			gamePuzzle.SetInitFillBlock(fillBlockCnt, stickIndexs_fill);
		}
		
		// The stage coin counter starts at 0 for every stage; Paint shows it only when above 0.
		CharacterManager.defaultHeroData.SetCoinStage(0);

		// Saved data of type 6 is read into the game before InitSetting(0) runs.
		curGame.LoadFile(6, 0, 0);
	
		curGame.InitSetting(0);
		
		// 몬스터 세팅
		int monMonthNum = CharacterManager.GetMonthByDayCnt(stageNum);
		// With month 0 the monster follows the stage (stage mod 12), otherwise it is random in 0
		// to 11. MON_PAT_CONTENTS holds three values per monster; stage 14 in month 0 picks
		// monster 2 and reads entries 6 to 8.
		int monDayNum = CharacterManager.GetDayByDayCnt(stageNum);
		int monWhoNum;
		
		if (monMonthNum == 0)
			monWhoNum = stageNum % 12;
		else
			monWhoNum = ClbUtil.Rand(12);
		
		sceneControl.Init(Graph.lcd_cw, 435, monWhoNum,
				GameData.MON_PAT_CONTENTS[monWhoNum * 3],
				GameData.MON_PAT_CONTENTS[monWhoNum * 3 + 1],
				GameData.MON_PAT_CONTENTS[monWhoNum * 3 + 2],
				monMonthNum,
				monDayNum);
		
		// Entered last because READY's pre-items pick and change cells of gamePuzzle.block, which
		// the setup above fills.
		ApplyGameState(GAME_STATE_READY);
		
		// The tutorial starts only for stages where CheckTutorialStage reports one.
		if(Applet.gameTutorial.CheckTutorialStage(CharacterManager.defaultHeroData.GetCurStageStory()) > 0)
			Applet.gameTutorial.Init(CharacterManager.defaultHeroData.GetCurStageStory());
		
		// Track 54 on channel 12 is started only if it is not already playing, so replaying a
		// stage does not restart the music.
		if(Sound.getCurPlayingIndex(12) != 54) {
			Sound.play(54, 0, true, 12);
		}
		
		ClbUtil.SystemGC();
	}

	/**
	 * Creates every shared stage image and animation, then asks curGame, gameMission and
	 * sceneControl to load theirs; always returns true.
	 */
	public static boolean LoadResource(int index)
	{
		ClbUtil.SystemGC();
		Applet.MakeBackImage(1, 0, 0);

		imgBoard = ClbLoader.CreateImage(200, 0, 0);
		imgBoardTop = ClbLoader.CreateImage(201, 0, 0);
		// The seven regular block images are created with a second argument of 255, unlike most
		// images here.
		imgBlock = new myImage[7];
		
		for(int i, p1=0; p1<7; p1++) {
			i = p1;
			imgBlock[p1] = ClbLoader.CreateImage(600 + i, 255, 0);
		}
		imgBlock_Stone = ClbLoader.CreateImage(608, 0, 0);
		imgBlock_Flower = ClbLoader.CreateImage(609, 0, 0);
		imgBlock_Jewel = ClbLoader.CreateImage(610, 0, 0);
		imgBlock_Trap = ClbLoader.CreateImage(611, 0, 0);
		imgBlock_Box = ClbLoader.CreateImage(612, 0, 0);
		imgBlock_Clay = ClbLoader.CreateImage(613, 0, 0);
		imgBlockSpecialFrame = ClbLoader.CreateImage(215, 0, 0);
		imgBlockSpecialIcon = ClbLoader.CreateImage(216, 255, 0);

		imgScoreGage = ClbLoader.CreateImage(223, 0, 0);

		// Language 3 uses separate art here, as it does for the mission-clear image, the READY
		// banner and the result animations.
		imgCombo = ClbLoader.CreateImage(Applet.language == 3 ? 227 : 203, 15, 0);

		imgNumCombo_1 = ClbLoader.CreateImage(4202, 0, 0);
		imgNumCombo_2 = ClbLoader.CreateImage(4203, 0, 0);

		imgBlkEff_Line = ClbLoader.CreateImage(211, 255, 0);
		imgBlkEff_Circle = ClbLoader.CreateImage(209, 65535, 0);
		imgBlkEff_Up = ClbLoader.CreateImage(207, 15, 0);
		imgBlkEff_Hole = ClbLoader.CreateImage(208, 0, 0);
		imgBlkEff_HelpBubble = ClbLoader.CreateImage(218, 0, 0);
		
		imgBlockSelect = ClbLoader.CreateImage(213, 0, 0);
		imgBlockBombDir = ClbLoader.CreateImage(214, 0, 0);

		imgGameItemPopup = ClbLoader.CreateImage(217, 0, 0);

		imgGameMissionClear = ClbLoader.CreateImage(Applet.language == 3 ? 226 : 219, 0, 0);

		// The no-match text image is chosen per language: 0, 2 and 3 have their own ids and all
		// others share one.
		if (Applet.language == 0)
			imgTxtNoMatch = ClbLoader.CreateImage(220, 0, 0);
		else if (Applet.language == 2)
			imgTxtNoMatch = ClbLoader.CreateImage(224, 0, 0);
		else if (Applet.language == 3)
			imgTxtNoMatch = ClbLoader.CreateImage(225, 0, 0);
		else
			imgTxtNoMatch = ClbLoader.CreateImage(221, 0, 0);

		imgNumberScore = ClbLoader.CreateImage(4211, 0, 0);

		imgBoardStick = ClbLoader.CreateImage(617, 0, 0);
		imgBoardStickCorner = ClbLoader.CreateImage(618, 0, 0);
		
		imgMonIconPumpkind = ClbLoader.CreateImage(3409, 0, 0);
		imgNumMonCnt = ClbLoader.CreateImage(4215, 0, 0);
		imgMonCristDeco = ClbLoader.CreateImage(3414, 0, 0);
		
		aniRotLight = ClbLoader.CreateAniContainer(10403);

		aniLightning = ClbLoader.CreateAniContainer(10400);
		
		aniBlkEff_trap = ClbLoader.CreateAniContainer(11000);
		aniBlkEff_stone = ClbLoader.CreateAniContainer(11001);
		aniBlkEff_box = ClbLoader.CreateAniContainer(11002);
		
		// Animation ids per group: group 0 uses 11400 for who 0 and 11403+who otherwise (who 1
		// gets 11404); every entry of group 1 uses 11401; group 2 uses 11402 for who 0 and 11403
		// for the rest.
		aniMon = new AniContainer[3][];
		for(int i, j, p1=0; p1<3; p1++) {
			aniMon[p1] = new AniContainer[GameSceneManager.ENEMY_WHO_CNT[p1]];
			for(int p2=0; p2<GameSceneManager.ENEMY_WHO_CNT[p1]; p2++)
			{
				if(p1 == 0)
				{
					if(p2 == 0) { j = 11400; }
					else { j = 11403 + p2; }
					aniMon[p1][p2] = ClbLoader.CreateAniContainer(j);
				}else if(p1 == 1)
				{
					j = 11401;
					aniMon[p1][p2] = ClbLoader.CreateAniContainer(j);
				}else if(p1 == 2)
				{
					if(p2 == 0) { i = p2; j = 11402 + i; }
					else { j = 11403; }
					aniMon[p1][p2] = ClbLoader.CreateAniContainer(j);
				}				
			}			
		}
		
		aniEff_target1 = ClbLoader.CreateAniContainer(11600);		
		aniEff_target2 = ClbLoader.CreateAniContainer(11601);		
		aniEff_explosion = ClbLoader.CreateAniContainer(11602);		
		aniEff_lightEx = ClbLoader.CreateAniContainer(11603);

		// Subsystem resources load after the shared images.
		curGame.LoadResource(0);
		gameMission.LoadResource();
		sceneControl.LoadResource();

		return true;
	}

	/**
	 * Releases subsystem resources first, then deletes each shared image and animation and sets
	 * the field to null. It indexes imgBlock and aniMon directly, so it must follow a
	 * LoadResource.
	 */
	public static boolean FreeResource(int index)
	{
		curGame.FreeResource(0);
		gameMission.FreeResource();
		sceneControl.FreeResource();

		SAFE_DELETE_IMAGE(imgBoard); imgBoard = null;
		SAFE_DELETE_IMAGE(imgBoardTop); imgBoardTop = null;

		for(int p1=0; p1<7; p1++) {
			SAFE_DELETE_IMAGE(imgBlock[p1]); imgBlock[p1] = null;
		}
		imgBlock = null;

		SAFE_DELETE_IMAGE(imgBlock_Stone); imgBlock_Stone = null;
		SAFE_DELETE_IMAGE(imgBlock_Flower); imgBlock_Flower = null;
		SAFE_DELETE_IMAGE(imgBlock_Jewel); imgBlock_Jewel = null;
		SAFE_DELETE_IMAGE(imgBlock_Trap); imgBlock_Trap = null;
		SAFE_DELETE_IMAGE(imgBlock_Box); imgBlock_Box = null;
		SAFE_DELETE_IMAGE(imgBlock_Clay); imgBlock_Clay = null;
		
		SAFE_DELETE_IMAGE(imgBlockSpecialFrame); imgBlockSpecialFrame = null;
		SAFE_DELETE_IMAGE(imgBlockSpecialIcon); imgBlockSpecialIcon = null;

		SAFE_DELETE_IMAGE(imgCombo); imgCombo = null;

		SAFE_DELETE_IMAGE(imgNumCombo_1); imgNumCombo_1 = null;
		SAFE_DELETE_IMAGE(imgNumCombo_2); imgNumCombo_2 = null;

		SAFE_DELETE_IMAGE(imgBlkEff_Line); imgBlkEff_Line = null;
		SAFE_DELETE_IMAGE(imgBlkEff_Circle); imgBlkEff_Circle = null;
		SAFE_DELETE_IMAGE(imgBlkEff_Up); imgBlkEff_Up = null;
		SAFE_DELETE_IMAGE(imgBlkEff_Hole); imgBlkEff_Hole = null;
		SAFE_DELETE_IMAGE(imgBlkEff_HelpBubble); imgBlkEff_HelpBubble = null;

		SAFE_DELETE_IMAGE(imgBlockSelect); imgBlockSelect = null;
		SAFE_DELETE_IMAGE(imgBlockBombDir); imgBlockBombDir = null;

		SAFE_DELETE_IMAGE(imgGameItemPopup); imgGameItemPopup = null;
		SAFE_DELETE_IMAGE(imgGameMissionClear); imgGameMissionClear = null;

		SAFE_DELETE_IMAGE(imgTxtNoMatch); imgTxtNoMatch = null;

		SAFE_DELETE_IMAGE(imgNumberScore); imgNumberScore = null;

		SAFE_DELETE_IMAGE(imgBoardStick); imgBoardStick = null;
		SAFE_DELETE_IMAGE(imgBoardStickCorner); imgBoardStickCorner = null;

		SAFE_DELETE_IMAGE(imgMonIconPumpkind); imgMonIconPumpkind = null;
		SAFE_DELETE_IMAGE(imgNumMonCnt); imgNumMonCnt = null;
		SAFE_DELETE_IMAGE(imgMonCristDeco); imgMonCristDeco = null;
		
		SAFE_DELETE_ANICONTAINER(aniRotLight); aniRotLight = null;
		SAFE_DELETE_ANICONTAINER(aniLightning); aniLightning = null;
		SAFE_DELETE_ANICONTAINER(aniBlkEff_trap); aniBlkEff_trap = null;
		SAFE_DELETE_ANICONTAINER(aniBlkEff_stone); aniBlkEff_stone = null;
		SAFE_DELETE_ANICONTAINER(aniBlkEff_box); aniBlkEff_box = null;
		
		for(int p1=0; p1<3; p1++) {
			for(int p2=0; p2<GameSceneManager.ENEMY_WHO_CNT[p1]; p2++)
				SAFE_DELETE_ANICONTAINER(aniMon[p1][p2]);
			aniMon[p1] = null;			
		}
		aniMon = null;
		
		SAFE_DELETE_ANICONTAINER(aniEff_target1); aniEff_target1 = null;
		SAFE_DELETE_ANICONTAINER(aniEff_target2); aniEff_target2 = null;
		SAFE_DELETE_ANICONTAINER(aniEff_explosion); aniEff_explosion = null;
		SAFE_DELETE_ANICONTAINER(aniEff_lightEx); aniEff_lightEx = null;
		
		// Switches channel 12 to track 55 on leaving, unless it is already playing.
		if(Sound.getCurPlayingIndex(12) != 55) {
			Sound.play(55, 0, true, 12);
		}
		
		ClbUtil.SystemGC();
		
		return true;
	}
	
	/**
	 * Frees all temp image slots and the temp animation; ApplyGameState calls this at the start of
	 * every state change.
	 */
	public static void TempImageDeleteAll()
	{
		for(int p1=0; p1<IMG_TEMP_MAXNUM; p1++) {
			SAFE_DELETE_IMAGE(imgTemp[p1]);
			imgTemp[p1] = null;
		}
				
		SAFE_DELETE_ANICONTAINER(aniTemp);
		aniTemp = null;
	}
	
	/**
	 * Frees one temp slot; p_index must be 0 to 4.
	 */
	public static void TempImageDelete(int p_index)
	{
		SAFE_DELETE_IMAGE(imgTemp[p_index]);
		imgTemp[p_index] = null;
	}

	/**
	 * Returns true when a key was consumed. Keys are dropped while runState shows a transition,
	 * cleared in END, and offered to a running event before the state handlers.
	 */
	public static boolean InputKey(int keyFrame)
	{
		if(Applet.keyInput == 0)
			return false;

		if (runState == 2 || runState == 1)
			return false;
		
		if(gameState == GAME_STATE_END) {
			Applet.KeyPressReset();
			return false;
		}
		
		if (gameEvent.eventCnt > 0) {
			if(GameMain.gameEvent.InputKey(Applet.keyInput)) {
				Applet.KeyPressReset();
				return true;
			}
		}
		
		switch(gameState) {
			default:
				break;

			case GAME_STATE_RUN:
				// In RUN, key 17 opens screen 8 and pauses the timer only outside the tutorial and
				// while the game's proc state is 0; if those checks fail, the key falls through to
				// the item bar and the game below.
				if (Applet.KeyPressCheck(17)) {
					if(Applet.gameTutorial.tutorial == 0 && gameState == GAME_STATE_RUN) {
						if(curGame.GetProcState() == 0) {						
							TouchScreen.DeleteClrBtn();
							Applet.ChangeMoveTick(5 * -1, 17, 0);
							Applet.changeNextScreenPush(8, 1, 0, 0, false);
							GameMain.GameTimerPause();
							Applet.KeyPressReset();
							return true;
						}
					}
				} else {
					if (Applet.KeyPressCheck(10)) {
						// Key 10 opens screen 25 only outside the tutorial and when the ad control
						// reports button 3 available.
						if(Applet.gameTutorial.tutorial == 0 && Applet.netManager.adControl.CheckAvailRvBtn(3, gameState, 0)) {
							Applet.ChangeMoveTick(5 * -1, 10);
							Applet.changeNextScreenDirect(25, 1, 0, 0);
							Applet.KeyPressReset();
							return true;
						}						
					}
				}
				// The item bar gets the key before the puzzle.
				if (Applet.gameItem.inputProcess(Applet.keyInput))
					return true;
				if (curGame.InputProcess(Applet.keyInput))
					return true;
				break;

			case GAME_STATE_ITEM_AFTER:
				// Keys count only at step 1, which UpdateGameState sets after 5 ticks, so the
				// popup has time to slide in.
				if(step == 1) {
					if (Applet.KeyPressCheck(17)) {
						TouchScreen.DeleteClrBtn();
						// Key 17 declines the offer and lets the stage resolve as a result.
						PushGameState(GAME_STATE_CHECK_RESULT);
						Sound.SetEf(2, 1);
					}
					else if (Applet.KeyPressCheck(16)) {
						Applet.ChangeMoveTick(5 * -1, 16);
						// Key 16 spends CASH_AFTERITEM_MONEY for 5 more limit and returns to RUN;
						// without enough currency it opens screen 5 and the state stays.
						if(CharacterManager.CheckHasDiaCoin(0, SkillBox.CASH_AFTERITEM_MONEY)) {					
							CharacterManager.ApplyUseDiaCoin(0, SkillBox.CASH_AFTERITEM_MONEY);
							gameMission.AddLimitCur(5);
							PushGameState(GAME_STATE_RUN);			
						}else
							Applet.changeNextScreenDirect(5, 1, 0, 0);
					}
					else if (Applet.KeyPressCheck(10)) {
						if(Applet.netManager.adControl.CheckAvailRvBtn(1, gameState, 0)) {
							Applet.ChangeMoveTick(5 * -1, 10);
							Applet.changeNextScreenDirect(25, 1, 0, 0);
						}
					}
				}
				break;

			// Key 17 resumes RUN and key 16 heads to the main menu; both go through PushGameState
			// so the popup slides out first. These branches return false even when handled.
			case GAME_STATE_PAUSE:
				if (Applet.KeyPressCheck(17)) {
					Applet.ChangeMoveTick(5 * -1, 17);
					PushGameState(GAME_STATE_RUN);
				}
				else if (Applet.KeyPressCheck(16)) {
					Applet.ChangeMoveTick(5 * -1, 16);
					PushGameState(GAME_STATE_TO_MAINMENU);
				}
				break;
		}
		return false;
	}

	/**
	 * Touch drag, click and release reach the game only while GameTouchEnable allows.
	 */
	public static boolean TouchDrag(int x, int y)
	{
		if(GameTouchEnable()) return curGame.TouchDrag(x, y);
		return false;
	}

	public static boolean TouchClick(int x, int y)
	{
		if(GameTouchEnable()) return curGame.TouchClick(x, y);
		return false;
	}

	public static boolean TouchRelease(int x, int y)
	{
		if(GameTouchEnable()) return curGame.TouchRelease(x, y);
		return false;
	}

	/**
	 * Touch is allowed only in RUN, with limit left, outside super mode and before the mission is
	 * cleared.
	 */
	public static boolean GameTouchEnable()
	{
		if(gameState != GAME_STATE_RUN) return false;
		
		if(gameMission.GetLimitCur() <= 0) return false;		
		
		if(gamePuzzle.superMode > 0) return false;
		
		if(gameMission.CheckMissionClear() > 0) return false;

		return true;
	}

	/**
	 * Only checks once CanCheckSuccessFail reports the board idle. A negative result is a fail, a
	 * positive one a clear. Returns 2 only when the after-item offer is pushed, and 0 otherwise
	 * even when another state was pushed.
	 */
	public static int CheckGameOver()
	{
		int _check;

		// 가능 : 스테이지 클리어, 실패
		if (CanCheckSuccessFail()) {
			// 클리어 및 실패 체크
			_check = gameMission.CheckGameOver();
			if (_check != 0) {	
				// Idle help is reset on both outcomes before the state changes.
				gamePuzzle.InitIdleHelp();
				
				if (_check < 0) {
					// 턴 추가 아이템을 아직 제안하지 않았으면
					if(Applet.gameItem.GetAfterItemCheck() == 0) {
						step = 0;
						PushGameState(GAME_STATE_ITEM_AFTER);
						return 2;
					}
					PushGameState(GAME_STATE_CHECK_RESULT);
				}else if (_check > 0) {
					PushGameState(GAME_STATE_END_BLOCK_BREAKUP);
				}
			}
		}
		
		return 0;
	}

	/**
	 * Enters a state at once: frees temp images, resets the ticks, step and runCount, marks
	 * runState 1, runs the per-state setup, and rebuilds touch buttons for whatever state is
	 * current at the end.
	 */
	public static void ApplyGameState(int state)
	{
		int card_who;

		TempImageDeleteAll();
		gameState = state;
		gameState_tick = 0;
		step = 0;
		runCount = 0;

		ChangeRunState(1);

		switch(gameState)
		{
			default:
				break;

			case GAME_STATE_NORMAL:
				break;
		
			case GAME_STATE_READY:				
				startMove = 80;
				
				// Pre-item 0 adds 5 to the limit.
				if(Applet.gameItem.GetPreItem(0) > 0) gameMission.AddLimitCur(5);
				if(Applet.gameItem.GetPreItem(1) > 0) {
					// Pre-item 1 rerolls a cell among the 64 until it holds a regular kind 0 to 6
					// with no fence, then makes it special 4.
					do {
						card_who = ClbUtil.Rand(64);
					}while(gamePuzzle.block[card_who].kind < 0 || gamePuzzle.block[card_who].kind >= 7 || gamePuzzle.block[card_who].fence != 0);
					gamePuzzle.block[card_who].ChangeSpecial(4, 100);							
				}
				
				// Pre-item 2 marks every mission with gain 1.
				if(Applet.gameItem.GetPreItem(2) > 0) {
					for(int p1=0; p1<gameMission.GetMissionCnt(); p1++)
						gameMission.SetMissionGain(p1, (byte)1);					
				}
			
				Sound.SetEf(20, 2);
				imgTemp[0] = ClbLoader.CreateImage(Applet.language == 3 ? 228 : 204, 15, 0);
				break;

			case GAME_STATE_ITEM_AFTER:
				Applet.gameItem.SetCurSelect(-1);
				// The flag stops CheckGameOver from offering this popup again while it is set.
				Applet.gameItem.SetAfterItemCheck(1);

				imgTemp[0] = ClbLoader.CreateImage(33, 0, 0);
				Sound.SetEf(26, 2);
				break;

			case GAME_STATE_PAUSE :
				// The warning is wrapped into text slot 1 and slot 0 is restored; Paint draws the
				// slot-1 page while paused.
				ClbTextData.SetTextIndex(1);
				ClbTextData.WordWrapingPage(Game_Popup.warnString[1], 400, 200, cons.TEXT_GAP_NORMAL, 1);
				ClbTextData.SetTextIndex(0);

				imgTemp[0] = ClbLoader.CreateImage(3404, 0, 0);
				imgTemp[1] = ClbLoader.CreateImage(3405, 0, 0);
				break;
				
			case GAME_STATE_END_BOMB:
				endBomb.Init();
				break;				

			// Resolves at once: StageSuccess or StageFail calls ApplyGameState again, so when this
			// outer call reaches SetTouch, gameState is already SUCCESS or FAIL.
			case GAME_STATE_CHECK_RESULT:
				sceneControl.MakeEventTrigger(0, 0, 1, 0, 0);

				if (gameMission.CheckSuccess() > 0)
				{
					StageSuccess();
				}else
				{
					StageFail();
				}
				break;

			case GAME_STATE_SUCCESS:
				// Result 1 marks success and 2 marks fail; the timer pauses and the result
				// animation restarts from tick 0 when it loads.
				gameMission.SetGameResult((byte)1);
				
				GameMain.GameTimerPause();
				GameMain.aniTemp = ClbLoader.CreateAniContainer(Applet.language == 3 ? 10412 : 10405);
				if (GameMain.aniTemp != null)
					GameMain.aniTemp.tick = 0;
				break; 			

			case GAME_STATE_FAIL:
				gameMission.SetGameResult((byte)2);
				
				GameMain.GameTimerPause();
				GameMain.aniTemp = ClbLoader.CreateAniContainer(Applet.language == 3 ? 10413 : 10406);
				if (GameMain.aniTemp != null)
					GameMain.aniTemp.tick = 0;
				break;
		}
		
		SetTouch(0, 0);
	}

	/**
	 * Defers a state change: runState 2 freezes state logic, and Update applies the state once
	 * runState_tick exceeds 5, on the seventh Update after the push. A later push before then
	 * overwrites the earlier one.
	 */
	public static void PushGameState(int state)
	{
		pushGameState = state;
		ChangeRunState(2);
	}
	
	/**
	 * Resetting runState_tick restarts the timing that Update and the popup slide animations read.
	 */
	public static void ChangeRunState(int state)
	{
		runState = state;
		runState_tick = 0;
	}

	/**
	 * Advances both ticks, then runs the current state's logic unless a push is pending. Returns 1
	 * in END, 2 in TO_MAINMENU, and 0 otherwise.
	 */
	public static int UpdateGameState()
	{
		gameState_tick++;
		runState_tick++;

		if(runState == 2) return 0;
		
		int ret;
		
		switch(gameState)
		{
			default:
				break;

			case GAME_STATE_READY:
				// startMove falls by 2 per tick from tick 11 to 51 of step 0, from 80 to -2; in
				// step 1 it dips to -17 by tick 9, then rises 1 per tick to 0 by tick 26, before
				// step 1 ends after tick 30.
				if(step == 0 && gameState_tick > 10) {
					startMove -= 2;							
				}else if(step == 1) {
					if(gameState_tick < 10 && startMove > -16) startMove -= 2;
					else if(startMove < 0) startMove++;
				}
					
				// Steps 0, 1 and 2 last about 51, 31 and 11 ticks; each change resets
				// gameState_tick, and sounds fire on fixed ticks within a step.
				if(step == 0)
				{
					if(gameState_tick > 50) {	
						step = 1;
						gameState_tick = 0;
						Sound.SetEf(3, 0);						
					}else if(gameState_tick == 5) {
						Sound.SetEf(3, 1);
					}else if(gameState_tick == 1) {
						Sound.SetEf(400, 0);
					}
				}else if(step == 1)
				{
					if(gameState_tick > 30) {
						step = 2;
						gameState_tick = 0;
						Sound.SetEf(3, 0);
					}else if(gameState_tick == 1) {
						Sound.SetEf(401, 0);
					}
				}else 
				{
					if (gameState_tick > 10) {
						// The timer starts just before RUN is entered.
						GameTimerStart();
						ApplyGameState(GAME_STATE_RUN);
					} else if (gameState_tick == 5) {
						Sound.SetEf(20, 1);
					}
				}				
				break;

			case GAME_STATE_RUN:				
				curGame.Update();
				Applet.gameItem.update();
				
				// CheckGameOver can push a state here; the pending push then freezes further RUN
				// updates until it applies.
				CheckGameOver();
				break;				

			case GAME_STATE_ITEM_AFTER:
				curGame.Update();
				// Moving to step 1 after 5 ticks enables the popup's keys in InputKey.
				if(step == 0 && gameState_tick > 5) {
					step = 1;
					gameState_tick = 0;
				}				
				break;					

			case GAME_STATE_PAUSE:
				if(gameState_tick == 1) {
					Sound.SetEf(3, 0);
				}
				break;				
				
			case GAME_STATE_END_BLOCK_BREAKUP:
				if(step == 0) {		
					curGame.Update();
					
					// Step 0 acts on ticks 5, 15, 25 and so on: it scans cells 63 down to 0 and
					// sets the first idle block of kind 8 or 9 to state 6, one per pulse. When
					// none remain, proc state 5 starts and step 1 follows.
					if(gameState_tick % 10 == 5) {
						ret = 0;
						for(int p1=63; p1>=0; p1--) {
							if(gamePuzzle.block[p1].kind != 8 && gamePuzzle.block[p1].kind != 9) continue;
							if(gamePuzzle.block[p1].state != 0) continue;
							ret = 1;
							gamePuzzle.block[p1].ChangeState(6);
							Sound.SetEf(24, 1);
							break;
						}
						if(ret == 0)
						{		
							step = 1;
							gameState_tick = 0;
							gamePuzzle.ChangeProcState(5);
						}
					}
				}else if(step == 1)
				{
					curGame.Update();
					// When the game is idle again, step 5 follows if no specials remain, otherwise
					// step 2.
					if(gamePuzzle.GetProcState() == 0) {
						if(gamePuzzle.CheckBlockSpecialCnt() == 0) step = 5;
						else step = 2;
						gameState_tick = 0;
					}
				}else if(step == 2) {		
					// Step 2 acts on ticks 5, 35, 65 and so on: the first block whose special or
					// specialChk is in 1 to 5 queues an arrow in matchBlockManager and loses its
					// special. special wins when both are in range; when none are found, step 3
					// follows.
					if(gameState_tick % 30 == 5) {
						ret = 0;
						for(int p1=0; p1<64; p1++) {
							if((gamePuzzle.block[p1].special > 0 && gamePuzzle.block[p1].special < 6) ||
									(gamePuzzle.block[p1].specialChk > 0 && gamePuzzle.block[p1].specialChk < 6)){
								ret = 1;
								if(gamePuzzle.block[p1].special > 0 && gamePuzzle.block[p1].special < 6)
									gamePuzzle.matchBlockManager.specialArrow[gamePuzzle.matchBlockManager.specialArrowCnt].Set(gamePuzzle.block[p1].special, p1);
								else gamePuzzle.matchBlockManager.specialArrow[gamePuzzle.matchBlockManager.specialArrowCnt].Set(gamePuzzle.block[p1].specialChk, p1);
								gamePuzzle.matchBlockManager.specialArrowCnt++;
								gamePuzzle.block[p1].ChangeSpecial(0, 0);
								gamePuzzle.block[p1].specialChk = 0;
								Sound.SetEf(8);
								break;
							}
						}
						if(ret == 0) {
							step = 3;
							gameState_tick = 0;
						}
					}						
					
					// Blocks, matches and erasing keep updating every tick so queued arrows play
					// out between pulses.
					gamePuzzle.UpdateBlocks();
					gamePuzzle.UpdateMatchBlocks();
					gamePuzzle.UpdateBlockErase();
				}else if(step == 3) {
					gamePuzzle.UpdateBlocks();
					gamePuzzle.UpdateMatchBlocks();
					// Once erasing reports progress, proc state 5 runs again and step 4 waits for
					// it to return to 0.
					if(gamePuzzle.UpdateBlockErase() > 0) {
						step = 4;
						gameState_tick = 0;
						gamePuzzle.ChangeProcState(5);
					}
				}else if(step == 4) {
					curGame.Update();
					if(gamePuzzle.GetProcState() == 0) {
						step = 5;
						gameState_tick = 0;
					}
				}else {
					// 남은 턴이 있으면 엔드 폭탄, 없으면 최종 적용
					if (gameMission.GetLimitCur() > 0) {
						ApplyGameState(GAME_STATE_END_BOMB);
					}else
					{
						if (gameState_tick > 30)
						{
							ApplyGameState(GAME_STATE_FINAL_APPLY);

							if(Sound.getCurPlayingIndex(12) != 54) {
								Sound.SetSound(54, 0, true, 12);
							}
						}
					}
				}
				break;
				
			case GAME_STATE_END_BOMB:
				if(step == 0) {		
					curGame.Update();
					Applet.gameItem.update();
					
					// matchBlockManager is updated here except while the game's proc state is 4.
					if(curGame.GetProcState() != 4)
						gamePuzzle.matchBlockManager.Update();
					
					// Step 1 waits 10 more ticks after endBomb finishes, then enters FINAL_APPLY
					// and sets track 54.
					if(endBomb.Update() > 0) {
						step = 1;
						gameState_tick = 0;
					}
				}else {
					if (gameState_tick > 10) {
						ApplyGameState(GAME_STATE_FINAL_APPLY);

						if(Sound.getCurPlayingIndex(12) != 54) {
							Sound.SetSound(54, 0, true, 12);
						}
					}
				}
				break;
				
			case GAME_STATE_FINAL_APPLY:
				curGame.Update();
				
				// Switches directly to CHECK_RESULT once all move effects are gone, without the
				// deferred transition.
				if(moveApplyEffect.listCnt <= 0)
					ApplyGameState(GAME_STATE_CHECK_RESULT);
				break;

			case GAME_STATE_SUCCESS:
				curGame.Update();
				// After 80 ticks, success waits for move effects and scene animals to finish, or
				// until tick 200, then applies the mission step and pushes END.
				if(gameState_tick == 3)
				{
					Sound.SetEf(24, 0);
				}else if(gameState_tick > 80) {
					if((moveApplyEffect.listCnt <= 0 && sceneControl.animalCnt <= 0) || gameState_tick > 200) {
						gameMission.ApplyMissionStep();
						PushGameState(GAME_STATE_END);
					}
				}
				break;
				
			case GAME_STATE_FAIL:
				curGame.Update();
				if(gameState_tick > 80) {
					// Same wait as success, without the mission step.
					if((moveApplyEffect.listCnt <= 0 && sceneControl.animalCnt <= 0) || gameState_tick > 200)
						PushGameState(GAME_STATE_END);
				}
				break;

			case GAME_STATE_END :
				// Keeps returning 1 on every call until the caller leaves.
				return 1;

			case GAME_STATE_TO_MAINMENU :
				return 2;

		}
		
		return 0;
	}

	public static int Update()
	{
		// Transition handling comes first, so an applied push starts its state before this tick's
		// subsystem and state updates; runState_tick itself advances inside UpdateGameState.
		switch (runState) {
			case 1:
				if(runState_tick > 5) runState = 0;
				break;
			case 2:
				if(runState_tick > 5) ApplyGameState(pushGameState);
				break;
		}
		
		if(coinChangeTick > 0) coinChangeTick--;

		gameMission.Update();
		sceneControl.Update();
		moveApplyEffect.UpdateMoveApplyEffect();
				
		// Events run only while one is active.
		if (gameEvent.eventCnt > 0) EVE_Control();
	
		return UpdateGameState();
	}

	/**
	 * Draws back to front: frame buffer copy, scene, puzzle, items, mission panel, coin counter,
	 * then a band for the end states, the state-specific layer, and last move effects, game
	 * effects and events on top.
	 */
	public static void Paint()
	{		
		Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0);
				
		sceneControl.Paint(startMove);		
		curGame.Paint();
		Applet.gameItem.paint();
		gameMission.Paint(Graph.lcd_cw, 0);
		
		// The coin counter rises 2 pixels per coinChangeTick, 10 pixels right after AddCoinAdd.
		Graph.DrawImage(imgBoardTop, GetCoinPosX(), GetCoinPosY() - (coinChangeTick << 1), 2, 0, 0, 1, 1, 0, null);
		if(CharacterManager.defaultHeroData.GetCoinStage() > 0)
			Graph.DrawNum(Applet.imgNumber_chip_middle, GetCoinPosX() + 15, GetCoinPosY() + 15 - (coinChangeTick << 1), 0, CharacterManager.defaultHeroData.GetCoinStage(), 1, 1, -3, true);
		
		// States 9 to 13 get a black band 840 high at (lcd_cw, lcd_h), drawn with PixelOp kind 1
		// and value 90.
		if (gameState >= GAME_STATE_OVER)
		{
			PixelOp.set(Applet.gPixelOp, 1, 90, 0xff000000);
			Graph.FillRect_Ex(Graph.lcd_cw, Graph.lcd_h, Graph.lcd_w, 840, 1, 2, 0, Applet.gPixelOp);
		}

		switch(gameState)
		{
			default:
				break;

			case GAME_STATE_READY:
				// The op kind is reset to 0 each frame, so ticks that set no op do not reuse one
				// from an earlier frame.
				Applet.gPixelOp.kind = 0;
				
				int sizeRate = 100;
				
				switch(step) {
					case 0:
					case 1:
						// In steps 0 and 1 the banner shrinks from 175 percent at tick 0 to 115 at
						// tick 4, with op 4 falling from 100 to 20, then stays at 100.
						if (gameState_tick < 5) {
							sizeRate = 100 + 15 * (5 - gameState_tick);
							PixelOp.set(Applet.gPixelOp, 4, 20 * (5 - gameState_tick), 0xffffffff);
						} else {
							sizeRate = 100;
						}
						break;
					case 2:
						// In step 2 it grows to 160 percent by tick 4, then from tick 5 to 10
						// shrinks from 150 to 50 percent while the kind-1 value drops by 50 per
						// tick from ALPHA_MAX.
						if (gameState_tick < 5) {
							sizeRate = 100 + 15 * gameState_tick;
							PixelOp.set(Applet.gPixelOp, 4, 20 * gameState_tick, 0xffffffff);
						}
						else if (gameState_tick > 10) {
							sizeRate = 100;
						}
						else {
							sizeRate = 150 - 20 * (gameState_tick - 5);
							PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - 50 * (gameState_tick - 5), 0xff000000);
						}
						break;
				}
				
				// Step 0 draws frame 0 of the banner and later steps frame 1.
				Graph.DrawImageScale(imgTemp[0], Graph.lcd_cw, Graph.lcd_h - 500, 0, step == 0 ? 0 : 1, 0, sizeRate, sizeRate, 1, 1, 0, 0, Applet.gPixelOp);
				break;

			case GAME_STATE_RUN :
				// The button is drawn at the same spot as touch button 10 from SetTouch.
				if(Applet.gameTutorial.tutorial == 0 && Applet.netManager.adControl.CheckAvailRvBtn(3, 0, 0)) {	
					Applet.netManager.adControl.DrawRvBtn(Graph.lcd_w - 30, Graph.lcd_h - 50, 10, 0, 0, null);
				}				
				break;
			
			case GAME_STATE_ITEM_AFTER:				
				PixelOp.set(Applet.gPixelOp, 1, 120, 0xff000000);				
				Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
				
				{					
					int _popupX, yPos, _move;

					yPos = Graph.lcd_ch + 500;
					// The popup slides horizontally: mode 2 while a push is pending (leaving) and
					// mode 1 otherwise, both driven by runState_tick.
					if(runState == 2) _move = Applet.PopupMoveTick(75, 15, runState_tick, 2);
					else _move = Applet.PopupMoveTick(75, 15, runState_tick, 1);

					_popupX = Graph.lcd_cw + _move;

					Graph.DrawImage(imgTemp[0], _popupX, yPos, 0, 0, 0, 1, 2, 0, null);
					Applet.DrawOutlineString(_popupX + 30, yPos - 585, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_TURN_ADD], 3, 4);
					Applet.DrawOutlineString(_popupX, yPos - 170, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, SkillBox.afterItem_turn_explain, 2);
					
					Graph.DrawImage(Applet.imgIconShopMiddle, _popupX + 70, yPos - 488, 0, 0, 0, 1, 1, 0, null);
									
					Graph.DrawImage(Applet.imgNumber_Aura, _popupX + 120, yPos - 488, 11, 0, 0, 2, 1, 0, null);
					Graph.DrawNum(Applet.imgNumber_Aura, _popupX + 120, yPos - 488, 0, CharacterManager.defaultHeroData.GetDiaCnt(), 0, 1, -3, false);
					
					if (Applet.language != 3)
						Graph.DrawImage(imgTemp[0], _popupX, yPos - 310, 1, 0, 0, 1, 1, 0, null);
					else Graph.DrawImage(imgTemp[0], _popupX, yPos - 310, 2, 0, 0, 1, 1, 0, null);
					
					// The buy button at _popupX-120 and the button at _popupX+130, drawn 80 above
					// yPos, line up with the touch buttons at lcd_cw-120 and lcd_cw+130, y
					// lcd_ch+420.
					Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, _popupX - 120, yPos - 80, 0, 0, 0, 1, 1, 0, null, 16, 0, 0, 0);					
					Graph.DrawImage(Applet.imgIconPlusShop, _popupX - 130, yPos - 80, 0, 0, 0, 2, 1, 0, null);
					Graph.DrawNum(Applet.imgNumber_Money, _popupX - 110, yPos - 78, 0, SkillBox.CASH_AFTERITEM_MONEY, 0, 1, -2, false);
					
					if(Applet.netManager.adControl.CheckAvailRvBtn(1, gameState, 0))
						Applet.netManager.adControl.DrawRvBtn(_popupX + 130, yPos - 80, 10, 0, 0, null);
				}								
				break;
				
			case GAME_STATE_PAUSE :
				{
					int _popupX, dispX, dispY;

					dispX = Graph.lcd_cw;
					dispY = Graph.lcd_ch;

					// The popup slide uses the same runState-based mode choice as the after-item
					// popup.
					if(runState == 2) _popupX = dispX + Applet.PopupMoveTick(75, 15, runState_tick, 2);
					else _popupX = dispX + Applet.PopupMoveTick(75, 15, runState_tick, 1);

					ClbTextData.SetTextIndex(1);
					Applet.DrawPopupWarn(_popupX, dispY, 600, 260, 1, 1, 10, 8, 220, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_EXIT_REALY]);

					Graph.DrawImage(imgTemp[0], _popupX + 220, dispY + 60, 0, 0, 0, 1, 1, 0, null);
					Graph.DrawImage(imgTemp[1], _popupX - 230, dispY + 60, 0, 0, 0, 1, 1, 0, null);

					Graph.SetColor(-12770294);
					// Draws the page wrapped into text slot 1 by ApplyGameState, then restores
					// slot 0.
					ClbTextData.DrawCurPageText(_popupX, dispY - 70, 1, 1, cons.TEXT_GAP_NORMAL, -1);
					ClbTextData.SetTextIndex(0);
				}
				break;
				
			case GAME_STATE_END_BOMB:
				endBomb.Paint();
				break;
				
			case GAME_STATE_END_BLOCK_BREAKUP:
				// Arrows show from step 2 onward, when specials are being queued.
				if(step > 1)
					gamePuzzle.matchBlockManager.Paint();
				break;
				
			case GAME_STATE_FINAL_APPLY:
				break;

			case GAME_STATE_SUCCESS:
			case GAME_STATE_FAIL:
				if (GameMain.aniTemp != null)
				{
					// AniContainer.Update for the result animation is called from Paint here, not
					// from Update.
					AniContainer.Update(GameMain.aniTemp);
					KeyAniManager.Paint_OP_Container_Ani(GameMain.aniTemp, GameMain.aniTemp.tick, Graph.lcd_cw, Graph.lcd_h - 481, 0, 100, 100, 0, 0, 0, 0, 0xff000000);
				}
				break;
				
		}
		
		moveApplyEffect.DrawMoveApplyEffect();
		curGame.DrawEffect();
		
		EVE_Draw();
	}

	public static void MakeBackImage(int index, int endX, int endY)
	{
	}

	/**
	 * Adds to the stage coin count, starts the 5-tick lift of the counter and plays a sound.
	 */
	public static void AddCoinAdd(int p_value)
	{
		CharacterManager.defaultHeroData.AddCoinStage(p_value);
		coinChangeTick = 5;
		
		Sound.SetEf(14, 0);		
	}

	/**
	 * Coin counter anchor, 45 pixels from the right edge and 110 from the top; Paint offsets the
	 * number by 15 in both directions.
	 */
	public static int GetCoinPosX()
	{
		return Graph.lcd_w - 45;
	}

	public static int GetCoinPosY()
	{
		return 110;
	}
	
	/**
	 * True only when the puzzle has been idle (proc state 0) for more than 10 ticks, no kind-3
	 * move effects remain and no mission gain is counting up.
	 */
	public static boolean CanCheckSuccessFail()
	{
		// 패턴상태, 턴 이후효과 보유, 미션 보상중
		if (gamePuzzle.GetProcState() == 0 && gamePuzzle.procState_tick > 10 && 
				GameMain.moveApplyEffect.GetEffectCnt_byKind(3, false) <= 0 &&
				gameMission.GetMIssionGainTickPlusCnt() == 0) return true;
		
		return false;
	}
	
	public static void StageSuccess()
	{
		int storyStage;
		
		// 효과음
		Sound.SetEf(9, 0);
		
		// ApplyGameState rebuilds the touch list first, so curGame.SetTouch(0) below adds the
		// game's buttons on top of it.
		ApplyGameState(GAME_STATE_SUCCESS);

		storyStage = CharacterManager.defaultHeroData.GetCurStageStory();
		CharacterManager.defaultHeroData.GetProcStory(storyStage);
		
		curGame.SetTouch(0);
	}

	public static void StageFail()
	{
		// Same order as success: sound, state, then the game's touch buttons.
		Sound.SetEf(22, 0);
		
		ApplyGameState(GAME_STATE_FAIL);
		curGame.SetTouch(0);
	}

	public static void GoTurnOn()
	{
		// A turn is spent only outside the tutorial, or inside it when bScoreApply is set.
		if (Applet.gameTutorial.tutorial <= 0 || Applet.gameTutorial.bScoreApply)
		{
			gameMission.AddLimitCur(-1);
			gamePuzzle.InitTurnOn();
		}
	}

	public static void SetEvent(int index, int p1h, int p1m, int p1l, int p2h, int p2m, int p2l, int turnEvent)
	{
		// Index -1 ends the running event; any other index starts one through gameEvent in slot 0.
		if (index != -1) {
			gameEvent.Set(0, index, p1h, p1m, p1l, p2h, p2m, p2l, turnEvent);
		}else {
			gameEvent.ForceExit();
		}
	}

	public static boolean EVE_Control()
	{
		// Update calls this only while an event is active; it always returns true.
		gameEvent.Run();		
		return true;
	}

	public static void EVE_Draw()
	{
		if (gameEvent.eventCnt <= 0) return;
		gameEvent.Draw();
	}

	/**
	 * Game timer flag: Start and Resume set it, Stop and Pause clear it. READY sets it on entering
	 * RUN, and the pause key, SUCCESS and FAIL clear it.
	 */
	public static boolean timerPlay;

	/**
	 * Ignores its arguments and returns 0.
	 */
	public static int SetVoiceSound(int p_index, int p_loopPlay_onOff, int p_soundPlay_onOff, int ch, int check, int play)
	{

		return 0;
	}

	public static void GameTimerStart()
	{
		timerPlay = true;
	}

	public static void GameTimerStop()
	{
		timerPlay = false;
	}

	public static void GameTimerPause()
	{
		timerPlay = false;
	}

	public static void GameTimerResume()
	{
		timerPlay = true;
	}

	public static void DrawCharacter()
	{ }
}
