package com.ellator.game.animpuz2020.lib;
import com.ellator.game.animpuz2020.cons;

// Number drawing and image drawing entry points: they pick the path by image kind, apply the pixel
// operation and draw whole images, parts, scaled or rotated images.
public class Graph
{
	/**
	 * Draws the decimal value right-aligned from its parts. Parts 0-9 are the digits, part 11 is
	 * the plus sign and part 12 the minus sign. img must be an ImgDataPack, or the casts below
	 * throw. sx and sy are percentages, and the measuring and drawing code each have a scaled and
	 * an unscaled copy that must stay in step.
	 */
	public static void DrawNum_Ex(myImage img, int x, int y, int pal, int val, int orientation, int offset, int sx, int sy,int space, boolean drawPlus, int pack, PixelOp pixelFlg)
	{
		if(img==null)	{	return;	}

		// A negative value is drawn from its magnitude, with its sign shown only when drawPlus is
		// set.
		int val_tmp = cons.ABS(val);
		// Nothing is drawn when the pixel operation is refused.
		if(!SetPixelFlg(pixelFlg)) return;
		int w = 0;
		int img_height = myImage.getHeight_Image(img, 0);

		if(sx!=100 || sy!=100)
		{
			img_height = (img_height * sy / 100);
			// do-while measures at least one digit, so 0 takes the width of part 0.
			do {
				ImgDataPack img_p = (ImgDataPack) img;
				// partData holds four entries per part: source x, source y, width, height. So +2
				// is the width of the digit's part. Each width is scaled and truncated on its own,
				// the same way the drawing loop steps back. For example, width 10 at sx 150 gives
				// 15.
				w += ((img_p.partData[(((val_tmp % 10) << 2) + 2)] * sx) / 100);
				val_tmp /= 10;
				// The gap is counted after every digit, including the last one. For example, 123
				// with digit width 10 and space 2 gives w = 36.
				if(space!=0)
				{	w += (space * sx) / 100;	}
				
			} while (val_tmp > 0);

			if (drawPlus && (val != 0)) {
				//プラス描画
				w += (((ImgDataPack) img).partData[46] * sx) / 100;
				if(space!=0)
				{	w += (space * sx) / 100;	}
			}
			
			// Drawing runs leftward from x. Mode 0 moves x to the right end of the text, so the
			// text starts at the given x. Mode 1 centres the text on x (w 36 moves x by 18). Any
			// other mode leaves x as the right end.
			if(orientation == 0){
				// 左詰め
				x += w;
			}else if(orientation == 1){
				// 中央寄せ
				x += w >> 1;
			}else{
				// 右詰め
			}
			
			// 2 puts the bottom of the text at y, 1 puts its middle at y, and any other value puts
			// its top at y.
			if(offset == 2){
				y -= img_height;	
			}
			else if (offset == 1) {
				y -= img_height >> 1;
			}
			val_tmp = cons.ABS(val);
			// Digits come out least significant first, each one drawn ending at x, after which x
			// steps left by its width and gap.
			do {
				int num = val_tmp % 10;
				DrawImageScale(img, x, y, num, pal, 0, sx, sy, 2, 0, 0, 0, pixelFlg);

				x -= (((ImgDataPack) img).partData[(((num) << 2) + 2)] * sx) / 100;
				if(space!=0)
				{	x -= (space * sx) / 100;	}

				val_tmp /= 10;
			} while (val_tmp != 0);

			// x now sits left of the most significant digit. A zero value gets no sign.
			if (drawPlus && (val != 0)) {
				if(val>0){
					//PLUSを描画
					DrawImageScale(img, x , y, 11, pal, 0, sx, sy, 2, 0, 0, 0, pixelFlg);
				}else{
					//MINUSを描画
					DrawImageScale(img, x , y, 12, pal, 0, sx, sy, 2, 0, 0, 0, pixelFlg);
				}
			}

			

		}else{
			do {
				ImgDataPack img_p = (ImgDataPack) img;
				w += img_p.partData[(((val_tmp % 10) << 2) + 2)];
				val_tmp /= 10;
				if(space!=0)
				{	w += space;	}
				
			} while (val_tmp > 0);

			if (drawPlus && (val != 0)) {
				//プラス描画
				w += (((ImgDataPack) img).partData[46]);
				if(space!=0)
				{	w += space;	}
			}
			if(orientation == 0){
				// 左詰め
				x += w;
			}else if(orientation == 1){
				// 中央寄せ
				x += w >> 1;
			}else{
				// 右詰め
			}
			
			if(offset == 2){
				y -= img_height;	
			}
			else if (offset == 1) {
				y -= img_height >> 1;
			}
			val_tmp = cons.ABS(val);
			do {			
				int num = val_tmp % 10;

				DrawImage(img, x, y, num, pal, 0, 2, 0, 0, pixelFlg);


				x -= ((ImgDataPack) img).partData[(((num) << 2) + 2)];
				if(space!=0)
				{	x -= space;	}
				
				val_tmp /= 10;
			} while (val_tmp != 0);

			if (drawPlus && (val != 0)) {
				if(val>0){
					//PLUSを描画
					DrawImage(img, x , y, 11, pal, 0, 2, 0, 0, pixelFlg);
				}else{
					//MINUSを描画
					DrawImage(img, x , y, 12, pal, 0, 2, 0, 0, pixelFlg);
				}
			}
		}

		
	}

	
	/**
	 * Scratch state shared by every draw call. Each call overwrites it, so draws from more than
	 * one thread would clash.
	 */
	static int drawImageKind;
	static ImgData staticImgData;
	static ImgDataPack staticImgPackData;
	static PaletteCvt staticPalCvt;
	static RowData staticRowData;

