/*
 * Mutable integer 2D point that can be zeroed or copied in place.
 */
package com.ellator.game.animpuz2020.lib;

public class stVector2 {
	public int x;
	public int y;

	public void init() {
		x = 0;
		y = 0;
	}

	public void copy(stVector2 v) {
		x = v.x;
		y = v.y;
	}
}
