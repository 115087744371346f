package com.ellator.game.animpuz2020;

import android.content.Context;

import java.util.Locale;

import com.ellator.game.animpuz2020.canvas.Canvas_Game;
import com.ellator.game.animpuz2020.canvas.Canvas_Menu;
import com.ellator.game.animpuz2020.canvas.Canvas_Popup;
import com.ellator.game.animpuz2020.canvas.data.View_Album;
import com.ellator.game.animpuz2020.canvas.data.View_CompensationBox;
import com.ellator.game.animpuz2020.canvas.data.View_EnterBonus;
import com.ellator.game.animpuz2020.canvas.data.View_GamePrepare;
import com.ellator.game.animpuz2020.canvas.data.View_GameResult;
import com.ellator.game.animpuz2020.canvas.data.View_MainMenuManager;
import com.ellator.game.animpuz2020.canvas.data.View_MessageBox;
import com.ellator.game.animpuz2020.canvas.data.View_RewardBox;
import com.ellator.game.animpuz2020.canvas.data.View_Works;
import com.ellator.game.animpuz2020.cdata.GameNet;
import com.ellator.game.animpuz2020.cdata.GameRank;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.data.AnimalControl;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.data.DailySpin;
import com.ellator.game.animpuz2020.data.GameScript;
import com.ellator.game.animpuz2020.data.M_Compensation;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.game.SkillBox;
import com.ellator.game.animpuz2020.game.puzzle.GameItem;
import com.ellator.game.animpuz2020.game.puzzle.GameMain;
import com.ellator.game.animpuz2020.game.puzzle.GameTutorial;
import com.ellator.game.animpuz2020.lib.AniContainer;
import com.ellator.game.animpuz2020.lib.CameraView;
import com.ellator.game.animpuz2020.lib.CanvasData;
import com.ellator.game.animpuz2020.lib.ClbCanvas;
import com.ellator.game.animpuz2020.lib.ClbLoader;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbSound;
import com.ellator.game.animpuz2020.lib.ClbStack;
import com.ellator.game.animpuz2020.lib.ClbTextData;
import com.ellator.game.animpuz2020.lib.ClbThreadSystem;
import com.ellator.game.animpuz2020.lib.ClbUserEvent;
import com.ellator.game.animpuz2020.lib.ClbUserEventSystem;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.lib.ScriptEngine;
import com.ellator.game.animpuz2020.lib.myImage;
import com.ellator.game.animpuz2020.savegame.SavedGameData;

/**
 * The game's shared state: the canvas stack and its screen changes, key and touch input, the
 * per-frame update and paint, the saves, the managers of every screen and the shared images and
 * draw helpers.
 */
public class Applet {
	public static mainActivity mainApp;
	public static Context context;

	// key that packs the guarded values (ClbUtil *Cipher*); the same on every start, because the
	// saves hold the packed values
	public static int testValue = 0x5A3C96E1;

	public static int tick;
	public static int language;
	public static int soundVolume = 4;
	public static int bgmVolume = 4;
	public static int voiceVolume = 2;
	public static int refreshIndex;
	public static boolean bPlaying;

	/**
	 * Start divides game-space coordinates by these to get view pixels.
	 */
	public static float screen_ratio_x = 1;
	public static float screen_ratio_y = 1;
	// TouchScreen.TouchSetting lays popup buttons out for a screen 480 wide: 1.5 scales them to 720
	public static float ratio_lcd = 1.5f;
	public static int lcd_value;
	public static int lcd_value2;
	public static int camera_x;
	public static int camera_y;
	public static CameraView curCameraView;

	// progress flags, packed byte by byte; GetCDataIndex2 reads packed shorts after CDATA_BYTE_MAX
	public static final int CDATA_BYTE_MAX = 64;
	public static final int CDATA_SHORT_MAX = 8;
	/**
	 * 64 flag bytes plus 8 shorts of two bytes each: 80 bytes.
	 */
	public static byte[] cData = new byte[CDATA_BYTE_MAX + CDATA_SHORT_MAX * 2];
	public static int[] gameData = new int[32];
	/**
	 * these 8 bytes are packed with the same key and saved with cData in slot 2.
	 */
	static byte[] chiper = new byte[8];

	// key state: bit n is set while key n is pressed
	public static int keyInput;
	public static int keyInput_ctrl;

	// press animation of the last pressed button: move_tick counts up to 0
	public static int move_tick;
	public static int moveValue;
	public static int moveParam;

	public static ClbStack canvasStack = new ClbStack(10);
	public static int curScreenId = -1;
	public static int changeScreen_Id = -1;
	static final CanvasData drawData = new CanvasData();

	// a screen change waiting for the active canvas to fade out
	static final int CHANGE_NONE = 0;
	static final int CHANGE_REPLACE = 1;
	static final int CHANGE_PUSH = 2;
	static final int CHANGE_BACK = 3;
	static int changeMode;
	/**
	 * the change* values are held until the fading canvas calls updateChangeScreen.
	 */
	static int changeKeep;
	static int changeLoad;
	static int changeParam;

	public static PixelOp gPixelOp = new PixelOp();
	public static PixelOp gPixelOp_2 = new PixelOp();
	public static PixelOp gPixelOp_3 = new PixelOp();

	public static String tempString;
	public static String largyString;
	public static String infoString;
	public static int color_titleBand_txt = 0xffffffff;
	public static int color_titleBand_outline = 0xff5b3413;

	// shared images and animations (LoadSharedImages)
	public static myImage imgArrowHorz;
	public static myImage imgAttackMon;
	public static myImage imgBlockSm;
	public static myImage imgBtnBack;
	public static myImage imgBtnClose;
	public static myImage imgBtnClr_2;
	public static myImage imgBtnComm;
	public static myImage imgBtnReward;
	public static myImage imgBtnSkip;
	public static myImage imgBtnStage;
	public static myImage imgCircleLight;
	public static myImage imgEffSpot;
	public static myImage imgFinger;
	public static myImage imgFingerIcon;
	public static myImage imgFinishIcon;
	public static myImage imgGameMenuBar;
	public static myImage imgGreenBalloon;
	public static myImage imgHouseSign;
	public static myImage imgIconBookmark;
	public static myImage imgIconPlusShop;
	public static myImage imgIconRedBall;
	public static myImage imgIconShopMiddle;
	public static myImage imgIconStar;
	public static myImage imgItemCheckCircle;
	public static myImage imgKeyLockIcon;
	public static myImage imgLightLineHorz;
	public static myImage imgListBarNormal;
	public static myImage imgNumberMoneyBlack;
	public static myImage imgNumber_Aura;
	public static myImage imgNumber_Micro;
	public static myImage imgNumber_MissionCnt;
	public static myImage imgNumber_Money;
	public static myImage imgNumber_chip_middle;
	public static myImage imgNumber_chip_small;
	public static myImage imgNumber_itemCheck;
	public static myImage imgPlayItemIcon;
	public static myImage imgPreItemIcon;
	public static myImage imgSceneCoin;
	public static myImage imgShopChipFrame;
	public static myImage imgSpinLeber;
	public static myImage imgStarIcon;
	public static myImage imgTitleBand;
	public static myImage imgTxtBtnComm;
	public static myImage imgTxtStars;
	public static myImage imgWoodCommonListBar;
	public static myImage img_display_line;
	public static AniContainer aniBtn_clr;
	public static AniContainer aniGoodCircle;
	public static AniContainer aniWinLight;
	public static myImage[] imgTemp = new myImage[20];
	public static AniContainer[] aniObjTemp = new AniContainer[4];

	public static ScriptEngine script;
	public static GameScript gameScript;
	public static GameTutorial gameTutorial;
	public static GameItem gameItem;
	public static AnimalControl animalControl;
	public static M_Compensation tempCompensation;
	public static View_MainMenuManager mainmenuManager;
	public static SkillBox skillBox;
	public static View_Works works;
	public static GameRank gameRank;
	public static View_GamePrepare gamePrepare;
	public static View_GameResult gameResult;
	public static View_EnterBonus enterBonus;
	public static View_MessageBox messageBox;
	public static View_Album album;
	public static DailySpin dailySpin;
	public static View_CompensationBox compBox;
	public static View_RewardBox rewardBox;
	public static NetManager netManager;
	public static GameNet gameNet;
	public static FreeCharge freeCharge;
	public static SavedGameData savedGame;

	// touches from the UI thread, applied at the start of the next frame
	static final int TOUCH_QUEUE_MAX = 32;
	/**
	 * three ints per entry: kind, x and y (for TOUCH_KEY, x is the key).
	 */
	static final int[] touchQueue = new int[TOUCH_QUEUE_MAX * 3];
	static int touchQueueCnt;
	static int touchDownX, touchDownY;

