package com.ellator.game.animpuz2020.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

//----------------------------------------------
// 基本描画処理
//----------------------------------------------
public class Graph {
	/**
	 * Must point at the target canvas before any Draw method runs. Each bitmap path wraps its
	 * transforms in save/restore, so flips and rotations never carry over to the next draw.
	 */
	public static Canvas gg;				// 現在の描画対象になるキャンバス
	public static Paint  paint;

	/*===============================================================================
		◎ 各種描画処理用の構造体宣言など
	===============================================================================*/
	static stVector3[]       screenVec3 = new stVector3[4];		// スクリーン座標バッファ用
	/**
	 * Shared working buffers reused by every call, so drawing must stay on one thread at a time.
	 */
	static stScreenVertex[]  screenVert = new stScreenVertex[4];	// スクリーン座標頂点バッファ
	static stCoordinate[]    coord4     = new stCoordinate[4];		// テクスチャ座標頂点バッファ

	//===============================================================================
	//  ◎ 描画領域座標(rect)
	//===============================================================================
	static Rect   staticDrawRect   = new Rect();
	/**
	 * Source and destination rectangles are overwritten by each draw call and reused rather than
	 * allocated per frame.
	 */
	static Rect	  staticDrawRect_2 = new Rect();

	/**
	 * Set by the non-RAW branch of DrawImage_Deform from the chosen bitmap index.
	 */
	static Bitmap staticBitmap;

	//----------------------------------------------
	// ピクセル色更新　＆　描画処理管理
	//----------------------------------------------
	static int pixel_flag;		// 描画パレットフラグ値 (3：半透明 / 4：全彩色)
	static int alpha;			// アルファ値
	static int red;				// R値
	static int green;			// G値
	static int blue;			// B値
	/**
	 * When 0, the tint channels are all set to alpha; otherwise red, green and blue are each
	 * scaled by alpha.
	 */
	static int newColor;		// 色指定フラグ

	static short[] tmRowPixels;		// RAW系イメージから得られる画像データ用
	static int[]   tmRowPalette;	// RAW系イメージから得られるカラーデータ用
	static short[] tmRowAlphaCh;	// RAW系イメージから得られるアルファチャンネル用
	static int     tmWidth;			// 描画画像の横幅
	static int     tmHeight;		// 描画画像の縦幅
	static int     tm_r,tm_g,tm_b;	// ピクセル色(半透明・全彩色用)
	static int     drawImageKind;	// 描画画像種別
	static boolean bRowImage;		// RAW系イメージ管理フラグ

	//----------------------------------------------
	// 画像/スプライトの描き込み
	//----------------------------------------------
	static RowData      staticRowData;		// RAW系画像
	static ImgData      staticImgData;		// 独自形式画像
	static ImgDataPack  staticImgPackData;	// 独自形式スプライト
	static PaletteCvt   staticPalCvt;		// 色情報リスト

