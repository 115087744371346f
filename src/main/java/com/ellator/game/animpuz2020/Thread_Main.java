package com.ellator.game.animpuz2020;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import com.ellator.game.animpuz2020.lib.ClbThread;
import com.ellator.game.animpuz2020.lib.Graph;

/**
 * The frame thread (ClbThreadSystem.CLBTHREAD_MAIN): each tick runs Applet's update and paint on
 * the back buffer, then shows the back buffer on the SurfaceHolder. gapTime is the time in
 * milliseconds since the previous tick.
 */
public class Thread_Main extends ClbThread {
	public static final int FRAME_TIME = 50;

	// the back buffer every frame is painted on (Graph.surfaceCanvas draws into it); a frame is
	// painted while its lock is held
	public static Bitmap frame;

	public long gapTime;

	public Thread_Main() {
		super(null, FRAME_TIME, true);
	}

	@Override
	public void run() {
		long last = SystemClock.uptimeMillis();
		while (!bExit) {
			long start = SystemClock.uptimeMillis();
			if (!bPause) {
				gapTime = start - last;
				last = start;
				// frame must be set before run starts, or the lock throws. Holding it keeps other
				// users of the back buffer from seeing a half-painted frame.
				synchronized (frame) {
					Graph.setBackbuf_bitmap(frame, Graph.surfaceCanvas);
					Applet.update();
					Applet.paint();
				}
				// lockCanvas gives null while the surface is not ready; that frame is then updated
				// but not shown.
				Canvas screen = Graph.surface.lockCanvas();
				if (screen != null) {
					screen.drawBitmap(frame, 0, 0, null);
					Graph.surface.unlockCanvasAndPost(screen);
				}
			} else {
				// Moving last while paused keeps the pause out of the first gapTime after
				// resuming.
				last = start;
			}
			// Only the rest of callTime is slept; a frame slower than callTime is followed at
			// once.
			long wait = callTime - (SystemClock.uptimeMillis() - start);
			if (wait > 0) {
				try {
					sleep(wait);
				} catch (InterruptedException e) {
				}
			}
			if (!bLoop)
				break;
		}
	}
}