	/**
	 * Builds the game's state and opens the splash screen. mainActivity calls it on the UI thread,
	 * after Graph.initialize, so the ad handlers get the UI looper.
	 */
	public static void Initialize(mainActivity app) {
		mainApp = app;
		context = app;
		// a new Activity in the same process starts again from the splash
		canvasStack = new ClbStack(10);

		KeyAniManager.initialize();
		curCameraView = new CameraView();
		ClbTextData.SetFont(2);
		TouchScreen.initialize();
		ClbUserEventSystem.init();
		ClbThreadSystem.init(ClbThreadSystem.CLBTHREAD_MAXNUM);
		ClbSound.init();
		Sound.init(53);

		script = new ScriptEngine();
		script.Initialize();
		gameScript = new GameScript();
		gameScript.init();
		gameTutorial = new GameTutorial();
		gameItem = new GameItem();
		animalControl = new AnimalControl();
		tempCompensation = new M_Compensation();
		mainmenuManager = new View_MainMenuManager();
		skillBox = new SkillBox();
		works = new View_Works();
		gameRank = new GameRank();
		gamePrepare = new View_GamePrepare();
		gameResult = new View_GameResult();
		enterBonus = new View_EnterBonus();
		messageBox = new View_MessageBox();
		album = new View_Album();
		dailySpin = new DailySpin();
		compBox = new View_CompensationBox();
		rewardBox = new View_RewardBox();
		gameNet = new GameNet();
		freeCharge = new FreeCharge();
		savedGame = new SavedGameData();
		netManager = new NetManager();

		// defaults for a first start; the saved records then replace them
		CharacterManager.defaultHeroData.Initialize();
		works.Initialize();
		messageBox.Initialize();
		enterBonus.ItemInitialize();
		dailySpin.ItemInitialize();
		// the arrays are filled through the cipher before the saves are read. Slot 2 then
		// overwrites them if it was ever saved.
		ClbUtil.PackCipherArrayMemset(testValue, cData, 0, 0, cData.length);
		ClbUtil.PackCipherArrayMemset(testValue, chiper, 0, 0, chiper.length);
		for (int slot = 0; slot < cons.saveFileName.length; slot++)
			LoadFile(slot, 0, 0);

		// the volumes are set after the loads, so the saved ones are the ones applied.
		ClbSound.setVolume(soundVolume);
		ClbSound.setVolumeBgm(bgmVolume);
		ClbSound.setVolumeVoice(voiceVolume);
		// slot 0 above has set the language, so the texts and the language's images follow the
		// saved choice.
		LanguageGlobal.InitSetting();
		LoadSharedImages();
		animalControl.Inititalize();
		animalControl.LoadResource();

		// the splash opens last, once every manager and shared image exists.
		postScreenDirect(2, 1, 0);
	}

	// the shared images every screen draws with; the language decides a few of them
	static void LoadSharedImages() {
		imgBlockSm = ClbLoader.CreateImage(607, 0xffff, 0);
		imgNumber_chip_middle = ClbLoader.CreateImage(4201, 0, 0);
		imgBtnComm = ClbLoader.CreateImage(1002, 15, 0);
		imgTxtBtnComm = ClbLoader.CreateImage(language == 3 ? 41 : language == 2 ? 40 : language == 1 ? 10 : 9, 0, 0);
		imgNumber_Money = ClbLoader.CreateImage(language == 3 ? 4214 : language == 2 ? 4213 : 4205, 0, 0);
		imgNumber_itemCheck = ClbLoader.CreateImage(25, 0, 0);
		imgNumber_Aura = ClbLoader.CreateImage(4209, 0, 0);
		imgHouseSign = ClbLoader.CreateImage(222, 15, 0);
		imgArrowHorz = ClbLoader.CreateImage(4403, 0, 0);
		imgNumber_MissionCnt = ClbLoader.CreateImage(26, 15, 0);
		imgIconPlusShop = ClbLoader.CreateImage(1001, 15, 0);
		imgItemCheckCircle = ClbLoader.CreateImage(24, 0, 0);
		imgBtnReward = ClbLoader.CreateImage(1007, 15, 0);
		img_display_line = ClbLoader.CreateImage(4414, 0, 0);
		imgTitleBand = ClbLoader.CreateImage(12, 0, 0);
		imgSpinLeber = ClbLoader.CreateImage(4801, 0, 0);
		imgIconShopMiddle = ClbLoader.CreateImage(1, 15, 0);
		imgCircleLight = ClbLoader.CreateImage(1613, 15, 0);
		imgWoodCommonListBar = ClbLoader.CreateImage(13, 0, 0);
		imgStarIcon = ClbLoader.CreateImage(3, 15, 0);
		imgShopChipFrame = ClbLoader.CreateImage(4417, 0, 0);
		imgSceneCoin = ClbLoader.CreateImage(231, 0, 0);
		imgNumber_chip_small = ClbLoader.CreateImage(4208, 0, 0);
		imgNumberMoneyBlack = ClbLoader.CreateImage(4210, 0, 0);
		imgIconBookmark = ClbLoader.CreateImage(5, 0, 0);
		imgEffSpot = ClbLoader.CreateImage(210, 15, 0);
		imgBtnClr_2 = ClbLoader.CreateImage(1000, 0, 0);
		imgPreItemIcon = ClbLoader.CreateImage(language == 3 ? 39 : 22, 0xff, 0);
		imgPlayItemIcon = ClbLoader.CreateImage(212, 255, 0);
		imgListBarNormal = ClbLoader.CreateImage(47, 15, 0);
		imgLightLineHorz = ClbLoader.CreateImage(4411, 0, 0);
		imgGreenBalloon = ClbLoader.CreateImage(4424, 0, 0);
		imgBtnStage = ClbLoader.CreateImage(18, 15, 0);
		imgAttackMon = ClbLoader.CreateImage(3412, 0, 0);
		imgTxtStars = ClbLoader.CreateImage(1614, 0, 0);
		imgNumber_Micro = ClbLoader.CreateImage(4200, 0, 0);
		imgKeyLockIcon = ClbLoader.CreateImage(4405, 0, 0);
		imgIconStar = ClbLoader.CreateImage(1203, 15, 0);
		imgIconRedBall = ClbLoader.CreateImage(4415, 0, 0);
		imgGameMenuBar = ClbLoader.CreateImage(32, 0, 0);
		imgFinishIcon = ClbLoader.CreateImage(language == 3 ? 1211 : 1201, 0, 0);
		imgFingerIcon = ClbLoader.CreateImage(4420, 0, 0);
		imgFinger = ClbLoader.CreateImage(1202, 15, 0);
		imgBtnSkip = ClbLoader.CreateImage(1006, 0, 0);
		imgBtnClose = ClbLoader.CreateImage(1004, 0, 0);
		imgBtnBack = ClbLoader.CreateImage(1005, 0, 0);
		aniBtn_clr = ClbLoader.CreateAniContainer(10200);
		aniWinLight = ClbLoader.CreateAniContainer(10407);
		aniGoodCircle = ClbLoader.CreateAniContainer(10409);
	}

	/** One frame: input, the active canvas's update, then sounds and the queued events. */
	public static void update() {
		// Start counts frames by tick, so it must rise exactly once per update.
		tick++;
		// queued touches are applied before TouchScreen's update and the canvas's inputProcess, so
		// a button pressed now is seen by this frame's input.
		ProcessTouchQueue();
		TouchScreen.TouchProcess(0);
		TouchScreen.Update();
		if (move_tick < 0)
			move_tick++;

		ClbCanvas canvas = getActiveCanvasPtr();
		if (canvas != null) {
			canvas.inputProcess();
			canvas.update();
		}
		// keys last one frame: whatever this frame's canvas did not read is dropped.
		KeyPressReset();
		UpdateNotice();
		UpdateEffectList();
		freeCharge.Update();
		netManager.adControl.Update();

		for (int i = ClbUserEventSystem.getUserEventCount(); i >= 0; i--) {
			ClbUserEvent event = ClbUserEventSystem.getUserEvent(i);
			if (event.delayTime > 0) {
				event.delayTime--;
				continue;
			}
			// the canvas is fetched again for each event, because a handled event can change the
			// active screen.
			canvas = getActiveCanvasPtr();
			if (canvas != null)
				canvas.handleEvent(event.eventId);
			ClbUserEventSystem.deleteUserEvent(i);
		}
		Sound.SoundControl();
	}

