package com.ellator.game.animpuz2020.cdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.mainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameNetTest {
	@Test
	public void messageScreensWaitCloseAndEndTheProgram() {
		mainActivity activity = GameHost.start();
		int below = Applet.getActiveCanvasId();
		// topIndex is the depth of the canvas stack; the cancel notice is pushed one above the
		// starting depth
		int depth = Applet.canvasStack.topIndex;

		// waiting: only the back key gives up, and the cancel notice replaces it
		Applet.gameNet.SetMessage(LanguageGlobal.STR_NET_CONNECTING, 0);
		GameHost.frames(7);
		assertEquals(80, Applet.getActiveCanvasId());
		// key 16 is ignored while waiting; only key 17 gives up
		GameHost.key(16);
		assertEquals(80, Applet.getActiveCanvasId());
		GameHost.key(17);
		assertEquals(83, Applet.getActiveCanvasId());
		assertEquals(depth + 1, Applet.canvasStack.topIndex);

		// a notice closes on any key
		GameHost.frames(7);
		GameHost.key(16);
		assertEquals(below, Applet.getActiveCanvasId());

		// an unpaid purchase ends on the cancel notice
		Applet.gameNet.Link(1, 0, 0, 0);
		assertEquals(83, Applet.getActiveCanvasId());
		assertEquals(LanguageGlobal.STR_NET_PURCHASE_CANCEL, Applet.gameNet.msgIndex);
		// STR_NET_NONE clears the message and takes the notice off the stack
		Applet.gameNet.SetMessage(LanguageGlobal.STR_NET_NONE, 0);
		assertEquals(below, Applet.getActiveCanvasId());

		// after the exit notice the program ends
		Applet.gameNet.SetMessage(LanguageGlobal.STR_NET_PROGRAM_EXIT, 0);
		assertEquals(84, Applet.getActiveCanvasId());
		GameHost.frames(7);
		GameHost.key(16);
		assertEquals(below, Applet.getActiveCanvasId());
		// the activity is finishing even though the screen below is active again
		assertTrue(activity.isFinishing());
	}
}
