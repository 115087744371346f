package com.ellator.game.animpuz2020.lib;

/**
 * 4x4 matrix, row major, entries in 16.16 fixed point (translation column in the vector's units).
 * Starts as the identity.
 */
public class stMatrix44 {
	/**
	 * 65536 is 1.0 in 16.16, so this diagonal gives the identity.
	 */
	public int[] mat = {
		65536, 0, 0, 0,
		0, 65536, 0, 0,
		0, 0, 65536, 0,
		0, 0, 0, 65536
	};
}