	/**
	 * Paints the canvas stack from the last full screen up to the active one, so an overlay is
	 * drawn over the live screen below it.
	 */
	public static void paint() {
		// this walks down from the top, past overlays, to the nearest full screen. Index 0 is
		// always the lowest painted, even when it is an overlay.
		int from = canvasStack.topIndex;
		while (from > 0 && IsOverlayScreen(((ClbCanvas) canvasStack.PeekIndex(from)).screenId))
			from--;
		// painting goes bottom up, so each overlay lands on what lies below it. A negative
		// topIndex paints nothing.
		for (int i = from; i >= 0 && i <= canvasStack.topIndex; i++) {
			ClbCanvas canvas = (ClbCanvas) canvasStack.PeekIndex(i);
			drawData.id = canvas.screenId;
			canvas.paint(drawData);
		}
		// effects, notices and TouchScreen's drawing come after every canvas, so they cover all of
		// them.
		PaintEffectList();
		PaintNotice();
		TouchScreen.Draw();
	}

	// screens drawn over the one below them (Canvas_Menu.paint dims or keeps what is there)
	static boolean IsOverlayScreen(int id) {
		// any id not listed counts as an overlay. A new full screen must be added here, or the
		// screen below it keeps being painted underneath.
		switch (id) {
		case 2:
		case 3:
		case 4:
		case 14:
		case 19:
		case 50:
			return false;
		}
		return true;
	}

	// ---------------------------------------------------------------- canvas stack

	public static ClbCanvas getActiveCanvasPtr() {
		return (ClbCanvas) canvasStack.Peek();
	}

	public static int getActiveCanvasId() {
		ClbCanvas canvas = getActiveCanvasPtr();
		return canvas == null ? -1 : canvas.screenId;
	}

	static ClbCanvas CreateCanvas(int id) {
		switch (id) {
		case 40:
		case 41:
			return new Canvas_Popup();
		case 50:
			return new Canvas_Game();
		}
		return new Canvas_Menu();
	}

	// opens screen id on top of the stack at once
	static void PushCanvas(int id, int loadingMakeBg, int changeType) {
		ClbCanvas canvas = CreateCanvas(id);
		changeScreen_Id = id;
		canvasStack.Push(canvas);
		curScreenId = id;
		// the canvas is pushed before its screenChange, so getActiveCanvasPtr already returns it
		// there, and initTouch has run first.
		TouchScreen.initTouch();
		canvas.screenChange(id, loadingMakeBg, changeType);
	}

	static void postScreenDirect(int id, int loadingMakeBg, int changeType) {
		PushCanvas(id, loadingMakeBg, changeType);
	}

	/**
	 * Opens screen id over the active one without a fade-out. keep 0 frees the active screen's
	 * resources first; loadingMakeBg 1 lets the new screen load its own; param reaches the
	 * screen as its changeType.
	 */
	public static void changeNextScreenDirect(int id, int keep, int loadingMakeBg, int param) {
		changeNextScreenDirect(id, keep, loadingMakeBg, param, true);
	}

	public static void changeNextScreenDirect(int id, int keep, int loadingMakeBg, int param, boolean bSound) {
		// the ad and coupon rewards open their box from the UI thread: not while a frame is painted
		synchronized (Thread_Main.frame) {
			if (bSound)
				Sound.SetEf(4, 0);
			ClbCanvas canvas = getActiveCanvasPtr();
			// keep 0 frees the active screen's resources but leaves it on the stack, under the new
			// one.
			if (canvas != null && keep == 0)
				canvas.freeResource(canvas.screenId, 0);
			PushCanvas(id, loadingMakeBg, param);
		}
	}

	public static void changeNextScreenPush(int id, int keep, int loadingMakeBg, int param, boolean bSound) {
		changeNextScreenDirect(id, keep, loadingMakeBg, param, bSound);
	}

	/** The active screen fades out, then screen id takes its place. */
	public static void postScreenChange(int id, int keep, int loadingMakeBg, int param) {
		RequestChange(CHANGE_REPLACE, id, keep, loadingMakeBg, param);
	}

	/** The active screen fades out, then screen id opens over it. */
	public static void postScreenPush(int id, int keep, int loadingMakeBg, int param) {
		RequestChange(CHANGE_PUSH, id, keep, loadingMakeBg, param);
	}

	public static void postScriptScreenChange(int id, int keep, int loadingMakeBg, int param) {
		postScreenChange(id, keep, loadingMakeBg, param);
	}

	public static void postScriptScreenPush(int id, int keep, int loadingMakeBg, int param) {
		postScreenPush(id, keep, loadingMakeBg, param);
	}

	/** The active screen fades out and is closed; the one below it becomes active again. */
	public static void postScreenBack() {
		// with a single canvas there is none below it, and -1 is recorded as the target.
		int below = canvasStack.topIndex - 1;
		RequestChange(CHANGE_BACK, below >= 0 ? ((ClbCanvas) canvasStack.PeekIndex(below)).screenId : -1, 0, 0, 0);
	}

	static void RequestChange(int mode, int id, int keep, int loadingMakeBg, int param) {
		changeMode = mode;
		changeScreen_Id = id;
		changeKeep = keep;
		changeLoad = loadingMakeBg;
		changeParam = param;
		ClbCanvas canvas = getActiveCanvasPtr();
		// with nothing on the stack there is nothing to fade out, so the change is applied at
		// once.
		if (canvas == null) {
			updateChangeScreen();
			return;
		}
		TouchScreen.initTouch();
		// a screen already fading out keeps its fade; the latest request is the one applied
		if (canvas.runState != 2)
			canvas.changeRunState(2);
	}

	/** Applies the change that postScreen* asked for; the fading canvas calls it when it is done. */
	public static void updateChangeScreen() {
		// changeMode is cleared before the change runs. A second call then does nothing, and a
		// request raised by the new screen's screenChange is kept.
		int mode = changeMode;
		changeMode = CHANGE_NONE;
		ClbCanvas canvas = getActiveCanvasPtr();
		switch (mode) {
		case CHANGE_REPLACE:
			if (canvas != null) {
				// replace pops the fading canvas before pushing the new one, so the stack depth
				// stays the same.
				canvasStack.Pop();
				canvas.freeResource(canvas.screenId, 0);
				canvas.delete_this();
			}
			PushCanvas(changeScreen_Id, changeLoad, changeParam);
			break;
		case CHANGE_PUSH:
			// push leaves the fading canvas below the new one; changeKeep 0 frees its resources.
			if (canvas != null && changeKeep == 0)
				canvas.freeResource(canvas.screenId, 0);
			PushCanvas(changeScreen_Id, changeLoad, changeParam);
			break;
		case CHANGE_BACK:
			postScreenBackDirect();
			break;
		}
	}

	/** Closes the active screen at once; the one below it becomes active again. */
	public static void postScreenBackDirect() {
		ClbCanvas canvas = (ClbCanvas) canvasStack.Pop();
		if (canvas != null) {
			canvas.freeResource(canvas.screenId, 0);
			canvas.delete_this();
		}
		canvas = getActiveCanvasPtr();
		if (canvas != null) {
			curScreenId = canvas.screenId;
			changeScreen_Id = canvas.screenId;
			// the uncovered screen sets its touch areas up again, since PushCanvas ran initTouch
			// when the closed one opened.
			TouchSetting(0, 0);
		}
	}

	/** Closes every screen below the active one. */
	public static void popCanvasStackAll() {
		// the active canvas is lifted off, every other one is freed, and the active one is pushed
		// back alone. If Pop gives null, nothing is pushed.
		ClbCanvas top = (ClbCanvas) canvasStack.Pop();
		while (!canvasStack.Empty()) {
			ClbCanvas canvas = (ClbCanvas) canvasStack.Pop();
			canvas.freeResource(canvas.screenId, 0);
			canvas.delete_this();
		}
		if (top != null)
			canvasStack.Push(top);
	}

