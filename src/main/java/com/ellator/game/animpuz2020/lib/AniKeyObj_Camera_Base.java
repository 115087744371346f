package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 8 (base kind).
 */
public class AniKeyObj_Camera_Base extends AniKeyObj_Base {
	public int pos_z;
	public byte visible;

	public AniKeyObj_Camera_Base() {
		// Painters cast by obj_kind, so this must stay 8.
		obj_kind = 8;
	}
}
