package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.lib.ClbUtil;

public class Game_Puzzle implements GameInterface{
	public int blkExCnt_stone = 0;		/** カウンタ(ギミックブロック用:石化) */
	public int blkEx_stone = 0;			/** 発生間隔(ギミックブロック用:石化) */
	public int blkExMax_stone =0;	/** 最大発生数(ギミックブロック用:石化) */
	public int blkExCnt_box = 0;		/** カウンタ(ギミックブロック用:箱) */
	public int blkEx_box = 0;			/** 発生間隔(ギミックブロック用:箱) */
	public int blkExMax_box =0;		/** 最大発生数(ギミックブロック用:箱) */
	public int blkExCnt_trap = 0;		/** カウンタ(罠ブロック用) */
	public int blkEx_trap = 0;			/** 発生間隔(罠ブロック用) */
	public int blkExMax_trap =0;		/** 最大発生数(罠ブロック用) */

	public int blkExStack_stone = 0;	/** カウンタスタック(石化用) */
	public int blkExStack_box = 0;		/** カウンタスタック(箱用) */
	public int blkExStack_trap =0;		/** カウンタスタック(罠) */

	public boolean bTouch;
	public int cursor;
	public int cursorTick;
	public int cursor_x;
	public int cursor_y;
	public int cursor_before_x;
	public int cursor_before_y;
	public int block_sy;
	public int idleTick;
	public int idleHelpIndex;
	public int idleHelpDir;
	public int matchCount;
	public int turnScore;
	public int comboCnt;
	public int chainState;
	public int fallSaftyTick;
	public int chainCnt;
	public int fallCnt;
	public PuzzleBlk curSelBlock = new PuzzleBlk();
	public CheckBlock checkDrag = new CheckBlock();
	public CheckBlock checkFall = new CheckBlock();
	public FloatBlk tempFloatBlk = new FloatBlk();
	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
	public int newBlockArrayMax;
	public int[] newBlockSame =new int[2];
	public byte[] newBlockArray = new byte[20];
	public PuzzleBlk[] block = new PuzzleBlk[64];
	public FloatBlk floatBlockLine[][];
	public int[] floatBlockLineCnt;
	public short[] stickBlocks;
	public byte[] backBlocks;
	public int[] newExBlockParam;
	public short[] newExBlock;

	/**
	 * Rows count up from the bottom and each row is 90 pixels, so row 2 sits at block_sy-180 and
	 * row 8 (just above the board) at block_sy-720.
	 */
	public int GetPosY_BlockIndex_y(int y) {
		return block_sy-y*90;
	}
	/**
	 * Scans upward from row y and returns the first row that is empty, not under the cursor and
	 * not stuck. From y=0 this is the height of the unbroken stack at the bottom; it returns 8 for
	 * a full column.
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
	 * Scans downward from row y and returns the row just above the first filled or stuck cell,
	 * which is the row a falling block in column x would land on. It returns 0 when nothing is
	 * below.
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
	 * Counts stuck cells from row y to the top. They stay in place, so they count as filled when
	 * deciding whether a column is complete.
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
	 * Returns -1 when the cell under pixel height y is empty and not stuck; otherwise returns its
	 * board index.
	 */
	public int CheckFallDownMoveArea(int x, int y){
		int index = GetY_BlockIndex(y)*8+x;
		if(block[index].kind<0&&stickBlocks[index]==0) return -1;
		return index;
	}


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

	public int UpdateBlockErase(){
		return matchBlockManager.Update();
	}