	//----------------------------------------------
	// イメージパーツの描画（角度指定）
	//----------------------------------------------
	public static void DrawImageRotatePart(myImage image,
		int x, int y, int IM_WIDTH, int IM_HEIGHT,
		int srcX, int srcY, int partNo, int palNo, int alphaNo,
		int PIV_X, int PIV_Y, int ang, int DRAWMODE, int opt, PixelOp op)
	{
		if(image == null) return;

		// 角度0なら通常のパーツ描画
		if(ang == 0){
			// A zero angle takes the plain part path, and opt is not passed along on that path.
			DrawImagePart(image, x, y, IM_WIDTH, IM_HEIGHT, srcX, srcY, partNo, palNo, alphaNo,
					PIV_X, PIV_Y, DRAWMODE, op);
			return;
		}

		// Kinds 1 and 3 are RAW data drawn through a palette; every other kind is drawn as an
		// Android bitmap.
		if( (image.img_kind != 1) && (image.img_kind != 3) ){
			SetImagePixel(op);
			int imgNo = 0;
			// For bitmap kinds palNo chooses which bitmap in imgs to draw. 255 or a negative value
			// falls back to the first one.
			if(palNo != 255 && palNo >= 0) imgNo = palNo;

			if(image.img_kind == 0){
				staticImgData = (ImgData)image;
				if(staticImgData.imgs == null || staticImgData.imgs.length <= imgNo) return;
				if(staticImgData.imgs[imgNo] == null) return;
				DrawImagePart_Rotate(staticImgData.imgs[imgNo], x, y, IM_WIDTH, IM_HEIGHT,
						srcX, srcY, PIV_X, PIV_Y, ang, DRAWMODE);
			}else{
				staticImgPackData = (ImgDataPack)image;
				if(staticImgPackData.imgs == null || staticImgPackData.imgs.length <= imgNo) return;
				if(staticImgPackData.imgs[imgNo] == null) return;
				if(staticImgPackData.partData == null) return;
				// パーツ情報は1パーツ4要素
				int partOfs = partNo << 2;
				// Each part takes four entries in partData, so partNo 3 adds entries 12 and 13 to
				// srcX and srcY.
				if(staticImgPackData.partData.length <= partOfs) return;
				DrawImagePart_Rotate(staticImgPackData.imgs[imgNo], x, y, IM_WIDTH, IM_HEIGHT,
						srcX + staticImgPackData.partData[partOfs],
						srcY + staticImgPackData.partData[partOfs + 1],
						PIV_X, PIV_Y, ang, DRAWMODE);
			}
			// Pairs with SetImagePixel above.
			UnsetImagePixel();
			return;
		}

		// RAW系イメージ
		if(!SetPixelFlg(op)) return;
		// 255 means the default palette, index 0.
		if(palNo == 255) palNo = 0;

		if(image.img_kind == 1){
			staticRowData = (RowData)image;
			staticPalCvt  = staticRowData.palCvt_mid2[palNo];
		}else{
			RowDataPack pack = (RowDataPack)image;
			// A RowDataPack keeps one RowData per part, and the palette is chosen separately by
			// palNo.
			staticRowData = pack.rowData_array_mid2[partNo];
			staticPalCvt  = pack.palCvt_mid2[palNo];
		}
		DrawRotateImage(staticRowData, x, y, IM_WIDTH, IM_HEIGHT, srcX, srcY, partNo, palNo, alphaNo,
				PIV_X, PIV_Y, ang, DRAWMODE, opt);
	}

	//----------------------------------------------
	// イメージの描画（角度＆拡大縮小同時）
	//----------------------------------------------
	public static void DrawImageRotateZoom(myImage image,
		int x, int y, int partNo, int palNo, int alphaNo,
		int scX, int scY, int PIV_X, int PIV_Y, int ang, int DRAWMODE, int opt, PixelOp op)
	{
		// 等倍なら回転のみの描画
		if(scX == 100 && scY == 100){
			// Scale is 100-based. Only 100 on both axes skips zooming, so 100 and 50 still takes
			// the zoom path.
			DrawImageRotate(image, x, y, partNo, palNo, alphaNo, PIV_X, PIV_Y, ang, DRAWMODE, opt, op);
			return;
		}
		if(image == null) return;

		if( (image.img_kind != 1) && (image.img_kind != 3) ){
			SetImagePixel(op);
			int imgNo = 0;
			if(palNo != 255 && palNo >= 0) imgNo = palNo;

			if(image.img_kind == 0){
				staticImgData = (ImgData)image;
				if(staticImgData.imgs == null || staticImgData.imgs.length <= imgNo) return;
				if(staticImgData.imgs[imgNo] == null) return;
				// The whole bitmap is drawn, with the source origin at 0,0.
				DrawImagePart_RotateZoom(staticImgData.imgs[imgNo], x, y,
						staticImgData.imgs[imgNo].getWidth(), staticImgData.imgs[imgNo].getHeight(),
						0, 0, scX, scY, PIV_X, PIV_Y, ang, DRAWMODE);
			}else{
				staticImgPackData = (ImgDataPack)image;
				if(staticImgPackData.imgs == null || staticImgPackData.imgs.length <= imgNo) return;
				if(staticImgPackData.imgs[imgNo] == null) return;
				if(staticImgPackData.partData == null) return;
				// パーツ情報は1パーツ4要素 (x, y, 幅, 高さ)
				int partOfs = partNo << 2;
				if(staticImgPackData.partData.length <= partOfs) return;
				// A whole part is drawn. Entries +0 and +1 give its origin and +2 and +3 its size,
				// so partNo 2 reads entries 8 to 11.
				DrawImagePart_RotateZoom(staticImgPackData.imgs[imgNo], x, y,
						staticImgPackData.partData[partOfs + 2], staticImgPackData.partData[partOfs + 3],
						staticImgPackData.partData[partOfs], staticImgPackData.partData[partOfs + 1],
						scX, scY, PIV_X, PIV_Y, ang, DRAWMODE);
			}
			UnsetImagePixel();
			return;
		}

		// RAW系イメージ
		if(!SetPixelFlg(op)) return;
		if(palNo == 255) palNo = 0;

		if(image.img_kind == 1){
			staticRowData = (RowData)image;
			staticPalCvt  = staticRowData.palCvt_mid2[palNo];
		}else{
			RowDataPack pack = (RowDataPack)image;
			staticRowData = pack.rowData_array_mid2[partNo];
			staticPalCvt  = pack.palCvt_mid2[palNo];
		}
		// The part is already chosen above, so the whole RowData is drawn and 0 is passed as its
		// part number.
		DrawRotateZoomImage(staticRowData, x, y, staticRowData.width, staticRowData.height, 0, 0, 0,
				palNo, alphaNo, scX, scY, PIV_X, PIV_Y, ang, DRAWMODE, opt);
	}

