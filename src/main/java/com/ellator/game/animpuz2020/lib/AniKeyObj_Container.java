package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 35 (full kind).
 */
public class AniKeyObj_Container extends AniKeyObj {
	public byte action_index;
	public AniList list_action;

	public AniKeyObj_Container() {
		// Painters cast by obj_kind, so this must stay 35.
		obj_kind = 35;
	}
}
