/*
 * Holds an obj_kind 2 object: the obj_kind 1 values plus a clip rectangle of short x, y, width and
 * height, with no AniList at all.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 2 (base kind).
 */
public class AniKeyObj_ViewRes_Base_Clip extends AniKeyObj_Base {
	public byte action_index;
	public short clip_height;
	public short clip_width;
	public short clip_x;
	public short clip_y;
	public byte flip;
	public byte img_index;
	public byte pal_index;
	public short partImg_index;
	public int pos_z;

	public AniKeyObj_ViewRes_Base_Clip() {
		obj_kind = 2;
	}
}
