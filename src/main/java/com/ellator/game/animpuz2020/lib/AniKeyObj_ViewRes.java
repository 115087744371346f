/*
 * Holds an obj_kind 24 object: image, palette, part image, alpha and flip indexes, of which only
 * action_index and pos_z have key lists.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 24 (full kind).
 */
public class AniKeyObj_ViewRes extends AniKeyObj {
	public byte action_index;
	public byte alpha_index;
	public byte flip;
	public byte img_index;
	public AniList list_actionIndex;
	public AniList list_zPos;
	public byte pal_index;
	public short partImg_index;
	public int pos_z;

	public AniKeyObj_ViewRes() {
		obj_kind = 24;
	}
}
