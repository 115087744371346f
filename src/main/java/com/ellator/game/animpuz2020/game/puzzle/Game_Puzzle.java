/*
 * Runs an 8 by 8 match-three board: it lays out and fills the board, turns taps and drags into
 * swaps, finds runs of three or more equal blocks, erases them with score, special blocks and item
 * effects, and refills the columns with falling blocks. Each frame, Update advances every
 * PuzzleBlk, then the match flash effects, then the process state machine, whose procState (idle,
 * swapping, erasing, falling, shuffling, item, mission clear) decides which of these steps runs.
 * Board data lives in parallel 64-entry arrays indexed row*8+col, with row 0 drawn at the bottom
 * of the board. The inner classes reach the board through GameMain.gamePuzzle rather than through
 * their outer instance: CheckBlock collects matched cells, MatchedBlockManager schedules their
 * erasure and special arrows, and ItemManager plays the longer item effects before control returns
 * to the fall step. InitSetting reads the layouts stored by the SetInit* methods, so those must be
 * called before it.
 */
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
import com.ellator.game.animpuz2020.lib.ClbMath;
import com.ellator.game.animpuz2020.lib.stVector2;
import com.ellator.game.animpuz2020.lib.PixelOp;
import com.ellator.game.animpuz2020.game.SkillBox;
import com.ellator.game.animpuz2020.lib.myImage;
import com.ellator.game.animpuz2020.lib.KeyAniManager;
import com.ellator.game.animpuz2020.data.CharacterManager;

public class Game_Puzzle implements GameInterface{
	
	/**
	 * Cell size in pixels; most methods below write the same sizes as the literals 90 and 45
	 * rather than using these names, so a change here must be repeated there.
	 */
	public static final int BLOCK_WIDTH = 90;
	public static final int BLOCK_HALF_WIDTH = 45;
	public static final int BLOCK_HEIGHT = 90;
	public static final int BLOCK_HALF_HEIGHT = 45;
	public static final int SPECIAL_BLOCKS_MAXNUM = 10;
	public static final int VARIOUS_BLOCKS_MAXNUM = 10;
	/**
	 * The board is COLS_NUM by ROWS_NUM, and every array of BLOCK_MAXNUM entries is indexed
	 * row*8+col, so index 10 is column 2 of row 1; row 0 is the bottom row on screen because
	 * InitSetting places row i at block_sy - i*90.
	 */
	public static final int COLS_NUM = 8;
	public static final int ROWS_NUM = 8;
	public static final int BLOCK_MAXNUM = 64;
	public static final int MATCH_BLOCKS_MAXNUM = 64;
	public static final int FLOAT_BLOCK_MAXNUM = 64;
	public static final int SAME_TO_FLOWER_MAXNUM = 7;
	public static final int MATCH_COUNT_MAXNUM = 10;

	/**
	 * Values of PuzzleBlk.kind: 0..6 are the plain matchable kinds and 7..10 the gimmick kinds,
	 * compared as literals throughout. Negative kinds mean an empty cell (-1) or a stuck cell
	 * filled by the level layout (-5 from InitSetting).
	 */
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
	
	/**
	 * Values of PuzzleBlk.special; SpecialArrow passes the same number to ItemApply as the effect
	 * kind, where 1 clears a row, 2 a column, 3 both, 4 starts the two-strike lightning of
	 * ItemManager and 5 clears a 3 by 3 square.
	 */
	public static final byte BLK_SPECIAL_NONE = 0;
	public static final byte BLK_SPECIAL_HORZ = 1;
	public static final byte BLK_SPECIAL_VIRT = 2;
	
	public static final byte BLK_SPECIAL_CROSS = 3;
	public static final byte BLK_SPECIAL_LIGHTING = 4;
	public static final byte BLK_SPECIAL_BOMB = 5;
	public static final byte BLK_SPECIAL_MAXNUM = 6;
	
	/**
	 * UpdateProcState waits this many idle ticks, written there as the literal 120, before it
	 * searches for a hint move.
	 */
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

	/**
	 * Values of PuzzleBlk.state as handled in PuzzleBlk.Update; states below 5 are blocks resting
	 * on the board, while 5 and above mean the block is being removed, which is why many checks
	 * test state >= 5.
	 */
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

	/**
	 * procState values; UpdateProcState switches on the same numbers written as literals.
	 */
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

	/**
	 * These follow the bit layout of stickDir in InitSetStickBlock (1 for the cell at +8, 2 for
	 * -1, 4 for -8, 8 for +1), each constant being the sum of the bits its letters name, e.g. NSL
	 * = 1 + 4 + 2 = 7.
	 */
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
	
	// 게임 정보
	//---------------------------------------------
	public int sx , sy, ex , ey, block_sx, block_sy, board_cx, board_cy;

	/**
	 * Selected cell as column (cursor_x) and row (cursor_y), both -1 when nothing is selected; the
	 * before pair keeps the previous selection while a tap is being handled.
	 */
	public int cursor_before_x, cursor_before_y, cursor_x, cursor_y;

	
	
	/** カウンタスタック(罠) */
	public boolean bTouch;
	/**
	 * Board index of the selection (cursor_y*8 + cursor_x) or -1; cursorTick drives the selection
	 * frame in PaintGame and starts at -5 on every new selection.
	 */
	public int cursor; 
	public int cursorTick;
	
	/**
	 * Scratch objects reused every frame: checkDrag lists cells changed by swaps and items,
	 * checkFall holds the match lists of the current search, and tempBlock and tempFloatBlk serve
	 * the exchange and sort helpers, so none of them can hold data across calls.
	 */
	public PuzzleBlk curSelBlock = new PuzzleBlk(); 
	public CheckBlock checkDrag = new CheckBlock();
	public CheckBlock checkFall = new CheckBlock();
	public PuzzleBlk storeBlock= new PuzzleBlk();
	public PuzzleBlk tempBlock = new PuzzleBlk();
	public FloatBlk tempFloatBlk = new FloatBlk();
	//----------------------
	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
	
	/**
	 * Both counters hold packed values, so arithmetic on the raw fields gives wrong numbers; read
	 * and change them only through the Get, Set and Add methods below.
	 */
	private int newBlockCnt;
	private int deleteBackBlockCnt;
	// 힌트
	public  int idleTick;
	/**
	 * Hint state: idleHelpIndex is the block CheckNoMatchesBlock proposes to move (or -1) and
	 * idleHelpDir its swap direction, in the same 0..3 codes SwapBlock uses.
	 */
	public int idleHelpIndex;
	public int idleHelpDir;
	
	/**
	 * The last two kinds handed out by GetNewBlock, oldest first, used to make a third identical
	 * kind in a row less likely.
	 */
	public int[] newBlockSame = new int[2];
	// 한턴의 점수
	public int turnScore;

	// 콤보
	// 콤보 횟수
	public int comboCnt;
	/**
	 * maxComboCnt keeps the highest combo of the game; matchCount numbers the match groups found
	 * since the last InitChainEnd and becomes each group's combo count.
	 */
	public int maxComboCnt;
	public int matchCount;
	/**
	 * Pool GetNewBlock draws from: every allowed kind twice plus one extra copy per later mission
	 * kind, so those kinds come up more often; newBlockArrayMax is the number of valid entries.
	 */
	public byte[] newBlockArray = new byte[20];
	public int newBlockArrayMax;
	
	/**
	 * Level layout stored by the SetInit* methods: arrays of board indices for back blocks, fenced
	 * blocks, boxes and stuck cells, each applied by InitSetting only when its count lies between
	 * 1 and 59.
	 */
	public int[] blkInitBack;
	public int blkInitBackCnt;
	public int[] blkInitTrap;
	public int blkInitTrapCnt;
	public int[] blkInitBox;
	public int blkInitBoxCnt;
	public int[] blkInitFill;
	public int blkInitFillCnt;
	
	/**
	 * State to return to after the mission-clear sequence; ChangeProcState sets it to idle when
	 * that sequence starts.
	 */
	public int procStateBefore;

	public int between_new_fence;
	public int cur_between_new_fence;
	public int pattern_new_fence;

	/** 最大発生数(ギミックブロック用:石化) */
	public int blkExCnt_box;
	/**
	 * The blkEx* fields drive gimmick spawning from the new-block counter: blkEx_* is the interval
	 * between creations, blkExMax_* the most creations allowed, blkExCnt_* the creations so far
	 * and blkExStack_* the counter value at the last creation.
	 */
	public int blkExCnt_stone;
	/** 最大発生数(ギミックブロック用:箱) */
	public int blkExCnt_trap;
	/** 発生間隔(ギミックブロック用:箱) */
	public int blkExMax_box;
	/** 発生間隔(ギミックブロック用:石化) */
	public int blkExMax_stone;
	/** 発生間隔(罠ブロック用) */
	public int blkExMax_trap;
	/** カウンタスタック(石化用) */
	public int blkExStack_box;
	/** 最大発生数(罠ブロック用) */
	public int blkExStack_stone;
	/** カウンタスタック(箱用) */
	public int blkExStack_trap;
	/** カウンタ(ギミックブロック用:箱) */
	public int blkEx_box;
	/** カウンタ(ギミックブロック用:石化) */
	public int blkEx_stone;
	// 초기 블럭 정보
	/** カウンタ(罠ブロック用) */
	public int blkEx_trap;

	/**
	 * chainCnt counts cascades after a move (each fall that yields a new match adds one);
	 * chainState 1 marks a running chain and chainStateTick its age, both reset through
	 * ChangeChainState.
	 */
	public int chainCnt;
	public int chainState;
	public int chainStateTick;
	// 클릭한 상자의 개수
	public int clickBox;
	/**
	 * dragSignTick counts down each frame; fallCnt counts blocks landed in the current fall and
	 * fallSaftyTick the settled frames used to leave it; floatNoMatchCnt is the length of
	 * floatNoMatch; lastRelaseCursor is the cell last touched, where a new special block is placed
	 * when it belongs to the run; matchBlockCnt is the live length of matchBlock.
	 */
	public int dragSignTick;
	public int fallCnt;
	public int fallSaftyTick;
	public int floatNoMatchCnt;
	public int lastRelaseCursor;
	public int matchBlockCnt;
	// 프로세스
	public int procState;
	/**
	 * Frames since the last state change and the step inside multi-step states; those states also
	 * reset procState_tick themselves when moving to their next step.
	 */
	public int procState_tick;
	public int procStep;
	/**
	 * Number of stuck cells from the layout, subtracted when the shuffle animation counts movable
	 * blocks.
	 */
	public int stickBlockCnt;
	// super 모드 발동
	public int superMode;
	// 선택된 블럭
	public int swapBlock_1;
	/**
	 * The two cells of the current swap and the direction from swapBlock_1 to swapBlock_2: 0 is
	 * index +8, 1 is -1, 2 is -8 and 3 is +1.
	 */
	public int swapBlock_2;
	public int swapDir;

	public ItemManager itemManager = new ItemManager();
	/**
	 * Neighbour bits per stuck cell, built by InitSetStickBlock and cleared by InitData.
	 */
	byte[] stickDir = new byte[64];
	// 블럭 정보 (8 x 8 판)
	public PuzzleBlk[] block = new PuzzleBlk[64];
	/**
	 * One spare PuzzleBlk per cell: ChangeBlockOther saves the original there before a swap so
	 * ResetBefore and state 4 can restore it, and MixNoMatchesBlock borrows it as scratch space,
	 * wiping it with InitAll afterwards.
	 */
	public PuzzleBlk[] spareBlock;
	/**
	 * Short flash effects of erased cells, updated by UpdateMatchBlocks and drawn by
	 * DrawMatchBlocks; only the first matchBlockCnt entries are live.
	 */
	public MatchBlocks[] matchBlock;
	// 블럭정보
	// 각 열의 블럭개수
	public int[] floatBlockLineCnt;
	/**
	 * Per column, the blocks currently falling, kept with the lowest one on screen first; each
	 * column has nine slots and CheckFloatBlock stops adding once they are full.
	 */
	public FloatBlk[][] floatBlockLine;
	/**
	 * Blocks pulled out of runs during a shuffle, waiting for Falling_NoMatch to put them back.
	 */
	public FloatBlk[] floatNoMatch;
	/**
	 * Gimmick blocks (kind 7 or more) scheduled by CheckMakeExBlock at a board index, with their
	 * blockInfo in newExBlockParam; CheckFloatBlock moves them into the falling column of that
	 * index and clears the entry.
	 */
	public short[] newExBlock;
	public int[] newExBlockParam;
	// 뒤의 블럭 지우기
	public byte[] backBlocks;
	// 붙어있는 블럭이 확인
	public short[] stickBlocks;
	// 붙어있는 블럭이 확인
	public short[] stickBlockCorner;
	/**
	 * Per-kind counters cleared by InitData and summed by GetCntStrikeBlockTotal.
	 */
	public int[] strikeBlocks;

	/**
	 * Every pooled object is created once here and later only copied into, so the per-frame code
	 * works on existing objects.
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
	 * Adds to the unpacked value and clamps at zero, so adding -5 to a count of 3 stores 0.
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
	 * Same clamp as AddNewBlockCnt; SetBackBlockChange adds one here for every back block it
	 * removes.
	 */
	public void AddDeleteBackBlockCnt(int cnt) {
		int score = GetDeleteBackBlockCnt();
		score += cnt;
		if (score < 0) score = 0;
		SetDeleteBackBlockCnt(score);
	}

	/**
	 * Only slot 6 is handled: the record store is opened with the write flag and closed again, and
	 * the open result is returned; no data passes through here, and any other slot number returns
	 * true without touching storage.
	 */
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

	/**
	 * Mirrors SaveFile with the read flag: slot 6 is opened and closed, and the result of the open
	 * is returned.
	 */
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
	
	/**
	 * Unlike save and load, any slot number goes straight to ClbRms.Delete through
	 * cons.saveFileName, so no must be a valid index into that array.
	 */
	@Override
	public boolean DeleteFile(int no, int mode, int param) {
		boolean bRet = false;

		bRet = ClbRms.Delete(cons.saveFileName[no]);
		
		return bRet;
	}
	
