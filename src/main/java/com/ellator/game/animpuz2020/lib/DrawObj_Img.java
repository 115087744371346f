/*
 * Draws one image or image part at the object's position plus the given offset, choosing among
 * four Graph calls by whether both scales are 100 percent and whether a clip rectangle is set.
 */
package com.ellator.game.animpuz2020.lib;

import java.util.Hashtable;

/**
 * An image object. A clip_width above 0 draws only the clip rectangle of the part.
 */
public class DrawObj_Img extends DrawObj {
	public myImage myImg;
	public short imgIndex;
	public byte palIdnex;
	public byte alphaIndex;
	public byte flip;
	public short anc_x;
	public short anc_y;
	public short clip_x;
	public short clip_y;
	public short clip_width;
	public short clip_height;
	public short perspect_h;
	public short perspect_v;

	public DrawObj_Img(myImage myImg) {
		objKind = 2;
		this.myImg = myImg;
	}

	@Override
	public void paint_xy(int x, int y, PixelOp pixel) {
		if (visible == 0) return;
		PixelOp op = getPixel(pixel);
		x += this.x;
		y += this.y;
		// Only 100 on both axes takes the unscaled calls; scale_x 100 with scale_y 50 goes to the
		// scaled ones with rotate 0.
		if (scale_x == 100 && scale_y == 100) {
			// A clip_width of 0 or less draws the whole image or part, ignoring the clip fields.
			if (clip_width > 0) {
				Graph.DrawImagePart(myImg, x, y, clip_width, clip_height, clip_x, clip_y, imgIndex, palIdnex,
						alphaIndex, anc_x, anc_y, flip, op);
			} else {
				Graph.DrawImage(myImg, x, y, imgIndex, palIdnex, alphaIndex, anc_x, anc_y, flip, op);
			}
		} else {
			if (clip_width > 0) {
				Graph.DrawImageScalePart(myImg, x, y, clip_width, clip_height, clip_x, clip_y, imgIndex, palIdnex,
						alphaIndex, scale_x, scale_y, anc_x, anc_y, flip, 0, op);
			} else {
				Graph.DrawImageScale(myImg, x, y, imgIndex, palIdnex, alphaIndex, scale_x, scale_y, anc_x, anc_y,
						flip, 0, op);
			}
		}
	}

	@Override
	public void FreeData(Hashtable imgResHashTable) {
		// The image goes back through ClbLoader with the shared resource table passed in by the
		// caller.
		ClbLoader.DeleteMyViewResource(myImg, imgResHashTable);
	}
}
