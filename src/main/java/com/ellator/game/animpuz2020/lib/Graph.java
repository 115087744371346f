/*
 * Static drawing layer for an Android SurfaceHolder. initialize fixes a 720x1280 logical
 * resolution and creates an offscreen bitmap and canvas. Every draw method then works on the
 * shared fields gg, paint and the clip rectangle, so callers set gg (setGraphics,
 * StartDrawImgBuffer or EndDrawImgBuffer) and the clip before drawing. Shapes, text and bitmap
 * images (ImgData, ImgDataPack) go through Canvas calls; flips and rotations are wrapped in
 * save/restore, and colour filters are held in cMatrix, set by SetImagePixel or SetGeometryPixel
 * and cleared by UnsetImagePixel. Palette images (RowData, RowDataPack) are rasterised by hand
 * into the int array backBuffer in a blend mode chosen through pixel_flag, alpha and the tint
 * statics by SetPixelFlg and ApplyPixelFlg. Anchor and clip helpers hand their results back
 * through cons.wrapInt_x, wrapInt_y, wrapInt_2 and wrapInt_3, and the rasterisers work in 16.16
 * fixed point.
 */
package com.ellator.game.animpuz2020.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cons;

/**
 * All members are static, so Graph acts as one global renderer and is never instantiated. Whatever
 * one call leaves behind, such as paint style, colour, clip or pixel mode, is what the next call
 * sees.
 */
public class Graph
{

	/**
	 * Returns 1 below API 26 and 0 from API 26 on, and SetClip and ResetClip branch on it. With 1
	 * they use clipRect with Region.Op.REPLACE, which sets the clip outright. With 0 they use a
	 * save plus an INTERSECT clip, which ResetClip later undoes with restore; clipRect with a
	 * Region.Op argument is deprecated from API 26.
	 */
	public static int UseClipRectReplace()
	{
		if(android.os.Build.VERSION.SDK_INT>=26){
			return 0;
		}else{
			return 1;
		}
	}
	/**
	 * Canvas that EndDrawImgBuffer makes current again and that FlushBackbuf posts to the surface.
	 * FlushBackbuf skips posting while it is null.
	 */
	public static Canvas surfaceCanvas;
	/**
	 * Must point at the target canvas before any Draw method runs. Each bitmap path wraps its
	 * transforms in save/restore, so flips and rotations never carry over to the next draw.
	 */
	// 現在の描画対象になるキャンバス
	public static Canvas gg;		// メイン描画カンバス
	/**
	 * Canvas bound to imgBitmap, created once in initialize. StartDrawImgBuffer makes it the
	 * current target, so later draws land in the bitmap instead of on screen.
	 */
	public static Canvas imgCanvas;			// ImgBufferbitmap用カンバス
	/**
	 * Offscreen bitmap of lcd_w by lcd_h pixels, 720x1280 after ApplyScreenSizeRatio.
	 * CopyImageFrameBufferFull and CopyImageFrameBuffer draw it onto whatever gg points at.
	 */
	public static Bitmap imgBitmap;			// ImgBufferbitmap本体


	// Android 用
	public static SurfaceHolder surface;	// サーフェス

	/**
	 * Activity used to query the display and the window. ApplyScreenSizeRatio returns without
	 * setting any size while it is null.
	 */
	static Activity context;		// コンテキスト
	/**
	 * One Paint shared by every Canvas call. Style, colour, stroke width, typeface and text
	 * alignment set by one method stay in force for the next call until something changes them.
	 */
	public static Paint paint;				// 描画用ペイント

