/*
 * Holds an obj_kind 15 object; besides the inherited list_pos, one list_scale sits beside both
 * scale values, the pixelOp triple has a list each, and rect_kind has none.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 15 (simple kind).
 */
public class AniKeyObj_Rect_Simp extends AniKeyObj_Simp {
	public AniList list_pixelOp_color;
	public AniList list_pixelOp_kind;
	public AniList list_pixelOp_value;
	public AniList list_scale;
	public int pixelop_color;
	public byte pixelop_kind;
	public byte pixelop_value;
	public int pos_z;
	public int rect_kind;
	public short scale_x;
	public short scale_y;

	public AniKeyObj_Rect_Simp() {
		obj_kind = 15;
	}
}