	/**
	 * Draws part px of img, with palette pal, at full size. Kinds other than 0-3 fall through the
	 * switch and draw nothing.
	 */
	public static void DrawImage(myImage img, int x, int y, int px, int pal, int flip_buf, int offset, int pack, int alpha, PixelOp pixelFlg) {

		if(img==null)	{	return;	}

		drawImageKind = img.img_kind;


		switch (img.img_kind) {
		// 1: RowData, 3: RowDataPack
		case 1:

		case 3:
			    if(!SetPixelFlg(pixelFlg)) return;

				// In the row path only 255 is mapped to palette 0.
				if (pal == 255) {
					pal = 0;
				}

				// Only kind 3 picks a row set by px. Kind 1 is a single row image and ignores px.
				if (img.img_kind != 1) {
					RowDataPack rd_p = (RowDataPack) img;
					staticRowData = rd_p.rowData_array_mid2[px];
					staticPalCvt = rd_p.palCvt_mid2[pal];
					
				}
				else {
					staticRowData = (RowData)img;
					staticPalCvt = staticRowData.palCvt_mid2[pal];
				}
				
				//ライン単位で画像を展開
				DrawRowData_nonScale(staticRowData, x, y, staticRowData.width, staticRowData.height, 0, 0, pal,flip_buf, offset,pack, alpha);
				
			return;



		// 0: ImgData, 2: ImgDataPack
		case 0:
		
		case 2: 
			   
				SetImagePixel(pixelFlg);
	
				// In the image path both 255 and negative values select palette 0.
				if (pal == 255 || pal < 0) {
					pal = 0;
				}
				if (img.img_kind == 0) {
	
					staticImgData = (ImgData) img;
	
					// A palette with no image ends the draw quietly.
					if (staticImgData.imgs == null || staticImgData.imgs.length <= pal) {
						return;
					}
					if (staticImgData.imgs[pal] == null) {
						return;
					}
					// alpha 0 takes the plain draw, and any other alpha goes through
					// DrawImage_nonScale.
					if (alpha == 0) {
						DRAWIMAGE(staticImgData.imgs[pal],x, y, offset,pack);
					}
					else {
						DrawImage_nonScale(staticImgData.imgs[pal], x, y, staticImgData.imgs[pal].getWidth(), staticImgData.imgs[pal].getHeight(), 0, 0, offset,pack,alpha);
					}
				}
				else {
					// パック済み画像
					staticImgPackData = (ImgDataPack) img;
	
					if (staticImgPackData.imgs == null || staticImgPackData.imgs.length <= pal) {
						return;
					}
					if (staticImgPackData.imgs[pal] == null) {
						return;
					}
					if (staticImgPackData.partData == null) {
						return;
					}
					// px selects entries px*4 to px*4+3. For example, px 3 reads entries 12 to 15.
					if (staticImgPackData.partData.length <= (px << 2)) {
						return;
					}
					if (alpha == 0) {
	
						DRAWIMAGE(staticImgPackData.imgs[pal], x, y,
							staticImgPackData.partData[(px << 2) + 2],
							staticImgPackData.partData[(px << 2) + 3],
							staticImgPackData.partData[(px << 2)],
							staticImgPackData.partData[(px << 2) + 1], offset,pack);
	
					}
					else {
						DrawImage_nonScale(staticImgPackData.imgs[pal],x, y, staticImgPackData.partData[(px << 2) + 2],
								staticImgPackData.partData[(px << 2) + 3],
								staticImgPackData.partData[(px << 2)],
								staticImgPackData.partData[(px << 2) + 1], offset,pack,alpha);
					}
	
				}
				// SetImagePixel above is paired with this reset.
				UnsetImagePixel();
			return;
		}

	}

