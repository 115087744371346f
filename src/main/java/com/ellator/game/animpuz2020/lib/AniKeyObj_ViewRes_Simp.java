/*
 * Holds an obj_kind 11 object; besides the inherited list_pos, only the three pixelOp lists are
 * keyed, beside the pixel_color, pixel_kind and pixel_value fields, while the image indexes stay
 * plain.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 11 (simple kind).
 */
public class AniKeyObj_ViewRes_Simp extends AniKeyObj_Simp {
	public byte action_index;
	public byte alpha_index;
	public byte flip;
	public byte img_index;
	public AniList list_pixelOp_color;
	public AniList list_pixelOp_kind;
	public AniList list_pixelOp_value;
	public byte pal_index;
	public short partImg_index;
	public int pixel_color;
	public byte pixel_kind;
	public byte pixel_value;
	public int pos_z;

	public AniKeyObj_ViewRes_Simp() {
		obj_kind = 11;
	}
}