	//----------------------------------------------
	// イメージパーツの描画（角度＆拡大縮小同時）
	//----------------------------------------------
	public static void DrawImageRotateZoomPart(myImage image,
		int x, int y, int IM_WIDTH, int IM_HEIGHT,
		int srcX, int srcY, int partNo, int palNo, int alphaNo,
		int scX, int scY, int PIV_X, int PIV_Y, int ang, int DRAWMODE, int opt, PixelOp op)
	{
		// 等倍なら回転のみの描画
		if(scX == 100 && scY == 100){
			DrawImageRotatePart(image, x, y, IM_WIDTH, IM_HEIGHT, srcX, srcY, partNo, palNo, alphaNo,
					PIV_X, PIV_Y, ang, DRAWMODE, opt, op);
			return;
		}
		if(image == null) return;

		if( (image.img_kind != 1) && (image.img_kind != 3) ){
			SetImagePixel(op);
			int imgNo = 0;
			if(palNo != 255 && palNo >= 0) imgNo = palNo;

			if(image.img_kind == 0){
				staticImgData = (ImgData)image;
				if(staticImgData.imgs == null || staticImgData.imgs.length <= imgNo) return;
				if(staticImgData.imgs[imgNo] == null) return;
				DrawImagePart_RotateZoom(staticImgData.imgs[imgNo], x, y, IM_WIDTH, IM_HEIGHT,
						srcX, srcY, scX, scY, PIV_X, PIV_Y, ang, DRAWMODE);
			}else{
				staticImgPackData = (ImgDataPack)image;
				if(staticImgPackData.imgs == null || staticImgPackData.imgs.length <= imgNo) return;
				if(staticImgPackData.imgs[imgNo] == null) return;
				if(staticImgPackData.partData == null) return;
				// パーツ情報は1パーツ4要素
				int partOfs = partNo << 2;
				if(staticImgPackData.partData.length <= partOfs) return;
				DrawImagePart_RotateZoom(staticImgPackData.imgs[imgNo], x, y, IM_WIDTH, IM_HEIGHT,
						srcX + staticImgPackData.partData[partOfs],
						srcY + staticImgPackData.partData[partOfs + 1],
						scX, scY, PIV_X, PIV_Y, ang, DRAWMODE);
			}
			UnsetImagePixel();
			return;
		}

		// RAW系イメージ
		if(!SetPixelFlg(op)) return;
		if(palNo == 255) palNo = 0;

		if(image.img_kind == 1){
			staticRowData = (RowData)image;
			staticPalCvt  = staticRowData.palCvt_mid2[palNo];
		}else{
			RowDataPack pack = (RowDataPack)image;
			staticRowData = pack.rowData_array_mid2[partNo];
			staticPalCvt  = pack.palCvt_mid2[palNo];
		}
		DrawRotateZoomImage(staticRowData, x, y, IM_WIDTH, IM_HEIGHT, srcX, srcY, partNo, palNo, alphaNo,
				scX, scY, PIV_X, PIV_Y, ang, DRAWMODE, opt);
	}

