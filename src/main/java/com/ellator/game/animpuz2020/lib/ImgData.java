package com.ellator.game.animpuz2020.lib;

import android.graphics.Bitmap;

/**
 * A plain bitmap image; imgs holds one bitmap per palette index.
 */
public class ImgData extends myImage {
	/**
	 * myImage measures this image by imgs[0] alone.
	 */
	public Bitmap[] imgs;

	public ImgData() {
		img_kind = 0;
	}
}
