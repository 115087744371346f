/*
 * Draws through Graph onto its offscreen bitmap and reads pixels back to check image anchoring,
 * PixelOp blending and its reset, and clipping. Every test starts from a canvas cleared to opaque
 * blue.
 */
package com.ellator.game.animpuz2020.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GraphDrawTest {
	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Graph.initialize(activity, new SurfaceView(activity).getHolder());
		Graph.setGraphics(Graph.imgCanvas);
		Graph.ClearScreen(0x0000ff);
	}

	static ImgData image(int w, int h, int color) {
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		ImgData img = new ImgData();
		img.imgs = new Bitmap[] { bmp };
		return img;
	}

	static int px(int x, int y) {
		return Graph.imgBitmap.getPixel(x, y);
	}

	@Test
	public void imageIsDrawnAroundItsCentreAnchor() {
		// With the two 1 arguments the 10x10 image is centred: 100 - 10/2 = 95, so columns and
		// rows 95 to 104 turn red while 94 and 105 stay blue.
		Graph.DrawImage(image(10, 10, Color.RED), 100, 100, 0, 0, 0, 1, 1, 0, null);
		assertEquals(Color.RED, px(95, 95));
		assertEquals(Color.RED, px(104, 104));
		assertEquals(Color.BLUE, px(94, 100));
		assertEquals(Color.BLUE, px(105, 100));
	}

	@Test
	public void pixelOpsBlendWithTheBackgroundAndAreUndoneAfterTheDraw() {
		PixelOp op = new PixelOp();
		// alpha 128 of white over blue gives half white
		PixelOp.set(op, 1, 128, 0xff000000L);
		Graph.DrawImage(image(10, 10, Color.WHITE), 0, 0, 0, 0, 0, 0, 0, 0, op);
		int c = px(5, 5);
		// White's red of 255 at alpha 128 over blue's red of 0 gives about 128, with a few steps
		// allowed for rounding; both colours have blue 255, so blue stays 255.
		assertTrue(Math.abs(Color.red(c) - 128) < 4);
		assertEquals(255, Color.blue(c));
		// brightness 128 with white on a fill adds half white to what is under it
		PixelOp.set(op, 4, 128, 0xffffffffL);
		Graph.FillRect_Ex(20, 0, 10, 10, 0, 0, 0, op);
		c = px(25, 5);
		assertTrue(Math.abs(Color.red(c) - 128) < 4);
		assertEquals(255, Color.blue(c));
		// the next plain draw is opaque again
		Graph.DrawImage(image(10, 10, Color.WHITE), 40, 0, 0, 0, 0, 0, 0, 0, null);
		assertEquals(Color.WHITE, px(45, 5));
	}

	@Test
	public void clipCutsAFill() {
		Graph.SetClip(10, 10, 20, 20);
		Graph.SetColor(0xff0000);
		Graph.FillRect(0, 0, 100, 100, 0, 0);
		Graph.ResetClip();
		assertEquals(Color.RED, px(15, 15));
		// (5,5) and (30,30) lie outside the clip and keep the blue clear colour.
		assertEquals(Color.BLUE, px(5, 5));
		assertEquals(Color.BLUE, px(30, 30));
	}
}
