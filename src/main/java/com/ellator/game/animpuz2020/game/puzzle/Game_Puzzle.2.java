package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.lib.ClbMath;
import com.ellator.game.animpuz2020.lib.ClbUtil;
import com.ellator.game.animpuz2020.lib.stVector2;

public class Game_Puzzle implements GameInterface
{
	public CheckBlock	checkDrag							= new CheckBlock();
	public CheckBlock	checkFall							= new CheckBlock();
	public ItemManager	itemManager							= new ItemManager();
	
	// 블럭 정보 (8 x 8 판)
	public PuzzleBlk[]	block								= new PuzzleBlk[64];
	
	// 프로세스
	public int			procState, procStateBefore, procStep, procState_tick;
	
	byte[]				stickDir							= new byte[64];
	// 게임 정보
	public int			board_cx, board_cy;
	// 콤보
	public int			comboCnt;																	// 콤보 횟수
	public int			turnScore;																	// 한턴의 점수
	public int			maxComboCnt;
	// 블럭정보
	public int[]		floatBlockLineCnt;															// 각 열의 블럭개수
	public byte[]		backBlocks;																	// 뒤의 블럭 지우기
	public short[]		stickBlocks;																// 붙어있는 블럭이 확인
	public int			stickBlockCnt;

	public short[]		stickBlockCorner;															// 붙어있는 블럭이 확인
	public int[]		strikeBlocks;
	
	// 힌트
	public int			idleTick;
	public int			idleHelpIndex;
	
	// 선택된 블럭
	public int			swapBlock_1, swapBlock_2, swapDir;
	public int			clickBox;																	// 클릭한 상자의 개수

	public int			superMode;																	// super 모드 발동
	
	// 초기 블럭 정보
	public int			blkEx_trap, blkEx_stone, blkEx_box;
	public int			blkExMax_trap, blkExMax_stone, blkExMax_box;
	public int			blkInitBackCnt, blkInitTrapCnt, blkInitBoxCnt, blkInitFillCnt;
	public int[]		blkInitBack, blkInitTrap, blkInitBox, blkInitFill;
	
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
                // The idle timer is stopped while a tutorial is active, so no hint or shuffle can
                // start then.
                if(Applet.gameTutorial.tutorial != 0) return;

                idleTick++;
                // The hint search runs once, on exactly the 120th idle tick and only when no hint
                // is shown (idleHelpIndex below 0). A negative result means no move exists, so the
                // board is shuffled.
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
                    // The shake grows from 2 to 4 over the 20 ticks (tick/8 + 2), and the offset
                    // is centred by subtracting half of grade, so with grade 4 it lies in -2..1 if
                    // Rand(n) returns 0..n-1.
                    grade = procState_tick / 8 + 2;

                    int shake_offset = grade >> 1;

                    for(int i = 0; i < 64; i++){
                        // Kind-10 blocks and fenced blocks stay still through the whole shuffle,
                        // and the same rule is used by every later step.
                        if(block[i].kind != 10 && block[i].fence <= 0){
                            block[i].offset_x = ClbUtil.Rand(grade) - shake_offset;
                            block[i].offset_y = ClbUtil.Rand(grade) - shake_offset;
                        }
                    }
                }
            }
            else if(procStep == 3){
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
                    // Pull speed grows with the tick, but after tick 15 a block closer than 200
                    // moves distance/5 per tick, so it slows near the centre instead of
                    // overshooting; e.g. distance 100 gives a step of 20.
                    if(grade > 15 && distance < 200) grade = distance / 5;

                    // The direction is built in fixed point so NormalVector2D_fast can normalise
                    // it; multiplying by grade and UNFIX brings the step back to whole pixels.
                    v2.x = cons.FIX(board_cx - (block[i].x + block[i].offset_x));
                    v2.y = cons.FIX(board_cy - (block[i].y + block[i].offset_y));

                    ClbMath.NormalVector2D_fast(v2);

                    block[i].offset_x += cons.UNFIX(v2.x * grade);
                    block[i].offset_y += cons.UNFIX(v2.y * grade);
                }
                // Each non-frozen block counts once when it is within 10 of the board centre; the
                // step ends when that count covers every block not skipped, found as 64 minus
                // kind-10 blocks, fenced blocks and stickBlockCnt. Since stickBlockCnt is
                // subtracted even though stuck blocks still move, the target can fall short of the
                // real total.
                if(count >= 64 - blockCnt - fenceCnt - stickBlockCnt){
                    procStep = 4;
                    procState_tick = 0;
                }
                if(procState_tick == 15){
                    Sound.SetEf(8, 2);
                }
            }
            else if(procStep == 4){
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
                        // Each tick the offsets shrink to four fifths, truncating toward zero, so
                        // they reach exactly 0 in finite steps; e.g. 10 becomes 8, 6, 4, 3, 2, 1,
                        // 0. The count below depends on them reaching exactly zero.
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
                // The shuffle ends only when CheckEraseBottom returns 0; otherwise this step runs
                // again next tick.
                if(CheckEraseBottom() == 0) ChangeProcState(0);
            }

            break;

        case 3:
            // 보통 스왑 되기
            if(block[swapBlock_1].offset_x == 0 && block[swapBlock_1].offset_y == 0 &&
                    block[swapBlock_2].offset_x == 0 && block[swapBlock_2].offset_y == 0){
                ChangeProcState(0);
            }
            break;

        case 1:
            // When two kind-7 blocks are swapped into each other, the pair fires together once
            // they come within 40 of each other, before the swap animation ends; the offsets are
            // flipped and halved so they bounce back.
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
                // A plain swap is judged only once both blocks have settled; with no match the
                // swap is undone and state 3 waits for the return animation.
                if(block[swapBlock_1].offset_x == 0 && block[swapBlock_1].offset_y == 0 &&
                        block[swapBlock_2].offset_x == 0 && block[swapBlock_2].offset_y == 0){
                    if(CheckMatchStart_Drag() == 0){
                        SwapBlock(swapBlock_1, swapDir);
                        ChangeProcState(3);
                    }
                    else{
                        // A match that came from a real move starts a new turn, so combo and turn
                        // score reset before erasing.
                        comboCnt = 0;
                        turnScore = 0;
                        GameMain.GoTurnOn();
                        ChangeProcState(4);
                        ResetBlockChanged();
                    }
                }
            }
            break;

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
                    // Only a param of 0..6 awards score, as applyCnt times the base block score,
                    // shown 30 pixels above the item's block.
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
                        // This goes back to idle only if the item update did not already change
                        // the state.
                        if(procState == 7) ChangeProcState(0);
                    }
                    break;
                }
            }
            break;
        }
    }
	
	/**
	 * Resets all per-game buffers and counters. The buffers must already be allocated, since they
	 * are cleared in place and their lengths are read.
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
	 * The arrays are stored by reference and used as given; cnt is kept separately from the array
	 * length.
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
}
