/*
 * Holds an obj_kind 28 object: corner rounding, depth and z position each have a key list, while
 * the pixel2 colour, kind and value have none.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 28 (full kind).
 */
public class AniKeyObj_Rect extends AniKeyObj {
	public byte cornerRound;
	public byte depth;
	public AniList list_cRound;
	public AniList list_depth;
	public AniList list_zPos;
	public int pixel2_color;
	public byte pixel2_kind;
	public byte pixel2_value;
	public int pos_z;

	public AniKeyObj_Rect() {
		obj_kind = 28;
	}
}
