package com.ellator.game.animpuz2020.game.puzzle;

import com.android.billingclient.api.BillingClient;
import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;

/**
 * Plays a stage as a player would, for the stage tests: days are tapped on the January calendar,
 * moves are the ones Game_Puzzle's own hint search finds.
 */
public class StagePlay {
	/** From the calendar: taps day d (0 is the 1st), starts it and waits for play (RUN). */
	public static void startDay(int d) {
		// Day 0 sits in column 5 of the first row, at 95 px per column and 115 per row. d = 0
		// gives (555, 488), and d = 2 wraps to (80, 603).
		GameHost.tap(80 + 95 * ((5 + d) % 7), 488 + 115 * ((5 + d) / 7));
		GameHost.until(13, 60);
		// the board slides in before it takes taps
		GameHost.frames(20);
		GameHost.tap(300, 1090);
		// Play is ready on canvas 50 in RUN with runState 0. The wait is capped at 400 frames.
		for (int i = 0; i < 400 && !(Applet.getActiveCanvasId() == 50 && GameMain.gameState == GameMain.GAME_STATE_RUN && GameMain.runState == 0); i++)
			GameHost.frames(1);
	}

	/** In the shop's diamond list: buys the third pack, paid at the billing stand-in, and closes the notice. */
	public static void buyDiamondsPaid() {
		// This is set before the tap, so the purchase that tap starts is answered OK.
		BillingClient.setNextAnswerForTest(BillingClient.BillingResponseCode.OK);
		// Rows sit 140 px apart from 360, so index 2, the third pack, is at 640.
		GameHost.tap(540, 360 + 2 * 140);
		GameHost.frames(10);
		GameHost.tap(360, 740);
		GameHost.frames(20);
	}

	/** Taps the tutorial's SKIP button. */
	public static void skipTutorial() {
		GameHost.frames(25);
		GameHost.tap(655, 390);
		GameHost.frames(10);
	}

	/** Runs frames until the board has settled. */
	public static void idle() {
		// More than ten idle ticks, longer than PuzzleBoardTest.settle waits. The wait is capped
		// at 900 frames.
		for (int i = 0; i < 900 && !(GameMain.gamePuzzle.GetProcState() == 0 && GameMain.gamePuzzle.procState_tick > 10); i++)
			GameHost.frames(1);
	}

	public static int x(int cell) {
		return GameMain.gamePuzzle.GetPosX_BlockIndex(cell);
	}

	public static int y(int cell) {
		return GameMain.gamePuzzle.GetPosY_BlockIndex(cell);
	}

	/** Drags a block the way the hint shows, preferring a move of the given block kind. */
	public static void hintMove(int kind) {
		Game_Puzzle p = GameMain.gamePuzzle;
		int cell = -1;
		// Up to 40 hint searches look for a move of the kind. If none turns up, the last cell
		// found is used.
		for (int i = 0; i < 40; i++) {
			cell = p.CheckNoMatchesBlock();
			if (cell < 0 || p.block[cell].kind == kind)
				break;
		}
		// When no move is found, nothing is played.
		if (cell < 0)
			return;
		// hint directions: 0 up, 1 left, 2 down, 3 right on screen
		int[] dx = {0, -90, 0, 90}, dy = {-90, 0, 90, 0};
		GameHost.drag(x(cell), y(cell), x(cell) + dx[p.idleHelpDir], y(cell) + dy[p.idleHelpDir]);
	}

	/** Plays hint moves for the stage's first mission kind until the board stops taking moves. */
	public static void playToTheEnd() {
		// The block kind is the mission kind less one, so the pig mission drives pig moves.
		int kind = GameMain.gameMission.GetMissionKind(0) - 1;
		for (int i = 0; i < 60 && GameMain.gameState == GameMain.GAME_STATE_RUN; i++) {
			idle();
			// Frames where the board takes no touches, such as super mode, are skipped.
			if (GameMain.GameTouchEnable())
				hintMove(kind);
			GameHost.frames(5);
		}
	}
}
