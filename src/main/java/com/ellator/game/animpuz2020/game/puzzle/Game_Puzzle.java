package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchDragArea;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.lib.ClbRms;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.Graph;

/**
 * Puzzle mode. The board is 8x8 cells of 90x90 pixels, indexed row*COLS_NUM+col with row 0 at the
 * bottom. Processing runs as a state machine over the PROC_* values.
 */
public class Game_Puzzle implements GameInterface{
	
	public static final int BLOCK_WIDTH = 90;
	public static final int BLOCK_HALF_WIDTH = 45;
	public static final int BLOCK_HEIGHT = 90;
	public static final int BLOCK_HALF_HEIGHT = 45;
	public static final int SPECIAL_BLOCKS_MAXNUM = 10;
	public static final int VARIOUS_BLOCKS_MAXNUM = 10;
	public static final int COLS_NUM = 8;
	public static final int ROWS_NUM = 8;
	public static final int BLOCK_MAXNUM = 64;
	public static final int MATCH_BLOCKS_MAXNUM = 64;
	public static final int FLOAT_BLOCK_MAXNUM = 64;
	public static final int SAME_TO_FLOWER_MAXNUM = 7;
	public static final int MATCH_COUNT_MAXNUM = 10;

	public static final byte BLK_KIND_NORMAL1 = 0;
	public static final byte BLK_KIND_NORMAL2 = 1;
	public static final byte BLK_KIND_NORMAL3 = 2;
	public static final byte BLK_KIND_NORMAL4 = 3;
	public static final byte BLK_KIND_NORMAL5 = 4;
	public static final byte BLK_KIND_NORMAL6 = 5;
	public static final byte BLK_KIND_NORMAL7 = 6;
	public static final byte BLK_KIND_NORMAL_MAXNUM = 7;
	public static final byte BLK_KIND_STONE   = 7;
	public static final byte BLK_KIND_FLOWER = 8;
	public static final byte BLK_KIND_JEWEL = 9;
	public static final byte BLK_KIND_BOX = 10;
	public static final byte BLK_KIND_TOTAL_MAXNUM = 11;
	
	public static final byte BLK_SPECIAL_NONE = 0;
	public static final byte BLK_SPECIAL_HORZ = 1;
	public static final byte BLK_SPECIAL_VIRT = 2;
	
	public static final byte BLK_SPECIAL_CROSS = 3;
	public static final byte BLK_SPECIAL_LIGHTING = 4;
	public static final byte BLK_SPECIAL_BOMB = 5;
	public static final byte BLK_SPECIAL_MAXNUM = 6;
	
	public static final int IDLE_HELP_TICK = 120;
	
	public static final int MATCH_BLOCK_LIMIT = 3;
	public static final int MATCH_BLOCK_SPECIAL = 4;
	public static final int MATCH_COMBO_GIFT_LIMIT = 2;

	public static final int ANIMAL_FACE_NORMAL = 0;
	public static final int ANIMAL_FACE_SURPRISE = 1;
	public static final int ANIMAL_FACE_SLEEP = 2;
	public static final int ANIMAL_FACE_DEAD = 3;
	public static final int ANIMAL_FACE_EYE = 4;
	public static final int ANIMAL_FACE_MAXNUM = 5;

	public static final int BLK_STATE_NORMAL = 0;
	public static final int BLK_STATE_SHRINK = 1;
	public static final int BLK_STATE_EXPAND = 2;
	public static final int BLK_STATE_SHINE = 3;
	public static final int BLK_STATE_RESET_MOVE = 4;
	public static final int BLK_STATE_NORMAL_MAXNUM = 5;
	public static final int BLK_STATE_DISAPPEAR = 5;
	public static final int BLK_STATE_DISAPPEAR_BOX = 6;
	public static final int BLK_STATE_BOMB = 7;
	public static final int BLK_STATE_DIS_WAIT = 8;
	public static final int BLK_STATE_MAXNUM = 9;

	public static final int BLOCK_SCORE_BASE_3 = 20;
	public static final int BLOCK_SCORE_COMBO = 30;
	public static final int BLOCK_SCORE_OVER_INC = 40;

	public static final int CHAIN_STATE_NONE = 0;
	public static final int CHAIN_STATE_CONTINUE = 1;

	/**
	 * Each column keeps ROWS_NUM+1 float slots, one more than the rows, so a column can hold a
	 * block entering above the top row.
	 */
	public static final int FLOAT_BLK_STATE_FALL = 0;
	public static final int FLOAT_BLK_STATE_LAND = 1;

