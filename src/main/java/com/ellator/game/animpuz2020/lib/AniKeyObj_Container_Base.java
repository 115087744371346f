package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 7 (base kind).
 */
public class AniKeyObj_Container_Base extends AniKeyObj_Base {
	public byte action_index;

	public AniKeyObj_Container_Base() {
		// Painters cast by obj_kind, so this must stay 7.
		obj_kind = 7;
	}
}
