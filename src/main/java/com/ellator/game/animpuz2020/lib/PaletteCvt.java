package com.ellator.game.animpuz2020.lib;

/**
 * One palette: the RGB colour of each palette index.
 */
public class PaletteCvt {
	/**
	 * Indexed by the palette indices in RowData.data_mid.
	 */
	public int[] data_memid;
}
