package com.ellator.game.animpuz2020.game.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.data.CharacterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleBoardTest {
	/**
	 * From the start to day 0's stage (Jan 1) through prepare, with its tutorial already done the
	 * way EndTutorial saves it, until the board takes moves. Day 0's board is 6x6: columns 1..6,
	 * rows 2..7 (rows count upward from the bottom).
	 */
	static Game_Puzzle toStage() {
		GameHost.toCalendar();
		// Slot 31 is the flag TutorialTest sees set once the lesson ends, so setting it here skips
		// the lesson.
		Applet.AddCDataIndex(31, (byte) 1);
		// (555, 488) is day 0's cell, the same point StagePlay.startDay(0) computes.
		return toStage(555, 488);
	}

	/** From the calendar through the prepare screen of the day at (x, y) to its board. */
	static Game_Puzzle toStage(int x, int y) {
		GameHost.tap(x, y);
		GameHost.until(13, 100);
		// The prepare screen needs 20 frames before its start button takes the tap.
		GameHost.frames(20);
		GameHost.tap(300, 1090);
		GameHost.until(50, 300);
		for (int i = 0; i < 200 && GameMain.gameState != GameMain.GAME_STATE_RUN; i++)
			GameHost.frames(1);
		// (the board object is kept from stage to stage: an earlier test's may still be moving)
		settle();
		return GameMain.gamePuzzle;
	}

	/** Kinds 1..5 laid so that no line and no move exists (and no pig, the stage's mission). */
	static void plainBoard() {
		// The board lies inside an 8x8 array, and cells with stickBlocks set are left as they are.
		for (int i = 0; i < 64; i++) {
			if (GameMain.gamePuzzle.stickBlocks[i] == 0) {
				// With col = i % 8 and row = i / 8, neighbours in a row differ by 1 and in a
				// column by 2 (mod 5), so no three match and kind 0 never appears. Cell 19 (col 3,
				// row 2) gets (3 + 4) % 5 + 1 = 3.
				GameMain.gamePuzzle.block[i].kind = (short) ((i % 8 + 2 * (i / 8)) % 5 + 1);
				GameMain.gamePuzzle.block[i].special = 0;
			}
		}
	}

	static void set(int col, int row, int kind) {
		// Cells are numbered row * 8 + col, so (3, 2) is cell 19.
		GameMain.gamePuzzle.block[row * 8 + col].kind = (short) kind;
	}

	static int x(int col) {
		// Cells are 90 px wide, so col 3 is at 315.
		return 45 + 90 * col;
	}

	static int y(int row) {
		// Screen y falls as the row rises, so row 2 is at 935.
		return 1115 - 90 * row;
	}

	static void swap(int col1, int row1, int col2, int row2) {
		GameHost.tap(x(col1), y(row1));
		GameHost.tap(x(col2), y(row2));
	}

	/** Frames until the board is idle again. */
	static void settle() {
		// These first frames let a move just tapped leave the idle state before the wait checks
		// it.
		GameHost.frames(3);
		// Requiring more than two idle ticks stops a single idle frame mid-move from ending the
		// wait. The wait is capped at 400 frames.
		for (int i = 0; i < 400 && !(GameMain.gamePuzzle.procState == Game_Puzzle.PROC_IDLE && GameMain.gamePuzzle.procState_tick > 2); i++)
			GameHost.frames(1);
	}

	static int score() {
		return GameMain.gameMission.GetScore();
	}

	static int turns() {
		return GameMain.gameMission.GetLimitCur();
	}

	@Test
	public void swapsByTapsAndByDragMatchScoreSpendATurnAndRefillOrGoBack() {
		Game_Puzzle puzzle = toStage();
		plainBoard();
		int turns = turns();

		// no line: the two blocks go back and no turn is spent
		int left = puzzle.block[4 * 8 + 3].kind;
		int right = puzzle.block[4 * 8 + 4].kind;
		// Two neighbours on a plain board never complete a line.
		swap(3, 4, 4, 4);
		settle();
		assertEquals(left, puzzle.block[4 * 8 + 3].kind);
		assertEquals(right, puzzle.block[4 * 8 + 4].kind);
		assertEquals(turns, turns());
		assertEquals(0, score());

		// tap, tap: three in row 2 score 3 x 20, spend a turn, and the board refills
		set(1, 2, 6);
		set(2, 2, 6);
		set(3, 3, 6);
		// Moving (3,3) down fills row 2, columns 1..3, with kind 6.
		swap(3, 3, 3, 2);
		settle();
		assertEquals(turns - 1, turns());
		// (the blocks that fall in are random and may line up too)
		int score = score();
		assertTrue(score >= 60);
		for (Game_Puzzle.PuzzleBlk block : puzzle.block)
			assertTrue(block.kind >= 0 || block.kind == -5);

		// a drag up the screen swaps with the row above (rows run upward)
		plainBoard();
		set(4, 5, 6);
		set(5, 5, 6);
		set(6, 4, 6);
		// A 60 px drag, less than a cell, is enough to swap.
		GameHost.drag(x(6), y(4), x(6), y(4) - 60);
		settle();
		assertEquals(turns - 2, turns());
		assertTrue(score() >= score + 60);
	}

	@Test
	public void fourFiveSixAndCrossedMatchesMakeTheirSpecialsWhichFire() {
		Game_Puzzle puzzle = toStage();
		int[][] lines = {
			{1, 2, 4},		// four in a row: a vertical line special (2)
			{1, 2, 4, 5},	// five: a cross (3)
			{1, 2, 4, 5, 6},	// six: lightning (4)
		};
		// Each pattern fills row 2 around column 3, and (3,3) moving down makes 4, 5, then 6 in a
		// row.
		for (int n = 0; n < lines.length; n++) {
			plainBoard();
			for (int col : lines[n])
				set(col, 2, 6);
			set(3, 3, 6);
			swap(3, 3, 3, 2);
			settle();
			// on the cell the move ended on
			assertEquals(2 + n, puzzle.block[2 * 8 + 3].special);
		}
		// a line across a line: a bomb (5)
		plainBoard();
		set(1, 2, 6);
		set(2, 2, 6);
		set(3, 3, 6);
		set(3, 4, 6);
		set(4, 2, 6);
		// (4,2) moving left lines up row 2, columns 1..3, across column 3, rows 2..4.
		swap(4, 2, 3, 2);
		settle();
		assertEquals(Game_Puzzle.BLK_SPECIAL_BOMB, puzzle.block[2 * 8 + 3].special);

		// a vertical line special in a match clears its column too (the cells above it blow up)
		plainBoard();
		puzzle.block[2 * 8 + 3].kind = 6;
		puzzle.block[2 * 8 + 3].special = Game_Puzzle.BLK_SPECIAL_VIRT;
		set(1, 2, 6);
		set(2, 3, 6);
		// (2,3) moving down completes row 2, columns 1..3, which takes in the special at (3,2).
		swap(2, 3, 2, 2);
		boolean[] hit = new boolean[8];
		// The bomb state passes quickly, so every frame is sampled and any hit counts.
		for (int i = 0; i < 60; i++) {
			GameHost.frames(1);
			for (int row = 3; row < 8; row++)
				hit[row] |= puzzle.block[row * 8 + 3].state == Game_Puzzle.BLK_STATE_BOMB;
		}
		for (int row = 3; row < 8; row++)
			assertTrue(hit[row]);
	}

	@Test
	public void aComboFlowerStaysToBeTappedAndAnIdleBoardHintsOrReshuffles() {
		Game_Puzzle puzzle = toStage();
		// two lines at once, then a third when the columns fall: combo 2 makes a flower (or a
		// jewel) where the third line was, above the bottom row
		plainBoard();
		set(1, 3, 5);
		set(2, 3, 5);
		set(3, 3, 6);
		set(1, 4, 6);
		set(2, 4, 6);
		set(3, 4, 5);
		set(1, 5, 3);
		set(2, 5, 3);
		set(3, 5, 3);
		// The swap makes row 3 all kind 5 and row 4 all kind 6. Row 5's three 3s then fall to row
		// 3.
		swap(3, 4, 3, 3);
		settle();
		int flower = -1;
		for (int i = 0; i < 64; i++)
			if (puzzle.block[i].kind == Game_Puzzle.BLK_KIND_FLOWER || puzzle.block[i].kind == Game_Puzzle.BLK_KIND_JEWEL)
				flower = i;
		// Index 24 is row 3, column 0.
		assertTrue(flower >= 3 * 8);
		// (the score popups of the combo end first: at most three such effects show at once)
		GameHost.frames(60);
		GameHost.tap(x(flower % 8), y(flower / 8));
		settle();
		GameHost.frames(60);
		// A kind below BLK_KIND_STONE means the flower has left its cell.
		assertTrue(CharacterManager.defaultHeroData.GetCoinStage() > 0);
		assertTrue(puzzle.block[flower].kind < Game_Puzzle.BLK_KIND_STONE);

		// one move left: after 120 idle frames the hint shows the block to move and its way
		plainBoard();
		set(1, 2, 6);
		set(2, 2, 6);
		set(3, 3, 6);
		// This restarts the idle count, so the hint fires IDLE_HELP_TICK frames from now.
		puzzle.InitIdleHelp();
		GameHost.frames(Game_Puzzle.IDLE_HELP_TICK + 2);
		// The only move is cell 27, (3,3), going down, which is direction 2 in StagePlay's table.
		assertEquals(3 * 8 + 3, puzzle.idleHelpIndex);
		assertEquals(2, puzzle.idleHelpDir);

		// no move left: the board is shaken and mixed until a move exists
		plainBoard();
		puzzle.InitIdleHelp();
		GameHost.frames(Game_Puzzle.IDLE_HELP_TICK + 2);
		assertEquals(Game_Puzzle.PROC_NO_MATCH, puzzle.procState);
		settle();
		assertTrue(puzzle.CheckNoMatchesBlock() >= 0);
	}
}
