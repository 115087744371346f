package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 6 (base kind).
 */
public class AniKeyObj_Text_Base extends AniKeyObj_Base {
	public int pixelop_color;
	public byte pixelop_kind;
	public byte pixelop_value;
	public int pos_z;
	public String[] strList;

	public AniKeyObj_Text_Base() {
		// Unique among the key classes.
		obj_kind = 6;
	}
}
