package com.ellator.game.animpuz2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellator.game.animpuz2020.lib.ClbCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void theStartGoesFromTheSplashThroughTheTitleToTheMainMenuOnATap() {
		GameHost.start();
		// The splash screen, 2, comes first.
		assertEquals(2, Applet.getActiveCanvasId());
		GameHost.until(3, 300);
		// the title ignores taps for its first 60 frames
		GameHost.tap(360, 900);
		GameHost.frames(20);
		assertEquals(3, Applet.getActiveCanvasId());
		GameHost.frames(50);
		GameHost.tap(360, 900);
		GameHost.until(4, 300);
		// on a new day the daily bonus opens over the calendar
		GameHost.frames(2);
		// The calendar lies at stack index 1, under the bonus screen 15.
		assertEquals(4, ((ClbCanvas) Applet.canvasStack.PeekIndex(1)).screenId);
		assertEquals(15, Applet.getActiveCanvasId());
	}

	@Test
	public void backClosesTheOptionsAndOnTheBareCalendarLeavesTheGame() {
		mainActivity app = GameHost.toCalendar();
		GameHost.tap(620, 1220);
		GameHost.until(6, 40);
		// The first back closes the options overlay and goes back to the calendar without leaving
		// the game.
		app.onBackPressed();
		GameHost.frames(20);
		assertEquals(4, Applet.getActiveCanvasId());
		assertFalse(app.isFinishing());
		// the offerwall stand-in has no exit notice ready
		app.onBackPressed();
		// With nothing on the calendar left to close, back calls finish().
		assertTrue(app.isFinishing());
	}
}
