/*
 * Holds an obj_kind 3 object with plain values only: rect kind, scale, z position and pixel
 * effect, and no AniList of its own.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 3 (base kind).
 */
public class AniKeyObj_Rect_Base extends AniKeyObj_Base {
	public int pixelop_color;
	public byte pixelop_kind;
	public byte pixelop_value;
	public int pos_z;
	public int rect_kind;
	public short scale_x;
	public short scale_y;

	public AniKeyObj_Rect_Base() {
		obj_kind = 3;
	}
}
