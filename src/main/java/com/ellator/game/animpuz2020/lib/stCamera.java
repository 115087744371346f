package com.ellator.game.animpuz2020.lib;

/**
 * Global camera: its matrix transforms deformed vertices (ClbMath.gCamera).
 */
public class stCamera {
	/**
	 * Starts as the identity, so an untouched camera leaves vertices where they are.
	 */
	public stMatrix44 matrix = new stMatrix44();
}