	/**
	 * Like DrawImage, but draws only a w by h window of the part.
	 */
	public static void DrawImagePart(myImage img, int x, int y, int w, int h, int offset_x, int offset_y, int px, int pal, int flip_buf, int offset, int pack, int alpha, PixelOp pixelFlg) {

		if(img==null)	{	return;	}
		drawImageKind = img.img_kind;


		switch (img.img_kind) {
		// 1: RowData, 3: RowDataPack
		case 1:

		case 3:
			
			if(!SetPixelFlg(pixelFlg)) return;

			if (pal == 255) {pal = 0;}

			if (img.img_kind != 1) {
				RowDataPack rd_p = (RowDataPack) img;
				staticRowData = rd_p.rowData_array_mid2[px];
				staticPalCvt = rd_p.palCvt_mid2[pal];			
			}
			else {
				staticRowData = (RowData)img;
				staticPalCvt = staticRowData.palCvt_mid2[pal];
			}
			
			//ライン単位で画像を展開
			DrawRowData_nonScale(staticRowData,  x, y, w, h, offset_x, offset_y, pal, flip_buf,offset,pack,alpha);

			return;



		// 0: ImgData, 2: ImgDataPack
		case 0:
		
		case 2: 
			
			SetImagePixel(pixelFlg);
			if (pal == 255 || pal<0) {pal = 0;}

			if (img.img_kind == 0) {
				staticImgData = (ImgData) img;
				
				if (staticImgData.imgs == null || staticImgData.imgs.length <= pal) {
					return;
				}
				if (staticImgData.imgs[pal] == null) {
					return;
				}
				if (alpha == 0) {
						DRAWIMAGE(staticImgData.imgs[pal], x, y, w, h,offset_x, offset_y, offset, pack);	
					}
					else {
						DrawImage_nonScale(staticImgData.imgs[pal], x, y, w, h,offset_x, offset_y, offset, pack, alpha);
					}
				}
				else {
					// パック済み画像
					staticImgPackData = (ImgDataPack) img;
	
					if (staticImgPackData.imgs == null || staticImgPackData.imgs.length <= pal) {
						return;
					}
					if (staticImgPackData.imgs[pal] == null) {
						return;
					}
					if (staticImgPackData.partData == null) {
						return;
					}
					if (staticImgPackData.partData.length <= (px << 2)) {
						return;
					}
					if (alpha == 0) {
						// offset_x and offset_y are measured from the part's own origin, not the
						// sheet's. w and h are used as given.
						DRAWIMAGE(staticImgPackData.imgs[pal], x, y, w, h,staticImgPackData.partData[(px << 2)] + offset_x,
								staticImgPackData.partData[(px << 2) + 1]  + offset_y, offset, pack);
						
					}else{
						DrawImage_nonScale(staticImgPackData.imgs[pal], x, y, w, h,staticImgPackData.partData[(px << 2)] + offset_x,
								staticImgPackData.partData[(px << 2) + 1]  + offset_y, offset,pack, alpha);
					}
				}
	
			UnsetImagePixel();
		return;
		}


	}

