/*
 * Holds an obj_kind 26 object: the obj_kind 24 indexes plus perspective and shear, with a key list
 * beside every value field, so action, alpha, flip, image, part image, palette, perspective, shear
 * and z position can all change over ticks.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 26 (full kind).
 */
public class AniKeyObj_ViewRes_Ex extends AniKeyObj {
	public byte action_index;
	public byte alpha_index;
	public byte flip;
	public byte img_index;
	public AniList list_actionIndex;
	public AniList list_alphaIndex;
	public AniList list_flip;
	public AniList list_imgIndex;
	public AniList list_imgPartIndex;
	public AniList list_paletteIndex;
	public AniList list_perspect_h;
	public AniList list_perspect_v;
	public AniList list_shear_x;
	public AniList list_shear_y;
	public AniList list_zPos;
	public byte pal_index;
	public short partImg_index;
	public short perspect_h;
	public short perspect_v;
	public int pos_z;
	public short shear_x;
	public short shear_y;

	public AniKeyObj_ViewRes_Ex() {
		obj_kind = 26;
	}
}