	/**
	 * Builds a fresh board for a level. InitData clears the per-game arrays, cell positions are
	 * assigned, random kinds are drawn and SkipNoMatchBlock removes any ready-made runs, then the
	 * new-block pool is built and the level layout (back blocks, traps, boxes, stuck cells) is
	 * laid over the random kinds.
	 */
	@Override
	public boolean InitSetting(int level) {
		this.level = level;

		
		checkDrag.Init(this);	
		checkFall.Init(this);
		
		// Board rectangle in pixels: x runs from sx to ex = sx + 720 and y from ey at the top to
		// sy at the bottom, 120 pixels above the screen bottom; for lcd_h 1280 that gives sy 1160
		// and ey 440.
		sx = 0;
		ex = sx+BLOCK_WIDTH*COLS_NUM;
		sy = Graph.lcd_h-120;
		ey = sy-BLOCK_HEIGHT*ROWS_NUM;
		
		// Centre of cell (0,0): half a cell in from the left edge and half a cell up from the
		// bottom edge.
		block_sx = sx+BLOCK_HALF_WIDTH;
		block_sy = sy-BLOCK_HALF_HEIGHT;
		
		board_cx = (sx+ex)>>1;
		board_cy = (sy+ey)>>1;	

		// Clears touch and swap bookkeeping so nothing from a previous level is used as the
		// release cell or swap direction.
		lastRelaseCursor = -1;
		
		dragSignTick = 0;
		swapDir = -1;
		InitIdleHelp();
		
		InitData();
		
		// Row i sits i cells above the bottom row, so index 8 is placed at (block_sx, block_sy -
		// 90) and index 63 at the top right.
		for(int i=0; i<ROWS_NUM; i++) {
			for (int j=0; j<COLS_NUM; j++) {
				block[i*COLS_NUM+j].SetXY(block_sx+j*BLOCK_WIDTH, block_sy-i*BLOCK_HEIGHT, i*COLS_NUM+j);

				block[i*COLS_NUM+j].InitAll();
			}
		}
		
		PrepareIdle();
		
		itemManager.Init();
		
		// The number of plain kinds is clamped to 5..7 (the upper bound written as BLK_KIND_STONE,
		// which is 7); GetNewBlock and the box breaking use the same clamp.
		int kindMax = GameData.GetNewBlockKindMax();
		if( kindMax < 5 ) kindMax = 5;
		else if( BLK_KIND_STONE < kindMax ) kindMax = BLK_KIND_STONE;
		
		for( int i = 0; i < BLOCK_MAXNUM; i++ )
			block[i].kind = (short)ClbUtil.Rand(kindMax);
		
		// Keeps emptying runs and refilling until the starting board has no three in a line, so
		// the game never opens with a free match.
		SkipNoMatchBlock();
		
		InitCursor();

		
		// Each kind is entered twice; kindMax 5 gives ten entries 0..4, 0..4 and newBlockArrayMax
		// 10.
		for(int i = 0; i < kindMax; i++)
		{
			newBlockArray[i] = (byte)i;						
			newBlockArray[i+kindMax] = (byte)i;
		}
		newBlockArrayMax = kindMax*2;
		// later mission kinds are added once more to the new block pool
		for (int i=0; i<GameMain.gameMission.GetMissionCnt(); i++) {
			int kind = GameMain.gameMission.GetMissionKind(i);
			// Mission ids for block kinds are kind + 1 elsewhere in this file (see
			// CheckBlockItemApply), so kind - 1 turns a mission id back into a block kind; the i >
			// 0 test leaves the first mission out.
			if ( i > 0 ) {
				if(kind<=BLK_KIND_STONE)
				{
					newBlockArray[newBlockArrayMax++] = (byte)(kind-1);					
				}
			}
		}
		
		ClbUtil.MixArray_Byte_NoInit(newBlockArray,0,newBlockArrayMax,2);
		ClbUtil.MixArray_Byte_NoNaver(newBlockArray,0,newBlockArrayMax);
		
		// Each layout entry is a board index, so a back-block list holding 9 marks column 1 of row
		// 1.
		if(blkInitBackCnt > 0 && blkInitBackCnt < 60)
			for(int i = 0; i < blkInitBackCnt; i++)	backBlocks[blkInitBack[i]] = (byte)1;
		
		if(blkInitTrapCnt > 0 && blkInitTrapCnt < 60)
			for(int i = 0; i < blkInitTrapCnt; i++)	block[blkInitTrap[i]].fence = (byte)1;
		
		if(blkInitBoxCnt > 0 && blkInitBoxCnt < 60)
			for(int i = 0; i < blkInitBoxCnt; i++)	block[blkInitBox[i]].kind = BLK_KIND_BOX;
		
		// Stuck cells get the placeholder kind -5: negative, so they never match, while the
		// stickBlocks tests keep them out of falls; InitSetStickBlock then turns the 1 markers
		// into tile numbers.
		if (blkInitFillCnt > 0 && blkInitFillCnt < 60) {
			stickBlockCnt = blkInitFillCnt;

			for(int i = 0; i < blkInitFillCnt; i++)	{
				stickBlocks[blkInitFill[i]] = 1;
				block[blkInitFill[i]].kind = -5;
			}
			InitSetStickBlock();
		}
		
		
		// Gimmick creation counters restart for each level; the intervals and maxima come from
		// SetInitExBlock.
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

	/**
	 * Claims the next TouchDragArea slot and sizes it to the board: x from sx, y from ey, width ex
	 * - sx and height sy - ey.
	 */
	@Override
	public void SetTouch(int idx) {
		TouchDragArea area = TouchScreen.mTouchArea[TouchScreen.touchArea_count++];		
		area.SetTouchDragArea(0, sx, ey, ex-sx, sy-ey, 0, 0, 0, 0);
	}
	
	/**
	 * Drags count only after a tap inside the board has set bTouch.
	 */
	@Override
	public boolean TouchDrag(int ax, int ay) {
		if( bTouch == false ) return false;
		
		return CheckCursorDrag(ax, ay);
	}
	
	@Override
	public boolean TouchClick(int ax, int ay) {
		return CheckCursorTouch(ax, ay);
	}
	
	/**
	 * A release does nothing beyond reporting whether the press had started on the board.
	 */
	@Override
	public boolean TouchRelease(int ax, int ay) {
		if( bTouch == false ) return false;
		return true;
	}

	@Override
	public int GetProcState() {
		return procState;	
	}
	/**
	 * Runs the entry actions of the new state, then records it and resets procState_tick and
	 * procStep. Entering idle while a mission is complete and super mode is off redirects to the
	 * mission-clear state and returns early, because the nested call has already set procState;
	 * once the clear sequence sets superMode to 1, later returns to idle stay idle.
	 */
	@Override
	public void ChangeProcState(int procstate) {	
		switch( procstate )	{
		case PROC_IDLE:
			InitIdleHelp();
			PrepareIdle();			
			if(superMode==0 && GameMain.gameMission.GetCheckMissionSuccess()>0){				
				GameMain.gamePuzzle.ChangeProcState(PROC_MISSION_CLEAR);
				return;
			}
			break;
		case PROC_MISSION_CLEAR:
			procStateBefore = PROC_IDLE;
			Sound.SetEf(6, 0);
			if( Sound.getCurPlayingIndex(12) != 53 )
				Sound.play(53, 0, true, 12 );
			break;
		case PROC_FALL:
			fallCnt = 0;
			fallSaftyTick = 0;
			Sound.SetEf(8, 2);
			break;
		// Entering the no-match shuffle: every block and spare loses its transient state, and
		// plain unfenced blocks look surprised for 200 ticks during the announcement.
		case PROC_NO_MATCH:
			InitIdleHelp();
			for(int i=0; i<BLOCK_MAXNUM; i++) {
				block[i].init();
				spareBlock[i].init();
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

	
	/**
	 * Advances the current process state by one frame: idle watches for a hint, falling and
	 * erasing hand over to each other, the no-match and mission-clear states run timed steps, and
	 * the swap states decide whether a swap stands, fires specials or is undone.
	 */
	@Override
	public void UpdateProcState()
    {
        int grade = 0;
        procState_tick++;

        switch(procState)
        {
        case 0:
            // 게임
            if(GameMain.gameState == 2){
                if(Applet.gameTutorial.tutorial != 0) return;

                // Counts idle frames; at exactly 120 with no hint shown the hint search runs once,
                // and a board without any possible move goes to the shuffle (state 8).
                idleTick++;
                if(idleTick == 120 && idleHelpIndex < 0){
                    int helpIndex = CheckNoMatchesBlock();
                    if(helpIndex >= 0){
                        idleHelpIndex = helpIndex;
                    }
                    else{
                        ChangeProcState(8);
                    }
                }
            }
            break;

        case 5:
            // 블럭 내려오기
            UpdateFallBoard();
            break;

        case 4:
            // 블럭 비워지기
            if(UpdateBlockErase() > 0){
                ChangeProcState(5);
            }
            break;

        // Mission clear: 60 ticks of banner, 20 of hold, then the fly-off drawn in PaintGame step
        // 2; at tick 21 of that step super mode turns on and play resumes in procStateBefore.
        case 9:
            // 슈퍼 모드 시작
            if(procStep == 0){
                if(procState_tick > 60){ procStep = 1; procState_tick = 0; }
            }
            else if(procStep == 1){
                if(procState_tick > 20){ procStep = 2; procState_tick = 0; }
            }
            else if(procStep == 2){
                if(procState_tick == 15){
                    Sound.SetEf(16, 0);
                }
                else if(procState_tick > 20){
                    superMode = 1;
                    ChangeProcState(procStateBefore);
                }
            }
            break;

        // No-match shuffle, steps 0..6: banner (60 ticks), hold (60), shake (20), gather into the
        // centre, mix, spread back out, then a bottom check. UpdateBlocks holds offsets in this
        // state, so only these steps move the blocks.
        case 8:
            // 블럭 섞기
            if(procStep == 0){
                if(procState_tick > 60){ procStep = 1; procState_tick = 0; }
            }
            else if(procStep == 1){
                if(procState_tick > 60){ procStep = 2; procState_tick = 0; }
            }
            else if(procStep == 2){
                if(procState_tick > 20){
                    procStep = 3;
                    procState_tick = 0;
                }
                else{
                    // Shake amplitude grows with time: at tick 16 grade is 16/8 + 2 = 4,
                    // shake_offset 2, and each offset becomes Rand(4) - 2.
                    grade = procState_tick / 8 + 2;

                    int shake_offset = grade >> 1;

                    for(int i = 0; i < 64; i++){
                        if(block[i].kind != 10 && block[i].fence <= 0){
                            block[i].offset_x = ClbUtil.Rand(grade) - shake_offset;
                            block[i].offset_y = ClbUtil.Rand(grade) - shake_offset;
                        }
                    }
                }
            }
            else if(procStep == 3){
                // Gather: each movable block moves toward the board centre along the direction
                // given by NormalVector2D_fast, scaled by grade pixels. grade is the step's tick,
                // so the pull speeds up, but after tick 15 a block within 200 pixels moves a fifth
                // of its distance instead; a block within 10 pixels counts as arrived.
                stVector2 v2 = new stVector2();
                int blockCnt = GetBlockKindSame(10);
                int fenceCnt = GetBlockCntFence(true);
                int count = 0;
                for(int i = 0; i < 64; i++){
                    if(block[i].kind == 10 || block[i].fence > 0) continue;

                    int distance = ClbUtil.Distance2D(block[i].x + block[i].offset_x,
                        block[i].y + block[i].offset_y, board_cx, board_cy);

                    if(distance < 10) count++;

                    grade = procState_tick;
                    if(grade > 15 && distance < 200) grade = distance / 5;

                    v2.x = cons.FIX(board_cx - (block[i].x + block[i].offset_x));
                    v2.y = cons.FIX(board_cy - (block[i].y + block[i].offset_y));

                    ClbMath.NormalVector2D_fast(v2);

                    block[i].offset_x += cons.UNFIX(v2.x * grade);
                    block[i].offset_y += cons.UNFIX(v2.y * grade);
                }
                // All blocks have gathered once the count reaches 64 minus boxes, fenced plain
                // blocks and stuck cells.
                if(count >= 64 - blockCnt - fenceCnt - stickBlockCnt){
                    procStep = 4;
                    procState_tick = 0;
                }
                if(procState_tick == 15){
                    Sound.SetEf(8, 2);
                }
            }
            else if(procStep == 4){
                // Mix after 10 ticks: MixNoMatchesBlock permutes the blocks but keeps every cell's
                // gathered offset, so step 5 shows them flying out to their new cells.
                if(procState_tick == 1){
                    Sound.SetEf(0, 1);
                }
                else if(procState_tick > 10){
                    // 블럭 섞기
                    MixNoMatchesBlock();
                    procStep = 5;
                    procState_tick = 0;
                    for(int i = 0; i < 64; i++){
                        if(block[i].state < 7) block[i].ChangeFace(0, 0);
                    }
                    Sound.SetEf(8, 2);
                }
            }
            else if(procStep == 5){
                // Spread: offsets shrink to four fifths each tick and integer division brings them
                // to zero, e.g. 10, 8, 6, 4, 3, 2, 1, 0.
                stVector2 v2 = new stVector2();
                int blockCnt = GetBlockKindSame(10);
                int fenceCnt = GetBlockCntFence(true);
                int count = 0;
                for(int i = 0; i < 64; i++){
                    if(block[i].kind == 10 || block[i].fence > 0) continue;

                    if(block[i].offset_x == 0 && block[i].offset_y == 0){
                        count++;
                    }
                    else{
                        block[i].offset_x = block[i].offset_x * 4 / 5;
                        block[i].offset_y = block[i].offset_y * 4/5;
                    }
                }
                if(count >= 64 - blockCnt - fenceCnt - stickBlockCnt){
                    procStep = 6;
                    procState_tick = 0;
                }
            }
            else if(procStep == 6){
                // CheckEraseBottom switches to the erase state itself when a stone lies at the
                // bottom; otherwise the shuffle ends in idle.
                if(CheckEraseBottom() == 0) ChangeProcState(0);
            }

            break;

        // Swap back: wait until both blocks have slid home, then return to idle.
        case 3:
            // 보통 스왑 되기
            if(block[swapBlock_1].offset_x == 0 && block[swapBlock_1].offset_y == 0 &&
                    block[swapBlock_2].offset_x == 0 && block[swapBlock_2].offset_y == 0){
                ChangeProcState(0);
            }
            break;

        // Two stones swapped into each other: once their drawn positions are within 40 pixels,
        // both bounce halfway back, enter state 7 and each gets a cross arrow (special 3), and
        // erasing starts without a match search.
        case 1:
            if(block[swapBlock_1].kind == 7 && block[swapBlock_2].kind == 7){

                if(ClbUtil.Distance2D(block[swapBlock_1].x + block[swapBlock_1].offset_x,
                    block[swapBlock_1].y + block[swapBlock_1].offset_y, block[swapBlock_2].x + block[swapBlock_2].offset_x,
                    block[swapBlock_2].y + block[swapBlock_2].offset_y) < 40){
                    block[swapBlock_1].offset_x = -block[swapBlock_1].offset_x / 2;
                    block[swapBlock_1].offset_y = -block[swapBlock_1].offset_y / 2;
                    block[swapBlock_2].offset_x = -block[swapBlock_2].offset_x / 2;
                    block[swapBlock_2].offset_y = -block[swapBlock_2].offset_y / 2;
                    // 폭풍화살표 발동
                    block[swapBlock_1].ChangeState(7);
                    block[swapBlock_2].ChangeState(7);
                    GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow(3, swapBlock_1);
                    GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow(3, swapBlock_2);
                    ChangeProcState(4);
                    InitCursor();
                    Sound.SetEf(50, 0);
                }
            }
            else if(block[swapBlock_1].kind < 7 && block[swapBlock_2].kind < 7 &&
                    block[swapBlock_1].special > 0 && block[swapBlock_1].special < 6 &&
                    block[swapBlock_2].special > 0 && block[swapBlock_2].special < 6){
                // Two plain blocks that both carry a special: each special fires at its own cell
                // through a special arrow, and both blocks lose their specials so they do not fire
                // again later.
                if(ClbUtil.Distance2D(block[swapBlock_1].x + block[swapBlock_1].offset_x,
                    block[swapBlock_1].y + block[swapBlock_1].offset_y, block[swapBlock_2].x + block[swapBlock_2].offset_x,
                    block[swapBlock_2].y + block[swapBlock_2].offset_y) < 40){
                    block[swapBlock_1].offset_x = -block[swapBlock_1].offset_x / 2;
                    block[swapBlock_1].offset_y = -block[swapBlock_1].offset_y / 2;
                    block[swapBlock_2].offset_x = -block[swapBlock_2].offset_x / 2;
                    block[swapBlock_2].offset_y = -block[swapBlock_2].offset_y / 2;
                    GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow(block[swapBlock_1].special,
                        swapBlock_1);
                    GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow(block[swapBlock_2].special,
                        swapBlock_2);
                    block[swapBlock_1].ChangeSpecial(0, 0);
                    block[swapBlock_2].ChangeSpecial(0, 0);
                    ChangeProcState(4);
                    InitCursor();
                    Sound.SetEf(50, 0);
                }
            }
            else{
                // Ordinary swap: once both blocks rest, a match search decides. No match calls
                // SwapBlock again on the same cell and direction, which swaps the pair back, and
                // plays the return in state 3. A match resets the turn's combo and score, starts
                // the turn and erases; ResetBlockChanged keeps the swap by dropping the saved
                // originals.
                if(block[swapBlock_1].offset_x == 0 && block[swapBlock_1].offset_y == 0 &&
                        block[swapBlock_2].offset_x == 0 && block[swapBlock_2].offset_y == 0){
                    if(CheckMatchStart_Drag() == 0){
                        SwapBlock(swapBlock_1, swapDir);
                        ChangeProcState(3);
                    }
                    else{
                        comboCnt = 0;
                        turnScore = 0;
                        GameMain.GoTurnOn();
                        ChangeProcState(4);
                        ResetBlockChanged();
                    }
                }
            }
            break;

        // Item effect running: when ItemManager.Update reports its end, the collected cells go to
        // the erase step. Kinds 20 and 21 aimed at a plain kind also score applyCnt blocks at the
        // base score; kind 24 instead runs a normal match search on the changed board and returns
        // to idle if nothing matches.
        case 7:
            if(itemManager.Update() > 0){
                switch(itemManager.kind){
                case 4:
                case 22:
                case 23:
                    SetMatchBlockApply(checkFall, -10, 1);
                    ChangeProcState(4);
                    break;

                case 20:
                case 21:
                    SetMatchBlockApply(checkFall, -10, 1);
                    ChangeProcState(4);
                    if(itemManager.param >= 0 && itemManager.param < 7){
                        int score = itemManager.applyCnt * GameData.GetBlockBaseScore();
                        GameMain.gameMission.AddScore(score);
                        GameMain.gameEvent.Set(0, 5, GetPosX_BlockIndex(itemManager.blockIndex), GetPosY_BlockIndex(itemManager.blockIndex) - 30,
                                score, 0, 0, 0, 0);
                    }
                    break;

                case 24:
                    if(CheckMatchStart_Drag() > 0){      // 콤보 데이터 리셋
                        comboCnt = 0;
                        turnScore = 0;
                        ChangeProcState(4);
                        ResetBlockChanged();
                    }
                    else{
                        if(procState == 7) ChangeProcState(0);
                    }
                    break;
                }
            }
            break;
        }
    }
	
	/**
	 * Clears all per-game board data and counters; the SetInit* layout arrays are left alone so
	 * InitSetting can apply them afterwards.
	 */
	public void InitData()
	{
		// 뒤의 블럭 초기화
		ClbUtil.memset(backBlocks, 0, 0, backBlocks.length);
		// 붙어있는 블럭 초기화
		ClbUtil.memset(stickBlocks, 0, 0, stickBlocks.length);
		// 동시에 터지는 개수 초기화
		ClbUtil.memset(strikeBlocks, 0, 0, strikeBlocks.length);
		// 판의 각 열의 떠 있는 블럭 개수 초기화
		ClbUtil.memset(floatBlockLineCnt, 0, 0, floatBlockLineCnt.length);
		// 각 블럭의 붙어있는 방향		
		ClbUtil.memset(stickDir, 0, 0, 64);
		// 각 블럭의 붙은 방향(동시상태-방해물)
		ClbUtil.memset(stickBlockCorner, 0, 0, 64);
		
		comboCnt = 0;
		turnScore = 0;
		maxComboCnt = 0;
		
		superMode = 0;
		
		ChangeChainState(0);
		
		// 클릭한 상자
		clickBox = 0;
		
		SetNewBlockCnt(0);
		// 뒤의 장애물 초기화
		SetDeleteBackBlockCnt(0);
		
		// 초반 블럭 초기화
		InitBlockAll();
		
		// 드래그 매치 체크 블럭 초기화
		checkDrag.EndCheck();
	}
	
	/**
	 * Stores gimmick intervals and maxima for GetNewBlock and CheckFloatBlock; an interval of 0
	 * switches that gimmick off, because both check blkEx_* > 0 first.
	 */
	public void SetInitExBlock(int trap, int stone, int box, int max_trap, int max_stone, int max_box)
	{
		blkEx_trap = trap;
		blkEx_stone = stone;
		blkEx_box = box;
		blkExMax_trap = max_trap;
		blkExMax_stone = max_stone;
		blkExMax_box = max_box;
	}
	
	/**
	 * The SetInit*Block methods keep a reference to the caller's array, so its contents must stay
	 * unchanged until InitSetting has read them.
	 */
	public void SetInitBackBlock(int cnt, int[] blk)
	{
		blkInitBackCnt = cnt;
		blkInitBack = blk;
	}
	
	public void SetInitTrapBlock(int cnt, int[] blk)
	{
		blkInitTrapCnt = cnt;
		blkInitTrap = blk;
	}
	
	public void SetInitBoxBlock(int cnt, int[] blk)
	{
		blkInitBoxCnt = cnt;
		blkInitBox = blk;
	}
	
	public void SetInitFillBlock(int cnt, int[] blk)
	{
		blkInitFillCnt = cnt;
		blkInitFill = blk;
	}

	/**
	 * Two passes over the stuck cells. The first records which of the four neighbours are also
	 * stuck and, for each pair of stuck neighbours meeting at a corner, whether the diagonal cell
	 * between them is free; those corner bits go to stickBlockCorner for DrawBoard. The second
	 * picks a border tile per cell from its mask and its position at the board edge.
	 */
	public void InitSetStickBlock() {
		int i, tx, ty;

		// Mark neighbouring stick blocks (1: next row, 2: left, 4: previous row, 8: right)
		// and flag corners whose diagonal cell is empty.
		for (i = 0; i < 64; i++) {
			if (stickBlocks[i] == 0)
				continue;

			tx = i & 0x07;
			ty = i >> 3;
			if (tx > 0) {
				if (stickBlocks[i - 1] != 0)
					stickDir[i] |= 0x02;
			}
			if (tx < 7) {
				if (stickBlocks[i + 1] != 0)
					stickDir[i] |= 0x08;
			}
			if (ty > 0) {
				if (stickBlocks[i - 8] != 0)
					stickDir[i] |= 0x04;
			}
			if (ty < 7) {
				if (stickBlocks[i + 8] != 0)
					stickDir[i] |= 0x01;
			}

			// Inner-corner tests: bits 1 and 2 mean the cells at +8 (drawn above) and -1 (left)
			// are stuck, and a free diagonal at +8-1 sets corner bit 0x02. The other three tests
			// cover the remaining corners; the two bits already guarantee the diagonal lies on the
			// board.
			if ((stickDir[i] & 3) == 3) {
				if (stickBlocks[(i + 8 - 1)] == 0) {
					stickBlockCorner[i] |= 0x02;
				}
			}
			if ((stickDir[i] & 9) == 9) {
				if (stickBlocks[(i + 8 + 1)] == 0) {
					stickBlockCorner[i] |= 0x80;
				}
			}
			if ((stickDir[i] & 6) == 6) {
				if (stickBlocks[(i - 8 - 1)] == 0) {
					stickBlockCorner[i] |= 0x08;
				}
			}
			if ((stickDir[i] & 12) == 12) {
				if (stickBlocks[(i - 8 + 1)] == 0) {
					stickBlockCorner[i] |= 0x20;
				}
			}
		}

		// Choose the tile of each stick block from its neighbour mask; the stored value is tile + 1.
		for (i = 0; i < 64; i++) {
			if (stickBlocks[i] == 0)
				continue;

			// Tile choice by mask; e.g. an isolated stuck cell (mask 0) at index 0 gets tile 2,
			// while one away from every edge gets tile 15. Because every stored value becomes tile
			// + 1, a neighbour already processed is never 0, so the == 0 tests in this pass still
			// mean a free cell.
			switch (stickDir[i]) {
			case 0:
				if (i == 0)
					stickBlocks[i] = 2;
				else if (i == 7)
					stickBlocks[i] = 0;
				else if (i == 56)
					stickBlocks[i] = 8;
				else if (i == 63)
					stickBlocks[i] = 6;
				else if (i < 8)
					stickBlocks[i] = 9;
				else if (i > 56)
					stickBlocks[i] = 11;
				else {
					tx = i & 0x07;
					if (tx == 0)
						stickBlocks[i] = 14;
					else if (tx == 7)
						stickBlocks[i] = 12;
					else
						stickBlocks[i] = 15;
				}
				break;
			case 1:

				if (i == 0)
					stickBlocks[i] = 5;
				else if ((i & 0x07) == 0)
					stickBlocks[i] = 8;
				else if (i == 7)
					stickBlocks[i] = 3;
				else if ((i & 0x07) == 7)
					stickBlocks[i] = 6;
				else {
					ty = i >> 3;
					if (ty == 0)
						stickBlocks[i] = 10;
					else
						stickBlocks[i] = 11;
				}
				break;
			case 2:
				if (i == 7)
					stickBlocks[i] = 1;
				else if (i < 7)
					stickBlocks[i] = 2;
				else if (i == 63)
					stickBlocks[i] = 7;
				else if (i > 56)
					stickBlocks[i] = 8;
				else {
					tx = i & 0x07;
					if (tx == 7)
						stickBlocks[i] = 13;
					else
						stickBlocks[i] = 14;
				}
				break;
			case 3:
				if (i == 7) {
					if (stickBlocks[(i + 8 - 1)] == 0)
						stickBlocks[i] = 17;
					else
						stickBlocks[i] = 4;
				} else if ((i & 0x07) == 7) {
					stickBlocks[i] = 7;
				} else if (i < 7) {
					stickBlocks[i] = 5;
				} else {
					stickBlocks[i] = 8;
				}
				break;
			case 4:
				if (i == 63)
					stickBlocks[i] = 0;
				else if ((i & 0x07) == 0)
					stickBlocks[i] = 2;
				else if (i == 7)
					stickBlocks[i] = 5;
				else if ((i & 0x07) == 7)
					stickBlocks[i] = 0;
				else {
					ty = i >> 3;
					if (ty == 7)
						stickBlocks[i] = 10;
					else
						stickBlocks[i] = 9;
				}
				break;
			case 5:
				tx = i & 0x07;
				if (tx == 0)
					stickBlocks[i] = 5;
				else if (tx == 7)
					stickBlocks[i] = 3;
				else
					stickBlocks[i] = 10;
				break;
			case 6:
				if (i == 63) {
					if (stickBlocks[(i - 8 - 1)] == 0)
						stickBlocks[i] = 19;
					else
						stickBlocks[i] = 4;
				} else if ((i & 0x07) == 7)
					stickBlocks[i] = 1;
				else if (i > 56)
					stickBlocks[i] = 5;
				else {
					stickBlocks[i] = 2;
				}
				break;
			case 7:
				tx = i & 0x07;
				if (tx == 7) {
					if ((stickBlocks[(i + 7)] == 0) && (stickBlocks[(i - 8 - 1)] == 0))
						stickBlocks[i] = 22;
					else if (stickBlocks[(i + 7)] == 0)
						stickBlocks[i] = 17;
					else if (stickBlocks[(i - 8 - 1)] == 0)
						stickBlocks[i] = 19;
					else
						stickBlocks[i] = 4;
				} else {
					stickBlocks[i] = 5;
				}
				break;
			case 8:
				if (i == 0)
					stickBlocks[i] = 1;
				else if (i < 8)
					stickBlocks[i] = 0;
				else if (i == 56)
					stickBlocks[i] = 7;
				else if (i > 56)
					stickBlocks[i] = 6;
				else {
					tx = i & 0x07;
					if (tx == 0)
						stickBlocks[i] = 13;
					else
						stickBlocks[i] = 12;
				}
				break;
			case 9:
				if (i == 0) {
					if (stickBlocks[(i + 8 + 1)] == 0)
						stickBlocks[i] = 16;
					else
						stickBlocks[i] = 4;
				} else {
					tx = i & 0x07;
					if (tx == 0)
						stickBlocks[i] = 7;
					else if (i < 7)
						stickBlocks[i] = 3;
					else
						stickBlocks[i] = 6;
				}

				break;
			case 10:
				if (i < 8)
					stickBlocks[i] = 1;
				else if (i > 56)
					stickBlocks[i] = 7;
				else
					stickBlocks[i] = 13;
				break;
			case 11:
				if (i < 8) {
					if ((stickBlocks[(i + 7)] == 0) && (stickBlocks[(i + 9)] == 0))
						stickBlocks[i] = 20;
					else if (stickBlocks[(i + 7)] == 0)
						stickBlocks[i] = 17;
					else if (stickBlocks[(i + 9)] == 0)
						stickBlocks[i] = 16;
					else
						stickBlocks[i] = 4;
				} else {
					stickBlocks[i] = 7;
				}
				break;
			case 12:
				if (i == 56) {
					if (stickBlocks[(i - 7)] == 0)
						stickBlocks[i] = 18;
					else
						stickBlocks[i] = 4;
				} else if ((i & 0x07) == 0)
					stickBlocks[i] = 1;
				else if (i > 56)
					stickBlocks[i] = 3;
				else {
					stickBlocks[i] = 0;
				}
				break;
			case 13:
				tx = i & 0x07;
				if (tx == 0) {
					if ((stickBlocks[(i + 9)] == 0) && (stickBlocks[(i - 7)] == 0))
						stickBlocks[i] = 23;
					else if (stickBlocks[(i + 9)] == 0)
						stickBlocks[i] = 16;
					else if (stickBlocks[(i - 7)] == 0)
						stickBlocks[i] = 18;
					else
						stickBlocks[i] = 4;
				} else {
					stickBlocks[i] = 3;
				}
				break;
			case 14:
				if (i > 56) {
					if ((stickBlocks[(i - 9)] == 0) && (stickBlocks[(i - 7)] == 0))
						stickBlocks[i] = 21;
					else if (stickBlocks[(i - 9)] == 0)
						stickBlocks[i] = 19;
					else if (stickBlocks[(i - 7)] == 0)
						stickBlocks[i] = 18;
					else
						stickBlocks[i] = 4;
				} else {
					stickBlocks[i] = 1;
				}
				break;
			// Fully surrounded cell: tx gathers its free diagonals with the same bits as
			// stickBlockCorner (0x02, 0x80, 0x08, 0x20), and single corners or the listed pairs
			// map to corner tiles; no free diagonal, or any other combination, gives tile 4.
			case 15:
				tx = 0;
				if (i >= 8) {
					ty = i & 0x07;
					if (ty > 0) {
						if (stickBlocks[(i - 8 - 1)] == 0)
							tx |= 0x08;
					}
					if (ty < 7) {
						if (stickBlocks[(i - 8 + 1)] == 0)
							tx |= 0x20;
					}
				}
				if (i < 64 - 8) {
					ty = i & 0x07;
					if (ty > 0) {
						if (stickBlocks[(i + 8 - 1)] == 0)
							tx |= 0x02;
					}
					if (ty < 7) {
						if (stickBlocks[(i + 8 + 1)] == 0)
							tx |= 0x80;
					}
				}
				if (tx == 0)
					stickBlocks[i] = 4;
				else if (tx == 0xa0)
					stickBlocks[i] = 23;
				else if (tx == 0x0a)
					stickBlocks[i] = 22;
				else if (tx == 0x28)
					stickBlocks[i] = 21;
				else if (tx == 0x82)
					stickBlocks[i] = 20;
				else if (tx == 0x08)
					stickBlocks[i] = 19;
				else if (tx == 0x20)
					stickBlocks[i] = 18;
				else if (tx == 0x02)
					stickBlocks[i] = 17;
				else if (tx == 0x80)
					stickBlocks[i] = 16;
				else {
					stickBlocks[i] = 4;
				}
				break;
			}
			// Stores tile + 1 so that 0 keeps meaning not stuck; DrawBoard subtracts one again
			// when choosing the frame.
			stickBlocks[i]++;
		}
	}

	/**
	 * Handles a tap, accepted only in idle or item-ready state. The touch point becomes a column
	 * and a row counted up from the bottom edge: with sy 1160, a tap at y 1000 is row (1160 -
	 * 1000) / 90 = 1. In item-ready state only the item's targets are managed; otherwise flowers
	 * and jewels are collected, and blocks are selected, deselected or swapped with the selected
	 * neighbour.
	 */
	public boolean CheckCursorTouch(int tx, int ty) {
		int i, j, idx, side;
		if (procState != 0 && procState != 6)
			return false;

		// Anything outside the board rectangle clears bTouch, which also keeps TouchDrag from
		// acting on the drag that follows.
		bTouch = true;
		if (tx < sx)
			bTouch = false;
		else if (tx > ex)
			bTouch = false;
		else if (ty > sy)
			bTouch = false;
		else if (ty < ey)
			bTouch = false;

		i = (tx - sx) / 90;
		j = (sy - ty) / 90;
		if (i < 0 || i >= 8)
			bTouch = false;
		if (j < 0 || j >= 8)
			bTouch = false;
		if (!bTouch)
			return false;

		InitIdleHelp();
		idx = j * 8 + i;
		// Item targeting: each item id refuses its own set of cells (stuck cells, flowers, jewels,
		// boxes or blocks being removed). Item 1 needs two cells: the first tap sets the cursor, a
		// different second tap sets gameItem.changeCursor and lifts that block, tapping it again
		// clears it, and tapping the cursor deselects.
		if (procState == 6) {
			int selected = Applet.gameItem.GetCurSelect();
			switch (selected) {
			case 0:
				if ((stickBlocks[idx] != 0) || (block[idx].kind == 9)
						|| (block[idx].kind == 8) || (block[idx].state >= 5))
					break;
				CursorSelect(i, j);
				lastRelaseCursor = idx;
				break;
			case 1:
				if ((stickBlocks[idx] != 0) || (block[idx].kind == 10) || (block[idx].state >= 5))
					break;
				if (idx == cursor)
					CursorSelect(-1, -1);
				else if (idx == Applet.gameItem.changeCursor) {
					if (Applet.gameItem.changeCursor >= 0) {
						if (block[Applet.gameItem.changeCursor].kind >= 0 && block[Applet.gameItem.changeCursor].kind < 7)
							block[Applet.gameItem.changeCursor].ChangeFace(0, 0);
					}
					Applet.gameItem.changeCursor = -1;
					Sound.SetEf(7, 3);
				} else {
					if (cursor < 0) {
						CursorSelect(i, j);
						lastRelaseCursor = idx;
					} else {
						if (Applet.gameItem.changeCursor < 0) {
							Applet.gameItem.changeCursor = idx;
							if (block[Applet.gameItem.changeCursor].kind >= 0 && block[Applet.gameItem.changeCursor].kind < 7) {
								block[Applet.gameItem.changeCursor].ChangeFace(4, 300);
								block[Applet.gameItem.changeCursor].offset_y -= 20;
							}
							Sound.SetEf(1, 2);
						}
					}
				}
				break;
			case 2:
			case 3:
				if ((stickBlocks[idx] != 0) || (block[idx].kind == 9) || (block[idx].kind == 8)
						|| (block[idx].kind == 10) || (block[idx].state >= 5))
					break;
				CursorSelect(i, j);
				lastRelaseCursor = idx;
				break;
			}
			return true;
		}

		// Blocks that cannot move (empty, box, fenced, stuck or being removed) cannot be selected
		// in play.
		if (!CheckBlockMove(idx, true)) {
			bTouch = false;
			return false;
		}

		cursor_before_x = cursor_x;
		cursor_before_y = cursor_y;

		// Flowers and jewels are collected by a tap: they start breaking (state 6), their back
		// block is cleared and the board goes straight to falling.
		if ((block[idx].kind == 9) || (block[idx].kind == 8)) {
			block[idx].ChangeState(6);
			Sound.SetEf(1, 3);

			SetBackBlockChange(idx, 0);
			lastRelaseCursor = idx;
			bTouch = false;
			InitCursor();
			ChangeProcState(5);

			return true;
		}

		if (cursor_x < 0 || cursor_y < 0) {
			CursorSelect(i, j);
			Sound.SetEf(1, 2);
			return true;
		}
		if ((cursor_x == i) && (cursor_y == j)) {
			CursorSelect(-1, -1);
			Sound.SetEf(2, 2);
			return false;
		}

		// Direction from the selected cell to the tapped one, in SwapBlock codes: the row below is
		// 2 (index - 8), the row above 0 (index + 8), left 1 and right 3; a cell that is not a
		// direct neighbour becomes the new selection instead.
		side = -1;

		if (i == cursor_x) {
			if (cursor_y > 0 && j == (cursor_y - 1))
				side = 2;
			else if (cursor_y < 7 && j == (cursor_y + 1))
				side = 0;
		} else if (j == cursor_y) {
			if (cursor_x > 0 && i == (cursor_x - 1))
				side = 1;
			else if (cursor_x < 7 && i == (cursor_x + 1))
				side = 3;
		}
		if (side >= 0) {
			SwapNeighbor(side);
			lastRelaseCursor = idx;
			Sound.SetEf(8, 1);
		} else {
			CursorSelect(i, j);
			return false;
		}

		return true;
	}

	/**
	 * Turns a drag longer than 10 pixels from the selected block into a swap. Only four 60 degree
	 * windows count: 60..120 maps to direction 0, 240..300 to 2, 150..210 to 1, and above 330 or
	 * below 30 to 3; an angle such as 45 does nothing. The touch is then cleared so one drag swaps
	 * once.
	 */
	public boolean CheckCursorDrag(int tx, int ty) {
		int idx;
		int side = -1;

		if (procState != 0)
			return false;

		if (!TouchScreen.bTouch)
			return false;

		if (cursor_x < 0 || cursor_y < 0)
			return false;

		if (TouchScreen.dragLength <= 10)
			return false;

		if (TouchScreen.dragAngle > 60 && TouchScreen.dragAngle < 120) {
			side = 0;
		} else if (TouchScreen.dragAngle > 240 && TouchScreen.dragAngle < 300) {
			side = 2;
		} else if (TouchScreen.dragAngle > 150 && TouchScreen.dragAngle < 210) {
			side = 1;
		} else if (TouchScreen.dragAngle > 330 || TouchScreen.dragAngle < 30) {
			side = 3;
		}

		if (side >= 0) {
			idx = SwapNeighbor(side);
			if (idx >= 0)
				lastRelaseCursor = idx;
			TouchScreen.bTouch = false;
			Applet.KeyPressReset();
			Sound.SetEf(8, 1);
			return true;
		}

		return false;
	}

	/**
	 * Per-frame order: block animations first, then flash effects, then the state machine, so its
	 * decisions read blocks already advanced this frame.
	 */
	public void UpdateGame() {
		if (dragSignTick > 0)
			dragSignTick--;

		cursorTick++;

		UpdateBlocks();
		UpdateMatchBlocks();

		UpdateProcState();
	}

	/**
	 * Setting state 0 also clears chainCnt, ending the cascade count.
	 */
	public void ChangeChainState(int newState) {
		chainState = newState;
		chainStateTick = 0;
		if (newState == 0)
			chainCnt = 0;
	}

	/**
	 * Both entry points scan the whole board; the fall-over variant also breaks flowers and jewels
	 * resting at the bottom and counts them as matches.
	 */
	public int CheckMatchStart_Drag() {
		return FindBlockMatches_Draged();
	}

	public int CheckMatchStart_FallOver() {
		return FindBlockMatches_All();
	}

	/**
	 * Copy moves only block content, not x, y or blockIndex, so the two cells trade blocks while
	 * keeping their screen positions.
	 */
	public void Exchange2Blocks(PuzzleBlk b1, PuzzleBlk b2) {
		tempBlock.Copy(b1);
		b1.Copy(b2);
		b2.Copy(tempBlock);
	}

	/**
	 * In the no-match state blocks are held: offsets and bounces do not decay, leaving the shuffle
	 * steps in control of positions.
	 */
	public void UpdateBlocks() {
		int i;

		if (procState == 8) {
			for (i = 0; i < 64; i++) {
				block[i].Update(true);
			}
		} else {
			for (i = 0; i < 64; i++) {
				block[i].Update(false);
			}
		}

	}

	/**
	 * Pixel-to-cell conversions clamp to 0..7, so a point left of the board gives column 0 and a
	 * block still above the board maps to row 7.
	 */
	public int GetX_BlockIndex(int tx) {
		int temp;

		temp = (tx - sx) / 90;
		if (temp < 0)
			temp = 0;
		if (temp > 7)
			temp = 7;

		return temp;
	}

	public int GetY_BlockIndex(int ty) {
		int temp;
		temp = (sy - ty) / 90;
		if (temp < 0)
			temp = 0;
		if (temp > 7)
			temp = 7;
		return temp;
	}

	/**
	 * Cell centres from an index: column index % 8 gives x, and row index / 8 gives y, which
	 * decreases as the row number grows.
	 */
	public int GetPosX_BlockIndex(int index) {
		return block_sx + (index % 8) * 90;
	}

	public int GetPosX_BlockIndex_x(int tx) {
		return block_sx + tx * 90;
	}

	public int GetPosY_BlockIndex(int index) {
		return block_sy - (index / 8) * 90;
	}

	public int GetPosY_BlockIndex_y(int y) {
		return block_sy-y*90;
	}
	/**
	 * Returns the first row at or above y whose cell is empty, not selected and not stuck, or 8 if
	 * there is none; from row 0 this is the height of the settled stack, with an empty selected
	 * cell counted as filled.
	 */
	public int GetStackBlockCntByLine(int x, int y) {
		int idx;
		while (y<8) {
			idx = y*8+x;
			if ((block[idx].kind<0) && (idx!=cursor) && stickBlocks[idx]==0) {
				break;
			}
			y++;
		}
		return y;
	}

	/**
	 * From row y downward, skips empty free cells and returns the row above the first filled or
	 * stuck cell, which is where a falling block lands; an empty column down to row 0 gives 0.
	 */
	public int GetStackBlockCntByLineTop(int x, int y) {
		int idx;
		while (y>=0) {
			idx = y*8+x;
			if (block[idx].kind>=0 || stickBlocks[idx]!=0) {
				break;
			}
			y--;
		}
		return (y+1);
	}

	/**
	 * Counts stuck cells from row y upward; falling blocks skip these rows.
	 */
	public int GetBottomOverStickCntByLine(int x, int y) {
		int cnt = 0;
		while (y<8) {
			if (stickBlocks[y*8+x]!=0) {
				cnt++;
			}
			y++;
		}
		return cnt;
	}

	/**
	 * Returns the cell index at pixel y in column x, or -1 when that cell is empty and free.
	 */
	public int CheckFallDownMoveArea(int x, int y){
		int index = GetY_BlockIndex(y)*8+x;
		if(block[index].kind<0&&stickBlocks[index]==0) return -1;
		return index;
	}


	/**
	 * Like GetStackBlockCntByLineTop but starting from a pixel y; for a block still above the
	 * board the start row clamps to 7, so it lands on top of the column's stack.
	 */
	public int GetStackBlockUnderByLine(int x, int y) {
		y = GetY_BlockIndex(y);
		int idx;
		while (y>=0) {
			idx = y*8+x;
			if (block[idx].kind>=0 || stickBlocks[idx]!=0) {
				break;
			}
			y--;
		}

		return (y+1);
	}

	/**
	 * Returns 1 once every erase effect has finished (see MatchedBlockManager.Update).
	 */
	public int UpdateBlockErase(){
		return matchBlockManager.Update();
	}



	/**
	 * One frame of the fall state. CheckFloatBlock lifts blocks above holes and spawns new ones,
	 * UpdateFloatBlock moves them down, and once the board is full and settled, or has stayed
	 * still for a safety period, matches are searched again: a match continues the chain in the
	 * erase state, otherwise the turn ends in idle, or in the shuffle when no move exists.
	 */
	public void UpdateFallBoard(){
		int fallCnt = this.CheckFloatBlock();

		// Any lift or spawn starts a chain; the local fallCnt here is the count just lifted, not
		// the field of the same name that UpdateFloatBlock counts up.
		if(chainState==0&&fallCnt>0){
			this.ChangeChainState(1);
			chainCnt =0;
		}
		this.UpdateFloatBlock();
		// While chaining, blocks that have been disappearing for more than 5 ticks do not hold up
		// the end of the fall.
		if(chainState == 1){
			int noSelectCnt = this.GetBlockKindSame(-1);
			int noZeroCnt = this.GetBlockOffsetNotZeroCnt();
			boolean normalAll = this.CheckAllBlockStateNormalOrDisappearInTick(5);
			// fallSaftyTick counts consecutive frames with nothing lifted, no offsets and no block
			// being removed; past 30 such frames the fall ends even if some cell is still empty.
			if(fallCnt>0){
				fallSaftyTick = 0;
			}

			if(noZeroCnt==0&&normalAll){
				fallSaftyTick++;
			}
			if((noSelectCnt==0&&noZeroCnt==0&&normalAll)
					//落下のない状態が一定時間続いたら抜ける
					||(noZeroCnt==0&&normalAll&&fallSaftyTick>30)
					){
				// Column float counts and dis_param are reset so the next fall starts from empty
				// lists.
				ClbUtil.memset(floatBlockLineCnt, 0, 0, floatBlockLineCnt.length);
				for(int i = 0;i<64;i++){
					block[i].dis_param =0;
				}
				// FallStateFinish removes blocks that came to rest on stuck cells before the new
				// match search sees them.
				this.FallStateFinish();


				if(this.CheckMatchStart_FallOver()!=0){
					this.chainCnt++;
					this.ChangeProcState(4);
				}
				else{
					noSelectCnt = this.GetBlockKindSame(-1);
					normalAll = this.CheckAllBlockNormalState();
					if((noSelectCnt==0&&normalAll)
							//落下のない状態が一定時間続いたら抜ける
							||(normalAll&&fallSaftyTick>20)
					)
					{

						// No match after the fall: without any possible move the board is
						// shuffled, otherwise the turn ends in idle; both paths end the chain,
						// clear pending extra blocks and reset combo and turn score.
						if(this.CheckNoMatchesBlock()<0){
							this.InitChainEnd();

							this.ChangeProcState(8);
							this.comboCnt =0;
							this.turnScore =0;
						}
						else{
							this.InitChainEnd();

							this.ChangeProcState(0);
							this.comboCnt =0;
							this.turnScore =0;

						}

					}
				}

			}
		}
		else{
			int noSelectCnt = this.GetBlockKindSame(-1);
			int noZeroCnt = this.GetBlockOffsetNotZeroCnt();
			boolean normalAll = this.CheckAllBlockNormalState();
			if(fallCnt>0){
				fallSaftyTick = 0;
			}

			if(noZeroCnt==0&&normalAll){
				fallSaftyTick++;
			}
			if((noSelectCnt==0&&noZeroCnt==0&&normalAll)
					//落下のない状態が一定時間続いたら抜ける
					||(noZeroCnt==0&&normalAll&&fallSaftyTick>30)
					){

				this.FallStateFinish();


				if(this.CheckMatchStart_FallOver()!=0){
					this.chainCnt++;
					this.ChangeProcState(4);
				}
				else{
					noSelectCnt = this.GetBlockKindSame(-1);
					normalAll = this.CheckAllBlockNormalState();
					if(noSelectCnt==0&&normalAll)
					{

						if(this.CheckNoMatchesBlock()<0){
							this.InitChainEnd();

							this.ChangeProcState(8);
							this.comboCnt =0;
							this.turnScore =0;
						}
						else{
							this.InitChainEnd();

							this.ChangeProcState(0);
							this.comboCnt =0;
							this.turnScore =0;

						}

					}
				}

			}
		}
		// A selected block that is being removed or reset loses the selection and the touch.
		if(this.cursor>=0&&(block[this.cursor].state>=5||block[this.cursor].state==4)){
			bTouch =false;
			this.InitCursor();
		}

	}

	/**
	 * Per column, finds the lowest hole and, when settled blocks plus stuck cells plus blocks
	 * already falling leave room, lifts every block above the hole into floatBlockLine together
	 * with any extra block pending in newExBlock, then spawns new blocks above the board to refill
	 * the column. Returns the number of blocks lifted or spawned.
	 */
	public int CheckFloatBlock(){
		int cntSum = 0;
		for (int x = 0; x < 8; x++) {
			int top = this.GetStackBlockCntByLine(x, 0);
			int bottom = this.GetBottomOverStickCntByLine(x, top);

			//総カウントが縦サイズになってないなら落下があるということ
			if(top+bottom+floatBlockLineCnt[x]<8){
				int cnt_throw =0;
				for (int y = top;y <8; y++) {
					int idx = y*8+x;
					try {
						if(idx<64){
							if (block[idx].kind>=0 && floatBlockLineCnt[x]<floatBlockLine[x].length) {
								floatBlockLine[x][floatBlockLineCnt[x]].Set(block[idx]);
								floatBlockLineCnt[x]++;
								block[idx].ChangeBlockDirect(-1,0,0);
								cntSum++;
								cnt_throw++;
							}
							if(newExBlock[idx]>=7&&floatBlockLineCnt[x]<floatBlockLine[x].length){
								floatBlockLine[x][floatBlockLineCnt[x]].Set(newExBlock[idx], block[idx].x, block[idx].y,0,0,0,0,newExBlockParam[idx]);
								newExBlock[idx]=0;
								newExBlockParam[idx]=0;
								floatBlockLineCnt[x]++;
								cntSum++;
								cnt_throw++;
							}
						}
					}
					catch(Exception e){

					}
				}
				// New blocks fill what is left: with top 3, one stuck cell above and two blocks
				// lifted, blank is 8 - 3 - 1 - 2 = 2. A selected cell in this column above the
				// hole takes one slot off.
				int blank = 8-top-bottom-floatBlockLineCnt[x];
				if(cursor_x==x&&cursor_y>top)blank--;

				for(int y = 0;y<blank;y++){
					try {
						int flag = 0;
						int kind;
						// Outside a tutorial CheckSceneEnemyInGame may override the kind: 0 gives
						// a box, 1 a plain block with flag 1, which becomes its fence, 2 a stone,
						// and a negative result draws a normal block again through GetNewBlock.
						if(Applet.gameTutorial.tutorial==0){
							kind = this.GetNewBlock();
							int enemyType = GameMain.sceneControl.CheckSceneEnemyInGame();
							switch(enemyType){
								case 0:
									kind = 10;
									break;
								case 1:
									kind = this.GetNewBlock();
									if(kind>=7)kind = ClbUtil.Rand(5);
									flag = 1;
									break;
								case 2:
									kind = 7;
									break;
								default:
									if(enemyType<0)kind = this.GetNewBlock();
									break;
							}
						}
						else{
							kind = Applet.gameTutorial.GetNewBlockByLine(x);
						}
						// Trap counter, like the stone and box counters in GetNewBlock: a trap
						// enemy is created when the new-block count has advanced by blkEx_trap
						// since the last one, at most blkExMax_trap times and only for plain
						// spawns.
						if(blkEx_trap>0){
							if(blkExCnt_trap<blkExMax_trap&&kind<7){
								int blkExCnt = this.GetNewBlockCnt();
								if(blkExCnt-this.blkExStack_trap>=this.blkEx_trap){
									/** カウンター加算 */
									blkExCnt_trap++;
									this.blkExStack_trap = blkExCnt;
									GameMain.sceneControl.SceneEnemyCreate(1);
								}
							}
						}


						if (floatBlockLineCnt[x]<floatBlockLine[x].length){
							// Spawned blocks start stacked above the board: the first at block_sy
							// - 720, one cell above the top row, each further one 90 pixels
							// higher, all at the column's x.
							floatBlockLine[x][floatBlockLineCnt[x]].Set(kind,block[x].x, this.block_sy-720-y*90, 0,flag,0,0,0);

							floatBlockLineCnt[x]++;

							cntSum++;
							cnt_throw++;
						}

					} catch (Exception e) {

					}
				}
				// Sorting keeps the lowest block first, which UpdateFloatBlock relies on because
				// it derives each block's target from its list position.
				if(cnt_throw>0)this.SortFloatBlockLineByPosY(x);
			}
		}
		return cntSum;
	}

	/**
	 * Moves each falling block toward its landing cell. The y-th block in the list aims y cells
	 * higher and moves half the remaining distance per frame, at least 22 pixels, pulling back
	 * half of any overshoot; e.g. from 300 toward 500: 400, 450, 475, 497, then 519 pulled back to
	 * 510, and it lands on the next frame.
	 */
	public void UpdateFloatBlock(){
		for(int x = 0; x < 8; x++){
			if(floatBlockLineCnt[x]>0){
				try {
					int y = 0;
					while(y<floatBlockLineCnt[x]){
						int yy = this.GetStackBlockUnderByLine(x, floatBlockLine[x][y].y);
						int dstPosY = this.GetPosY_BlockIndex_y(yy);
						if(floatBlockLine[x][y].y<dstPosY){
							int moveOffsety = (dstPosY-y*90-floatBlockLine[x][y].y)/2;
							if(moveOffsety<22)moveOffsety=22;
							floatBlockLine[x][y].y += moveOffsety;
							if(floatBlockLine[x][y].y>dstPosY){
								floatBlockLine[x][y].y -= (floatBlockLine[x][y].y-dstPosY)/2;
							}
						}
						else{
							// Landing: the block enters the board cell, keeps half its pixel
							// distance as offset so it settles visually, bounces and looks
							// surprised for 5 ticks. Removing it shifts the rest of the list down,
							// and y steps back so the shifted block is handled in this same pass.
							int idx =  yy*8+x;
							if(idx<64){
								block[idx].ChangeBlockDirect(floatBlockLine[x][y]);
								block[idx].offset_x=(floatBlockLine[x][y].x-block[idx].x)/2;
								block[idx].offset_y=(floatBlockLine[x][y].y-block[idx].y)/2;
								this.block[idx].bouce_y = 10;
								this.block[idx].ChangeFace(1,5);
								floatBlockLineCnt[x]--;
								if(y<floatBlockLineCnt[x]){
									for(int i =y;i<floatBlockLineCnt[x];i++){
										floatBlockLine[x][i].Copy(floatBlockLine[x][i+1]);
									}
									y--;
								}
								// Only the first landing of a fall plays the sound.
								this.fallCnt++;
								if(this.fallCnt==1)Sound.SetEf(7, 0);
							}
						}
						y++;
					}
				} catch (Exception e) {

				}
			}
		}

	}

	/**
	 * Bubble sort on y with the largest y (lowest on screen) first; it stops after a pass without
	 * swaps. Returns true if anything moved.
	 */
	public boolean SortFloatBlockLineByPosY(int x){
		int max = floatBlockLineCnt[x]-1;
		int sc = floatBlockLineCnt[x]-1;
		int idx = 1;
		boolean ans = false;
		while(max>0&&idx>0){
			idx = 0;
			for(int j = 0; j < sc; j++){
				if(floatBlockLine[x][j].y<floatBlockLine[x][j+1].y){
					tempFloatBlk.Copy(floatBlockLine[x][j]);
					floatBlockLine[x][j].Copy(floatBlockLine[x][j+1]);
					floatBlockLine[x][j+1].Copy(tempFloatBlk);
					idx++;
					ans =true;
				}
			}
			max--;
		}
		return ans;
	}

	/**
	 * A block resting on a stuck cell is removed with state 5, so stuck cells end each fall empty
	 * again.
	 */
	public void FallStateFinish(){
		for(int i = 0;i<64;i++){
			if(stickBlocks[i]!=0&&block[i].kind>=0&&block[i].state != 5){
				block[i].ChangeState(5);
			}

		}
	}

	public void InitIdleHelp(){
		idleTick = 0;
		idleHelpDir=-1;
		idleHelpIndex=-1;
	}

	/**
	 * Clears the selection without the face reset and sound that CursorSelect(-1, -1) plays.
	 */
	public void InitCursor(){
		cursor = -1;cursor_y=-1;cursor_x=-1;cursor_before_x =cursor_before_y =-1;
		curSelBlock.init();
		curSelBlock.kind=-1;
	}

	/**
	 * Negative coordinates deselect. Otherwise a different old selection gets its normal face
	 * back, the new block gets the selected face for 300 ticks and is lifted 20 pixels (the offset
	 * then decays back), and cursorTick starts at -5 for the appear animation.
	 */
	public void CursorSelect(int x,int y){
		if(x<0||y<0){
			if(cursor>=0&&block[cursor].kind>=0&&block[cursor].kind<7){
				block[cursor].ChangeFace(0, 0);
			}
			cursor_y=-1;cursor_x=-1;cursor=-1;
			cursorTick = 0;
			Sound.SetEf(7, 3);
			return;
		}
		if(cursor>=0&&(cursor_x!=x||cursor_y!=y)&&block[cursor].kind>=0&&block[cursor].kind<7){
			block[cursor].ChangeFace(0, 0);
		}
		cursor_x = x; cursor_y=y;
		cursor = cursor_y*8+cursor_x;
		cursorTick = -5;

		if(block[cursor].kind>=0&&block[cursor].kind<7){
			block[cursor].ChangeFace(4, 300);
		}
		block[cursor].offset_y -= 20;
		Sound.SetEf(1, 2);
	}

	/**
	 * A block can be selected or swapped only if it exists, is not a box, is not being removed, is
	 * not stuck and, when check_fence is set, has no fence.
	 */
	public boolean CheckBlockMove(int idx, boolean check_fence){
		if(block[idx].kind<0||block[idx].kind==10||block[idx].state>=5) return false;
		if(check_fence&&block[idx].fence>0)return false;
		if(stickBlocks[idx]!=0)return false;
		return true;

	}

	public void InitChain(){
		this.ChangeChainState(0);
		this.chainCnt =0;

	}

	/**
	 * End of a turn's chain: resets the chain, the fall match lists and pending extra blocks, and
	 * restarts match numbering so the next turn's first group has combo 0.
	 */
	public void InitChainEnd(){
		this.InitChain();
		this.InitFallEnd_All();
		this.NewExBlockReset();
		this.matchCount= 0;
	}

	public void InitFallEnd_Drag(){
		checkDrag.InitCheck();
	}

	public void InitFallEnd_All(){
		checkFall.InitCheck();
	}

	public void InitBlockAll(){
		for(int i =0;i<64;i++){
			block[i].InitAll();
		}
	}

	public void ResetBlockMoveBefore(){
		for(int i =0;i<64;i++){
			block[i].ResetBefore();
		}
	}

	public void ResetBlockChanged(){
		for(int i =0;i<64;i++){
			block[i].ResetChanged();
		}
	}

	/**
	 * Only setval 0 does anything: a back block at idx is removed, reported through mission id 8
	 * to the mission display and the enemy attack, and counted in the delete counter.
	 */
	public void SetBackBlockChange(int idx, int setval){
		if(setval==0){
			if(backBlocks[idx]==1){
				int ans =  GameMain.gameMission.CheckMission(8);
				if(ans>=0){
					GameMain.moveApplyEffect.AddMoveApplyEffect(GetPosX_BlockIndex(idx), GetPosY_BlockIndex(idx),
							GameMain.gameMission.GetMIssionPosX(ans), GameMain.gameMission.GetMIssionPosY()
							,3,ans,8,1,0,0);
				}
				if(GameMain.gameMission.CheckMissionIndex(8)>=0){
					GameMain.sceneControl.enemy.RequestAttackEnemyCnt(GetPosX_BlockIndex(idx), GetPosY_BlockIndex(idx),
							-1, 3);
				}
				this.AddDeleteBackBlockCnt(1);
				backBlocks[idx]=0;
			}
		}
	}

	/**
	 * Draws the kind through GetNewBlock, so it advances the same counters.
	 */
	public void MakeNewBlcok(int idx){
		block[idx].kind = (short) this.GetNewBlock();
	}

	/**
	 * During play (gameState 2) each call advances the new-block counter and may create a stone or
	 * box enemy; e.g. with blkEx_stone 10 the check passes at counts 10, 20, 30 until
	 * blkExMax_stone creations. The kind comes from newBlockArray; if it equals both of the last
	 * two kinds it is drawn once more, which makes a third repeat rarer without ruling it out.
	 * Outside play it is drawn from the clamped kind range.
	 */
	public int GetNewBlock(){
		if(GameMain.gameState==2){
			int blkExCnt = this.GetNewBlockCnt();
			this.AddNewBlockCnt(1);

			//ブロック石化
			if(this.blkEx_stone>0){
				if(this.blkExCnt_stone<this.blkExMax_stone&&blkExCnt-this.blkExStack_stone>=this.blkEx_stone){
					/** カウンター加算 */
					blkExCnt_stone++;
					this.blkExStack_stone = blkExCnt;
					GameMain.sceneControl.SceneEnemyCreate(2);
				}
			}
			if(this.blkEx_box>0){
				if(this.blkExCnt_box<this.blkExMax_box&&blkExCnt-this.blkExStack_box>=this.blkEx_box){
					/** カウンター加算 */
					blkExCnt_box++;
					this.blkExStack_box = blkExCnt;
					GameMain.sceneControl.SceneEnemyCreate(0);
				}
			}

			int ans = newBlockArray[ClbUtil.Rand(newBlockArrayMax)];
			if(ans==newBlockSame[0]&&ans==newBlockSame[1]){
				ans = newBlockArray[ClbUtil.Rand(newBlockArrayMax)];
			}
			newBlockSame[0] = newBlockSame[1];
			newBlockSame[1] = ans;
			return ans;
		}

		byte kindMax = GameData.GetNewBlockKindMax();
		if(kindMax<5)kindMax=5;
		else if(kindMax>7)kindMax=7;
		int ans = ClbUtil.Rand(kindMax);
		if(ans==newBlockSame[0]&&ans==newBlockSame[1]){
			ans = ClbUtil.Rand(kindMax);
		}
		newBlockSame[0] = newBlockSame[1];
		newBlockSame[1] = ans;
		return ans;
	}

	public void NewExBlockReset(){
		ClbUtil.memset(newExBlock, 0, 0, newExBlock.length);
		ClbUtil.memset(newExBlockParam, 0, 0, newExBlockParam.length);
	}

	/**
	 * Exchanges block BlockIndex with its neighbour in direction, giving each a 90 pixel offset
	 * toward where it came from so the decay in PuzzleBlk.Update animates the slide. The caller
	 * must make sure the neighbour exists. Because ChangeBlockOther saves originals only on the
	 * first change, calling this again on the same pair swaps them back. Both cells are recorded
	 * in checkDrag.
	 */
	public boolean SwapBlock(int BlockIndex, int direction)
	{
		swapBlock_1 = BlockIndex;
		swapDir = direction;

		tempBlock.Copy(block[swapBlock_1]);
		switch (direction) {
		case 1: // 왼쪽
			block[swapBlock_1].ChangeBlockOther(block[swapBlock_1 - 1], -90, 0);
			swapBlock_2 = swapBlock_1 - 1;
			block[swapBlock_2].ChangeBlockOther(tempBlock, 90, 0);
			break;
		case 3: // 오른쪽
			block[swapBlock_1].ChangeBlockOther(block[swapBlock_1 + 1], 90, 0);
			swapBlock_2 = swapBlock_1 + 1;
			block[swapBlock_2].ChangeBlockOther(tempBlock, -90, 0);
			break;
		case 2: // 위
			block[swapBlock_1].ChangeBlockOther(block[swapBlock_1 - 8], 0, 90);
			swapBlock_2 = swapBlock_1 - 8;
			block[swapBlock_2].ChangeBlockOther(tempBlock, 0, -90);
			break;
		case 0: // 아래
			block[swapBlock_1].ChangeBlockOther(block[swapBlock_1 + 8], 0, -90);
			swapBlock_2 = swapBlock_1 + 8;
			block[swapBlock_2].ChangeBlockOther(tempBlock, 0, 90);
			break;
		}

		checkDrag.EndCheck();
		checkDrag.AddChangeBlockIndex(swapBlock_1);
		checkDrag.AddChangeBlockIndex(swapBlock_2);
		return true;
	}

	/**
	 * Returns the neighbour index, or -1 when the move leaves the board or targets an immovable
	 * block; on success the swap state starts and the selection is cleared.
	 */
	public int SwapNeighbor(int direction)
	{
		int sv = CheckSwapBlock(direction);
		if (sv < 0)
			return -1;

		SwapBlock(cursor, direction);
		ChangeProcState(1);
		InitCursor();
		return sv;
	}

	/**
	 * Edge test in the same codes: direction 2 (index - 8) is refused on row 0, direction 0 (index
	 * + 8) on row 7, 1 on column 0 and 3 on column 7.
	 */
	public int CheckSwapBlock(int direction)
	{
		if ((direction == 2 && cursor_y == 0) ||
				(direction == 0 && cursor_y == 8 - 1) ||
				(direction == 1 && cursor_x == 0) ||
				(direction == 3 && cursor_x == 8 - 1))
			return -1;

		int SwapBlock = cursor;
		switch (direction) {
		case 1:
			SwapBlock--;
			break;
		case 3:
			SwapBlock++;
			break;
		case 2:
			SwapBlock -= 8;
			break;
		case 0:
			SwapBlock += 8;
			break;
		}

		// 이동 가능한 블럭인지 체크
		if (!CheckBlockMove(SwapBlock, true))
			return -1;
		return SwapBlock;
	}

	/**
	 * Raises specialTick to at least 100 on every special block; states 6 and 7 fire a special
	 * only when specialTick exceeds 60, so specials from before the turn fire when hit, while one
	 * created during the turn starts from the combo count and is kept instead.
	 */
	public void InitTurnOn()
	{
		int i;
		for (i = 0; i < 64; i++) {
			if (block[i].special > 0 && block[i].specialTick < 100)
				block[i].specialTick = 100;
		}
	}

	/**
	 * Counts entries equal to blockValue among the first cntall entries, with cntall limited to
	 * arr.length - 1; a null array gives 0.
	 */
	public int GetCntSameBlockByArrs(byte[] arr, int cntall, int blockValue)
	{
		int i;
		int cnt;

		if (arr == null)
			return 0;

		if (cntall >= arr.length)
			cntall = arr.length - 1;
		for (i = cnt = 0; i < cntall; i++) {
			if (arr[i] == blockValue)
				cnt++;
		}
		return cnt;
	}

	// 전달된 blockindex의 블럭 kind가 특정 값인 것의 총 개수
	public int GetCntSameBlockByBlockIndexArrs(byte[] arr, int cntall, int blockValue)
	{
		int i;
		int cnt;

		if (arr == null)
			return 0;
		if (cntall >= arr.length)
			cntall = arr.length - 1;
		for (i = cnt = 0; i < cntall; i++) {
			// Entries outside 0..63 are skipped.
			if (arr[i] >= 0 && arr[i] < 64) {
				if (block[arr[i]].kind == blockValue)
					cnt++;
			}
		}
		return cnt;
	}

	public int GetCntStrikeBlockTotal()
	{
		int i;
		int tot;
		for (i = tot = 0; i < 11; i++) {
			tot += strikeBlocks[i];
		}
		return tot;
	}

	/**
	 * Back blocks under stuck cells do not count as remaining.
	 */
	public int GetBackBlockRemainCnt()
	{
		int i;
		int cnt;
		for (i = cnt = 0; i < 64; i++) {
			if (stickBlocks[i] == 0 && backBlocks[i] == 1)
				cnt++;
		}
		return cnt;
	}

	public int GetBlockStateSame(int state)
	{
		int i;
		int cnt;
		for (i = cnt = 0; i < 64; i++) {
			if (block[i].state == state)
				cnt++;
		}
		return cnt;
	}

	/**
	 * With kind -1 this counts empty cells, which the fall step uses to tell whether the board is
	 * full.
	 */
	public int GetBlockKindSame(int kind)
	{
		int i;
		int cnt;
		for (i = cnt = 0; i < 64; i++) {
			if (block[i].kind == kind)
				cnt++;
		}
		return cnt;
	}

	public int GetBlockOffsetNotZeroCnt()
	{
		int i;
		int cnt;
		for (i = cnt = 0; i < 64; i++) {
			if (block[i].offset_x != 0 || block[i].offset_y != 0)
				cnt++;
		}
		return cnt;
	}

	/**
	 * With isReal, fences on gimmick kinds 7 and up are skipped, so only fenced plain blocks
	 * count.
	 */
	public int GetBlockCntFence(boolean isReal)
	{
		int i;
		int cnt;
		for (i = cnt = 0; i < 64; i++) {
			if (isReal && block[i].kind >= 7)
				continue;
			if (block[i].fence != 0)
				cnt++;
		}
		return cnt;
	}

	public int CheckBlockSpecialCnt()
	{
		int i;
		int cnt;
		for (i = cnt = 0; i < 64; i++) {
			if (block[i].special > 0 && block[i].special < 6)
				cnt++;
		}
		return cnt;
	}

	// *** 모든 블럭이 state < 5 인지 체크
	public boolean CheckAllBlockNormalState()
	{
		int i;
		for (i = 0; i < 64; i++) {
			if (block[i].state >= 5)
				return false;
		}
		return true;
	}

	// *** 모든 블럭이 state < 5 인지 체크 2
	// *** state 5, 6 블럭은 tick이 주어진 값보다 크면 통과
	public boolean CheckAllBlockStateNormalOrDisappearInTick(int _tick)
	{
		int i;
		for (i = 0; i < 64; i++) {
			if (block[i].state >= 5) {
				if (!(block[i].state == 5 && block[i].tick > _tick ||
						(block[i].state == 6 && block[i].tick > _tick)))
					return false;
			}
		}
		return true;
	}

	/**
	 * Scans at most 32 cells from startIndex, wrapping past 63 to 0, and returns the first plain
	 * block or -1; from 60 it checks 60..63 and then 0..27.
	 */
	public int GetNormalBlockIndexFromStartIndex(int startIndex)
	{
		int index;
		for (index = 64 >> 1; index > 0; index--, startIndex++) {
			startIndex %= 64;
			if (block[startIndex].kind >= 0 && block[startIndex].kind < 7)
				return (startIndex);
		}
		return -1;
	}

	/**
	 * Same 32-cell wrapping scan for a cell with a back block (isRemain) or without one.
	 */
	public int GetBackBlockIndexFromStartIndex(int startIndex, boolean isRemain)
	{
		int index;
		for (index = 64 >> 1; index > 0; index--, startIndex++) {
			startIndex %= 64;
			if (isRemain) {
				if (backBlocks[startIndex] == 1)
					return startIndex;
			}
			else {
				if (backBlocks[startIndex] == 0)
					return startIndex;
			}
		}
		return -1;
	}

	/**
	 * Hands the cells collected in check to the erase manager as one VariousBlocks entry;
	 * turnAngle becomes its backDelete flag, so 1 also removes back blocks.
	 */
	public void SetMatchBlockApply(CheckBlock check, int matchCount, int turnAngle)
	{
		if (check.checkBlockMatchCnt == 0)
			return;
		matchBlockManager.AddVariousBlocks(check.checkBlockMatch, check.checkBlockMatchCnt, turnAngle);
	}

	/**
	 * Draws the blast of a special at posIndex, clipped to the board rows. The PixelOp is set to
	 * kind 0 first, faded in over frames 0..2 (alpha nFrame*100) and out over 13..15 ((15 -
	 * nFrame)*100).
	 */
	public void DrawArrowBombLine(int bombFlag, int posIndex, int nFrame)
	{
		Graph.SetClip(0, ey, Graph.lcd_w, sy - ey, 0, 0);

		int start_x = GetPosX_BlockIndex(posIndex);
		int start_y = GetPosY_BlockIndex(posIndex);
		Applet.gPixelOp_3.kind = 0;
		if (nFrame < 3)
			PixelOp.set(Applet.gPixelOp_3, 1, nFrame * 100, -16777216L);
		else if (nFrame > 12)
			PixelOp.set(Applet.gPixelOp_3, 1, (15 - nFrame) * 100, -16777216L);

		switch (bombFlag) {
		case 2: // 상하
			DrawArrowBombLine_Up(start_x, start_y, nFrame, Applet.gPixelOp_3);
			DrawArrowBombLine_Down(start_x, start_y, nFrame, Applet.gPixelOp_3);
			break;
		case 1: // 좌우
			DrawArrowBombLine_Right(start_x, start_y, nFrame, Applet.gPixelOp_3);
			DrawArrowBombLine_Left(start_x, start_y, nFrame, Applet.gPixelOp_3);
			break;
		case 3: // 십자
			DrawArrowBombLine_Up(start_x, start_y, nFrame, Applet.gPixelOp_3);
			DrawArrowBombLine_Down(start_x, start_y, nFrame, Applet.gPixelOp_3);
			DrawArrowBombLine_Left(start_x, start_y, nFrame, Applet.gPixelOp_3);
			DrawArrowBombLine_Right(start_x, start_y, nFrame, Applet.gPixelOp_3);
			break;
		case 5: // 폭탄
			DrawArrowBombLine_Bomb(start_x, start_y, nFrame, Applet.gPixelOp_3);
			break;
		}
		Graph.ResetClip();
	}

	/**
	 * Line tiles repeat every 260 pixels from the start to the board edge; the frame is nFrame / 2
	 * capped at 3, and the last drawing argument toggles every two frames through (nFrame % 4) >>
	 * 1, so frames 0 and 1 use one variant and 2 and 3 the other.
	 */
	public void DrawArrowBombLine_Right(int start_x, int start_y, int nFrame, PixelOp pPixelOp)
	{
		int x = start_x, y = start_y;
		for (; x < ex; x += 260) {
			if (((nFrame % 4) >> 1) == 0)
				Graph.DrawImage(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 0, 1, 0,
						pPixelOp);
			else
				Graph.DrawImage(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 0, 1, 2,
						pPixelOp);
		}
	}

	public void DrawArrowBombLine_Left(int start_x, int start_y, int nFrame, PixelOp pPixelOp)
	{
		int x = start_x, y = start_y;
		for (; x > sx; x -= 260) {
			if (((nFrame % 4) >> 1) == 0)
				Graph.DrawImage(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 2, 1, 0,
						pPixelOp);
			else
				Graph.DrawImage(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 2, 1, 2,
						pPixelOp);
		}
	}

	/**
	 * Vertical lines pick the variant for the whole line, stepping 260 pixels for one and 259 for
	 * the other.
	 */
	public void DrawArrowBombLine_Up(int start_x, int start_y, int nFrame, PixelOp pPixelOp)
	{
		int x = start_x, y = start_y;
		if (((nFrame % 4) >> 1) == 0) {
			for (; y > ey; y -= 260)
				Graph.DrawImage(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 2, 1, 3,
						pPixelOp);
		}
		else {
			for (; y > ey; y -= 260 - 1)
				Graph.DrawImage(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 0, 1, 5,
						pPixelOp);
		}
	}

	public void DrawArrowBombLine_Down(int start_x, int start_y, int nFrame, PixelOp pPixelOp)
	{
		int x = start_x, y = start_y;
		if (((nFrame % 4) >> 1) == 0) {
			for (; y < sy; y += 260)
				Graph.DrawImage(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 0, 1, 3,
						pPixelOp);
		}
		else {
			for (; y < sy; y += 260 - 1)
				Graph.DrawImage(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 2, 1, 5,
						pPixelOp);
		}
	}

	/**
	 * Diagonal lines run both ways from the start in 183 pixel steps on each axis, rotated 45
	 * degrees, and may reach 10 pixels past the board edge.
	 */
	public void DrawArrowBombLine_Diagonal_11(int start_x, int start_y, int nFrame, PixelOp pPixelOp)
	{
		int x = start_x, y = start_y;
		for (; x > sx - 10 && y > ey - 10; x -= 183, y -= 183) {
			if (((nFrame % 4) >> 1) == 0)
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 2, 1, 45,
						0, 0, pPixelOp);
			else
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 2, 1, 45,
						2, 0, pPixelOp);
		}
		for (x = start_x, y = start_y; x < ex + 10 && y < sy + 10; x += 183, y += 183) {
			if (((nFrame % 4) >> 1) == 0)
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 0, 1, 45,
						0, 0, pPixelOp);
			else
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 0, 1, 45,
						2, 0, pPixelOp);
		}
	}

