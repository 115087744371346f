package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 9 (simple kind).
 */
public class AniKeyObj_Wrap_Simp extends AniKeyObj_Simp {
	public byte flip;
	public AniList_Pos list_sound;
	public AniKeyObj_Base[] partList;
	public byte partListCount;

	public AniKeyObj_Wrap_Simp() {
		// Unique among the key classes.
		obj_kind = 9;
	}
}
