/*
 * Holds an obj_kind 16 object; beyond the inherited list_pos, only the vertices and the pixelOp
 * triple carry key lists, so poly_kind and pos_z have none.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 16 (simple kind).
 */
public class AniKeyObj_Poly_Simp extends AniKeyObj_Simp {
	public AniList list_pixelOp_color;
	public AniList list_pixelOp_kind;
	public AniList list_pixelOp_value;
	public AniList[] list_vertex;
	public int pixelop_color;
	public byte pixelop_kind;
	public byte pixelop_value;
	public int poly_kind;
	public int pos_z;
	public short[] vertex;
	public byte vertex_num;

	public AniKeyObj_Poly_Simp() {
		obj_kind = 16;
	}
}
