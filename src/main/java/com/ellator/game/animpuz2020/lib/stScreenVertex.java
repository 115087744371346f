package com.ellator.game.animpuz2020.lib;

/**
 * A vertex in screen pixels.
 */
public class stScreenVertex {
	/**
	 * Whole pixels; no fraction is kept.
	 */
	public int x;
	public int y;
}