	public static final int ITEM_KIND_SAME_BLOCK = 20;
	public static final int ITEM_KIND_SAME_TO_FLOWER = 21;
	public static final int ITEM_KIND_TRAPS_ERASE = 22;
	public static final int ITEM_KIND_ERASE_BLOCK = 23;
	public static final int ITEM_KIND_CHANGE_BLOCKS = 24;

	public static final int MATCH_BLK_STATE_NONE = 0;
	public static final int MATCH_BLK_STATE_READY = 1;
	public static final int MATCH_BLK_STATE_MOVE = 2;
	public static final int MATCH_BLK_STATE_DISAPPEAR = 3;
	public static final int MATCH_BLK_STATE_MAXNUM = 4;

	public static final int PROC_IDLE = 0;
	public static final int PROC_SWAPPING = 1;
	public static final int PROC_TESTING = 2;
	public static final int PROC_SWAPPING_BACK = 3;
	public static final int PROC_BLK_ERASE = 4;
	public static final int PROC_FALL = 5;
	public static final int PROC_ITEM_READY = 6;
	public static final int PROC_ITEM_APPLY = 7;
	public static final int PROC_NO_MATCH = 8;
	public static final int PROC_MISSION_CLEAR = 9;
	public static final int PROC_MAXNUM = 10;

	static final int STICK_BIT_NONE = 0;
	static final int STICK_BIT_N = 1;
	static final int STICK_BIT_L = 2;
	static final int STICK_BIT_LN = 3;
	static final int STICK_BIT_S = 4;
	static final int STICK_BIT_NS = 5;
	static final int STICK_BIT_LS = 6;
	static final int STICK_BIT_NSL = 7;
	static final int STICK_BIT_R = 8;
	static final int STICK_BIT_RN = 9;
	static final int STICK_BIT_LR = 10;
	static final int STICK_BIT_LRN = 11;
	static final int STICK_BIT_RS = 12;
	static final int STICK_BIT_NSR = 13;
	static final int STICK_BIT_LRS = 14;
	static final int STICK_BIT_NSLR = 15;

	static final int STICK_LT = 0;
	static final int STICK_T = 1;
	static final int STICK_RT = 2;
	static final int STICK_L = 3;
	static final int STICK_C = 4;
	static final int STICK_R = 5;
	static final int STICK_LB = 6;
	static final int STICK_B = 7;
	static final int STICK_RB = 8;
	static final int STICK_VIRT_T = 9;
	static final int STICK_VIRT_C = 10;
	static final int STICK_VIRT_B = 11;
	static final int STICK_HORZ_L = 12;
	static final int STICK_HORZ_C = 13;
	static final int STICK_HORZ_R = 14;
	static final int STICK_ONE = 15;
	static final int STICK_CORNER_RT = 16;
	static final int STICK_CORNER_LT = 17;
	static final int STICK_CORNER_RB = 18;
	static final int STICK_CORNER_LB = 19;
	static final int STICK_CORNER_LRT = 20;
	static final int STICK_CORNER_LRB = 21;
	static final int STICK_CORNER_LTB = 22;
	static final int STICK_CORNER_RTB = 23;
	
	public int level;
	
	public int sx , sy, ex , ey, block_sx, block_sy, board_cx, board_cy;

	public int cursor_before_x, cursor_before_y, cursor_x, cursor_y;

	
	
	public boolean bTouch;
	public int cursor; 
	public int cursorTick;
	
	public PuzzleBlk curSelBlock = new PuzzleBlk(); 
	public CheckBlock checkDrag = new CheckBlock();
	public CheckBlock checkFall = new CheckBlock();
	public PuzzleBlk storeBlock= new PuzzleBlk();
	public PuzzleBlk tempBlock = new PuzzleBlk();
	public FloatBlk tempFloatBlk = new FloatBlk();
	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
	
	private int newBlockCnt;
	private int deleteBackBlockCnt;
	public  int idleTick;
	public int idleHelpIndex;
	public int idleHelpDir;
	
	public int[] newBlockSame = new int[2];
	public int turnScore;

	public int comboCnt;
	public int maxComboCnt;
	public int matchCount;
	public byte[] newBlockArray = new byte[20];
	public int newBlockArrayMax;
	
