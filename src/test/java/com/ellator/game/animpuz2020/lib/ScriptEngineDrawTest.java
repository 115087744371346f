/*
 * Runs short byte scripts through ScriptEngine on a Robolectric activity and checks what they
 * leave in counters, draw objects and the shared Graph bitmap. setUp gives the engine a Graph
 * surface, a camera view and a canvas script instance before any script runs. The first test reads
 * pixels back from Graph.imgBitmap. The second reads loaded objects from that canvas instance's
 * drawobjManager.
 */
package com.ellator.game.animpuz2020.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceView;

import com.ellator.game.animpuz2020.Applet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptEngineDrawTest {
	ScriptEngine engine;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Applet.context = activity;
		Graph.initialize(activity, new SurfaceView(activity).getHolder());
		Applet.curCameraView = new CameraView();
		engine = new ScriptEngine();
		engine.curScriptInstanceCanvas = new ScriptInstanceCanvas(new ScriptCode_Canvas());
	}

	@Test
	public void aScriptSetsACounterAndDrawsTheAnimationItLoadedAtThatCounter() {
		byte[] code = {
			0x10, 0x02, 20, 0x02, 0x68, 0x01,				// counter 20 = 360
			(byte) 0x82, 0x01, 5, (byte) 0xA0, 0x28,			// object 5 = animation 10400
			0x00, 20, 0x02, (byte) 0x80, 0x02, 0x01, 0, 0x01, 1,	// x = counter 20, y = 640, z 0, visible
			(byte) 0xA0, 17, 5, 0x01, 0, 0x01, 0,				// draw object 5 at +0,+0
			0x5A,												// end
		};
		// A black background lets any unpainted pixel be told apart.
		Graph.imgBitmap.eraseColor(Color.BLACK);
		engine.runScript(code, 0, 1);

		assertEquals(360, engine.mCounts[20]);
		// The expected pixels come from the same image that ClbLoader builds for id 10400.
		Bitmap placeholder = ((ImgData) ClbLoader.CreateImage(10400, 0, 0)).imgs[0];
		int w = placeholder.getWidth();
		int h = placeholder.getHeight();
		// the placeholder image, centred on (360, 640)
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Only fully opaque pixels are compared, since partly transparent ones blend with
				// the black.
				if (Color.alpha(placeholder.getPixel(x, y)) == 255) {
					// Centring puts the image's top-left at (360 - w / 2, 640 - h / 2); for w = 40
					// that is x 340.
					assertEquals(placeholder.getPixel(x, y), Graph.imgBitmap.getPixel(360 - w / 2 + x, 640 - h / 2 + y));
				}
			}
		}
		// Two pixels past the right edge must still be black, so nothing is drawn wider than the
		// image.
		assertEquals(Color.BLACK, Graph.imgBitmap.getPixel(360 + w / 2 + 2, 640));
	}

	@Test
	public void anObjectLoadedAgainKeepsTheScriptInStepAndAReplacedOneIsNoLongerDrawn() {
		byte[] code = {
			// object 5 = animation 10400, x an int whose upper bytes read as the end opcode
			(byte) 0x82, 0x01, 5, (byte) 0xA0, 0x28, 0x04, 0, 0, 0x5A, 0, 0x01, 0, 0x01, 0, 0x01, 1,
			// the same animation again: kept, its operands skipped
			(byte) 0x82, 0x01, 5, (byte) 0xA0, 0x28, 0x04, 0, 0, 0x5A, 0, 0x01, 0, 0x01, 0, 0x01, 1,
			0x10, 0x02, 20, 0x01, 7,							// counter 20 = 7
			// object 5 = image 10400 over the animation
			(byte) 0x82, 0x00, 5, (byte) 0xA0, 0x28, 0x01, 0, 0x01, 0, 0x01, 0, 0x01, 0, 0x01, 0, 0x01, 1,
			0x5A,												// end
		};
		engine.runScript(code, 0, 1);

		// Counter 20 reaching 7 shows the reader stayed in step after both loads instead of
		// stopping at the end byte inside the operands.
		assertEquals(7, engine.mCounts[20]);
		assertTrue(engine.mDrawObj[5] instanceof DrawObj_Img);
		// A single entry, the new DrawObj_Img, shows that the replaced animation left the draw
		// list and the repeated load added nothing.
		assertEquals(1, engine.curScriptInstanceCanvas.drawobjManager.list.size());
		assertSame(engine.mDrawObj[5], engine.curScriptInstanceCanvas.drawobjManager.list.get(0));
	}
}
