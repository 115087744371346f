/*
 * AniList key carrying one int value beside the inherited tick.
 */
package com.ellator.game.animpuz2020.lib;

public class AniBase_Scalar extends AniBase {
	public int value;
}