	public static void DrawImageScaleRange(myImage img, int x, int y, int px, int pal,
			int flip_buf, int range_w, int range_h, int offset, int pack, int alpha, int aaBilinear,
			PixelOp pixelFlg) {

		if(img==null)	{	return;	}
		int w,h;
		w = myImage.getWidth_Image(img, pal);
		h = myImage.getHeight_Image(img, pal);
		int sx, sy;
		// Percent that fits the image into the range. For example, width 40 into range 60 gives
		// 150. The division truncates, and a zero width or height throws.
		sx = 100*range_w/w;
		sy = 100*range_h/h;
	
		// 拡大縮小不要
		if(sx==100 && sy==100){
			// At 100 percent no scaling is needed, so the plain draw is reused and aaBilinear is
			// unused.
			DrawImage(img, x, y, px, pal, flip_buf,offset, pack, alpha, pixelFlg);
			return;
		}

		// default covers kind 0 and every kind not handled above. Those kinds are treated as
		// ImgDataPack.
		switch (img.img_kind) {
		// 1: RowData, 3: RowDataPack
		case 1:

		case 3:
			if(!SetPixelFlg(pixelFlg)) return;

			if (pal == 255 || pal < 0) {
				pal = 0;
			}

			if (img.img_kind != 1) {
				RowDataPack rd_p = (RowDataPack) img;
				staticRowData = rd_p.rowData_array_mid2[px];
				staticPalCvt = rd_p.palCvt_mid2[pal];
			}
			else {
				staticRowData = (RowData)img;
				staticPalCvt = staticRowData.palCvt_mid2[pal];
			}
			
			//ライン単位で画像を展開
			DrawScaleImage(staticRowData, x, y, staticRowData.width, staticRowData.height, 0, 0,0, pal,flip_buf,sx, sy,offset,pack, alpha, aaBilinear);	

			return;



		default:

			SetImagePixel(pixelFlg);

				if (pal == 255 || pal < 0) {
					pal = 0;
				}

				if (img.img_kind == 0) {
					staticImgData = (ImgData) img;
					
					if (staticImgData.imgs == null || staticImgData.imgs.length <= pal) {
						return;
					}
					if (staticImgData.imgs[pal] == null) {
						return;
					}
						DrawImage_Scale(staticImgData.imgs[pal], x, y, staticImgData.imgs[pal].getWidth(), staticImgData.imgs[pal].getHeight(), 0, 0,sx, sy, offset,pack, alpha);
				}else{
					staticImgPackData = (ImgDataPack) img;
					
					if (staticImgPackData.imgs == null || staticImgPackData.imgs.length <= pal) {
						return;
					}
					if (staticImgPackData.imgs[pal] == null) {
						return;
					}
					if (staticImgPackData.partData == null) {
						return;
					}
					if (staticImgPackData.partData.length <= (px<<2)) {
						return;
					}
					
					DrawImage_Scale(staticImgPackData.imgs[pal],x, y, staticImgPackData.partData[(px<<2)+2], staticImgPackData.partData[(px<<2)+3], staticImgPackData.partData[(px<<2)], staticImgPackData.partData[(px<<2)+1],sx, sy,offset,pack, alpha);
				}

		return;
		}
	}
	
