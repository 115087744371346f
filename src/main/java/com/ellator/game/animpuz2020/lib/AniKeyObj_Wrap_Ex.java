/*
 * Holds an obj_kind 23 object: parts with their count, a keyed flip, sound, script and speech
 * tracks as AniList_Pos, and a ScriptInstance.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 23 (full kind).
 */
public class AniKeyObj_Wrap_Ex extends AniKeyObj {
	public byte flip;
	public AniList list_flip;
	public AniList_Pos list_script;
	public AniList_Pos list_sound;
	public AniList_Pos list_speech;
	public AniKeyObj_Base[] partList;
	public byte partListCount;
	public ScriptInstance scriptInst;

	public AniKeyObj_Wrap_Ex() {
		obj_kind = 23;
	}
}
