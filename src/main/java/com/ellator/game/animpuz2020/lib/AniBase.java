package com.ellator.game.animpuz2020.lib;

/**
 * One key of an AniList.
 */
public class AniBase {
	public int tick;
}
