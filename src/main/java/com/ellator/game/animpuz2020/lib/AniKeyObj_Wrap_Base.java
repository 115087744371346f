package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 0 (base kind).
 */
public class AniKeyObj_Wrap_Base extends AniKeyObj_Base {
	public byte flip;
	public AniKeyObj_Base[] partList;
	/**
	 * The placeholder wrap keeps it equal to partList's length, and 0 while partList is null.
	 */
	public byte partListCount;

	public AniKeyObj_Wrap_Base() {
		obj_kind = 0;
	}
}
