package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cdata.Sound;
import com.ellator.game.animpuz2020.game.SkillBox;
import com.ellator.game.animpuz2020.lib.ClbUtil;

public class Game_Puzzle implements GameInterface {
	public PuzzleBlk	block[] = new PuzzleBlk[64];
	public short stickBlocks[];
	public FloatBlk	floatNoMatch[];
	public int	floatNoMatchCnt;
	public PuzzleBlk spareBlock[];
	public CheckBlock	checkFall = new CheckBlock();
	
	public int		cursor;
	public ItemManager	itemManager = new ItemManager();
	
	/**
	 * This walks the main diagonal through bpos in both directions. The starting cell is visited
	 * by both loops.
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

	void ItemApply_Bomb(int bpos) {
		int x = bpos % 8;
		int y = bpos / 8;
		// The 3x3 area is clipped at the board edges, so a corner bomb hits 4 cells.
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
	
	void ItemApply_SameBlock(int bpos, int kind) {
		for (int i = 0; i < 64; i++) {
			if (block[i].kind == kind) {
				CheckBlockItemApply(bpos, i);
			}
		}
	}
		
	public void ItemApply(int itemKind, int bpos) {
		Sound.SetEf(24, 0);
		// The match list is cleared before any cells are collected into it.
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
		// These kinds only register an effect with itemManager and switch to state 7. They index
		// block[bpos] without the range check used above.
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
			itemManager.SetItem(itemKind, cursor, Applet.gameItem.changeCursor);
			ChangeProcState(7);
			break;
		}
	}
	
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
	

	void ApplyBackBlockAll() {
		checkFall.checkBlockMatchCnt = 0;
		ClbUtil.memset(checkFall.checkBlockMatch, 0, 0, checkFall.checkBlockMatch.length);
		for (int i = 0; i < 64; i++) {
			// Only kinds below 7 are erased; special kinds stay on the board.
			if (block[i].kind < 7) {
				block[i].ChangeState(5);
				checkFall.checkBlockMatch[checkFall.checkBlockMatchCnt++] = (byte) i;
			}
		}
		
		SetMatchBlockApply(checkFall, -10, 0);
	}
	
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
				// Only the lowest non-stuck cell of each column is examined, so bpos never goes
				// past that cell.
				break;
			}
		}
		
		if (cnt > 0)
			ChangeProcState(4);
		return cnt;
	}
	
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
			}
		}
		return cnt;
	}
	
	int CheckBoxBombByBlockMatch() {
		int cnt = 0;
		for (int i = 0; i < checkFall.sameBombBlockCnt; i++) {
			int pos = checkFall.sameBombBlocks[i];
			if (block[pos].fence != 0) {
				continue;
			}
			int x = pos % 8;
			// The column check keeps the left neighbour from wrapping onto the previous row.
			if (x > 0 && block[pos - 1].kind == 10 && block[pos - 1].state < 5) {
				block[pos - 1].ChangeState(7);
				cnt++;
			}
			// The column check keeps the right neighbour from wrapping onto the next row.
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
	
	int FindBlockMatches_Draged() {
		checkFall.InitCheck();
		int cnt = 0;
		// The scan runs from cell 63 down to 0.
		for (int i = 64 - 1; i >= 0; i--) {
			cnt += checkFall.FindBlockMatches(i);
		}
		checkFall.EndCheck();
		// The bottom and box checks run only when the drag produced a match.
		if (cnt > 0) {
			CheckEraseBottom();
			CheckBoxBombByBlockMatch();
		}
		return cnt;
	}
	
	int FindBlockMatches_All() {
		checkFall.InitCheck();
		int cnt = 0;
		for (int i = 64 - 1; i >= 0; i--) {
			cnt += checkFall.FindBlockMatches(i);
		}
		checkFall.EndCheck();
		// Unlike after a drag, the bottom and jewel checks always run here, and erased jewels add
		// to the match count.
		CheckEraseBottom();
		cnt += CheckEraseJewelBlock();
		if (cnt > 0) {
			CheckBoxBombByBlockMatch();
		}
		return cnt;
	}
	
	int FindBlockMatches_Fast() {
		checkFall.InitCheck();
		int cnt = 0;
		for (int i = 64 - 1; i >= 0; i--) {
			cnt += checkFall.FindBlockMatchesFast(i);
		}
		return cnt;
	}
	
	/**
	 * Pass 1 finds the lowest empty cell of the column, pass 2 compacts the remaining blocks down
	 * onto it, and pass 3 fills the top with new kinds. The return value is the number of new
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
	 * Matches are removed instantly, with no animation, until the board is stable.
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
					// Each block has a 40% chance of being rerolled, so a uniform set can still
					// come out uniform; the caller's loop retries until no match remains.
					if (ClbUtil.Rand(100) < 40) {
						// The reroll range is clamped to 5..7 kinds, so a rerolled block gets kind
						// 0..4 at least and 0..6 at most.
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
			// The index order is shuffled into spareBlock and then copied back, because reading
			// and writing floatNoMatch in the same pass would overwrite entries before they are
			// read.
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
	
	public void MixArrayExtBox(int to[]) {
		int ntop = 0;
		// Sized 64 - 4, so more than 60 box or stuck cells on one board would overflow this list.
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
			// The byte cast keeps the value intact because board indices only run 0 to 63.
			to[pos] = (byte)t;
		}
		
		//	restore box and stuck cells
		for (int i = 0; i < ntop; i++) {
			to[pos_list[i]] = pos_list[i];
		}
	}
	
	public int MixNoMatchesBlock() {
		int remix[] = new int[64];
		int offset_x[] = new int[64];
		int offset_y[] = new int[64];
		MixArrayExtBox(remix);
		//	remix block list
		for (int i = 0; i < 64; i++) {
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
		// The spare slots are cleared, and each cell's drawing offset is restored to the value it
		// had before the mix, so blocks do not jump on screen.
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
};