	//----------------------------------------------
	// 自由イメージの4頂点描画
	//----------------------------------------------
	public static void DrawImage_Deform(
					myImage image,
					int x, int y,
					int i1, int i2, int i3,
					stVector3[] vec4,
					stCoordinate[] coord4,
					PixelOp op) {

		//--------------------------------
		// 描画時パラメータ設定
		//--------------------------------
		if( (image.img_kind==1) || (image.img_kind==3) ){	// RAW系モード設定
				bRowImage = true;
			if(!SetPixelFlg(op)) {return;} 

	    	// ---------------------
			// 頂点算出
		    ToScreenVertex(
		    		vec4,
		    		screenVert,4,
		            x,y);			// 頂点データ

	    	//--------------------------
			//  画像取得、バッファ・更新
			//--------------------------
		    drawImageKind = image.img_kind;

			// i1 selects the palette and, for a RowDataPack, also the part, using the same index.
			if(i1==255) i1 = 0;

			if( image.img_kind == 1){
				staticRowData = (RowData)image;
				staticPalCvt  = staticRowData.palCvt_mid2[i1];
			}else{
				staticRowData = ((RowDataPack)image).
									rowData_array_mid2[i1];
				staticPalCvt  = ((RowDataPack)image).
									palCvt_mid2[i1];
			}

			// テクスチャ作成
				tmWidth  = staticRowData.width;
				tmHeight = staticRowData.height;
				tmRowPalette	 = staticPalCvt.data_memid;
				tmRowPixels      = staticRowData.data_mid;
				tmRowAlphaCh = null;
		
				// alphaCh読み出し
				if( (staticRowData.alphaCount > 0) && (i3 < staticRowData.alphaCount)){
						// The alpha channel is used only when i3 is below alphaCount. Otherwise
						// tmRowAlphaCh stays null.
						tmRowAlphaCh = staticRowData.alphaCh_mid2[i3];
				}

			// 半透明・全彩色モード
				 if(pixel_flag == 4){
					  if(newColor == 0)	 {
						tm_b = tm_g = tm_r = alpha;
					  }else{
						// Channels are scaled by alpha out of 256. Red 255 at alpha 128 gives 127.
						tm_r =  (red   * alpha) >> 8;
						 tm_g=	(green * alpha) >> 8;
						 tm_b=	(blue  * alpha) >> 8;
					  }    
				 } else if(pixel_flag == 3){
					  if(newColor == 0){
						tm_b = tm_g = tm_r  = alpha;
					  }else{
				        
				        tm_r = (red   * alpha) >> 8;
				        tm_b = (blue  * alpha) >> 8;
				        tm_g = (green * alpha) >> 8;
			          }
				 }

			} else {
				bRowImage = false;
				SetImagePixel(op);
		    	// ---------------------
				// 頂点算出
			    ToScreenVertex(
			    		vec4, screenVert,4,
			            x,y);			// 頂点データ

		    	//--------------------------
				//  画像取得
				//--------------------------
				if( image.img_kind == 0){
						// For bitmap kinds i1 selects the bitmap in imgs.
						staticBitmap =((ImgData)image).imgs[i1];
				}else{	staticBitmap =((ImgDataPack)image).imgs[i1];
				}
			}

				/*-- 頂点0-3-2を結ぶ三角形 --*/
			CalcTriangleTexture(
					 screenVert[0],
					 screenVert[3],
					 screenVert[2],
					 coord4[0],
					 coord4[3],
					 coord4[2]);

				/*-- 頂点0-2-1を結ぶ三角形 --*/
			CalcTriangleTexture(
					 screenVert[0],
					 screenVert[2],
					 screenVert[1],
					 coord4[0],
					 coord4[2],
					 coord4[1]);


	    	// 描画時パラメータ後始末
			if(!bRowImage){
		    	// SetImagePixel is only called in the non-RAW branch, so only that branch is
		    	// undone here.
		    	UnsetImagePixel();
			}
	 }

