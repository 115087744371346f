package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;

public class Game_Puzzle implements GameInterface
{

	public CheckBlock checkDrag = new CheckBlock();
	public CheckBlock checkFall = new CheckBlock();

	public PuzzleBlk tempBlock = new PuzzleBlk();
	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();

	public PuzzleBlk[] block = new PuzzleBlk[64];

	public byte[] backBlocks;
	public short[] stickBlocks;
	public int[] strikeBlocks;

	public int swapBlock_1, swapBlock_2;
	public int swapDir;

	public boolean SwapBlock(int BlockIndex, int direction)
	{
		swapBlock_1 = BlockIndex;
		swapDir = direction;

		// The first block is copied before being overwritten so the second block can take its old
		// contents.
		tempBlock.Copy(block[swapBlock_1]);
		// Directions are 0 down, 1 left, 2 up, 3 right; a row is 8 cells, so up and down move by
		// 8. The sign pairs give each block an opposite offset, e.g. a left swap gives -90 to the
		// moved block and +90 to its neighbour. Any other direction leaves swapBlock_2 unchanged.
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

		// Both swapped indices are queued for the drag match check, clearing any earlier check
		// first.
		checkDrag.EndCheck();
		checkDrag.AddChangeBlockIndex(swapBlock_1);
		checkDrag.AddChangeBlockIndex(swapBlock_2);
		return true;
	}

	public int SwapNeighbor(int direction)
	{
		// The move is refused before SwapBlock runs, because SwapBlock itself does no edge checks
		// and would index past the board or wrap rows.
		int sv = CheckSwapBlock(direction);
		if (sv < 0)
			return -1;

		SwapBlock(cursor, direction);
		ChangeProcState(1);
		// The cursor is reset only after SwapBlock has read it.
		InitCursor();
		return sv;
	}

