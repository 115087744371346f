package com.ellator.game.animpuz2020;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellator.game.animpuz2020.lib.ClbCanvas;
import com.ellator.game.animpuz2020.lib.ClbThreadSystem;
import com.ellator.game.animpuz2020.lib.Graph;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Test host: starts mainActivity as the launcher does, then stops the frame thread and runs the
 * frames itself (what Thread_Main runs each tick), so a test steps the game frame by frame.
 */
public class GameHost {
	public static mainActivity start() {
		mainActivity app = Robolectric.buildActivity(mainActivity.class).setup().get();
		// Stops the frame thread so only frames() advances the game and no second thread runs
		// alongside the test.
		ClbThreadSystem.stopAll();
		return app;
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			// The same steps, in the same order, as one tick of Thread_Main: point Graph at the
			// frame bitmap, update, then paint.
			Graph.setBackbuf_bitmap(Thread_Main.frame, Graph.surfaceCanvas);
			Applet.update();
			Applet.paint();
			// Runs the main-looper work that falls due within one frame's time, such as posted UI
			// calls.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Thread_Main.FRAME_TIME));
		}
	}

	/**
	 * Runs frames until screen id is on the canvas stack and has finished fading in (at most
	 * limit frames); an overlay it opened may be over it.
	 */
	public static void until(int id, int limit) {
		for (int i = 0; i < limit; i++) {
			// Searches the whole stack because the screen may already have an overlay opened over
			// it.
			for (int k = 0; k <= Applet.canvasStack.topIndex; k++) {
				ClbCanvas canvas = (ClbCanvas) Applet.canvasStack.PeekIndex(k);
				if (canvas.screenId == id && canvas.runState == 0)
					return;
			}
			frames(1);
		}
		// The message names the active screen to show where the game stopped.
		throw new AssertionError("screen " + id + " not reached; active " + Applet.getActiveCanvasId());
	}

	/** A tap at (x, y) in the game space, as mainActivity hands touches on. */
	public static void tap(int x, int y) {
		Applet.AddTouchEvent(Applet.TOUCH_DOWN, x, y);
		frames(1);
		// Press and release go in separate frames, so the game sees a down and then an up, as with
		// a real tap.
		Applet.AddTouchEvent(Applet.TOUCH_UP, x, y);
		frames(1);
	}

	/** A key as the back key or a script hands one on. */
	public static void key(int key) {
		Applet.AddTouchEvent(Applet.TOUCH_KEY, key, 0);
		frames(1);
	}

	public static void drag(int x1, int y1, int x2, int y2) {
		Applet.AddTouchEvent(Applet.TOUCH_DOWN, x1, y1);
		frames(1);
		// Four even steps in integer maths. For example, (0,0) to (100,40) moves through (25,10),
		// (50,20), (75,30) and (100,40).
		for (int i = 1; i <= 4; i++) {
			Applet.AddTouchEvent(Applet.TOUCH_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
			frames(1);
		}
		Applet.AddTouchEvent(Applet.TOUCH_UP, x2, y2);
		frames(1);
	}

	/** From the start through the splash and the title (tapped) to the main menu calendar. */
	public static mainActivity toMainMenu() {
		mainActivity app = start();
		until(3, 300);
		// Waits out the title's first 60 frames, during which taps are ignored.
		frames(70);
		tap(360, 900);
		until(4, 300);
		return app;
	}

	/** On to the calendar with the day's bonus and spin (opened over it on a new day) closed. */
	public static mainActivity toCalendar() {
		mainActivity app = toMainMenu();
		closeTheDaysScreens();
		return app;
	}

	/** Claims and closes the enter bonus that a new day opens over the calendar. */
	public static void claimTheDaysBonus() {
		frames(60);
		tap(360, 960);
		frames(20);
		tap(660, 250);
		frames(20);
	}

	/** Claims the day's bonus, then closes with BACK the daily spin when it opened under it. */
	public static void closeTheDaysScreens() {
		claimTheDaysBonus();
		// The daily spin is only there on some days. When the bonus closes and the spin is active,
		// it is closed with the close key.
		if (Applet.getActiveCanvasId() == 20) {
			until(20, 40);
			frames(20);
			// 17 is the close key that the back key sends.
			key(17);
			frames(20);
		}
	}
}