	/**
	 * The other diagonal, rotated 315 degrees.
	 */
	public void DrawArrowBombLine_Diagonal_1(int start_x, int start_y, int nFrame, PixelOp pPixelOp)
	{
		int x = start_x, y = start_y;
		for (; x < ex + 10 && y > ey - 10; x += 183, y -= 183) {
			if (((nFrame % 4) >> 1) == 0)
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 0, 1, 315,
						0, 0, pPixelOp);
			else
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 0, 1, 315,
						2, 0, pPixelOp);
		}
		for (x = start_x, y = start_y; x > sx - 10 && y < sy + 10; x -= 183, y += 183) {
			if (((nFrame % 4) >> 1) == 0)
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 2, 1, 315,
						0, 0, pPixelOp);
			else
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 2, 1, 315,
						2, 0, pPixelOp);
		}
	}

	/**
	 * Bomb burst: during the first six frames the four icons move out from 10 to 135 pixels and
	 * the ring scales from 10 to 100 percent (frame 0: gap 135 - 5*25 = 10, scale 100 - 5*18 =
	 * 10); afterwards both wobble by up to 6 around 135 and 100. The ring frame cycles 0, 3, 4, 5
	 * over eight frames.
	 */
	public void DrawArrowBombLine_Bomb(int start_x, int start_y, int nFrame, PixelOp pPixelop)
	{
		int nScale, nGap;
		if (nFrame < 6) {
			nGap = 135 - (5 - nFrame) * 25;
			nScale = 100 - (5 - nFrame) * 18;
		}
		else {
			nGap = 135 + cons.ABS(4 - (nFrame % 8)) * 3 - 6;
			nScale = 100 + cons.ABS(4 - (nFrame % 8)) * 3 - 6;
		}
		nFrame = (nFrame % 8) >> 1;
		if (nFrame > 0)
			nFrame += 2;

		Graph.DrawImageScale(GameMain.imgBlkEff_Line, start_x, start_y, 0, 4, 0,
				nScale, nScale, 1,
				1, nFrame, 0, pPixelop);

		Graph.DrawImage(GameMain.imgBlockSpecialIcon, start_x + nGap, start_y, 0, 5, 0, 1, 1, 0, pPixelop);
		Graph.DrawImage(GameMain.imgBlockSpecialIcon, start_x - nGap, start_y, 0, 5, 0, 1, 1, 1, pPixelop);
		Graph.DrawImage(GameMain.imgBlockSpecialIcon, start_x, start_y - nGap, 0, 5, 0, 1, 1, 5, pPixelop);
		Graph.DrawImage(GameMain.imgBlockSpecialIcon, start_x, start_y + nGap, 0, 5, 0, 1, 1, 3, pPixelop);
	}

	public void PrepareIdle()
	{
		InitCursor();
	}

	/**
	 * Adds targetIndex to checkFall's list unless it is empty, a flower, a jewel or already being
	 * removed, then sends an enemy attack from the block unless its kind is a mission target
	 * (plain kinds as mission kind + 1, stones as 11, boxes as 10).
	 */
	void CheckBlockItemApply(int from, int targetIndex)
	{
		if (block[targetIndex].state >= 5)
			return;
		if (block[targetIndex].kind < 0 ||
				block[targetIndex].kind == 9 ||
				block[targetIndex].kind == 8)
			return;
		checkFall.checkBlockMatch[checkFall.checkBlockMatchCnt++] = (byte) targetIndex;

		// 미션 대상 블럭이면 적 공격 없음
		switch (block[targetIndex].kind) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			if (GameMain.gameMission.CheckMissionIndex(block[targetIndex].kind + 1) >= 0)
				return;
			break;
		case 7:
			if (GameMain.gameMission.CheckMissionIndex(11) >= 0)
				return;
			break;
		case 10:
			if (GameMain.gameMission.CheckMissionIndex(10) >= 0)
				return;
			break;
		default:
			return;
		}
		int targetEnemyIndex = GameMain.sceneControl.enemy.GetTargetEnemyIndex();
		if (targetEnemyIndex >= 0) {
			GameMain.sceneControl.enemy.RequestAttackEnemy(block[targetIndex].x, block[targetIndex].y,
					targetEnemyIndex, -1);
		}
	}

	/**
	 * From the source row up to row 7 in its column (index + 8 steps); Down goes to row 0 instead.
	 * The source cell itself is included.
	 */
	void ItemApply_Up(int from)
	{
		for (int None = from, y = from / 8; y < 8; y++) {
			CheckBlockItemApply(from, y * 8 + (None % 8));
		}
	}

	void ItemApply_Down(int from)
	{
		for (int None = from, y = from / 8; y >= 0; y--) {
			CheckBlockItemApply(from, y * 8 + (None % 8));
		}
	}

	/**
	 * Right and Left walk the source row toward column 7 and column 0, source included.
	 */
	void ItemApply_Right(int from)
	{
		for (int None = from, x = from % 8; x < 8; x++) {
			CheckBlockItemApply(from, (None / 8) * 8 + x);
		}
	}

	void ItemApply_Left(int from)
	{
		for (int None = from, x = from % 8; x >= 0; x--) {
			CheckBlockItemApply(from, (None / 8) * 8 + x);
		}
	}

	/**
	 * The whole row of from (row from / 8, all eight columns).
	 */
	void ItemApply_Horz(int from)
	{
		for (int None = 0, x = from / 8; None < 8; None++) {
			CheckBlockItemApply(from, x * 8 + None);
		}
	}

	/**
	 * The whole column of from.
	 */
	void ItemApply_Virt(int from)
	{
		for (int None = from % 8, x = 0; x < 8; x++) {
			CheckBlockItemApply(from, x * 8 + None);
		}
	}

	/**
	 * Both halves of the diagonal through from that runs up-left (+8, -1) and down-right; from is
	 * visited once per half.
	 */
	void ItemApply_Diagonal_11(int from)
	{
		int posX;
		int posY_UP;

		// 왼쪽 아래 방향
		for (posX = from % 8, posY_UP = from / 8; posX >= 0 &&
				posY_UP < 8; posX--, posY_UP++) {
			CheckBlockItemApply(from, posY_UP * 8 + posX);
		}

		// 오른쪽 위 방향
		for (posX = from % 8, posY_UP = from / 8; posX < 8 &&
				posY_UP >= 0; posX++, posY_UP--) {
			CheckBlockItemApply(from, posY_UP * 8 + posX);
		}
	}
	
	/**
	 * The other diagonal, up-right and then down-left, again visiting bpos twice.
	 */
	void ItemApply_Diagonal_1(int bpos) {
		int x = bpos % 8;
		int y = bpos / 8;
		int xx = x, yy = y;
		//	진행
		while (xx < 8 && yy < 8) {
			CheckBlockItemApply(bpos, yy * 8 + xx);
			xx++;
			yy++;
		}
		//	역진행
		while (x >= 0 && y >= 0) {
			CheckBlockItemApply(bpos, y * 8 + x);
			x--;
			y--;
		}
	}

	/**
	 * The 3 by 3 square around bpos clipped at the edges, so a corner cell yields four targets.
	 */
	void ItemApply_Bomb(int bpos) {
		int x = bpos % 8;
		int y = bpos / 8;
		for (int yy = y + 1; yy >= y - 1; yy--) {
			if (yy < 0 || yy >= 8)
				continue;
			for (int xx = x + 1; xx >= x - 1; xx--) {
				if (xx >= 0 && xx < 8) {
					CheckBlockItemApply(bpos, yy * 8 + xx);
				}
			}
		}
	}
	
	/**
	 * Every cell holding kind.
	 */
	void ItemApply_SameBlock(int bpos, int kind) {
		for (int i = 0; i < 64; i++) {
			if (block[i].kind == kind) {
				CheckBlockItemApply(bpos, i);
			}
		}
	}
		
	/**
	 * Fires an effect at bpos. Direct shapes (1 row, 2 column, 3 cross, 5 bomb) collect targets
	 * into checkFall and send them to the erase manager at once; kinds 4 and 20..24 start an
	 * ItemManager effect and switch to state 7, which collects its targets over time. checkFall's
	 * list is cleared first, so a list still needed elsewhere is lost.
	 */
	public void ItemApply(int itemKind, int bpos) {
		Sound.SetEf(24, 0);
		checkFall.checkBlockMatchCnt = 0;
		ClbUtil.memset(checkFall.checkBlockMatch, 0, 0, checkFall.checkBlockMatch.length);
		if (bpos >= 0 && bpos < 64)
			SetBackBlockChange(bpos, 0);
		switch (itemKind) {
		case 1:
			ItemApply_Horz(bpos);
			//	check match
			SetMatchBlockApply(checkFall, -10, 1);
			break;
		case 2:
			ItemApply_Virt(bpos);
			//	check match
			SetMatchBlockApply(checkFall, -10, 1);
			break;
		case 3:
			ItemApply_Horz(bpos);
			ItemApply_Virt(bpos);
			//	check match
			SetMatchBlockApply(checkFall, -10, 1);
			break;
		case 5:
			ItemApply_Bomb(bpos);
			//	check match
			SetMatchBlockApply(checkFall, -10, 1);
			break;
		case 20:
			itemManager.SetItem(itemKind, bpos, block[bpos].kind);
			ChangeProcState(7);
			break;
		case 21:
			itemManager.SetItem(itemKind, bpos, block[bpos].kind);
			ChangeProcState(7);
			break;
		case 22:
			itemManager.SetItem(itemKind, 0, 0);
			ChangeProcState(7);
			break;
		case 23:
			itemManager.SetItem(itemKind, bpos, block[bpos].kind);
			ChangeProcState(7);
			break;
		case 4:
			itemManager.SetItem(itemKind, bpos, 0);
			ChangeProcState(7);
			break;
		case 24:
			// Item 24 swaps the selected cell with gameItem.changeCursor; CheckGameItemOk requires
			// both to be set.
			itemManager.SetItem(itemKind, cursor, Applet.gameItem.changeCursor);
			ChangeProcState(7);
			break;
		}
	}
	
	/**
	 * Returns 0 and sets the notice text when the chosen item lacks its selected cell, or for item
	 * 1 its second cell; otherwise 1.
	 */
	public int CheckGameItemOk()
	{
		int itemId = Applet.gameItem.GetCurSelect();
		
		switch (itemId) {
		case 0:
		case 2:
			if (cursor < 0) {
				Applet.gameItem.noticeStr = SkillBox.playItem_notice[0];
				return 0;
			}
			break;
		case 1:
			if (cursor < 0) {
				Applet.gameItem.noticeStr = SkillBox.playItem_notice[0];
				return 0;
			}
			if (Applet.gameItem.changeCursor < 0) {
				Applet.gameItem.noticeStr = SkillBox.playItem_notice[1];
				return 0;
			}
			break;
		case 3:
			if (cursor < 0) {
				Applet.gameItem.noticeStr = SkillBox.playItem_notice[0];
				return 0;
			}
			break;
		}
		return 1;
	}
	
	/**
	 * On entering item selection, drops a selection the chosen item cannot use and, for item 1,
	 * clears the second cell.
	 */
	public void ReadyGameItem()
	{
		int itemId = Applet.gameItem.GetCurSelect();
		
		switch (itemId) {
		case 2:
		case 3:
			if (cursor >= 0 && 
				((stickBlocks[cursor] != 0) || block[cursor].kind == 8 || block[cursor].kind == 10 || block[cursor].state >= 5)) {
				CursorSelect(-1, -1);
			}
			break;
		case 0:
			if (cursor >= 0 && 
				((stickBlocks[cursor] != 0) || block[cursor].kind == 9 || block[cursor].kind == 8 || block[cursor].kind == 10 || block[cursor].state >= 5)) {
				CursorSelect(-1, -1);
			}
			break;
		case 1:
			if (cursor >= 0 && 
				((stickBlocks[cursor] != 0) || block[cursor].kind == 10 || block[cursor].state >= 5)) {
				CursorSelect(-1, -1);
			}
			Applet.gameItem.changeCursor = -1;
			break;
		}
	}
	

	/**
	 * Puts every block whose kind is below 7 into state 5 and hands them all to the erase manager
	 * with backDelete 0, so back blocks stay.
	 */
	void ApplyBackBlockAll() {
		checkFall.checkBlockMatchCnt = 0;
		ClbUtil.memset(checkFall.checkBlockMatch, 0, 0, checkFall.checkBlockMatch.length);
		for (int i = 0; i < 64; i++) {
			if (block[i].kind < 7) {
				block[i].ChangeState(5);
				checkFall.checkBlockMatch[checkFall.checkBlockMatchCnt++] = (byte) i;
			}
		}
		
		SetMatchBlockApply(checkFall, -10, 0);
	}
	
	/**
	 * Per column, finds the lowest cell that is not stuck and breaks it (state 6) if it holds a
	 * stone not already being removed, so stones reaching the bottom leave the board. Any hit
	 * switches to the erase state. Returns the number broken.
	 */
	int CheckEraseBottom() {
		int cnt = 0;
		for (int xx = 0; xx < 8; xx++) {
			for (int yy = 0; yy < 8; yy++) {
				int bpos = yy * 8 + xx;
				if (stickBlocks[bpos] != 0)
					continue;
				//	only the lowest non-stuck block of each column is checked
				if (block[bpos].kind == 7 && block[bpos].state < 5) {
					block[bpos].ChangeState(6);
					cnt++;
				}
				break;
			}
		}
		
		if (cnt > 0)
			ChangeProcState(4);
		return cnt;
	}
	
	/**
	 * Same column scan for a flower or jewel at rest (state 0) in the lowest non-stuck cell; each
	 * breaks with a sound. The count is returned for FindBlockMatches_All to add to its matches,
	 * and the state change is left to the caller.
	 */
	int CheckEraseJewelBlock() {
		int cnt = 0;
		for (int xx = 0; xx < 8; xx++) {
			for (int yy = 0; yy < 8; yy++) {
				int bpos = yy * 8 + xx;
				if (stickBlocks[bpos] != 0)
					continue;
				if (block[bpos].kind == 8 || block[bpos].kind == 9) {
					if (block[bpos].state != 0) {
						continue;
					}
					else {
						block[bpos].ChangeState(6);
						Sound.SetEf(40);
						cnt++;
					}
				}
				// as in CheckEraseBottom, only the lowest non-stuck cell: flowers and jewels above
				// it stay on the board to be tapped
				break;
			}
		}
		return cnt;
	}
	
	/**
	 * Boxes next to matched, unfenced cells are bombed: each of the four neighbours holding a box
	 * at rest enters state 7. A box beside two matched cells is hit once, because the second test
	 * sees state 7.
	 */
	int CheckBoxBombByBlockMatch() {
		int cnt = 0;
		for (int i = 0; i < checkFall.sameBombBlockCnt; i++) {
			int pos = checkFall.sameBombBlocks[i];
			if (block[pos].fence != 0) {
				continue;
			}
			int x = pos % 8;
			if (x > 0 && block[pos - 1].kind == 10 && block[pos - 1].state < 5) {
				block[pos - 1].ChangeState(7);
				cnt++;
			}
			if (x < 8 - 1 && block[pos + 1].kind == 10 && block[pos + 1].state < 5) {
				block[pos + 1].ChangeState(7);
				cnt++;
			}
			if (pos + 8 < 64 && block[pos + 8].kind == 10 && block[pos + 8].state < 5) {
				block[pos + 8].ChangeState(7);
				cnt++;
			}
			if (pos - 8 >= 0 && block[pos - 8].kind == 10 && block[pos - 8].state < 5) {
				block[pos - 8].ChangeState(7);
				cnt++;
			}
		}
		return cnt;
	}
	
	/**
	 * Tries every cell from 63 down as a run start; checkFall's visited flags make each run count
	 * once. Bottom stones and adjacent boxes break only when something matched.
	 */
	int FindBlockMatches_Draged() {
		checkFall.InitCheck();
		int cnt = 0;
		for (int i = 64 - 1; i >= 0; i--) {
			cnt += checkFall.FindBlockMatches(i);
		}
		checkFall.EndCheck();
		if (cnt > 0) {
			CheckEraseBottom();
			CheckBoxBombByBlockMatch();
		}
		return cnt;
	}
	
	/**
	 * After a fall, bottom stones are always checked and resting bottom flowers and jewels count
	 * as matches, so they alone can continue the chain.
	 */
	int FindBlockMatches_All() {
		checkFall.InitCheck();
		int cnt = 0;
		for (int i = 64 - 1; i >= 0; i--) {
			cnt += checkFall.FindBlockMatches(i);
		}
		checkFall.EndCheck();
		CheckEraseBottom();
		cnt += CheckEraseJewelBlock();
		if (cnt > 0) {
			CheckBoxBombByBlockMatch();
		}
		return cnt;
	}
	
	/**
	 * Start-of-level variant: matched runs are emptied on the spot without effects or scoring;
	 * returns the number of cells emptied.
	 */
	int FindBlockMatches_Fast() {
		checkFall.InitCheck();
		int cnt = 0;
		for (int i = 64 - 1; i >= 0; i--) {
			cnt += checkFall.FindBlockMatchesFast(i);
		}
		return cnt;
	}
	
	/**
	 * Compacts each column downward without animation: from the first empty row, each remaining
	 * block's kind is copied to the next free row, and the rows above are refilled through
	 * GetNewBlock. Only kind moves; other fields stay with their cells. Returns the number of new
	 * blocks.
	 */
	int FallingFast() {
		int cnt = 0;
		for (int x = 0; x < 8; x++) {
			int sy = 0;
			for (sy = 0; sy < 8; sy++) {
				if (block[sy * 8 + x].kind < 0)
					break;
			}
			if (sy >= 8)
				continue;
			int dy = sy;
			while (sy < 8) {
				int pos_s = sy * 8 + x;
				if (block[pos_s].kind >= 0) {
					block[dy * 8 + x].ChangeBlockDirect(block[pos_s].kind, 0, 0);
					dy++;
				}
				sy++;
			}
			while (dy < 8) {
				block[dy * 8 + x].ChangeBlockDirect(GetNewBlock(), 0, 0);
				cnt++;
				dy++;
			}
		}
		return cnt;
	}
	
	/**
	 * Each pass can create new runs from the refilled kinds, so the loop repeats until a search
	 * finds nothing.
	 */
	void SkipNoMatchBlock() {
		while (true) {
			int n = FindBlockMatches_Fast();
			if (n > 0)
				FallingFast();
			if (n <= 0)
				break;
		}
	}
	
	/**
	 * Shuffle variant: matched unfenced cells are moved into floatNoMatch and emptied. If all
	 * moved blocks share one kind, putting them back could rebuild the same run, so each is
	 * re-rolled with a 40 percent chance; the list is then reordered through idx via spareBlock.
	 */
	int FindBlockMatches_NoMatch() {
		checkFall.InitCheck();
		int cnt = 0;
		floatNoMatchCnt = 0;
		for (int i = 64 - 1; i >= 0; i--) {
			cnt += checkFall.FindBlockMatchesNoMatch(i);
		}

		//	만일 같은 블럭들이 이어저니게 됬다면 block에 직접 변환해서 문제발생하지 않도록
		if (floatNoMatchCnt > 1) {
			short kind = floatNoMatch[0].kind;
			int i = 1;
			for (i = 1; i < floatNoMatchCnt; i++) {
				if (floatNoMatch[i].kind != kind) {
					kind = -1;
					break;
				}
			}
			//	랜덤변환
			if (kind >= 0) {
				for (i = 0; i < floatNoMatchCnt; i++) {
					if (ClbUtil.Rand(100) < 40) {
						byte kn = GameData.GetNewBlockKindMax();
						if (kn < 5)
							kn = 5;
						else if (kn > 7) {
							kn = 7;
						}
						floatNoMatch[i].kind = (short)ClbUtil.Rand(kn);
					}
				}
			}
			
			//	둘때 다시 한번섞어준다.
			byte idx[] = new byte[floatNoMatchCnt];
			ClbUtil.MixArray_Byte(idx, 0, floatNoMatchCnt);
			for (i = 0; i < floatNoMatchCnt; i++) {
				spareBlock[i].ChangeBlockDirect(floatNoMatch[idx[i]]);
			}
			for (i = 0; i < floatNoMatchCnt; i++) {
				floatNoMatch[i].Set(spareBlock[i]);
			}
		}
		
		return cnt;
	}
	
	/**
	 * Refills emptied cells in place, column by column from the first empty free cell up, with the
	 * blocks of floatNoMatch in order. When those run out, the empty cell is exchanged with a
	 * random other cell that is not a box, fenced or stuck. Returns how many collected blocks were
	 * placed.
	 */
	int Falling_NoMatch() {
		int cnt = 0;
		for (int x = 0; x < 8; x++) {
			int sy = 0;
			for (sy = 0; sy < 8; sy++) {
				int pos_s = sy * 8 + x;
				if (block[pos_s].kind < 0 && stickBlocks[pos_s] == 0) {
					break;
				}
			}
			if (sy >= 8)
				continue;
			while (sy < 8) {
				int pos_s = sy * 8 + x;
				if (block[pos_s].kind < 0 && stickBlocks[pos_s] == 0) {
					if (cnt < floatNoMatchCnt) {
						block[pos_s].ChangeBlockDirect(floatNoMatch[cnt]);
						cnt++;
					}
					else {
						//	swap the empty cell with a random movable block
						int r, pos_r;
						while (true) {
							r = ClbUtil.Rand(64);
							if (r == pos_s)
								continue;
							if (block[r].kind == 10 || block[r].fence != 0)
								continue;
							if (stickBlocks[r] != 0)
								continue;
							pos_r = r;
							break;
						}
						Exchange2Blocks(block[pos_s], block[pos_r]);
					}
				}
				sy++;
			}
		}
		return cnt;
	}
	
	/**
	 * Fills to with a permutation of board indices that leaves boxes and stuck cells fixed:
	 * movable entries start as their own index and fixed ones as -1, random pairs of movable
	 * entries are swapped, and finally every fixed cell maps to itself again. to needs 64 entries.
	 */
	public void MixArrayExtBox(int to[]) {
		int ntop = 0;
		int pos_list[] = new int[64 - 4];
		for (int i = 0; i < 64; i++) {
			if (block[i].kind == 10 || stickBlocks[i] != 0) {
				pos_list[ntop++] = i;
				to[i] = -1;
				continue;
			}
			to[i] = i;
		}
		
		//	shuffle list
		for (int i = 0; i < 64; i++) {
			if (to[i] < 0)
				continue;
			int pos = ClbUtil.Rand(64);
			if (to[pos] < 0)
				continue;
			int t = to[i];
			to[i] = to[pos];
			to[pos] = (byte)t;
		}
		
		//	restore box and stuck cells
		for (int i = 0; i < ntop; i++) {
			to[pos_list[i]] = pos_list[i];
		}
	}
	
	/**
	 * Permutes the movable blocks, then empties and refills runs until none remain, and finally
	 * restores every cell's previous offset so the spread animation starts from the gathered
	 * centre. Cells that are boxes or fenced, or whose source is, stay as they are. Always returns
	 * 0.
	 */
	public int MixNoMatchesBlock() {
		int remix[] = new int[64];
		int offset_x[] = new int[64];
		int offset_y[] = new int[64];
		MixArrayExtBox(remix);
		//	remix block list
		for (int i = 0; i < 64; i++) {
			// The block copied in comes from remix[i] but keeps cell i's offset; going through
			// spareBlock first keeps sources from being overwritten before they are read.
			if (block[i].kind == 10 || block[i].fence > 0)
				continue;
			if (block[remix[i]].kind == 10 || block[remix[i]].fence > 0)
				continue;
			spareBlock[i].CopyEx(block[remix[i]], false);
			spareBlock[i].offset_x = block[i].offset_x;
			spareBlock[i].offset_y = block[i].offset_y;
			offset_x[i] = block[i].offset_x;
			offset_y[i] = block[i].offset_y;
		}
		for (int i = 0; i < 64; i++) {
			if (block[i].kind == 10 || block[i].fence > 0)
				continue;
			if (block[remix[i]].kind == 10 || block[remix[i]].fence > 0)
				continue;
			block[i].Copy(spareBlock[i]);
		}
		
		//	매치블럭 없오며 섞는다.
		while (true) {
			int n = FindBlockMatches_NoMatch();
			if (n > 0)
				Falling_NoMatch();
			if (n <= 0)
				break;
		}
		for (int i = 0; i < 64; i++) {
			if (block[i].kind == 10 || block[i].fence > 0)
				continue;
			if (block[remix[i]].kind == 10 || block[remix[i]].fence > 0)
				continue;
			spareBlock[i].InitAll();
			block[i].offset_x = offset_x[i];
			block[i].offset_y = offset_y[i];
		}
		return 0;
	}
	//====================================================