	/**
	 * Draws part px scaled by sx and sy percent in each axis.
	 */
	public static void DrawImageScale(myImage img, int x, int y, int px, int pal, int flip_buf,int sx, int sy, int offset, int pack, int alpha, int aaBilinear, PixelOp pixelFlg) {

		if(img==null)	{	return;	}

		// 拡大縮小不要
		if(sx==100 && sy==100){
			DrawImage(img, x, y, px, pal, flip_buf,offset, pack, alpha, pixelFlg);
		    return;
		}

		switch (img.img_kind) {
		// 1: RowData, 3: RowDataPack
		case 1:

		case 3:
			if(!SetPixelFlg(pixelFlg)) return;

			if (pal == 255) {
				pal = 0;
			}

			if (img.img_kind != 1) {
				RowDataPack rd_p = (RowDataPack) img;
				staticRowData = rd_p.rowData_array_mid2[px];
				staticPalCvt = rd_p.palCvt_mid2[pal];
			}
			else {
				staticRowData = (RowData)img;
				staticPalCvt = staticRowData.palCvt_mid2[pal];
			}
			
			//ライン単位で画像を展開
			DrawScaleImage(staticRowData, x, y, staticRowData.width, staticRowData.height, 0, 0,0, pal,flip_buf,sx, sy,offset,pack, alpha, aaBilinear);	

			return;



		default:

				SetImagePixel(pixelFlg);

				if (pal == 255 || pal < 0) {
					pal = 0;
				}

				if (img.img_kind == 0) {
					staticImgData = (ImgData) img;
					
					if (staticImgData.imgs == null || staticImgData.imgs.length <= pal) {
						return;
					}
					if (staticImgData.imgs[pal] == null) {
						return;
					}
							DrawImage_Scale(staticImgData.imgs[pal], x, y, staticImgData.imgs[pal].getWidth(), staticImgData.imgs[pal].getHeight(), 0, 0,sx, sy, offset,pack, alpha);
						
				}else{
					staticImgPackData = (ImgDataPack) img;
					
					if (staticImgPackData.imgs == null || staticImgPackData.imgs.length <= pal) {
						return;
					}
					if (staticImgPackData.imgs[pal] == null) {
						return;
					}
					if (staticImgPackData.partData == null) {
						return;
					}
					if (staticImgPackData.partData.length <= (px<<2)) {
						return;
					}
					
					DrawImage_Scale(staticImgPackData.imgs[pal],x, y, staticImgPackData.partData[(px<<2)+2], staticImgPackData.partData[(px<<2)+3], staticImgPackData.partData[(px<<2)], staticImgPackData.partData[(px<<2)+1],sx, sy,offset,pack, alpha);
				}

			UnsetImagePixel();
		return;
		}
	}

	/**
	 * Scaled version of DrawImagePart. The window offsets are added to the part's origin.
	 */
	public static void DrawImageScalePart(myImage img, int x, int y, int w, int h, int offset_x, int offset_y,int px, int pal,
										  int flip_buf, int sx, int sy, int offset, int pack, int alpha,
										  int aaBilinear, PixelOp pixelFlg) {

		if(img==null)	{	return;	}

		// 拡大縮小不要
		if(sx==100 && sy==100){
			DrawImagePart(img, x, y, w, h, offset_x, offset_y,px, pal, flip_buf, offset, pack, alpha, pixelFlg);
			return;
		}

		switch (img.img_kind) {
		// 1: RowData, 3: RowDataPack
		case 1:

		case 3:
			if(!SetPixelFlg(pixelFlg)) return;

			if (pal == 255) pal = 0;


			if (img.img_kind != 1) {
				RowDataPack rd_p = (RowDataPack) img;
				staticRowData = rd_p.rowData_array_mid2[px];
				staticPalCvt = rd_p.palCvt_mid2[pal];
			}
			else {
				staticRowData = (RowData)img;
				staticPalCvt = staticRowData.palCvt_mid2[pal];
			}
			
			//ライン単位で画像を展開
			DrawScaleImage(staticRowData, x, y, w, h, offset_x, offset_y,px, pal,flip_buf,sx, sy,offset,pack, alpha, aaBilinear);

			return;


		default:

				SetImagePixel(pixelFlg);

				if (pal == 255 || pal < 0) {
					pal = 0;
				}

				if (img.img_kind == 0) {
					staticImgData = (ImgData) img;
					
					if (staticImgData.imgs == null || staticImgData.imgs.length <= pal) {
						return;
					}
					if (staticImgData.imgs[pal] == null) {
						return;
					}
							DrawImage_Scale(staticImgData.imgs[pal], x, y, w, h, offset_x, offset_y,sx, sy, offset,pack, alpha);
						
				}else{
					staticImgPackData = (ImgDataPack) img;
					
					if (staticImgPackData.imgs == null || staticImgPackData.imgs.length <= pal) {
						return;
					}
					if (staticImgPackData.imgs[pal] == null) {
						return;
					}
					if (staticImgPackData.partData == null) {
						return;
					}
					if (staticImgPackData.partData.length <= (px<<2)) {
						return;
					}

					// The window offsets are added to the part origin before scaling.
					DrawImage_Scale(staticImgPackData.imgs[pal],x, y, w, h, offset_x + staticImgPackData.partData[(px<<2)], offset_y + staticImgPackData.partData[(px<<2)+1],sx, sy,offset,pack, alpha);
				}

			UnsetImagePixel();
			return;
		}
	}
	
