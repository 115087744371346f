package com.ellator.game.animpuz2020.game.puzzle;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.lib.ClbUtil;

public class Game_Puzzle implements GameInterface
{
	// Match search and bookkeeping on the 8 x 8 board.
	public class CheckBlock {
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
		public void Init(Game_Puzzle Puz) {
			gamePuzzle = Puz;
			block = gamePuzzle.block;
		}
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
		 * Keeps changeBlk free of duplicates: an index already listed is taken out and appended at
		 * the end, so the newest change is last. Example: list 3,5,7 and add 5 gives 3,7,5.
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
		/**
		 * Marks every cell as changed so the next pass checks the whole board.
		 */
		public void SetChangeBlockAll() {
			for(int i=63;i>=0;i--)
				changeBlk[i] = (byte)i;
			changeBlkCnt = 64;
		}
		/**
		 * Counts how many lines of three or more were found from idx, following crossings both
		 * ways. A nonzero count records one matched group under the current matchCount and
		 * advances it.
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

		public void FindBlockMatches_Virt(int idx) {
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Virt(idx);
			// A line needs at least three equal blocks; shorter runs are dropped but their cells
			// stay marked in chkBlk_virt.
			if(checkBlockMatchCnt >= 3) {
				GameMain.gamePuzzle.matchBlockManager.AddSameBlocks(checkBlockMatch, checkBlockMatchCnt, 1);
				chkSameBlocksCnt++;
				// search the crossing direction from every matched block
				byte[] match = new byte[checkBlockMatchCnt];
				System.arraycopy(checkBlockMatch, 0, match, 0, checkBlockMatchCnt);
				int cnt = checkBlockMatchCnt;
				for(int i=0;i<cnt;i++) {
					// Visit flags stop the two searches from recursing into each other forever: a
					// cell already marked horizontally is not re-walked horizontally.
					FindBlockMatches_Horz(match[i]);
					// sameBombBlocks holds 64 entries; a cell in both a vertical and horizontal
					// line is added once per line, so overlaps count twice.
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
		 * Clears vertical and horizontal lines through idx at once, with no group bookkeeping, and
		 * returns the number of blocks cleared. A cell in both lines adds to the sum twice.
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
		 * Like the fast clear, but blocks with a fence are kept, and each removed block is first
		 * copied into floatNoMatch. Returns only the blocks actually removed.
		 */
		public int FindBlockMatchesNoMatch(int idx) {
			int ret = 0;

			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, 0, 0, checkBlockMatch.length);
			FindMatchBlock_Virt(idx);
			if(checkBlockMatchCnt >= 3) {
				for(int i=0;i<checkBlockMatchCnt;i++) {
					if(block[checkBlockMatch[i]].fence == 0) {
						// floatNoMatchCnt grows with no bound check here, so floatNoMatch must
						// hold every block removed in one pass.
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
		 * Flood fill over all four neighbours, marking visits in chkBlk so each cell is taken
		 * once. Only kinds 0..6 spread; a neighbour joins only when its state is below 5. chkBlk
		 * is never cleared by InitCheck's caller path here, only by InitCheck itself, so call
		 * InitCheck before a new search.
		 */
		public void FindMatchBlock(int idx) {
			int row = idx % 8;
			checkBlockMatch[checkBlockMatchCnt++] = (byte)idx;
			chkBlk[idx] = 1;
			// idx >= 8 keeps idx-8 on the board; idx < 56 below keeps idx+8 on it (56 + 8 = 64).
			if(idx >= 8 && block[idx].kind >= 0 && block[idx].kind < 7 && block[idx].kind == block[idx-8].kind && chkBlk[idx-8] == 0)
				if(block[idx-8].state < 5)
					FindMatchBlock(idx-8);
			// row is idx % 8, the column within a line; row 7 has no right neighbour and row 0 no
			// left one, so a run never wraps onto the next line.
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
		 * Average block position of the current match; 0 when empty, with integer division
		 * rounding toward zero.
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
		 * Returns the index of the first block in the leftmost column, or 0 when no match is held.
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
		/**
		 * Picks the largest line number, id / 8; ties keep the first block found.
		 */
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
		 * These return a column or line number, not a block index; an empty match gives 8 or -1.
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
		 * Shared scratch list of the current search; each search resets it and later searches
		 * overwrite it.
		 */
		public byte[] checkBlockMatch = new byte[64];
	};


	public MatchedBlockManager	matchBlockManager = new MatchedBlockManager();
	public PuzzleBlk block[] = new PuzzleBlk[64];
	public int matchCount, floatNoMatchCnt;
	public FloatBlk	floatNoMatch[];
}