	public int CheckSwapBlock(int direction)
	{
		// Refuses moves off the 8x8 board, so a left move from column 0 never wraps to the
		// previous row.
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

	public void InitTurnOn()
	{
		int i;
		for (i = 0; i < 64; i++) {
			// Specials with a tick under 100 are raised to 100; ticks already at or above 100 are
			// kept.
			if (block[i].special > 0 && block[i].specialTick < 100)
				block[i].specialTick = 100;
		}
	}

	public int GetCntSameBlockByArrs(byte[] arr, int cntall, int blockValue)
	{
		int i;
		int cnt;

		if (arr == null)
			return 0;

		// cntall is capped at arr.length - 1, so the last element of arr is never counted even
		// when cntall equals or exceeds the length.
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
		// Same cap as GetCntSameBlockByArrs; entries outside 0..63 are skipped so they never index
		// block.
		if (cntall >= arr.length)
			cntall = arr.length - 1;
		for (i = cnt = 0; i < cntall; i++) {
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
		// Sums the first 11 strike counters only.
		for (i = tot = 0; i < 11; i++) {
			tot += strikeBlocks[i];
		}
		return tot;
	}

	public int GetBackBlockRemainCnt()
	{
		int i;
		int cnt;
		for (i = cnt = 0; i < 64; i++) {
			// Counts back cells still marked 1 that have no stick value on them.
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

	public int GetBlockCntFence(boolean isReal)
	{
		int i;
		int cnt;
		for (i = cnt = 0; i < 64; i++) {
			// With isReal set, kinds 7 and above are left out of the fence count.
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
				// A state of 5 or more passes only for states 5 and 6 whose tick exceeds _tick;
				// any state above 6 fails at once.
				if (!(block[i].state == 5 && block[i].tick > _tick ||
						(block[i].state == 6 && block[i].tick > _tick)))
					return false;
			}
		}
		return true;
	}

	public int GetNormalBlockIndexFromStartIndex(int startIndex)
	{
		int index;
		// Scans at most 32 cells (half the board), wrapping past 63 back to 0, so a matching cell
		// more than 31 steps after startIndex is never found and -1 is returned.
		for (index = 64 >> 1; index > 0; index--, startIndex++) {
			startIndex %= 64;
			if (block[startIndex].kind >= 0 && block[startIndex].kind < 7)
				return (startIndex);
		}
		return -1;
	}

	public int GetBackBlockIndexFromStartIndex(int startIndex, boolean isRemain)
	{
		int index;
		// Same half-board wrapping scan as GetNormalBlockIndexFromStartIndex: at most 32 cells
		// from startIndex, wrapping at 64.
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

	public void SetMatchBlockApply(CheckBlock check, int matchCount, int turnAngle)
	{
		// With no matches there is nothing to hand to the manager.
		if (check.checkBlockMatchCnt == 0)
			return;
		matchBlockManager.AddVariousBlocks(check.checkBlockMatch, check.checkBlockMatchCnt, turnAngle);
	}

	public void DrawArrowBombLine(int bombFlag, int posIndex, int nFrame)
	{
		Graph.SetClip(0, ey, Graph.lcd_w, sy - ey, 0, 0);

		int start_x = GetPosX_BlockIndex(posIndex);
		int start_y = GetPosY_BlockIndex(posIndex);
		Applet.gPixelOp_3.kind = 0;
		// Fades in over frames 0 to 2 and out over frames 13 to 15, e.g. frame 14 gives (15 - 14)
		// * 100 = 100; frames 3 to 12 keep kind 0 from above.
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

	public void DrawArrowBombLine_Right(int start_x, int start_y, int nFrame, PixelOp pPixelOp)
	{
		int x = start_x, y = start_y;
		for (; x < ex; x += 260) {
			// ((nFrame % 4) >> 1) flips every two frames, alternating the two sprite variants; the
			// frame index caps at 3.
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

	public void DrawArrowBombLine_Up(int start_x, int start_y, int nFrame, PixelOp pPixelOp)
	{
		int x = start_x, y = start_y;
		if (((nFrame % 4) >> 1) == 0) {
			for (; y > ey; y -= 260)
				Graph.DrawImage(GameMain.imgBlkEff_Line, x, y, 0, (nFrame / 2 < 3) ? nFrame / 2 : 3, 0, 2, 1, 3,
						pPixelOp);
		}
		else {
			// The alternate frame steps 259 instead of 260, so its tiles overlap by one pixel.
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

	public void DrawArrowBombLine_Bomb(int start_x, int start_y, int nFrame, PixelOp pPixelop)
	{
		int nScale, nGap;
		if (nFrame < 6) {
			// Grows over frames 0 to 5, e.g. frame 0 gives gap 10 and scale 10, frame 5 gives gap
			// 135 and scale 100.
			nGap = 135 - (5 - nFrame) * 25;
			nScale = 100 - (5 - nFrame) * 18;
		}
		else {
			// After that, it pulses by up to 6 around the base, e.g. frame 8 gives 135 + 12 - 6 =
			// 141.
			nGap = 135 + cons.ABS(4 - (nFrame % 8)) * 3 - 6;
			nScale = 100 + cons.ABS(4 - (nFrame % 8)) * 3 - 6;
		}
		// Maps nFrame % 8 to sprite frames 0, 3, 4, 5.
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

	void CheckBlockItemApply(int from, int targetIndex)
	{
		// Blocks that are at state 5 or above, empty, or of kind 8 or 9 are not hit.
		if (block[targetIndex].state >= 5)
			return;
		if (block[targetIndex].kind < 0 ||
				block[targetIndex].kind == 9 ||
				block[targetIndex].kind == 8)
			return;
		// No bound check here; the line helpers pass up to 8 cells and the diagonal up to 15 per
		// call.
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
			// A block kind counts as mission index kind + 1; mission targets skip the enemy
			// attack.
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

	void ItemApply_Up(int from)
	{
		// The loop goes down in rows, from the from row to row 7, despite the method's name;
		// ItemApply_Down goes from the from row to row 0.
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

	void ItemApply_Horz(int from)
	{
		// The whole row of from, all 8 cells including from itself.
		for (int None = 0, x = from / 8; None < 8; None++) {
			CheckBlockItemApply(from, x * 8 + None);
		}
	}

	void ItemApply_Virt(int from)
	{
		// The whole column of from.
		for (int None = from % 8, x = 0; x < 8; x++) {
			CheckBlockItemApply(from, x * 8 + None);
		}
	}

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

	public int cursor_x, cursor_y;
	public int cursor;
	public int ex, ey, sx, sy;

}