//----------------
// ランダムな位置から探し、1回の移動で3つ揃うブロックを返す
// 矢印の向きを idleHelpDir に入れる。見つからなければ -1
//---------------------------------------------------------
public int CheckNoMatchesBlock()
{
    int tx, ty;
    int startNumX, startNumY;

    // Start row and column are random and the loops wrap with % 8, so repeated searches propose
    // different hints while still visiting all 64 cells.
    startNumY = ClbUtil.Rand(8);
    startNumX = ClbUtil.Rand(8);
    for (int i = startNumY; i < startNumY + 8; i++) {
        ty = i % 8;
        for (int i2 = startNumX; i2 < startNumX + 8; i2++) {
            tx = i2 % 8;
            int index = tx + (ty * 8), index2;
            // Pattern example: with index at column 3, row 2 and the same kind at row 3, if column
            // 2 of row 4 also has that kind and both it and the cell index + 16 can move, moving
            // it right (direction 3) completes three in column 3, so index - 1 + 16 is returned.
            // Every pattern checks the moving block and the cell it enters with CheckBlockMove.
            if (block[index].kind < 0 || block[index].kind >= 7) {
                continue;
            }
            //縦に2つ並んでいる
            if (ty < 6 && block[index].kind == block[index + 8].kind) {
                if (tx > 0 && block[index - 1 + 16].kind == block[index].kind && CheckBlockMove(index - 1 + 16, true) && CheckBlockMove(index + 16, true)) {
                    idleHelpDir = 3;
                    return index - 1 + 16;
                }
                if (tx < 7 && block[index + 1 + 16].kind == block[index].kind && CheckBlockMove(index + 1 + 16, true) && CheckBlockMove(index + 16, true)) {
                    idleHelpDir = 1;
                    return index + 1 + 16;
                }
                if (ty < 5 && block[index + 24].kind == block[index].kind && CheckBlockMove(index + 24, true) && CheckBlockMove(index + 16, true)) {
                    idleHelpDir = 2;
                    return index + 24;
                }
            }
            //縦に1つ空けて並んでいる
            if (ty < 6 && block[index + 16].kind == block[index].kind) {
                if (tx < 7 && block[index + 1 + 8].kind == block[index].kind && CheckBlockMove(index + 1 + 8, true) && CheckBlockMove(index + 8, true)) {
                    idleHelpDir = 1;
                    return index + 1 + 8;
                }
                if (tx > 0 && block[index - 1 + 8].kind == block[index].kind && CheckBlockMove(index - 1 + 8, true) && CheckBlockMove(index + 8, true)) {
                    idleHelpDir = 3;
                    return index - 1 + 8;
                }
            }
            //上に2つ並んでいる
            if (ty > 1 && block[index].kind == block[index - 8].kind) {
                if (tx > 0 && block[index - 1 - 16].kind == block[index].kind && CheckBlockMove(index - 1 - 16, true) && CheckBlockMove(index - 16, true)) {
                    idleHelpDir = 3;
                    return index - 1 - 16;
                }
                if (tx < 7 && block[index + 1 - 16].kind == block[index].kind && CheckBlockMove(index + 1 - 16, true) && CheckBlockMove(index - 16, true)) {
                    idleHelpDir = 1;
                    return index + 1 - 16;
                }
                if (ty > 2 && block[index - 24].kind == block[index].kind && CheckBlockMove(index - 24, true) && CheckBlockMove(index - 16, true)) {
                    idleHelpDir = 0;
                    return index - 24;
                }
            }
            //左に2つ並んでいる
            if (tx > 1 && block[index].kind == block[index - 1].kind) {
                if (ty < 7 && block[index - 2 + 8].kind == block[index].kind && CheckBlockMove(index - 2 + 8, true) && CheckBlockMove(index - 2, true)) {
                    idleHelpDir = 2;
                    return index - 2 + 8;
                }
                index2 = index - 1 - 8;
                if (ty > 0 && block[index2 - 1].kind == block[index].kind && CheckBlockMove(index2 - 1, true) && CheckBlockMove(index - 2, true)) {
                    idleHelpDir = 0;
                    return index2 - 1;
                }
                if (tx > 2 && block[index - 2 - 1].kind == block[index].kind && CheckBlockMove(index - 2 - 1, true) && CheckBlockMove(index - 2, true)) {
                    idleHelpDir = 3;
                    return index - 2 - 1;
                }
            }
            //左に1つ空けて並んでいる
            if (tx > 1 && block[index - 1 - 1].kind == block[index].kind) {
                if (ty < 7 && block[index - 1 + 8].kind == block[index].kind && CheckBlockMove(index - 1 + 8, true) && CheckBlockMove(index - 1, true)) {
                    idleHelpDir = 2;
                    return index - 1 + 8;
                }
                if (ty > 0 && block[index - 1 - 8].kind == block[index].kind && CheckBlockMove(index - 1 - 8, true) && CheckBlockMove(index - 1, true)) {
                    idleHelpDir = 0;
                    return index - 1 - 8;
                }
            }
            //右に2つ並んでいる
            if (tx < 6 && block[index + 1].kind == block[index].kind) {
                int index2x;
                index2 = index + 1 + 1 + 8;
                index2x = index2 + 1;
                if (ty < 7 && block[index2].kind == block[index].kind && CheckBlockMove((index2x - 1), true) && CheckBlockMove((index + 2), true)) {
                    idleHelpDir = 2;
                    return index2;
                }
                index2 = index + 1 + 1 - 8;
                if (ty > 0 && block[index2].kind == block[index].kind && CheckBlockMove(index2, true) && CheckBlockMove(index + 2, true)) {
                    idleHelpDir = 0;
                    return index2;
                }
                index2 = index + 1 + 2;
				if (tx < 5 && block[index2].kind == block[index].kind && CheckBlockMove(index2, true) && CheckBlockMove(index + 2, true)) {
                    idleHelpDir = 1;
                    return index2;
                }
            }
        }
    }
    return -1;
}

//----------------
// MATCHした時のエフェクト更新
//---------------------------------------------------------
public void UpdateMatchBlocks()
{
	int i;
	stVector2 v = new stVector2();

	// A finished effect is replaced by the last live one; since i still advances, the moved entry
	// is next updated on the following frame.
	for(i = 0; i < matchBlockCnt; i++)
	{
		if(matchBlock[i].Update() > 0)
		{
			matchBlockCnt--;
			if(i != matchBlockCnt)
			{
				matchBlock[i].Copy(matchBlock[matchBlockCnt]);
			}
		}
	}
}


//-----------------------------------------
public void DrawMatchBlocks()
{
int i;

	// Alpha follows the MatchBlocks state: rising by 80 per tick in state 1, fixed at 180 in state
	// 2 and falling by 60 per tick in state 3; only plain kinds draw the spot image, which turns 5
	// degrees per tick.
	for(i = 0; i < matchBlockCnt; i++)
	{
		if(matchBlock[i].state == 1)
		{
			PixelOp.set(Applet.gPixelOp, 1, matchBlock[i].tick * 80, -16777216L);
		}
		else if(matchBlock[i].state == 2) {
			PixelOp.set(Applet.gPixelOp, 1, 180, -16777216L);
		}
		else {
			PixelOp.set(Applet.gPixelOp, 1, (3 - matchBlock[i].tick) * 60, -16777216L);
		}
		if(matchBlock[i].blockKind < 7) {
			Graph.DrawImageRotateZoom(Applet.imgEffSpot, matchBlock[i].cx, matchBlock[i].cy, 0, 0, 0, 150, 150, 1, 1, matchBlock[i].tick * 5, 0, 0, Applet.gPixelOp);
		}
	}
}

