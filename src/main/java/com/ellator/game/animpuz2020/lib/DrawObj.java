package com.ellator.game.animpuz2020.lib;

import java.util.Hashtable;

/**
 * A script draw object. objKind: 0 animation (DrawObj_Obj), 1 character (DrawObj_Cha), 2 image
 * (DrawObj_Img), 3 text (DrawObj_Txt), 4 effect (DrawObj_Eff).
 */
public class DrawObj {
	/** shared by every paint, set again before each use */
	static PixelOp paintPixel = new PixelOp();

	public int objKind;
	public short x;
	public short y;
	public short z;
	public short scale_x;
	public short scale_y;
	public int visible;
	public byte pixel_kind;
	public byte pixel_value;
	public int pixel_color;

	public DrawObj() {
		// 100 percent means unscaled; DrawObj_Img takes its plain draw calls only at exactly 100
		// on both axes.
		scale_x = 100;
		scale_y = 100;
		// Opaque black.
		pixel_color = 0xff000000;
	}

	/**
	 * Draws the object at its position plus (x, y). A pixel operation with a kind overrides the
	 * object's own one. Objects other than characters draw nothing while visible is 0.
	 */
	public void paint_xy(int x, int y, PixelOp pixel) {
	}

	/**
	 * Releases the object's resources.
	 */
	public void FreeData(Hashtable imgResHashTable) {
	}

	/**
	 * Returns the shared paintPixel, so the result holds only until the next getPixel call on any
	 * object. A null pixel or one with kind 0 falls back to this object's own kind, value and
	 * colour.
	 */
	PixelOp getPixel(PixelOp pixel) {
		if (pixel != null && pixel.kind != 0) {
			PixelOp.set(paintPixel, pixel.kind, pixel.value, pixel.color);
		} else {
			PixelOp.set(paintPixel, pixel_kind, pixel_value, pixel_color);
		}
		return paintPixel;
	}
}
