/*
 * Builds a container holding one wrap with one rect part that has two position keys, paints frame
 * 4 at (200,300) onto the offscreen bitmap, and checks that only the interpolated spot turns red.
 */
package com.ellator.game.animpuz2020.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.SurfaceView;

import com.ellator.game.animpuz2020.Applet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyAniManagerContainerTest {
	static AniBase_Pos key(int tick, int x, int y) {
		AniBase_Pos key = new AniBase_Pos();
		key.tick = tick;
		key.x = x;
		key.y = y;
		return key;
	}

	@Test
	public void aFrameBetweenTwoPositionKeysPaintsThePartAtTheInterpolatedPoint() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Graph.initialize(activity, new SurfaceView(activity).getHolder());
		Applet.curCameraView = new CameraView();

		// a 10x10 red rect, centred, moving from (0,0) at tick 0 to (100,50) at tick 10
		AniKeyObj_Rect_Simp rect = new AniKeyObj_Rect_Simp();
		rect.scale_x = 10;
		rect.scale_y = 10;
		rect.anchor_x = 1;
		rect.anchor_y = 1;
		rect.pixelop_color = 0xff0000;
		rect.list_pos = new AniList();
		rect.list_pos.list = new AniBase_Pos[] { key(0, 0, 0), key(10, 100, 50) };
		rect.list_pos.listCount = 2;
		AniKeyObj_Wrap_Simp wrap = new AniKeyObj_Wrap_Simp();
		wrap.partList = new AniKeyObj_Base[] { rect };
		wrap.partListCount = 1;
		AniContainer container = new AniContainer();
		container.wrapList_mid2 = new AniKeyObj_Base[] { wrap };
		container.resList_mid = new myViewRes[0];

		// Clearing to black means any red must come from the rect.
		Graph.imgBitmap.eraseColor(Color.BLACK);
		assertEquals(0, KeyAniManager.Paint_OP_Container_Ani(container, 4, 200, 300, 0, 100, 100, 0, 0, 0, 0, 0xff000000L));

		// Tick 4 of 10 gives x = 100*4/10 = 40 and y = 50*4/10 = 20; added to (200,300) that is
		// (240,320), inside the centred rect spanning 235 to 244 and 315 to 324.
		assertEquals(Color.RED, Graph.imgBitmap.getPixel(240, 320));
		// The positions of the first and last keys, (200,300) and (300,350), stay black, so the
		// rect is not drawn at either end.
		assertEquals(Color.BLACK, Graph.imgBitmap.getPixel(200, 300));
		assertEquals(Color.BLACK, Graph.imgBitmap.getPixel(300, 350));
	}
}