	/**
	 * Draws part px rotated by rot. The whole image is used for kind 0, and only the part
	 * rectangle for packed images.
	 */
	public static void DrawImageRotate(myImage img, int x, int y, int px, int pal,int flip_buf,int offset, int pack, int rot, int alpha, int aaBilinear, PixelOp pixelFlg) {


		if(img==null)	{	return;	}
		// A zero rotation reuses the plain draw.
		if (rot ==0) {DrawImage(img, x, y, px, pal, flip_buf,offset, pack, alpha, pixelFlg); return;}

		switch (img.img_kind) {
		// 1: RowData, 3: RowDataPack
		case 1:

		case 3:
			if(!SetPixelFlg(pixelFlg)) return;

			if (pal == 255) {
				pal = 0;
			}

			if (img.img_kind != 1) {
				RowDataPack rd_p = (RowDataPack) img;
				staticRowData = rd_p.rowData_array_mid2[px];
				staticPalCvt = rd_p.palCvt_mid2[pal];
			}
			else {
				staticRowData = (RowData)img;
				staticPalCvt = staticRowData.palCvt_mid2[pal];
			}
			
			//ライン単位で画像を展開
			DrawRotateImage(staticRowData, x, y, staticRowData.width, staticRowData.height, 0, 0,0, pal,flip_buf,offset, pack, rot, alpha, aaBilinear);

			return;


		default:

				SetImagePixel(pixelFlg);

				if (pal == 255 || pal < 0) {
					pal = 0;
				}

				if (img.img_kind == 0) {
					staticImgData = (ImgData) img;
					
					if (staticImgData.imgs == null || staticImgData.imgs.length <= pal) {
						return;
					}
					if (staticImgData.imgs[pal] == null) {
						return;
					}
							DrawImage_Rotate(staticImgData.imgs[pal], x, y, staticImgData.imgs[pal].getWidth(), staticImgData.imgs[pal].getHeight(), offset, pack,rot, alpha);
						
				}else{
					staticImgPackData = (ImgDataPack) img;
					
					if (staticImgPackData.imgs == null || staticImgPackData.imgs.length <= pal) {
						return;
					}
					if (staticImgPackData.imgs[pal] == null) {
						return;
					}
					if (staticImgPackData.partData == null) {
						return;
					}
					if (staticImgPackData.partData.length <= (px<<2)) {
						return;
					}
					
					DrawImagePart_Rotate(staticImgPackData.imgs[pal],x, y, staticImgPackData.partData[(px<<2)+2], staticImgPackData.partData[(px<<2)+3], staticImgPackData.partData[(px<<2)], staticImgPackData.partData[(px<<2)+1],offset, pack,rot, alpha);
				}

				UnsetImagePixel();
		return;
		}
	}


}