	//----------------------------------------------
	// テクスチャの描画
	//----------------------------------------------
	public static void DrawRectTexture(int x, int y,
		int tx, int ty, int tr, int ts,
		int dx, int dy, int PIV_X, int PIV_Y, int DRAWMODE)
	{
		    ClbMath.VertexFlip(screenVec3, tx,ty,
					dx,dy,PIV_X,PIV_Y,DRAWMODE);
			for(int i=0;i < 4;i++){
					// スクリーン座標頂点に格納
					screenVert[i].x = UNFIX(screenVec3[i].x);
					screenVert[i].y = UNFIX(screenVec3[i].y);
					// The corners are offset by x,y only after conversion, so x and y are in
					// screen pixels.
					screenVert[i].x += x;
					screenVert[i].y += y;
		    }
			ClbMath.set_DefaultCoordinate(coord4);

			{
				     if(pixel_flag == 4){
						  if(newColor == 0){
							tm_b = tm_g = tm_r = alpha;
						  }else{
							// `*` binds tighter than `>>`, so this equals (red * alpha) >> 8 as in
							// DrawImage_Deform.
							tm_r = red   * alpha >> 8;
							tm_g = green * alpha >> 8;
							tm_b = blue  * alpha >> 8;
						  }    
					 }else if(pixel_flag == 3){
						  if(newColor == 0){
							tm_b = tm_g = tm_r = alpha;
						  }else{
					        tm_r = red    * alpha >> 8;
					        tm_b = blue   * alpha >> 8;
					        tm_g = green  * alpha >> 8;
				          }    
					 }
		    }

		    		// The quad is drawn as two triangles, 0-3-2 and 0-2-1. They share the diagonal
		    		// 0-2 and together cover all four corners.
		    		CalcTriangleTexture(
			 			 screenVert[0],
			 			 screenVert[3],
			 			 screenVert[2],
			 			 coord4[0],
			 			 coord4[3],
						 coord4[2]);

					// 第2の三角形
					 	CalcTriangleTexture(
					 		 screenVert[0],
					 		 screenVert[2],
					 		 screenVert[1],
					 		 coord4[0],
					 		 coord4[2],
					 		 coord4[1]);
	}

	//----------------------------------------------
	// イメージパーツの描き込み（拡大縮小なし）
	//----------------------------------------------
	static void DrawImage_nonScale(Bitmap bitmap,
		int x, int y,
		int IM_WIDTH, int IM_HEIGHT,
		int srcX, int srcY, int PIV_X, int PIV_Y, int DRAWMODE)
	{
		// The matching restore at the end undoes the flip or rotation applied below.
		gg.save();
		// Transforms pivot on (x,y) before the pivot shift. Modes 4 and 6 both flip on both axes,
		// and modes outside 1 to 6 draw unchanged.
		switch(DRAWMODE){
			case 1: // 左右反転
				gg.scale(-1.0f, 1.0f, x,y);
				break;
			case 2: // 上下反転
				gg.scale(1.0f,-1.0f, x,y);
				break;
			case 3:
				gg.rotate(90.0f,x, y);		// 90度回転
				break;
			case 4:
			case 6:
				gg.scale(-1.0f,-1.0f,x,y);		// 上下左右反転
				break;
			case 5:
				gg.rotate(270.0f,x,y);		// 270度回転
				break;
		}

		// 0, 1 and 2 are keywords (none, centre, right/bottom), and any other value is a pixel
		// offset. A 64-wide part with PIV_X 1 shifts left 32, and a 65-wide part also shifts 32
		// because >> rounds down.
		if(PIV_X == 0); else
		if(PIV_X == 1) x = x - (IM_WIDTH  >> 1); else
		if(PIV_X == 2) x = x - IM_WIDTH; else
 					   x = x - PIV_X;
 		if(PIV_Y == 0); else
		if(PIV_Y == 1) y = y - (IM_HEIGHT >> 1); else
		if(PIV_Y == 2) y = y - IM_HEIGHT; else
					   y = y - PIV_Y;

		staticDrawRect.left   = srcX;
		staticDrawRect.top    = srcY;
		// Source and destination are the same size, so the part is copied 1:1.
		staticDrawRect.right  = srcX    + IM_WIDTH ;
		staticDrawRect.bottom = srcY    + IM_HEIGHT;

		staticDrawRect_2.left   = x;
		staticDrawRect_2.top    = y;
		staticDrawRect_2.right  = x    + IM_WIDTH ;
		staticDrawRect_2.bottom = y    + IM_HEIGHT;


		gg.drawBitmap(bitmap,staticDrawRect,staticDrawRect_2,paint);
		gg.restore();
	}

