package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 37 (full kind).
 */
public class AniKeyObj_Camera extends AniKeyObj {
	public short clip_height;
	public short clip_width;
	public AniList list_clip_wh;
	public AniList list_zPos;
	public int pos_z;

	public AniKeyObj_Camera() {
		// Painters cast by obj_kind, so this must stay 37.
		obj_kind = 37;
	}
}
