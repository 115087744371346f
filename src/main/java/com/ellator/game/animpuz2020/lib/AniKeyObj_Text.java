/*
 * Holds an obj_kind 33 object: strings, a keyed textIndex and z position, and font height and
 * style with no key list.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 33 (full kind).
 */
public class AniKeyObj_Text extends AniKeyObj {
	public byte fontHeight;
	public byte fontStyle;
	public AniList list_textIndex;
	public AniList list_zPos;
	public int pos_z;
	public String[] strList;
	public byte textIndex;

	public AniKeyObj_Text() {
		obj_kind = 33;
	}
}
