/*
 * Holds an obj_kind 25 object: the obj_kind 24 fields plus a short clip rectangle; only
 * action_index and pos_z are keyed, and the clip stays plain.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 25 (full kind).
 */
public class AniKeyObj_ViewRes_Clip extends AniKeyObj {
	public byte action_index;
	public byte alpha_index;
	public short clip_height;
	public short clip_width;
	public short clip_x;
	public short clip_y;
	public byte flip;
	public byte img_index;
	public AniList list_actionIndex;
	public AniList list_zPos;
	public byte pal_index;
	public short partImg_index;
	public int pos_z;

	public AniKeyObj_ViewRes_Clip() {
		obj_kind = 25;
	}
}
