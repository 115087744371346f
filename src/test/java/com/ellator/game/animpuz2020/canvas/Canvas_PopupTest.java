package com.ellator.game.animpuz2020.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.lib.ClbThreadSystem;
import com.ellator.game.animpuz2020.mainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Canvas_PopupTest {
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			Applet.update();
			Applet.paint();
		}
	}

	void key(int key) {
		Applet.AddTouchEvent(Applet.TOUCH_KEY, key, 0);
		frames(1);
	}

	@Test
	public void confirmActsOnlyOnTheFirstChoiceAndNoticeCloses() {
		Robolectric.buildActivity(mainActivity.class).setup();
		ClbThreadSystem.stopAll();
		int below = Applet.getActiveCanvasId();

		// save popup (kind 2): the second choice closes without saving
		Applet.changeNextScreenDirect(40, 1, 0, 2);
		Canvas_Popup popup = (Canvas_Popup) Applet.getActiveCanvasPtr();
		assertEquals(2, popup.warnKind);
		frames(7);
		key(14);
		assertEquals(1, popup.menuSelect);
		key(16);
		frames(7);
		assertEquals(below, Applet.getActiveCanvasId());
		assertEquals("", Applet.savedGame.GetSavedTimeByShared());

		// the first choice saves, then the popup fades out
		Applet.changeNextScreenDirect(40, 1, 0, 2);
		frames(7);
		key(16);
		assertTrue(Applet.savedGame.GetSavedTimeByShared().length() > 1);
		assertEquals(40, Applet.getActiveCanvasId());
		frames(7);
		assertEquals(below, Applet.getActiveCanvasId());

		// the notice (kind 5) closes on its button
		Applet.changeNextScreenDirect(41, 1, 0, 5);
		frames(7);
		key(16);
		frames(7);
		assertEquals(below, Applet.getActiveCanvasId());
	}
}
