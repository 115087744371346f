package com.ellator.game.animpuz2020.lib;

/**
 * Common part of the full kinds 22 and up. aniCalcBit tells which attributes are read from
 * their key lists instead of the fixed fields.
 */
public class AniKeyObj extends AniKeyObj_Base {
	public int aniCalcBit;
	public AniList list_anchor_x;
	public AniList list_anchor_y;
	public AniList list_pixelOp_color;
	public AniList list_pixelOp_kind;
	public AniList list_pixelOp_value;
	public AniList list_pos;
	public AniList list_rotate;
	public AniList list_scale;
	public AniList list_visible;
	/**
	 * The fixed values used wherever aniCalcBit does not select the key list.
	 */
	public int pixelop_color;
	public byte pixelop_kind;
	public byte pixelop_value;
	public byte res_kind;
	public short rotate;
	public short scale_x;
	public short scale_y;
	public byte visible;
}
