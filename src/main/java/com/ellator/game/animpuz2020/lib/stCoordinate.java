package com.ellator.game.animpuz2020.lib;

/**
 * Texture coordinate in 16.16 fixed point as a fraction of the image size (65536 = full size).
 */
public class stCoordinate {
	/**
	 * For example, 32768 is halfway across the image.
	 */
	public int u;
	public int v;
}
