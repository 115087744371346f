package com.ellator.game.animpuz2020.lib;

/**
 * Pixel operation applied while drawing. kind: 0 none (plain colour for geometry), 1 alpha,
 * 2 lighting, 3 dark, 4 brightness, 5 fast dark, 6 gray, 7 shadow. value is the strength
 * (ALPHA_MAX = 256 is full), color the ARGB colour used by the kind.
 */
public class PixelOp {
	public int kind;
	public int value;
	public long color;

	/**
	 * Static setter that refills an existing PixelOp in place, as DrawObj.getPixel does on every
	 * paint.
	 */
	public static void set(PixelOp op, int kind, int value, long color) {
		op.kind = kind;
		op.value = value;
		op.color = color;
	}
}
