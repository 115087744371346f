/*
 * Simple-kind line that adds key lists for both end points to the fixed points, z position and
 * pixel operation.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 17 (simple kind).
 */
public class AniKeyObj_Line_Simp extends AniKeyObj_Simp {
	public short ex;
	public short ey;
	public AniList list_point_1;
	public AniList list_point_2;
	public int pixelop_color;
	public byte pixelop_kind;
	public byte pixelop_value;
	public int pos_z;
	public short sx;
	public short sy;

	public AniKeyObj_Line_Simp() {
		obj_kind = 17;
	}
}
