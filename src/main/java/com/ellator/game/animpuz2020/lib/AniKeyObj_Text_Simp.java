/*
 * Holds an obj_kind 18 object: strings with a keyed textIndex, plus a pixelOp triple and z
 * position that have no list here.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 18 (simple kind).
 */
public class AniKeyObj_Text_Simp extends AniKeyObj_Simp {
	public AniList list_textIndex;
	public int pixelop_color;
	public byte pixelop_kind;
	public byte pixelop_value;
	public int pos_z;
	public String[] strList;
	public byte textIndex;

	public AniKeyObj_Text_Simp() {
		obj_kind = 18;
	}
}
