/*
 * Tests the in-stage menu, screen 8, on the first day's stage. It checks that the sound buttons
 * toggle both volumes and that a tap outside the buttons resumes play. It checks that exit only
 * pauses behind a confirm, where cancel resumes and confirm leaves for the calendar.
 */
package com.ellator.game.animpuz2020.game.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.lib.ClbSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {
	/**
	 * Opens the in-stage menu and asserts screen 8, so that callers' later taps land on the menu.
	 */
	static void openMenu() {
		GameHost.tap(65, 1228);
		GameHost.frames(30);
		assertEquals(8, Applet.getActiveCanvasId());
	}

	@Test
	public void theGameMenuResumesSwitchesSoundAndLeavesOnlyAfterTheConfirm() {
		GameHost.toCalendar();
		StagePlay.startDay(0);
		StagePlay.skipTutorial();

		openMenu();
		// The first pair of taps brings both volumes to 0, and the second pair raises them again,
		// so each button toggles.
		GameHost.tap(110, 1160);
		GameHost.tap(310, 1160);
		assertEquals(0f, ClbSound.getVolume(), 0f);
		assertEquals(0f, ClbSound.getVolumeBgm(), 0f);
		GameHost.tap(110, 1160);
		GameHost.tap(310, 1160);
		assertTrue(ClbSound.getVolume() > 0 && ClbSound.getVolumeBgm() > 0);
		// a tap anywhere else resumes
		GameHost.tap(500, 400);
		GameHost.frames(30);
		assertEquals(50, Applet.getActiveCanvasId());
		assertEquals(GameMain.GAME_STATE_RUN, GameMain.gameState);

		// exit asks first; cancel plays on
		openMenu();
		// Exit keeps the stage as screen 50 but leaves the game paused while the confirm shows.
		GameHost.tap(210, 1040);
		GameHost.frames(30);
		assertEquals(50, Applet.getActiveCanvasId());
		assertEquals(GameMain.GAME_STATE_PAUSE, GameMain.gameState);
		GameHost.tap(510, 840);
		GameHost.frames(30);
		assertEquals(GameMain.GAME_STATE_RUN, GameMain.gameState);

		openMenu();
		GameHost.tap(210, 1040);
		GameHost.frames(30);
		// This confirms the exit, as opposed to the cancel at 510, 840.
		GameHost.tap(210, 840);
		GameHost.until(4, 100);
		// Day progress stays 0, so leaving the stage does not count as clearing the day.
		assertEquals(0, Applet.GetCDataIndex2(0));
	}
}
