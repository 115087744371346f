package com.ellator.game.animpuz2020.game.puzzle;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.cdata.GameInterface;
import com.ellator.game.animpuz2020.cdata.Sound;

public class Game_Puzzle implements GameInterface {
	public boolean bTouch;
	public int block_sx;
	public int block_sy;
	public int cursor;
	public int cursorTick;
	public int cursor_x;
	public int cursor_y;
	public int cursor_before_x;
	public int cursor_before_y;
	public int chainCnt;
	public int chainState;
	public int chainStateTick;
	public int dragSignTick;
	public int ex;
	public int ey;
	public int lastRelaseCursor;
	public int procState;
	public int sx;
	public int sy;

	public PuzzleBlk tempBlock = new PuzzleBlk();
	byte[] stickDir = new byte[64];
	public PuzzleBlk[] block = new PuzzleBlk[64];

	public short[] stickBlocks;
	public short[] stickBlockCorner;

	/**
	 * Builds the border tiles for stick cells from their 8x8 layout, where index = row * 8 +
	 * column. stickDir is only ever OR-ed into here, so bits set by an earlier call stay set.
	 */
	public void InitSetStickBlock() {
		int i, tx, ty;

		// Mark neighbouring stick blocks (1: next row, 2: left, 4: previous row, 8: right)
		// and flag corners whose diagonal cell is empty.
		for (i = 0; i < 64; i++) {
			if (stickBlocks[i] == 0)
				continue;

			// Column is the low three bits and row is the rest. For example, index 19 is column 3,
			// row 2.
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

			// Corner bits are tested only when both edge bits are set. Those bits already prove
			// the diagonal cell is inside the grid, so i + 7, i + 9, i - 9 and i - 7 never go out
			// of range here.
			if ((stickDir[i] & 3) == 3) {
				// Corner bit 0x02 means next row, left is empty; 0x80 means next row, right; 0x08
				// means previous row, left; 0x20 means previous row, right.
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
			case 15:
				// tx is reused here as a corner mask and ty as the column, with the same bit
				// meanings as in the first pass. Only a single empty corner, or two corners on one
				// side, gets its own tile; any other mix falls back to tile 4.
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
			// The +1 keeps a chosen tile 0 from reading as an empty cell, both for later
			// neighbours in this loop and for every other "stickBlocks[idx] != 0" check.
			stickBlocks[i]++;
		}
	}

	public boolean CheckCursorTouch(int tx, int ty) {
		int i, j, idx, side;
		if (procState != 0 && procState != 6)
			return false;

		bTouch = true;
		if (tx < sx)
			bTouch = false;
		else if (tx > ex)
			bTouch = false;
		else if (ty > sy)
			bTouch = false;
		else if (ty < ey)
			bTouch = false;

		// A cell is 90 units square. Rows count from sy toward ey, so a smaller ty means a higher
		// row. For example, tx = sx + 200 gives column 2.
		i = (tx - sx) / 90;
		j = (sy - ty) / 90;
		// Division truncates toward zero, so this range check, as well as the bounds above, is
		// needed to reject points just outside the board.
		if (i < 0 || i >= 8)
			bTouch = false;
		if (j < 0 || j >= 8)
			bTouch = false;
		if (!bTouch)
			return false;

		InitIdleHelp();
		idx = j * 8 + i;
		// In state 6 a tap picks an item target instead of swapping. It returns true even when the
		// cell is refused.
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
				// With item 1, tapping the cursor cell again deselects it, and tapping the current
				// change target cancels that target and restores its face. A first pick sets the
				// cursor and a second pick sets changeCursor.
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

		// CheckBlockMove runs before cursor_before_x and cursor_before_y are saved, so a refused
		// touch leaves the previous cursor untouched.
		if (!CheckBlockMove(idx, true)) {
			bTouch = false;
			return false;
		}

		cursor_before_x = cursor_x;
		cursor_before_y = cursor_y;

		// Tapping a kind 8 or 9 block triggers it straight away, clears the cursor and moves to
		// state 5 without a swap.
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

		// The side code matches SwapNeighbor: 0 is the next row, 1 the left column, 2 the previous
		// row and 3 the right column. A non-adjacent tap just moves the cursor.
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

	public boolean CheckCursorDrag(int tx, int ty) {
		int idx;
		int side = -1;

		if (procState != 0)
			return false;

		if (!TouchScreen.bTouch)
			return false;

		if (cursor_x < 0 || cursor_y < 0)
			return false;

		// Drags of 10 units or less count as taps. The angle bands leave 30-degree dead zones
		// between directions, so diagonal drags do nothing.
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
			// Clearing the touch flag and keys here makes a single drag perform at most one swap.
			TouchScreen.bTouch = false;
			Applet.KeyPressReset();
			Sound.SetEf(8, 1);
			return true;
		}

		return false;
	}

	public void UpdateGame() {
		if (dragSignTick > 0)
			dragSignTick--;

		// The order matters: blocks advance first, matches are then found on the moved blocks, and
		// only after that does the state machine react.
		cursorTick++;

		UpdateBlocks();
		UpdateMatchBlocks();

		UpdateProcState();
	}

	public void ChangeChainState(int newState) {
		chainState = newState;
		chainStateTick = 0;
		// chainCnt is kept across nonzero states and resets only on state 0.
		if (newState == 0)
			chainCnt = 0;
	}

	public int CheckMatchStart_Drag() {
		return FindBlockMatches_Draged();
	}

	public int CheckMatchStart_FallOver() {
		return FindBlockMatches_All();
	}

	/**
	 * tempBlock is shared scratch storage, so the swap must not run nested or concurrently with
	 * another use of it.
	 */
	public void Exchange2Blocks(PuzzleBlk b1, PuzzleBlk b2) {
		tempBlock.Copy(b1);
		b1.Copy(b2);
		b2.Copy(tempBlock);
	}

	public void UpdateBlocks() {
		int i;

		// In state 8 every block is updated with true, and in every other state with false.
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
	 * Clamps to 0..7, so a touch off the board maps to the nearest edge column instead of being
	 * rejected.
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

	public int GetPosX_BlockIndex(int index) {
		return block_sx + (index % 8) * 90;
	}

	public int GetPosX_BlockIndex_x(int tx) {
		return block_sx + tx * 90;
	}

	/**
	 * Rows go toward a smaller y. For example, index 17 is row 2, which gives block_sy - 180.
	 */
	public int GetPosY_BlockIndex(int index) {
		return block_sy - (index / 8) * 90;
	}

}
