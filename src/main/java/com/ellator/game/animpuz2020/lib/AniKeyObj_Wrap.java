package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 22 (full kind).
 */
public class AniKeyObj_Wrap extends AniKeyObj {
	public byte flip;
	public AniList list_flip;
	public AniList_Pos list_sound;
	public AniKeyObj_Base[] partList;
	/**
	 * A signed byte: at most 127 parts can be counted.
	 */
	public byte partListCount;

	public AniKeyObj_Wrap() {
		obj_kind = 22;
	}
}