//----------
public void PaintGame() {
// Draws the board, then the blocks, then overlays: hint bubble and arrow, the selection frame, the
// item's second cell, the erase or item effects, and the no-match or mission-clear banners, plus
// the neon strip in super mode.
int k;

	DrawBoard();
	DrawBlocks();


	if(idleHelpIndex >= 0) {//ヘルプ
		int x = GetPosX_BlockIndex(idleHelpIndex);
		int y =  GetPosY_BlockIndex(idleHelpIndex);
		k = idleTick % 120;
//透けた吹き出しを表示
		PixelOp.set(Applet.gPixelOp, 1, 120 + cons.ABS(30 - (Applet.tick % 60)) * 2, -16777216L);
		Graph.DrawImage(GameMain.imgBlkEff_HelpBubble, x, y  , 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
//予告の矢印を表示する
		if(k < 40) {
			// For the first 40 of every 120 idle ticks the arrow slides k pixels in the hint
			// direction from half a cell off the centre, fading by 6 per tick.
			myImage img = Applet.imgArrowHorz;
			PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - k * 6, -16777216L);
			switch(idleHelpDir) {
			case 0:
				Graph.DrawImage(img, x, y  - (45 + k) , 0, 0, 0, 1, 1, 3, Applet.gPixelOp);
				break;
			case 1:
				Graph.DrawImage(img, x - (45 + k), y , 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				break;
			case 2:
				y += 45;
				Graph.DrawImage(img, x, y  + k, 0, 0, 0, 1, 1, 5, Applet.gPixelOp);
				break;
			case 3:
				x += 45;
				Graph.DrawImage(img, x + k, y , 0, 0, 0, 1, 1, 1, Applet.gPixelOp);
				break;
			}
		}
	}

//選択カーソルを表示
	if(cursor >= 0) {
		
		PuzzleBlk blk;
		blk = block[cursor];
		// After a selection cursorTick runs up from -5: the frame is drawn at 100 - 4*cursorTick
		// percent, 120 at -5, shrinking to 100 while fading in by 50 per tick; from 0 on it is
		// drawn plainly.
		if(cursorTick >= 0) {
			Graph.DrawImage(GameMain.imgBlockSelect, GetPosX_BlockIndex(cursor), GetPosY_BlockIndex(cursor), 0, 0, 0, 1, 1, 0, null);
		}
		else {
			k = 100;
			k -= (cursorTick << 2);
			PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX + cursorTick * 50, -16777216L);
			Graph.DrawImageScale(GameMain.imgBlockSelect, GetPosX_BlockIndex(cursor), GetPosY_BlockIndex(cursor), 0, 0, 0, k, k, 1, 1, 0, 0, Applet.gPixelOp);
		}
	}
	//変更したいblockを表示
	if(procState == 6 && Applet.gameItem.GetCurSelect() == 1 && Applet.gameItem.changeCursor >= 0) {
		Graph.DrawImage(GameMain.imgBlockSelect, GetPosX_BlockIndex(Applet.gameItem.changeCursor), GetPosY_BlockIndex(Applet.gameItem.changeCursor), 0, 0, 0, 1, 1, 0, null);
	}
	if(procState == 4) {//マッチ演出
		matchBlockManager.Paint();
	}
	else if(procState == 7) {//アイテム
		itemManager.Paint();
	}


	// No-match banner during shuffle steps 0 and 1: the board is dimmed and the text pops in over
	// 5 ticks, from 150 percent wide and 25 percent high at tick 0, and squeezes out after tick
	// 55.
	if(procState == 8) {//マッチ無しタイム
		if(procStep == 0 || procStep == 1) {//マッチナシ表示
			int scx, scy;
			if(procState == 0 && procState_tick < 5) {
				PixelOp.set(Applet.gPixelOp, 1, procState_tick * 30, -16777216L);
			}
			else if(procState == 1 && procState_tick > 55) {
				PixelOp.set(Applet.gPixelOp, 1, (30 - procState_tick) * 30, -16777216L);
			}
			else {
				PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
			}
			Graph.FillRect_Ex(0, ey, Graph.lcd_w, sy-ey, 0, 0, 0, Applet.gPixelOp);

			scx = 10; scy = 15;
			int tmpY = board_cy;
			Applet.gPixelOp.kind = 0;
			if(procState_tick < 5){
				scy = (100 - ((5 - procState_tick) * scy));
				scx = (100 + ((5 - procState_tick) * scx));
				PixelOp.set(Applet.gPixelOp_2, 4, ((5 - procState_tick) * 60), -1L);
			}
			else if(procState_tick > 55) {
				k = procState_tick - 55;
				scy = (100 - (k * scy));
				scx = (100 + (k * scx));
				PixelOp.set(Applet.gPixelOp_2, 4, Graph.ALPHA_MAX - ((60 - procState_tick) * 60), -1L);
			}
			else {
				Applet.gPixelOp_2.kind = 0;
				scx = 100; scy = 100;
			}
			Graph.DrawImageScale(GameMain.imgTxtNoMatch,  Graph.lcd_cw, tmpY, procStep, 0, 0, scx, scy, 1, 1, 0, 0, Applet.gPixelOp_2);
		}
	}
	else if(procState == 9) {//ゲーム＆ミッションクリア
		if(procState == 0 && procState_tick < 5) {
			PixelOp.set(Applet.gPixelOp, 1, procState_tick * 30, -16777216L);
		}
		else if(procState == 2 && procState_tick > 25) {
			PixelOp.set(Applet.gPixelOp, 1, (30 - procState_tick) * 30, -16777216L);
		}
		else {
			PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
		}
		Graph.FillRect_Ex(0, ey, Graph.lcd_w, sy-ey, 0, 0, 0, Applet.gPixelOp);

		// Steps 0 and 1 show the clear image; step 2 flies it toward (30, 423) over 20 ticks while
		// shrinking 2 percent per tick, so at tick 10 it is halfway there at scale 80.
		if(procStep == 0 || procStep == 1) {
			int scx, scy;
			scx = 10; scy = 15;
			int tmpY = board_cy;
			Applet.gPixelOp.kind = 0;
			if(procState_tick < 5){
				scy = (100 - ((5 - procState_tick) * scy));
				scx = (100 + ((5 - procState_tick) * scx));
				PixelOp.set(Applet.gPixelOp, 4, ((5 - procState_tick) * 60), -1L);
			}
			else {
				scx = 100; scy = 100;
			}
			if(procStep == 0) {
				if(procState_tick > 55) {
					k = procState_tick - 55;
					scy = (scy - (k * 15));
					scx = (scx + (k * 10));
					PixelOp.set(Applet.gPixelOp, 4, Graph.ALPHA_MAX - ((60 - procState_tick) * 60), -1L);
				}
			}

			Graph.DrawImageScale(GameMain.imgGameMissionClear, Graph.lcd_cw, tmpY, procStep, 0, 0, scx, scy, 1, 1, 0, 0, Applet.gPixelOp);
		}
		else if(procStep == 2) {//クリア
			if(procState_tick > 20) {
				final int by = 423;
				PaintMissionClearNeon(by);
			}

			int tmpY = board_cy;
			k = 100 - procState_tick * 2;
			Applet.gPixelOp.kind = 0;
			if(procState_tick > 15) {
				PixelOp.set(Applet.gPixelOp, 1, (20 - procState_tick) * 50, -16777216L);
			}
			Graph.DrawImageScale(GameMain.imgGameMissionClear, Graph.lcd_cw - ((Graph.lcd_cw - 30)/20) * procState_tick, tmpY - (((tmpY - 423)/20) * procState_tick), 1, 0, 0, k, k, 1, 1, 0, 0, Applet.gPixelOp);
		}
	}
	// In super mode the neon strip stays on screen every frame.
	if(superMode > 0) {
		final int by = 423;
		PaintMissionClearNeon(by);
	}

}