	/**
	 * Each frame, first collects new floating blocks, then moves them. It leaves the fall state
	 * only once nothing is offset and every block is normal: either no cell is empty, or no fall
	 * has happened for a set number of ticks.
	 */
	public void UpdateFallBoard(){
		int fallCnt = this.CheckFloatBlock();

		// The first fall outside a chain starts a new chain, so chainCnt counts matches caused by
		// this fall.
		if(chainState==0&&fallCnt>0){
			this.ChangeChainState(1);
			chainCnt =0;
		}
		this.UpdateFloatBlock();
		if(chainState == 1){
			int noSelectCnt = this.GetBlockKindSame(-1);
			int noZeroCnt = this.GetBlockOffsetNotZeroCnt();
			boolean normalAll = this.CheckAllBlockStateNormalOrDisappearInTick(5);
			if(fallCnt>0){
				// Any new fall restarts the no-fall timeout.
				fallSaftyTick = 0;
			}

			if(noZeroCnt==0&&normalAll){
				fallSaftyTick++;
			}
			if((noSelectCnt==0&&noZeroCnt==0&&normalAll)
					//落下のない状態が一定時間続いたら抜ける
					||(noZeroCnt==0&&normalAll&&fallSaftyTick>30)
					){
				ClbUtil.memset(floatBlockLineCnt, 0, 0, floatBlockLineCnt.length);
				for(int i = 0;i<64;i++){
					block[i].dis_param =0;
				}
				this.FallStateFinish();


				// A match after landing continues the chain. Otherwise the board is checked for a
				// possible move: a negative result goes to state 8 and anything else goes to state
				// 0.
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
		// A held block that starts to vanish or change state can no longer be dragged, so the
		// touch is dropped.
		if(this.cursor>=0&&(block[this.cursor].state>=5||block[this.cursor].state==4)){
			bTouch =false;
			this.InitCursor();
		}

	}

	/**
	 * Returns how many blocks were newly made to float this frame. Zero means no column needed
	 * filling.
	 */
	public int CheckFloatBlock(){
		int cntSum = 0;
		for (int x = 0; x < 8; x++) {
			int top = this.GetStackBlockCntByLine(x, 0);
			int bottom = this.GetBottomOverStickCntByLine(x, top);

			//総カウントが縦サイズになってないなら落下があるということ
			if(top+bottom+floatBlockLineCnt[x]<8){
				int cnt_throw =0;
				// Every block above the gap is lifted into the column's float list and its cell is
				// emptied. Pending gimmick blocks kinds 7 and up are lifted along with them.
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
				int blank = 8-top-bottom-floatBlockLineCnt[x];
				// A dragged block above the stack still takes a cell, so one fewer new block is
				// made.
				if(cursor_x==x&&cursor_y>top)blank--;

				// New blocks start above the board at row 8 and up, stacked 90 pixels apart, so
				// they drop into place.
				for(int y = 0;y<blank;y++){
					try {
						int flag = 0;
						int kind;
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
						// A trap enemy is made once at least blkEx_trap new blocks have been drawn
						// since the last one, up to blkExMax_trap times. This applies only to
						// plain kinds below 7.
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
							floatBlockLine[x][floatBlockLineCnt[x]].Set(kind,block[x].x, this.block_sy-720-y*90, 0,flag,0,0,0);

							floatBlockLineCnt[x]++;

							cntSum++;
							cnt_throw++;
						}

					} catch (Exception e) {

					}
				}
				// Keeps the list in order with the lowest block on screen (largest y) first, so
				// the front entry lands first.
				if(cnt_throw>0)this.SortFloatBlockLineByPosY(x);
			}
		}
		return cntSum;
	}

	public void UpdateFloatBlock(){
		for(int x = 0; x < 8; x++){
			if(floatBlockLineCnt[x]>0){
				try {
					int y = 0;
					while(y<floatBlockLineCnt[x]){
						int yy = this.GetStackBlockUnderByLine(x, floatBlockLine[x][y].y);
						int dstPosY = this.GetPosY_BlockIndex_y(yy);
						if(floatBlockLine[x][y].y<dstPosY){
							// It moves half of the remaining distance each frame, never less than
							// 22 pixels. If it overshoots, half of the overshoot is taken back, so
							// it settles over the next frames.
							int moveOffsety = (dstPosY-y*90-floatBlockLine[x][y].y)/2;
							if(moveOffsety<22)moveOffsety=22;
							floatBlockLine[x][y].y += moveOffsety;
							if(floatBlockLine[x][y].y>dstPosY){
								floatBlockLine[x][y].y -= (floatBlockLine[x][y].y-dstPosY)/2;
							}
						}
						else{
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
								this.fallCnt++;
								// The landing sound plays only for the first block landed since
								// fallCnt was last reset.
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
	 * Bubble sort by y, largest first. It returns true if any swap was made. The idx>0 check ends
	 * early once a pass makes no swaps.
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
	 * Stuck blocks still holding a kind are moved to state 5 once the fall ends.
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

	public void InitCursor(){
		cursor = -1;cursor_y=-1;cursor_x=-1;cursor_before_x =cursor_before_y =-1;
		curSelBlock.init();
		curSelBlock.kind=-1;
	}

	/**
	 * A negative x or y drops the selection. A valid cell lifts the block 20 pixels and shows the
	 * held face on plain kinds below 7.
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
	 * Empty cells, kind 10, stuck cells, blocks in state 5 or above, and fenced blocks (when
	 * check_fence is set) cannot move.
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

	public void MakeNewBlcok(int idx){
		block[idx].kind = (short) this.GetNewBlock();
	}

	/**
	 * A draw that would be the third of the same kind in a row is redrawn only once, so a run of
	 * three can still happen.
	 */
	public int GetNewBlock(){
		if(GameMain.gameState==2){
			int blkExCnt = this.GetNewBlockCnt();
			this.AddNewBlockCnt(1);

			//ブロック石化
			if(this.blkEx_stone>0){
				// Same interval rule as the trap block. blkExCnt is the count before this draw was
				// added.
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

			// In game state 2, kinds come from the weighted table newBlockArray. Otherwise a kind
			// is drawn uniformly from 0 up to kindMax-1, with kindMax clamped to 5..7.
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

}