	//----------------------------------------------
	// イメージパーツの描き込み（拡大縮小あり）
	//----------------------------------------------
	static void DrawImage_Scale(Bitmap bitmap,
		int x, int y, int IM_WIDTH, int IM_HEIGHT, int srcX, int srcY,
		int scX, int scY, int PIV_X, int PIV_Y, int DRAWMODE)
	{
		float kakuX, kakuY;			// 描画倍率
		int rotateP=0;

		switch(DRAWMODE){
			case 1: // 左右反転
				rotateP=0;
				kakuX=-1;
				kakuY= 1;
				break;

			case 2: // 上下反転
				rotateP=0;
				kakuX= 1;
				kakuY=-1;
				break;

			case 3: // 90度回転
				rotateP=90;
				kakuX= 1;
				kakuY= 1;
				break;

			case 4: // 上下左右反転
			case 6:
				rotateP=0;
				kakuX=-1;
				kakuY=-1;
				break;

			case 5: // 270度回転
				rotateP=270;
				kakuX= 1;
				kakuY= 1;
				break;
			default:
				rotateP= 0;
				kakuX=   1;
				kakuY=   1;
				break;
		}

		// 拡大率は100ベース
		kakuX = scX * kakuX / 100;
		kakuY = scY * kakuY / 100;

		gg.save();
		// A negative factor mirrors about (x,y). The rotate is called after the scale, so the
		// rotation acts on the image before the scale does.
		gg.scale(kakuX, kakuY, x, y);
		if(rotateP != 0) gg.rotate(rotateP, x, y);

			// 基準点による座標調整(0=なし,1=中央,2=右または下,それ以外=指定値)
			if(PIV_X == 0); else
			if(PIV_X == 1) x = x - (IM_WIDTH  >> 1); else
			if(PIV_X == 2) x = x - IM_WIDTH; else
	 					   x = x - PIV_X;
	 		if(PIV_Y == 0); else
			if(PIV_Y == 1) y = y - (IM_HEIGHT >> 1); else
			if(PIV_Y == 2) y = y - IM_HEIGHT; else
						   y = y - PIV_Y;

		staticDrawRect.left   = srcX;
		staticDrawRect.top    = srcY;
		staticDrawRect.right  = srcX    + IM_WIDTH ;
		staticDrawRect.bottom = srcY    + IM_HEIGHT;

		staticDrawRect_2.left   = x;
		staticDrawRect_2.top    = y;
		staticDrawRect_2.right  = x    + IM_WIDTH ;
		staticDrawRect_2.bottom = y    + IM_HEIGHT;

		gg.drawBitmap(bitmap,staticDrawRect,staticDrawRect_2,paint);
		gg.restore();
	}

