/*
 * Holds an obj_kind 1 object with plain values only; ClbLoader builds its placeholder parts from
 * this class.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 1 (base kind).
 */
public class AniKeyObj_ViewRes_Base extends AniKeyObj_Base {
	public byte action_index;
	public byte flip;
	public byte img_index;
	public byte pal_index;
	public short partImg_index;
	public int pos_z;

	public AniKeyObj_ViewRes_Base() {
		obj_kind = 1;
	}
}