	/**
	 * Last colour pushed to paint by SetColor, SetColor(long) or SetColor3. The int overload and
	 * SetColor3 force an opaque alpha byte; the long overload keeps the alpha bits it is given.
	 */
	static int copyColor;			// 最後にセットされた描画色
	/**
	 * Half the logical width: 360 once lcd_w is 720.
	 */
	public static int lcd_cw;			// 画面中央(幅)
	/**
	 * Half the logical height: 640 once lcd_h is 1280.
	 */
	public static int lcd_ch;			// 画面中央(高)
	/**
	 * Current clip in whole logical pixels. The ex and ey ends are exclusive, and ClipCheck,
	 * ClipCheck_Scale and DrawHLineTM read these fields to trim drawing.
	 */
	public static int	gClip_x;					// クリップ開始X
	public static int	gClip_y;					// クリップ開始Y
	public static int	gClip_ex;					// クリップ終了X
	public static int	gClip_ey;					// クリップ終了Y
	/**
	 * Clip width and height, equal to gClip_ex - gClip_x and gClip_ey - gClip_y after SetClip or
	 * ResetClip.
	 */
	public static int	gClip_w;					// クリップ幅
	public static int	gClip_h;					// クリップ高
	/**
	 * The same clip edges in 16.16 fixed point (pixel << 16), which DrawHLineTM compares with its
	 * fixed-point span ends. SetClip and ResetClip keep the pixel form and the fixed form in step.
	 */
	static int fixClip_x;			// クリップ開始X
	static int fixClip_y;					// クリップ開始Y
	static int fixClip_ex;					// クリップ終了X
	static int fixClip_ey;					// クリップ終了Y
	static int fixClip_w;
	static int fixClip_h;
	/**
	 * Logical drawing size, fixed to 720x1280 by ApplyScreenSizeRatio whatever the device
	 * resolution. Clip limits, the offscreen bitmap size and the surface size all derive from it.
	 */
	public static int lcd_w;					// 画面幅
	public static int lcd_h;					// 画面高
	/**
	 * Device size in physical pixels, used only to derive Applet.screen_ratio_x and
	 * screen_ratio_y.
	 */
	public static int real_lcd_w;					// 実画面幅
	public static int real_lcd_h;					// 実画面高
	/**
	 * Bitmap texture read by DrawHLineTM when a deformed quad is drawn from a bitmap image
	 * (bRowImage false). DrawImage_Deform sets it.
	 */
	static Bitmap staticBitmap;
	// 独自形式画像
	static ImgData staticImgData;
	// 背面バッファ作成
	public static void initialize(Activity registContext,SurfaceHolder registSurface)
	{
		// システムコンテキスト取得
		context = registContext;
		//サーフェスの取得
		surface =registSurface;
		//ディスプレイ取得
		ApplyScreenSizeRatio();
		// 進行管理用バックバッファの作成
		imgBitmap = Bitmap.createBitmap(lcd_w, lcd_h, cons.BITMAP_FORMAT);
		// Needs ApplyScreenSizeRatio to have set lcd_w and lcd_h. If registContext is null that
		// method returns early, the sizes stay 0, and Bitmap.createBitmap rejects a zero size with
		// an IllegalArgumentException.
		imgCanvas = new Canvas(imgBitmap);

		// 描画用ペイント作成
		paint = new Paint();
		// Opaque and without anti-aliasing by default. DRAWSTRING and DRAWSTRING_STROKE turn
		// anti-aliasing on only around their text calls.
		paint.setAlpha(255);
		paint.setAntiAlias(false);
		// 実描画用背面バッファ作成し、クリップをリセットし、アクティブへ
		setBackbuf_bitmap(imgBitmap,imgCanvas);
		// On API 26 and later every SetClip call pushes a save level on gg, and this is the second
		// such call here, after the one inside setBackbuf_bitmap.
		SetClip(0, 0, lcd_w, lcd_h);
		// Only the width and height stored here are read later, by the centre and right alignment
		// in CopyImageFrameBuffer.
		SetImgBufferClip(0,0,lcd_w,lcd_h);
		// RSP用の座標とか
		for (int i = 0; i < 4; i++)
		{
			// Fills the four-entry scratch arrays. The deform, texture and triangle methods index
			// them, so they would throw NullPointerException if called before initialize.
			screenVec3[i] = new stVector3();
			screenVert[i] = new stScreenVertex();
			calcVec3[i] = new stVector3();
			coord4[i] = new stCoordinate();
		}
	}
	//画面サイズ取得
	public static void ApplyScreenSizeRatio() {

		// Without a context there is no WindowManager to ask, so every size field keeps its
		// previous value.
		if (context == null) {
			return;
		}
		Point sizeAll = new Point();

		Display defaultDisplay = ((WindowManager) context
				.getSystemService(context.WINDOW_SERVICE))
				.getDefaultDisplay();
		if (defaultDisplay == null)
			return;
		// Three ways to read the physical size, chosen by API level; each older branch falls back
		// to older display calls.
		if(android.os.Build.VERSION.SDK_INT >= 28){
			final DisplayMetrics metrics = new DisplayMetrics();
			// getRealMetrics includes the system bar areas, so this is the full panel size.
			context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			real_lcd_w= metrics.widthPixels;
			real_lcd_h = metrics.heightPixels;
			// When the decor view exists, the height is cut to the part below the top of the
			// visible frame. Example: a real height of 2340 with the visible frame starting at 80
			// leaves real_lcd_h at 2260.
			if (context.getWindow() != null
					&& context.getWindow().getDecorView() != null) {
				Rect appCanvusRect = new Rect();
				context.getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(appCanvusRect);
				int hei = real_lcd_h - appCanvusRect.top;
				real_lcd_h = hei;
			}
		}else{
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			try {
				// getRealSize reports the whole display; the catch falls back to getWidth and
				// getHeight if it throws.
				defaultDisplay.getRealSize(sizeAll);
				real_lcd_w= sizeAll.x;
				real_lcd_h = sizeAll.y;
			} catch (Exception ex) {
				real_lcd_w = defaultDisplay.getWidth();
				real_lcd_h = defaultDisplay.getHeight();
			}
		} else {
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
					// API 11 to 18 use getSize, which leaves out system decorations, with the same
					// fallback.
					defaultDisplay.getSize(sizeAll);
					real_lcd_w = sizeAll.x;
					real_lcd_h = sizeAll.y;
				} catch (Exception ex) {
					real_lcd_w = defaultDisplay.getWidth();
					real_lcd_h = defaultDisplay.getHeight();
				}
			} else {
				// Before API 11 only getWidth and getHeight exist.
				real_lcd_w = defaultDisplay.getWidth();
				real_lcd_h = defaultDisplay.getHeight();
			}
		}
		}
		// Ratios of logical to physical size. A 1080-pixel-wide device gives 720/1080 = 0.667, and
		// a height of 2260 gives 1280/2260 ≈ 0.566. The division is in float, so a zero real size
		// yields Infinity rather than an exception.
		Applet.screen_ratio_x =(float) 720/(float) real_lcd_w;
		Applet.screen_ratio_y =(float) 1280/(float) real_lcd_h;

		// Logs the device size and both ratios under tags ending in -->.
		Log.i("lcd_w-->",""+real_lcd_w);
		Log.i("lcd_h-->",""+real_lcd_h);

		Log.i("lcd_ratio_w-->",""+Applet.screen_ratio_x);
		Log.i("lcd_ratio_h-->",""+Applet.screen_ratio_y);



		// The logical resolution is fixed here whatever the device reports; every drawing method
		// assumes 720x1280.
		lcd_w=720;
		lcd_h=1280;

		// Makes the surface buffer 720x1280 so the system scales it to the view. surface must
		// already be set, which initialize does before calling this method.
		surface.setFixedSize(lcd_w,lcd_h);
		// Centre point: 360 and 640.
		lcd_cw = lcd_w >> 1;
		lcd_ch = lcd_h >> 1;
		// pitch is the byte length of one 32-bit row (720 * 4 = 2880), while pitchHalf is the row
		// length in ints (720). The software rasterisers index backBuffer as row * pitchHalf + x.
		pitch = lcd_w << 2;
		pitchHalf = lcd_w;
		// Bytes per pixel in the 32-bit buffer.
		pixelBit = 4;

	}

	// 指定背面バッファへ描画カンバスを設定
	public static void setGraphics(Canvas g)
	{
		// Every later draw goes to this canvas. Resetting the paint alpha keeps a translucent
		// colour from the previous target from carrying over, though the next SetColor call
		// replaces the alpha anyway.
		gg = g;
		paint.setAlpha(255);
	}

	// bitmapオブジェクトを背面バッファに設定してクリップをリセット
	public static void setBackbuf_bitmap(Bitmap bitmap,Canvas canvas)
	{
		// The target is set first so that SetClip applies its canvas clip to the new canvas, not
		// the old one.
		setGraphics(canvas);
		// SetClip clamps to lcd_w and lcd_h, so a bitmap larger than the logical screen still gets
		// a clip no larger than 720x1280.
		SetClip(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	// 内部バックバッファにアクティブを設定
	public static void StartDrawImgBuffer()
	{
		// Redirects drawing into imgBitmap; pair it with EndDrawImgBuffer to return to
		// surfaceCanvas.
		setGraphics(imgCanvas);
	}

	// 内部バックバッファにアクティブの設定解除
	public static void EndDrawImgBuffer()
	{
		// Unlike setGraphics this leaves the paint alpha alone. If surfaceCanvas is still null, gg
		// becomes null and the next draw throws.
		gg=surfaceCanvas;
	}
	/**
	 * Size and origin used when copying the offscreen buffer; only the width and height feed the
	 * alignment in CopyImageFrameBuffer.
	 */
	static int imgBufClip_x;			// クリップ開始X
	static int imgBufClip_y;					// クリップ開始Y
	static int imgBufClip_w;					// クリップ幅
	static int imgBufClip_h;					// クリップ高
	
	// 内部バッファのクリップ設定
	public static void SetImgBufferClip(int x, int y, int w, int h)
	{
		// Only records the values; no canvas clip changes.
		imgBufClip_x = x;
		imgBufClip_y = y;
		imgBufClip_w = w;
		imgBufClip_h = h;
	}
	



	// 内部バックバッファを画面全面に転送
	public static void CopyImageFrameBufferFull(int mode)
	{
		// Draws the whole offscreen bitmap at the origin with paint as it stands, so any alpha
		// left on paint applies. CopyImageFrameBuffer resets the alpha first instead.
		gg.drawBitmap(imgBitmap, 0, 0, paint);
	}
	
	// 内部バックバッファを座標指定して転送
	public static void CopyImageFrameBuffer(int x, int y, int wNum, int hNum, int mode)
	{
		// 横基準位置設定
		switch (wNum)
		{
		// Horizontal placement. 0 keeps x as the left edge, 1 centres on x using imgBufClip_w, 2
		// puts the right edge at x, and any other value is a literal pixel offset. With
		// imgBufClip_w at 720, wNum 1 turns x 360 into 0, while wNum 50 just moves x left by 50.
		case 0:
			break;
		case 1:
			x -= imgBufClip_w >> 1;
			break;
		case 2:
			x -= imgBufClip_w;
			break;
		default:
			x -= wNum;
			break;
		}

		// 縦方向基準設定
		switch (hNum)
		{
		// Same rules vertically with imgBufClip_h: with a height of 1280, hNum 1 subtracts 640.
		case 0:
			break;
		case 1:
			y -= imgBufClip_h >> 1;
			break;
		case 2:
			y -= imgBufClip_h;
			break;
		default:
			y -= hNum;
			break;
		}

		// Forces the copy opaque whatever colour was last set.
		paint.setAlpha(255);
		gg.drawBitmap(imgBitmap, x, y, paint);
	}
	// 指定色で画面クリア
	public static void ClearScreen(int color)
	{
		// SetColor(int) forces the alpha to 0xff, so the clear is always opaque; the next line
		// applies the same value again.
		SetColor(color);
		paint.setColor(copyColor);
		paint.setStyle(Paint.Style.FILL);
		// Covers the whole logical screen, but the canvas clip still applies, so only the clipped
		// area is cleared.
		gg.drawRect(0, 0, lcd_w/1, lcd_h/1, paint);



	}

	// バックバッファを画面へ転送
	public static void FlushBackbuf()
	{
		// キャンバスが生成されていなければ操作は無視
		if(surfaceCanvas!=null){
			// Posting hands the canvas back to the surface. By the SurfaceHolder contract it must
			// have come from this holder's lockCanvas, and it must not be drawn on again until
			// locked anew.
			surface.unlockCanvasAndPost(surfaceCanvas);
		}
	}

	// 描画カラー設定
	public static void SetColor(int color)
	{
		// Forces an opaque alpha byte: 0x00FF00 becomes 0xFF00FF00. Any bits already in the top
		// byte are ORed, so that byte always ends up 0xFF.
		copyColor = (0xff << 24) | color;
		paint.setColor(copyColor);
	}
	public static void SetColor(long color)
	{
		// Keeps the alpha from the long value, so 0x00FF0000L draws fully transparent. The COLOR_
		// constants all carry 0xFF alpha.
		copyColor = (int)color;
		paint.setColor(copyColor);
	}

	// RGBカラー設定
	public static void SetColor3(int r, int g, int b)
	{
		// Each channel is masked to 8 bits, so 256 wraps to 0 and -1 becomes 255; the alpha is
		// always opaque.
		copyColor = (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff) | 0xff000000;
		paint.setColor(copyColor);
	}

	// 描画フォントを設定
	public static void SetFont(Typeface font)
	{
		// A null font is ignored and the previous typeface stays on paint.
		if (font != null)
		{
			paint.setTypeface(font);
			curFont = font;
		}
	}
	static Typeface curFont;
	static int curFontHeight;

	// フォントスタイル設定（全フラグが立っている時のみ保持）
	public static void SetFontStyle(int style)
	{
		// Stores style only when bits 1, 2, 4 and 8 are all set: 15 or 31 are kept, 7 is ignored.
		// Nothing is applied to paint here.
		if ((style & 1) != 0 &&
			(style & 2) != 0 &&
			(style & 4) != 0 &&
			(style & 8) != 0) {
			curFontStyle = style;
		}
	}
	static int curFontStyle;			// フォントスタイル

	// 描画フォントのアライメント設定
	public static void setFontAlignment(int hAlign, int vAlign)
	{
		// The alignment comes from hAlign alone. 0, 1 and 2 map to LEFT, CENTER and RIGHT; any
		// other value keeps the current alignment. The setting stays on paint for later text.
		if (hAlign == 0) {
			paint.setTextAlign(Paint.Align.LEFT);
		} else if(hAlign == 1) {
			paint.setTextAlign(Paint.Align.CENTER);
		} else if (hAlign == 2) {
			paint.setTextAlign(Paint.Align.RIGHT);
		}
	}

	// クリップ情報のリセット
	public static void ResetClip()
	{
		// Both branches reset the stored clip to the full logical screen; they differ only in how
		// the canvas clip is undone.
		if(Graph.UseClipRectReplace()==1){
			fixClip_x = 0;
			gClip_x = 0;
			fixClip_y = 0;
			gClip_y = 0;
			gClip_w = gClip_ex = lcd_w;
			gClip_h = gClip_ey = lcd_h;
			// FIX(720) = 47185920. The fixed-point end and width are equal because the start is 0.
			fixClip_ex = fixClip_w = FIX(gClip_ex - gClip_x);
			fixClip_ey = fixClip_h = FIX(gClip_ey - gClip_y);
			// REPLACE discards the previous clip, so one call restores the full screen.
			if(gg!=null)gg.clipRect(gClip_x,gClip_y,gClip_ex,gClip_ey, Region.Op.REPLACE);
		}else{
			fixClip_x = 0;
			gClip_x = 0;
			fixClip_y = 0;
			gClip_y = 0;
			gClip_w = gClip_ex = lcd_w;
			gClip_h = gClip_ey = lcd_h;
			fixClip_ex = fixClip_w = FIX(gClip_ex - gClip_x);
			fixClip_ey = fixClip_h = FIX(gClip_ey - gClip_y);
			// Pops one save level pushed by SetClip. A fresh canvas has a save count of 1, so
			// nothing is restored when no clip was pushed. Only one level is popped, so each
			// SetClip on this path needs its own ResetClip to undo it fully.
			if(gg!=null){
				if(gg.getSaveCount()>1)gg.restore();
			}
		}
	}
	// 基本クリップ設定
	public static void SetClip(int x,int y,int width,int height)
	{
		int ex;
		int ey;
		// A negative origin shrinks the size by the overflow: x -10 with width 100 becomes x 0
		// with width 90.
		if(x<0){
			width+=x;
			x=0;
		}
		if(y<0){
			height+=y;
			y=0;
		}
		// The ends are clamped to the logical screen: x 700 with width 100 gives ex 720 and
		// gClip_w 20.
		ex = x + width;
		if (ex >lcd_w) ex = lcd_w;
		ey = y + height;
		if (ey > (lcd_h)) ey = (lcd_h);
		gClip_x = x;
		gClip_y = y;
		gClip_ex = ex;
		gClip_ey = ey;
		gClip_w = gClip_ex - gClip_x;
		gClip_h = gClip_ey - gClip_y;
		// Fixed-point copies for DrawHLineTM; x 10 becomes 655360.
		fixClip_x= FIX(x);					// クリップ開始X
		fixClip_y= FIX(y);				// クリップ開始Y
		fixClip_ex= FIX(ex);					// クリップ終了X
		fixClip_ey= FIX(ey);					// クリップ終了Y
		fixClip_w= fixClip_ex-fixClip_x;
		fixClip_h= fixClip_ey-fixClip_y;
		// With no current canvas, only the stored fields change.
		if(gg!=null){
			if(Graph.UseClipRectReplace()==1){
				// REPLACE sets the clip outright, so a larger clip set after a smaller one takes
				// effect.
				gg.clipRect(gClip_x,gClip_y,gClip_ex,gClip_ey, Region.Op.REPLACE);
			}else{
				// The save lets ResetClip restore the earlier clip. INTERSECT can only shrink the
				// existing clip, so on this path a larger clip set after a smaller one has no
				// visible effect until ResetClip restores.
				gg.save();
				gg.clipRect(gClip_x,gClip_y,gClip_ex,gClip_ey, Region.Op.INTERSECT);
			}
		}
	}
	// アンカー指定付きクリップ設定
	public static void SetClip(int x,int y,int width,int height,int anchor_x,int anchor_y)
	{
		{
			// Anchors the rectangle first. A 100x50 clip at (360,640) with anchors 1,1 starts at
			// (310,615).
			MoveAnchor(x, y, width, height, anchor_x, anchor_y);
			SetClip(cons.wrapInt_x, cons.wrapInt_y, width, height);
		}
	}


	// 点を描画するか判定
	public static boolean CheckDrawPixel(){
			// 透明表現
			boolean flag_bitmapAlpha = true;
			// False only for the translucent modes 1 and 3 when alpha is 0 or less, where the
			// pixel would be invisible. It reads the state left by SetPixelFlg.
			if(alpha<=0 && (pixel_flag==1 || pixel_flag==3) ){
				flag_bitmapAlpha = false;
			}
			return flag_bitmapAlpha;
	}
	/**
	 * Scratch state shared by every draw call. Each call overwrites it, so draws from more than
	 * one thread would clash.
	 */
	// 描画画像種別
	static int drawImageKind;
	/**
	 * Full blend weight. Because it is 256, alpha + alpha2 = 256 and the blends can divide by
	 * shifting right 8. It is public and not final, so changing it changes every blend and clamp.
	 */
	public static int ALPHA_MAX = 256;
	/**
	 * Per-pixel texture steps in 16.16, set by DrawHLineTM for the current span.
	 */
	static int du;
	static int dv;
	/**
	 * Span width in 16.16, recomputed by DrawHLineTM after clipping.
	 */
	static int lineWidth;
	///////////////////////////////////
	static int FIXDIV(int a ,int b){
		// 16.16 division done in long so that a << 16 cannot overflow: FIXDIV(FIX(1), FIX(4)) =
		// 16384, which is 0.25. A zero divisor throws ArithmeticException.
		return (int)(((long)a<<(long)FP_SHIFT)/(long)b);
	}
	/**
	 * Fixed-point values keep 16 fraction bits throughout; FP_SCALE, 65536, stands for 1.0.
	 */
	static final int FP_SHIFT = 16;
	static final int FP_SCALE = (1 << FP_SHIFT);
	////
	static PixelOp staticPixelOp = new PixelOp();
	static PixelOp staticPixelOp_2 = new PixelOp();
	/**
	 * Row geometry set in ApplyScreenSizeRatio.
	 */
	static int pixelBit;
	static int pitch;
	static int pitchHalf;
	//----------------------------------------------
	// ピクセル色更新　＆　描画処理管理
	//----------------------------------------------
	// 描画パレットフラグ値 (3：半透明 / 4：全彩色)
	static int pixel_flag;			//描画フラグ（1・3：透明判定あり）
	///////////////////////////

	//描画色
	/**
	 * When 0, the tint channels are all set to alpha; otherwise red, green and blue are each
	 * scaled by alpha.
	 */
	// 色指定フラグ
	static int newColor;							// 適用色
	//モード
	static int newColor_alpha;						// アルファブレンド用色データ
	/**
	 * Current texture v and u in 16.16, advanced by dv and du per pixel inside DrawHLineTM.
	 */
	static int curV;								// ソース画像V座標
	static int curU;

	// アルファ値
	static int alpha;		// アルファ値
	/**
	 * Background weight, 256 - alpha, computed by ApplyPixelFlg for modes 1, 2, 6 and 7 and read
	 * by ALPHA_RESULT and ALPHA_RESULT_NOCOLOR.
	 */
	static int alpha2;					// アルファ値（逆アルファ値）
	// RAW系イメージ管理フラグ
	static boolean bRowImage;
	// 独自形式スプライト
	static ImgDataPack staticImgPackData;

	/**
	 * Scratch channel sums for ADD_RESULT and SUB_RESULT.
	 */
	static int calc_r;							// 各計算用
	static int calc_b;
	static int calc_g;
	/**
	 * ARGB longs with opaque alpha, suited to SetColor(long) and the gradient methods.
	 */
	public final static long COLOR_BLACK = 0xFF000000L;
	public final static long COLOR_BLUE = 0xFF0000FFL;
	public final static long COLOR_DARK_GRAY = 0xFF555555L;
	public final static long COLOR_GREEN = 0xFF00FF00L;
	public final static long COLOR_LIGHT_GRAY = 0xFFAAAAAAL;
	public final static long COLOR_PURPLE = 0xFFFF00FFL;
	public final static long COLOR_RED = 0xFFFF0000L;
	public final static long COLOR_SKY = 0xFF00FFFFL;
	public final static long COLOR_WHITE = 0xFFFFFFFFL;
	public final static long COLOR_YELLOW = 0xFFFFFF00L;
	// R値
	static int red;								// 明度計算用値（red）
	// G値
	static int green;							// 明度計算用値（green）
	// B値
	static int blue;							// 明度計算用値（blue）
	//マトリクス
	static stVector3 tempVec3 = new stVector3();
	static stMatrix43 tempMat43 = new stMatrix43();
	static stMatrix43 retMat43 = new stMatrix43();
	//表示用
	static int tmPitch;

	// RSP用の座標
	/*===============================================================================
	◎ 各種描画処理用の構造体宣言など
	===============================================================================*/
	// スクリーン座標バッファ用
	static stVector3[] screenVec3 = new stVector3[4];
	/**
	 * Shared working buffers reused by every call, so drawing must stay on one thread at a time.
	 */
	// スクリーン座標頂点バッファ
	static stScreenVertex[] screenVert = new stScreenVertex[4];
	static stVector3[] calcVec3 = new stVector3[4];
	// テクスチャ座標頂点バッファ
	static stCoordinate[] coord4 = new stCoordinate[4];

	/**
	 * Software target of every palette-image rasteriser: ARGB ints, with row y starting at y *
	 * pitchHalf. It must hold at least 720 * 1280 entries before any RowData draw, because indices
	 * reach the bottom-right corner of the clip.
	 */
	public static int[] backBuffer;
	public static int cutoutHeight;
	/**
	 * Loop counter and swap temporary in DrawHLineTM.
	 */
	static int fixTemp;
	/**
	 * Fraction of a span removed by clipping, in 16.16.
	 */
	static int ratioClip;
	static myImage staticImage;
	// 色情報リスト
	static PaletteCvt staticPalCvt;
	//----------------------------------------------
	// 画像/スプライトの描き込み
	//----------------------------------------------
	// RAW系画像
	static RowData staticRowData;
	/**
	 * Per-pixel weight in the light mode of DrawHLineTM when an alpha channel is present.
	 */
	static int tmAlphaValue;
	// 描画画像の縦幅
	static int tmHeight;
	/**
	 * Per-pixel source colour or weight, depending on the blend mode.
	 */
	static int tmOrigColor;
	/**
	 * Palette index of the current texel; 255 marks transparency.
	 */
	static int tmPixel_index;
	/**
	 * Blend result before it is written.
	 */
	static int tmRetColor;
	// RAW系イメージから得られるアルファチャンネル用
	static short[] tmRowAlphaCh;
	// RAW系イメージから得られるカラーデータ用
	static int[] tmRowPalette;
	// RAW系イメージから得られる画像データ用
	static short[] tmRowPixels;
	// 描画画像の横幅
	static int tmWidth;
	/**
	 * Channel operands. They are set before a loop as the amount ADD_RESULT adds or SUB_RESULT
	 * removes, and they are also overwritten as outputs by the LIGHT and ALPHA_CH blends, so a
	 * value holds only until the next such call.
	 */
	static int tm_b;
	static int tm_g;
	// ピクセル色(半透明・全彩色用)
	static int tm_r;
	static int tm_rb;
	/**
	 * Span extents in texture u and v, in 16.16.
	 */
	static int uWidth;
	static int vWidth;
	/**
	 * These are scratch rectangles shared by every draw call. Each call overwrites them, so draw
	 * calls must not overlap.
	 */
	//===============================================================================
	//  ◎ 描画領域座標(rect)
	//===============================================================================
	static Rect staticDrawRect = new Rect();
	/**
	 * Destination rectangle paired with staticDrawRect, the source rectangle.
	 */
	static Rect staticDrawRect_2 = new Rect();
	/**
	 * Float rectangle used for rounded rectangles and arcs.
	 */
	static RectF staticDrawRectF = new RectF();
	static Deform_RSP staticDeform = new Deform_RSP();
	/**
	 * Colour filter state behind SetImagePixel and SetGeometryPixel. UnsetImagePixel resets it,
	 * and each Ex or image draw pairs the two calls.
	 */
	static CMatrix cMatrix = new CMatrix();

	// アルファブレンド（alpha：描画色 / alpha2：背景色）
	static int ALPHA_RESULT(int color, int backColor)
	{
		// Blends each channel as (src * alpha + dst * alpha2) / 256 and forces the alpha opaque.
		// Red's sum is shifted up 8 and masked, green's sum already sits in bits 8-15, and blue's
		// is shifted down 8. Example at alpha 128: source red 200 and background red 100 give
		// 38400, which is 150.
		int r = ((((color >> 16) & 0xff) * alpha + ((backColor >> 16) & 0xff) * alpha2) << 8) & 0xff0000;
		int g = (((color >> 8) & 0xff) * alpha + ((backColor >> 8) & 0xff) * alpha2) & 0xff00;
		int b = (((color & 0xff) * alpha + (backColor & 0xff) * alpha2) >> 8) & 0xff;
		return r | g | b | 0xff000000;
	}

	// 背景色のみに逆アルファ値を適用
	static int ALPHA_RESULT_NOCOLOR(int backColor)
	{
		// Only the background term, scaled by alpha2. Callers add newColor_alpha, the tint already
		// multiplied by alpha, to complete the blend. Example at alpha 64: background red 200
		// becomes 150, and a tint red of 255 adds 63 for 213.
		int r = ((((backColor >> 16) & 0xff) * alpha2) << 8) & 0xff0000;
		int g = (((backColor >> 8) & 0xff) * alpha2) & 0xff00;
		int b = (((backColor & 0xff) * alpha2) >> 8) & 0xff;
		return r | g | b | 0xff000000;
	}

	// 明度加算（背景色に描画色と明度値をalpha割合で加算）
	static int LIGHT_RESULT(int color, int backColor)
	{
		// Brightens the background by (tint + source) * alpha / 256 per channel, clamped at 255;
		// red, green and blue hold the tint set up by ApplyPixelFlg. Example: background 100,
		// source 80, tint 40 and alpha 128 give 160. It writes tm_r, tm_g and tm_b as a side
		// effect.
		tm_r = (backColor >> 16) & 0xff;
		tm_g = (backColor >> 8) & 0xff;
		tm_b = backColor & 0xff;
		tm_r += (red + ((color >> 16) & 0xff)) * alpha >> 8;
		tm_g += (green + ((color >> 8) & 0xff)) * alpha >> 8;
		tm_b += (blue + (color & 0xff)) * alpha >> 8;
		if (tm_r > 255) tm_r = 255;
		if (tm_g > 255) tm_g = 255;
		if (tm_b > 255) tm_b = 255;
		return tm_r << 16 | tm_g << 8 | tm_b | 0xff000000;
	}

	// 明度加算（描画色自身を背景色として扱う）
	static int LIGHT_RESULT_NOCOLOR(int color)
	{
		// Same brightening with the colour acting as its own background.
		int r = (color >> 16) & 0xff;
		int g = (color >> 8) & 0xff;
		int b = color & 0xff;
		tm_r = r;
		tm_g = g;
		tm_b = b;
		tm_r += (red + r) * alpha >> 8;
		tm_g += (green + g) * alpha >> 8;
		tm_b += (blue + b) * alpha >> 8;
		if (tm_r > 255) tm_r = 255;
		if (tm_g > 255) tm_g = 255;
		if (tm_b > 255) tm_b = 255;
		return tm_r << 16 | tm_g << 8 | tm_b | 0xff000000;
	}

	// 加算合成（tm_r/tm_g/tm_bを加算）
	static int ADD_RESULT(int color)
	{
		// Adds tm_r, tm_g and tm_b, prepared before the loop, to the source colour with a ceiling
		// of 255; source red 200 plus 100 gives 255. The background is not read.
		calc_r = tm_r + ((color >> 16) & 0xff);
		calc_g = tm_g + ((color >> 8) & 0xff);
		calc_b = tm_b + (color & 0xff);
		if (calc_r > 255) calc_r = 255;
		if (calc_g > 255) calc_g = 255;
		if (calc_b > 255) calc_b = 255;
		return calc_r << 16 | calc_g << 8 | calc_b | 0xff000000;
	}

	// 減算合成（tm_r/tm_g/tm_bを減算）
	static int SUB_RESULT(int color)
	{
		// Subtracts tm_r, tm_g and tm_b from the source colour with a floor of 0, so 200 - 100 =
		// 100. Like ADD_RESULT it replaces the pixel without reading the background.
		calc_r = ((color >> 16) & 0xff) - tm_r;
		if (calc_r < 0) calc_r = 0;
		calc_b = (color & 0xff) - tm_b;
		if (calc_b < 0) calc_b = 0;
		calc_g = ((color >> 8) & 0xff) - tm_g;
		if (calc_g < 0) calc_g = 0;
		return calc_r << 16 | calc_g << 8 | calc_b | 0xff000000;
	}

	// 高速減算（各チャンネルをalphaビット右シフト）
	static int FASTSUB_RESULT(int color)
	{
		// Here alpha is a shift count, which ApplyPixelFlg clamps to 1..5 in mode 5. Each channel
		// is shifted right by it and masked so no bits spill into the next channel: red 200 with
		// alpha 2 gives 50.
		int r = ((color & 0xff0000) >> alpha) & 0xff0000;
		int g = ((color & 0xff00) >> alpha) & 0xff00;
		int b = ((color & 0xff) >> alpha) & 0xff;
		return b | (r | g) | 0xff000000;
	}

	// アルファチャンネル（256段階）ブレンド
	static int ALPHA_CH_256_RESULT(int color, int backColor, int srcAlpha, int backAlpha)
	{
		// Blends by explicit weights that should sum to 256. A non-zero newColor first mixes the
		// tint into the source. Example: source 255, background 0, weights 64 and 192 give 63. The
		// result also lands in tm_r, tm_g and tm_b.
		int src = color;
		if (newColor != 0)
		{
			src = ALPHA_AVERAGE(newColor, color);
		}
		tm_b = (src & 0xff) * srcAlpha + (backColor & 0xff) * backAlpha >> 8;
		tm_g = ((src >> 8) & 0xff) * srcAlpha + ((backColor >> 8) & 0xff) * backAlpha >> 8;
		tm_r = ((src >> 16) & 0xff) * srcAlpha + ((backColor >> 16) & 0xff) * backAlpha >> 8;
		return tm_r << 16 | tm_g << 8 | tm_b | 0xff000000;
	}

	// アルファチャンネル（256段階）付き明度加算
	static int LIGHT_CH_256_RESULT(int color, int backColor, int chAlpha)
	{
		// Like LIGHT_RESULT, but the weight comes per pixel from an alpha channel instead of the
		// global alpha.
		tm_r = (backColor >> 16) & 0xff;
		tm_g = (backColor >> 8) & 0xff;
		tm_b = backColor & 0xff;
		tm_r += (red + ((color >> 16) & 0xff)) * chAlpha >> 8;
		tm_g += (green + ((color >> 8) & 0xff)) * chAlpha >> 8;
		tm_b += (blue + (color & 0xff)) * chAlpha >> 8;
		if (tm_r > 255) tm_r = 255;
		if (tm_g > 255) tm_g = 255;
		if (tm_b > 255) tm_b = 255;
		return tm_r << 16 | tm_g << 8 | tm_b | 0xff000000;
	}

	// 各チャンネルに固定小数値を乗算（アルファ部は0）
	static int CHANNEL_MULTY_DOWN(int color, int fixRate)
	{
		// Scales each channel by a 16.16 fraction: channel 200 times 32768 (0.5) gives 100. The
		// alpha byte of the result is 0, and the bilinear filter adds four such results whose
		// weights together make 1.0.
		int r = UNFIX(((color >> 16) & 0xff) * fixRate);
		int g = UNFIX(((color >> 8) & 0xff) * fixRate);
		return UNFIX((color & 0xff) * fixRate) | (r << 16 | g << 8);
	}


    /**
     * Results go to cons.wrapInt_x and wrapInt_y rather than a return value, and the next anchor
     * or clip helper overwrites them, so read them at once. Per axis, 0 leaves the coordinate, 1
     * subtracts half the size, 2 the full size, and anything else is a literal offset. For x 100
     * and w 40, anchor 1 gives 80 and anchor 7 gives 93; offsets of exactly 1 or 2 pixels cannot
     * be expressed.
     */
    public static void MoveAnchor(int x, int y, int w, int h, int anchor_x, int anchor_y) {
        switch (anchor_x) {
            case 0:                      //anchor_x == 0   左上（デフォルト）
                break;
            case 1:                      //anchor_x == 1  上中
                x -= w >> 1;
                break;
            case 2:                      //anchor_x == 2   右上
                x -= w;
                break;
            default:
                x -= anchor_x;
                break;
        }
        switch (anchor_y) {
            case 0:
                break;
            case 1:                      //anchor_y == 1  左中
                y -= h >> 1;
                break;
            case 2:                      //anchor_y == 2  左下
                y -= h;
                break;
            default:
                y -= anchor_y;
                break;
        }
        cons.wrapInt_x = x;
        cons.wrapInt_y = y;
    }

    /**
     * Horizontal half of MoveAnchor; only cons.wrapInt_x is written.
     */
    public static void MoveAnchor_x(int x, int w, int anchor_flag) {
        switch (anchor_flag) {
            case 0:                      //anchor_flag == 0   左上（デフォルト）
                break;
            case 1:                      //anchor_flag == 1  上中
                x -= w >> 1;
                break;
            case 2:                      //anchor_flag == 2   右上
                x -= w;
                break;
            default:
                x -= anchor_flag;
                break;
        }
        cons.wrapInt_x = x;
    }

    /**
     * Vertical half of MoveAnchor; only cons.wrapInt_y is written.
     */
    public static void MoveAnchor_y(int y, int h, int anchor_flag) {
        switch (anchor_flag) {
            case 0:                      //anchor_flag == 0   左上（デフォルト）
                break;
            case 1:                      //anchor_flag == 1  左中
                y -= h >> 1;
                break;
            case 2:                      //anchor_flag == 2  左下
                y -= h;
                break;
            default:
                y -= anchor_flag;
                break;
        }
        cons.wrapInt_y = y;
    }

    /**
     * Trims the rectangle to the current clip and leaves the visible part in cons.wrapInt_x,
     * wrapInt_y, wrapInt_2 (width) and wrapInt_3 (height). With a clip of 0..720, x -30 and w 100
     * become x 0 and w 70. It returns false when nothing remains; a rectangle wholly right of the
     * clip ends with w at zero or below.
     */
    public static boolean ClipCheck(int x, int y, int w, int h) {
        if (x < gClip_x) {
            w -= gClip_x - x;
            x = gClip_x;
        }
        if (x + w > gClip_ex) {
            w -= x + w - gClip_ex;
        }
        if (y < gClip_y) {
            h -= gClip_y - y;
            y = gClip_y;
        }
        if (y + h > gClip_ey) {
            h -= y + h - gClip_ey;
        }

        cons.wrapInt_x = x;
        cons.wrapInt_y = y;
        cons.wrapInt_2 = w;
        cons.wrapInt_3 = h;
        return ((x <= gClip_ex) & (y <= gClip_ey) & (w > 0) & (h > 0));
    }

    /**
     * Unlike ClipCheck, pulling x or y up to the clip edge does not shrink w or h: x -30 with w
     * 100 becomes x 0 with w 100. DrawScaleImage subtracts its own offset for the hidden part, and
     * DrawRotateZoomImage rejects samples outside the source, so only the right and bottom trims
     * happen here.
     */
    public static boolean ClipCheck_Scale(int x, int y, int w, int h) {
        if (x < gClip_x) {
            x = gClip_x;
        }

        if (x + w > gClip_ex) {
            w = w - (x + w - gClip_ex);
        }
        if (y < gClip_y) {
            y = gClip_y;
        }
        if (y + h > gClip_ey) {
            h = h - (y + h - gClip_ey);
        }
        cons.wrapInt_x = x;
        cons.wrapInt_y = y;
        cons.wrapInt_2 = w;
        cons.wrapInt_3 = h;
        return ((x >= gClip_x) & (y >= gClip_y) & (w > 0) & (h > 0));
    }

    /**
     * Anchor and clip in one call; the clipped rectangle is left in the four cons.wrapInt fields.
     */
    public static boolean MoveAnchorCheck(int x, int y, int w, int h, int anchor_x, int anchor_y) {
        MoveAnchor(x, y, w, h, anchor_x, anchor_y);
        return ClipCheck(cons.wrapInt_x, cons.wrapInt_y, w, h);
    }

    /**
     * Prepares the Canvas colour filter for bitmap draws. An active filter is cleared first, so a
     * null or unknown op draws unfiltered.
     */
    public static void SetImagePixel(PixelOp pixelop) {
        if (cMatrix.applyFilterKind > 0) {
            cMatrix.reset();
        }
        if (pixelop == null) {
            return;
        }

        // Sets every bit from 24 up, so the int cast of color reads 0xFF followed by the RGB:
        // 0x336699 reads back as 0xFF336699. This changes the caller's PixelOp.
        pixelop.color |= 0xffffffffff000000L;
        // Kinds 1 to 7 select a CMatrix setting with value and color as its parameters; any other
        // kind leaves no filter.
        switch (pixelop.kind) {
            case 1: {
                cMatrix.setAlpha(pixelop.value, pixelop.color);
            }
            break;
            case 2: {
                cMatrix.setLighting(pixelop.value, pixelop.color);
            }
            break;
            case 3: {
                cMatrix.setDark(pixelop.value, pixelop.color);
            }
            break;
            case 4: {
                cMatrix.setBrightness(pixelop.value, pixelop.color);
            }
            break;
            case 5: {
                cMatrix.setDark_fast(pixelop.value);
            }
            break;
            case 6: {
                cMatrix.setGray(pixelop.value);
            }
            break;
            case 7: {
                cMatrix.setShadow(pixelop.value, pixelop.color);
            }
            break;
            default: {

            }
            break;
        }
    }

    /**
     * Variant for shapes and lines. The filter is always reset first. Kind 0 just sets paint's
     * colour, kinds 2 and 4 share the lighting setting, and kind 7 has no case here.
     */
    public static void SetGeometryPixel(PixelOp pixelop) {
        cMatrix.reset();

        if (pixelop == null) {
            return;
        }
        // Same opaque-alpha forcing as SetImagePixel, so kind 0 sets an opaque colour.
        pixelop.color |= 0xffffffffff000000L;
        switch (pixelop.kind) {
            case 0: {
                SetColor(pixelop.color);
            }
            break;
            case 1: {
                cMatrix.setAlpha_geo(pixelop.value, pixelop.color);
            }
            break;
            case 2:
            case 4: {
                cMatrix.setLighting_geo(pixelop.value, pixelop.color);
            }
            break;
            case 3: {
                cMatrix.setDark_geo(pixelop.value, pixelop.color);
            }
            break;
            case 5: {
                cMatrix.setDark_fast_geo(pixelop.value);
            }
            break;
            case 6: {
                cMatrix.setGray_geo(pixelop.value);
            }
            break;
            default: {

            }
            break;
        }
    }

    /**
     * Clears whatever SetImagePixel or SetGeometryPixel applied; each public draw that sets a
     * filter calls this on its normal path before returning.
     */
    public static void UnsetImagePixel() {
        cMatrix.reset();
    }

    /**
     * A null op selects plain copy (mode 0) and always allows drawing; alpha and the tint statics
     * keep their old values.
     */
    public static boolean SetPixelFlg(PixelOp pixelop) {
        if (pixelop == null) {
            pixel_flag = 0;
            return true;
        } else {
            return SetPixelFlg(pixelop.kind, pixelop.value, pixelop.color);
        }
    }

    /**
     * Loads the software-blend state: mode, alpha or shift count, and the tint's channels. The
     * return value from ApplyPixelFlg tells callers whether to draw at all.
     */
    public static boolean SetPixelFlg(int kind, int value, long c) {
        pixel_flag = kind;
        alpha = value;

        red = (int) ((c >> 16) & 0xff);
        green = (int) ((c >> 8) & 0xff);
        blue = (int) ((c) & 0xff);
        return ApplyPixelFlg();
    }

    /**
     * Derives per-mode values from pixel_flag, alpha, red, green and blue. It returns false when
     * the mode would draw nothing, which is alpha 0 or less in modes 1, 2, 5 and 7.
     */
    public static boolean ApplyPixelFlg() {
        switch (pixel_flag) {
            // Plain copy; paint's colour is set from the tint as a side effect.
            case 0:
                SetColor3(red, green, blue);
                break;
            case 1:
            // Translucent modes. alpha is clamped to 256, alpha2 is its complement, newColor is
            // the tint without alpha (0, black, means no tint), and newColor_alpha is the tint
            // pre-multiplied by alpha in the ALPHA_RESULT layout. Red 255 at alpha 128 gives 0x7F
            // in the red byte.
            case 7: {        //Alpha合成
                //Alpha値チェック
                if (alpha <= 0) {
                    return false;
                }
                if (alpha > ALPHA_MAX) {
                    alpha = ALPHA_MAX;
                }
                alpha2 = ALPHA_MAX - alpha;    //	元画像側のAlpha値
                int r = red;
                int g = green;
                int b = blue;
                newColor = ((r & 0x000000ff) << 16) | ((g & 0x000000ff) << 8) | (b & 0x000000ff);
                newColor_alpha = ((r * alpha) << 8) & 0x00ff0000;
                newColor_alpha = newColor_alpha | ((g * alpha) & 0x0000ff00);
                newColor_alpha = newColor_alpha | (((b * alpha) >> 8) & 0x000000ff);
            }
            break;
            // Light mode scales the tint in place by alpha / 256, so 200 at alpha 128 becomes 100.
            // Calling ApplyPixelFlg again without SetPixelFlg would scale it a second time.
            case 2: {        //簡易加算合成
                //Alpha値チェック
                if (alpha <= 0) {
                    return false;
                }
                if (alpha > ALPHA_MAX) {
                    alpha = ALPHA_MAX;
                }

                alpha2 = ALPHA_MAX - alpha;    //	元画像側のAlpha値

                red *= (alpha);
                red = red >> 8;
                green *= (alpha);
                green = green >> 8;
                blue *= (alpha);
                blue = blue >> 8;
                if (red > 0xff) {
                    red = 0xff;
                }
                if (green > 0xff) {
                    green = 0xff;
                }
                if (blue > 0xff) {
                    blue = 0xff;
                }
                newColor = LIGHT_MAKE(red, green, blue);
            }
            break;
            // The subtract and add modes accept alpha 0 and leave alpha2 alone; the loops derive
            // tm_r, tm_g and tm_b from alpha and the tint.
            case 3:
            case 4: {        //暗くする
                if (alpha > ALPHA_MAX) {
                    alpha = ALPHA_MAX;
                }
                newColor = ALPHA_MAKE(red, green, blue);
            }
            break;
            // Fast darkening uses alpha as a right-shift count, kept between 1 and 5.
            case 5: {        //暗くする
                if (alpha <= 0) {
                    return false;
                }
                if (alpha > 5) {
                    alpha = 5;
                }
            }
            break;
            // Greyscale: the same pre-computation as the translucent modes, without the alpha-0
            // check. Alpha 256 makes the loops write pure grey.
            case 6: {        //グレースケール
                if (alpha > ALPHA_MAX) {
                    alpha = ALPHA_MAX;
                }
                alpha2 = ALPHA_MAX - alpha;    //	元画像側のAlpha値
                int r = red;
                int g = green;
                int b = blue;
                newColor = ((r & 0x000000ff) << 16) | ((g & 0x000000ff) << 8) | (b & 0x000000ff);
                newColor_alpha = ((r * alpha) << 8) & 0x00ff0000;
                newColor_alpha = newColor_alpha | ((g * alpha) & 0x0000ff00);
                newColor_alpha = newColor_alpha | (((b * alpha) >> 8) & 0x000000ff);
            }
            break;
        }
        return true;
    }

    /**
     * The source is the w x h area at (sx, sy) and the destination is the same size at the
     * anchored position, so nothing is scaled. It reuses the shared rectangles.
     */
    static void DRAWIMAGE(Bitmap src, int x, int y, int w, int h, int sx, int sy, int cx, int cy) {
        MoveAnchor(x, y, w, h, cx, cy);
        x = cons.wrapInt_x;
        y = cons.wrapInt_y;

        Rect r1 = staticDrawRect;
        r1.left = sx;
        r1.top = sy;
        r1.right = sx + w;
        r1.bottom = sy + h;
        Rect r2 = staticDrawRect_2;
        r2.left = x;
        r2.top = y;
        r2.right = x + w;
        r2.bottom = y + h;
        gg.drawBitmap(src, r1, r2, paint);
    }

    /**
     * No anchoring; DrawHLineTM calls it with 1x1 rectangles to copy one texel per pixel.
     */
    static void DRAWIMAGE_NOANC(Bitmap src, int dx, int dy, int sw, int sh, int sx, int sy) {
        Rect r1 = staticDrawRect;
        r1.left = sx;
        r1.top = sy;
        r1.right = sx + sw;
        r1.bottom = sy + sh;
        Rect r2 = staticDrawRect_2;
        r2.left = dx;
        r2.top = dy;
        r2.right = dx + sw;
        r2.bottom = dy + sh;
        gg.drawBitmap(src, r1, r2, paint);
    }

    /**
     * Anchors on the whole bitmap's size and draws it unscaled; a null bitmap draws nothing.
     */
    public static void DRAWIMAGE(Bitmap src, int x, int y, int cx, int cy) {
        if (src == null) {
            return;
        }
        MoveAnchor(x, y, src.getWidth(), src.getHeight(), cx, cy);
        x = cons.wrapInt_x;
        y = cons.wrapInt_y;

        gg.drawBitmap(src, x, y, paint);
    }

    static void DRAWIMAGE(Bitmap src, int dstx, int dsty) {
        gg.drawBitmap(src, dstx, dsty, paint);
    }

    static void PUTPIXEL(int x, int y) {
        gg.drawPoint(x, y, paint);
    }

    /**
     * Takes corners, not a size, and leaves paint in FILL style.
     */
    static void FILLRECT(int x1, int y1, int x2, int y2) {
        paint.setStyle(Paint.Style.FILL);
        gg.drawRect(x1, y1, x2, y2, paint);
    }

    /**
     * Outline drawn with the current stroke width, which DRAWSTRING_STROKE may have changed.
     */
    static void DRAWRECT(int x1, int y1, int x2, int y2) {
        paint.setStyle(Paint.Style.STROKE);
        gg.drawRect(x1, y1, x2, y2, paint);
    }

    /**
     * c1 and c2 are the corner radii along x and y.
     */
    static void FILLRECT_ROUND(int x1, int y1, int x2, int y2, int c1, int c2) {
        staticDrawRectF.left = x1;
        staticDrawRectF.top = y1;
        staticDrawRectF.right = x2;
        staticDrawRectF.bottom = y2;
        paint.setStyle(Paint.Style.FILL);
        gg.drawRoundRect(staticDrawRectF, c1, c2, paint);
    }

    static void DRAWRECT_ROUND(int x1, int y1, int x2, int y2, int c1, int c2) {
        staticDrawRectF.left = x1;
        staticDrawRectF.top = y1;
        staticDrawRectF.right = x2;
        staticDrawRectF.bottom = y2;
        paint.setStyle(Paint.Style.STROKE);
        gg.drawRoundRect(staticDrawRectF, c1, c2, paint);
    }

    /**
     * Canvas ignores the paint style for lines; thickness comes from paint's stroke width, where 0
     * means a hairline.
     */
    static void DRAWLINE(int x1, int y1, int x2, int y2) {
        gg.drawLine(x1, y1, x2, y2, paint);
    }

    /**
     * y is the text baseline, as in Canvas.drawText, and the alignment is whatever
     * setFontAlignment left. Anti-aliasing is on for the text only.
     */
    static public void DRAWSTRING(int x, int y, String str) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        gg.drawText(str, x, y, paint);
        paint.setAntiAlias(false);
    }

    /**
     * Sets the horizontal alignment, which then persists, and draws.
     */
    static public void DRAWSTRING(int x, int y, int ax, int ay, String str) {
        setFontAlignment(ax, ay);
        DRAWSTRING(x, y, str);
    }

    /**
     * Draws the outline in color2 with the given stroke width first, then the fill in color1 over
     * it, so only the outer half of the stroke shows. The colours are cast from long, so they need
     * their alpha byte.
     */
    static public void DRAWSTRING_STROKE(int x, int y, String str, int stroke, long color1, long color2) {
        paint.setAntiAlias(true);
        paint.setColor((int) color2);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width stays on paint after return and affects later outlines and lines.
        paint.setStrokeWidth(stroke);
        gg.drawText(str, x, y, paint);
        paint.setColor((int) color1);
        paint.setStyle(Paint.Style.FILL);    //塗りつぶしで本体を描く
        Graph.gg.drawText(str, x, y, paint);
        paint.setAntiAlias(false);
    }

    static public void DRAWSTRING_STROKE(int x, int y, int ax, int ay, String str, int stroke, long color1, long color2) {
        setFontAlignment(ax, ay);
        DRAWSTRING_STROKE(x, y, str, stroke, color1, color2);
    }

    /**
     * 点を打つ
     *
     * @param x x座標
     * @param y y座標
     */
    public static void DrawPixel(int x, int y) {
        gg.drawPoint(x, y, paint);
    }

    /**
     * 点を打つ
     *
     * @param x x座標
     * @param y y座標
     */
    public static void DrawPixel_Ex(int x, int y) {
        gg.drawPoint(x, y, paint);
    }

    /**
     * 直線を描く
     *
     * @param x1 始点x座標
     * @param y1 始点y座標
     * @param x2 終点x座標
     * @param y2 終点y座標
     */
    public static void DrawLine(int x1, int y1, int x2, int y2) {
        gg.drawLine(x1, y1, x2, y2, paint);
    }

    /**
     * 直線を描く
     *
     * @param x1 始点x座標
     * @param y1 始点y座標
     * @param x2 終点x座標
     * @param y2 終点y座標
     */
    public static void DrawLine_Ex(int x1, int y1, int x2, int y2) {
        gg.drawLine(x1, y1, x2, y2, paint);
    }

    /**
     * DrawTriangle uses this to fill one row of a triangle.
     */
    public static void DrawLine_Horz_Ex(int x1, int x2, int y, boolean isAA) {
        gg.drawLine(x1, y, x2, y, paint);
    }

    public static void DrawLine_Virt_Ex(int x, int y1, int y2, boolean isAA) {
        gg.drawLine(x, y1, x, y2, paint);
    }

    /**
     * 破線を描く（水平線）
     *
     * @param x1    始点x座標
     * @param xEnd  終点x座標
     * @param y1    y座標
     * @param dash  実線の長さ
     * @param space 線の間隔
     */
    public static void DrawDotLine_Horz(int x1, int xEnd, int y1, int dash, int space) {
        // space is the distance from one dash start to the next, not the gap. From x1 0 to 20 with
        // dash 3 and space 5, segments 0-3, 5-8, 10-13 and 15-18 are drawn. space must be positive
        // or the loop never ends.
        while (x1 < xEnd) {
            DRAWLINE(x1, y1, x1 + dash, y1);
            x1 += space;
        }
    }

    /**
     * 破線を描く（垂直線）
     *
     * @param x     x座標
     * @param y1    始点y座標
     * @param y2    終点y座標
     * @param dash  実線の長さ
     * @param space 空白の長さ
     */
    public static void DrawDotLine_Virt(int x, int y1, int y2, int dash, int space) {
        // Drawn pixel by pixel with a period of dash + space: dash 2 and space 3 draw offsets 0
        // and 1, skip 2 to 4, and repeat. A zero period throws ArithmeticException, and y2 not
        // greater than y1 draws nothing.
        int len = y2 - y1;
        for (int i = 0; i < len; i++) {
            if (i % (dash + space) < dash) {
                PUTPIXEL(x, y1 + i);
            }
        }
    }

    /**
     * 十字線を描く
     *
     * @param x    中心座標x座標
     * @param y    中心座標y座標
     * @param size 大きさ
     */
    public static void DrawCrossLine(int x, int y, int size) {
        // Size 9 gives half 4 and lines from x-4 to x+4, nine pixels each. An even size such as 10
        // runs from x-5 to x+4, one pixel off centre.
        int size_div2 = size >> 1;
        int left = x - size_div2;
        int top = y - size_div2;
        DrawLine(left, y, left + size - 1, y);
        DrawLine(x, top, x, top + size - 1);
    }

    /**
     * 折れ線を描く
     *
     * @param pointList x,y を交互に並べた座標列
     * @param max       点の数
     * @param is_trail  最後の点と最初の点を結ぶか
     */
    public static void DrawPolyLine(int[] pointList, int max, boolean is_trail) {
        int i;
        // pointList holds x, y pairs, so it needs 2 * max entries; point i sits at index 2i.
        for (i = 1; i < max; i++) {
            int ch1 = (i - 1) << 1;
            int x1 = pointList[ch1];
            int y1 = pointList[ch1 + 1];
            int ch2 = (i) << 1;
            int x2 = pointList[ch2];
            int y2 = pointList[ch2 + 1];
            DrawLine(x1, y1, x2, y2);
        }
        // After the loop i equals max, so index 2(i-1) is the last point, which is joined back to
        // the first.
        if (is_trail) {
            int ch2 = (i - 1) << 1;
            int x1 = pointList[ch2];
            int y1 = pointList[ch2 + 1];
            DrawLine(x1, y1, pointList[0], pointList[1]);
        }
    }

    public static void DrawPolyLine_Ex(int[] pointList, int max, boolean is_trail) {
        int i;
        for (i = 1; i < max; i++) {
            int ch1 = (i - 1) << 1;
            int x1 = pointList[ch1];
            int y1 = pointList[ch1 + 1];
            int ch2 = (i) << 1;
            int x2 = pointList[ch2];
            int y2 = pointList[ch2 + 1];
            DrawLine_Ex(x1, y1, x2, y2);
        }
        if (is_trail) {
            int ch2 = (i - 1) << 1;
            int x1 = pointList[ch2];
            int y1 = pointList[ch2 + 1];
            DrawLine_Ex(x1, y1, pointList[0], pointList[1]);
        }
    }

    /**
     * size is a radius; the bounding square runs from cx - size to cx + size.
     */
    public static void DrawCircle(int cx, int cy, int size) {
        staticDrawRectF.left = cx - size;
        staticDrawRectF.top = cy - size;
        staticDrawRectF.right = cx + size;
        staticDrawRectF.bottom = cy + size;

        paint.setStyle(Paint.Style.STROKE);
        gg.drawArc(staticDrawRectF, 0, 360, true, paint);
    }

    /**
     * Despite the names, (cx, cy) is the top-left corner and w, h are full sizes.
     */
    public static void DrawEllipse(int cx, int cy, int w, int h) {
        staticDrawRectF.left = cx;
        staticDrawRectF.top = cy;
        staticDrawRectF.right = cx + w;
        staticDrawRectF.bottom = cy + h;
        paint.setStyle(Paint.Style.STROKE);
        gg.drawArc(staticDrawRectF, 0, 360, false, paint);
    }

    /**
     * angle is the start in degrees and clusion the sweep, as Canvas.drawArc takes them (0 at
     * three o'clock, positive clockwise). useCenter true adds the two radii to the outline.
     */
    public static void DrawArc(int cx, int cy, int size, int angle, int clusion) {
        staticDrawRectF.left = cx - size;
        staticDrawRectF.top = cy - size;
        staticDrawRectF.right = cx + size;
        staticDrawRectF.bottom = cy + size;
        paint.setStyle(Paint.Style.STROKE);
        gg.drawArc(staticDrawRectF, angle, clusion, true, paint);
    }

    /**
     * Filled pie slice of the same geometry.
     */
    public static void FillArc(int cx, int cy, int radius, int angleStart, int angleSweep) {
        staticDrawRectF.left = cx - radius;
        staticDrawRectF.top = cy - radius;
        staticDrawRectF.right = cx + radius;
        staticDrawRectF.bottom = cy + radius;
        paint.setStyle(Paint.Style.FILL);
        gg.drawArc(staticDrawRectF, angleStart, angleSweep, true, paint);
    }

    public static void DrawCircle_Ex(int cx, int cy, int size) {
        DrawCircle(cx, cy, size);
    }

    /**
     * Anchors on the full size, then draws from the anchored top-left corner.
     */
    public static void DrawEllipse_Ex(int cx, int cy, int size_x, int size_y, int align_x, int align_y) {
        MoveAnchor(cx, cy, size_x, size_y, align_x, align_y);

        DrawEllipse(cons.wrapInt_x, cons.wrapInt_y, size_x, size_y);
    }

    public static void DrawArc_Ex(int cx, int cy, int size, int angle, int clusion) {
        DrawArc(cx, cy, size, angle, clusion);
    }

    public static void CopyPixel(int x, int y) {
        gg.drawPoint(x, y, paint);
    }

    /**
     * Anchors, then outlines from the corner to the corner plus the size.
     */
    public static void DrawRect(int x, int y, int w, int h, int anchor_x, int anchor_y) {
        MoveAnchor(x, y, w, h, anchor_x, anchor_y);

        x = cons.wrapInt_x;
        y = cons.wrapInt_y;

        DRAWRECT(x, y, x + w, y + h);
    }

    /**
     * 矩形の塗りつぶし
     * @param x 左上のX座標
     * @param y 左上のY座標
     * @param width 長方形の幅
     * @param height 長方形の高さ
     * @param anchor アンカー
     * @param rotate 回転
     */
    public static void FillRect(int x, int y, int width, int height, int anchor, int rotate){
        // The last two parameters go straight to MoveAnchor as the horizontal and vertical
        // anchors.
        Graph.MoveAnchor(x, y, width, height, anchor, rotate);
        int wrapInt_x = cons.wrapInt_x;
        int wrapInt_y = cons.wrapInt_y;
        FILLRECT(
            wrapInt_x
           ,wrapInt_y
           ,width + wrapInt_x
           ,height + wrapInt_y
        );
    }
    public static void DrawFillRect(
        int x, int y
        ,int width, int height
        ,int anchor, int rotate
        ,long fillColor, long foreColor
    ){
        // Fill first, then outline, so the outline is drawn over the fill's edge; both colours are
        // ARGB longs.
        Graph.MoveAnchor(
            x, y
           ,width, height
           ,anchor, rotate
        );
        int wrapInt_x = cons.wrapInt_x;
        int wrapInt_y = cons.wrapInt_y;
        int x2 = width + wrapInt_x;
        int y2 = height + wrapInt_y;
        SetColor(fillColor);
        FILLRECT(
            wrapInt_x
           ,wrapInt_y
           ,x2
           ,y2
        );
        SetColor(foreColor);
        DRAWRECT(
            wrapInt_x
           ,wrapInt_y
           ,x2
           ,y2
        );
    }
    public static void DrawRoundRect(int x, int y, int width, int height, int anchor, int rotate, int arcSize){
        Graph.MoveAnchor(x, y, width, height, anchor, rotate);
        int wrapInt_x = cons.wrapInt_x;
        int wrapInt_y = cons.wrapInt_y;
        DRAWRECT_ROUND(
            wrapInt_x
           ,wrapInt_y
           ,width + wrapInt_x
           ,height + wrapInt_y
           ,arcSize
           ,arcSize
        );
    }
    public static void FillRoundRect(int x, int y, int width, int height, int anchor, int rotate, int arcSize){
        Graph.MoveAnchor(x, y, width, height, anchor, rotate);
        int wrapInt_x = cons.wrapInt_x;
        int wrapInt_y = cons.wrapInt_y;
        FILLRECT_ROUND(
            wrapInt_x
           ,wrapInt_y
           ,width + wrapInt_x
           ,height + wrapInt_y
           ,arcSize 
           ,arcSize 
        );
    }
    public static void DrawFillRoundRect(
        int x, int y
        ,int width, int height
        ,int anchor, int rotate, int arcSize
        ,long fillColor, long foreColor
    ){
        // Each call anchors the same rectangle again; fill first, outline on top.
        SetColor(fillColor);
        FillRoundRect(x, y, width, height, anchor, rotate, arcSize);
        SetColor(foreColor);
        DrawRoundRect(x, y, width, height, anchor, rotate, arcSize);
    }
    
    
    /********************************************************
     *               拡張描画 ここから
     ********************************************************/
    public static void DrawRect_Ex(
        int x,int y
       ,int w, int h
       ,int anchor, int rotate, int arcSize
       ,int thic
       ,PixelOp op
    ){
        // Applies the op as a geometry filter or, for kind 0, as paint's colour before drawing.
        SetGeometryPixel(op);
        // arcSize 0 or less gives square corners.
        if(arcSize<=0){
            Graph.DrawRect(
                x, y
               ,w, h
               ,anchor
               ,rotate
            );
        }else{
            Graph.DrawRoundRect(
                x, y
               ,w, h
               ,anchor
               ,rotate
               ,arcSize
            );
        }
        // Resets the filter so the next draw is unaffected.
        Graph.UnsetImagePixel();
    }
    
    /**
     * Same pattern as DrawRect_Ex with a filled shape.
     */
    public static void FillRect_Ex(
        int x, int y
       ,int w, int h
       ,int anchor, int rotate
       ,int arcSize
       ,PixelOp op
    ){
        SetGeometryPixel(op);
        if(arcSize<=0){
            Graph.FillRect(
                x, y
               ,w, h
               ,anchor
               ,rotate
            );
        }else{
            Graph.FillRoundRect(
                x, y
               ,w, h
               ,anchor
               ,rotate
               ,arcSize
            );
        }
        Graph.UnsetImagePixel();
    }
    
    public static void DrawFillRect_Ex(int x,int y
        ,int w, int h
        ,int anchor, int rotate
        ,int arcSize
        ,int thic
        ,PixelOp pixelFill, PixelOp pixelDraw
    ){
        // Fill with its own op, then outline with the second op.
        Graph.FillRect_Ex(
            x,y,w,h
           ,anchor, rotate
           ,arcSize
           ,pixelFill
        );
        Graph.DrawRect_Ex(x,y,w,h,anchor,rotate,arcSize,thic,pixelDraw);
    }
    
    public static void DrawRect_Deform_Ex(
        int anchorX,int anchorY
       ,stVector3[] vPoint 
       ,PixelOp op
    ){
        // Projects the four vertices into the shared screenVert and joins them in the order
        // 0-1-2-3-0, so the points must go round the perimeter.
        SetGeometryPixel(op);
        
        ToScreenVertex(
            vPoint,screenVert
            ,4
            ,anchorX,anchorY
        );

        int 
            x1 = screenVert[0].x,
            x2 = screenVert[1].x,
            x3 = screenVert[2].x,
            x4 = screenVert[3].x,
            y1 = screenVert[0].y,
            y2 = screenVert[1].y,
            y3 = screenVert[2].y,
            y4 = screenVert[3].y
        ;
        
        DrawLine_Ex(x1,y1,x2,y2);
        DrawLine_Ex(x2,y2,x3,y3);
        DrawLine_Ex(x3,y3,x4,y4);
        DrawLine_Ex(x4,y4,x1,y1);
        Graph.UnsetImagePixel();
    }
    
    public static void FillRect_Deform_Ex(
        int anchorX,int anchorY
       ,stVector3[] vRectPoint 
       ,PixelOp op
    ){
        // Fills the quad as two triangles, 0-3-2 and 0-2-1, split along the 0-2 diagonal; a convex
        // quad listed round its perimeter is covered exactly.
        SetGeometryPixel(op);
        
        ToScreenVertex(
            vRectPoint,screenVert
            ,4
            ,anchorX,anchorY
        );
        CalcTriangle(
            screenVert[0]
           ,screenVert[3]
           ,screenVert[2]
        );
        CalcTriangle(
            screenVert[0]
           ,screenVert[2]
           ,screenVert[1]
        );
        Graph.UnsetImagePixel();
    }
    
    public static void DrawFillRect_Deform_Ex(
        int anchorX, int anchorY
       ,stVector3[] vPoint
       ,PixelOp pixelFill, PixelOp pixelDraw
    ){
        Graph.FillRect_Deform_Ex(
            anchorX,anchorY
           ,vPoint
           ,pixelFill
        );
        // The vertices are projected a second time for the outline.
        Graph.DrawRect_Deform_Ex(anchorX, anchorY, vPoint,pixelDraw);
    }
    
    public static void DrawRect_Rotate_Ex(
        int anchorX,int anchorY
       ,stScreenVertex[] vPoint 
       ,PixelOp op
    ){
        // The anchor is added into the caller's array in place, so the vertices stay shifted after
        // the call.
        SetGeometryPixel(op);
        for(int ii=0; ii < 4; ii++){
            vPoint[ii].x += anchorX;
            vPoint[ii].y += anchorY;
        }
        
        int 
            x1 = vPoint[0].x,
            x2 = vPoint[1].x,
            x3 = vPoint[2].x,
            x4 = vPoint[3].x,
            y1 = vPoint[0].y,
            y2 = vPoint[1].y,
            y3 = vPoint[2].y,
            y4 = vPoint[3].y
        ;
        
        DrawLine_Ex(x1,y1,x2,y2);
        DrawLine_Ex(x2,y2,x3,y3);
        DrawLine_Ex(x3,y3,x4,y4);
        DrawLine_Ex(x4,y4,x1,y1);
        Graph.UnsetImagePixel();
    }
    
    public static void FillRect_Rotate_Ex(
        int anchorX,int anchorY
       ,stScreenVertex[] vRectPoint 
       ,PixelOp op
    ){
        // Shifts the caller's vertices in place like DrawRect_Rotate_Ex, then fills triangles
        // 0-3-2 and 0-2-1.
        SetGeometryPixel(op);
        for(int ii=0; ii < 4; ii++){
            vRectPoint[ii].x += anchorX;
            vRectPoint[ii].y += anchorY;
        }
        
        CalcTriangle(
            vRectPoint[0]
           ,vRectPoint[3]
           ,vRectPoint[2]
        );
        CalcTriangle(
            vRectPoint[0]
           ,vRectPoint[2]
           ,vRectPoint[1]
        );
        Graph.UnsetImagePixel();
    }
    
    public static void DrawFillRect_Rotate_Ex(
        int anchorX,int anchorY
       ,stScreenVertex[] vPoint
       ,PixelOp prFill, PixelOp prDraw
    ){
        Graph.FillRect_Rotate_Ex(
            anchorX, anchorY
           ,vPoint
           ,prFill
        );
        // The fill has already moved vPoint by the anchor, so the outline is drawn with a zero
        // offset.
        Graph.DrawRect_Rotate_Ex(0, 0, vPoint,prDraw);
    }
    
    public static void DrawFillPoly_Deform(
        int anchorX,int anchorY
       ,stVector3[] vPoint
       ,final int iNumVertex
       ,PixelOp op
       ,PixelOp opDraw
    ){
        FillPoly_Deform(anchorX, anchorY, vPoint
            ,iNumVertex,op);
        DrawPoly_Deform(anchorX, anchorY, vPoint
            ,iNumVertex,opDraw);
    }
    public static void DrawPoly_Deform(
        int anchorX,int anchorY
       ,stVector3[] vPoint
       ,final int iNumVertex
       ,PixelOp op){
        // Fixed buffers of 10 limit the polygon to 2 to 9 vertices; other counts return without
        // drawing.
        int[] xPoint = new int[10];
        int[] yPoint = new int[10];
        if(iNumVertex < 2 || iNumVertex >= 10){
            return;
        }
        
        SetGeometryPixel(op);
        
        // Fresh vertices are allocated per call because screenVert has only four entries.
        stScreenVertex[] polyVert = new stScreenVertex[iNumVertex];
        for(int ii=0; ii < iNumVertex; ii++){
            polyVert[ii] = new stScreenVertex();
        }
        ToScreenVertex(
            vPoint,polyVert
            ,iNumVertex
            ,anchorX,anchorY
        );
        for(int ii=0; ii < (int)iNumVertex; ii++){
            xPoint[ii] = polyVert[ii].x;
            yPoint[ii] = polyVert[ii].y;
        }
        
        for(int ii=1; ii < (int)iNumVertex; ii++){
            DrawLine(
                xPoint[ii-1], yPoint[ii-1]
                ,xPoint[ii], yPoint[ii]
            );
        }
        // Closing edge from the first vertex to the last.
        DrawLine(xPoint[0], yPoint[0],
            xPoint[(int)iNumVertex-1], 
            yPoint[(int)iNumVertex-1]
        );
        Graph.UnsetImagePixel();
    }
    public static void FillPoly_Deform(
        int anchorX,int anchorY
        ,stVector3[] vPoint
        ,final int iNumVertex
        ,PixelOp op
    ){
        // Only triangles and quads can be filled; other counts return silently.
        if(iNumVertex!=3 && iNumVertex!=4){
            return;
        }
        
        SetGeometryPixel(op);
        
        ToScreenVertex(
            vPoint
            ,screenVert
            ,iNumVertex
            ,anchorX,anchorY
        );

        int xRangeLeft = 100000;
        int yRangeTop = 100000;
        int xRangeRight = -100000;
        int yRangeBottom = -100000;
        for(int ii=0; ii < 4; ii++){
            if(screenVert[ii].x < xRangeLeft){
                xRangeLeft = screenVert[ii].x;
            }
            if(screenVert[ii].y < yRangeTop){
                yRangeTop = screenVert[ii].y;
            }
            if(screenVert[ii].x > xRangeRight){
                xRangeRight = screenVert[ii].x;
            }
            if(screenVert[ii].y > yRangeBottom){
                yRangeBottom = screenVert[ii].y;
            }
        }
        
        // A quad is split along diagonal 0-2 as in FillRect_Deform_Ex; a triangle is drawn as
        // 0-2-1.
        if(iNumVertex==4){
            CalcTriangle( 
                screenVert[0],
                screenVert[3],
                screenVert[2]
            );
            CalcTriangle( 
                screenVert[0],
                screenVert[2],
                screenVert[1]
            );
        }else if(iNumVertex==3){
            CalcTriangle(
                screenVert[0],
                screenVert[2],
                screenVert[1]
            );
        }
        Graph.UnsetImagePixel();
    }

    public static void DrawPoly_Rotate(
        int anchorX,int anchorY
       ,stScreenVertex[] vPoint
       ,final int iNumVertex
       ,int tPivotX,int tPivotY
       ,final int angle
       ,PixelOp op){
        // ClbMath.RotateVertex is handed vPoint and the pivot, and the anchor is then added into
        // vPoint in place, so the caller's array holds the moved points afterwards.
        ClbMath.RotateVertex(vPoint,iNumVertex,tPivotX,tPivotY,angle);
        int ii;
        for(ii=0; ii< iNumVertex; ii++){
            vPoint[ii].x += anchorX;
            vPoint[ii].y += anchorY; 
        }
        DrawPoly(vPoint, iNumVertex, op);
        return;
    }
    public static void FillPoly_Rotate(
        int anchorX,int anchorY
       ,stScreenVertex[] vPoint, int iNumVertex
       ,int tPivotX,int tPivotY
       ,final int angle
       ,PixelOp op){
        
        ClbMath.RotateVertex(vPoint,iNumVertex,tPivotX,tPivotY,angle);
        int ii;
        for(ii=0; ii< iNumVertex; ii++){
            vPoint[ii].x += anchorX;
            vPoint[ii].y += anchorY; 
        }
        FillPoly(vPoint, iNumVertex, op);
    }
    public static void DrawFillPoly_Rotate(
        int anchorX,int anchorY
       ,stScreenVertex[] vPoint, int iNumVertex
       ,int tPivotX,int tPivotY
       ,final int angle
       ,PixelOp prFill
       ,PixelOp prDraw
    ){
        // The fill transforms vPoint in place, so the outline reuses those points without rotating
        // them again.
        FillPoly_Rotate(
            anchorX,anchorY
           ,vPoint, iNumVertex
           ,tPivotX,tPivotY
           ,angle
           ,prFill);
        DrawPoly(vPoint, iNumVertex, prDraw);
    }
    public static void DrawPoly(
        stScreenVertex[] vPoint, int iNumVertex
        ,PixelOp op){
        int[] xPoint = new int[10];
        int[] yPoint = new int[10];
        // Same 2-to-9 vertex limit as DrawPoly_Deform.
        if(iNumVertex < 2 || iNumVertex >= 10){
            return;
        }
        SetGeometryPixel(op);
        for(int ii=0; ii < (int)iNumVertex; ii++){
            xPoint[ii] = vPoint[ii].x;
            yPoint[ii] = vPoint[ii].y;
        }
        
        for(int ii=1; ii < (int)iNumVertex; ii++)
        {
            DrawLine(
                xPoint[ii-1], yPoint[ii-1]
                ,xPoint[ii], yPoint[ii]
            );
        }
        DrawLine(
            xPoint[0], yPoint[0]
           ,xPoint[(int)iNumVertex-1], yPoint[(int)iNumVertex-1]
        );
        Graph.UnsetImagePixel();
    }
    public static void FillPoly(
        stScreenVertex[] vPoint, int iNumVertex
        ,PixelOp op){
        // Only 3 or 4 vertices; the triangle split matches FillPoly_Deform.
        if(iNumVertex!=3 && iNumVertex!=4){
            return;
        }
        SetGeometryPixel(op);

        int xRangeLeft = 100000;
        int yRangeTop = 100000;
        int xRangeRight = -100000;
        int yRangeBottom = -100000;
        for(int ii=0; ii < iNumVertex; ii++){
            if(vPoint[ii].x < xRangeLeft){
                xRangeLeft = vPoint[ii].x;
            }
            if(vPoint[ii].y < yRangeTop){
                yRangeTop = vPoint[ii].y;
            }
            if(vPoint[ii].x > xRangeRight){
                xRangeRight = vPoint[ii].x;
            }
            if(vPoint[ii].y > yRangeBottom){
                yRangeBottom = vPoint[ii].y;
            }
        }
        
        if(iNumVertex==4){
            CalcTriangle(
                vPoint[0], vPoint[3], vPoint[2]
            );
            CalcTriangle(
                vPoint[0], vPoint[2], vPoint[1]
            );
        }else if(iNumVertex==3){
            CalcTriangle( 
                vPoint[0], vPoint[2], vPoint[1]
            );
        }
        Graph.UnsetImagePixel();
    }
    public static void DrawFillPoly(
        stScreenVertex[] vPoint, int iNumVertex
        ,PixelOp prFill, PixelOp prDraw
    ){
        // Fill first, then outline, each with its own op.
        FillPoly(
           vPoint, iNumVertex
           ,prFill
        );
        DrawPoly(vPoint, iNumVertex, prDraw);
    }
    /********************************************************
     *            拡張描画　ここまで
     ********************************************************/
    
    
    /******************************************************
     *                  数値描画
     ******************************************************/
    public static int GetNumberWidth(myImage IMG,int val,int div,boolean isFlait){
        // ImgDataPack parts are four ints each (x, y, width, height), so digit d's width is
        // partData[d * 4 + 2]. The do-while counts at least one digit, so 0 has the width of the 0
        // part. Example -305 with div 2 and a sign: the widths of 5, 0 and 3 plus 2 each, then
        // partData[46] plus 2.
        int w = 0;
        int val2=cons.ABS(val);
        ImgDataPack pack=(ImgDataPack)IMG;
        do{ 
            w += pack.partData[val2 % 10*4+2];
            if(div!=0)w+=div;
            val2/=10;
        }while(val2>0);
        if(isFlait && val!=0){
            // Index 46 is the width of part 11 (11 * 4 + 2), the plus-sign part, used for either
            // sign; zero gets no sign.
            w += pack.partData[46];
            if(div!=0)w+=div;
        }
        return w;
    }
    /**
     * 数値画像の合計幅を返す
     * @param IMG 数字画像
     * @param val 対象の（長）整数値
     * @param div 画像同士の間隔
     * @param isFlait 符号の幅を含めるか
     * @return 幅
     */
    public static int GetNumberWidth(myImage IMG,long val,int div,boolean isFlait){
        // Long version of the same count.
        int w = 0;
        long val2=cons.ABS(val);
        ImgDataPack pack=(ImgDataPack)IMG;
        do{
            w += pack.partData[(int)(val2 % 10)*4+2];
            if(div!=0)w+=div;
            val2/=10;
        }while(val2>0);
        if(isFlait && val!=0){
            w += pack.partData[46];
            if(div!=0)w+=div;
        }
        return w;
    }
    
    public static int GetNumberWidthSplit(myImage IMG,int val
        ,int div,boolean isFlait,int SPLIT){
        int w = 0;

        // A null image gives a width of 0.
        if(IMG == null){
            return 0;
        }
        // Digits are read from the ones place, and div is added after every digit, even when it is
        // 0.
        val=cons.ABS(val);
        int i=0;
        ImgDataPack pack=(ImgDataPack)IMG;
        do{ 
            w += pack.partData[val % 10*4+2]+div;
            i++;
            // 3桁ごとに区切り画像の幅を加える（最上位桁の後ろには付けない）
            if(i%3==0
            && val>=10){
                // After every third digit a separator image is added, but only when more digits
                // follow (val still 10 or more before dividing). 1234567 gets two separators, as
                // 1,234,567; 123456 gets one.
                w+=myImage.getWidth_Image(IMG,SPLIT)+div;
            }
            val/=10;
        }while(val>0);
        // Unlike GetNumberWidth, the sign width is added even for 0.
        if(isFlait){
            w += pack.partData[46];
            if(div!=0)w+=div;
        }
        return w;
    }
    public static int GetNumberWidthSplit(myImage IMG,long val
        ,int div,boolean isFlait,int SPLIT){
        int w = 0;

        if(IMG == null){
            return 0;
        }
        val=cons.ABS(val);
        int i=0;
        ImgDataPack pack=(ImgDataPack)IMG;
        do{
            w += pack.partData[(int)(val % 10)*4+2]+div;
            i++;
            // Same separator rule as the int version.
            if(i%3==0
            && val>=10){
                w+=myImage.getWidth_Image(IMG,SPLIT)+div;
            }
            val/=10;
        }while(val>0);
        if(isFlait){
            w += pack.partData[46];
            if(div!=0)w+=div;
        }
        return w;
    }
    
    public static void DrawNum(
            final myImage iSrc,
            int DstX,int DstY,
            final int CASH_NAME,
            int val,
            final int DstAnchor,
            final int SrcAnchor,
            final int div,boolean isFlait
    ){
        
        // A null image draws nothing.
        if(iSrc == null){
            return;
        }
        // The total width is computed as in GetNumberWidth so that the start position can be
        // derived.
        int w =0;
        int val2=cons.ABS(val);
        // Vertical alignment uses the height reported for index 0.
        int h = myImage.getHeight_Image(iSrc, 0);
        ImgDataPack pack=(ImgDataPack)iSrc;
        do{
            w += pack.partData[val2 % 10*4+2];
            if(div!=0)w+=div;
            val2/=10;
        }while(val2>0);
        if(isFlait && val!=0){
            w += pack.partData[46];
            if(div!=0)w+=div;
        }
        
        // 下の桁から左へ描くため、開始X座標を決める
        int tmpDstX=0;
        // Digits are drawn right to left, so tmpDstX starts at the right edge. DstAnchor 0 treats
        // DstX as the left edge (DstX + w), 1 as the centre, and anything else as the right edge.
        switch(DstAnchor){
            case 0:
                tmpDstX=DstX+w;
                break;
            case 1:
                tmpDstX=DstX+(w>>1);//⇔
                break;
            default:
                tmpDstX=DstX;
                break;
        }
        // SrcAnchor 2 puts DstY at the bottom, 1 at the middle, and other values at the top.
        switch(SrcAnchor){
            case 2:
                DstY-=(h);
                break;
            case 1:
                DstY-=(h>>1);
                break;
            default:
                break;
        }
        val2=cons.ABS(val);
        // Each digit is drawn with its right edge at tmpDstX (horizontal anchor 2, vertical 0) in
        // palette CASH_NAME, then tmpDstX steps left by its width. For 42 with digits 20 wide,
        // DstAnchor 0 and DstX 100, '2' covers 120-140 and '4' covers 100-120.
        do{
            int num=val2%10;
            DrawImage(iSrc,tmpDstX,DstY,num,CASH_NAME,
                    0, 2,
                    0, 0, null);
            tmpDstX-=pack.partData[num*4+2];
            if(div!=0)tmpDstX-=div;
            val2/=10;
        }while(val2!=0);
        // The sign goes left of the digits: part 11 for positive values, part 12 for negative
        // ones.
        if(isFlait && val!=0){
            if(val>=0){
                DrawImage(iSrc,tmpDstX,DstY,11,CASH_NAME,
                        0,2,
                        0,0,null);//プラス記号
            }else{
                DrawImage(iSrc,tmpDstX,DstY,12,CASH_NAME,
                        0,2,
                        0,0,null);//マイナス記号
            }
        }
    }
    
    public static void DrawNum(
            final myImage iSrc,
            int DstX,int DstY,
            final int CASH_NAME,
            long val,
            final int DstAnchor,
            final int SrcAnchor,
            final int div,boolean isFlait
    ){
        
        // Long version of DrawNum with the same layout rules.
        if(iSrc == null){
            return;
        }
        int w =0;
        long val2=cons.ABS(val);
        int h = myImage.getHeight_Image(iSrc, 0);
        ImgDataPack pack=(ImgDataPack)iSrc;
        do{
            w += pack.partData[(int)(val2 % 10)*4+2];
            if(div!=0)w+=div;
            val2/=10;
        }while(val2>0);
        if(isFlait && val!=0){
            w += pack.partData[46];
            if(div!=0)w+=div;
        }
        
        // 下の桁から左へ描くため、開始X座標を決める
        int tmpDstX=0;
        switch(DstAnchor){
            case 0:
                tmpDstX=DstX+w;
                break;
            case 1:
                tmpDstX=DstX+(w>>1);//⇔
                break;
            default:
                tmpDstX=DstX;
                break;
        }
        switch(SrcAnchor){
            case 2:
                DstY-=(h);
                break;
            case 1:
                DstY-=(h>>1);
                break;
            default:
                break;
        }
        val2=cons.ABS(val);
        do{
            long num=val2%10;
            DrawImage(iSrc,tmpDstX,DstY,(int)num,CASH_NAME,
                    0,2,
                    0,0,null);
            tmpDstX-=pack.partData[(int)(num*4 + 2)];
            if(div!=0)tmpDstX-=div;
            val2/=10;
        }while(val2!=0);
        if(isFlait && val!=0){
            if(val>=0){
                DrawImage(iSrc,tmpDstX,DstY,11,CASH_NAME,
                        0,2,
                        0,0,null);//プラス記号
            }else{
                DrawImage(iSrc,tmpDstX,DstY,12,CASH_NAME,
                        0,2,
                        0,0,null);//マイナス記号
            }
        }
    }
	// Number drawing and image drawing entry points: they pick the path by image kind, apply the pixel
	// operation and draw whole images, parts, scaled or rotated images.

	public static void DrawNum_Ex(myImage img, int x, int y, int pal, int val, int orientation, int offset, int sx, int sy,int space, boolean drawPlus, int pack, PixelOp pixelFlg)
	{
		// Same layout as DrawNum. sx and sy are percentages that scale widths, spacing and height,
		// and the pixel op is applied to every part.
		if(img==null)	{	return;	}

		int val_tmp = cons.ABS(val);
		// An op that would draw nothing, such as alpha 0 in a translucent mode, stops the whole
		// number.
		if(!SetPixelFlg(pixelFlg)) return;
		int w = 0;
		int img_height = myImage.getHeight_Image(img, 0);

		// Scaled path. Each width is scaled with integer division, so 30 at 150% is 45, and
		// rounding losses add up digit by digit.
		if(sx!=100 || sy!=100)
		{
			img_height = (img_height * sy / 100);
			do {
				ImgDataPack img_p = (ImgDataPack) img;
				w += ((img_p.partData[(((val_tmp % 10) << 2) + 2)] * sx) / 100);
				val_tmp /= 10;
				if(space!=0)
				{	w += (space * sx) / 100;	}
				
			} while (val_tmp > 0);

			if (drawPlus && (val != 0)) {
				//プラス描画
				w += (((ImgDataPack) img).partData[46] * sx) / 100;
				if(space!=0)
				{	w += (space * sx) / 100;	}
			}
			
			// orientation 0 puts the left edge at x, 1 the centre, and other values the right
			// edge. offset 2 and 1 lift y by the scaled height or half of it.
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
				// Each digit is scaled around its right edge (horizontal anchor 2), so stepping x
				// left by the scaled width keeps the digits abutting.
				DrawImageScale(img, x, y, num, pal, 0, sx, sy, 2, 0, 0, 0, pixelFlg);

				x -= (((ImgDataPack) img).partData[(((num) << 2) + 2)] * sx) / 100;
				if(space!=0)
				{	x -= (space * sx) / 100;	}

				val_tmp /= 10;
			} while (val_tmp != 0);

			// The plus sign is drawn only for positive values; zero gets no sign.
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
			// Unscaled path with the same layout.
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

				// Right-anchored digit in palette pal, drawn through the normal image path.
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
	 * Dispatches on the image kind. Kinds 1 and 3 are palette images rasterised into backBuffer
	 * under SetPixelFlg; 0 and 2 are bitmaps drawn on gg under SetImagePixel; other kinds draw
	 * nothing. By position, flip_buf is the alpha-channel index for palette images, offset and
	 * pack are the horizontal and vertical anchors, and alpha is the flip or rotate mode.
	 */
	public static void DrawImage(myImage img, int x, int y, int px, int pal, int flip_buf, int offset, int pack, int alpha, PixelOp pixelFlg) {

		if(img==null)	{	return;	}

		// Records the kind of the last image drawn.
		drawImageKind = img.img_kind;


		switch (img.img_kind) {
		// 1: RowData, 3: RowDataPack
		case 1:

		case 3:
			    // Stops when the pixel op would draw nothing.
			    if(!SetPixelFlg(pixelFlg)) return;

				// 255 means the default palette 0.
				if (pal == 255) {
					pal = 0;
				}

				// A pack chooses its RowData by part px and its palette by pal.
				if (img.img_kind != 1) {
					RowDataPack rd_p = (RowDataPack) img;
					staticRowData = rd_p.rowData_array_mid2[px];
					staticPalCvt = rd_p.palCvt_mid2[pal];
					
				}
				else {
					// A single RowData has only its own palette list, indexed by pal.
					staticRowData = (RowData)img;
					staticPalCvt = staticRowData.palCvt_mid2[pal];
				}
				
				//ライン単位で画像を展開
				DrawRowData_nonScale(staticRowData, x, y, staticRowData.width, staticRowData.height, 0, 0, pal,flip_buf, offset,pack, alpha);
				
			return;



		// 0: ImgData, 2: ImgDataPack
		case 0:
		
		case 2: 
			   
				// Applies the op as a colour filter for the bitmap draw.
				SetImagePixel(pixelFlg);
	
				// 255 or a negative pal falls back to bitmap 0; pal selects which bitmap in imgs
				// is used.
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
					// Mode 0 draws anchored with no transform; any other mode goes through
					// DrawImage_nonScale to flip or rotate.
					if (alpha == 0) {
						DRAWIMAGE(staticImgData.imgs[pal],x, y, offset,pack);
					}
					else {
						// Whole bitmap through the flip and rotate helper, with offset and pack as
						// pivots.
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
					// Part px occupies partData[px*4] to partData[px*4+3] as source x, y, width
					// and height; a px whose first entry lies past the end draws nothing.
					if (staticImgPackData.partData.length <= (px << 2)) {
						return;
					}
					if (alpha == 0) {
	
						// Cuts part px from the sheet: width and height from entries 2 and 3,
						// source origin from entries 0 and 1.
						DRAWIMAGE(staticImgPackData.imgs[pal], x, y,
							staticImgPackData.partData[(px << 2) + 2],
							staticImgPackData.partData[(px << 2) + 3],
							staticImgPackData.partData[(px << 2)],
							staticImgPackData.partData[(px << 2) + 1], offset,pack);
	
					}
					else {
						// Part px through the flip and rotate helper.
						DrawImage_nonScale(staticImgPackData.imgs[pal],x, y, staticImgPackData.partData[(px << 2) + 2],
								staticImgPackData.partData[(px << 2) + 3],
								staticImgPackData.partData[(px << 2)],
								staticImgPackData.partData[(px << 2) + 1], offset,pack,alpha);
					}
	
				}
				// Clears the filter so it does not carry into the next draw.
				UnsetImagePixel();
			return;
		}

	}

	/**
	 * Draws a w x h window starting at offset_x, offset_y inside the image, or inside part px for
	 * packed bitmaps; the other parameters play the same roles as in DrawImage.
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
				// For a RowDataPack the offsets are relative to the chosen part's own data.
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
						// Window cut from the whole bitmap.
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
						// The window offsets are added to the part's origin in the sheet.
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

		// Fits the image into range_w x range_h by deriving percentage scales.
		if(img==null)	{	return;	}
		int w,h;
		// The size is looked up with pal as the index.
		w = myImage.getWidth_Image(img, pal);
		h = myImage.getHeight_Image(img, pal);
		int sx, sy;
		// Integer percentages: a width of 200 into a range of 150 gives 75. A zero width throws
		// ArithmeticException.
		sx = 100*range_w/w;
		sy = 100*range_h/h;
	
		// 拡大縮小不要
		if(sx==100 && sy==100){
			// Exactly 100% both ways reuses the unscaled path.
			DrawImage(img, x, y, px, pal, flip_buf,offset, pack, alpha, pixelFlg);
			return;
		}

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



		// Every kind other than 1 and 3 takes the bitmap branch; any kind other than 0 is treated
		// as an ImgDataPack.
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
						// Whole bitmap scaled, with offset and pack as pivots and alpha as the
						// mode.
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
					
					// Part px scaled; entries 2 and 3 give its size, entries 0 and 1 its place in
					// the sheet.
					DrawImage_Scale(staticImgPackData.imgs[pal],x, y, staticImgPackData.partData[(px<<2)+2], staticImgPackData.partData[(px<<2)+3], staticImgPackData.partData[(px<<2)], staticImgPackData.partData[(px<<2)+1],sx, sy,offset,pack, alpha);
				}

			UnsetImagePixel();
		return;
		}
	}
	
	/**
	 * sx and sy are percentages; dispatch and parameter roles match DrawImageScaleRange.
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
	 * Scaled window draw: offset_x and offset_y pick the window within the image or part, and sx
	 * and sy scale it in percent.
	 */
	public static void DrawImageScalePart(myImage img, int x, int y, int w, int h, int offset_x, int offset_y,int px, int pal,
										  int flip_buf, int sx, int sy, int offset, int pack, int alpha,
										  int aaBilinear, PixelOp pixelFlg) {

		if(img==null)	{	return;	}

		// 拡大縮小不要
		if(sx==100 && sy==100){
			// 100% both ways falls back to DrawImagePart.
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

					// The window origin in the sheet is the part origin plus the offsets.
					DrawImage_Scale(staticImgPackData.imgs[pal],x, y, w, h, offset_x + staticImgPackData.partData[(px<<2)], offset_y + staticImgPackData.partData[(px<<2)+1],sx, sy,offset,pack, alpha);
				}

			UnsetImagePixel();
			return;
		}
	}
	
	/**
	 * rot is in degrees, and 0 falls back to DrawImage. For palette images offset and pack become
	 * the pivot anchors and alpha the flip mode handed to DrawRotateImage.
	 */
	public static void DrawImageRotate(myImage img, int x, int y, int px, int pal,int flip_buf,int offset, int pack, int rot, int alpha, int aaBilinear, PixelOp pixelFlg) {


		if(img==null)	{	return;	}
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
							// Whole bitmap rotated about the anchored point.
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
					
					// Part px rotated, its sheet origin taken from entries 0 and 1.
					DrawImagePart_Rotate(staticImgPackData.imgs[pal],x, y, staticImgPackData.partData[(px<<2)+2], staticImgPackData.partData[(px<<2)+3], staticImgPackData.partData[(px<<2)], staticImgPackData.partData[(px<<2)+1],offset, pack,rot, alpha);
				}

				UnsetImagePixel();
		return;
		}
	}
	//----------------------------------------------
	// 基本描画処理
	//----------------------------------------------

	//----------------------------------------------
	// イメージパーツの描画（角度指定）
	//----------------------------------------------
	public static void DrawImageRotatePart(myImage image,
		int x, int y, int IM_WIDTH, int IM_HEIGHT,
		int srcX, int srcY, int partNo, int palNo, int alphaNo,
		int PIV_X, int PIV_Y, int ang, int DRAWMODE, int opt, PixelOp op)
	{
		// Rotated window draw; ang 0 reuses DrawImagePart with the same argument roles.
		if(image == null) return;

		// 角度0なら通常のパーツ描画
		if(ang == 0){
			DrawImagePart(image, x, y, IM_WIDTH, IM_HEIGHT, srcX, srcY, partNo, palNo, alphaNo,
					PIV_X, PIV_Y, DRAWMODE, op);
			return;
		}

		if( (image.img_kind != 1) && (image.img_kind != 3) ){
			SetImagePixel(op);
			int imgNo = 0;
			// The bitmap index comes from palNo, with 255 or a negative value meaning 0.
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
				// partOfs must lie inside partData; srcX and srcY are added to the part's origin.
				if(staticImgPackData.partData.length <= partOfs) return;
				DrawImagePart_Rotate(staticImgPackData.imgs[imgNo], x, y, IM_WIDTH, IM_HEIGHT,
						srcX + staticImgPackData.partData[partOfs],
						srcY + staticImgPackData.partData[partOfs + 1],
						PIV_X, PIV_Y, ang, DRAWMODE);
			}
			UnsetImagePixel();
			return;
		}

		// RAW系イメージ
		if(!SetPixelFlg(op)) return;
		// Palette images: 255 means palette 0, and partNo selects the RowData of a pack.
		if(palNo == 255) palNo = 0;

		if(image.img_kind == 1){
			staticRowData = (RowData)image;
			staticPalCvt  = staticRowData.palCvt_mid2[palNo];
		}else{
			RowDataPack pack = (RowDataPack)image;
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
			// 100% both ways: rotation only, with the same argument roles.
			DrawImageRotate(image, x, y, partNo, palNo, alphaNo, PIV_X, PIV_Y, ang, DRAWMODE, opt, op);
			return;
		}
		// The null check comes after the 100% test because DrawImageRotate checks for null itself.
		if(image == null) return;

		if( (image.img_kind != 1) && (image.img_kind != 3) ){
			SetImagePixel(op);
			int imgNo = 0;
			if(palNo != 255 && palNo >= 0) imgNo = palNo;

			if(image.img_kind == 0){
				staticImgData = (ImgData)image;
				if(staticImgData.imgs == null || staticImgData.imgs.length <= imgNo) return;
				if(staticImgData.imgs[imgNo] == null) return;
				// Whole bitmap rotated and zoomed; DrawImagePart_RotateZoom takes the source
				// origin in its srcW and srcH parameters.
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
				// Part size from entries 2 and 3, origin from entries 0 and 1.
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
		// Palette image: the zoom percentages, pivot anchors, angle and flip mode go to the
		// software rotate-zoom path.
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
			// Rotated and zoomed window; 100% falls back to DrawImageRotatePart.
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
				// Selects the palette-texel writer in DrawHLineTM for this quad.
				bRowImage = true;
			// Stops when the op would draw nothing.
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

			// i1 is both the palette index and, for packs, the part index; 255 means 0.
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
				// Texture globals read by DrawHLineTM: the size, palette and index data of the
				// chosen image.
				tmHeight = staticRowData.height;
				tmRowPalette	 = staticPalCvt.data_memid;
				tmRowPixels      = staticRowData.data_mid;
				tmRowAlphaCh = null;
		
				// alphaCh読み出し
				if( (staticRowData.alphaCount > 0) && (i3 < staticRowData.alphaCount)){
						// Uses alpha channel i3 when the image has a channel with that index.
						tmRowAlphaCh = staticRowData.alphaCh_mid2[i3];
				}

			// 半透明・全彩色モード
				 if(pixel_flag == 4){
					  // Add mode: tm_r, tm_g and tm_b become the amount added per channel, either
					  // alpha itself when there is no tint or the tint scaled by alpha. A tint of
					  // (200, 100, 0) at alpha 128 adds (100, 50, 0).
					  if(newColor == 0)	 {
						tm_b = tm_g = tm_r = alpha;
					  }else{
						tm_r =  (red   * alpha) >> 8;
						 tm_g=	(green * alpha) >> 8;
						 tm_b=	(blue  * alpha) >> 8;
					  }    
				 } else if(pixel_flag == 3){
					  // Subtract mode prepares the same amounts for SUB_RESULT.
					  if(newColor == 0){
						tm_b = tm_g = tm_r  = alpha;
					  }else{
				        
				        tm_r = (red   * alpha) >> 8;
				        tm_b = (blue  * alpha) >> 8;
				        tm_g = (green * alpha) >> 8;
			          }
				 }

			} else {
				// Bitmap path: DrawHLineTM copies texels through Canvas instead of writing to
				// backBuffer.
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
						// i1 selects the bitmap used as the texture.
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
					screenVert[i].x += x;
					screenVert[i].y += y;
		    }
			ClbMath.set_DefaultCoordinate(coord4);

			{
				     if(pixel_flag == 4){
						  if(newColor == 0){
							tm_b = tm_g = tm_r = alpha;
						  }else{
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
		gg.save();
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

			gg.drawBitmap(bitmap, staticDrawRect, staticDrawRect_2, paint);
			gg.restore();

		}


    static void DrawImagePart_RotateZoom(
            Bitmap bmp,int x,int y, int w, int h,
            int srcW, int srcH, int zoomX, int zoomY,
            int anchorX, int anchorY,
            int rotate,int flip
    ){
        // both axes are scaled by zoomX
        float f_zoomX = (float)zoomX/100.0f;
        float rx = 0,ry = 0;
        int degree = 0;

        switch (flip){
            case 0:
                degree = 0;
                rx = 1;
                ry = 1;
                break;
            case 1:
                degree = 0;
                rx = -1;
                ry = 1;
                break;
            case 2:
                degree = 0;
                rx = 1;
                ry = -1;
                break;
            case 3:
                degree = 90;
                rx = 1;
                ry = 1;
                break;
            case 4:
                degree = 0;
                rx = -1;
                ry = -1;
                break;
            case 5:
                degree = 270;
                rx = 1;
                ry = 1;
                break;
            case 6:
                degree = 0;
                rx= -1;
                ry = -1;
                break;
            default:
                degree = 0;
                rx = 1;
                ry = 1;
                break;
        }

        rx *= f_zoomX;
        ry *= f_zoomX;

        gg.save();
        gg.scale(rx,ry,x,y);
        gg.rotate(degree+rotate,x,y);

        if(anchorX!=0){
            if(anchorX==1){
                x = x-(w>>1);
            }
            else if(anchorX==2){
                x = x-w;
            }
            else{
                x = x-anchorX;
            }
        }

        if(anchorY!=0){
            if(anchorY==1){
                y = y-(h>>1);
            }
            else if(anchorY==2){
                y = y-h;
            }
            else{
                y = y-anchorY;
            }
        }

        staticDrawRect.left = srcW;
        staticDrawRect.top = srcH;
        staticDrawRect.right = srcW + w;
        staticDrawRect.bottom = srcH + h;
        staticDrawRect_2.left = x;
        staticDrawRect_2.top = y;
        staticDrawRect_2.right = x + w;
        staticDrawRect_2.bottom = y + h;

        gg.drawBitmap(bmp,staticDrawRect,staticDrawRect_2,paint);
        gg.restore();
    }

    static void DrawRowData_nonScale(
            RowData rd, int x, int y, int w, int h,
            int sx, int sy,
            int palId, int alphaId,
            int anchorX, int anchorY,
            int flip
    ){
        if(w<=0) return;

        if(flip==0){

            int nLineLen = rd.pitch>>1;
            final int[] data_memid = Graph.staticPalCvt.data_memid;
            final short realdata[] = rd.data_mid;
            short alphaData[]=null;
            if(rd.alphaCount>0 && alphaId>=0 && alphaId<rd.alphaCount ){
                alphaData = rd.alphaCh_mid2[alphaId];
            }

            MoveAnchor(x, y, w, h, anchorX, anchorY);

            int anchoredX = cons.wrapInt_x;
            int anchoredY = cons.wrapInt_y;
            if(!ClipCheck(anchoredX,anchoredY,w,h)){
                return;
            }

            int clipx = cons.wrapInt_x;
            int clipy= cons.wrapInt_y;
            int clipw= cons.wrapInt_2;
            int cliph= cons.wrapInt_3;
            sx += clipx-anchoredX;
            sy += clipy-anchoredY;

            int rowSY = 0;
            int rowSX = 0;
            int tmPos = 0;

            gg.save();
            rowSY = sy;
            for(int rx=0; rx<cliph; ++rx,++rowSY){
                tmPos = rowSY*nLineLen + sx;
                for(int ry=0; ry<clipw; ++ry,++tmPos){
                    rowSX = realdata[tmPos];
                    if(rowSX==255) {
                        continue;
                    }
                    gg.translate(clipx+ry,clipy+rx);
                    tm_r = (data_memid[rowSX]);
                    gg.drawRGB(
                            (tm_r>>16)&0xff,
                            (tm_r>>8)&0xff,
                            (tm_r)&0xff
                    );
                }
            }
            gg.restore();
        }
        else{
            DrawScaleImage(rd,x,y,w,h,sx,sy,0,palId,alphaId,100,100,anchorX,anchorY,flip,0);
            return;
        }
    }


    static void DrawScaleImage(
            RowData rd, int x, int y, int w, int h,
            int sx, int sy,int rot,
            int palId, int alphaId,
            int scax, int scay,
            int anchorX, int anchorY, int flip,int bZoomFilter
    ){
        if(scax==0 || scay==0) return;

        if(flip==1){
            scax = -scax;
            flip = 0;
        }
        else if(flip==2){
            scay = -scay;
            flip = 0;
        }
        else if(flip==6){
            scax = -scax;
            scay = -scay;
            flip = 0;
        }

        if(flip==0){
            int fixScaX,fixScaY;
            int finalX=0,finalY=0,finalW=0,finalH=0;

            fixScaX = (int) (65536 * 100) / scax;   // final inv zoomX
            fixScaY = (int) (65536 * 100) / scay;   // final inv zoomY

            finalW = w*scax/100;    // 실제 확대축소 되는 너비 , 높이
            finalH = h*scay/100;

            // finalX, finalY, finalW, finalH -> 화면상에 보일 범위 x,y,w,h

            MoveAnchor(x, y, (finalW>0 ? finalW : -finalW), (finalH>0 ? finalH : -finalH),anchorX, anchorY);
            finalX = cons.wrapInt_x;
            finalY = cons.wrapInt_y;

            if(finalW<0){
                if(anchorX==0) finalX += finalW;
                finalW = -finalW;
            }
            if(finalH<0){
                if(anchorY==0) finalY += finalH;
                finalH = -finalH;
            }
            if(!ClipCheck_Scale(finalX,finalY,finalW,finalH) ){
                return;
            }

            int clipX = cons.wrapInt_x;
            int clipY = cons.wrapInt_y;
            int clipW = cons.wrapInt_2;   //현재 보일 너비, 높이.
            int clipH = cons.wrapInt_3;   //

            // offset of the visible part inside the scaled image
            int ofsX = clipX - finalX + sx*scax/100;
            int ofsY = clipY - finalY + sy*scay/100;

            if(scax>0){
                if(scay>0)
                    CopyZoomImage(rd,clipX,clipY,0,clipH-ofsY,0,clipW-ofsX,
                            fixScaX,fixScaY,
                            ofsX*fixScaX,
                            ofsY*fixScaY,palId,alphaId,bZoomFilter);
                else
                    CopyZoomImage(rd,clipX,clipY,0,clipH-ofsY,0,clipW-ofsX,
                            fixScaX,fixScaY,
                            ofsX*fixScaX,
                            (finalH-ofsY-1)*-fixScaY,palId,alphaId,bZoomFilter);
            }
            else{
                if(scay>0)
                    CopyZoomImage(rd,clipX,clipY,0,clipH-ofsY,0,clipW-ofsX,
                            fixScaX,fixScaY,
                            (finalW-ofsX-1)*-fixScaX,
                            ofsY*fixScaY,palId,alphaId,bZoomFilter);
                else
                    CopyZoomImage(rd,clipX,clipY,0,clipH-ofsY,0,clipW-ofsX,
                            fixScaX,fixScaY,
                            (finalW-ofsX-1)*-fixScaX,
                            (finalH-ofsY-1)*-fixScaY,palId,alphaId,bZoomFilter);
            }
        }
        else{
            //rotImage 일 경우
            bRowImage = true;
            staticPalCvt = rd.palCvt_mid2[palId];
            tmWidth = rd.width;
            tmHeight = rd.height;
            tmRowPalette = staticPalCvt.data_memid;
            tmRowPixels = rd.data_mid;
            tmRowAlphaCh = null;
            if(rd.alphaCount>0 && alphaId<rd.alphaCount){
                tmRowAlphaCh = rd.alphaCh_mid2[alphaId];
            }
            DrawRectTexture(x,y,w,h,sx,sy,scax,scay,anchorX,anchorY,flip);
        }

    }


    static void CopyZoomImage(RowData sPtr,int dx, int dy, int sy,int ey,int sx,int ex,
                              int fixScaX,int fixScaY,
                              int fixX,int fixY,int palId,int alphaId,int bZoomFilter
    )
    {
        final short realdata[] = sPtr.data_mid;
        final int []argb_id = Graph.staticPalCvt.data_memid;
        short alphaData[] = null;
        final int pitchHalf1 = pitchHalf;
        final int nLineLen = sPtr.pitch>>1;
        if(sPtr.alphaCount>0 && alphaId<sPtr.alphaCount)
            alphaData = sPtr.alphaCh_mid2[alphaId];

        if(bZoomFilter>0 && pixel_flag==0){
            //zoomFilter
            // 색이있고,칼라그대로찍기면서 , 필터가 있을때.
            int originary,tm_mul,cx,cy,posx,matpos;
            int tmpY,otherx,tmPos;
            int invX,invY;
            int color_r1,color_g1,color_r2,color_b4;

            for(int i=sy;i<ey-1;++i){
                matpos = (dy + i)*pitchHalf1 + dx ;		// 현재행의 화면에서의 위치

                originary = UNFIX(fixY);
                tm_mul = fixY-FIX(originary); 	// originary 는 원실수부분 tm_mul 은 소수점부분.
                posx = fixX;

                for(int j = sx; j<ex-1; ++j){
                    cx = UNFIX(posx);
                    cy = posx - FIX(cx);
                    tmpY = originary*nLineLen + cx;
                    tmPos = realdata[tmpY];        // 좌상단
                    if(tmPos != 255)
                    {
                        color_r1 = argb_id[tmPos]; 	// 이게 좌상단 1

                        tmPos = realdata[tmpY+1];
                        if(tmPos != 255)		// 우상단
                            color_g1 = argb_id[tmPos];
                        else
                            color_g1 = 0;

                        otherx = (originary+1)*nLineLen + cx;
                        tmPos = realdata[otherx+1];
                        if(tmPos != 255)		// 우하단
                            color_r2 = argb_id[tmPos];
                        else
                            color_r2 = 0;

                        tmPos = realdata[otherx];
                        if(tmPos != 255)			//좌하단
                            color_b4 = argb_id[tmPos];
                        else
                            color_b4 = 0;

                        // bilinear weights of the four neighbours
                        invX = 65536 - cy;
                        invY = 65536 - tm_mul;
                        backBuffer[matpos+j] = CHANNEL_MULTY_DOWN(color_r1, FIXMULT(invX, invY))
                                + CHANNEL_MULTY_DOWN(color_g1, FIXMULT(cy, invY))
                                + CHANNEL_MULTY_DOWN(color_r2, FIXMULT(cy, tm_mul))
                                + CHANNEL_MULTY_DOWN(color_b4, FIXMULT(invX, tm_mul));

                    }
                    posx+=fixScaX;
                }
                fixY+=fixScaY;
            }

        }
        else
        {
            int i,j,matpos,nlen,matx,val,animArgb,color;

            switch(pixel_flag){
                case 0:
                    for(i=sy;i<ey;++i){
                        matpos = (dy + i)*pitchHalf1 + dx ;		// 현재행의 화면에서의 위치
                        nlen = UNFIX(fixY)*nLineLen;
                        matx = fixX;
                        for(j=sx;j<ex;++j)
                        {
                            val = UNFIX(matx) + nlen;
                            animArgb = realdata[val];
                            if(animArgb != 255)
                                backBuffer[matpos+j] = argb_id[animArgb];
                            matx+=fixScaX;
                        }
                        fixY+=fixScaY;
                    }
                    break;
                case 1:
                    if(newColor!=0 || alphaData!=null)
                    {
                        if(alphaData != null){
                            for(i=sy;i<ey;++i){
                                matpos = (dy + i)*pitchHalf1 + dx ;		// 현재행의 화면에서의 위치
                                nlen = UNFIX(fixY)*nLineLen;
                                matx = fixX;
                                for(j=sx;j<ex;++j){
                                    val = UNFIX(matx) + nlen;
                                    animArgb = realdata[val];
                                    if(animArgb != 255)
                                    {
                                        tmOrigColor = (alphaData[val]* alpha)>>8;
                                        if(tmOrigColor>0){
                                            backBuffer[matpos+j] =
                                                    ALPHA_CH_256_RESULT(argb_id[animArgb],backBuffer[matpos + j], tmOrigColor, ALPHA_MAX-tmOrigColor );
                                        }
                                    }

                                    matx+=fixScaX;
                                }
                                fixY+=fixScaY;
                            }
                        }
                        else{
                            for(i=sy;i<ey;++i){
                                matpos = (dy + i)*pitchHalf1 + dx ;		// 현재행의 화면에서의 위치
                                nlen = UNFIX(fixY)*nLineLen;
                                matx = fixX;
                                for(j=sx;j<ex;++j){
                                    val = UNFIX(matx) + nlen;
                                    animArgb = realdata[val];
                                    if(animArgb != 255)
                                    {
                                        color = 0;
                                        if(newColor!=0){
                                            color = ALPHA_AVERAGE(newColor, argb_id[animArgb]);
                                        }
                                        backBuffer[matpos+j] = ALPHA_RESULT(color, backBuffer[matpos+j]);
                                    }
                                    matx+=fixScaX;
                                }
                                fixY+=fixScaY;
                            }
                        }

                    }
                    else {
                        for(i=sy;i<ey;++i){
                            matpos = (dy + i)*pitchHalf1 + dx ;		// 현재행의 화면에서의 위치
                            nlen = UNFIX(fixY)*nLineLen;
                            matx = fixX;
                            for(j=sx;j<ex;++j){
                                val = UNFIX(matx) + nlen;
                                animArgb = realdata[val];
                                if(animArgb != 255)
                                {
                                    backBuffer[matpos+j] = ALPHA_RESULT(argb_id[animArgb], backBuffer[matpos+j]);
                                }
                                matx+=fixScaX;
                            }
                            fixY+=fixScaY;
                        }
                    }
                    break;
                case 2:	// light
                    if(alphaData != null){
                        for(i=sy;i<ey;++i){
                            matpos = (dy + i)*pitchHalf1 + dx ;		// 현재행의 화면에서의 위치
                            nlen = UNFIX(fixY)*nLineLen;
                            matx = fixX;
                            for(j=sx;j<ex;++j){
                                val = UNFIX(matx) + nlen;
                                animArgb = realdata[val];
                                if(animArgb != 255){
                                    tmOrigColor = ((alphaData[val]*alpha)>>8);
                                    if(tmOrigColor>0){
                                        backBuffer[matpos+j] =
                                                LIGHT_CH_256_RESULT(argb_id[animArgb], backBuffer[matpos+j], tmOrigColor);
                                    }
                                }
                                matx+=fixScaX;
                            }
                            fixY+=fixScaY;
                        }
                    }
                    else {
                        for(i=sy;i<ey;++i){
                            matpos = (dy + i)*pitchHalf1 + dx ;		// 현재행의 화면에서의 위치
                            nlen = UNFIX(fixY)*nLineLen;
                            matx = fixX;
                            for(j=sx;j<ex;++j){
                                val = UNFIX(matx) + nlen;
                                animArgb = realdata[val];
                                if(animArgb != 255)
                                {
                                    color = argb_id[animArgb];
                                    if(color!=0) {
                                        backBuffer[matpos+j] = LIGHT_RESULT(color, backBuffer[matpos+j]);
                                    }
                                }
                                matx+=fixScaX;
                            }
                            fixY+=fixScaY;
                        }
                    }

                    break;
                case 3:	// sub
                    if(newColor==0){
                        tm_r = alpha;
                        tm_g = alpha;
                        tm_b = alpha;
                    }
                    else {
                        tm_r = (red * alpha)>>8;
                        tm_g = (green * alpha)>>8;
                        tm_b = (blue * alpha)>>8;
                    }
                    for(i=sy;i<ey;++i){
                        matpos = (dy + i)*pitchHalf1 + dx ;		// 현재행의 화면에서의 위치
                        nlen = UNFIX(fixY)*nLineLen;
                        matx = fixX;
                        for(j=sx;j<ex;++j){
                            val = UNFIX(matx) + nlen;
                            animArgb = realdata[val];
                            if(animArgb != 255 ){
                                color = argb_id[animArgb];

                                backBuffer[matpos+j] = SUB_RESULT(color);

                            }
                            matx+=fixScaX;
                        }
                        fixY+=fixScaY;
                    }

                    break;
                case 4:// add
                    if(newColor==0){
                        tm_r = alpha;
                        tm_g = alpha;
                        tm_b = alpha;
                    }
                    else {
                        tm_r = (red * alpha)>>8;
                        tm_g = (green * alpha)>>8;
                        tm_b = (blue * alpha)>>8;
                    }
                    for(i=sy;i<ey;++i){
                        matpos = (dy + i)*pitchHalf1 + dx ;		// 현재행의 화면에서의 위치
                        nlen = UNFIX(fixY)*nLineLen;
                        matx = fixX;
                        for(j=sx;j<ex;++j)
                        {

                            val = UNFIX(matx) + nlen;
                            animArgb = realdata[val];

                            if(animArgb != 255 ){
                                color = argb_id[animArgb];

                                backBuffer[matpos+j] = ADD_RESULT(color);

                            }
                            matx+=fixScaX;
                        }
                        fixY+=fixScaY;
                    }
                    break;
                case 5:
                    for(i=sy;i<ey;++i){
                        matpos = (dy + i)*pitchHalf1 + dx ;		// 현재행의 화면에서의 위치
                        nlen = UNFIX(fixY)*nLineLen;
                        matx = fixX;
                        for(j=sx;j<ex;++j){
                            animArgb = realdata[UNFIX(matx) + nlen];
                            if(animArgb != 255 ){
                                animArgb = argb_id[animArgb];
                                animArgb = ALPHA_AVERAGE(animArgb, backBuffer[matpos+j]);
                                backBuffer[matpos+j] = FASTSUB_RESULT(animArgb);
                            }
                            matx+=fixScaX;
                        }
                        fixY+=fixScaY;
                    }
                    break;
                case 6: // gray
                    for(i=sy;i<ey;++i){
                        matpos = (dy + i)*pitchHalf1 + dx ;		// 현재행의 화면에서의 위치
                        nlen = UNFIX(fixY)*nLineLen;	// 현재행에 해당하는 텍스쳐에서의 시작좌표
                        matx = fixX;		// 현재행에 해당하는 텍스쳐에서의 시작좌표 5.11
                        for(j=sx;j<ex;++j){
                            if( realdata[UNFIX(matx)+nlen] != 255)
                            {
                                color = argb_id[realdata[UNFIX(matx)+nlen]];
                                val = ((((color>>16)&255) + ((color>>8)&255) + ((color)&255))/3);
                                animArgb = (val<<16) | (val<<8) | val;
                                if( alpha == ALPHA_MAX)
                                {
                                    backBuffer[matpos+j] = animArgb;
                                }
                                else
                                {
                                    animArgb += newColor_alpha;
                                    backBuffer[matpos+j] =
                                            ALPHA_RESULT(animArgb, color);
                                }
                            }
                            matx+=fixScaX;
                        }
                        fixY+=fixScaY;
                    }

                    break;
                case 7:	// brite
                    for(i=sy;i<ey;++i){
                        matpos = (dy + i)*pitchHalf1 + dx ;		// 현재행의 화면에서의 위치
                        nlen = UNFIX(fixY)*nLineLen;
                        matx = fixX;
                        for(j=sx;j<ex;++j){
                            if( realdata[UNFIX(matx) + nlen] != 255 )
                            {
                                backBuffer[matpos+j] = ALPHA_RESULT_NOCOLOR(backBuffer[matpos+j]) + newColor_alpha;
                            }
                            matx+=fixScaX;
                        }
                        fixY+=fixScaY;
                    }

                    break;
                default:
                    break;
            }
        }
    }
	// 手抜きクラス

	// 回転を考慮した画像の転送処理
	static void DrawRotateImage(
			RowData spSrc_,
			int drawX_, int drawY_,
			int w_, int h_,
			int sx_, int sy_,
			int spCW_, int spCH_,
			int cnt_,
			int localPosX_, int localPosY_, int angle_,
			int trans_,
			int startBt)
	{
		short[] data = spSrc_.data_mid;
		int[] palette = staticPalCvt.data_memid;
		int dataWidth = spSrc_.pitch >> 1;		// データ幅

		int ex = sx_ + w_;
		int ey = sy_ + h_;

		int IX1, IY1, IX4, IY4;
		int x, y;
		int cosValue, sinValue;
		int index;
		int startDX, startDY;
		int qx, qy;
		int relX, relY;
		int desIndex;

		// 参照アルファ 
		short[] alphaLineData = null;
		if (spSrc_.alphaCount > 0 && cnt_ < spSrc_.alphaCount) alphaLineData = spSrc_.alphaCh_mid2[cnt_];

		// 角度補正
		angle_ = (360 - angle_ + 3600) % 360;	// 反対にする・値が-になる可能性があるので補正(360 * 10)を足す

		// 回転方向設定
		if (trans_ >= 3 && trans_ <= 5) {
			angle_ = cons.ROTATE_RESULT(angle_, (trans_ - 3 + 1) * 90);
		}
		

		sinValue = ClbMath.Sin[angle_];
		cosValue = ClbMath.Cos[angle_];

		startDX = 0;	// 計算のstartX
		startDY = 0;	// 計算のstartY
		int[][] org = new int[4][4];		// 変換用頂点

		// 頂点X
		if (localPosX_ == 0) {
			org[0][0] = 0; org[1][0] = w_; org[2][0] = w_; org[3][0] = 0;
			startDX = 0;
		} else {
			if (localPosX_ == 1) {
				int _w = (w_ >> 1);
				startDX = _w;

				org[0][0] = -_w; org[1][0] = _w; org[2][0] = _w; org[3][0] = -_w;
			} else {
				if (localPosX_ == 2) {
					startDX = w_;

					org[0][0] = -w_; org[1][0] = 0; org[2][0] = 0; org[3][0] = -w_;
				} else {
					startDX = localPosX_;

					org[0][0] = -localPosX_; org[1][0] = 0; org[2][0] = 0; org[3][0] = -localPosX_;
				}

			}
		}
		// Y
		if (localPosY_ == 0) {
			org[0][1] = 0; org[1][1] = 0; org[2][1] = h_; org[3][1] = h_;
			startDY = 0;
		} else {
			if (localPosY_ == 1) {
				int _h = h_ >> 1;

				startDY = _h;

				org[0][1] = -_h; org[1][1] = -_h; org[2][1] = _h; org[3][1] = _h;
			} else {
				if (localPosY_ == 2) {

					startDY = h_;

					org[0][1] = -h_; org[1][1] = -h_; org[2][1] = 0; org[3][1] = 0;
				} else {
					startDY = h_;

					org[0][1] = -h_; org[1][1] = -h_; org[2][1] = 0; org[3][1] = 0;
				}
			}
		}

		// 回転 
		for (int i = 0; i < 4; i++) {
			org[i][2] = UNFIX((org[i][0] * cosValue) - (org[i][1] * sinValue));
			org[i][3] = UNFIX((org[i][0] * sinValue) + (org[i][1] * cosValue));
		}

		// 描画エリア算出(Xmax, Ymax, Xmin, Ymin)
		IX1 = 10000; IY1 = 10000;
		IX4 = -10000; IY4 = -10000;
		for (int i_ = 0; i_ < 4; i_++) {
			if (org[i_][2] < IX1) IX1 = org[i_][2];

			if (org[i_][2] > IX4) IX4 = org[i_][2];

			if (org[i_][3] < IY1) IY1 = org[i_][3];

			if (org[i_][3] > IY4) IY4 = org[i_][3];
		}

		// 描画エリア取得(矩形に) 
		IX4 = IX4 - IX1 + 1;		// 幅
		IY4 = IY4 - IY1 + 1;		// 高さ
		IX1 += drawX_;
		IY1 += drawY_;

		// クリッピング領域チェック
		if (!ClipCheck(IX1, IY1, IX4, IY4)) return;

		// クリップ領域を設定する 
		int cx = cons.wrapInt_x;
		int cy = cons.wrapInt_y;
		int ex2 = cons.wrapInt_2;
		int ey2 = cons.wrapInt_3;

		ex2 += cx - 1;
		ey2 += cy - 1;

		// 計算用の開始点（回転用）
		int fstartx = startDX + sx_;	// ソースの開始点
		int fstarty = startDY + sy_;
		fstartx = FIX(fstartx); fstarty = FIX(fstarty);
		int furtherX = 0;
		int furtherY = 0;

		int tm;
		int tmData;
		int tmData2;
		int tm2;

		switch (pixel_flag) {
			// 通常転移 
			case 0:
				// 裏画面に出力 
				for (y = cy; y <= ey2; y++) {
					desIndex = pitchHalf * y;

					// 開始点（描画先からの相対位置を回転）
					relX = cx - drawX_;
					relY = y - drawY_;
					qx = (relX * cosValue) + (relY * sinValue) + fstartx;
					qy = (relY * cosValue) - (relX * sinValue) + fstarty;

					for (x = cx; x <= ex2; x++) {
						furtherX = UNFIX(qx);
						furtherY = UNFIX(qy);

						// ソースの読み込み範囲内か 
						if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
							index = ((dataWidth * furtherY) + furtherX);

							tm = data[index];
							if (tm != 255) backBuffer[desIndex + x] = palette[tm];
						}
						qx += cosValue;
						qy -= sinValue;
					}
				}

				break;


			// アルファ合成（アルファチャンネルがあれば使用） 
			case 1:
				// 単色α転移 
				if (alphaLineData == null) {
					for (y = cy; y <= ey2; y++) {
						desIndex = pitchHalf * y;

						// 開始点
						relX = cx - drawX_;
						relY = y - drawY_;
						qx = (relX * cosValue) + (relY * sinValue) + fstartx;
						qy = (relY * cosValue) - (relX * sinValue) + fstarty;

						for (x = cx; x <= ex2; x++) {
							furtherX = UNFIX(qx);
							furtherY = UNFIX(qy);

							// ソースの読み込み範囲内か 
							if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
								index = (dataWidth * furtherY) + furtherX;

								// 色取得 
								tmData = data[index];

								if (tmData != 255) {// 透明色ではない
									// blackだったならアルファ合成 
									if (newColor == 0) backBuffer[desIndex + x] = ALPHA_RESULT(palette[tmData], backBuffer[desIndex + x]);
									else {
										// 指定色だったなら50%アルファ 
										tm = ALPHA_AVERAGE(newColor, palette[tmData]);
										backBuffer[desIndex + x] = ALPHA_RESULT(tm, backBuffer[desIndex + x]);
									}
								}

							}

							qx += cosValue;
							qy -= sinValue;
						}
					}
				} else {
					for (y = cy; y <= ey2; y++) {
						desIndex = pitchHalf * y;

						// 開始点
						relX = cx - drawX_;
						relY = y - drawY_;
						qx = (relX * cosValue) + (relY * sinValue) + fstartx;
						qy = (relY * cosValue) - (relX * sinValue) + fstarty;

						for (x = cx; x <= ex2; x++) {
							furtherX = UNFIX(qx);
							furtherY = UNFIX(qy);

							// ソースの読み込み範囲内か 
							if ((furtherX >= sx_) && (furtherX < ex)
									&& (furtherY >= sy_) && (furtherY < ey)) {
								index = (dataWidth * furtherY) + furtherX;

								// 色取得 
								tmData = data[index];

								// ここでのアルファ値は元のアルファ値×アルファ値(0-256)
								if (tmData != 255) {
									tmData2 = alphaLineData[index];
									tmOrigColor = (tmData2 * alpha) >> 8;

									if (tmOrigColor > 0) {
										backBuffer[desIndex + x] = ALPHA_CH_256_RESULT(palette[tmData], backBuffer[desIndex + x], tmOrigColor, (ALPHA_MAX - tmOrigColor));
									}
								}

							}

							qx += cosValue;
							qy -= sinValue;
						}
					}
				}

				break;

			// 色加算処理 
			case 2:
				// 加算画像 
				if (alphaLineData != null) {
					for (y = cy; y <= ey2; y++) {

						desIndex = pitchHalf * y;

						// 開始点
						relX = cx - drawX_;
						relY = y - drawY_;
						qx = (relX * cosValue) + (relY * sinValue) + fstartx;
						qy = (relY * cosValue) - (relX * sinValue) + fstarty;

						for (x = cx; x <= ex2; x++) {
							furtherX = UNFIX(qx);
							furtherY = UNFIX(qy);

							// ソースの読み込み範囲内か 
							if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
								index = (dataWidth * furtherY) + furtherX;

								// 色取得
								if (data[index] != 255) {
									tm = palette[data[index]];
									tm2 = alphaLineData[index];
									tmOrigColor = (tm2 * alpha) >> 8;

									if (tmOrigColor > 0) {
										backBuffer[desIndex + x] = LIGHT_CH_256_RESULT(tm, backBuffer[desIndex + x], tmOrigColor);
									}
								}
							}
							qx += cosValue;
							qy -= sinValue;
						}
					}

					break;
				} else {
					for (y = cy; y <= ey2; y++) {
						desIndex = pitchHalf * y;

						// 開始点
						relX = cx - drawX_;
						relY = y - drawY_;
						qx = (relX * cosValue) + (relY * sinValue) + fstartx;
						qy = (relY * cosValue) - (relX * sinValue) + fstarty;

						for (x = cx; x <= ex2; x++) {
							furtherX = UNFIX(qx);
							furtherY = UNFIX(qy);

							// ソースの読み込み範囲内か 
							if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
								index = (dataWidth * furtherY) + furtherX;

								// 色取得 
								if (data[index] != 255) {
									// 色加算で処理 
									tm = palette[data[index]];
									if (tm != 0) {
										backBuffer[desIndex + x] = LIGHT_RESULT(tm, backBuffer[desIndex + x]);
									}
								}

							}

							qx += cosValue;
							qy -= sinValue;
						}
					}
					break;
				}

			// 色減算 
			case 3:
				// newColorが黒の時はalphaをそのまま使う 
				if (newColor == 0) {
					tm_b = alpha;
					tm_g = alpha;
					tm_r = alpha;
				} else {
					tm_r = red * alpha >> 8; tm_g = green * alpha >> 8;
					tm_b = blue * alpha >> 8;
				}

				for (y = cy; y <= ey2; y++) {
					desIndex = pitchHalf * y;

					// 開始点
					relX = cx - drawX_;
					relY = y - drawY_;
					qx = (relX * cosValue) + (relY * sinValue) + fstartx;
					qy = (relY * cosValue) - (relX * sinValue) + fstarty;

					for (x = cx; x <= ex2; x++) {
						furtherX = UNFIX(qx);
						furtherY = UNFIX(qy);

						// ソースの読み込み範囲内か 
						if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
							index = (dataWidth * furtherY) + furtherX;

							// 色取得 
							tm = data[index];
							if (tm != 255) {	// 透明色ではない
								backBuffer[desIndex + x] = SUB_RESULT(palette[tm]);
							}

						}

						qx += cosValue;
						qy -= sinValue;
					}
				}

				break;

			// 色加算処理
			case 4:
				// newColorが黒の時はalphaをそのまま使う 
				if (newColor == 0) {
					tm_b = alpha;
					tm_g = alpha;
					tm_r = alpha;
				} else {
					tm_r = red * alpha >> 8; tm_g = green * alpha >> 8;
					tm_b = blue * alpha >> 8;
				}

				for (y = cy; y <= ey2; y++) {
					desIndex = pitchHalf * y;

					// 開始点
					relX = cx - drawX_;
					relY = y - drawY_;
					qx = (relX * cosValue) + (relY * sinValue) + fstartx;
					qy = (relY * cosValue) - (relX * sinValue) + fstarty;

					for (x = cx; x <= ex2; x++) {
						furtherX = UNFIX(qx);
						furtherY = UNFIX(qy);

						// ソースの読み込み範囲内か 
						if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
							index = (dataWidth * furtherY) + furtherX;

							// 色取得 
							tm = data[index];
							if (tm != 255) {	// 透明色ではない
								// 加算
								tm = palette[tm];
								backBuffer[desIndex + x] = ADD_RESULT(tm);
							}
						}

						qx += cosValue;
						qy -= sinValue;
					}
				}

				break;

			// 高速減算処理(newColor無効) 
			case 5:
				for (y = cy; y <= ey2; y++) {
					desIndex = pitchHalf * y;

					// 開始点
					relX = cx - drawX_;
					relY = y - drawY_;
					qx = (relX * cosValue) + (relY * sinValue) + fstartx;
					qy = (relY * cosValue) - (relX * sinValue) + fstarty;

					for (x = cx; x <= ex2; x++) {
						furtherX = UNFIX(qx);
						furtherY = UNFIX(qy);

						// ソースの読み込み範囲内か 
						if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
							index = (dataWidth * furtherY) + furtherX;

							// 色取得 
							tm = data[index];
							if (tm != 255) {	// 透明色ではない
								tm = palette[tm];

								tm = ALPHA_AVERAGE(tm, backBuffer[desIndex + x]);
								backBuffer[desIndex + x] = FASTSUB_RESULT(tm);

							}
						}

						qx += cosValue;
						qy -= sinValue;
					}
				}

				break;

			// グレースケール 
			case 6:
				int bn;

				for (y = cy; y <= ey2; y++) {
					desIndex = pitchHalf * y;

					// 開始点
					relX = cx - drawX_;
					relY = y - drawY_;
					qx = (relX * cosValue) + (relY * sinValue) + fstartx;
					qy = (relY * cosValue) - (relX * sinValue) + fstarty;

					for (x = cx; x <= ex2; x++) {
						furtherX = UNFIX(qx);
						furtherY = UNFIX(qy);

						// ソースの読み込み範囲内か 
						if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)) {
							index = (dataWidth * furtherY) + furtherX;

							// 色取得 
							tm = data[index];
							if (tm != 255) {	// 透明色ではない
								tm = palette[tm];

								// グレースケール
								bn = ((tm >> 16) & 255)
										+ ((tm >> 8) & 255)
										+ (tm & 255);
								bn = bn / 3;
								tm = (bn << 16) | ((bn << 8) | bn);
								if (alpha == ALPHA_MAX) backBuffer[desIndex + x] = tm;
								else backBuffer[desIndex + x] = ALPHA_RESULT(tm + newColor_alpha, palette[data[index]]);

							}
						}

						qx += cosValue;
						qy -= sinValue;
					}
				}

				break;


			// 高速暗転 
			case 7:
				for (y = cy; y <= ey2; y++) {
					desIndex = pitchHalf * y;

					// 開始点
					relX = cx - drawX_;
					relY = y - drawY_;
					qx = (relX * cosValue) + (relY * sinValue) + fstartx;
					qy = (relY * cosValue) - (relX * sinValue) + fstarty;

					for (x = cx; x <= ex2; x++) {
						furtherX = UNFIX(qx);
						furtherY = UNFIX(qy);

						// ソースの読み込み範囲内か 
						if ((furtherX >= sx_) && (furtherX < ex) && (furtherY >= sy_) && (furtherY < ey)
								&& data[(dataWidth * furtherY) + furtherX] != 255) {
							backBuffer[desIndex + x] = ALPHA_RESULT_NOCOLOR(backBuffer[desIndex + x]) + newColor_alpha;
						}

						qx += cosValue;
						qy -= sinValue;
					}
				}

				break;

			default:
				break;
		}
	}


	// 回転伸縮を考慮した転送処理 
	public static void DrawRotateZoomImage(RowData spSrc_,
			int drawX_, int drawY_, int w_, int h_,
			int sx_, int sy_, int spCW_, int spCH_,
			int cnt_, int drawPw_, int drawPh_,		// drawPw_, drawPh_は元サイズに対する拡大率を使用(50, 100とか）
			int localPosX_, int localPosY_, int angle_,
			int trans_, int begin) {
		// 拡大率0の時は描画しない
		if (drawPw_ == 0 || drawPh_ == 0) return;

		int IX1, IY1, IX2, IY2;
		int startDX, startDY;

		int[][] org = new int[4][4];

		// 伸縮のステップ値(固定小数点)
		int scaleStepX = 6553600 / drawPw_;
		int scaleStepY = 6553600 / drawPh_;

		// 伸縮後のサイズ
		int zoomW = w_ * drawPw_ / 100;
		int zoomH = h_ * drawPh_ / 100;
		int initSizeX = (zoomW > 0) ? zoomW : -zoomW;
		int initSizeY = (zoomH > 0) ? zoomH : -zoomH;

		// 角度補正
		angle_ = (360 - angle_ + 3600) % 360;	// 反対にする・値が-になる可能性があるので補正(360 * 10)を足す

		// 回転方向設定
		if (trans_ >= 3 && trans_ <= 5) {
			angle_ = cons.ROTATE_RESULT(angle_, (trans_ - 3 + 1) * 90);
			trans_ = 0;
		}

		int sinValue = ClbMath.Sin[angle_];
		int cosValue = ClbMath.Cos[angle_];

		// 拡大率が負の時は描画位置を補正
		if (zoomW < 0) {
			if (localPosX_ == 0) drawX_ -= initSizeX;
			else if (localPosX_ == 2) drawX_ += initSizeX;
		}
		if (zoomH < 0) {
			if (localPosY_ == 0) drawY_ -= initSizeY;
			else if (localPosY_ == 2) drawY_ += initSizeY;
		}

		// 頂点X
		if (localPosX_ == 0) {
			org[0][0] = 0; org[1][0] = initSizeX; org[2][0] = initSizeX; org[3][0] = 0;
			startDX = 0;
		} else {
			if (localPosX_ == 1) {
				int _w = (initSizeX >> 1);
				startDX = _w;

				org[0][0] = -_w; org[1][0] = _w; org[2][0] = _w; org[3][0] = -_w;
			} else {
				if (localPosX_ == 2) {
					startDX = initSizeX;

					org[0][0] = -initSizeX; org[1][0] = 0; org[2][0] = 0; org[3][0] = -initSizeX;
				} else {
					startDX = 0;

					org[0][0] = 0; org[1][0] = 0; org[2][0] = 0; org[3][0] = 0;
				}

			}
		}
		// Y
		if (localPosY_ == 0) {
			org[0][1] = 0; org[1][1] = 0; org[2][1] = initSizeY; org[3][1] = initSizeY;
			startDY = 0;
		} else {
			if (localPosY_ == 1) {
				int _h = initSizeY >> 1;

				startDY = _h;

				org[0][1] = -_h; org[1][1] = -_h; org[2][1] = _h; org[3][1] = _h;
			} else {
				if (localPosY_ == 2) {

					startDY = initSizeY;

					org[0][1] = -initSizeY; org[1][1] = -initSizeY; org[2][1] = 0; org[3][1] = 0;
				} else {
					startDY = 0;

					org[0][1] = 0; org[1][1] = 0; org[2][1] = 0; org[3][1] = 0;
				}
			}
		}

		// 回転 
		for (int i = 0; i < 4; i++) {
			org[i][2] = UNFIX((org[i][0] * cosValue) - (org[i][1] * sinValue));
			org[i][3] = UNFIX((org[i][0] * sinValue) + (org[i][1] * cosValue));
		}

		// 描画エリア算出(Xmax, Ymax, Xmin, Ymin)
		IX1 = 10000; IY1 = 10000;
		IX2 = -10000; IY2 = -10000;
		for (int i = 0; i < 4; i++) {
			if (org[i][2] < IX1) IX1 = org[i][2];

			if (org[i][2] > IX2) IX2 = org[i][2];

			if (org[i][3] < IY1) IY1 = org[i][3];

			if (org[i][3] > IY2) IY2 = org[i][3];
		}

		// 描画エリア取得(矩形に) 
		IX2 = IX2 - IX1 + 1;		// 幅
		IY2 = IY2 - IY1 + 1;		// 高さ
		IX1 += drawX_;
		IY1 += drawY_;

		// クリッピング判定を行う場合 
		if (!ClipCheck_Scale(IX1, IY1, IX2, IY2)) return;	// 戻る 

		// クリップ領域を設定する 
		int cx = cons.wrapInt_x;
		int cy = cons.wrapInt_y;
		int ex2 = cons.wrapInt_2;
		int ey2 = cons.wrapInt_3;

		ex2 += cx;
		ey2 += cy;

		// 計算用の開始点（回転用）
		int fstartx = startDX + sx_;	// ソースの開始点
		int fstarty = startDY + sy_;
		fstartx = FIX(fstartx); fstarty = FIX(fstarty);

		// 拡大率が負の時の読み込み開始位置
		int startSX = (drawPw_ > 0) ? 0 : w_;
		int startSY = (drawPh_ > 0) ? 0 : h_;

		CopyRotateZoomImage(spSrc_, drawX_, drawY_, cy, ey2, cx, ex2, sx_, sy_, w_, h_, fstartx, fstarty,
				scaleStepX, scaleStepY, startSX, startSY, angle_, trans_, spCH_, cnt_);
	}

	/* 回転拡大縮小描画 */
	public static void CopyRotateZoomImage(RowData data, int cx, int cy, int y_st, int y_en, int x_st, int x_en, int rx1,
	                                       int ry1, int rx2, int ry2, int scale_rotx, int scale_roty, int scaleFix64X,
	                                       int scaleFix64Y, int yotsukadoX, int yotsukadoY, int rotateFlag, int fx_flag, int view_no, int alph_no) {

		int rx, ry;
		int	tx_x1, tx_y1;
		int	tx_x2, tx_y2;

		// 転送元の範囲の終端
		tx_x1 = rx1 + rx2;
		tx_y1 = ry1 + ry2;

		/* サインとコサインの取得 */
		int s64X = ClbMath.Sin[rotateFlag];
		int c64X = ClbMath.Cos[rotateFlag];

		short	data_mid[] = data.data_mid;
		int	data_memid[] = staticPalCvt.data_memid;

		int rotxCos, rotyCos, rotxSin, rotySin, y_st_pitch;
		int s1, s2;
		int color;

		// Strideの値は"2バイト間隔での数値"となっている
		int xbyteRead = data.pitch >> 1;

		// アルファ情報へのインデックス
		int alph_index = 0;

		short[] data_alphch = null;
		int alr_no = data.alphaCount;

		// アルファチャンネルが存在し、番号が範囲内なら
		if (alr_no > 0 && alph_no < alr_no) {

			// アルファチャンネルのポインタをセット
			data_alphch = data.alphaCh_mid2[alph_no];
		}

		// 反転なし
		if (fx_flag == 0) {

			switch (pixel_flag) {

			case 0:
				// 通常

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						// 固定小数点を戻し、拡大率（16ビット固定小数点）を掛ける
						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							color = data_mid[s1 + xbyteRead * s2];

							if (color != 255) {

								// 透過色でなければ
								backBuffer[rx + y_st_pitch] = data_memid[color];
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 1:
				// アルファ

				// アルファチャンネルがない場合
				if (data_alphch == null) {

					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {
								color = data_mid[s1 + xbyteRead * s2];
								if (color != 255) {
									if (newColor == 0) {
										backBuffer[rx + y_st_pitch] = ALPHA_RESULT(data_memid[color], backBuffer[rx + y_st_pitch]);
									} else {
										color = ALPHA_AVERAGE(newColor, data_memid[color]);
										backBuffer[rx + y_st_pitch] = ALPHA_RESULT(color, backBuffer[rx + y_st_pitch]);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}
				} else {

					// アルファチャンネルがある場合
					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {
								alph_index = s1 + xbyteRead * s2;

								color = data_mid[alph_index];

								// 透過色で無ければ
								if (color != 255) {
									tmOrigColor = (data_alphch[alph_index] * alpha) >> 8;
									if (tmOrigColor > 0) {
										backBuffer[rx + y_st_pitch] = ALPHA_CH_256_RESULT(data_memid[color],
																															backBuffer[rx + y_st_pitch], tmOrigColor, ALPHA_MAX - tmOrigColor);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}
				}
				// 終わり
				break;

			case 2:
				// ライト

				// アルファチャンネルがない場合
				if (data_alphch == null) {

					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

								color = data_mid[s1 + xbyteRead * s2];
								if (color != 255) {
									// 透過色でなければ
									if (data_memid[color] != 0) {
										backBuffer[rx + y_st_pitch] = LIGHT_RESULT(data_memid[color], backBuffer[rx + y_st_pitch]);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}

				} else {
					// アルファチャンネルがある場合
					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {
								alph_index = s1 + xbyteRead * s2;

								color = data_mid[alph_index];

								// 透過色で無ければ
								if (color != 255) {
									tmOrigColor = (data_alphch[alph_index] * alpha) >> 8;
									if (tmOrigColor > 0) {
										backBuffer[rx + y_st_pitch] = LIGHT_CH_256_RESULT(data_memid[color],
																															backBuffer[rx + y_st_pitch], tmOrigColor);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}
				}
				// 終わり
				break;

			case 3:
				// 色変化

				if (newColor == 0) {
					tm_b = alpha;
					tm_g = alpha;
					tm_r = alpha;
				} else {

					tm_r = (red * alpha) >> 8;
					tm_g = (green * alpha) >> 8;
					tm_b = (blue * alpha) >> 8;
				}

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {
							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {
								color = data_memid[color];
								backBuffer[rx + y_st_pitch] = SUB_RESULT(color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 4:
				// 色変化（加算）

				if (newColor == 0) {
					tm_b = alpha;
					tm_g = alpha;
					tm_r = alpha;
				} else {

					tm_r = (red * alpha) >> 8;
					tm_g = (green * alpha) >> 8;
					tm_b = (blue * alpha) >> 8;
				}

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {
							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {
								color = data_memid[color];
								backBuffer[rx + y_st_pitch] = ADD_RESULT(color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 5:
				// 陰影

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {
								// 透過色でなければ
								color = data_memid[color];
								color = ALPHA_AVERAGE(color, backBuffer[rx + y_st_pitch]);
								backBuffer[rx + y_st_pitch] = FASTSUB_RESULT(color);

							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 6:
				// 白黒

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {
								color = data_memid[color];
								int totalPixel = 0;
								totalPixel += ((color >> 16) & 0xFF);
								totalPixel += ((color >> 8) & 0xFF);
								totalPixel += (color & 0xFF);

								totalPixel = totalPixel / 3;
								totalPixel = (totalPixel << 8) | totalPixel | (totalPixel << 16);
								if (alpha == ALPHA_MAX)
									backBuffer[rx + y_st_pitch] = totalPixel;
								else
									backBuffer[rx + y_st_pitch] = ALPHA_RESULT(totalPixel + newColor_alpha, color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 7:
				// 色のみ

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (data_mid[s1 + xbyteRead * s2] != 255) {
								backBuffer[rx + y_st_pitch] = ALPHA_RESULT_NOCOLOR(backBuffer[rx + y_st_pitch]) + newColor_alpha;
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			default:
				break;
			}

		}
		// 反転あり（1: 左右反転、2: 上下反転）
		else {

			switch (pixel_flag) {

			case 0:
				// 通常

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (fx_flag == 1) {
								s1 = tx_x1 - s1;
							} else if (fx_flag == 2) {
								s2 = tx_y1 - s2;
							}

							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {
								// 透過色でなければ
								backBuffer[rx + y_st_pitch] = data_memid[color];
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 1:
				// アルファ

				// アルファチャンネルがない場合
				if (data_alphch == null) {
					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

								if (fx_flag == 1) {
									s1 = tx_x1 - s1;
								} else if (fx_flag == 2) {
									s2 = tx_y1 - s2;
								}

								color = data_mid[s1 + xbyteRead * s2];
								if (color != 255) {

									if (newColor == 0) {
										backBuffer[rx + y_st_pitch] = ALPHA_RESULT(data_memid[color], backBuffer[rx + y_st_pitch]);
									} else {
										color = ALPHA_AVERAGE(newColor, data_memid[color]);
										backBuffer[rx + y_st_pitch] = ALPHA_RESULT(color, backBuffer[rx + y_st_pitch]);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}
				} else {
					// アルファチャンネルがある場合
					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

								if (fx_flag == 1) {
									s1 = tx_x1 - s1;
								} else if (fx_flag == 2) {
									s2 = tx_y1 - s2;
								}

								alph_index = s1 + xbyteRead * s2;
								color = data_mid[alph_index];

								// 透過色で無ければ
								if (color != 255) {
									tmOrigColor = (data_alphch[alph_index] * alpha) >> 8;
									if (tmOrigColor > 0) {
										backBuffer[rx + y_st_pitch] =
											ALPHA_CH_256_RESULT(
												data_memid[color],
												backBuffer[rx + y_st_pitch],
												tmOrigColor,
												ALPHA_MAX - tmOrigColor
											);

									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}
				}
				// 終わり
				break;

			case 2:
				// ライト

				// アルファチャンネルがない場合
				if (data_alphch == null) {

					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

								if (fx_flag == 1) {
									s1 = tx_x1 - s1;
								} else if (fx_flag == 2) {
									s2 = tx_y1 - s2;
								}

								color = data_mid[s1 + xbyteRead * s2];
								if (color != 255) {
									// 透過色でなければ
									if (data_memid[color] != 0) {
										backBuffer[rx + y_st_pitch] = LIGHT_RESULT(data_memid[color], backBuffer[rx + y_st_pitch]);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}

				} else {
					// アルファチャンネルがある場合
					for (ry = y_st; ry < y_en; ry++) {

						y_st_pitch = pitchHalf * ry;
						tx_x2 = x_st - cx;
						tx_y2 = ry - cy;

						rotxCos = tx_x2 * c64X;
						rotxSin = tx_x2 * s64X;
						rotyCos = tx_y2 * c64X;
						rotySin = tx_y2 * s64X;

						rotxCos = rotxCos + rotySin + scale_rotx;
						rotyCos = rotyCos - rotxSin + scale_roty;

						for (rx = x_st; rx < x_en; rx++) {

							s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
							s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

							if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

								if (fx_flag == 1) {
									s1 = tx_x1 - s1;
								} else if (fx_flag == 2) {
									s2 = tx_y1 - s2;
								}

								alph_index = s1 + xbyteRead * s2;
								color = data_mid[alph_index];

								// 透過色で無ければ
								if (color != 255) {
									tmOrigColor = (data_alphch[alph_index] * alpha) >> 8;
									if (tmOrigColor > 0) {
										backBuffer[rx + y_st_pitch] =
											LIGHT_CH_256_RESULT(
												data_memid[color],
												backBuffer[rx + y_st_pitch],
												tmOrigColor);
									}
								}
							}

							rotxCos += c64X;
							rotyCos -= s64X;
						}
					}
				}
				// 終わり
				break;

			case 3:
				// 色変化

				if (newColor == 0) {
					tm_b = alpha;
					tm_g = alpha;
					tm_r = alpha;
				} else {
					tm_r = (red * alpha) >> 8;
					tm_g = (green * alpha) >> 8;
					tm_b = (blue * alpha) >> 8;
				}

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (fx_flag == 1) {
								s1 = tx_x1 - s1;
							} else if (fx_flag == 2) {
								s2 = tx_y1 - s2;
							}

							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {
								color = data_memid[color];
								backBuffer[rx + y_st_pitch] = SUB_RESULT(color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 4:
				// 色変化（加算）

				if (newColor == 0) {
					tm_b = alpha;
					tm_g = alpha;
					tm_r = alpha;
				} else {
					tm_r = (red * alpha) >> 8;
					tm_g = (green * alpha) >> 8;
					tm_b = (blue * alpha) >> 8;
				}

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (fx_flag == 1) {
								s1 = tx_x1 - s1;
							} else if (fx_flag == 2) {
								s2 = tx_y1 - s2;
							}

							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {

								color = data_memid[color];
								backBuffer[rx + y_st_pitch] = ADD_RESULT(color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 5:
				// 陰影

				for (ry = y_st; ry < y_en; ry++) {
					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (fx_flag == 1) {
								s1 = tx_x1 - s1;
							} else if (fx_flag == 2) {
								s2 = tx_y1 - s2;
							}

							color = data_mid[s1 + xbyteRead * s2];

							if (color != 255) {
								// 透過色でなければ
								color = data_memid[color];
								color = ALPHA_AVERAGE(color, backBuffer[rx + y_st_pitch]);
								backBuffer[rx + y_st_pitch] = FASTSUB_RESULT(color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 6:
				// 白黒

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (fx_flag == 1) {
								s1 = tx_x1 - s1;
							} else if (fx_flag == 2) {
								s2 = tx_y1 - s2;
							}

							color = data_mid[s1 + xbyteRead * s2];
							if (color != 255) {

								color = data_memid[color];
								int totalPixel = 0;
								totalPixel += ((color >> 16) & 0xFF);
								totalPixel += ((color >> 8) & 0xFF);
								totalPixel += (color & 0xFF);

								totalPixel = totalPixel / 3;
								totalPixel = (totalPixel << 8) | totalPixel | (totalPixel << 16);
								if (alpha == ALPHA_MAX)
									backBuffer[rx + y_st_pitch] = totalPixel;
								else
									backBuffer[rx + y_st_pitch] = ALPHA_RESULT(totalPixel + newColor_alpha, color);
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			case 7:
				// 色のみ

				for (ry = y_st; ry < y_en; ry++) {

					y_st_pitch = pitchHalf * ry;
					tx_x2 = x_st - cx;
					tx_y2 = ry - cy;

					rotxCos = tx_x2 * c64X;
					rotxSin = tx_x2 * s64X;
					rotyCos = tx_y2 * c64X;
					rotySin = tx_y2 * s64X;

					rotxCos = rotxCos + rotySin + scale_rotx;
					rotyCos = rotyCos - rotxSin + scale_roty;

					for (rx = x_st; rx < x_en; rx++) {

						s1 = yotsukadoX + (UNFIX(rotxCos) * scaleFix64X >> 16);
						s2 = yotsukadoY + (UNFIX(rotyCos) * scaleFix64Y >> 16);

						if (s1 >= rx1 && s1 < tx_x1 && s2 >= ry1 && s2 < tx_y1) {

							if (fx_flag == 1) {
								s1 = tx_x1 - s1;
							} else if (fx_flag == 2) {
								s2 = tx_y1 - s2;
							}

							if (data_mid[s1 + xbyteRead * s2] != 255) {
								// 透過色でなければ
								backBuffer[rx + y_st_pitch] = ALPHA_RESULT_NOCOLOR(backBuffer[rx + y_st_pitch]) + newColor_alpha;
							}
						}

						rotxCos += c64X;
						rotyCos -= s64X;
					}
				}

				// 終わり
				break;

			default:
				break;
			}
		}
	}

    public static void	CalcTriangle(stScreenVertex A, stScreenVertex B, stScreenVertex C)
    {
        int		ax, bx, cx, ay, by, cy;
        int		coef, i;
        ax = A.x; ay = A.y;  bx = B.x;by = B.y; cx = C.x; cy = C.y;
        if(cy	< ay)
        {
            i = cy; cy = ay; ay = i;
            i = cx; cx = ax; ax = i;
        }
        if(by	< ay)
        {
            i = ay; ay = by; by = i;
            i = ax; ax = bx; bx = i;
        }
        if(cy	< by)
        {
            i = by; by = cy; cy = i;
            i = bx; bx = cx; cx = i;
        }
        if(ay	== by)
        {
            if(ax	< bx)
                DrawTriangle(cx, cy, bx, by, ax, by);
            else
                DrawTriangle(cx, cy, ax, by, bx, by);
        }
        else if(by	== cy)
        {
            if(bx	< cx)
                DrawTriangle(ax, ay, bx, by, cx, by);
            else
                DrawTriangle(ax, ay, cx, by, bx, by);
        }
        else
        {
            coef = FIXDIV(FIX(by - ay), FIX(cy - ay));
            coef = UNFIX(FIXMULT(FIX(cx - ax), coef)) + ax;
            if(coef < bx)
            {
                DrawTriangle(ax, ay, coef, by, bx, by);
                DrawTriangle(cx, cy, bx, by + 1, coef, by);
            }
            else
            {
                DrawTriangle(ax, ay, bx, by, coef, by);
                DrawTriangle(cx, cy, bx, by + 1, coef, by);
            }
        }
    }
    public static void	CalcTriangleTexture(stScreenVertex A, stScreenVertex B, stScreenVertex C,
                                                stCoordinate Atm, stCoordinate Btm, stCoordinate Ctm)
    {
        int		ax, bx, cx, ay, by, cy;
        int		au, bu, cu, av, bv, cv;
        int		coef, i, j, k;
        ax = A.x; ay = A.y;
        bx = B.x;by = B.y;
        cx = C.x; cy = C.y;
        au = Atm.u; av = Atm.v;
        bu = Btm.u; bv = Btm.v;
        cu = Ctm.u; cv = Ctm.v;

        // Sort the vertices by y: A top, B middle, C bottom
        if (cy < ay)
        {
            i = cy; cy = ay; ay = i;
            i = cx; cx = ax; ax = i;
            i = cu; cu = au; au = i;
            i = cv; cv = av; av = i;
        }

        if (by < ay)
        {
            i = ay; ay = by; by = i;
            i = ax; ax = bx; bx = i;
            i = au; au = bu; bu = i;
            i = av; av = bv; bv = i;
        }

        if (cy < by)
        {
            i = by; by = cy; cy = i;
            i = bx; bx = cx; cx = i;
            i = bu; bu = cu; cu = i;
            i = bv; bv = cv; cv = i;
        }

        if(ay	== by)
        {
            if(ax	> bx)
                DrawTriangleTM(cx, cy, cu, cv, ax, ay, au, av,
                               bx, by, bu, bv);
            else
                DrawTriangleTM(cx, cy, cu, cv, bx, by, bu, bv,
                               ax, ay, au, av);
        }
        else if(by	== cy)
        {
            if(bx	< cx)
                DrawTriangleTM(ax, ay, au, av, bx, by, bu, bv,
                               cx, cy, cu, cv);
            else
                DrawTriangleTM(ax, ay, au, av, cx, cy, cu, cv,
                               bx, by, bu, bv);
        }
        else
        {
            coef = FIXDIV(FIX(by - ay), FIX(cy - ay));
            i = UNFIX(FIXMULT(FIX(cx - ax), coef)) + ax;				// x
            j = FIXMULT(cu - au, coef) + au;	// u
            k = FIXMULT(cv - av, coef) + av;		// v
            if(i < bx)
            {
                DrawTriangleTM(ax, ay, au, av, i, by, j, k,
                               bx, by, bu, bv);
                DrawTriangleTM(cx, cy, cu, cv, bx, by, bu, bv,
                               i, by, j, k);
            }
            else
            {
                DrawTriangleTM(ax, ay, au, av, bx, by, bu, bv,
                               i, by, j, k);
                DrawTriangleTM(cx, cy, cu, cv, i, by, j, k,
                               bx, by, bu, bv);
            }
        }
    }

    public static void	DrawTriangle(int sx, int sy, int c1x,
                                     int c1y, int c2x, int c2y)
    {
        int	y, dx, du;
        int	c1_dx, c2_dx;
        y	=	c1y - sy;
        if(y == 0)
            return;
        c1_dx = FIX(c1x - sx) / y;
        c2_dx = FIX(c2x - sx) / y;
        dx = FIX(sx);
        if(sy < c1y)
        {
            du = dx;
            for(y = sy; y <= c1y; y++)
            {
                DrawLine_Horz_Ex(UNFIX(dx), UNFIX(du), y, false);
                dx += c1_dx;
                du += c2_dx;
            }
        }
        else
        {
            du = dx;
            for(y = sy; y >= c1y; y--)
            {
                DrawLine_Horz_Ex(UNFIX(dx), UNFIX(du), y, false);
                dx -= c1_dx;
                du -= c2_dx;
            }
        }
    }

    static void	DrawTriangleTM(int sx, int sy, int u, int v,
                               int c1x, int c1y, int c1u, int c1v,
                               int c2x, int c2y, int c2u, int c2v)
    {
        int	dy, dx, ex, du, dv;
        int	c1_dx, c2_dx;
        int	c1_du, c2_du;
        int	c1_dv, c2_dv;
        if (c1y > sy)
            dy = c1y - sy;
        else
            dy = sy - c1y;

        if(dy == 0)
            return;

        c1_dx = FIX(c1x - sx) / dy;
        c2_dx = FIX(c2x - sx) / dy;

        c1_du = (c1u - u) / dy;
        c2_du = (c2u - u) / dy;
        c1_dv = (c1v - v) / dy;
        c2_dv = (c2v - v) / dy;

        dx = FIX(sx);
        if(sy < c1y)
        {
            ex = dx; du = u; dv = v;
            for(dy = sy; dy <= c1y; dy++)
            {
                DrawHLineTM(dx, ex, u, du, v, dv, dy);
                dx += c1_dx;
                ex += c2_dx;
                u += c1_du;
                du += c2_du;
                v += c1_dv;
                dv += c2_dv;
            }
        }
        else
        {
            ex = dx; du = u; dv = v;
            for(dy = sy; dy >= c1y; dy--)
            {
                DrawHLineTM(dx, ex, u, du, v, dv, dy);
                dx += c1_dx;
                ex += c2_dx;
                u += c1_du;
                du += c2_du;
                v += c1_dv;
                dv += c2_dv;
            }
        }
    }

    static void	DrawHLineTM(int sx, int ex, int su, int eu,
                            int sv, int ev, int y)
    {
        int	pos, tmTemp;

        if(y < gClip_y || y >= gClip_ey)
            return;

        if(sx < fixClip_x && ex < fixClip_x)
            return;

        if(sx >= fixClip_ex && ex >= fixClip_ex )
            return;

        // Order the span from left to right.
        if(sx > ex)
        {
            fixTemp = sx; sx = ex; ex = fixTemp;
            fixTemp = su; su = eu; eu = fixTemp;
            fixTemp = sv; sv = ev; ev = fixTemp;
        }

        lineWidth = ex - sx;
        uWidth = eu - su;
        vWidth = ev - sv;
        // Clip the left end and move the texture start along with it.
        if(sx < fixClip_x)
        {
            ratioClip = FIXDIV(fixClip_x - sx, lineWidth);
            su += FIXMULT(uWidth, ratioClip);
            sv += FIXMULT(vWidth, ratioClip);
            sx = fixClip_x;
        }
        // Clip the right end and move the texture end along with it.
        if(ex >= fixClip_ex)
        {
            ratioClip = FIXDIV(ex - fixClip_ex, lineWidth);
            eu -= FIXMULT(uWidth, ratioClip);
            ev -= FIXMULT(vWidth, ratioClip);
            ex = fixClip_ex;
        }
        lineWidth = ex - sx;
        uWidth = eu - su;
        vWidth = ev - sv;

        if(UNFIX(lineWidth) == 0)
            return;

        du = FIXDIV(uWidth, lineWidth);
        dv = FIXDIV(vWidth, lineWidth);
        curU = su;
        curV = sv;

        if(!bRowImage)
        {
            for(fixTemp = sx, pos = sx >> 16; fixTemp < ex;
                pos++, fixTemp += 65536)
            {
                DRAWIMAGE_NOANC(staticBitmap, pos, y,
                        1, 1,
                        curU >> 16, curV >> 16);
                curU += du;
                curV += dv;
            }
            return;
        }
        pos = pitchHalf * y + UNFIX(sx);
        switch(pixel_flag)
        {
            case 0:
                for(fixTemp = sx; fixTemp < ex; fixTemp += 65536, pos++)
                {
                    tmTemp = UNFIX(curV * tmHeight) * tmWidth +
                            UNFIX(curU * tmWidth);
                    tmPixel_index = tmRowPixels[tmTemp];
                    if(tmPixel_index != 255)
                        backBuffer[pos] = tmRowPalette[tmPixel_index];
                    curU += du;
                    curV += dv;
                }
                break;
            case 1:		// Semi-Transparency.
                // 알파채널이 없으면.
                if (tmRowAlphaCh == null)
                {
                    for(fixTemp = sx; fixTemp < ex; fixTemp += 65536, pos++)
                    {
                        tmTemp = UNFIX(curV * tmHeight) * tmWidth +
                                UNFIX(curU * tmWidth);
                        tmPixel_index = tmRowPixels[tmTemp];
                        if(tmPixel_index != 255)
                        {
                            // TM에 배경 평균색 설정 지정안했을 경우.
                            if(newColor == 0)
                            {
                                backBuffer[pos] = ALPHA_RESULT(
                                        tmRowPalette[tmPixel_index], backBuffer[pos]);
                            } else
                            {	// TM에 배경과의 반투명 색 설정.
                                tmRetColor = ALPHA_AVERAGE(newColor,
                                        tmRowPalette[tmPixel_index]);
                                backBuffer[pos] = ALPHA_RESULT(tmRetColor, backBuffer[pos]);
                            }
                        }
                        curU += du;
                        curV += dv;
                    }
                    // 알파채널있을 경우.
                }
                else
                {
                    for(fixTemp = sx; fixTemp < ex; fixTemp += 65536, pos++)
                    {
                        tmTemp = UNFIX(curV * tmHeight) * tmWidth +
                                UNFIX(curU * tmWidth);
                        tmPixel_index = tmRowPixels[tmTemp];
                        if(tmPixel_index != 255)
                        {
                            // --> COlor = (FG * AlphaCh) + (BG * (1.0f - AlpahCh))
                            // --> BackColor = BackColor + {(Color - BackColor) * AlphaCh}
                            tmOrigColor = (tmRowAlphaCh[tmTemp] * alpha) >> 8;

                            if ( tmOrigColor > 0 )
                            {
                                backBuffer[pos] = ALPHA_CH_256_RESULT(
                                        tmRowPalette[tmPixel_index], backBuffer[pos],
                                        tmOrigColor, (ALPHA_MAX - tmOrigColor));
                            }
                        }
                        curU += du;
                        curV += dv;
                    }
                }
                break;
            case 2:		// Light-Transparency.
                // 알파채널이 없으면.
                if (tmRowAlphaCh == null)
                {
                    for(fixTemp = sx; fixTemp < ex; fixTemp += 65536, pos++)
                    {
                        tmTemp = UNFIX(curV * tmHeight) * tmWidth +
                                UNFIX(curU * tmWidth);
                        tmPixel_index = tmRowPixels[tmTemp];
                        if(tmPixel_index != 255)
                        {
                            tmRetColor = tmRowPalette[tmPixel_index];
                            if(tmRetColor != 0)
                                backBuffer[pos] = LIGHT_RESULT(tmRetColor, backBuffer[pos]);
                        }
                        curU += du;
                        curV += dv;
                    }
                    // 알파채널있을 경우.
                }
                else
                {
                    for(fixTemp = sx; fixTemp < ex; fixTemp += 65536, pos++)
                    {
                        tmTemp = UNFIX(curV * tmHeight) * tmWidth +
                                UNFIX(curU * tmWidth);
                        tmPixel_index = tmRowPixels[tmTemp];
                        if(tmPixel_index != 255)
                        {
                            tmAlphaValue = (tmRowAlphaCh[tmTemp] * alpha) >> 8;
                            if ( tmAlphaValue > 0 )
                                backBuffer[pos] =
                                        LIGHT_CH_256_RESULT(
                                                tmRowPalette[tmPixel_index], backBuffer[pos], tmAlphaValue);
                        }
                        curU += du;
                        curV += dv;
                    }
                }
                break;

            case 3: // Sub
                for (fixTemp = sx; fixTemp < ex; fixTemp += 65536, pos++)
                {
                    tmTemp = UNFIX(curV * tmHeight) * tmWidth +
                            UNFIX(curU * tmWidth);
                    tmPixel_index = tmRowPixels[tmTemp];
                    if(tmPixel_index != 255)
                    {
                        tmRetColor = tmRowPalette[tmPixel_index];
                        backBuffer[pos] = SUB_RESULT(tmRetColor);
                    }
                    curU += du;
                    curV += dv;
                }
                break;

            case 4: // Add
                for (fixTemp = sx; fixTemp < ex; fixTemp += 65536, pos++)
                {
                    tmTemp = UNFIX(curV * tmHeight) * tmWidth +
                            UNFIX(curU * tmWidth);
                    tmPixel_index = tmRowPixels[tmTemp];
                    if(tmPixel_index != 255)
                    {
                        tmRetColor = tmRowPalette[tmPixel_index];
                        backBuffer[pos] = ADD_RESULT(tmRetColor);
                    }
                    curU += du;
                    curV += dv;
                }
                break;

            case 5: // Fast Sub
                for (fixTemp = sx; fixTemp < ex; fixTemp += 65536, pos++)
                {
                    tmTemp = UNFIX(curV * tmHeight) * tmWidth +
                            UNFIX(curU * tmWidth);
                    tmPixel_index = tmRowPixels[tmTemp];
                    if(tmPixel_index != 255)
                    {
                        tmOrigColor = tmRowPalette[tmPixel_index];
                        tmOrigColor = ALPHA_AVERAGE(tmOrigColor, backBuffer[pos]);
                        backBuffer[pos] = FASTSUB_RESULT(tmOrigColor);
                    }
                    curU += du;
                    curV += dv;
                }
                break;

            case 6: // Grayscale
                for (fixTemp = sx; fixTemp < ex; fixTemp += 65536, pos++)
                {
                    tmTemp = UNFIX(curV * tmHeight) * tmWidth +
                            UNFIX(curU * tmWidth);
                    tmPixel_index = tmRowPixels[tmTemp];
                    if(tmPixel_index != 255)
                    {
                        tmOrigColor = tmRowPalette[tmPixel_index];
                        tmRetColor = ((tmOrigColor&0x00FF0000)>>16) +
                                ((tmOrigColor&0x0000FF00)>>8) +
                                (tmOrigColor&0x000000FF);
                        tmRetColor /= 3;
                        tmRetColor = (tmRetColor<<16)|(tmRetColor<<8)|tmRetColor;

                        if ( alpha == ALPHA_MAX )
                            backBuffer[pos] = tmRetColor;
                        else
                            backBuffer[pos] = ALPHA_RESULT(tmRetColor + newColor_alpha, tmOrigColor);
                    }
                    curU += du;
                    curV += dv;
                }
                break;
            case 7: // 반투명 추가
                for (fixTemp = sx; fixTemp < ex; fixTemp += 65536, pos++)
                {
                    tmTemp = UNFIX(curV * tmHeight) * tmWidth +
                            UNFIX(curU * tmWidth);
                    tmPixel_index = tmRowPixels[tmTemp];
                    if(tmPixel_index != 255)
                    {
                        tmOrigColor = backBuffer[pos];
                        backBuffer[pos] = ALPHA_RESULT_NOCOLOR(tmOrigColor) + newColor_alpha;
                    }
                    curU += du;
                    curV += dv;
                }
                break;
            default:
                break;
        }
    }

    public static void DrawGradientRectCenter(int x, int y, int width, int height, int anchor, int anchor2, long color, long color2,long color3, int direction, int split) {
        MoveAnchor(x, y, width, height, anchor, anchor2);
        int mRect_X = cons.wrapInt_x;
        int mRect_Y = cons.wrapInt_y;
        // direction 2: vertical gradient split at row "split"; direction 3: horizontal gradient split at column "split"
        if (direction == 2) {
            DrawGradient_Virt(mRect_X, mRect_Y, width, split, 0, 0, color2, color);
            DrawGradient_Virt(mRect_X, split + mRect_Y, width, height - split, 0, 0, color, color3);
        } else if (direction == 3) {
            DrawGradient_Horz(mRect_X, mRect_Y, split, height, 0, 0, color2, color);
            DrawGradient_Horz(split + mRect_X, mRect_Y, width - split, height, 0, 0, color, color3);
        }
    }

    public static void DrawGradient_Virt(int x, int y, int width, int height, int anchor, int anchor2, long color, long color2) {
        int c1_r = (int) ((0xff0000 & color) >> 16);
        int c1_g = (int) ((0xff00 & color) >> 8);
        int c1_b =  (int) (color & 0xff);
        int c2_r = (int) ((0xff0000 & color2) >> 16);
        int c2_g = (int) ((0xff00 & color2) >> 8);
        int c2_b =  (int) (color2 & 0xff);
        MoveAnchor(x, y, width, height, anchor, anchor2);
        int mRect_X = cons.wrapInt_x;
        int mRect_Y = cons.wrapInt_y;
        for (int i = 0; i < height; i++) {
            Graph.SetColor3(((c2_r - c1_r) * i) / height + c1_r, ((c2_g - c1_g) * i) / height + c1_g, ((c2_b - c1_b) * i) / height + c1_b);
            DRAWLINE(mRect_X, mRect_Y + i, mRect_X + width, mRect_Y + i);
        }
    }

    public static void DrawGradient_Horz(int x, int y, int width, int height, int anchor, int anchor2, long color, long color2) {
        int RGB_GET_R_CO1 = (int) ((0xff0000 & color) >> 16);
        int RGB_GET_G_CO1 = (int) ((0xff00 & color) >> 8);
        int RGB_GET_B_CO1 = (int) (color & 0xff);
        int RGB_GET_R_CO2 = (int) ((0xff0000 & color2) >> 16);
        int RGB_GET_G_CO2 = (int) ((0xff00 & color2) >> 8);
        int RGB_GET_B_CO2 = (int) (color2 & 0xff);
        MoveAnchor(x, y, width, height, anchor, anchor2);
        int mRect_X = cons.wrapInt_x;
        int mRect_Y = cons.wrapInt_y;
        for (int i = 0; i < width; i++) {
            Graph.SetColor3(((RGB_GET_R_CO2 - RGB_GET_R_CO1) * i) / width + RGB_GET_R_CO1, ((RGB_GET_G_CO2 - RGB_GET_G_CO1) * i) / width + RGB_GET_G_CO1, ((RGB_GET_B_CO2 - RGB_GET_B_CO1) * i) / width + RGB_GET_B_CO1);
            DRAWLINE(mRect_X + i, mRect_Y, mRect_X + i, mRect_Y + height);
        }

    }

    public static void DrawGradient_Virt_Ex(int x, int y, int width, int height, int anchor, int anchor2, PixelOp startOp, PixelOp endOp) {
        PixelOp first = startOp;
        int RGB_GET_R_CO1 = (int) ((0xff0000 & first.color) >> 16);
        int RGB_GET_G_CO1 = (int) ((0xff00 & first.color) >> 8);
        int RGB_GET_B_CO1 = (int) (first.color & 0xff);
        int Alpha_CO1 = first.value;
        PixelOp second = endOp;
        int RGB_GET_R_CO2 = (int) ((0xff0000 & second.color) >> 16);
        int RGB_GET_G_CO2 = (int) ((0xff00 & second.color) >> 8);
        int RGB_GET_B_CO2 = (int) (second.color & 0xff);
        int Alpha_CO2 = second.value;
        int DIV_RGBA_R = RGB_GET_R_CO2 - RGB_GET_R_CO1;
        int DIV_RGBA_G = RGB_GET_G_CO2 - RGB_GET_G_CO1;
        int DIV_RGBA_B = RGB_GET_B_CO2 - RGB_GET_B_CO1;
        int DIV_RGBA_A = Alpha_CO2 - Alpha_CO1;
        if (MoveAnchorCheck(x, y, width, height, anchor, anchor2)) {
            int mRect_X_S = cons.wrapInt_x;
            int mRect_Y_S = cons.wrapInt_y;
            int mRect_X_E = cons.wrapInt_2;
            int mRect_Y_E = cons.wrapInt_3;
            if (first.kind == 0) {
                for (int i = 0; i < mRect_Y_E; i++) {
                    SetColor3(((DIV_RGBA_R) * i) / mRect_Y_E + RGB_GET_R_CO1, ((DIV_RGBA_G) * i) / mRect_Y_E + RGB_GET_G_CO1, ((DIV_RGBA_B) * i) / mRect_Y_E + RGB_GET_B_CO1);
                    DRAWLINE(mRect_X_S, mRect_Y_S + i, mRect_X_S + mRect_X_E, mRect_Y_S + i);
                }
            } else {
                int i;
                Graph.staticPixelOp.kind = first.kind;
                for (i = 0; i < mRect_Y_E; i++) {
                    red = ((DIV_RGBA_R) * i) / mRect_Y_E + RGB_GET_R_CO1;
                    green = ((DIV_RGBA_G) * i) / mRect_Y_E + RGB_GET_G_CO1;
                    blue = ((DIV_RGBA_B) * i) / mRect_Y_E + RGB_GET_B_CO1;
                    alpha = ((DIV_RGBA_A) * i) / mRect_Y_E + Alpha_CO1;
                    Graph.staticPixelOp.value = alpha;
                    Graph.staticPixelOp.color = LIGHT_MAKE(red, green, blue);
                    SetGeometryPixel(staticPixelOp);
                    DrawLine_Horz_Ex(mRect_X_S, mRect_X_S + mRect_X_E, mRect_Y_S + i, true);
                }
                UnsetImagePixel();
            }
        }
    }


    public static void DrawGradient_Horz_Ex(int x, int y, int width, int height, int anchor, int anchor2, PixelOp startOp, PixelOp endOp) {
        PixelOp first = startOp;
        int RGB_GET_R_CO1 = (int) ((0xff0000 & first.color) >> 16);
        int RGB_GET_G_CO1 = (int) ((0xff00 & first.color) >> 8);
        int RGB_GET_B_CO1 = (int) (first.color & 0xff);
        int Alpha_CO1 = first.value;
        PixelOp second = endOp;
        int RGB_GET_R_CO2 = (int) ((0xff0000 & second.color) >> 16);
        int RGB_GET_G_CO2 = (int) ((0xff00 & second.color) >> 8);
        int RGB_GET_B_CO2 = (int) (second.color & 0xff);
        int Alpha_CO2 = second.value;
        int DIV_RGBA_R = RGB_GET_R_CO2 - RGB_GET_R_CO1;
        int DIV_RGBA_G = RGB_GET_G_CO2 - RGB_GET_G_CO1;
        int DIV_RGBA_B = RGB_GET_B_CO2 - RGB_GET_B_CO1;
        int DIV_RGBA_A = Alpha_CO2 - Alpha_CO1;
        if (MoveAnchorCheck(x, y, width, height, anchor, anchor2)) {
            int mRect_X_S = cons.wrapInt_x;
            int mRect_Y_S = cons.wrapInt_y;
            int mRect_X_E = cons.wrapInt_2;
            int mRect_Y_E = cons.wrapInt_3;
            if (first.kind == 0) {
                for (int i = 0; i < mRect_X_E; i++) {
                    Graph.SetColor3(((DIV_RGBA_R) * i) / mRect_X_E + RGB_GET_R_CO1, ((DIV_RGBA_G) * i) / mRect_X_E + RGB_GET_G_CO1, ((DIV_RGBA_B) * i) / mRect_X_E + RGB_GET_B_CO1);
                    DRAWLINE(mRect_X_S + i, mRect_Y_S, mRect_X_S + i, mRect_Y_S + mRect_Y_E);
                }
            } else {
                Graph.staticPixelOp.kind = first.kind;
                int i;
                for (i = 0; i < mRect_X_E; i++) {
                    red = ((DIV_RGBA_R) * i) / mRect_X_E + RGB_GET_R_CO1;
                    green = ((DIV_RGBA_G) * i) / mRect_X_E + RGB_GET_G_CO1;
                    blue = ((DIV_RGBA_B) * i) / mRect_X_E + RGB_GET_B_CO1;
                    alpha = ((DIV_RGBA_A) * i) / mRect_X_E + Alpha_CO1;
                    Graph.staticPixelOp.value = alpha;
                    Graph.staticPixelOp.color = LIGHT_MAKE(red, green, blue);
                    SetGeometryPixel(staticPixelOp);
                    DrawLine_Virt_Ex(mRect_X_S + i, mRect_Y_S, mRect_Y_S + mRect_Y_E, true);
                }
                UnsetImagePixel();
            }
        }
    }

    public static void ToScreenVertex(stVector3[] vertexs, stScreenVertex[] screenVertexs, int len, int offsetX, int offsetY) {
        for (int i = 0; i < len; i++) {
            screenVertexs[i].x = ClbMath.PROJECT_HORZ(vertexs[i].x, vertexs[i].z) + offsetX;
            screenVertexs[i].y = ClbMath.PROJECT_VIRT(vertexs[i].y, vertexs[i].z) + offsetY;
        }
    }

    public static void CoordDeform(stCoordinate[] mScreenCoords, myImage mImageBack, int frame, int x, int y, int w, int h) {
        int IW = myImage.getWidth_Image(mImageBack ,frame);
        int IH = myImage.getHeight_Image(mImageBack,frame);
        int minX = FIX(x) / IW;
        int minY = FIX(y) / IH;
        int maxX = FIX(w) / IW;
        int maxY = FIX(h) / IH;
        mScreenCoords[1].u = minX;
        mScreenCoords[1].v = minY;
        mScreenCoords[0].u = minX;
        mScreenCoords[0].v = maxY;
        mScreenCoords[3].u = maxX;
        mScreenCoords[3].v = maxY;
        mScreenCoords[2].u = maxX;
        mScreenCoords[2].v = minY;
    }

    public static long RGB_MAKE(int r, int g, int b) {
        return 0xff000000 | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
    }

    static int ALPHA_MAKE(int r, int g, int b) {
        return (r & 0xFF) << 16 |
                (g & 0xFF) << 8 |
                (b & 0xFF) << 0;
    }

    static int LIGHT_MAKE(int r, int g, int b) {
        return r << 16 |
                g << 8 |
                b << 0;
    }

    static int ALPHA_RESULT_ALPHA(int color1, int color2, int weight1, int weight2) {
        return ((color1 >> 8 & 0xFF) * weight1 + (color2 >> 8 & 0xFF) * weight2) & 0xFF00 |
                ((color1 & 0xFF) * weight1 + (color2 & 0xFF) * weight2 >> 8) & 0xFF |
                ((color1 >> 16 & 0xFF) * weight1 + (color2 >> 16 & 0xFF) * weight2 << 8) & 0x00FF0000 |
                (0xFF000000);

    }

    static int ALPHA_AVERAGE(int color1, int color2) {
        return (0xFF00 & (color1 >> 8) + (color2 >> 8) << 7) & 0xFF00 |
                (0xFF & color1 + color2 >> 1) & 0xFF |
                (0x00FF0000 & (color1 >> 16) + (color2 >> 16) << 15) & 0x00FF0000 |
                (0xFF000000);
    }

    static int FIX(int dst) {
        return (dst << 16);
    }

    static int FIXMULT(int value1, int value2) {
        return (int) (((long) value1 * (long) value2) >> 16);
    }

    static int UNFIX(int dst) {
        return dst >> 16;
    }
}
