package com.ellator.game.animpuz2020.lib;

/**
 * Image resource. img_kind: 0 ImgData, 1 RowData, 2 ImgDataPack, 3 RowDataPack.
 */
public class myImage extends myViewRes {
	public int id;
	public int img_kind;

	// Whole image width for single images, the width of part "part" for packs.
	public static int getWidth_Image(myImage img, int part) {
		// a freed image (null) measures 0, as Graph draws nothing for it
		if (img == null)
			return 0;
		switch (img.img_kind) {
		case 0:
			// A single bitmap is measured by imgs[0], and part is ignored.
			return ((ImgData) img).imgs[0].getWidth();
		case 1:
			return ((RowData) img).width;
		case 2:
			// Each part has four ints, so part n's width sits at n*4+2. For example, part 3's
			// width is at 14.
			return ((ImgDataPack) img).partData[(part << 2) + 2];
		case 3:
			return ((RowDataPack) img).rowData_array_mid2[part].width;
		}
		// An unknown img_kind also measures 0.
		return 0;
	}

	public static int getHeight_Image(myImage img, int part) {
		if (img == null)
			return 0;
		switch (img.img_kind) {
		case 0:
			return ((ImgData) img).imgs[0].getHeight();
		case 1:
			return ((RowData) img).height;
		case 2:
			// Height is the fourth int of the part: n*4+3.
			return ((ImgDataPack) img).partData[(part << 2) + 3];
		case 3:
			return ((RowDataPack) img).rowData_array_mid2[part].height;
		}
		return 0;
	}
}
