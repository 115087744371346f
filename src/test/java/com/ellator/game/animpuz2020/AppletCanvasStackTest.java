package com.ellator.game.animpuz2020;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.lib.ClbCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppletCanvasStackTest {
	static int screenAt(int index) {
		// Every entry on the canvas stack is read as a ClbCanvas.
		return ((ClbCanvas) Applet.canvasStack.PeekIndex(index)).screenId;
	}

	@Test
	public void pushChangeBackAndPopAllKeepTheStackInOrder() {
		GameHost.toCalendar();
		assertEquals(2, Applet.canvasStack.GetCount());

		// an overlay opens over the calendar at once and closes after its fade-out
		Applet.changeNextScreenDirect(6, 1, 0, 0, false);
		assertEquals(6, Applet.getActiveCanvasId());
		assertEquals(4, screenAt(1));
		Applet.postScreenBack();
		// One frame in, the overlay is still fading out and is still the active screen. It is gone
		// ten frames later.
		GameHost.frames(1);
		assertEquals(6, Applet.getActiveCanvasId());
		GameHost.frames(10);
		assertEquals(4, Applet.getActiveCanvasId());

		// a change asked for again while the screen fades out is applied once
		Applet.changeNextScreenDirect(13, 1, 0, 0);
		// Clearing the stack straight after the change leaves a single screen for the change test
		// below.
		Applet.popCanvasStackAll();
		assertEquals(1, Applet.canvasStack.GetCount());
		for (int i = 0; i < 10; i++) {
			// Posted again on every frame while the change is in progress. It must still leave
			// exactly one screen, and that screen must be 19.
			Applet.postScreenChange(19, 0, 1, 0);
			GameHost.frames(1);
		}
		assertEquals(19, Applet.getActiveCanvasId());
		assertEquals(1, Applet.canvasStack.GetCount());
	}
}
