package com.ellator.game.animpuz2020.game.puzzle;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	@Test
	public void theFirstStageTeachesItsLessonOnceThroughTheMovesItShows() {
		GameHost.toCalendar();
		StagePlay.startDay(0);
		GameTutorial t = Applet.gameTutorial;
		// A fresh start sees day 0's lesson, since nothing has marked it done.
		assertEquals(GameTutorial.TUT_STEP_1_BASE, t.tutorial);

		int wrongSwaps = 0;
		for (int i = 0; i < 60 && t.tutorial > 0; i++) {
			// The lesson waits for a move only when both flags are set. Otherwise a tap moves its
			// text on.
			if (t.playControl > 0 && t.userControl > 0) {
				// tutorial_chk holds the two cells of the swap being shown.
				int a = t.tutorial_chk[0], b = t.tutorial_chk[1];
				if (wrongSwaps++ == 0) {
					// a swap other than the shown one is taken back: same step, same blocks, no turn
					int step = t.step, kindA = GameMain.gamePuzzle.block[a].kind, kindUp = GameMain.gamePuzzle.block[a + 8].kind;
					// This drags a to a + 8, the cell above, which the lesson does not show.
					GameHost.drag(StagePlay.x(a), StagePlay.y(a), StagePlay.x(a), StagePlay.y(a + 8));
					GameHost.frames(30);
					assertEquals(step, t.step);
					assertEquals(kindA, GameMain.gamePuzzle.block[a].kind);
					assertEquals(kindUp, GameMain.gamePuzzle.block[a + 8].kind);
					// 20 is day 0's turn count, so the refused swap cost none.
					assertEquals(20, GameMain.gameMission.GetLimitCur());
				}
				GameHost.drag(StagePlay.x(a), StagePlay.y(a), StagePlay.x(b), StagePlay.y(b));
				GameHost.frames(60);
			} else {
				GameHost.tap(360, 700);
				GameHost.frames(25);
			}
		}
		// four lesson moves, each a turn; the lesson is marked done and saved
		assertEquals(0, t.tutorial);
		// 16 is 20 turns less the four lesson moves.
		assertEquals(16, GameMain.gameMission.GetLimitCur());
		// Slot 31 is the flag PuzzleBoardTest.toStage sets to skip the lesson.
		assertEquals(1, Applet.GetCDataIndex(31));

		// after a restart the first stage plays without it, and the next lesson waits on stage 4
		GameHost.toMainMenu();
		GameHost.frames(30);
		StagePlay.startDay(0);
		assertEquals(0, Applet.gameTutorial.tutorial);
		assertEquals(GameTutorial.TUT_NONE, Applet.gameTutorial.CheckTutorialStage(0));
		assertEquals(GameTutorial.TUT_STEP_2_CRAY, Applet.gameTutorial.CheckTutorialStage(4));
	}
}
