/*
 * Holds the state of an obj_kind 31 object, set by its constructor: vertices, z position, flip,
 * perspective, shear and the pixel2 effect, each but vertex_num with an AniList whose tick-sorted
 * keys can change it.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 31 (full kind).
 */
public class AniKeyObj_Poly_Ex extends AniKeyObj {
	public byte flip;
	public AniList list_flip;
	public AniList list_perspect_h;
	public AniList list_perspect_v;
	public AniList list_pixel2_color;
	public AniList list_pixel2_kind;
	public AniList list_pixel2_value;
	public AniList list_shear_x;
	public AniList list_shear_y;
	public AniList[] list_vertex;
	public AniList list_zPos;
	public short perspect_h;
	public short perspect_v;
	public int pixel2_color;
	public byte pixel2_kind;
	public byte pixel2_value;
	public int pos_z;
	public short shear_x;
	public short shear_y;
	public short[] vertex;
	public byte vertex_num;

	public AniKeyObj_Poly_Ex() {
		obj_kind = 31;
	}
}
