package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 19 (simple kind).
 */
public class AniKeyObj_Container_Simp extends AniKeyObj_Simp {
	public byte action_index;
	public AniList list_action;

	public AniKeyObj_Container_Simp() {
		obj_kind = 19;
	}
}
