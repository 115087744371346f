package com.ellator.game.animpuz2020.lib;

/**
 * A set of palettised parts sharing the palettes in palCvt_mid2.
 */
public class RowDataPack extends myImage {
	/**
	 * myImage measures part n of the pack by rowData_array_mid2[n].
	 */
	public RowData[] rowData_array_mid2;
	public PaletteCvt[] palCvt_mid2;

	public RowDataPack() {
		img_kind = 3;
	}
}
