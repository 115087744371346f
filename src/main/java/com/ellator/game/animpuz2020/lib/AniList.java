package com.ellator.game.animpuz2020.lib;

/**
 * Keys of one attribute, sorted by tick. list holds AniBase_Pos[] for x/y kinds and
 * AniBase_Scalar[] otherwise (KeyAniManager casts the array). endState says how ticks past the
 * last key map back: 1 hold start, 2 reverse once, 3 loop, 4 ping-pong, other values hold the
 * last key.
 */
public class AniList {
	public int aniKind;
	public int endState;
	public int endDelayTime;
	/**
	 * The array itself must be created as AniBase_Pos[] or AniBase_Scalar[]; an AniBase[] holding
	 * those keys fails the cast.
	 */
	public AniBase[] list;
	public int listCount;
}
