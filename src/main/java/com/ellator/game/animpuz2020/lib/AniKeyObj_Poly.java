/*
 * Full-kind polygon of vertex_num vertices in vertex, with one key list per vertex, a z position
 * and a second pixel operation set.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * Key object of obj_kind 30 (full kind).
 */
public class AniKeyObj_Poly extends AniKeyObj {
	public AniList[] list_vertex;
	public AniList list_zPos;
	public int pixel2_color;
	public byte pixel2_kind;
	public byte pixel2_value;
	public int pos_z;
	public short[] vertex;
	public byte vertex_num;

	public AniKeyObj_Poly() {
		obj_kind = 30;
	}
}
