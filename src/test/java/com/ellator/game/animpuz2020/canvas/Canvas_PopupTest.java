/*
 * Drives the popup screens directly and through the game. The first test opens save popups and a
 * notice with changeNextScreenDirect, whose last argument becomes warnKind. It answers them with
 * key 14 (move the selection) and key 16 (confirm), and checks that each close returns to the
 * screen recorded beforehand. The second test saves day-10 progress and restarts, which brings up
 * the rating popup (kind 7) and its store link. It then sets flag 45 so that a stage start shows
 * the notice (kind 5) and keeps the ticket.
 */
package com.ellator.game.animpuz2020.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.mainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Canvas_PopupTest {
	@Test
	public void confirmActsOnlyOnTheFirstChoiceAndNoticeCloses() {
		GameHost.start();
		// Every popup in this test should close back onto this screen.
		int below = Applet.getActiveCanvasId();

		// save popup (kind 2): the second choice closes without saving
		Applet.changeNextScreenDirect(40, 1, 0, 2);
		Canvas_Popup popup = (Canvas_Popup) Applet.getActiveCanvasPtr();
		assertEquals(2, popup.warnKind);
		GameHost.frames(7);
		// Key 14 moves the selection to the second choice, index 1, so the confirm after it picks
		// the no-save choice.
		GameHost.key(14);
		assertEquals(1, popup.menuSelect);
		GameHost.key(16);
		GameHost.frames(7);
		assertEquals(below, Applet.getActiveCanvasId());
		// An empty saved time shows that nothing was written by the no-save choice.
		assertEquals("", Applet.savedGame.GetSavedTimeByShared());

		// the first choice saves, then the popup fades out
		Applet.changeNextScreenDirect(40, 1, 0, 2);
		GameHost.frames(7);
		GameHost.key(16);
		assertTrue(Applet.savedGame.GetSavedTimeByShared().length() > 1);
		// Right after saving, the popup is still on top, and it leaves only after the next frames.
		assertEquals(40, Applet.getActiveCanvasId());
		GameHost.frames(7);
		assertEquals(below, Applet.getActiveCanvasId());

		// the notice (kind 5) closes on its button
		Applet.changeNextScreenDirect(41, 1, 0, 5);
		GameHost.frames(7);
		GameHost.key(16);
		GameHost.frames(7);
		assertEquals(below, Applet.getActiveCanvasId());
	}

	@Test
	public void aMondayPastDayFiveAsksForARatingAndABlockedStageShowsTheNotice() {
		GameHost.start();
		// day 10 unlocked, a Monday
		Applet.AddCDataIndex2(0, (short) 10);
		// The progress is written before the restart, so the fresh start reads day 10 back.
		Applet.SaveFile(2, 0, 0);
		mainActivity app = GameHost.start();
		GameHost.until(3, 300);
		GameHost.frames(70);
		GameHost.tap(360, 900);
		GameHost.until(40, 300);
		assertEquals(7, ((Canvas_Popup) Applet.getActiveCanvasPtr()).warnKind);
		GameHost.tap(210, 763);
		// The rating choice starts an activity whose data is this package's store page.
		assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals(120, Applet.gameData[20]);

		// the calendar, the day's bonus and spin closed
		GameHost.until(4, 60);
		// The day's bonus and spin screens are cleared, so the next taps reach the calendar board.
		GameHost.closeTheDaysScreens();

		// flag 45 stops a stage from starting: the notice, and back on prepare with the ticket
		Applet.AddCDataIndex(45, (byte) 1);
		// The ticket count is read before the blocked start, so the final assert shows that none
		// was spent.
		int tickets = CharacterManager.defaultHeroData.GetTicketCnt();
		GameHost.tap(555, 488);
		GameHost.until(13, 60);
		GameHost.frames(20);
		// This is the prepare screen's start button, the same one GamePrepareTest uses.
		GameHost.tap(300, 1090);
		GameHost.until(41, 20);
		assertEquals(5, ((Canvas_Popup) Applet.getActiveCanvasPtr()).warnKind);
		GameHost.tap(360, 750);
		GameHost.frames(10);
		// Closing the notice returns to prepare, screen 13, and not to the stage.
		assertEquals(13, Applet.getActiveCanvasId());
		assertEquals(tickets, CharacterManager.defaultHeroData.GetTicketCnt());
	}
}