	public int[] blkInitBack;
	public int blkInitBackCnt;
	public int[] blkInitTrap;
	public int blkInitTrapCnt;
	public int[] blkInitBox;
	public int blkInitBoxCnt;
	public int[] blkInitFill;
	public int blkInitFillCnt;
	
	public int procStateBefore;

	public int between_new_fence;
	public int cur_between_new_fence;
	public int pattern_new_fence;

	public int blkExCnt_box;
	public int blkExCnt_stone;
	public int blkExCnt_trap;
	public int blkExMax_box;
	public int blkExMax_stone;
	public int blkExMax_trap;
	public int blkExStack_box;
	public int blkExStack_stone;
	public int blkExStack_trap;
	public int blkEx_box;
	public int blkEx_stone;
	public int blkEx_trap;

	public int chainCnt;
	public int chainState;
	public int chainStateTick;
	public int clickBox;
	public int dragSignTick;
	public int fallCnt;
	public int fallSaftyTick;
	public int floatNoMatchCnt;
	public int lastRelaseCursor;
	public int matchBlockCnt;
	public int procState;
	public int procState_tick;
	public int procStep;
	public int stickBlockCnt;
	public int superMode;
	public int swapBlock_1;
	public int swapBlock_2;
	public int swapDir;

	public ItemManager itemManager = new ItemManager();
	/**
	 * The stick, back and newEx arrays below are indexed by cell, so each has one entry per board
	 * cell (BLOCK_MAXNUM).
	 */
	byte[] stickDir = new byte[64];
	public PuzzleBlk[] block = new PuzzleBlk[64];
	public PuzzleBlk[] spareBlock;
	public MatchBlocks[] matchBlock;
	public int[] floatBlockLineCnt;
	public FloatBlk[][] floatBlockLine;
	public FloatBlk[] floatNoMatch;
	public short[] newExBlock;
	public int[] newExBlockParam;
	public byte[] backBlocks;
	public short[] stickBlocks;
	public short[] stickBlockCorner;
	public int[] strikeBlocks;

