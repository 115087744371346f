/*
 * Base-kind line from sx,sy to ex,ey at pos_z, carrying its own pixel operation fields, which the
 * base root lacks.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 5 (base kind).
 */
public class AniKeyObj_Line_Base extends AniKeyObj_Base {
	public short ex;
	public short ey;
	public int pixelop_color;
	public byte pixelop_kind;
	public byte pixelop_value;
	public int pos_z;
	public short sx;
	public short sy;

	public AniKeyObj_Line_Base() {
		obj_kind = 5;
	}
}