//------------------------------------------
public void PaintMissionClearNeon(final int by)
{
	// Animated strip at height by: frame k steps through 0, 1, 2 every three ticks, and segments
	// are drawn every 18 pixels from x 91 to the screen edge, with an end piece at x 0.
	int i;
	int k = ((Applet.tick % (3 * 3)) / 3);
	for(i = 91; i < Graph.lcd_w; i+=18) {
		Graph.DrawImage(GameMain.imgGameMissionClear, i, by, k + 5, 0, 0, 0, 2, 0, null);
	}
	Graph.DrawImage(GameMain.imgGameMissionClear, 0, by, k + 2, 0, 0, 0, 2, 0, null);

}
//----


	public void DrawBoard()
	{
		// Per cell: the back block marker, the stuck tile (stored value minus one) and inner
		// corner pieces, each an 18 by 18 part of the corner image placed in the cell's matching
		// corner.
		Graph.DrawImage(GameMain.imgBoard,  Graph.lcd_cw,sy,0,0,0,1,2,0,null);
		for(int i = 0; i < 64; i++){
			int x = GetPosX_BlockIndex(i);
			int y = GetPosY_BlockIndex(i);
			if( backBlocks[i] ==  1 ){
				Graph.DrawImage(GameMain.imgBlock_Clay, x, y, 0, 0, 0,1,1,0,null);
			}
			
			if( stickBlocks[i] > 0 ){
				Graph.DrawImage(GameMain.imgBoardStick, x, y, stickBlocks[i] - 1, 0, 0,1,1,0,null);
			}
			// corner bits: 2 = left top, 0x80 = right top, 8 = left bottom, 0x20 = right bottom
			if( stickBlockCorner[i] > 0){
				if( (stickBlockCorner[i] & 2) == 2)
					Graph.DrawImagePart(GameMain.imgBoardStickCorner, x - 45, y - 45, 18, 18,
							0, 0, 0, 0, 0, 0, 0, 0, null);
				if( (stickBlockCorner[i] & 0x80) == 0x80)
					Graph.DrawImagePart(GameMain.imgBoardStickCorner, x + 45 - 18, y - 45, 
							18, 18,
							18, 0, 0, 0, 0, 0, 0, 0, null);
				if( (stickBlockCorner[i] & 8) == 8)
					Graph.DrawImagePart(GameMain.imgBoardStickCorner, x - 45, y + 45 - 18, 
							18, 18,
							0, 18, 0, 0, 0, 0, 0, 0, null);
				if( (stickBlockCorner[i] & 0x20) == 0x20)
					Graph.DrawImagePart(GameMain.imgBoardStickCorner, x + 45 - 18, y + 45 - 18, 
							18, 18,
							18, 18, 0, 0, 0, 0, 0, 0, null);
				
			}
		}
		
	}
	public void DrawBlocks()
	{
	
		
		// Clipping to the board rows hides new blocks while they are still above the top edge,
		// where CheckFloatBlock spawns them.
		Graph.SetClip(0,ey,Graph.lcd_w,sy-ey,0,0);
		
		for(int i = 0; i < 64; i++){
			DrawBlock(i);
		}
		
		for(int m = 0; m < 8; m++)
		{
			for(int n = 0; n < floatBlockLineCnt[m]; n++)
			{
				// Falling blocks are drawn from their float entries, using frame 4 of the plain
				// block images and the count label for flowers and jewels holding 2..9.
				switch(floatBlockLine[m][n].kind)
				{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					Graph.DrawImage(GameMain.imgBlock[floatBlockLine[m][n].kind],floatBlockLine[m][n].x,floatBlockLine[m][n].y,0,4,0,1,1,0,null);
						break;
					case 7:
					Graph.DrawImage(GameMain.imgBlock_Stone,floatBlockLine[m][n].x,floatBlockLine[m][n].y,0,0,0,1,1,0,null);
						break;
					case 8:
						Graph.DrawImage(GameMain.imgBlock_Flower,floatBlockLine[m][n].x,floatBlockLine[m][n].y,0,0,0,1,1,0,null);
						if(floatBlockLine[m][n].blockInfo > 1 && floatBlockLine[m][n].blockInfo < 10)
						Graph.DrawNum(Applet.imgNumber_chip_middle,floatBlockLine[m][n].x + 30,floatBlockLine[m][n].y + 30,0,floatBlockLine[m][n].blockInfo,1,1, -3,true);
						break;
					case 9:
						Graph.DrawImage(GameMain.imgBlock_Jewel,floatBlockLine[m][n].x,floatBlockLine[m][n].y,0,0,0,1,1,0,null);
						if(floatBlockLine[m][n].blockInfo > 1 && floatBlockLine[m][n].blockInfo < 10)
							Graph.DrawNum(Applet.imgNumber_chip_middle,floatBlockLine[m][n].x + 30,floatBlockLine[m][n].y + 30,0,floatBlockLine[m][n].blockInfo,1,1, -3,true);
						break;
					case 10:
						Graph.DrawImage(GameMain.imgBlock_Box,floatBlockLine[m][n].x,floatBlockLine[m][n].y,0,0,0,1,1,0,null);
						break;
				}
				

				if( floatBlockLine[m][n].special > 0 &&  floatBlockLine[m][n].special < 6 ){
					Graph.DrawImage(GameMain.imgBlockBombDir, 
							floatBlockLine[m][n].x + 30,floatBlockLine[m][n].y - 30,floatBlockLine[m][n].special - 1, 0, 0 ,1,1,0,null);
				}

				if( floatBlockLine[m][n].fence > 0)
				{
					Graph.DrawImage(GameMain.imgBlock_Trap,floatBlockLine[m][n].x,floatBlockLine[m][n].y,0,0,0,1,1,0,null);
				}



			}
		}
		
		Graph.ResetClip();
	}

	
	
	
	
	
	/**
	 * Draws one cell's block with its state effect: states 1 and 2 scale it (rs = 100 - (5 -
	 * tick)*6, 70 at tick 0 and 130 at tick 10, or the reverse), 3 and 4 add white, 5 fades out, 6
	 * grows and fades or plays the box and stone break animations, 7 pulses with a light ring or
	 * plays the trap animation, and 8 adds rotating light. Negative kinds draw nothing.
	 */
	public void DrawBlock(int n){
		PuzzleBlk blk = block[n];
		if( blk.kind >= 0 && blk.kind < 11 ){
			Applet.gPixelOp.kind = 0;
			int rs = 100;
			int blockInfo = 0;
			myImage imgT = null;
			int faceT = 0;


			if( blk.kind < 7){
				imgT = GameMain.imgBlock[blk.kind];
				faceT = blk.face;
			}else{
				switch(blk.kind){
					case 7:
						imgT = GameMain.imgBlock_Stone;
						break;
					case 8:
						imgT = GameMain.imgBlock_Flower;
						if( blk.blockInfo > 1 && blk.blockInfo < 10) blockInfo = blk.blockInfo;
						break;
					case 9:
						imgT = GameMain.imgBlock_Jewel;
						if( blk.blockInfo > 1 && blk.blockInfo < 10) blockInfo = blk.blockInfo;
						break;
					case 10:
						imgT = GameMain.imgBlock_Box;
						break;
					default:break;
				}
			}

			boolean blockLight = false;
			switch( blk.state){
			case 1:
				rs = 100 - ( 5 - blk.tick) * 6;
				break;
			case 2:
				rs = 100 + ( 5 - blk.tick) * 6;
				break;
			case 3:
				PixelOp.set(Applet.gPixelOp, 4, (5 - cons.ABS(5 - blk.tick)) * 55 , 0xFFFFFFFF);
				break;
			case 4:
				if(blk.tick < 5 )
					PixelOp.set(Applet.gPixelOp, 4, blk.tick * 50, 0xFFFFFFFF);
				else PixelOp.set(Applet.gPixelOp, 4, (10 - blk.tick) * 50, 0xFFFFFFFF);
					
				break;
			case 5:
				if(blk.fence == 0)
					PixelOp.set(Applet.gPixelOp, 1, (5 - blk.tick) * 50, 0xFF000000);
				break;
			case 6:
				PixelOp.set(Applet.gPixelOp, 1, (5 - blk.tick) * 50, 0xFF000000);
				rs = 100 + blk.tick * 10;
				// Breaking box: the kind chosen for it in PuzzleBlk.Update (dis_param) is drawn
				// under the box animation.
				if(blk.kind == 10 ) {
					// the block hidden in the box shows while the box breaks
					if(blk.dis_param < 7) 
						Graph.DrawImage(GameMain.imgBlock[blk.dis_param], blk.x + blk.offset_x, blk.y +
							blk.offset_y, 0, 2, 0 ,1,1,0,null);
				
					KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_box ,  
							blk.tick , blk.x + blk.offset_x,
								blk.y + blk.offset_y, 0,  100, 100, 0,
									0, 0,  0, 0xFF000000);
						return ;
			}
				else if(blk.kind == 7 ) {
				KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_stone ,  
						blk.tick , blk.x + blk.offset_x ,
							blk.y + blk.offset_y, 0,  100, 100, 0,
								0, 0,  0, 0xFF000000);
				return;
				}
				
				break;

			case 7:
				if(blk.fence == 0)
				{
					PixelOp.set(Applet.gPixelOp, 4, (3 - cons.ABS(3 - blk.tick)) * 85, 0xFFFFFFFF);
					int sc = 100 - (3 - cons.ABS(3 - blk.tick)) * 15;
					Graph.DrawImageScale(imgT,  blk.x + blk.offset_x, blk.y + blk.offset_y,  0,
							faceT,  0, sc, sc, 1, 1, 0, 0,
							Applet.gPixelOp);
					if( blockInfo > 1 )
						Graph.DrawNum(Applet.imgNumber_chip_middle, blk.x + blk.offset_x + 30,
								blk.y + blk.offset_y + 30, 0, blockInfo, 1, 1, -3, true);
					if( blk.special > 0 &&  blk.special < 6 )
						Graph.DrawImage(GameMain.imgBlockBombDir, blk.x + blk.offset_x + 30,
								blk.y + blk.offset_y - 30, blk.special - 1, 0, 0, 1, 1, 0, null);
					PixelOp.set(Applet.gPixelOp_2, 1, (10 - blk.tick) * 35, 0xFF000000);
					Graph.DrawImageScale(Applet.imgCircleLight, blk.x + blk.offset_x, blk.y + blk.offset_y, 0, 0, 0,
							blk.tick * 8 + 80, blk.tick * 8 + 80, 1, 1, 0, 0, Applet.gPixelOp_2);
				}
				else
				{
					Graph.DrawImage(imgT, blk.x + blk.offset_x, blk.y + blk.offset_y, 0, faceT, 0, 1, 1, 0, null);
					if( blockInfo > 1 )
						Graph.DrawNum(Applet.imgNumber_chip_middle, blk.x + blk.offset_x + 30,
								blk.y + blk.offset_y + 30, 0, blockInfo, 1, 1, -3, true);
					KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_trap ,
							blk.tick, blk.x + blk.offset_x,
								blk.y + blk.offset_y, 0,  100, 100, 0,
									0, 0,  0, 0xFF000000);
				}
				return;

			case 8:
				if(blk.tick > 5 ){	
					PixelOp.set(Applet.gPixelOp, 4, (blk.tick - 5) * 30, 0xFFFFFFFF);
				}
				blockLight = true;	
				
				break;

			default:
				break;
			}

			// Landing bounce: bouce_y counts down from 10; the image is drawn lowered by half its
			// height and scaled by rs plus ss_bx and ss_by, e.g. at 10 the scale is (rs + 1, rs -
			// 14), at 7 (rs - 11, rs + 10), at 6 (rs - 10, rs + 10), and at 2 or below unscaled.
			if( blk.bouce_y != 0 && blk.kind < 7){	

				if( blk.bouce_y > 0 )
				{
					int yp = myImage.getHeight_Image(imgT, faceT) / 2;
					int ss_bx = 0;
					int ss_by = 0;
					// squash and stretch while the block bounces
					if( blk.bouce_y > 12 ){
						ss_bx = (16 - blk.bouce_y)* 3;
						ss_by = -(16 - blk.bouce_y)* (5 * 2);
					}else if( blk.bouce_y == 12 ){
						ss_bx = 9;
						ss_by = -30;
					}else if( blk.bouce_y > 6 ){
						ss_bx = 9 - (12 - blk.bouce_y ) * 4;
						ss_by = (12 - blk.bouce_y) * 8 - 30;
					}else if( blk.bouce_y == 6){
						ss_bx = -10;
						ss_by = 10;
					}else if( blk.bouce_y > 2 ){
						ss_bx = (6 - blk.bouce_y) * 3 - 10;
						ss_by = 10 - (6 - blk.bouce_y) * 3 ;
					}
					Graph.DrawImageScale(imgT,  blk.x + blk.offset_x, blk.y + blk.offset_y + yp,  0,
							faceT,  0, rs + ss_bx, rs + ss_by, 1, 2, 0, 0,
							Applet.gPixelOp);
				}
			}else{
				Graph.DrawImageScale(imgT,  blk.x + blk.offset_x, blk.y + blk.offset_y,  0,
						faceT,  0, rs, rs, 1, 1, 0, 0,
						Applet.gPixelOp);
			}



		// The special marker sits 30 pixels right of and above the centre, with frame special - 1.
		if( blk.special > 0 &&  blk.special < 6 ){
			Graph.DrawImageScale(GameMain.imgBlockBombDir, 
					blk.x + blk.offset_x + 30,
							blk.y+
								blk.offset_y - 30,						
									blk.special - 1, 0, 0, rs, rs,1,1,0,0,
									Applet.gPixelOp);
		}

		// The count label appears only for flowers and jewels whose blockInfo is 2..9.
		if( blockInfo > 1 ){
			Graph.DrawNum_Ex(Applet.imgNumber_chip_middle,
					blk.x + blk.offset_x + 30,
							blk.y+
								blk.offset_y + 30, 0,
									blockInfo, 1, 1, 100, 100,-3, true, 0,Applet.gPixelOp);
		}


		// The trap overlay is hidden while a fenced block is in state 5, the state in which its
		// fence is removed.
		if( blk.fence > 0)
		{
		if( blk.state != 5)
				Graph.DrawImageScale(GameMain.imgBlock_Trap,blk.x + blk.offset_x, blk.y+ blk.offset_y,0,0,0,rs,rs,1,1,0,0,Applet.gPixelOp);
		}



			if( blockLight )			{
				KeyAniManager.Paint_OP_Container_Ani(GameMain.aniRotLight ,
						blk.tick, blk.x + blk.offset_x,
								blk.y + blk.offset_y, 0,  100, 100, 0,
									0, 0,  0, 0xFF000000);

			}


		}
		return ;
	}
	
	/**
	 * The chip, gauge, tutorial and step hooks of GameInterface do nothing in this game and return
	 * neutral values.
	 */
	@Override
	public void AddCurChip_Game(long add) {}
	@Override
	public void SetCurChip_Game(long cur) 
	{
		
	}
	
	@Override
	public long GetCurChip_Game() {return 0;}
	@Override
	public void AddChipCount_Game(long add) {}
	@Override
	public void ApplyAddChipCount(){}
	@Override
	public void ApplyBettingUp() {}
	@Override
	public long GetChipCount_Game() {return 0;}
	@Override
	public void SetChipCount_Game(long cur){}

	@Override
	public int GetMissionGageCnt_Game( ) {return 0;}
	@Override
	public void SetMissionGageCnt_Game(short cur) {}
	@Override
	public void AddMissionGageCnt_Game(int add) {}
	@Override
	public int GetMissionGageMaxCnt_Game() {return 0;}
	
	@Override
	public int CheckButton(int key,int CurState)
	{
		return CurState;
	}

	
	@Override
	public void DrawTutorial(int state,int sub_num,int numbering) {

	}
	@Override
	public void GameStart() {}
	@Override
	public boolean InputProcess(int buttonState){return true;}
	@Override
	public boolean LoadResource(int gameStep) {return true;}
	@Override
	public int GetStepState() {return 0;}
	@Override
	public void SetStepState(int state,int sub_num,int addflag) {}
	public void PaintEffect() {}
	@Override
	public boolean FreeResource(int nStep){return true;}
	public int RemoveIconBlockAll(){
		for(int i = 0; i < 64; i++){
		
		}	
		return 0;
	}
	// Match search and bookkeeping on the 8 x 8 board.
	public class CheckBlock {
		/**
		 * Search state of one match search: chkBlk_virt and chkBlk_horz mark cells already in a
		 * vertical or horizontal run so each run is reported once per InitCheck; checkBlockMatch
		 * and checkBlockMatchCnt hold the run being built and are reset by every run search;
		 * sameBombBlocks lists matched cells for box bombing; changeBlk lists cells changed by
		 * swaps and items.
		 */
		public int changeBlkCnt, chkSameBlocksCnt;
		public PuzzleBlk[] block;
		public int checkBlockMatchCnt;
		public int checkItemMatchCnt;
		public int chk_dir;
		public Game_Puzzle gamePuzzle;
		public int sameBombBlockCnt;
		public byte[] changeBlk = new byte[64];
		public byte[] chkBlk = new byte[64];
		public byte[] chkBlk_virt = new byte[64];
		public byte[] chkBlk_horz = new byte[64];
		public byte[] sameBombBlocks = new byte[64];
		/**
		 * Must run before any search; block then refers to the game's board array.
		 */
		public void Init(Game_Puzzle Puz) {
			gamePuzzle = Puz;
			block = gamePuzzle.block;
		}
		/**
		 * Also resets the erase manager, so a new search discards any group not yet erased; it is
		 * only called once the previous erase has finished.
		 */
		public void InitCheck() {
			for(int i=0;i<64;i++) {
				chkBlk[i] = 0;
				chkBlk_virt[i] = 0;
				chkBlk_horz[i] = 0;
				sameBombBlocks[i] = 0;
			}
			GameMain.gamePuzzle.matchBlockManager.Init();
			chk_dir = -1;
			sameBombBlockCnt = 0;
		}
		public void EndCheck() {
			changeBlkCnt = 0;
			chk_dir = -1;
		}
		/**
		 * Moves idx to the end if already listed, so each cell appears once, ordered by its last
		 * change.
		 */
		public void AddChangeBlockIndex(int idx) {
			for(int i=0;i<changeBlkCnt;i++) {
				if(changeBlk[i] == idx) {
					if(i < changeBlkCnt-1)
						System.arraycopy(changeBlk, i+1, changeBlk, i, changeBlkCnt-i-1);
					changeBlkCnt--;
					break;
				}
			}
			changeBlk[changeBlkCnt++] = (byte)idx;
		}
		public void SetChangeBlockAll() {
			for(int i=63;i>=0;i--)
				changeBlk[i] = (byte)i;
			changeBlkCnt = 64;
		}
		/**
		 * Searches the vertical and then the horizontal run through idx, following crossings; all
		 * runs found form one matched group whose combo number is matchCount, which then advances.
		 * Returns the number of runs found.
		 */
		public int FindBlockMatches(int idx) {
			chkSameBlocksCnt = 0;
			FindBlockMatches_Virt(idx);
			FindBlockMatches_Horz(idx);

			// 매치된 블럭들 저장
			if(chkSameBlocksCnt>0) {
				GameMain.gamePuzzle.matchBlockManager.AddMatchedSameBlock(GameMain.gamePuzzle.matchCount);
				GameMain.gamePuzzle.matchCount++;
			}

			return chkSameBlocksCnt;
		}

		/**
		 * A vertical run of 3 or more is stored with direction 1 and a horizontal search starts
		 * from each of its cells. The run is copied to match first because the nested searches
		 * reset checkBlockMatch; this mutual recursion collects L, T and plus shapes into one
		 * group.
		 */
		public void FindBlockMatches_Virt(int idx) {
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Virt(idx);
			if(checkBlockMatchCnt >= 3) {
				GameMain.gamePuzzle.matchBlockManager.AddSameBlocks(checkBlockMatch, checkBlockMatchCnt, 1);
				chkSameBlocksCnt++;
				// search the crossing direction from every matched block
				byte[] match = new byte[checkBlockMatchCnt];
				System.arraycopy(checkBlockMatch, 0, match, 0, checkBlockMatchCnt);
				int cnt = checkBlockMatchCnt;
				for(int i=0;i<cnt;i++) {
					FindBlockMatches_Horz(match[i]);
					sameBombBlocks[sameBombBlockCnt++] = match[i];
				}
			}
		}
		public void FindBlockMatches_Horz(int idx) {
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Horz(idx);
			if(checkBlockMatchCnt >= 3) {
				GameMain.gamePuzzle.matchBlockManager.AddSameBlocks(checkBlockMatch, checkBlockMatchCnt, 0);
				chkSameBlocksCnt++;
				// search the crossing direction from every matched block
				byte[] match = new byte[checkBlockMatchCnt];
				System.arraycopy(checkBlockMatch, 0, match, 0, checkBlockMatchCnt);
				int cnt = checkBlockMatchCnt;
				for(int i=0;i<cnt;i++) {
					FindBlockMatches_Virt(match[i]);
					sameBombBlocks[sameBombBlockCnt++] = match[i];
				}
			}
		}
		/**
		 * Board-building variant: runs through idx are emptied immediately, vertical first, with
		 * no effects; returns the cells emptied.
		 */
		public int FindBlockMatchesFast(int idx) {
			int ret = 0;

			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Virt(idx);
			if(checkBlockMatchCnt >= 3) {
				SetMatchBlockKind(-1);
				SetMatchBlockInit();
				ret += checkBlockMatchCnt;
			}
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Horz(idx);
			if(checkBlockMatchCnt >= 3) {
				SetMatchBlockKind(-1);
				SetMatchBlockInit();
				ret += checkBlockMatchCnt;
			}
			return ret;
		}

		/**
		 * Shuffle variant: the unfenced cells of each run through idx are copied to floatNoMatch
		 * and emptied; fenced cells stay.
		 */
		public int FindBlockMatchesNoMatch(int idx) {
			int ret = 0;

			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Virt(idx);
			if(checkBlockMatchCnt >= 3) {
				for(int i=0;i<checkBlockMatchCnt;i++) {
					if(block[checkBlockMatch[i]].fence == 0) {
						GameMain.gamePuzzle.floatNoMatch[GameMain.gamePuzzle.floatNoMatchCnt++].Set(block[checkBlockMatch[i]]);
						block[checkBlockMatch[i]].ChangeBlockDirect(-1,0,0);
						block[checkBlockMatch[i]].init();
						ret++;
					}
				}
			}

			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Horz(idx);
			if(checkBlockMatchCnt >= 3) {
				for(int i=0;i<checkBlockMatchCnt;i++) {
					if(block[checkBlockMatch[i]].fence == 0) {
						GameMain.gamePuzzle.floatNoMatch[GameMain.gamePuzzle.floatNoMatchCnt++].Set(block[checkBlockMatch[i]]);
						block[checkBlockMatch[i]].ChangeBlockDirect(-1,0,0);
						block[checkBlockMatch[i]].init();
						ret++;
					}
				}
			}

			return ret;
		}

		/**
		 * Flood fill over all four neighbours of the same plain kind that are not being removed,
		 * using chkBlk; a start cell of another kind yields a list holding just itself.
		 */
		public void FindMatchBlock(int idx) {
			int row = idx % 8;
			checkBlockMatch[checkBlockMatchCnt++] = (byte)idx;
			chkBlk[idx] = 1;
			if(idx >= 8 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx-8].kind && chkBlk[idx-8] == 0)
				if(block[idx-8].state < 5)
					FindMatchBlock(idx-8);
			if(row != 8-1 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx+1].kind && chkBlk[idx+1] == 0)
				if(block[idx+1].state < 5)
					FindMatchBlock(idx+1);
			if(row != 0 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx-1].kind && chkBlk[idx-1] == 0)
				if(block[idx-1].state < 5)
					FindMatchBlock(idx-1);
			if(idx < 56 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx+8].kind && chkBlk[idx+8] == 0)
				if(block[idx+8].state < 5)
					FindMatchBlock(idx+8);
		}
		/**
		 * Collects the vertical line of equal plain kinds through idx; a neighbour joins only if
		 * it is not being removed. The start cell is always listed, so a count of 1 means nothing
		 * matched.
		 */
		public void FindMatchBlock_Virt(int idx) {
			checkBlockMatch[checkBlockMatchCnt++] = (byte)idx;
			chkBlk_virt[idx] = 1;
			if(idx >= 8 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx-8].kind && chkBlk_virt[idx-8] == 0)
				if(block[idx-8].state < 5)
					FindMatchBlock_Virt(idx-8);
			if(idx < 56 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx+8].kind && chkBlk_virt[idx+8] == 0)
				if(block[idx+8].state < 5)
					FindMatchBlock_Virt(idx+8);
		}
		/**
		 * Horizontal counterpart; idx % 8 guards the left and right board edges.
		 */
		public void FindMatchBlock_Horz(int idx) {
			checkBlockMatch[checkBlockMatchCnt++] = (byte)idx;
			chkBlk_horz[idx] = 1;
			int row = idx % 8;
			if(row != 8-1 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx+1].kind && chkBlk_horz[idx+1] == 0)
				if(block[idx+1].state < 5)
					FindMatchBlock_Horz(idx+1);
			if(row != 0 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx-1].kind && chkBlk_horz[idx-1] == 0)
				if(block[idx-1].state < 5)
					FindMatchBlock_Horz(idx-1);
		}
		/**
		 * One-sided starts: North follows only index + 8, while South, Left and Right take one
		 * step in their direction and then continue with the two-sided search of that axis.
		 */
		public void FindMatchBlock_North(int idx) {
			checkBlockMatch[checkBlockMatchCnt++] = (byte)idx;
			chkBlk_horz[idx] = 1;
			if(idx < 56 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx+8].kind && chkBlk_virt[idx+8] == 0)
				if(block[idx+8].state < 5)
					FindMatchBlock_North(idx+8);
		}
		public void FindMatchBlock_South(int idx) {
			checkBlockMatch[checkBlockMatchCnt++] = (byte)idx;
			chkBlk_horz[idx] = 1;
			if(idx >= 8 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx-8].kind && chkBlk_virt[idx-8] == 0)
				if(block[idx-8].state < 5)
					FindMatchBlock_Virt(idx-8);
		}
		public void FindMatchBlock_Left(int idx) {
			checkBlockMatch[checkBlockMatchCnt++] = (byte)idx;
			chkBlk_horz[idx] = 1;
			int row = idx % 8;
			if(row != 0 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx-1].kind && chkBlk_horz[idx-1] == 0)
				if(block[idx-1].state < 5)
					FindMatchBlock_Horz(idx-1);
		}
		public void FindMatchBlock_Right(int idx) {
			checkBlockMatch[checkBlockMatchCnt++] = (byte)idx;
			chkBlk_horz[idx] = 1;
			int row = idx % 8;
			if(row != 8-1 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx+1].kind && chkBlk_horz[idx+1] == 0)
				if(block[idx+1].state < 5)
					FindMatchBlock_Horz(idx+1);
		}

		/**
		 * Average x of the cells in the current run, or 0 for an empty run; integer division.
		 */
		public int GetMatchBlocksCenterX() {
			if(checkBlockMatchCnt <= 0) return 0;
			int x = 0;
			for(int i=0;i<checkBlockMatchCnt;i++) {
				int id = checkBlockMatch[i];
				x += block[id].x;
			}
			return x / checkBlockMatchCnt;
		}
		public int GetMatchBlocksCenterY() {
			if(checkBlockMatchCnt <= 0) return 0;
			int y = 0;
			for(int i=0;i<checkBlockMatchCnt;i++) {
				int id = checkBlockMatch[i];
				y += block[id].y;
			}
			return y / checkBlockMatchCnt;
		}
		/**
		 * Board index of the leftmost cell of the current run, the first one on ties, or 0 for an
		 * empty run; the RightMost, UpMost (highest row) and DownMost variants work the same.
		 */
		public int GetMatchBlockLeftMost() {		// 왼쪽
			int ret = 0, min = 8;
			for(int i=0;i<checkBlockMatchCnt;i++) {
				int id = checkBlockMatch[i];
				int row = id % 8;
				if(row < min) {
					ret = id;
					min = row;
				}
			}
			return ret;
		}
		public int GetMatchBlockRightMost() {		// 오른쪽
			int ret = 0, max = -1;
			for(int i=0;i<checkBlockMatchCnt;i++) {
				int id = checkBlockMatch[i];
				int row = id % 8;
				if(row > max) {
					ret = id;
					max = row;
				}
			}
			return ret;
		}
		public int GetMatchBlockUpMost() {		// 위 - y값이 제일 큰
			int ret = 0, max = -1;
			for(int i=0;i<checkBlockMatchCnt;i++) {
				int id = checkBlockMatch[i];
				int col = id / 8;
				if(col > max) {
					ret = id;
					max = col;
				}
			}
			return ret;
		}
		public int GetMatchBlockDownMost() {		// 가장 아래 - y값이 제일 작은
			int ret = 0, min = 8;
			for(int i=0;i<checkBlockMatchCnt;i++) {
				int id = checkBlockMatch[i];
				int col = id / 8;
				if(col < min) {
					ret = id;
					min = col;
				}
			}
			return ret;
		}
		/**
		 * Line variants return the column or row number instead of an index; an empty run returns
		 * the start value 8 or -1.
		 */
		public int GetLineMatchBlockLeftMost() {		// 왼쪽
			int min = 8;
			for(int i=0;i<checkBlockMatchCnt;i++) {
				int id = checkBlockMatch[i];
				int row = id % 8;
				if(row < min) {
					min = row;
				}
			}
			return min;
		}
		public int GetLineMatchBlockRightMost() {		// 오른쪽
			int max = -1;
			for(int i=0;i<checkBlockMatchCnt;i++) {
				int id = checkBlockMatch[i];
				int row = id % 8;
				if(row > max) {
					max = row;
				}
			}
			return max;
		}
		public int GetLineMatchBlockUpMost() {		// 위 - y값이 제일 큰
			int max = -1;
			for(int i=0;i<checkBlockMatchCnt;i++) {
				int id = checkBlockMatch[i];
				int col = id / 8;
				if(col > max) {
					max = col;
				}
			}
			return max;
		}
		public int GetLineMatchBlockDownMost() {		// 가장 아래 - y값이 제일 작은
			int min = 8;
			for(int i=0;i<checkBlockMatchCnt;i++) {
				int id = checkBlockMatch[i];
				int col = id / 8;
				if(col < min) {
					min = col;
				}
			}
			return min;
		}
		public void SetMatchBlockState(int state) {
			for(int i=0;i<checkBlockMatchCnt;i++) {
				block[checkBlockMatch[i]].ChangeState(state);
			}
		}
		/**
		 * Sets the kind directly, with zero offsets, on each listed cell.
		 */
		public void SetMatchBlockKind(int kind) {
			for(int i=0;i<checkBlockMatchCnt;i++) {
				int id = checkBlockMatch[i];
				block[id].ChangeBlockDirect(kind,0,0);
			}
		}
		public void SetMatchBlockInit() {
			for(int i=0;i<checkBlockMatchCnt;i++) {
				int id = checkBlockMatch[i];
				block[id].init();
			}
		}
		// direct: 0 top, 1 left, 2 bottom, 3 right
		public int GetMostIndex_byDirect(byte[] blk, int cnt, int direct)
		{
			// Returns the position within blk, not the board index, of the topmost (0), lowest
			// (2), leftmost (1) or rightmost (3) cell; with cnt 0 it returns -1 or 100, and an
			// unknown direct gives 0.
			int max=-1, min=100, ret = 0;

			if(direct == 0) {
				max=-1;
				ret=-1;
				for(int i=0;i<cnt;i++) {
					int id = blk[i];
					int id_y = id / 8;		// col
					if(id_y > max) {
						ret = i;
						max = id_y;
					}
				}
			}
			else if(direct == 2) {
				min=100;
				ret=100;
				for(int i=0;i<cnt;i++) {
					int id = blk[i];
					int id_y = id / 8;		// col
					if(id_y < min) {
						ret = i;
						min = id_y;
					}
				}
			}
			else if(direct == 1) {
				min=100;
				ret=100;
				for(int i=0;i<cnt;i++) {
					int id = blk[i];
					int id_x = id % 8;		// row
					if(id_x < min) {
						ret = i;
						min = id_x;
					}
				}
			}
			else if(direct == 3) {
				max=-1;
				ret=-1;
				for(int i=0;i<cnt;i++) {
					int id = blk[i];
					int id_x = id % 8;		// row
					if(id_x > max) {
						ret = i;
						max = id_x;
					}
				}
			}
			return ret;
		}

		/**
		 * Cells of the run being built, up to 64 entries.
		 */
		public byte[] checkBlockMatch = new byte[64];
	};
	
	
	/**
	 * Queues what one erase step plays: matched groups (sameMatchedBlock, built from sameBlocks
	 * runs), special arrows to fire, and item or special target lists (variousBlocks). Update
	 * starts them one after another and reports when all are done; entries are added during a
	 * match search or an effect and cleared by Init.
	 */
	public class MatchedBlockManager
	{
		public MatchedSameBlock[] sameMatchedBlock;
		public int sameMatchedBlockCnt;
		public SpecialArrow[] specialArrow;
		public int specialArrowCnt;
		public VariousBlocks[] variousBlocks;
		public int variousBlockCnt;
		public SameBlocks[] sameBlocks = new SameBlocks[64];
		public int sameBlocksCnt;
		public int tick;
		public int blkEraseBlocksCnt;
		public int blkEraseSpecialCnt;
		
		public MatchedBlockManager()
		{
			int i;
			for(i = 0;i < 64;i++)
				sameBlocks[i] = new SameBlocks();
			sameMatchedBlock = new MatchedSameBlock[64];
			for(i = 0;i < 64;i++)
				sameMatchedBlock[i] = new MatchedSameBlock();
			specialArrow = new SpecialArrow[10];
			for(i = 0;i < 10;i++)
				specialArrow[i] = new SpecialArrow();
			variousBlocks = new VariousBlocks[10];
			for(i = 0;i < 10;i++)
				variousBlocks[i] = new VariousBlocks();
		}

		public void Init()
		{
			int i;
			for(i = 0;i < 64;i++)
				sameBlocks[i].Init();
			for(i = 0;i < 64;i++)	
				sameMatchedBlock[i].init();
			for(i = 0;i < 10;i++)	
				variousBlocks[i].Init();
			
			sameBlocksCnt = 0;
			sameMatchedBlockCnt = 0;
			specialArrowCnt = 0;
			variousBlockCnt = 0;
			blkEraseBlocksCnt = 0;
			blkEraseSpecialCnt = 0;
			
			tick = 0;
		}

		/**
		 * Adds a run to the group being built at sameMatchedBlockCnt; AddMatchedSameBlock closes
		 * that group.
		 */
		public void AddSameBlocks(byte[] in_idBls,int in_bls,int in_gb)
		{
			sameBlocks[sameBlocksCnt].SetBlocks(in_idBls,in_bls,in_gb);
			sameBlocks[sameBlocksCnt].SetXY(0,0);
			sameMatchedBlock[sameMatchedBlockCnt].AddBlocks(sameBlocks[sameBlocksCnt]);
			
			sameBlocksCnt++;
		}
		
		
		/**
		 * Closes the current group. CalcScore runs before comboCnt is set, so this first score
		 * leaves out the combo bonus; the group's Update calculates it again with the combo when
		 * it starts.
		 */
		public void AddMatchedSameBlock(int combo)
		{
			sameMatchedBlock[sameMatchedBlockCnt].CalcScore();
			sameMatchedBlock[sameMatchedBlockCnt].SetXY(0,0);
			sameMatchedBlock[sameMatchedBlockCnt].ChangeState(MatchedSameBlock.STATE_NONE);
			sameMatchedBlock[sameMatchedBlockCnt].comboCnt = combo;
			sameMatchedBlockCnt++;	
		}

		
		/**
		 * Queues a special to fire at index; once gameState is 5 or more it returns false and the
		 * block keeps its special.
		 */
		public boolean AddSpecialArrow(int sp,int index)
		{
			if(GameMain.gameState >= 5)
				return false;
			
			specialArrow[specialArrowCnt].Set(sp,index);
			specialArrowCnt++;

			return true;
		}
		
		
		/**
		 * Queues a target list, which starts in state 1 and runs in Update until it reports
		 * finished.
		 */
		public void AddVariousBlocks(byte[] in_idBls,int in_bls,int in_gb)
		{
			variousBlocks[variousBlockCnt].SetBlocks(in_idBls,in_bls,in_gb);
			variousBlocks[variousBlockCnt].SetXY(0,0);
			variousBlocks[variousBlockCnt].ChangeState(1);
			variousBlockCnt++;	
		}

		
		// Returns 1 once every matched block, special arrow and various block has finished.
		public int Update()
		{
			int i;
			int res = 0;
			tick++;
			
			// Phase 1: the next unstarted group starts on ticks 1, 11, 21 and so on, so two groups
			// begin 10 ticks apart.
			if(blkEraseBlocksCnt < sameMatchedBlockCnt)
			{
				if(((blkEraseBlocksCnt < sameMatchedBlockCnt)&&(tick%10 == 1))
					||((blkEraseBlocksCnt >= sameMatchedBlockCnt)&&(tick%7 == 1)))
					sameMatchedBlock[blkEraseBlocksCnt++].ChangeState(MatchedSameBlock.STATE_START);
			}
			else
			{
				// Phase 2, after all groups have started: fire the queued arrows in order, each
				// once it has waited in READY for more than 3 ticks.
				if(blkEraseSpecialCnt < specialArrowCnt)
				{
					if(specialArrow[blkEraseSpecialCnt].state == 2&&specialArrow[blkEraseSpecialCnt].tick > 3)
						specialArrow[blkEraseSpecialCnt++].ChangeState(3);
				}
				else
				{
					// Phase 3: on ticks where tick % 7 is 1, groups still showing are sent out
					// with start ticks 0, -5, -10 and so on, staggering their end, and the step
					// may finish.
					if(((blkEraseBlocksCnt < sameMatchedBlockCnt)&&(tick%12 == 1))
							||((blkEraseBlocksCnt >= sameMatchedBlockCnt)&&(tick%7 == 1)))
					{
						for(i = 0;i < blkEraseBlocksCnt;i++)
							if(sameMatchedBlock[i].state == MatchedSameBlock.STATE_START
								|| sameMatchedBlock[i].state == MatchedSameBlock.STATE_NORMAL)
								sameMatchedBlock[i].ChangeState(MatchedSameBlock.STATE_OUT,i*-5);
					
                        res = 1;
					}
					
				}
			}
			
			for(i = 0;i < blkEraseBlocksCnt;i++)
				sameMatchedBlock[i].Update();
			for(i = 0;i < specialArrowCnt;i++)
				specialArrow[i].Update();
			
			// finished entries are replaced by the last one
			for(i = 0;i < variousBlockCnt;i++)
			{
				if(variousBlocks[i].Update() > 0)
					variousBlocks[i--].Copy(variousBlocks[--variousBlockCnt]);
			}
			
			// Finished only when no various blocks remain, every arrow is back to state 0 and no
			// board block is still in state 7; otherwise the test repeats at the next tick where
			// tick % 7 is 1.
			if(res > 0 && variousBlockCnt == 0)
			{
				for(i = 0;i < specialArrowCnt;i++)
					if(specialArrow[i].state != 0)
						return 0;
				if(GameMain.gamePuzzle.GetBlockStateSame(7) == 0)
					return 1;
			}
				
			return 0;
		}
		
		/**
		 * Special arrows: installing icons pulse up to 108 percent at tick 4 (60 + 4*12); firing
		 * icons grow to 100 while the blast lines are drawn, then from tick 12 shrink by 20 per
		 * tick and fade. Started groups with a combo show the label with the number comboCnt + 1,
		 * switching images from combo 3.
		 */
		public void Paint()
		{
			int i;

			for(i = 0;i < specialArrowCnt;i++)
			{
				if(specialArrow[i].state == 0)
					continue;
				int cx = GameMain.gamePuzzle.GetPosX_BlockIndex(specialArrow[i].index);
				int cy = GameMain.gamePuzzle.GetPosY_BlockIndex(specialArrow[i].index);
				
				Applet.gPixelOp.kind = 0;
				int sz = 60;
				
				if(specialArrow[i].state == 1)
				{
					sz = 60 + (4-cons.ABS(4-specialArrow[i].tick))*12;
				}
				else if(specialArrow[i].state == 3)
				{
					if(specialArrow[i].tick >= 12)
					{
						sz = 100 - (specialArrow[i].tick - 12)*20; 
						PixelOp.set(Applet.gPixelOp, 1, (25-specialArrow[i].tick)*50, 0xFF000000);						
					}
					else
					{
						sz = 60 + (specialArrow[i].tick<10?specialArrow[i].tick*4:40);
						GameMain.gamePuzzle.DrawArrowBombLine(specialArrow[i].kind,specialArrow[i].index,specialArrow[i].tick);
					}
												
				}
				

				Graph.DrawImageScale(GameMain.imgBlockSpecialIcon,cx,cy,0,specialArrow[i].kind-1,0,sz,sz,1,1,0,0,Applet.gPixelOp);
				
			}
			
			
			for(i = 0;i < blkEraseBlocksCnt;i++)
			{
				if(sameMatchedBlock[i].comboCnt >= 1 && sameMatchedBlock[i].state == MatchedSameBlock.STATE_START)
				{
					Applet.gPixelOp.kind = 0;
					Graph.DrawImageScale(GameMain.imgCombo,sameMatchedBlock[i].cx,sameMatchedBlock[i].cy-10,0,(sameMatchedBlock[i].comboCnt < 3?0:1),0,70,70,1,1,0,0,Applet.gPixelOp);
					Graph.DrawImageScale(sameMatchedBlock[i].comboCnt < 3?GameMain.imgNumCombo_1:GameMain.imgNumCombo_2,sameMatchedBlock[i].cx,sameMatchedBlock[i].cy+10,10,0,0,70,70,2,1,0,0,Applet.gPixelOp);
					Graph.DrawNum_Ex(sameMatchedBlock[i].comboCnt < 3?GameMain.imgNumCombo_1:GameMain.imgNumCombo_2, sameMatchedBlock[i].cx, sameMatchedBlock[i].cy+10,0,sameMatchedBlock[i].comboCnt+1, 0, 1, 70, 70, 0, false, 0,Applet.gPixelOp);
				}

			}
			
		}
		
	}
	
	/**
	 * One matched group, the runs found from one start cell, with its kind, combo number, score
	 * and centre; its state runs NONE, START (erase, score, effects), NORMAL and OUT.
	 */
	public class MatchedSameBlock
	{
		public short blockKind;
		public int comboCnt;
		public int score;
		public byte state;
		public static final byte STATE_NONE = 0; 
		public static final byte STATE_START = 1; 
		public static final byte STATE_NORMAL = 2; 
		public static final byte STATE_OUT = 3; 
		public int tick;		
		public int cx;
		public int cy;
		public SameBlocks[] sameBlocks = new SameBlocks[64];
		public int sameBlocksCnt;
		
		
		public void init()
		{
			blockKind = -1;
			comboCnt = 0;
			score = 0;
			cx = cy = -100;
			sameBlocksCnt = 0;
			
			ChangeState(STATE_NONE);
		}
		
		public void ChangeState(int t_state)
		{
			state = (byte) t_state;
			tick = 0;
		}

		public void ChangeState(int t_state,int st_tick)
		{
			state = (byte) t_state;
			tick = st_tick;
		}

		public void AddScore(int scr)
		{
			score += scr;
		}

		/**
		 * Keeps a reference to the run; blockKind follows the last run added.
		 */
		public void AddBlocks(SameBlocks bls)
		{
			sameBlocks[sameBlocksCnt++] = bls;
			blockKind = bls.blockKind;
		}

		/**
		 * Counts only runs of 3 or more.
		 */
		public int GetTotalBlockCnt()
		{
			int i,cnt = 0;
			
			for(i = 0;i < sameBlocksCnt;i++)
				if(sameBlocks[i] != null && sameBlocks[i].blockCount >= 3)
					cnt += sameBlocks[i].blockCount;
			
			return cnt;
		}
		
		
		/**
		 * Per run of 3 or more: k is the number of plain unfenced cells capped at 6, and the score
		 * adds k times the base score, (k - 3) squared times the over score when k is at least 3,
		 * and the combo score times comboCnt*(comboCnt + 1). E.g. 5 plain cells at combo 2 give
		 * 5*base + 4*over + 6*combo. The group's score also raises turnScore when higher.
		 */
		public void CalcScore()
		{
			int k,i,j,scr,scr2;
			score = 0;
			for(i = 0;i < sameBlocksCnt;i++)
			{
				if(sameBlocks[i] == null || sameBlocks[i].blockCount < 3)
					continue;
				
				// special and fenced blocks do not count
				k = sameBlocks[i].blockCount;
				for(j = 0;j < sameBlocks[i].blockCount;j++)
				{
					byte index = sameBlocks[i].blocksIndex[j];
					if(GameMain.gamePuzzle.block[index].kind >= 7 || GameMain.gamePuzzle.block[index].fence > 0)
						k--;
				}
				
				scr = 6;      
				if(k <= 6)
					scr = k;

				score += scr * GameData.GetBlockBaseScore();
				
				if(scr >= 3)
				{
					scr2 = scr - 3;
					score += scr2*scr2*GameData.GetBlockOverScore();
				}
				
				if(comboCnt > 0)
					score += GameData.GetBlockComboScore()*comboCnt*(comboCnt+1);
		
			}
			
			if(score > GameMain.gamePuzzle.turnScore)
				GameMain.gamePuzzle.turnScore = score;
			
		}
		
		/**
		 * Sends every run's cells to state 7 and removes their back blocks.
		 */
		public void BlocksBomb()
		{
			int i;
			for(i = 0;i < sameBlocksCnt;i++)
			{
				sameBlocks[i].ChangeBlocksState(7);			
			}
		}

		/**
		 * Copies the group into the next free flash effect in matchBlock and starts it in state 1.
		 */
		public void SetMatchBlock()
		{
			int i;
			MatchBlocks mbls = GameMain.gamePuzzle.matchBlock[GameMain.gamePuzzle.matchBlockCnt];
			mbls.init();
			for(i = 0;i < sameBlocksCnt;i++)
				mbls.AddBlocks(sameBlocks[i].blocksIndex, sameBlocksCnt);
			mbls.role = 0;
			mbls.blockKind = blockKind;
			mbls.comboCnt = (byte) GameMain.gamePuzzle.matchCount;
			mbls.cx = cx;
			mbls.cy = cy;
			mbls.score = score;
			
			mbls.ChangeState(1,0);
			GameMain.gamePuzzle.matchBlockCnt++;
		}


		/**
		 * In a tutorial, score is applied only when bScoreApply is set; super mode multiplies it
		 * by GameData.GetMissionOverScoreMulty before it is added to the mission and shown 50
		 * pixels above the centre.
		 */
		public void ApplyMatchScore()
		{
			if(Applet.gameTutorial.tutorial > 0 && !Applet.gameTutorial.bScoreApply)
				return;
			
			int scr = score;
			
			if(GameMain.gamePuzzle.superMode > 0)
				scr *= GameData.GetMissionOverScoreMulty();
			
			
			GameMain.gameMission.AddScore(scr);
			GameMain.gameEvent.Set(0, 5, cx, cy-50, scr, 0, 0, 0, 0);
			
		}
		
		/**
		 * Updates the combo records, may schedule a flower or jewel, and marks where special
		 * blocks appear when the group's blocks are removed. Does nothing once gameState reaches
		 * 5.
		 */
		public void CheckMakeExBlock()
		{
			int ex,parm,i,j,k;
			int dir;
			byte midx,sp;
			
			if(GameMain.gameState >= 5)
				return;
			
			if(comboCnt > GameMain.gamePuzzle.maxComboCnt)
				GameMain.gamePuzzle.maxComboCnt = comboCnt;
			
			if(comboCnt > GameMain.gamePuzzle.comboCnt)
				GameMain.gamePuzzle.comboCnt = comboCnt;
			

			// Every third combo (comboCnt 2, 5, 8...) schedules an extra block: with 15 percent
			// chance a jewel (kind 9) whose amount grows with the story month, otherwise a flower
			// (kind 8) with month / 3 + 1 plus a random bonus at higher combos; e.g. comboCnt 5 in
			// month 6 gives 3 + Rand(3).
			if(comboCnt >= 2 && (comboCnt+1)%3 == 0 && GameMain.gameState < 5)
			{
				int chp = CharacterManager.defaultHeroData.GetCurStageStory();
				int month = CharacterManager.GetMonthByDayCnt(chp);
				
	
				if(ClbUtil.Rand(100) < 15)
				{
					ex = 9;
					
					if(month > 1)
						parm = ClbUtil.Rand(month/2+1)+1;
					else
						parm = 1;
				}
				else
				{
					ex = 8;
					parm = (month/3+1);
					i = (comboCnt-2)/2;
					if(i > 0)
						parm += ClbUtil.Rand(parm*i);
				}
				
				if(Applet.gameTutorial.tutorial > 0 && Applet.gameTutorial.tutorial == 1)
				{
					if(Applet.gameTutorial.step == 9)
						ex = 8;
					parm = 1;
				}
				
				
				// The extra block is stored through newExBlock at a cell of the group, and
				// CheckFloatBlock adds it to that column's refill.
				midx = 0;
				dir = 100;
				for(k = 0;k < sameBlocksCnt;k++)
				{
					int tmp = sameBlocks[k].GetMostIndex_byDirect(1);
					if(tmp < dir)
					{
						dir = tmp;
						midx = sameBlocks[k].blocksIndex[k];
					}
				}

				GameMain.gamePuzzle.newExBlock[midx] = (short) ex;
				GameMain.gamePuzzle.newExBlockParam[midx] = parm;
				
			}
			
			
			// i is the number of extra runs in the group, so i > 0 means crossing runs. The run
			// with the most unfenced cells, the later one on ties since the scan runs backward,
			// gets i added, capped at 6.
			i = sameBlocksCnt-1;
			int maxCnt = 0;
			int maxIdx = -1;
			
			for(k = sameBlocksCnt-1;k >= 0;k--)
			{
				sameBlocks[k].realBreakCnt = 0;
				for(j = 0;j < sameBlocks[k].blockCount;j++)
				{
					byte index = sameBlocks[k].blocksIndex[j];
					if(GameMain.gamePuzzle.block[index].fence == 0)
						sameBlocks[k].realBreakCnt++;
				}
				
				if(sameBlocks[k].realBreakCnt > maxCnt)
				{
					maxCnt = sameBlocks[k].realBreakCnt;
					maxIdx = k;
				}
				
			}
			
			for(k = 0;k < sameBlocksCnt;k++)
			{
				if(sameBlocks[k].realBreakCnt < 4 && i <= 0)
					continue;
					
				int blockCntEx = sameBlocks[k].realBreakCnt;
				
				if(i > 0 && k == maxIdx)
				{
					blockCntEx += i;
					if(blockCntEx > 6)
						blockCntEx = 6;
				}
				
				// Special kind by size: 4 gives 2 for a horizontal run (neighbour indices differ
				// by 1), 1 for a vertical one (they differ by 8), or 5 for a crossing; 5 gives 3
				// and 6 gives 4. E.g. an L of two 3-runs: the later run counts 3 + 1 = 4 with i =
				// 1, so a bomb (5) is made.
				if(blockCntEx >= 4)
				{
					
					if(blockCntEx <= 5)
					{
						if(blockCntEx == 5)
							sp = 3;
						else
						{
							if(i > 0)
							{
								sp = 5;
							}
							else
							{
								if(cons.ABS(sameBlocks[k].blocksIndex[0] - sameBlocks[k].blocksIndex[1]) <= 4)
									sp = 2;
								else
									sp = 1;
							}

						}
						
					}
					else
					{
						sp = 4;						
					}
					

					if(Applet.gameTutorial.tutorial > 0 && Applet.gameTutorial.tutorial == 1)
					{
						if(Applet.gameTutorial.step == 6)
							sp = 2;
					}
					
					// prefer the block where the cursor was released
					midx = -1;
					for(j = 0;j < sameBlocks[k].blockCount;j++)
					{
						if(sameBlocks[k].blocksIndex[j] == GameMain.gamePuzzle.lastRelaseCursor)
						{
							midx = (byte) sameBlocks[k].blocksIndex[j];
							break;
						}
					}

					// Without the released cell, a horizontal run (direction 0) gets the special
					// on its rightmost cell and a vertical run on its lowest. specialChk becomes a
					// real special in PuzzleBlk.Update when that block reaches state 5.
					if(midx < 0 || midx >= 64)
					{
						if(sameBlocks[k].direction == 0)
						{
							int dirUp = sameBlocks[k].GetMostIndex_byDirect(3);
							GameMain.gamePuzzle.block[sameBlocks[k].blocksIndex[dirUp]].specialChk = (byte) sp;
						}	
						else
						{
							int dirLf = sameBlocks[k].GetMostIndex_byDirect(2);
							GameMain.gamePuzzle.block[sameBlocks[k].blocksIndex[dirLf]].specialChk = (byte) sp;

						}
					}
					else
						GameMain.gamePuzzle.block[midx].specialChk = (byte) sp;
				}
				
			}
			
		}
		
		
		/**
		 * START tick 1 does the work in this order: specials are marked before BlocksBomb sends
		 * the blocks through state 7 to state 5, where specialChk is read, and CalcScore runs
		 * again now that comboCnt is set. OUT ends once tick exceeds 1, so a start tick of -10
		 * keeps a group showing 12 more frames.
		 */
		public int Update()
		{
			tick++;
			
			switch(state)
			{
			case STATE_START:
				
				if(tick == 1)
				{
					CheckMakeExBlock();
					CalcScore();
					BlocksBomb();
					SetMatchBlock();
					ApplyMatchScore();
					
					if(blockKind < 7)
						Applet.MakeAnimalSnd(blockKind);
					
				}
				else if(tick == 5)
				{
					Sound.SetEf(28);
				}
				else if(tick > 10)
				{
					ChangeState(STATE_NORMAL);
					if(comboCnt > 0)
						GameMain.SetEvent(1, cx, cy, comboCnt, 0, 0, 0, 0);
				}
				break;
				
			case STATE_OUT:
				if(tick > 1)
				{
					ChangeState(STATE_NONE);
					return 1;
				}
				break;
			}					
			
			return 0;
		}
		
		
		/**
		 * Centre is the average of the runs' centres plus the offset.
		 */
		public void SetXY(int dx,int dy)
		{
			int i;
			
			if(sameBlocksCnt <= 0)
				return;

			int sumx = 0,sumy = 0;
			for(i = 0;i < sameBlocksCnt;i++)
			{
				sumx += sameBlocks[i].cx;
				sumy += sameBlocks[i].cy;
			}	

			cx = sumx/sameBlocksCnt + dx;
			cy = sumy/sameBlocksCnt + dy;
			
		}
		
		/**
		 * Copies the run references, not the runs themselves.
		 */
		public void Copy(MatchedSameBlock msb)
		{
			blockKind = msb.blockKind;
			comboCnt = msb.comboCnt;
			score = msb.score;
			state = msb.state;
			tick = msb.tick;
			cx = msb.cx;
			cy = msb.cy;
			sameBlocksCnt = msb.sameBlocksCnt;
			
			int i;
			for(i = 0;i < sameBlocksCnt;i++)
				sameBlocks[i] = msb.sameBlocks[i];
		
		}
		
	}

    /**
     * A block outside the grid, falling in a column or held during a shuffle, located by pixel x
     * and y instead of a cell.
     */
    public class FloatBlk{
        public short kind;
        public byte state;
        public int tick;
        public byte special;    // 블럭에 위치해있는 특수블럭
        public int specialTick; // 특수블럭상태 틱
        public byte specialChk;

        public int x;
        public int y;

        public byte fence;          // 방어벽
        public byte angry;          // 화남 유무
        public int faceTick;        // 표정 틱
        public byte face;           // Face 의 표정

        public int dis_param;

        public int blockInfo;       // 첩복이블럭 정보.

        public int param;           // special Block Param

        /**
         * Set for a new block: kind, position, fence, angry flag, specialChk and blockInfo, with
         * special and state restarting.
         */
        public void Set(int kind, int x, int y, int special, int fence, int angry, int SpecialCheck, int fightInfo) {
            this.kind = (short)kind;
            this.x = x;
            this.y = y;
            this.fence = (byte)fence;
            this.angry = (byte)angry;
            this.specialChk = (byte)SpecialCheck;
            this.blockInfo = fightInfo;
            ChangeSpecial(special, 0);
            ChangeState(0);
        }

        /**
         * Takes every content field and the cell position from a board block; null is ignored.
         */
        public void Set(PuzzleBlk src) {
            if (null != src) {
                kind = src.kind;
                state = src.state;
                tick = src.tick;
                special = src.special;
                specialTick = src.specialTick;
                specialChk = src.specialChk;
                x = src.x;
                y = src.y;
                face = src.face;
                faceTick = src.faceTick;
                fence = src.fence;
                angry = src.angry;
                blockInfo = src.blockInfo;
                dis_param = src.dis_param;
                param = src.param;
                if (0 != src.fence) { fence = src.fence; }
            }
        }

        public void ChangeState(int state) {
            this.state = (byte)state;
            this.tick = 0;
        }

        public void ChangeState(int state, int tick) {
            this.state = (byte)state;
            this.tick = tick;
        }

        public void ChangeSpecial(int special) {
            this.special = (byte)special;
            this.specialTick = 0;
        }

        public void ChangeSpecial(int special, int specialTick) {
            this.special = (byte)special;
            this.specialTick = specialTick;
        }

        public void ChangeFace(int face, int faceTick) {
            this.face = (byte)face;
            this.faceTick = faceTick;
        }

        /**
         * A full copy of every field of src.
         */
        public void Copy(FloatBlk src) {
            kind = src.kind;
            state = src.state;
            tick = src.tick;
            special = src.special;
            specialTick = src.specialTick;
            specialChk = src.specialChk;
            x = src.x;
            y = src.y;
            fence = src.fence;
            angry = src.angry;
            face = src.face;
            faceTick = src.faceTick;
            blockInfo = src.blockInfo;
            dis_param = src.dis_param;
            param = src.param;
        }
    }

    /**
     * A short flash for erased cells: three frames in state 1, three in state 3, after which
     * Update returns 1 and the entry is removed.
     */
    public class MatchBlocks{

        public byte[] blocksIndex = new byte[64]; // 연결된 블록들의 인덱스(같은 블록일지라도)들.
        public short[] blocksKind = new short[64]; // 연결된 블록들의 타입들.

        public byte blockCount;
        public byte state;
        public int tick;
        public byte role;
        public int roleParam;
        public short blockKind; // 기존의 연결된 블록들 타입
        public byte comboCnt;
        public int score;       //  연결된 블록들에 따른 점수

        public int cx;
        public int cy;

        public void init(){
            blockCount= 0;
            state= 0;
            tick= 0;
            comboCnt= 0;
            score= 0;
            role= 0;
            roleParam= 0;
        }

        public void AddScore(int score){
            this.score+=score;
        }

        public void AddBlock(int index){
            blocksIndex[blockCount++]= (byte)index;
        }
        /**
         * Appends count indices and records the kinds of plain, stone and box cells in blocksKind.
         */
        public void AddBlocks(byte[] blockindex, int count){
            System.arraycopy(blockindex, 0, blocksIndex, blockCount, count);
            for(int i=0,chk=0;i<count;i++){
                if(GameMain.gamePuzzle.block[blocksIndex[i]].kind < 7
                        || GameMain.gamePuzzle.block[blocksIndex[i]].kind == 7
                        || GameMain.gamePuzzle.block[blocksIndex[i]].kind == 10) {
                    blocksKind[chk++] = GameMain.gamePuzzle.block[blocksIndex[i]].kind;
                }
            }
            this.blockCount+= count;
        }

        public void ChangeState(int state){
            this.state=(byte)state;
            this.tick= 0;
        }
        public void ChangeState(int state, int tick){
            this.state=(byte)state;
            this.tick= tick;
        }

        public int Update(){
            tick++;
            switch (state){
                case 2:break;
                case 1:
                    if(tick>2){
                        ChangeState(3);
                    }
                    break;
                case 3:
                    if(tick>2){
                        ChangeState(0);
                        return 1;
                    }
                    break;
            }
            return 0;
        }

        public void Copy(MatchBlocks src) {
            System.arraycopy(src.blocksIndex, 0, this.blocksIndex, 0, blocksIndex.length);
            System.arraycopy(src.blocksKind, 0, this.blocksKind, 0, blocksKind.length);
            this.blockCount = src.blockCount;
            this.state = src.state;
            this.tick = src.tick;
            this.role = src.role;
            this.roleParam = src.roleParam;
            this.blockKind = src.blockKind;
            this.comboCnt = src.comboCnt;
            this.score = src.score;
            this.cx = src.cx;
            this.cy = src.cy;
        }
    }

    /**
     * A queued special firing at index: INSTALL lasts 7 ticks, READY waits for MatchedBlockManager
     * to switch it to BOMB, and BOMB applies the effect through ItemApply at tick 10 and returns
     * to NONE after tick 15. kind is the special value, which ItemApply reads as the effect kind.
     */
    public class SpecialArrow{
        public static final byte STATE_NONE = 0;
        public static final byte STATE_INSTALL = 1;
        public static final byte STATE_READY = 2;
        public static final byte STATE_BOMB = 3;

        public byte kind;
        public byte state;
        public byte index;
        public int tick;

        public void Set(int kind, int index){
            this.kind= (byte)kind;
            this.index= (byte)index;
            ChangeState(STATE_INSTALL);
        }

        /**
         * Entering BOMB plays one sound for kinds 3 and 4 and another for the rest.
         */
        public void ChangeState(int state){
            this.state= (byte)state;
            this.tick= 0;
            if(this.state==STATE_BOMB){
                if(this.kind==3 ||
                        this.kind==4)
                    Sound.SetEf(18);
                else
                    Sound.SetEf(19);

            }
        }

        public void Update(){
            tick++;
            switch (state){
                case STATE_INSTALL:
                    if(tick>7){
                        ChangeState(STATE_READY);
                    }
                    break;
                case STATE_READY: break;
                case STATE_BOMB:
                    if(tick==10){
                        GameMain.gamePuzzle.ItemApply(kind,index);
                    }
                    if(tick>15){
                        ChangeState(STATE_NONE);
                    }
                    break;
            }
        }
    }

    /**
     * One straight run of matched cells with its centre; direction is 1 for vertical and 0 for
     * horizontal, as passed by the searches.
     */
    public class SameBlocks{
        public byte[] blocksIndex= new byte[64]; // 연결된 블록들의 인덱스(같은 블록일지라도)
        public byte blockCount;
        public byte realBreakCnt; // 터져나갈 블록 갯수. ( blockCount - 불가블록(보석블록)수
        public short blockKind; // 기존의 연결된 블록들 타입
        public int cx;
        public int cy;

        public byte direction;

        public void Init(){
            blockKind= -1;
            blockCount= 0;
            realBreakCnt= 0;
            direction= 0; // 기본은 무.
            cy=-100;
            cx=-100;
        }

        public void AddBlock(int index){
            blocksIndex[blockCount++]= (byte)index;
        }
        /**
         * Keeps only valid indices of plain, stone or box cells; blockKind is the kind of the last
         * kept cell.
         */
        public void SetBlocks(byte[] blockindex, int count, int direction){
            for(int i=0;i<count;i++){
                if(blockindex[i] >=0 && blockindex[i]<64) {
                    if ((GameMain.gamePuzzle.block[blockindex[i]].kind >=0 && GameMain.gamePuzzle.block[blockindex[i]].kind < 7)
                            || GameMain.gamePuzzle.block[blockindex[i]].kind==7
                            || GameMain.gamePuzzle.block[blockindex[i]].kind==10) {
                        blocksIndex[blockCount++] = blockindex[i];
                        this.blockKind = GameMain.gamePuzzle.block[blockindex[i]].kind;
                    }
                }
            }
            this.direction= (byte)direction;
        }

        public void ChangeBlocksState(int state){
            // 블록들 상태바꾸기
            for(int i=0;i<blockCount;i++){
                GameMain.gamePuzzle.block[blocksIndex[i]].ChangeState(state);
            }
            if(state==7){
                for(int i=0;i<blockCount;i++){
                    GameMain.gamePuzzle.SetBackBlockChange(blocksIndex[i], 0);
                }
            }
        }

        public void SetXY(int cx, int cy){
            if(blockCount<=0) return;
            int maxx=0;
            int maxy=0;
            for(int i=0;i<blockCount;i++){
                if(blocksIndex[i]>=0 && blocksIndex[i]<64){
                    maxx+= GameMain.gamePuzzle.block[blocksIndex[i]].x;
                    maxy+= GameMain.gamePuzzle.block[blocksIndex[i]].y;
                }
            }

            //center
            this.cx=maxx/blockCount+cx;
            this.cy=maxy/blockCount+cy;
        }
        /**
         * Returns the position in blocksIndex of the highest row (0), lowest row (2), leftmost (1)
         * or rightmost (3) cell; 0 for an empty run or an unknown direction.
         */
        public int GetMostIndex_byDirect(int direction){
            int maxV=-1, maxIndex=0;
            int minV=100, minIndex=0;
            switch (direction){
                case 0: // row가 큰블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]/8>maxV){
                            maxV=blocksIndex[i]/8;
                            maxIndex=i;
                        }
                    }
                    return maxIndex;
                case 2: // row가 작은블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]/8<minV){
                            minV=blocksIndex[i]/8;
                            minIndex=i;
                        }
                    }
                    return minIndex;
                case 1: // col이 작은블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]%8<minV){
                            minV=blocksIndex[i]%8;
                            minIndex=i;
                        }
                    }
                    return minIndex;
                case 3: // col이 큰블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]%8>maxV){
                            maxV=blocksIndex[i]%8;
                            maxIndex=i;
                        }
                    }
                    return maxIndex;
            }
            return 0;
        }

    }
    /**
     * A list of cells removed by a special or item rather than by a match: on its first tick it
     * scores, bombs the cells (removing back blocks when backDelete is 1), starts their flash and
     * adds the score, then finishes after 10 more ticks.
     */
    public class VariousBlocks{
        public static final byte STATE_NONE= 0;
        public static final byte STATE_START= 1;
        public static final byte STATE_NORMAL= 2;
        public static final byte STATE_OUT= 3;

        public byte[] blocksIndex= new byte[64]; // 연결된 블록들의 인덱스(같은 블록일지라도)
        public byte blockCount;
        public int score; // 받은 점수
        public byte state; // 상태
        public int tick;
        public int cx;
        public int cy;

        public byte backDelete; // 백블럭도 삭제 .. 1이면 Delete

        public void Init() {
            blockCount = 0;
            score = 0;
            cy = -100;
            cx = -100;
            ChangeState(STATE_NONE);
        }

        public void ChangeState(int state) {
            this.state = (byte) state;
            this.tick = 0;
        }

        public void AddScore(int plusScore) {
            this.score += plusScore;
        }

        public void SetBlocks(byte[] blockindex, int count, int backDelete) {
            for (int i = 0; i < count; i++) {
                if (blockindex[i] >= 0 && blockindex[i] < 64) {
                    if ((GameMain.gamePuzzle.block[blockindex[i]].kind >= 0 && GameMain.gamePuzzle.block[blockindex[i]].kind < 7)
                            || GameMain.gamePuzzle.block[blockindex[i]].kind == 7
                            || GameMain.gamePuzzle.block[blockindex[i]].kind == 10) {
                        blocksIndex[blockCount++] = blockindex[i];
                    }
                }
            }
            this.backDelete= (byte)backDelete;
            ChangeState(STATE_START);
        }
        /**
         * Base score per cell, leaving out gimmick kinds (7 and up) and fenced cells.
         */
        public void CalcScore(){
            // 보석블록은 점수에서 빼야한다.
            score=0;
            int cnt=blockCount;
            for(int i=0;i<blockCount;i++){
                if(GameMain.gamePuzzle.block[blocksIndex[i]].kind>=7
                        || GameMain.gamePuzzle.block[blocksIndex[i]].fence>0){
                    cnt--;
                }
            }
            this.score+= cnt*GameData.GetBlockBaseScore();
        }
        public void BlocksBomb(){
            for(int i=0;i<blockCount;i++){
                GameMain.gamePuzzle.block[blocksIndex[i]].ChangeState(7);
            }

            // 백블럭도 함께 삭제
            if(backDelete == 1) {
                for (int i = 0; i < blockCount; i++) {
                    GameMain.gamePuzzle.SetBackBlockChange(blocksIndex[i], 0);
                }
            }
        }

        public void SetMatchBlock(){
            Game_Puzzle.MatchBlocks matchBlocks= GameMain.gamePuzzle.matchBlock[GameMain.gamePuzzle.matchBlockCnt];
            matchBlocks.init();
            matchBlocks.AddBlocks(blocksIndex,blockCount);
            matchBlocks.role= 0;
            matchBlocks.blockKind= -1;
            matchBlocks.comboCnt= 0;
            matchBlocks.cx= this.cx;
            matchBlocks.cy= this.cy;
            matchBlocks.score= this.score;
            matchBlocks.ChangeState(1,0);
            GameMain.gamePuzzle.matchBlockCnt++;
        }

        public void ApplyMatchScore() {
            int addScore = this.score;
            if(GameMain.gamePuzzle.superMode>0){
                addScore *= GameData.GetMissionOverScoreMulty();
            }
            GameMain.gameMission.AddScore(addScore);
            GameMain.gameEvent.Set(0, 5, this.cx, this.cy - 50, addScore, 0, 0, 0, 0);
        }

        /**
         * blockCount drops to 0 after tick 1 so the cells are processed once; any state other than
         * START reports finished.
         */
        public int Update() {
            tick++;
            switch (state) {
                case STATE_START: // 블록들 존재 및 상태 전환
                    if(tick==1){
                        CalcScore();
                        BlocksBomb();
                        SetMatchBlock();
                        ApplyMatchScore();

                        blockCount= 0;
                    }else if(tick>10){
                        ChangeState(STATE_NONE);
                        return 1;
                    }
                    break;
                default:
                    return 1;
            }
            return 0;
        }

        public void SetXY(int x, int y){
            if(blockCount<=0) return;
            int maxx=0;
            int maxy=0;
            for(int i=0;i<blockCount;i++){
                if(blocksIndex[i]>=0 && blocksIndex[i]<64) {
                    maxx+= GameMain.gamePuzzle.block[blocksIndex[i]].x;
                    maxy+= GameMain.gamePuzzle.block[blocksIndex[i]].y;
                }
            }
            //center
            this.cx=maxx/blockCount+x;
            this.cy=maxy/blockCount+y;
        }
        public int GetMostIndex_byDirect(int direction){
            int maxV=-1, maxIndex=0;
            int minV=100, minIndex=0;
            switch (direction){
                case 0: // row가 큰블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]/8>maxV){
                            maxV=blocksIndex[i]/8;
                            maxIndex=i;
                        }
                    }
                    return maxIndex;
                case 2: // row가 작은블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]/8<minV){
                            minV=blocksIndex[i]/8;
                            minIndex=i;
                        }
                    }
                    return minIndex;
                case 1: // col이 작은블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]%8<minV){
                            minV=blocksIndex[i]%8;
                            minIndex=i;
                        }
                    }
                    return minIndex;
                case 3: // col이 큰블록 return index
                    for(int i=0;i<blockCount;i++){
                        if(blocksIndex[i]%8>maxV){
                            maxV=blocksIndex[i]%8;
                            maxIndex=i;
                        }
                    }
                    return maxIndex;
            }
            return 0;
        }
        public void Copy(VariousBlocks src){
            this.blockCount = src.blockCount;
            this.score= src.score;
            this.state= src.state;
            this.tick= src.tick;
            this.cx= src.cx;
            this.cy= src.cy;
            System.arraycopy(src.blocksIndex, 0, this.blocksIndex, 0, blocksIndex.length);
        }
    }

    /**
     * Content of one board cell. x, y and blockIndex belong to the cell and are set by
     * InitSetting; Copy and CopyEx move only content, so blocks change cells while positions stay
     * put. offset_x and offset_y displace the drawing, and Update decays them toward 0.
     */
    public class PuzzleBlk {
        public byte angry;
        public byte bChanged;
        public byte blockIndex;
        public int blockInfo;
        public int bouce_x;
        public int bouce_y;
        public int dis_param;
        public byte face;
        public int faceTick;
        public byte fence;
        public short kind;
        public int offset_x;
        public int offset_y;
        public int param;
        public byte special;
        public byte specialChk;
        public int specialTick;
        public byte state;
        public int tick;
        public int x;
        public int y;

        public PuzzleBlk() {}

        public PuzzleBlk(int x, int y) {
            SetXY(x, y);
        }

        public PuzzleBlk(int x, int y, int index) {
            SetXY(x, y, index);
        }

        public void SetXY(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void SetXY(int x, int y, int index) {
            this.x = x;
            this.y = y;
            blockIndex = (byte) index;
        }

        /**
         * Resets transient fields, face and state; kind, special and fence survive, and InitAll
         * clears special, fence and the rest except kind.
         */
        public void init() {
            bChanged = 0;
            offset_x = 0;
            offset_y = 0;
            blockInfo = 0;
            specialChk = 0;
            ChangeState(0);
        }

        public void InitAll() {
            init();
            ChangeSpecial(0, 0);
            ChangeFace(0, 0);
            fence = 0;
            angry = 0;
            dis_param = 0;
            param = 0;
            bouce_y = 0;
            bouce_x = 0;
        }

        /**
         * With bHold false, offsets shrink to three quarters each frame, e.g. 90, 67, 50, 37 ...
         * 1, 0, and bounces count toward 0. The face returns to normal when faceTick runs out.
         * Then the state machine runs, and any exception inside it is swallowed.
         */
        public void Update(boolean bHold) {
            // offsets and bounce settle back toward zero unless held
            if (!bHold) {
                int offset_x = this.offset_x;
                if (offset_x != 0) {
                    this.offset_x = offset_x * 3 / 4;
                }
                int offset_y = this.offset_y;
                if (offset_y != 0) {
                    this.offset_y = offset_y * 3 / 4;
                }
                int bouce_y = this.bouce_y;
                if (bouce_y != 0) {
                    if (bouce_y > 0) {
                        this.bouce_y = bouce_y - 1;
                    } else if (bouce_y < 0) {
                        this.bouce_y = bouce_y + 1;
                    }
                }
                int bouce_x = this.bouce_x;
                if (bouce_x != 0) {
                    if (bouce_x > 0) {
                        this.bouce_x = bouce_x - 1;
                    } else if (bouce_x < 0) {
                        this.bouce_x = bouce_x + 1;
                    }
                }
            }
            int faceTick = this.faceTick;
            if (faceTick > 0) {
                this.faceTick = faceTick - 1;
                if (this.faceTick == 0) {
                    ChangeFace(0, 0);
                }
            }
            // a negative fence counts up and becomes an active fence
            byte fence = this.fence;
            if (fence < 0) {
                this.fence = (byte) (fence + 1);
                if (this.fence == 0) {
                    this.fence = 1;
                }
            }
            tick++;
            specialTick++;
            try {
                switch (state) {
                    case 1:
                    case 2:
                    case 3:
                        if (tick > 10) {
                            ChangeState(0);
                        }
                        break;
                    // Reset after an undone change: at tick 5 the saved original is copied back,
                    // and state 0 follows after tick 10.
                    case 4:
                        if (tick == 5) {
                            if (bChanged != 0) {
                                Copy(GameMain.gamePuzzle.spareBlock[blockIndex]);
                            }
                            break;
                        }
                        if (tick > 10) {
                            ChangeState(0);
                        }
                        break;
                    // State 5 is removal. At tick 1 a pending specialChk turns the block into a
                    // special instead: a fenced block only loses its fence, an unfenced one counts
                    // for animals and missions, and both restart as a special in state 3 with
                    // specialTick equal to the current combo count.
                    case 5:
                        if (tick == 1) {
                            if (special == 0 && this.specialChk > 0 && this.specialChk < 6) {
                                byte specialChk = this.specialChk;
                                if (this.fence != 0) {
                                    int missionIdx = GameMain.gameMission.CheckMission(9);
                                    if (missionIdx >= 0) {
                                        GameMain.moveApplyEffect.AddMoveApplyEffect(x + this.offset_x,
                                                y + this.offset_y, GameMain.gameMission.GetMIssionPosX(missionIdx),
                                                GameMain.gameMission.GetMIssionPosY(), 3, missionIdx, 9, 1, 0, 0);
                                    }
                                    if (GameMain.gameMission.CheckMissionIndex(9) >= 0) {
                                        GameMain.sceneControl.enemy.RequestAttackEnemyCnt(x, y, -1, 4);
                                    }
                                    this.fence = 0;
                                } else {
                                    if (kind >= 0 && kind < 7) {
                                        GameMain.sceneControl.MakeAnimal(kind);
                                    }
                                    if (kind < 7) {
                                        int missionIdx = GameMain.gameMission.CheckMission(kind + 1);
                                        if (missionIdx >= 0) {
                                            GameMain.moveApplyEffect.AddMoveApplyEffect(x + this.offset_x,
                                                    y + this.offset_y, GameMain.gameMission.GetMIssionPosX(missionIdx),
                                                    GameMain.gameMission.GetMIssionPosY(), 3, missionIdx, kind + 1, 1, 0, 0);
                                        }
                                        if (GameMain.gameMission.CheckMissionIndex(kind + 1) >= 0) {
                                            GameMain.sceneControl.enemy.RequestAttackEnemyCnt(x, y, -1, 2);
                                        }
                                    }
                                }
                                init();
                                ChangeSpecial(specialChk, GameMain.gamePuzzle.comboCnt);
                                ChangeState(3);
                            }
                            break;
                        }
                        // Otherwise after 5 ticks a fenced block only loses its fence and stays,
                        // while an unfenced one counts for animals and missions and the cell
                        // becomes empty (kind -1).
                        if (tick > 5) {
                            if (this.fence > 0) {
                                int missionIdx = GameMain.gameMission.CheckMission(9);
                                if (missionIdx >= 0) {
                                    GameMain.moveApplyEffect.AddMoveApplyEffect(x + this.offset_x, y + this.offset_y,
                                            GameMain.gameMission.GetMIssionPosX(missionIdx),
                                            GameMain.gameMission.GetMIssionPosY(), 3, missionIdx, 9, 1, 0, 0);
                                }
                                if (GameMain.gameMission.CheckMissionIndex(9) >= 0) {
                                    GameMain.sceneControl.enemy.RequestAttackEnemyCnt(x, y, -1, 4);
                                }
                                this.fence = 0;
                                ChangeState(0);
                                ChangeFace(1, 40);
                                break;
                            }
                            if (kind >= 0 && kind < 7) {
                                GameMain.sceneControl.MakeAnimal(kind);
                            }
                            if (kind < 7) {
                                int missionIdx = GameMain.gameMission.CheckMission(kind + 1);
                                if (missionIdx >= 0) {
                                    GameMain.moveApplyEffect.AddMoveApplyEffect(x + this.offset_x, y + this.offset_y,
                                            GameMain.gameMission.GetMIssionPosX(missionIdx),
                                            GameMain.gameMission.GetMIssionPosY(), 3, missionIdx, kind + 1, 1, 0, 0);
                                }
                                if (GameMain.gameMission.CheckMissionIndex(kind + 1) >= 0) {
                                    GameMain.sceneControl.enemy.RequestAttackEnemyCnt(x, y, -1, 2);
                                }
                            }
                            kind = -1;
                            init();
                        }
                        break;
                    // State 6 breaks gimmicks. At tick 1 a box picks the kind hidden in it and
                    // stones report to missions; a special older than 60 ticks fires, a younger
                    // one is kept as specialChk.
                    case 6:
                        if (tick == 1) {
                            if (kind == 10) {
                                byte kindMax = GameData.GetNewBlockKindMax();
                                if (kindMax < 5) {
                                    kindMax = 5;
                                } else if (kindMax > 7) {
                                    kindMax = 7;
                                }
                                dis_param = ClbUtil.Rand(kindMax);
                                Sound.SetEf(51, blockIndex % 4 + 2);
                                int missionIdx = GameMain.gameMission.CheckMission(10);
                                if (missionIdx >= 0) {
                                    GameMain.moveApplyEffect.AddMoveApplyEffect(x + this.offset_x, y + this.offset_y,
                                            GameMain.gameMission.GetMIssionPosX(missionIdx),
                                            GameMain.gameMission.GetMIssionPosY(), 3, missionIdx, 10, 1, 0, 0);
                                }
                                if (GameMain.gameMission.CheckMissionIndex(10) >= 0) {
                                    GameMain.sceneControl.enemy.RequestAttackEnemyCnt(x, y, -1, 2);
                                }
                            } else if (kind == 7) {
                                Sound.SetEf(52, blockIndex % 4 + 2);
                                int missionIdx = GameMain.gameMission.CheckMission(11);
                                if (missionIdx >= 0) {
                                    GameMain.moveApplyEffect.AddMoveApplyEffect(x + this.offset_x, y + this.offset_y,
                                            GameMain.gameMission.GetMIssionPosX(missionIdx),
                                            GameMain.gameMission.GetMIssionPosY(), 3, missionIdx, 11, 1, 0, 0);
                                }
                                if (GameMain.gameMission.CheckMissionIndex(11) >= 0) {
                                    GameMain.sceneControl.enemy.RequestAttackEnemyCnt(x, y, -1, 10);
                                }
                            }
                            if (special > 0 && special < 6) {
                                if (specialTick > 60) {
                                    if (GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow(special, blockIndex)) {
                                        ChangeSpecial(0, 0);
                                    }
                                    break;
                                }
                                this.specialChk = special;
                                special = 0;
                            }
                            break;
                        }
                        // At tick 5 flowers and jewels raise their event with blockInfo as the
                        // amount (flowers 2..10, jewels 2..5, otherwise 1) and a box turns into
                        // its hidden block; flowers, jewels and stones empty after tick 10.
                        if (tick == 5) {
                            if (kind == 8) {
                                int blockInfo = this.blockInfo;
                                int eventParam = blockInfo > 1 && blockInfo <= 10 ? blockInfo : 1;
                                GameMain.SetEvent(4, x, y, eventParam, 0, 0, 0, 0);
                                break;
                            }
                            if (kind == 9) {
                                int blockInfo = this.blockInfo;
                                int eventParam = blockInfo > 1 && blockInfo <= 5 ? blockInfo : 1;
                                GameMain.SetEvent(3, x, y, eventParam, 0, 0, 0, 0);
                                break;
                            }
                            if (kind == 10) {
                                kind = (short) dis_param;
                                ChangeState(0);
                                ChangeFace(2, 60);
                            }
                            break;
                        }
                        if (tick > 10) {
                            kind = -1;
                            init();
                        }
                        break;
                    // State 7 is the hit flash: at tick 3 a special older than 60 ticks fires,
                    // otherwise it is kept as specialChk; after tick 6 plain kinds go to removal
                    // (5) and gimmick kinds to breaking (6).
                    case 7:
                        if (tick == 3) {
                            if (special > 0 && special < 6) {
                                if (specialTick > 60) {
                                    if (GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow(special, blockIndex)) {
                                        ChangeSpecial(0, 0);
                                    }
                                } else {
                                    this.specialChk = special;
                                    special = 0;
                                }
                            }
                            if (this.fence != 0) {
                                Sound.SetEf(50, blockIndex % 4 + 2);
                            }
                        }
                        if (tick > 6) {
                            if (kind != 8 && kind != 9 && kind != 10 && kind != 7) {
                                ChangeState(5);
                                break;
                            }
                            ChangeState(6);
                        }
                        break;
                    // State 8 shakes for four ticks, holds, and after tick 15 goes to removal or
                    // breaking; here stones go to removal, unlike in state 7.
                    case 8:
                        if (tick != 1 && tick > 15) {
                            if (kind != 8 && kind != 9 && kind != 10) {
                                ChangeState(5);
                            } else {
                                ChangeState(6);
                            }
                        }
                        // shake for the first few ticks
                        if (tick < 5) {
                            this.offset_x = ClbUtil.Rand(10) - 5;
                            this.offset_y = ClbUtil.Rand(10) - 5;
                            break;
                        }
                        this.offset_x = 0;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {}
        }

        /**
         * Sets the face for the new state; entering 7 also sets dis_param to 1.
         */
        public void ChangeState(int newState) {
            state = (byte) newState;
            tick = 0;
            switch (newState) {
                case 0:
                    ChangeFace(0, 0);
                    break;
                case 1:
                case 2:
                case 4:
                    ChangeFace(4, 60);
                    break;
                case 5:
                    ChangeFace(fence == 0 ? 3 : 1, 30);
                    break;
                case 7:
                    ChangeFace(1, 30);
                    break;
                case 8:
                    ChangeFace(1, 30);
                    break;
                default:
                    break;
            }
            if (newState == 7) {
                dis_param = 1;
            }
        }

        public void ChangeSpecial(int newSpecial, int specialTick) {
            special = (byte) newSpecial;
            this.specialTick = specialTick;
        }

        public void ChangeFace(int newFace, int faceTick) {
            face = (byte) newFace;
            this.faceTick = faceTick;
        }

        /**
         * Saves the cell's original in spareBlock only on the first change, so after several
         * changes ResetBefore still restores the block from before the swap; the face is held for
         * 1000 ticks until ResetChanged shortens it.
         */
        public void ChangeBlockOther(PuzzleBlk blk, int offset_x, int offset_y) {
            // keep the original block once so it can be restored
            if (bChanged == 0) {
                bChanged = 1;
                GameMain.gamePuzzle.spareBlock[blockIndex].Copy(this);
            }
            if (blk == null) {
                kind = -1;
            } else {
                Copy(blk);
            }
            this.offset_x = offset_x;
            this.offset_y = offset_y;
            ChangeFace(4, 1000);
        }

        /**
         * Changes only kind and offsets.
         */
        public void ChangeBlockDirect(int newKind, int offset_x, int offset_y) {
            kind = (short) newKind;
            this.offset_x = offset_x;
            this.offset_y = offset_y;
        }

        public void ChangeBlockDirect(PuzzleBlk blk, int offset_x, int offset_y) {
            if (blk != null) {
                Copy(blk);
            }
            this.offset_x = offset_x;
            this.offset_y = offset_y;
        }

        /**
         * Takes content from a float block but keeps state, tick, offsets and position;
         * UpdateFloatBlock sets the offsets itself.
         */
        public void ChangeBlockDirect(FloatBlk blk) {
            if (blk != null) {
                kind = blk.kind;
                special = blk.special;
                specialTick = blk.specialTick;
                specialChk = blk.specialChk;
                face = blk.face;
                faceTick = blk.faceTick;
                fence = blk.fence;
                angry = blk.angry;
                blockInfo = blk.blockInfo;
                dis_param = blk.dis_param;
                param = blk.param;
            }
        }

        /**
         * Restores the saved original and plays the reset state 4.
         */
        public void ResetBefore() {
            if (bChanged != 0) {
                Copy(GameMain.gamePuzzle.spareBlock[blockIndex]);
                init();
                ChangeState(4);
            }
        }

        /**
         * Accepts the change: the saved original is dropped and the held face ends in 10 ticks.
         */
        public void ResetChanged() {
            if (bChanged != 0) {
                bChanged = 0;
                faceTick = 10;
            }
        }

        public void Copy(PuzzleBlk blk) {
            kind = blk.kind;
            state = blk.state;
            tick = blk.tick;
            offset_x = blk.offset_x;
            offset_y = blk.offset_y;
            special = blk.special;
            specialTick = blk.specialTick;
            specialChk = blk.specialChk;
            face = blk.face;
            faceTick = blk.faceTick;
            fence = blk.fence;
            angry = blk.angry;
            blockInfo = blk.blockInfo;
            dis_param = blk.dis_param;
            param = blk.param;
        }

        /**
         * Like Copy, but offsets come along only when bCopyOffset is set; MixNoMatchesBlock passes
         * false to keep each cell's offset.
         */
        public void CopyEx(PuzzleBlk blk, boolean bCopyOffset) {
            kind = blk.kind;
            state = blk.state;
            tick = blk.tick;
            special = blk.special;
            specialTick = blk.specialTick;
            specialChk = blk.specialChk;
            face = blk.face;
            faceTick = blk.faceTick;
            fence = blk.fence;
            angry = blk.angry;
            blockInfo = blk.blockInfo;
            dis_param = blk.dis_param;
            param = blk.param;
            if (bCopyOffset) {
                offset_x = blk.offset_x;
                offset_y = blk.offset_y;
            }
        }
    }

    /** アイテム */
    public class ItemManager {
        /**
         * Runs one item effect over several frames: SetItem prepares it, Update advances it and
         * returns 1 when done, after which UpdateProcState passes the collected cells or the
         * changed board to the erase step, and Paint draws the moving pieces. The blocks and
         * blocks_param arrays hold per-piece data whose meaning depends on kind.
         */
        public int applyCnt;
        /** ブロックindex */
        public byte blockIndex;
        public int blocksCnt;
        /** アイテム種類 */
        public byte kind;
        public int param;
        public byte state;
        /** 実行のためのステップ指定 */
        public byte step;
        public int store;
        /** 実行のためのカウンタ */
        public int tick;
        public int[] blocks = new int[30];
        public int[] blocks_tick = new int[30];
        public int[] blocks_param = new int[30];
        public int[] blocks_param2 = new int[30];
        stVector2 calcVec = new stVector2();

        /**
         * Init also clears the hint.
         */
        public void Init() {
            ChangeState(0);
            blocksCnt = 0;
            applyCnt = 0;
            store = 0;
            int[] blocks = this.blocks;
            ClbUtil.memset(blocks, 0, 0, blocks.length);
            int[] blocks_tick = this.blocks_tick;
            ClbUtil.memset(blocks_tick, 0, 0, blocks_tick.length);
            int[] blocks_param = this.blocks_param;
            ClbUtil.memset(blocks_param, 0, 0, blocks_param.length);
            int[] blocks_param2 = this.blocks_param2;
            ClbUtil.memset(blocks_param2, 0, 0, blocks_param2.length);
            GameMain.gamePuzzle.InitIdleHelp();
        }

        /**
         * Resets the effect, clears the selection and prepares per kind: 20, 21 and 23 lift and
         * surprise the affected blocks, 22 lifts stones, 24 records both blocks' content and
         * positions and empties their cells, and 4 picks two different random non-empty cells.
         */
        public void SetItem(int itemKind, int index, int param) {
            int n = 0;
            ChangeState(0);
            Init();
            GameMain.gamePuzzle.InitCursor();
            this.kind = (byte) itemKind;
            blockIndex = (byte) index;
            this.param = param;
            byte kind = this.kind;
            if (kind != 4) {
                switch (kind) {
                    case 20:
                        for (; n < 64; n++) {
                            if (GameMain.gamePuzzle.block[n].kind == this.param
                                    && GameMain.gamePuzzle.block[n].kind >= 0 && GameMain.gamePuzzle.block[n].kind < 7) {
                                GameMain.gamePuzzle.block[n].ChangeFace(1, 100);
                                GameMain.gamePuzzle.block[n].offset_y -= 20;
                            }
                        }
                        break;
                    case 21:
                        for (; n < 64; n++) {
                            if (GameMain.gamePuzzle.block[n].kind == this.param
                                    && GameMain.gamePuzzle.block[n].fence == 0
                                    && GameMain.gamePuzzle.block[n].special == 0) {
                                GameMain.gamePuzzle.block[n].ChangeFace(1, 100);
                                GameMain.gamePuzzle.block[n].offset_y -= 20;
                            }
                        }
                        break;
                    case 22:
                        for (; n < 64; n++) {
                            if (GameMain.gamePuzzle.block[n].kind == 7) {
                                GameMain.gamePuzzle.block[n].offset_y -= 10;
                            }
                        }
                        break;
                    case 23:
                        if (GameMain.gamePuzzle.block[blockIndex].kind >= 0
                                && GameMain.gamePuzzle.block[blockIndex].kind < 7) {
                            GameMain.gamePuzzle.block[blockIndex].ChangeFace(1, 100);
                            GameMain.gamePuzzle.block[blockIndex].offset_y -= 20;
                        }
                        break;
                    case 24:
                        {
                            // remember both blocks and their positions, then clear them
                            blocksCnt = 2;
                            int[] blocks = this.blocks;
                            // Layout for kind 24: blocks[0] and [1] are destination cells (index
                            // receives param's content and the reverse), blocks[2..7] the moving
                            // kinds, fences and specials, blocks_param and blocks_param2 [0..1]
                            // the current positions and [2..3] the destinations; blocks[10] and
                            // [11] become 1 as each piece arrives, starting from the 0 set by
                            // Init.
                            blocks[0] = index;
                            blocks[1] = param;
                            blocks[2] = GameMain.gamePuzzle.block[param].kind;
                            this.blocks[3] = GameMain.gamePuzzle.block[index].kind;
                            this.blocks[4] = GameMain.gamePuzzle.block[param].fence;
                            this.blocks[5] = GameMain.gamePuzzle.block[index].fence;
                            this.blocks[6] = GameMain.gamePuzzle.block[param].special;
                            this.blocks[7] = GameMain.gamePuzzle.block[index].special;
                            blocks_param[0] = GameMain.gamePuzzle.block[param].x;
                            blocks_param[1] = GameMain.gamePuzzle.block[index].x;
                            blocks_param[2] = GameMain.gamePuzzle.block[index].x;
                            blocks_param[3] = GameMain.gamePuzzle.block[param].x;
                            blocks_param2[0] = GameMain.gamePuzzle.block[param].y;
                            blocks_param2[1] = GameMain.gamePuzzle.block[index].y;
                            blocks_param2[2] = GameMain.gamePuzzle.block[index].y;
                            blocks_param2[3] = GameMain.gamePuzzle.block[param].y;
                            GameMain.gamePuzzle.block[index].kind = -1;
                            GameMain.gamePuzzle.block[index].init();
                            GameMain.gamePuzzle.block[param].kind = -1;
                            GameMain.gamePuzzle.block[param].init();
                            break;
                        }
                    default:
                        break;
                }
            } else {
                // pick two different random non-empty blocks
                blocksCnt = 2;
                int picked = 0;
                while (picked < blocksCnt) {
                    // Draws until two different non-empty cells are found, with ClbUtil.Rand_2(8,
                    // 56) giving each candidate.
                    int target = ClbUtil.Rand_2(8, 56);
                    if (GameMain.gamePuzzle.block[target].kind < 0 || picked == 1 && this.blocks[0] == target) {
                        continue;
                    }
                    this.blocks[picked] = (byte) target;
                    blocks_tick[picked] = 0;
                    picked++;
                }
            }
        }

        public void ChangeState(int newState) {
            state = (byte) newState;
            tick = 0;
            step = 0;
        }

        /**
         * Adds the whole row and column through center to checkFall, center twice, and marks them
         * with blockInfo 1 and a surprised face, which Paint uses to draw the rotating light.
         */
        public void LightingSmallBomb(int center) {
            int row = center / 8;
            int n = 0;
            for (int col = 0; col < 8; col++) {
                int target = row * 8 + col;
                GameMain.gamePuzzle.CheckBlockItemApply(center, target);
                GameMain.gamePuzzle.block[target].blockInfo = 1;
                GameMain.gamePuzzle.block[target].ChangeFace(1, 60);
            }
            int col = center % 8;
            for (; n < 8; n++) {
                int target = n * 8 + col;
                GameMain.gamePuzzle.CheckBlockItemApply(center, target);
                GameMain.gamePuzzle.block[target].blockInfo = 1;
                GameMain.gamePuzzle.block[target].ChangeFace(1, 100);
            }
        }
        /** 更新
            @return 0:終端未到達 1:終端到達
        */
        public int Update(){
            int a;

            tick++;

            // Kind 4: lightnings start on ticks 1 and 9, one per 8 ticks, and each strikes at its
            // own 12th tick. State 1 waits until both are past 12, then state 2 ends the effect
            // after 20 more ticks.
            if(kind==4){
                //---
                //小爆弾
                //---
                for(a=0;a<blocksCnt;a++){
                    if(blocks_tick[a]>0){
                        blocks_tick[a]++;
                        if(blocks_tick[a]==12){
                            LightingSmallBomb(blocks[a]);
                        }
                    }
                }
                if(state==0){
                    if(tick%8!=1){
                        //移動処理なし
                        return 0;
                    }
                    //光表示ステップ
                    if(step<blocksCnt){
                        blocks_tick[step]=1;
                        step++;
                        Sound.SetEf(19,step+2);
                        //処理続行
                        return 0;
                    }
                    else{
                        //次のステップへ
                        ChangeState(1);
                    }
                }
                else if(state==1){
                    //爆発表示
                    int cnt=0;
                    for(a=0;a<blocksCnt;a++){
                        if(blocks_tick[a]>12){
                            cnt++;
                        }
                    }
                    if(cnt>=blocksCnt){
                        //次のステップへ
                        ChangeState(2);
                    }
                }
                else if(state==2){
                    if(tick>20){
                        return 1;
                    }
                }
            }
            else if(kind==20){
                //---
                //同じ種類のブロックを集める
                //---
                if(state==0){
                    // Kind 20: every 5 ticks the nearest unfenced block of kind param is emptied
                    // and becomes a flying piece, the item's own cell first; with none left,
                    // fenced blocks of that kind are hit one per 5 ticks from the highest index
                    // down, then the effect waits for the pieces to arrive.
                    if(tick%5==4){
                        int targetIndex=-1;
                        int length=10000;
                        for(a=0;a<64;a++){
                            if(GameMain.gamePuzzle.block[a].kind!=param)continue;
                            if(GameMain.gamePuzzle.block[a].fence!=0)continue;
                            if(a==blockIndex){
                                //自身の位置のブロックはそのまま対象にする
                                targetIndex=a;
                                break;
                            }
                            int len2=ClbMath.Distance2D(
                                GameMain.gamePuzzle.block[a].x,
                                GameMain.gamePuzzle.block[a].y,
                                GameMain.gamePuzzle.block[blockIndex].x,
                                GameMain.gamePuzzle.block[blockIndex].y
                            );
                            if(len2<length){
                                length=len2;
                                targetIndex=a;
                            }
                        }
                        if(targetIndex<0){
                            //次のステップへ
                            ChangeState(1);
                        }
                        else{
                            //リストに追加していく
                            blocks[blocksCnt]=GameMain.gamePuzzle.block[targetIndex].kind;
                            // The sum reduces to the target's own position, so each piece starts
                            // where its block was.
                            blocks_param[blocksCnt]=GameMain.gamePuzzle.block[blockIndex].x+(GameMain.gamePuzzle.block[targetIndex].x-GameMain.gamePuzzle.block[blockIndex].x);
                            blocks_param2[blocksCnt]=GameMain.gamePuzzle.block[blockIndex].y+(GameMain.gamePuzzle.block[targetIndex].y-GameMain.gamePuzzle.block[blockIndex].y);
                            blocks_tick[blocksCnt]=0;
                            blocksCnt++;
                            applyCnt++;

                            GameMain.gamePuzzle.block[targetIndex].kind=-1;
                            GameMain.gamePuzzle.block[targetIndex].init();
                            GameMain.gamePuzzle.checkDrag.AddChangeBlockIndex(targetIndex);
                        }
                    }
                }else if(state==1){
                    if(tick%5==4){
                        for(a=63;a>=0;a--){
                            if(GameMain.gamePuzzle.block[a].kind!=param)continue;
                            if(GameMain.gamePuzzle.block[a].fence==0)continue;
                            if(GameMain.gamePuzzle.block[a].state>=5)continue;
                            GameMain.gamePuzzle.block[a].ChangeState(7);
                            break;
                        }
                        if(a<0){
                            //次のステップへ
                            ChangeState(2);
                        }
                    }
                }else if(state==2){
                    if(blocksCnt==0)
                        //終了ステップへ
                        ChangeState(3);
                }else if(state==3){
                    if(tick>10)return 1;
                }

                // Pieces speed up toward the item cell by 2 pixels more each tick, up to 30;
                // within 30 pixels they snap onto it, and on the next tick they count as arrived,
                // report to missions and animals, and are removed by moving the last piece into
                // their slot.
                for(a=0;a<blocksCnt;a++){
                    blocks_tick[a]++;
                    if(ClbMath.Distance2D(blocks_param[a],blocks_param2[a],GameMain.gamePuzzle.block[blockIndex].x,GameMain.gamePuzzle.block[blockIndex].y)<30){
                        if(blocks_param[a]==GameMain.gamePuzzle.block[blockIndex].x&&blocks_param2[a]==GameMain.gamePuzzle.block[blockIndex].y){
                            //ブロックが到達したのでリストから消去
                            if(param<7){
                                int b = GameMain.gameMission.CheckMission(param+1);
                                if(b>=0){
                                    GameMain.moveApplyEffect.AddMoveApplyEffect(
                                        GameMain.gamePuzzle.block[blockIndex].x,
                                        GameMain.gamePuzzle.block[blockIndex].y,
                                        GameMain.gameMission.GetMIssionPosX(b),
                                        GameMain.gameMission.GetMIssionPosY(),
                                        3,
                                        b,
                                        param+1,
                                        1,
                                        0,
                                        0
                                    );
                                }
                                //動物作成指定
                                GameMain.sceneControl.MakeAnimals(param,1);
                            }

                            //リスト再構成
                            blocks[a]=blocks[blocksCnt-1];
                            blocks_param[a]=blocks_param[blocksCnt-1];
                            blocks_param2[a]=blocks_param2[blocksCnt-1];
                            blocks_tick[a]=blocks_tick[blocksCnt-1];
                            blocksCnt--;
                            a--;
                        }
                        else{
                            //向かっててすでにブロック位置で定義していたら調整
                            blocks_param[a]=GameMain.gamePuzzle.block[blockIndex].x;
                            blocks_param2[a]=GameMain.gamePuzzle.block[blockIndex].y;
                        }
                    }
                    else{
                        int tk = blocks_tick[a]<<1;
                        if(tk>30)tk=30;
                        //ブロック方向へ少しずつ移動
                        calcVec.x=cons.FIX(GameMain.gamePuzzle.block[blockIndex].x-blocks_param[a]);
                        calcVec.y=cons.FIX(GameMain.gamePuzzle.block[blockIndex].y-blocks_param2[a]);
                        ClbMath.NormalVector2D_fast(calcVec);
                        blocks_param[a]+=cons.UNFIX(calcVec.x*tk);
                        blocks_param2[a]+=cons.UNFIX(calcVec.y*tk);
                    }
                }
            }
            else if(kind==21){
                //---
                //同じ種類のブロックを別のブロックに変える
                //---
                if(state==0){
                    // Kind 21: every 10 ticks the nearest plain block of kind param without fence
                    // or special is emptied, up to 7 blocks, and each becomes a flower 30 ticks
                    // later; when no more can be taken the effect waits until all have converted.
                    if(tick%10==9){
                        int targetIndex=-1;
                        int length=10000;
                        for(a=0;a<64;a++){
                            if(GameMain.gamePuzzle.block[a].kind!=param)continue;
                            if(GameMain.gamePuzzle.block[a].fence!=0)continue;
                            if(GameMain.gamePuzzle.block[a].special!=0)continue;
                            if(a==blockIndex){
                                //自身の位置のブロックはそのまま対象にする
                                targetIndex=a;
                                break;
                            }
                            int len2=ClbMath.Distance2D(
                                GameMain.gamePuzzle.block[a].x,
                                GameMain.gamePuzzle.block[a].y,
                                GameMain.gamePuzzle.block[blockIndex].x,
                                GameMain.gamePuzzle.block[blockIndex].y
                            );
                            if(len2<length){
                                length=len2;
                                targetIndex=a;
                            }
                        }
                        if(targetIndex>=0&&applyCnt<7){
                            GameMain.gamePuzzle.block[targetIndex].kind=-1;
                            GameMain.gamePuzzle.block[targetIndex].init();
                            blocks[applyCnt]=targetIndex;
                            blocks_tick[applyCnt]=0;
                            applyCnt++;
                        }
                        else{
                            //すべてのブロックの変化が終わるのを待つ
                            int cnt=0;
                            for(a=0;a<applyCnt;a++){
                                if(blocks_tick[a]>30){
                                    cnt++;
                                }
                            }
                            if(cnt==applyCnt){
                                //次のステップへ
                                ChangeState(1);
                            }
                        }
                    }
                    for(a=0;a<applyCnt;a++){
                        blocks_tick[a]++;
                        if(blocks_tick[a]==30){
                            if(param<7){
                                int b = GameMain.gameMission.CheckMission(param+1);
                                if(b>=0){
                                    GameMain.moveApplyEffect.AddMoveApplyEffect(
                                        GameMain.gamePuzzle.block[blocks[a]].x,
                                        GameMain.gamePuzzle.block[blocks[a]].y,
                                        GameMain.gameMission.GetMIssionPosX(b),
                                        GameMain.gameMission.GetMIssionPosY(),
                                        3,
                                        b,
                                        param+1,
                                        1,
                                        0,
                                        0
                                    );
                                }
                                //動物作成指定
                                GameMain.sceneControl.MakeAnimals(param,1);
                            }

                            GameMain.gamePuzzle.block[blocks[a]].kind=8;
                            GameMain.gamePuzzle.block[blocks[a]].init();
                            GameMain.gamePuzzle.checkDrag.AddChangeBlockIndex(blocks[a]);
                        }
                    }
                }
                else if(state==1){
                    if(tick>10)return 1;
                }
            }
            else if(kind==22){
                //---
                //種類7のブロックに矢印を付ける
                //---
                if(state==0){
                    // Kind 22: every 5 ticks the highest-index stone not being removed is hit and
                    // gets a cross arrow; the effect ends 10 ticks after no stone is left.
                    if(tick%5!=4)return 0;
                    int targetIndex=-1;
                    for(a=63;a>=0;a--){
                        if(GameMain.gamePuzzle.block[a].kind!=7)continue;
                        if(GameMain.gamePuzzle.block[a].state>=5)continue;
                        targetIndex=a;
                        break;
                    }
                    if(targetIndex<0){
                        //次のステップへ
                        ChangeState(1);
                        return 0;
                    }
                    GameMain.gamePuzzle.block[targetIndex].ChangeState(7);
                    GameMain.gamePuzzle.matchBlockManager.AddSpecialArrow(3,targetIndex);
                    return 0;
                }
                else if(state==1){
                    if(tick>10)return 1;
                }
            }
            else if(kind==23){
                //---
                //ブロック位置にアイテム効果を適用
                //---
                if(state==0){
                    // Kind 23: after 10 ticks the item cell alone is collected for erasing.
                    if(tick>10){
                        GameMain.gamePuzzle.CheckBlockItemApply(blockIndex,blockIndex);

                        ChangeState(1);
                        applyCnt=1;
                    }
                }
                else if(state==1){
                    if(tick>10)return 1;
                }
            }
            else if(kind==24){
                //---
                //2つのブロックをそれぞれの移動先へ動かし、到達したら内容を反映する
                //---
                if(state==0){
                    // Kind 24: both pieces move like the kind 20 pieces toward their destinations;
                    // arriving writes kind, fence and special into the destination cell and
                    // records it in checkDrag for the match search that follows.
                    for(int i=0;i<2;i++){
                        blocks_tick[i]++;
                        //反映済み
                        if(blocks[i+10]!=0)continue;
                        if(ClbMath.Distance2D(blocks_param[i],blocks_param2[i],blocks_param[i+2],blocks_param2[i+2])<30){
                            //差分反映
                            if(blocks_param[i]==blocks_param[i+2]&&blocks_param2[i]==blocks_param2[i+2]){
                                GameMain.gamePuzzle.block[blocks[i]].init();
                                GameMain.gamePuzzle.block[blocks[i]].kind=(short)blocks[i+2];
                                GameMain.gamePuzzle.block[blocks[i]].fence=(byte)blocks[i+4];
                                GameMain.gamePuzzle.block[blocks[i]].special=(byte)blocks[i+6];
                                blocks[i+10]=1;
                                GameMain.gamePuzzle.checkDrag.AddChangeBlockIndex(blocks[i]);
                            }else{
                                blocks_param[i]=blocks_param[i+2];
                                blocks_param2[i]=blocks_param2[i+2];
                            }
                        }else{
                            int tk = blocks_tick[i]<<1;
                            if(tk>30)tk=30;
                            //移動先へ少しずつ移動
                            calcVec.x=cons.FIX(blocks_param[i+2]-blocks_param[i]);
                            calcVec.y=cons.FIX(blocks_param2[i+2]-blocks_param2[i]);
                            ClbMath.NormalVector2D_fast(calcVec);
                            blocks_param[i]+=cons.UNFIX(calcVec.x*tk);
                            blocks_param2[i]+=cons.UNFIX(calcVec.y*tk);
                        }
                    }
                    //両方反映済みなら次のステップへ
                    if(blocks[10]>0&&blocks[11]>0){
                        ChangeState(1);
                    }
                }
                else if(state==1){
                    if(tick>10)return 1;
                }
            }
            return 0;
        }
	/**
	 * Kind 20 draws the spinning hole at the item cell and each flying piece with the image for
	 * kind param; kind 24 draws both moving pieces with their trap and special markers; kind 21
	 * draws each converting block rising 2 pixels per tick; kind 4 draws lightning during ticks
	 * 1..11 and light on marked cells.
	 */
	public void	Paint()
	{
		switch(kind)
		{
		case 20:
			PixelOp.set(Applet.gPixelOp, 4, cons.ABS(10-tick%20)*5, (long)0xFFFFFF00);
				Graph.DrawImageRotate(GameMain.imgBlkEff_Hole, GameMain.gamePuzzle.block[blockIndex].x, GameMain.gamePuzzle.block[blockIndex].y, 0, 0, 0, 1, 1, tick*10, 0, 0, Applet.gPixelOp);
				for(int i = 0; i < blocksCnt; i++){
				
					// kinds below 7 are plain colored blocks, 7..10 are collectible blocks
					if(param<7)
					{
						Graph.DrawImage(GameMain.imgBlock[param], blocks_param[i], blocks_param2[i], 0, 1, 0, 1, 1, 0, null);
					}
					else{
						myImage img = null;
						switch(param){
						case 7:
							img =GameMain.imgBlock_Stone;
							break;
						case 8:
							img = GameMain.imgBlock_Flower;
							break;
						case 9:
							img = GameMain.imgBlock_Jewel;
							break;
						case 10:
							img = GameMain.imgBlock_Box;
							break;
						}
						if(img!=null)
							Graph.DrawImage(img, blocks_param[i],blocks_param2[i], 0, 0, 0, 1, 1, 0, null);
					}
				}
			break;
		case 24:
			// two blocks: kinds in blocks[2]/[3], traps in blocks[4]/[5], bomb directions in blocks[6]/[7]
			if(blocks[2]<7){
				Graph.DrawImage(GameMain.imgBlock[blocks[2]], blocks_param[0], blocks_param2[0], 0, 1, 0, 1, 1, 0, null);
			}
			else{
				myImage img = null;
				switch(blocks[2]){
				case 7:
					img =GameMain.imgBlock_Stone;
					break;
				case 8:
					img = GameMain.imgBlock_Flower;
					break;
				case 9:
					img = GameMain.imgBlock_Jewel;
					break;
				case 10:
					img = GameMain.imgBlock_Box;
					break;
				}
				if(img!=null)
					Graph.DrawImage(img, blocks_param[0], blocks_param2[0], 0, 0, 0, 1, 1, 0, null);
			}
			if(blocks[4] >0){
				Graph.DrawImage(GameMain.imgBlock_Trap, blocks_param[0], blocks_param2[0], 0, 0, 0, 1, 1, 0, null);
			}
			
			if(blocks[6] >0){
				Graph.DrawImage(GameMain.imgBlockBombDir, blocks_param[0]+30, blocks_param2[0]-30, blocks[6] - 1, 0, 0, 1, 1, 0, null);
			}
			
			
			if(blocks[3]<7){
				Graph.DrawImage(GameMain.imgBlock[blocks[3]], blocks_param[1], blocks_param2[1], 0, 1, 0, 1, 1, 0, null);
			}
			else{
				myImage img = null;
				switch(blocks[3]){
				case 7:
					img =GameMain.imgBlock_Stone;
					break;
				case 8:
					img = GameMain.imgBlock_Flower;
					break;
				case 9:
					img = GameMain.imgBlock_Jewel;
					break;
				case 10:
					img = GameMain.imgBlock_Box;
					break;
				}
				if(img!=null)
					Graph.DrawImage(img, blocks_param[1], blocks_param2[1], 0, 0, 0, 1, 1, 0, null);
			}
			if(blocks[5] >0){
				Graph.DrawImage(GameMain.imgBlock_Trap, blocks_param[1], blocks_param2[1], 0, 0, 0, 1, 1, 0, null);
			}
			
			
			
			if(blocks[7] >0){
				Graph.DrawImage(GameMain.imgBlockBombDir, blocks_param[1]+30, blocks_param2[1]-30, blocks[7] - 1, 0, 0, 1, 1, 0, null);
			}
			
			break;
		case 21:
			
			for(int i = 0; i < applyCnt; i++){
				
				// After tick 25 alpha drops by 25 per tick, e.g. ALPHA_MAX - 125 at tick 30, and
				// the image is no longer drawn from tick 35.
				if(blocks_tick[i] < 35 && param <7)
				{
					Applet.gPixelOp_2.kind = 0;
					// fade out while rising after tick 25
					if(blocks_tick[i]>25)
						PixelOp.set(Applet.gPixelOp_2, 1, Graph.ALPHA_MAX-(blocks_tick[i]-25)*25, (long)0xFF000000);
					Graph.DrawImage(GameMain.imgBlock[param], GameMain.gamePuzzle.block[blocks[i]].x, GameMain.gamePuzzle.block[blocks[i]].y-(blocks_tick[i]<<1), 0, 2, 0, 1, 1, 0, Applet.gPixelOp_2);
				}
			}
			
			break;
		case 4:
			for(int i = 0; i < blocksCnt; i++){
				if(blocks_tick[i] > 0 && blocks_tick[i] < 12)
					KeyAniManager.Paint_OP_Container_Ani(GameMain.aniLightning, blocks_tick[i], GameMain.gamePuzzle.GetPosX_BlockIndex(blocks[i]), GameMain.gamePuzzle.GetPosY_BlockIndex(blocks[i]), 0, 100, 100, 0, 0, 0, 0, (long)0xFF000000);	
			}
			for(int i = 0; i < 64; i++)
				{
					
					if(GameMain.gamePuzzle.block[i].blockInfo== 1	&&
							GameMain.gamePuzzle.block[i].face == 1)
						KeyAniManager.Paint_OP_Container_Ani(GameMain.aniRotLight, tick, GameMain.gamePuzzle.GetPosX_BlockIndex(i), GameMain.gamePuzzle.GetPosY_BlockIndex(i), 0, 100, 100, 0, 0, 0, 0, (long)0xFF000000);
				}
			break;
		}
	}
    }
}