	/**
	 * Every pool is filled up front, so no slot in these arrays is ever null once the constructor
	 * returns.
	 */
	public Game_Puzzle() {
		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			block[i] = new PuzzleBlk();
		}
		spareBlock = new PuzzleBlk[BLOCK_MAXNUM];
		for (int i = 0; i < BLOCK_MAXNUM; i++) {
			spareBlock[i] = new PuzzleBlk();
		}
		matchBlock = new MatchBlocks[MATCH_BLOCKS_MAXNUM];
		for (int i = 0; i < MATCH_BLOCKS_MAXNUM; i++) {
			matchBlock[i] = new MatchBlocks();
		}
		floatBlockLineCnt = new int[COLS_NUM];
		floatBlockLine = new FloatBlk[COLS_NUM][];
		for (int i = 0; i < COLS_NUM; i++) {
			floatBlockLine[i] = new FloatBlk[ROWS_NUM + 1];
			for (int j = 0; j < ROWS_NUM + 1; j++) {
				floatBlockLine[i][j] = new FloatBlk();
			}
		}
		floatNoMatch = new FloatBlk[FLOAT_BLOCK_MAXNUM];
		for (int i = 0; i < FLOAT_BLOCK_MAXNUM; i++) {
			floatNoMatch[i] = new FloatBlk();
		}
		newExBlock = new short[BLOCK_MAXNUM];
		newExBlockParam = new int[BLOCK_MAXNUM];
		backBlocks = new byte[BLOCK_MAXNUM];
		stickBlocks = new short[BLOCK_MAXNUM];
		stickBlockCorner = new short[BLOCK_MAXNUM];
		strikeBlocks = new int[BLK_KIND_TOTAL_MAXNUM];
	}

	// the counters are kept packed with Applet.testValue
	public int GetNewBlockCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, newBlockCnt);
	}
	
	public void SetNewBlockCnt(int cnt) {
		newBlockCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}
	
	/**
	 * The sum is clamped at zero, so a negative cnt never leaves the counter below 0.
	 */
	public void AddNewBlockCnt(int cnt) {
		int score = GetNewBlockCnt();
		score += cnt;
		if (score < 0) score = 0;
		SetNewBlockCnt(score);
	}

	public int GetDeleteBackBlockCnt() {
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, deleteBackBlockCnt);
	}
	
	public void SetDeleteBackBlockCnt(int cnt) {
		deleteBackBlockCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt);
	}
	
	/**
	 * The sum is clamped at zero in the same way as AddNewBlockCnt.
	 */
	public void AddDeleteBackBlockCnt(int cnt) {
		int score = GetDeleteBackBlockCnt();
		score += cnt;
		if (score < 0) score = 0;
		SetDeleteBackBlockCnt(score);
	}

	@Override
	public boolean SaveFile(int no, int mode, int param) {
		boolean bRet = true;
		switch(no){
		case 6:
			bRet = ClbRms.open(cons.saveFileName[6], true, 20);
			ClbRms.close();
			break;
		}
		return bRet;
	}

	@Override
	public boolean LoadFile(int no, int mode, int param) {
		boolean bRet = true;
		switch(no){
		case 6:
			bRet = ClbRms.open(cons.saveFileName[6], false, 20);
			ClbRms.close();
			break;
		}
		return bRet;
	}
	
	@Override
	public boolean DeleteFile(int no, int mode, int param) {
		boolean bRet = false;

		bRet = ClbRms.Delete(cons.saveFileName[no]);
		
		return bRet;
	}
	
	@Override
	public boolean InitSetting(int level) {
		this.level = level;

		
		checkDrag.Init(this);	
		checkFall.Init(this);
		
		// sy is the bottom edge and ey the top, since y grows downward. For example, sy =
		// lcd_h-120 and ey = sy-720 give a board 720 pixels tall.
		sx = 0;
		ex = sx+BLOCK_WIDTH*COLS_NUM;
		sy = Graph.lcd_h-120;
		ey = sy-BLOCK_HEIGHT*ROWS_NUM;
		
		// block_sx and block_sy are the centre of the bottom-left cell. Cell (row i, col j) sits
		// at block_sx+90*j, block_sy-90*i.
		block_sx = sx+BLOCK_HALF_WIDTH;
		block_sy = sy-BLOCK_HALF_HEIGHT;
		
		board_cx = (sx+ex)>>1;
		board_cy = (sy+ey)>>1;	

		lastRelaseCursor = -1;
		
		dragSignTick = 0;
		swapDir = -1;
		InitIdleHelp();
		
		InitData();
		
		for(int i=0; i<ROWS_NUM; i++) {
			for (int j=0; j<COLS_NUM; j++) {
				block[i*COLS_NUM+j].SetXY(block_sx+j*BLOCK_WIDTH, block_sy-i*BLOCK_HEIGHT, i*COLS_NUM+j);

				block[i*COLS_NUM+j].InitAll();
			}
		}
		
		PrepareIdle();
		
		itemManager.Init();
		
		// The number of normal kinds is kept within 5..7, so random kinds never reach
		// BLK_KIND_STONE or beyond.
		int kindMax = GameData.GetNewBlockKindMax();
		if( kindMax < 5 ) kindMax = 5;
		else if( BLK_KIND_STONE < kindMax ) kindMax = BLK_KIND_STONE;
		
		for( int i = 0; i < BLOCK_MAXNUM; i++ )
			block[i].kind = (short)ClbUtil.Rand(kindMax);
		
		SkipNoMatchBlock();
		
		InitCursor();

		
		// Each normal kind goes in twice, giving kindMax*2 entries. With kindMax 7 that is 14 of
		// the 20 slots, which leaves room for six mission additions.
		for(int i = 0; i < kindMax; i++)
		{
			newBlockArray[i] = (byte)i;						
			newBlockArray[i+kindMax] = (byte)i;
		}
		newBlockArrayMax = kindMax*2;
		// later mission kinds are added once more to the new block pool
		for (int i=0; i<GameMain.gameMission.GetMissionCnt(); i++) {
			int kind = GameMain.gameMission.GetMissionKind(i);
			if ( i > 0 ) {
				if(kind<=BLK_KIND_STONE)
				{
					// Mission kinds are one above the block kind, so kind-1 is stored. Only kinds
					// up to BLK_KIND_STONE are added.
					newBlockArray[newBlockArrayMax++] = (byte)(kind-1);					
				}
			}
		}
		
		ClbUtil.MixArray_Byte_NoInit(newBlockArray,0,newBlockArrayMax,2);
		ClbUtil.MixArray_Byte_NoNaver(newBlockArray,0,newBlockArrayMax);
		
		// Each init list is applied only when its count is 1..59. Any other count leaves the board
		// as generated.
		if(blkInitBackCnt > 0 && blkInitBackCnt < 60)
			for(int i = 0; i < blkInitBackCnt; i++)	backBlocks[blkInitBack[i]] = (byte)1;
		
		if(blkInitTrapCnt > 0 && blkInitTrapCnt < 60)
			for(int i = 0; i < blkInitTrapCnt; i++)	block[blkInitTrap[i]].fence = (byte)1;
		
		if(blkInitBoxCnt > 0 && blkInitBoxCnt < 60)
			for(int i = 0; i < blkInitBoxCnt; i++)	block[blkInitBox[i]].kind = BLK_KIND_BOX;
		
		if (blkInitFillCnt > 0 && blkInitFillCnt < 60) {
			stickBlockCnt = blkInitFillCnt;

			for(int i = 0; i < blkInitFillCnt; i++)	{
				stickBlocks[blkInitFill[i]] = 1;
				// -5 marks a stick cell, so InitSetStickBlock can tell these cells apart from
				// normal kinds.
				block[blkInitFill[i]].kind = -5;
			}
			InitSetStickBlock();
		}
		
		
		blkExCnt_trap = 0;
		blkExCnt_stone = 0;
		blkExCnt_box = 0;
		blkExStack_trap = 0;
		blkExStack_stone = 0;
		blkExStack_box = 0;
		
		return true;
	}

	@Override
	public void Update() {
		UpdateGame();
	}

	@Override
	public void Paint() {
		PaintGame();
	}

	@Override
	public void DrawEffect() {
		PaintEffect();
	}

	@Override
	public void SetTouch(int idx) {
		// Each call takes the next free touch slot and advances the global count, so it should run
		// once per frame of touch setup.
		TouchDragArea area = TouchScreen.mTouchArea[TouchScreen.touchArea_count++];		
		// The drag area spans the whole board. Its top is ey and its height is sy-ey, because sy
		// is the lower edge.
		area.SetTouchDragArea(0, sx, ey, ex-sx, sy-ey, 0, 0, 0, 0);
	}
	
	@Override
	public boolean TouchDrag(int ax, int ay) {
		// While bTouch is false, drags and releases are ignored, but a click is still passed to
		// CheckCursorTouch.
		if( bTouch == false ) return false;
		
		return CheckCursorDrag(ax, ay);
	}
	
	@Override
	public boolean TouchClick(int ax, int ay) {
		return CheckCursorTouch(ax, ay);
	}
	
	@Override
	public boolean TouchRelease(int ax, int ay) {
		if( bTouch == false ) return false;
		return true;
	}

	@Override
	public int GetProcState() {
		return procState;	
	}
	@Override
	public void ChangeProcState(int procstate) {	
		// Each state's entry actions run before procState is stored. procState_tick and procStep
		// are then reset, so every state starts at step 0.
		switch( procstate )	{
		case PROC_IDLE:
			InitIdleHelp();
			PrepareIdle();			
			// If a mission is complete when play goes idle, the state switches to mission clear
			// instead. The early return stops the idle assignment below from overwriting the state
			// the nested call has set. A nonzero superMode suppresses this check.
			if(superMode==0 && GameMain.gameMission.GetCheckMissionSuccess()>0){				
				GameMain.gamePuzzle.ChangeProcState(PROC_MISSION_CLEAR);
				return;
			}
			break;
		case PROC_MISSION_CLEAR:
			// procStateBefore is set to idle so that a return from this state goes back to idle
			// rather than to the state that was running.
			procStateBefore = PROC_IDLE;
			Sound.SetEf(6, 0);
			// The track is started only if channel 12 is not already playing it, so re-entering
			// this state does not restart the music.
			if( Sound.getCurPlayingIndex(12) != 53 )
				Sound.play(53, 0, true, 12 );
			break;
		case PROC_FALL:
			// The fall counters are reset on each entry, so the safety tick measures only the
			// current fall.
			fallCnt = 0;
			fallSaftyTick = 0;
			Sound.SetEf(8, 2);
			break;
		case PROC_NO_MATCH:
			InitIdleHelp();
			for(int i=0; i<BLOCK_MAXNUM; i++) {
				block[i].init();
				spareBlock[i].init();
				// Only normal kinds that are not fenced show the surprised face for 200 ticks.
				// Stone, flower, jewel and box cells keep their current face.
				if(block[i].kind<BLK_KIND_STONE && block[i].fence==0)
					block[i].ChangeFace(ANIMAL_FACE_SURPRISE, 200);
			}

			Sound.SetEf(0, 1);		

			
			break;
		default:
			break;
		}
		
		procState = procstate;	
		procState_tick = 0;
		procStep = 0;
	}
}