	public static void postCloseApplet() {
		// Activity.finish belongs to the UI thread, so it is posted there.
		mainApp.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mainApp.finish();
			}
		});
	}

	public static void postSendEvent(int eventId, int param1, int param2, int param3, int param4, Object data) {
		ClbUserEventSystem.sendUserEvent(eventId, param1, param2, param3, param4, 0, data);
	}

	/** Rebuilds the active screen's buttons and drag areas. */
	public static void TouchSetting(int value, int param) {
		ClbCanvas canvas = getActiveCanvasPtr();
		if (canvas != null)
			canvas.TouchSetting(value, param);
	}

	public static void RequestWorks() {
		changeNextScreenDirect(9, 1, 0, 0, false);
	}

	public static void RequestFriendRank() {
		changeNextScreenDirect(12, 1, 0, 0, false);
	}

	public static void LanguageChange(int lang) {
		language = lang;
		LanguageGlobal.InitSetting();
		LoadSharedImages();
		// the calendar's board is the language's own and stays loaded once made
		mainmenuManager.Free();
		// the board is loaded again for the new language.
		mainmenuManager.Load();
		// slot 0 holds the language, so the choice is kept across a restart.
		SaveFile(0, 0, 0);
	}

	// ---------------------------------------------------------------- keys and touches

	public static boolean KeyPressCheck(int key) {
		// key must be 0 to 31. Java masks the shift count, so 32 would test bit 0.
		return (keyInput & (1 << key)) != 0;
	}

	public static boolean KeyPressCheck_Ctrl(int key) {
		return (keyInput_ctrl & (1 << key)) != 0;
	}

	/**
	 * both masks are set, so a touched button reads as pressed to KeyPressCheck and
	 * KeyPressCheck_Ctrl alike.
	 */
	public static void KeyForceApply(int key) {
		keyInput |= 1 << key;
		keyInput_ctrl |= 1 << key;
	}

	public static void KeyPressReset() {
		keyInput = 0;
		keyInput_ctrl = 0;
	}

	public static void ChangeMoveTick(int moveTick, int value) {
		ChangeMoveTick(moveTick, value, 0, true);
	}

	public static void ChangeMoveTick(int moveTick, int value, int param) {
		ChangeMoveTick(moveTick, value, param, true);
	}

	/** Starts the press animation of button value (param tells buttons of one id apart). */
	public static void ChangeMoveTick(int moveTick, int value, int param, boolean bSound) {
		move_tick = moveTick;
		moveValue = value;
		moveParam = param;
		if (bSound)
			Sound.SetEf(4, 0);
	}

	public static final int TOUCH_DOWN = 0;
	public static final int TOUCH_MOVE = 1;
	public static final int TOUCH_UP = 2;
	public static final int TOUCH_KEY = 3;

	/** Queues a touch (in the 720x1280 game space) or a key from the UI thread for the next frame. */
	public static void AddTouchEvent(int kind, int x, int y) {
		synchronized (touchQueue) {
			// a full queue drops the new touch or key, so at most 32 fit between two frames.
			if (touchQueueCnt >= TOUCH_QUEUE_MAX)
				return;
			touchQueue[touchQueueCnt * 3] = kind;
			touchQueue[touchQueueCnt * 3 + 1] = x;
			touchQueue[touchQueueCnt * 3 + 2] = y;
			touchQueueCnt++;
		}
	}

	static void ProcessTouchQueue() {
		int[] events;
		int cnt;
		synchronized (touchQueue) {
			cnt = touchQueueCnt;
			// the copy lets the touches be handled outside the lock, so the UI thread can queue
			// more in the meantime. Only the first cnt triples are read.
			events = touchQueue.clone();
			touchQueueCnt = 0;
		}
		for (int i = 0; i < cnt; i++) {
			int x = events[i * 3 + 1];
			int y = events[i * 3 + 2];
			switch (events[i * 3]) {
			case TOUCH_DOWN:
				TouchDown(x, y);
				break;
			case TOUCH_MOVE:
				TouchMove(x, y);
				break;
			case TOUCH_UP:
				TouchUp(x, y);
				break;
			case TOUCH_KEY:
				KeyForceApply(x);
				break;
			}
		}
	}

	static void TouchDown(int x, int y) {
		ClbCanvas canvas = getActiveCanvasPtr();
		TouchScreen.TouchClick(x, y);
		for (int i = 0; i < TouchScreen.touchArea_count; i++)
			TouchScreen.mTouchArea[i].TouchDown(x, y);
		TouchScreen.CheckDragArea(x, y);
		int key = TouchScreen.CheckButton(x, y, canvas);
		// a button hit becomes a key press, and this frame's canvas input reads it after the queue
		// is done.
		if (key >= 0)
			KeyForceApply(key);
		if (canvas != null)
			canvas.TouchClick(x, y);
	}

	static void TouchMove(int x, int y) {
		// the move is measured from TouchScreen.dragX and dragY, not from the last move.
		int dx = x - TouchScreen.dragX;
		int dy = y - TouchScreen.dragY;
		TouchScreen.pointerX = x;
		TouchScreen.pointerY = y;
		TouchScreen.dragVector.x = dx;
		TouchScreen.dragVector.y = dy;
		// a move of dx 0, dy -240 (straight up) gives length 240 and angle 90. dy +240 gives 270,
		// because the +360 turns atan2's -90 into 270.
		TouchScreen.dragLength = (int) Math.sqrt(dx * dx + dy * dy);
		// degrees counter-clockwise from the right, with up at 90 (board rows run upward)
		TouchScreen.dragAngle = ((int) Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360;
		for (int i = 0; i < TouchScreen.touchArea_count; i++)
			TouchScreen.mTouchArea[i].TouchMove(x, y);
		ClbCanvas canvas = getActiveCanvasPtr();
		if (canvas != null)
			canvas.TouchDrag(x, y);
	}

	static void TouchUp(int x, int y) {
		for (int i = 0; i < TouchScreen.touchArea_count; i++)
			TouchScreen.mTouchArea[i].TouchUp();
		ClbCanvas canvas = getActiveCanvasPtr();
		if (canvas != null)
			canvas.TouchRelease(x, y);
		TouchScreen.TouchRelease();
	}

	// ---------------------------------------------------------------- progress data

	public static int GetCDataIndex(int index) {
		return ClbUtil.GetUnpackCipherByArrayIndex(testValue, cData, index);
	}

	public static void AddCDataIndex(int index, byte add) {
		ClbUtil.SetPackCipherByArrayIndex(testValue, cData, index, GetCDataIndex(index) + add);
	}

	/** The short values kept after the byte flags; index 0 is the newest unlocked day. */
	public static short GetCDataIndex2(int index) {
		// two bytes per value from CDATA_BYTE_MAX, low byte first: index 1 sits at bytes 66 and
		// 67, and 300 is kept as 44 then 1. The low byte is masked because it comes back signed;
		// the high byte keeps its sign, so a high byte of 0xff gives a negative short. Index 7,
		// the last, ends at byte 79, the end of cData.
		int pos = CDATA_BYTE_MAX + index * 2;
		return (short) ((ClbUtil.GetUnpackCipherByArrayIndex(testValue, cData, pos) & 0xff)
				| (ClbUtil.GetUnpackCipherByArrayIndex(testValue, cData, pos + 1) << 8));
	}

	public static void AddCDataIndex2(int index, short add) {
		// the sum is cut to 16 bits when stored, so it wraps: 32767 plus 1 reads back as -32768.
		int value = GetCDataIndex2(index) + add;
		int pos = CDATA_BYTE_MAX + index * 2;
		ClbUtil.SetPackCipherByArrayIndex(testValue, cData, pos, (byte) value);
		ClbUtil.SetPackCipherByArrayIndex(testValue, cData, pos + 1, (byte) (value >> 8));
	}

	public static byte GetChiper(int index) {
		return ClbUtil.GetUnpackCipherByArrayIndex(testValue, chiper, index);
	}

	public static void SetChiper(int index, int value) {
		ClbUtil.SetPackCipherByArrayIndex(testValue, chiper, index, value);
	}

	public static void TempImageFree(int index) {
		cons.SAFE_DELETE_IMAGE(imgTemp[index]);
		imgTemp[index] = null;
	}

	public static void TempImageFreeAll() {
		for (int i = 0; i < imgTemp.length; i++)
			TempImageFree(i);
		for (int i = 0; i < aniObjTemp.length; i++) {
			cons.SAFE_DELETE_ANICONTAINER(aniObjTemp[i]);
			aniObjTemp[i] = null;
		}
	}

	// ---------------------------------------------------------------- saves

	/** Writes save record slot (cons.saveFileName) into the app's private storage. */
	public static void SaveFile(int slot, int param, int option) {
		// slot 6 belongs to the running puzzle; when there is none, nothing is written.
		if (slot == 6) {
			if (GameMain.gamePuzzle != null)
				GameMain.gamePuzzle.SaveFile(6, param, option);
			return;
		}
		if (!ClbRms.open(cons.saveFileName[slot], true, 0))
			return;
		switch (slot) {
		case 0:
			// the order here must match LoadFile's reads, value for value.
			ClbRms.writeInt(soundVolume);
			ClbRms.writeInt(bgmVolume);
			ClbRms.writeInt(ClbSound.getVibration());
			ClbRms.writeInt(refreshIndex);
			ClbRms.writeInt(language);
			break;
		case 1:
			ClbRms.writeIntArray(gameData, 0, gameData.length);
			break;
		case 2:
			ClbRms.writeByteArray(cData, 0, cData.length);
			ClbRms.writeByteArray(chiper, 0, chiper.length);
			break;
		case 3:
			CharacterManager.defaultHeroData.SaveData(param, option);
			break;
		case 4:
			freeCharge.SaveData();
			break;
		case 5:
			works.SaveData();
			break;
		case 7:
			enterBonus.SaveData();
			break;
		case 10:
			messageBox.friendGift.SaveData();
			messageBox.gift.SaveData();
			break;
		case 12:
			dailySpin.SaveData();
			break;
		case 13:
			netManager.adControl.SaveData();
			break;
		}
		ClbRms.close();
	}

	/** Reads save record slot back; a record never saved leaves the values as they are. */
	public static void LoadFile(int slot, int param, int option) {
		if (slot == 6) {
			if (GameMain.gamePuzzle != null)
				GameMain.gamePuzzle.LoadFile(6, param, option);
			return;
		}
		if (!ClbRms.open(cons.saveFileName[slot], false, 0))
			return;
		switch (slot) {
		case 0:
			soundVolume = ClbRms.readInt();
			bgmVolume = ClbRms.readInt();
			ClbSound.setVibration(ClbRms.readInt());
			refreshIndex = ClbRms.readInt();
			language = ClbRms.readInt();
			// voice volume is not stored but follows sound volume at half: 4 gives 2, its default.
			voiceVolume = soundVolume / 2;
			break;
		case 1:
			ClbRms.readIntArray(gameData, 0, gameData.length);
			break;
		case 2:
			ClbRms.readByteArray(cData, 0, cData.length);
			ClbRms.readByteArray(chiper, 0, chiper.length);
			break;
		case 3:
			CharacterManager.defaultHeroData.LoadData(param, option);
			break;
		case 4:
			freeCharge.LoadData();
			break;
		case 5:
			works.LoadData();
			break;
		case 7:
			enterBonus.LoadData();
			break;
		case 10:
			messageBox.friendGift.LoadData();
			messageBox.gift.LoadData();
			break;
		case 12:
			dailySpin.LoadData();
			break;
		case 13:
			netManager.adControl.LoadData();
			break;
		}
		ClbRms.close();
	}

	// ---------------------------------------------------------------- draw helpers

	// size of the large text (cons.TEXT_GAP_LARGY is its line gap)
	static final int FONT_SIZE_LARGY = 36;
	// pixel op of the helpers' own fades, so the callers' gPixelOp is left alone
	static PixelOp helperOp = new PixelOp();

	/**
	 * Draws part px of img as Graph.DrawImageScale does (drawMode is its flip or rotation), grown
	 * while the press animation of button moveId runs (ChangeMoveTick) and param equals curParam:
	 * 2 percent for each tick left, plus addScale.
	 */
	public static void DrawImageScaleByMoveTick(myImage img, int x, int y, int px, int pal, int flip, int anchor_x, int anchor_y, int drawMode, PixelOp pixelOp, int moveId, int param, int curParam, int addScale) {
		int size = 100;
		// move_tick -5 grows the image to 110 percent plus addScale, and it shrinks back to 100 as
		// move_tick reaches 0.
		if (move_tick < 0 && moveValue == moveId && param == curParam)
			size += (-move_tick << 1) + addScale;
		Graph.DrawImageScale(img, x, y, px, pal, flip, size, size, anchor_x, anchor_y, drawMode, 0, pixelOp);
	}

	/** The same, animated only while screen screenId is the active one. */
	public static void DrawImageScaleByMoveTick(myImage img, int x, int y, int px, int pal, int flip, int anchor_x, int anchor_y, int drawMode, PixelOp pixelOp, int moveId, int param, int curParam, int screenId, int addScale) {
		// on any other screen the press is matched against -1.
		DrawImageScaleByMoveTick(img, x, y, px, pal, flip, anchor_x, anchor_y, drawMode, pixelOp, getActiveCanvasId() == screenId ? moveId : -1, param, curParam, addScale);
	}

	/** imgBtnComm in palette pal with word txt of imgTxtBtnComm on it, pressed as button moveId. */
	public static void DrawBtnCommString(int x, int y, int pal, int txt, int moveId, int param, int curParam) {
		// both parts get the same press, so the word stays on the button.
		DrawImageScaleByMoveTick(imgBtnComm, x, y, 0, pal, 0, 1, 1, 0, null, moveId, param, curParam, 0);
		DrawImageScaleByMoveTick(imgTxtBtnComm, x, y, txt, 0, 0, 1, 1, 0, null, moveId, param, curParam, 0);
	}

	/** Part px of img as a button (see DrawImageScaleByMoveTick) with str written across it. */
	public static void DrawBtnString(int x, int y, myImage img, PixelOp pixelOp, int pal, int px, String str, int moveId, int curParam, int param, int addScale) {
		DrawBtnString(x, y, img, pixelOp, pal, px, str, moveId, curParam, param, addScale, 0xff092964, 0xff9adcff);
	}

	public static void DrawBtnString(int x, int y, myImage img, PixelOp pixelOp, int pal, int px, String str, int moveId, int curParam, int param, int addScale, int color, int outline) {
		DrawBtnString(x, y, img, pixelOp, pal, px, str, moveId, curParam, param, addScale, color, outline, 0, 3);
	}

	public static void DrawBtnString(int x, int y, myImage img, PixelOp pixelOp, int pal, int px, String str, int moveId, int curParam, int param, int addScale, int color, int outline, int size, int stroke) {
		DrawImageScaleByMoveTick(img, x, y, px, pal, 0, 1, 1, 0, pixelOp, moveId, param, curParam, addScale);
		DrawOutlineString(x, y, 1, 1, color, outline, str, size, stroke);
	}

	/** str in color, outlined stroke pixels wide in outline (stroke 0: no outline). */
	public static void DrawOutlineString(int x, int y, int anchor_x, int anchor_y, int color, int outline, String str, int stroke) {
		Graph.SetColor((long) color);
		ClbTextData.DrawString_Stroke(str, x, y, anchor_x, anchor_y, stroke, outline);
	}

	/** The same at text size level size: 24 pixels, 4 more for each level. */
	public static void DrawOutlineString(int x, int y, int anchor_x, int anchor_y, long color, int outline, String str, int size, int stroke) {
		// size 2 draws at 32 pixels. The size goes back to 0 afterwards for the next text.
		ClbTextData.SetFontSize(24 + (size << 2));
		Graph.SetColor(color);
		ClbTextData.DrawString_Stroke(str, x, y, anchor_x, anchor_y, stroke, outline);
		ClbTextData.SetFontSize(0);
	}

	public static void DrawLargyOutlineString(int x, int y, int anchor_x, int anchor_y, int color, int outline, String str, int stroke) {
		// the 8-argument DrawOutlineString leaves the font size alone, so the size set here is the
		// one it draws at.
		ClbTextData.SetFontSize(FONT_SIZE_LARGY);
		DrawOutlineString(x, y, anchor_x, anchor_y, color, outline, str, stroke);
		ClbTextData.SetFontSize(0);
	}

	/** str in color over its shadow 2 pixels down and right (shadow 0 is see-through). */
	public static void DrawShadowString(int x, int y, int anchor_x, int anchor_y, long color, long shadow, String str) {
		// the shadow goes first, so the text covers it.
		ClbTextData.DrawString(str, x + 2, y + 2, anchor_x, anchor_y, 0, -1, (int) shadow);
		Graph.SetColor(color);
		ClbTextData.DrawString_Simple(str, x, y, anchor_x, anchor_y);
	}

	public static void DrawLargyShadowString(int x, int y, int anchor_x, int anchor_y, long color, int shadow, String str) {
		ClbTextData.SetFontSize(FONT_SIZE_LARGY);
		DrawShadowString(x, y, anchor_x, anchor_y, color, shadow, str);
		ClbTextData.SetFontSize(0);
	}

	/** The title band of a board hanging from y, with str on it. */
	public static void DrawTitleBandString(int x, int y, String str) {
		Graph.DrawImage(imgTitleBand, x, y + 10, 0, 0, 0, 1, 1, 0, null);
		DrawOutlineString(x, y + 12, 1, 1, color_titleBand_txt, color_titleBand_outline, str, 2, 4);
	}

	// the title window's top band and frame
	static final int TITLE_WINDOW_BAND = 70;
	static final int TITLE_WINDOW_FRAME = 6;
	static final int TITLE_WINDOW_COLOR = 0xff7a4a22;

	/**
	 * The frame of a w by h window placed by its anchors, around the content its caller has
	 * drawn: a band at the top showing titleImg and/or title (moved by title_x, title_y) and a
	 * border line in color (0: none).
	 */
	public static void DrawTitleWindow(int x, int y, int w, int h, int anchor_x, int anchor_y, int title_x, int title_y, int color, myImage titleImg, String title) {
		// MoveAnchor leaves the top-left corner in cons.wrapInt_x and wrapInt_y.
		Graph.MoveAnchor(x, y, w, h, anchor_x, anchor_y);
		int left = cons.wrapInt_x;
		int top = cons.wrapInt_y;
		Graph.SetColor(TITLE_WINDOW_COLOR);
		// a 70-pixel band runs over the top, with 6-pixel sides and bottom; the caller's content
		// shows through the rest.
		Graph.FillRect(left, top, w, TITLE_WINDOW_BAND, 0, 0);
		Graph.FillRect(left, top + h - TITLE_WINDOW_FRAME, w, TITLE_WINDOW_FRAME, 0, 0);
		Graph.FillRect(left, top, TITLE_WINDOW_FRAME, h, 0, 0);
		Graph.FillRect(left + w - TITLE_WINDOW_FRAME, top, TITLE_WINDOW_FRAME, h, 0, 0);
		if (color != 0) {
			Graph.SetColor(color);
			Graph.DrawRect(left, top, w, h, 0, 0);
		}
		x = left + (w >> 1) + title_x;
		// the title sits in the band's middle, 35 below the top, plus title_y.
		y = top + (TITLE_WINDOW_BAND >> 1) + title_y;
		Graph.DrawImage(titleImg, x, y, 0, 0, 0, 1, 1, 0, null);
		if (title != null)
			DrawOutlineString(x, y, 1, 1, color_titleBand_txt, color_titleBand_outline, title, 2, 4);
	}

	// the wooden popup (View_Works) is as wide as its list
	static final int WOOD_POPUP_W = 680;

	/** A wooden popup h pixels high placed by its anchors. */
	public static void DrawWoodCommonPopup(int x, int y, int h, int anchor_x, int anchor_y) {
		Graph.DrawFillRoundRect(x, y, WOOD_POPUP_W, h, anchor_x, anchor_y, 40, 0xffa0703cL, 0xff5b3413L);
	}

	/** The wooden list bar image stretched to h pixels high. */
	public static void DrawWoodCommonListBar(int x, int y, int h, int anchor_x, int anchor_y) {
		DrawWoodCommonListBar(x, y, h, anchor_x, anchor_y, imgWoodCommonListBar, null);
	}

	public static void DrawWoodCommonListBar(int x, int y, int h, int anchor_x, int anchor_y, myImage img) {
		DrawWoodCommonListBar(x, y, h, anchor_x, anchor_y, img, null);
	}

	public static void DrawWoodCommonListBar(int x, int y, int h, int anchor_x, int anchor_y, myImage img, PixelOp pixelOp) {
		// the height is a percentage of the image's own: h 120 on a 60-pixel image scales it to
		// 200 percent, while the width stays at 100.
		Graph.DrawImageScale(img, x, y, 0, 0, 0, 100, h * 100 / myImage.getHeight_Image(img, 0), anchor_x, anchor_y, 0, 0, pixelOp);
	}

	// the popup box's title band
	static final int POPUP_BAND = 60;

	/**
	 * A popup box around a text of w by h placed by its anchors, in the popup colour at opacity
	 * alpha: title (if any) on a band above the text and the buttons 70 pixels below it. kind 10
	 * gives two buttons, yes (key 16) and no (key 17), 150 pixels left and right of the middle;
	 * any other kind one button (key 16). title_kind is not drawn: the title tables hold no
	 * titles.
	 */
	public static void DrawPopupWarn(int x, int y, int w, int h, int anchor_x, int anchor_y, int kind, int title_kind, int alpha, String title) {
		Graph.MoveAnchor(x, y, w, h, anchor_x, anchor_y);
		x = cons.wrapInt_x + (w >> 1);
		// the box runs from a 60-pixel band above the text to 70 past the buttons' line. A text
		// top of 400 and h 200 give a box top of 340, buttons at 670 and a box 400 high.
		int top = cons.wrapInt_y - POPUP_BAND;
		int btnY = cons.wrapInt_y + h + 70;
		PixelOp.set(helperOp, 1, alpha, 0xfff6e7c8L);
		Graph.FillRect_Ex(x, top, w, btnY + 70 - top, 1, 0, 30, helperOp);
		Graph.SetColor(TITLE_WINDOW_COLOR);
		Graph.FillRoundRect(x, top, w, POPUP_BAND, 1, 0, 30);
		if (title != null)
			DrawOutlineString(x, top + (POPUP_BAND >> 1), 1, 1, color_titleBand_txt, color_titleBand_outline, title, 2, 4);
		if (kind == 10) {
			DrawBtnCommString(x - 150, btnY, 0, 3, 16, 0, 0);
			DrawBtnCommString(x + 150, btnY, 1, 4, 17, 0, 0);
		}
		else
			DrawBtnCommString(x, btnY, 0, 3, 16, 0, 0);
	}

	/**
	 * Horizontal offset of a popup sliding in (mode 1: from the right, slowing down to 0 at
	 * maxTick) or out (mode 2: to the left, speeding up); speed is the offset of the last tick
	 * in, times maxTick. Any other mode: 0.
	 */
	public static int PopupMoveTick(int speed, int maxTick, int tick, int mode) {
		// maxTick must be above 0, and ticks past it stay at the end position. Speed 40 with
		// maxTick 10 gives 400 at tick 0, 4 at tick 9 and 0 from tick 10 on.
		if (tick > maxTick)
			tick = maxTick;
		if (mode == 1)
			return speed * (maxTick - tick) * (maxTick - tick) / maxTick;
		// with the same numbers: 0 at tick 0, -4 at tick 1 and -400 at tick 10.
		if (mode == 2)
			return -speed * tick * tick / maxTick;
		return 0;
	}

	// key of the resource bar's chips (SetTouchMenuPay); their param is the shop tab they open
	static final int KEY_MENU_PAY = 8;
	// the resource bar's chips, tickets (the level UI), coins and diamonds, centred at these x
	static final int UI_BAR_Y = 45;
	static final int[] UI_BAR_X = { 125, 360, 595 };
	static final int[] UI_BAR_KIND = { M_Compensation.COMPENSATION_TICKET, M_Compensation.COMPENSATION_COIN, M_Compensation.COMPENSATION_DIA };
	static final int[] UI_BAR_TAB = { SkillBox.CASH_TAP_TICKET, SkillBox.CASH_TAP_COIN, SkillBox.CASH_TAP_DIA };

	public static int GetUiPosX_Level() {
		return UI_BAR_X[0];
	}

	public static int GetUiPosY_Level() {
		return UI_BAR_Y;
	}

	public static int GetUiPosX_Coin() {
		return UI_BAR_X[1];
	}

	public static int GetUiPosY_Coin() {
		return UI_BAR_Y;
	}

	public static int GetUiPosX_Dia() {
		return UI_BAR_X[2];
	}

	public static int GetUiPosY_Dia() {
		return UI_BAR_Y;
	}

	/**
	 * The resource bar at the top, moved by x, y: a chip for each of tickets, coins and diamonds
	 * with the icon, the count and the "+" that opens the shop; a pressed chip rises while it
	 * animates.
	 */
	public static void DrawButtonPlus(int x, int y) {
		for (int i = 0; i < UI_BAR_X.length; i++) {
			int cx = x + UI_BAR_X[i];
			int cy = y + UI_BAR_Y;
			// only the chip whose tab is the pressed button's param rises, 2 pixels for each tick
			// left: 10 at move_tick -5.
			if (move_tick < 0 && moveValue == KEY_MENU_PAY && moveParam == UI_BAR_TAB[i])
				cy += move_tick << 1;
			int cnt = i == 0 ? CharacterManager.defaultHeroData.GetTicketCnt()
					: i == 1 ? CharacterManager.defaultHeroData.GetCoinCnt() : CharacterManager.defaultHeroData.GetDiaCnt();
			Graph.DrawImage(imgShopChipFrame, cx, cy, 0, 0, 0, 1, 1, 0, null);
			Graph.DrawImage(imgIconShopMiddle, cx - 90, cy, 0, UI_BAR_KIND[i], 0, 1, 1, 0, null);
			Graph.DrawNum(imgNumber_Aura, cx + 5, cy, 0, cnt, 1, 1, -6, false);
			Graph.DrawImage(imgIconPlusShop, cx + 90, cy, 0, UI_BAR_KIND[i], 0, 1, 1, 0, null);
		}
	}

	/** Adds the resource bar's chips (moved down by y) to the active screen's buttons. */
	public static void SetTouchMenuPay(int y) {
		// three buttons, 220 by 80 around each chip's centre, are appended at button_count after
		// whatever the screen has added.
		for (int i = 0; i < UI_BAR_X.length; i++)
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(KEY_MENU_PAY, UI_BAR_X[i], y + UI_BAR_Y, 220, 80, 1, 1, 0, UI_BAR_TAB[i]);
	}

	/** A tapped resource chip opens the shop on its tab; true when one was tapped. */
	public static boolean CheckTouchMenuPay() {
		if (!KeyPressCheck(KEY_MENU_PAY))
			return false;
		// no sound here, because changeNextScreenDirect below already plays the press sound.
		ChangeMoveTick(-5, KEY_MENU_PAY, TouchScreen.paramStore, false);
		// screen 5 opens over this one with keep 1, so this screen keeps its resources; the chip's
		// tab goes through as the new screen's param.
		changeNextScreenDirect(5, 1, 0, TouchScreen.paramStore);
		// key 8 is cleared so nothing else this frame acts on the same press.
		KeyPressReset();
		return true;
	}

	/**
	 * The icon of a compensation (M_Compensation kinds; param picks the item or booster) with its
	 * value to its right.
	 */
	public static void DrawCompensationIcon(int x, int y, int kind, int param, int value) {
		DrawCompensationIcon(x, y, kind, param, value, 20, 5, 0, 1, -2, imgNumber_chip_middle, null);
	}

	public static void DrawCompensationIcon(int x, int y, int kind, int param, int value, int num_x, int num_y, int anchor_x, int anchor_y, int div, myImage imgNumber) {
		DrawCompensationIcon(x, y, kind, param, value, num_x, num_y, anchor_x, anchor_y, div, imgNumber, null);
	}

	/**
	 * The same with the value drawn by imgNumber at num_x, num_y from the icon's middle, placed by
	 * anchor_x, anchor_y with div pixels between digits (a negative value gets its sign).
	 */
	public static void DrawCompensationIcon(int x, int y, int kind, int param, int value, int num_x, int num_y, int anchor_x, int anchor_y, int div, myImage imgNumber, PixelOp pixelOp) {
		DrawCompensation(x, y, kind, param, value, num_x, num_y, anchor_x, anchor_y, div, imgNumber, pixelOp, 100);
	}

	/** DrawCompensationIcon with the icon at three quarters of its size. */
	public static void DrawCompensationMiddleIcon(int x, int y, int kind, int param, int value, int num_x, int num_y, int anchor_x, int anchor_y, int div, myImage imgNumber) {
		DrawCompensation(x, y, kind, param, value, num_x, num_y, anchor_x, anchor_y, div, imgNumber, null, 75);
	}

	// the icons are palettes: kind of imgIconShopMiddle, param of the item and booster icons
	static void DrawCompensation(int x, int y, int kind, int param, int value, int num_x, int num_y, int anchor_x, int anchor_y, int div, myImage imgNumber, PixelOp pixelOp, int scale) {
		myImage img = imgIconShopMiddle;
		int pal = kind;
		if (kind == M_Compensation.COMPENSATION_ITEM) {
			img = imgPlayItemIcon;
			pal = param;
		}
		else if (kind == M_Compensation.COMPENSATION_BOOSTER) {
			img = imgPreItemIcon;
			pal = param;
		}
		else if (kind == M_Compensation.COMPENSATION_SPIN) {
			// the lever at the size the shop's chip shows it
			img = imgSpinLeber;
			pal = 0;
			// the lever is drawn at 35 percent of the given scale, in whole numbers: 100 gives 35
			// and 75 gives 26.
			scale = scale * 35 / 100;
		}
		Graph.DrawImageScale(img, x, y, 0, pal, 0, scale, scale, 1, 1, 0, 0, pixelOp);
		Graph.DrawNum_Ex(imgNumber, x + num_x, y + num_y, 0, value, anchor_x, anchor_y, 100, 100, div, value < 0, 0, pixelOp);
	}

	/**
	 * A gauge (part gagePart of imgGage) filled to cur of max rightward from x, with y at its
	 * middle, over its frame (part framePart of imgFrame) moved by frame_x, frame_y.
	 */
	public static void DrawGageAndFrame(int x, int y, myImage imgFrame, int framePart, myImage imgGage, int gagePart, int frame_x, int frame_y, int max, int cur, PixelOp pixelOp) {
		Graph.DrawImage(imgFrame, x + frame_x, y + frame_y, framePart, 0, 0, 0, 1, 0, pixelOp);
		// the gauge is cut to cur of max of its width: 30 of 120 on a 200-pixel part shows 50. max
		// must not be 0.
		Graph.DrawImagePart(imgGage, x, y, myImage.getWidth_Image(imgGage, gagePart) * cur / max, myImage.getHeight_Image(imgGage, gagePart), 0, 0, gagePart, 0, 0, 0, 1, 0, pixelOp);
	}

	/** count stars (palette pal of img, scaled) in a row, space pixels apart, placed by the anchors. */
	public static void DrawIconStars(int x, int y, int anchor_x, int anchor_y, int scale, int space, int count, int pal, myImage img) {
		// the row is count * (w + space) - space wide: 3 stars 40 wide and 5 apart take 130.
		int w = myImage.getWidth_Image(img, 0) * scale / 100;
		Graph.MoveAnchor_x(x, count * (w + space) - space, anchor_x);
		x = cons.wrapInt_x;
		for (int i = 0; i < count; i++, x += w + space)
			Graph.DrawImageScale(img, x, y, 0, pal, 0, scale, scale, 0, anchor_y, 0, 0, null);
	}

	/** imgArrowHorz pointing right (dir 3) or left (dir 4), bobbing that way. */
	public static void DrawMoveArrow(int dir, int x, int y, int pal) {
		// the arrow bobs 0 to 9 pixels and is back at 0 every 10 frames.
		int move = tick % 10;
		if (dir == 3)
			Graph.DrawImage(imgArrowHorz, x + move, y, 0, pal, 0, 1, 1, 1, null);
		else
			Graph.DrawImage(imgArrowHorz, x - move, y, 0, pal, 0, 1, 1, 0, null);
	}

	// parts of the number the number helpers draw, left to right
	static int[] numParts = new int[40];
	static int numPartCnt;

	// adds the digits of value, with part split (if not negative) between groups of three; a
	// negative value starts with the minus part 12, as in Graph.DrawNum
	static void AddNumberParts(long value, int split) {
		if (value < 0) {
			numParts[numPartCnt++] = 12;
			value = -value;
		}
		// digits go in lowest first, with a split before the 4th, 7th and so on; the run from
		// 'from' is then reversed, leaving any minus in front: 1234567 with split s gives 1 s 234
		// s 567. A long's 19 digits, 6 splits and a minus take 26 of the 40 slots, which leaves
		// room for a unit, or for a dot and two decimals.
		int from = numPartCnt;
		int digits = 0;
		do {
			// a negative split (DrawCashMoney passes -1) leaves the digits ungrouped.
			if (digits > 0 && digits % 3 == 0 && split >= 0)
				numParts[numPartCnt++] = split;
			numParts[numPartCnt++] = (int) (value % 10);
			value /= 10;
			digits++;
		} while (value > 0);
		for (int i = from, j = numPartCnt - 1; i < j; i++, j--) {
			int t = numParts[i];
			numParts[i] = numParts[j];
			numParts[j] = t;
		}
	}

	// draws the parts added so far, div pixels apart and placed by the anchors, and clears them
	static void DrawNumberParts(int x, int y, int anchor_x, int anchor_y, int pal, int div, myImage img, int sx, int sy, PixelOp pixelOp) {
		// w starts at -div so that n parts get n - 1 gaps. The height is taken from part 0.
		int w = -div;
		for (int i = 0; i < numPartCnt; i++)
			w += myImage.getWidth_Image(img, numParts[i]) * sx / 100 + div;
		Graph.MoveAnchor(x, y, w, myImage.getHeight_Image(img, 0) * sy / 100, anchor_x, anchor_y);
		x = cons.wrapInt_x;
		y = cons.wrapInt_y;
		for (int i = 0; i < numPartCnt; i++) {
			Graph.DrawImageScale(img, x, y, numParts[i], pal, 0, sx, sy, 0, 0, 0, 0, pixelOp);
			x += myImage.getWidth_Image(img, numParts[i]) * sx / 100 + div;
		}
		// every draw empties the list. Parts added without a draw would run into the next number.
		numPartCnt = 0;
	}

	/**
	 * value (at most max) with part split of img between each three digits, div pixels between
	 * parts, placed by its anchors.
	 */
	public static void DrawNumberDotSplit(long value, int x, int y, int anchor_x, int anchor_y, int max, int div, myImage img, int split) {
		// max caps the value before it is split.
		AddNumberParts(Math.min(value, max), split);
		DrawNumberParts(x, y, anchor_x, anchor_y, 0, div, img, 100, 100, null);
	}

	/** The same scaled by sx, sy percent. */
	public static void DrawNumberDotSplit(int value, int x, int y, int anchor_x, int anchor_y, int max, int div, myImage img, int split, int sx, int sy, PixelOp pixelOp) {
		AddNumberParts(Math.min(value, max), split);
		DrawNumberParts(x, y, anchor_x, anchor_y, 0, div, img, sx, sy, pixelOp);
	}

	/** A price: value split as in DrawNumberDotSplit, followed by the currency part unit. */
	public static void DrawNumberSplitUnit(int x, int y, long value, int anchor_x, int anchor_y, int div, myImage img, int split, int unit, PixelOp pixelOp) {
		AddNumberParts(value, split);
		numParts[numPartCnt++] = unit;
		DrawNumberParts(x, y, anchor_x, anchor_y, 0, div, img, 100, 100, pixelOp);
	}

	/** A price with cents ("0.99"): part dot of img between the units and the two decimals. */
	public static void DrawCashMoney(float value, int x, int y, int anchor_x, int anchor_y, int div, int pal, int dot, myImage img) {
		// the value is rounded to whole cents before it is split: 12.5 gives 1250, drawn 12.50,
		// and 0.99 gives 0, dot, 9, 9.
		int cents = Math.round(value * 100);
		AddNumberParts(cents / 100, -1);
		numParts[numPartCnt++] = dot;
		numParts[numPartCnt++] = cents / 10 % 10;
		numParts[numPartCnt++] = cents % 10;
		DrawNumberParts(x, y, anchor_x, anchor_y, pal, div, img, 100, 100, null);
	}

	/** value with a comma between each three digits ("12,345"). */
	public static String ConvertNumberDotString(long value) {
		// Locale.US fixes the separator to a comma whatever the device's locale.
		return String.format(Locale.US, "%,d", value);
	}

	// units of GetStringDatesAll, largest first: the bit that picks each and its length in ms
	static final int[] DATE_UNIT_BIT = { 4, 8, 16, 32 };
	static final long[] DATE_UNIT_MS = { 86400000L, 3600000L, 60000L, 1000L };

	/**
	 * The time ms in the units whose bits are set in units (4 days, 8 hours, 16 minutes, 32
	 * seconds), largest first and joined by ':', the largest taking what the ones above it would
	 * hold: 599000 with 48 gives "9:59". pad 1 writes each number with two digits ("09:59").
	 */
	public static String GetStringDatesAll(long ms, int units, int pad) {
		String str = "";
		for (int i = 0; i < DATE_UNIT_BIT.length; i++) {
			if ((units & DATE_UNIT_BIT[i]) == 0)
				continue;
			// a unit whose bit is clear leaves its time to the next set one: 90000000 with 8 alone
			// gives "25". Numbers above 99 are not cut, pad only adds a 0 below 10, and no set
			// bits give an empty string.
			long v = ms / DATE_UNIT_MS[i];
			ms -= v * DATE_UNIT_MS[i];
			str += (str.length() > 0 ? ":" : "") + (pad == 1 && v < 10 ? "0" : "") + v;
		}
		return str;
	}

	/**
	 * Draws the background of the next screen into Graph's image buffer, which the screen copies
	 * onto every frame: 1 the puzzle stage (its scene and board cover most of it), 2 the menu and
	 * result screens. x and y are not used (every caller passes 0).
	 */
	public static void MakeBackImage(int kind, int x, int y) {
		Graph.StartDrawImgBuffer();
		Graph.ClearScreen(kind == 1 ? 0x2b1d10 : 0x9fd8ef);
		Graph.EndDrawImgBuffer();
	}

	/** The voice of animal kind (the block and scene animals share the order of Rid's voices). */
	public static void MakeAnimalSnd(int kind) {
		Sound.SetEf(Rid.voc_animal_pig + kind);
	}

	public static void MakeCoinSplatterSnd() {
		Sound.SetEf(Rid.snd_splatter1 + ClbUtil.Rand(2));
	}

	// notices queued by AddNoticeString, shown one after another
	static final int NOTICE_MAX = 8;
	static String[] noticeStr = new String[NOTICE_MAX];
	static int[] noticeTime = new int[NOTICE_MAX];
	static int noticeCnt;
	static int noticeTick;

	/** Queues str as a notice shown for the given seconds under the resource bar. */
	public static void AddNoticeString(String str, int seconds) {
		if (noticeCnt >= NOTICE_MAX)
			return;
		noticeStr[noticeCnt] = str;
		// seconds become frames: 3 seconds at a FRAME_TIME of 50 is 60 frames. A full queue drops
		// the notice.
		noticeTime[noticeCnt++] = seconds * 1000 / Thread_Main.FRAME_TIME;
	}

	/** Counts the shown notice's time; the next one follows when it is over. Once a frame. */
	public static void UpdateNotice() {
		// noticeTick counts only while a notice is shown. The front notice goes once noticeTick
		// reaches its frame count.
		if (noticeCnt == 0 || ++noticeTick < noticeTime[0])
			return;
		noticeTick = 0;
		noticeCnt--;
		// the rest move up one. The slot left at the end is past noticeCnt and is not read.
		System.arraycopy(noticeStr, 1, noticeStr, 0, noticeCnt);
		System.arraycopy(noticeTime, 1, noticeTime, 0, noticeCnt);
	}

	/** Draws the shown notice on the display line, the line fading in and out. */
	public static void PaintNotice() {
		if (noticeCnt == 0)
			return;
		// fade is the number of frames to the nearer end. Within 5 frames of either end the line
		// is drawn at (fade + 1) * 50, from 50 to 250.
		int fade = Math.min(noticeTick, noticeTime[0] - 1 - noticeTick);
		// helperOp is shared with the other helpers, so its kind is reset to plain before the fade
		// test.
		helperOp.kind = 0;
		if (fade < 5)
			PixelOp.set(helperOp, 1, (fade + 1) * 50, 0xff000000L);
		Graph.DrawImage(img_display_line, Graph.lcd_cw, 160, 0, 0, 0, 1, 1, 0, helperOp);
		Graph.SetColor(0xffffff);
		ClbTextData.DrawString_Simple(noticeStr[0], Graph.lcd_cw, 160, 1, 1);
	}

	// effects queued by AddEffectList: kind, x, y, three values and the age in ticks
	static final int EFFECT_MAX = 32;
	/**
	 * seven ints per effect. The rows are only swapped, never replaced.
	 */
	static int[][] effectList = new int[EFFECT_MAX][7];
	static int effectCnt;

	/**
	 * Queues an effect at x, y: kind 0 a fade of the whole screen in colour v1 over 10 ticks (v0
	 * 1 from the colour to clear, 0 the other way), kind 10 a light circle growing from v1 percent
	 * and fading over v2 ticks, kind 11 a burst of size v2 fading over 10 ticks.
	 */
	public static void AddEffectList(int kind, int x, int y, int v0, int v1, int v2) {
		if (effectCnt >= EFFECT_MAX)
			return;
		// a full list drops the new effect.
		int[] e = effectList[effectCnt++];
		e[0] = kind;
		e[1] = x;
		e[2] = y;
		e[3] = v0;
		e[4] = v1;
		e[5] = v2;
		e[6] = 0;
	}

	static int EffectTime(int[] e) {
		// kind 10 lasts v2 ticks; every other kind lasts 10.
		return e[0] == 10 ? e[5] : 10;
	}

	/** Ages the effects and drops the finished ones. Once a frame. */
	public static void UpdateEffectList() {
		for (int i = 0; i < effectCnt; i++) {
			int[] e = effectList[i];
			if (++e[6] < EffectTime(e))
				continue;
			// a finished effect swaps places with the last one and i steps back, so the moved one
			// is still visited. The finished row stays at the tail for reuse, and the order of the
			// rest changes.
			effectList[i--] = effectList[--effectCnt];
			effectList[effectCnt] = e;
		}
	}

	public static void PaintEffectList() {
		for (int i = 0; i < effectCnt; i++) {
			int[] e = effectList[i];
			// left falls from ALPHA_MAX towards 0 as the effect ages: a time of 10 and an age of 3
			// give 70 percent of ALPHA_MAX.
			int left = Graph.ALPHA_MAX * (EffectTime(e) - e[6]) / EffectTime(e);
			switch (e[0]) {
			case 0:
				// v0 1 starts covered by the colour and clears; v0 0 starts clear and ends
				// covered.
				PixelOp.set(helperOp, 1, e[3] == 1 ? left : Graph.ALPHA_MAX - left, e[4]);
				Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, helperOp);
				break;
			case 10:
				PixelOp.set(helperOp, 1, left, 0xff000000L);
				// the circle grows 10 percent a tick from v1: v1 100 is 150 percent at age 5.
				Graph.DrawImageScale(imgCircleLight, e[1], e[2], 0, 0, 0, e[4] + e[6] * 10, e[4] + e[6] * 10, 1, 1, 0, 0, helperOp);
				break;
			case 11:
				PixelOp.set(helperOp, 1, left, 0xff000000L);
				// the burst is drawn at v2 * (25 + 5 per tick) percent: v2 2 at age 3 is 80
				// percent.
				Graph.DrawImageScale(imgEffSpot, e[1], e[2], 0, 0, 0, e[5] * (25 + e[6] * 5), e[5] * (25 + e[6] * 5), 1, 1, 0, 0, helperOp);
				break;
			}
		}
	}
}
