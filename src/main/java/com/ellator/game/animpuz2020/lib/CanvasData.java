package com.ellator.game.animpuz2020.lib;

/**
 * What a canvas is asked to paint: id is the screen id of the canvas being painted.
 */
public class CanvasData {
	public int id;
}
