/*
 * Holds an obj_kind 14 object: the obj_kind 13 fields plus a short clip rectangle keyed through
 * list_clip_xy and list_clip_wh, leaving pos_z as the one value field without a key list.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 14 (simple kind).
 */
public class AniKeyObj_ViewRes_Simp_Ex_Clip extends AniKeyObj_Simp {
	public byte action_index;
	public byte alpha_index;
	public short clip_height;
	public short clip_width;
	public short clip_x;
	public short clip_y;
	public byte flip;
	public byte img_index;
	public AniList list_actionIndex;
	public AniList list_alphaIndex;
	/**
	 * list_clip_wh sits beside the width and height pair, list_clip_xy beside x and y: one list
	 * per pair.
	 */
	public AniList list_clip_wh;
	public AniList list_clip_xy;
	public AniList list_flip;
	public AniList list_imgIndex;
	public AniList list_imgPartIndex;
	public AniList list_paletteIndex;
	public AniList list_pixelOp_color;
	public AniList list_pixelOp_kind;
	public AniList list_pixelOp_value;
	public byte pal_index;
	public short partImg_index;
	public int pixel_color;
	public byte pixel_kind;
	public byte pixel_value;
	public int pos_z;

	public AniKeyObj_ViewRes_Simp_Ex_Clip() {
		obj_kind = 14;
	}
}
