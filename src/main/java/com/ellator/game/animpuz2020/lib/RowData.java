package com.ellator.game.animpuz2020.lib;

/**
 * Palettised image: data_mid holds one palette index per pixel (255 = transparent), pitch is the
 * row length in bytes (two per pixel), alphaCh_mid2 holds alphaCount optional alpha channels.
 */
public class RowData extends myImage {
	public int width;
	public int height;
	/**
	 * For example, a 10-pixel row is 20 bytes.
	 */
	public int pitch;
	public short[] data_mid;
	public PaletteCvt[] palCvt_mid2;
	public int alphaCount;
	public short[][] alphaCh_mid2;

	public RowData() {
		img_kind = 1;
	}
}