	//----------------------------------------------
	// イメージの角度付き描き込み
	// ・PIV_X,PIV_Yによる座標調整込み
	//----------------------------------------------
	static void DrawImage_Rotate(Bitmap bitmap,
		int x, int y, int IM_WIDTH, int IM_HEIGHT,
		int PIV_X, int PIV_Y, int ang, int DRAWMODE)
	{
		// rotateP holds the extra 90 or 270 degrees for modes 3 and 5 and is added to ang below.
		int rotateP = 0;

		gg.save();
		switch(DRAWMODE){
			case 1: // 左右反転
				gg.scale(-1.0f, 1.0f, x,y);
				break;

			case 2: // 上下反転
				gg.scale(1.0f,-1.0f, x,y);
				 break;

			case 3: // 90度回転
				gg.rotate(90.0f, x, y);
				rotateP=90;
				 break;

			case 4: // 上下左右反転
			case 6:
				gg.scale(-1.0f,-1.0f,x,y);		// 上下左右反転  
				break;

			case 5: // 270度回転
				gg.rotate(270.0f, x, y);
				rotateP=270;
				 break;
		}
		// 角度設定
		gg.rotate(rotateP+ang, x, y);

		// 画像幅の値調整
		if(PIV_X == 0); else
		if(PIV_X == 1){x = x - (IM_WIDTH  >> 1);} else
		if(PIV_X == 2) x = x - IM_WIDTH; else x = x - PIV_X;

		if(PIV_Y == 0); else
		if(PIV_Y == 1)   y = y - (IM_HEIGHT >> 1); else
		if(PIV_Y == 2) y = y - IM_HEIGHT; else y = y - PIV_Y;

		// The whole bitmap is drawn at the pivot-adjusted top-left. IM_WIDTH and IM_HEIGHT only
		// feed the pivot shift.
		gg.drawBitmap(bitmap,x,y, paint);
		gg.restore();

	}

	//----------------------------------------------
	// イメージパーツの反転・角度適用描画
	//----------------------------------------------
		static void DrawImagePart_Rotate(Bitmap bitmap,
				int x, int y, int IM_WIDTH, int IM_HEIGHT,
				int rectX, int rectY, int PIV_X, int PIV_Y, int ang, int DRAWMODE){

			int angToUse=0;

		    // Flip and rotation pivot on the unadjusted (x,y), and the pivot shift is applied
		    // afterwards in the rotated space, so the part turns about its pivot point.
		    gg.save();
			//  画像反転・角度指定
				switch(DRAWMODE){
				   case 1: gg.scale(-1.0f,1.0f,x,y); // 左右反転
					       			break;
				   case 2: gg.scale(1.0f,-1.0f,x,y); // 上下反転
					       			break;
				   case 3: gg.rotate(90.0f,x,y); angToUse = 90; 	// 90度回転
					       			break;
				   case 4:
				   case 6: gg.scale(-1.0f,-1.0f,x,y);		// 上下左右反転  
					       			break;
				   case 5: gg.rotate(270.0f,x,y);	angToUse = 270;// 270度回転
				   		   			break;
				}
			// 角度設定
			gg.rotate(angToUse+ang,x,y);

			// 基準点に応じて座標をずらす
			if(PIV_X == 0); else
			if(PIV_X == 1){x = x - (IM_WIDTH  >> 1);} else
			if(PIV_X == 2) x = x - IM_WIDTH; else x = x - PIV_X;

			if(PIV_Y == 0); else
			if(PIV_Y == 1)   y = y - (IM_HEIGHT >> 1); else
			if(PIV_Y == 2) y = y - IM_HEIGHT; else y = y - PIV_Y;

			staticDrawRect.left 	= rectX;
			staticDrawRect.top		= rectY;
			staticDrawRect.right 	= rectX    + IM_WIDTH ;
			staticDrawRect.bottom	= rectY    + IM_HEIGHT;

			staticDrawRect_2.left 	= x;
			staticDrawRect_2.top	= y;
			staticDrawRect_2.right 	= x    + IM_WIDTH ;
			staticDrawRect_2.bottom	= y    + IM_HEIGHT;

			// rectX and rectY give the part's origin inside the bitmap, and the part is copied at
			// the same size.
			gg.drawBitmap(bitmap, staticDrawRect, staticDrawRect_2, paint);
			gg.restore();

		}
}
