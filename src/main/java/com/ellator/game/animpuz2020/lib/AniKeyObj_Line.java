/*
 * Full-kind line from sx,sy to ex,ey with a z position and depth; aniCalcBit can switch each of
 * these to its key list.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 32 (full kind).
 */
public class AniKeyObj_Line extends AniKeyObj {
	public byte depth;
	public short ex;
	public short ey;
	public AniList list_depth;
	public AniList list_point_1;
	public AniList list_point_2;
	public AniList list_zPos;
	public int pos_z;
	public short sx;
	public short sy;

	public AniKeyObj_Line() {
		obj_kind = 32;
	}
}
