package com.ellator.game.animpuz2020;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric, the game's Android host here: builds mainActivity, lets the
 * frame thread run, sends the taps it is given and saves frames. Steps come in the system property
 * "steps", separated by ';':
 *   wait N             let N frames pass
 *   tap X Y            a tap at (X, Y) in the 720x1280 game space
 *   drag X1 Y1 X2 Y2   a drag from (X1, Y1) to (X2, Y2)
 *   back               the device's BACK
 *   shot NAME          save the back buffer as target/start/NAME.png
 * Run: mvn -q test -Dtest=Start -Dsteps="wait 200; shot title; tap 360 900; wait 60; shot menu"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	static final String DEFAULT_STEPS = "wait 60; shot splash; wait 200; shot title; tap 360 900; wait 60; shot menu;"
			+ " tap 360 960; wait 20; tap 660 250; wait 40; shot spin; drag 660 560 660 800; wait 150; shot spin_result;"
			+ " back; wait 20; shot calendar";

	@Test
	public void run() throws Exception {
		mainActivity app = Robolectric.buildActivity(mainActivity.class).setup().get();
		String steps = System.getProperty("steps", "");
		// a blank or unset property runs DEFAULT_STEPS. A trailing ';' leaves an empty step, which
		// is skipped below.
		for (String step : (steps.isBlank() ? DEFAULT_STEPS : steps).split(";")) {
			if (step.isBlank())
				continue;
			String[] arg = step.trim().split("\\s+");
			switch (arg[0]) {
			case "wait":
				waitFrames(Integer.parseInt(arg[1]));
				break;
			case "tap":
				touch(MotionEvent.ACTION_DOWN, arg[1], arg[2]);
				// the down gets two frames of its own before the up.
				waitFrames(2);
				touch(MotionEvent.ACTION_UP, arg[1], arg[2]);
				waitFrames(1);
				break;
			case "drag":
				touch(MotionEvent.ACTION_DOWN, arg[1], arg[2]);
				waitFrames(1);
				for (int i = 1; i <= 5; i++) {
					// five moves, each a fifth of the way, the last on the end point: drag 660 560
					// 660 800 moves y to 608, 656, 704, 752 and 800.
					touch(MotionEvent.ACTION_MOVE, "" + lerp(arg[1], arg[3], i), "" + lerp(arg[2], arg[4], i));
					waitFrames(1);
				}
				touch(MotionEvent.ACTION_UP, arg[3], arg[4]);
				waitFrames(1);
				break;
			case "back":
				app.onBackPressed();
				waitFrames(1);
				break;
			case "shot":
				save(arg[1]);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
		}
	}

	static int lerp(String from, String to, int i) {
		int a = Integer.parseInt(from);
		// multiplying before dividing keeps the integer steps even: (800 - 560) * 1 / 5 = 48.
		return a + (Integer.parseInt(to) - a) * i / 5;
	}

	/** Lets the frame thread run n more frames, keeping the main looper's clock in step. */
	public static void waitFrames(int n) throws InterruptedException {
		// the target counts from the current frame, so "wait N" means N more frames, whatever came
		// before.
		int target = frameCount() + n;
		while (frameCount() < target) {
			Thread.sleep(Thread_Main.FRAME_TIME / 5);
			// the main looper's clock advances by the time just slept, so work posted to the UI
			// thread comes due as the frames go by.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Thread_Main.FRAME_TIME / 5));
		}
	}

	static int frameCount() {
		synchronized (Thread_Main.frame) {
			return Applet.tick;
		}
	}

	/** Sends a touch at (x, y) in the game space to the activity's view, in view pixels. */
	public static void touch(int action, String x, String y) {
		long now = SystemClock.uptimeMillis();
		// dividing by screen_ratio turns game space into view pixels: with a ratio of 1.5, x 360
		// becomes 240.
		MotionEvent event = MotionEvent.obtain(now, now, action,
				Integer.parseInt(x) / Applet.screen_ratio_x, Integer.parseInt(y) / Applet.screen_ratio_y, 0);
		mainActivity.gameView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Saves the back buffer between two frames as target/start/name.png. */
	public static File save(String name) throws Exception {
		Bitmap copy;
		synchronized (Thread_Main.frame) {
			// the copy is taken under the frame thread's lock, so no frame draws into the buffer
			// while it is read.
			copy = Thread_Main.frame.copy(Bitmap.Config.ARGB_8888, false);
		}
		System.out.println("shot " + name + ": screen " + Applet.getActiveCanvasId() + ", frame " + Applet.tick);
		File file = new File("target/start/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			copy.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
