/*
 * Holds an obj_kind 34 object; unlike obj_kind 33, font height and style are keyed too, and a
 * single list_wordRange sits beside both wordStart and wordLen.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 34 (full kind).
 */
public class AniKeyObj_Text_Ex extends AniKeyObj {
	public byte fontHeight;
	public byte fontStyle;
	public AniList list_fontHeight;
	public AniList list_fontStyle;
	public AniList list_textIndex;
	public AniList list_wordRange;
	public AniList list_zPos;
	public int pos_z;
	public String[] strList;
	public byte textIndex;
	public short wordLen;
	public short wordStart;

	public AniKeyObj_Text_Ex() {
		obj_kind = 34;
	}
}
