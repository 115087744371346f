package com.ellator.game.animpuz2020.lib;

import android.graphics.Bitmap;

/**
 * A sheet of parts; imgs holds one bitmap per palette index and partData four ints per part:
 * source x, source y, width, height.
 */
public class ImgDataPack extends myImage {
	public Bitmap[] imgs;
	/**
	 * Part n starts at n*4. For example, part 2's width is partData[10].
	 */
	public int[] partData;

	public ImgDataPack() {
		img_kind = 2;
	}
}
