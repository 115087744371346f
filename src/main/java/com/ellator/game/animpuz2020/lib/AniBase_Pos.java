/*
 * AniList key carrying an x and y position beside the inherited tick.
 */
package com.ellator.game.animpuz2020.lib;

public class AniBase_Pos extends AniBase {
	public int x;
	public int y;
}
