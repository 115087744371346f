package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 21 (simple kind).
 */
public class AniKeyObj_Camera_Simp extends AniKeyObj_Simp {
	public short clip_height;
	public short clip_width;
	public AniList list_zPos;
	public int pos_z;
	public byte visible;

	public AniKeyObj_Camera_Simp() {
		// Painters cast by obj_kind, so this must stay 21.
		obj_kind = 21;
	}
}
