/*
 * Base-kind polygon of vertex_num vertices stored in vertex, with a poly_kind, a z position and
 * its own pixel operation.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 4 (base kind).
 */
public class AniKeyObj_Poly_Base extends AniKeyObj_Base {
	public int pixelop_color;
	public byte pixelop_kind;
	public byte pixelop_value;
	public int poly_kind;
	public int pos_z;
	public short[] vertex;
	public byte vertex_num;

	public AniKeyObj_Poly_Base() {
		obj_kind = 4;
	}
}
