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

public class Graph
{

	/**
	 * Returns 1 below API 26, where clipRect with Region.Op.REPLACE is used. From 26, REPLACE is
	 * deprecated and the save/INTERSECT path is taken.
	 */
	public static int UseClipRectReplace()
	{
		if(android.os.Build.VERSION.SDK_INT>=26){
			return 0;
		}else{
			return 1;
		}
	}
	public static Canvas surfaceCanvas;
	public static Canvas gg;		// メイン描画カンバス
	public static Canvas imgCanvas;			// ImgBufferbitmap用カンバス
	public static Bitmap imgBitmap;			// ImgBufferbitmap本体


	// Android 用
	public static SurfaceHolder surface;	// サーフェス

	static Activity context;		// コンテキスト
	public static Paint paint;				// 描画用ペイント

	static int copyColor;			// 最後にセットされた描画色
	public static int lcd_cw;			// 画面中央(幅)
	public static int lcd_ch;			// 画面中央(高)
	public static int	gClip_x;					// クリップ開始X
	public static int	gClip_y;					// クリップ開始Y
	public static int	gClip_ex;					// クリップ終了X
	public static int	gClip_ey;					// クリップ終了Y
	public static int	gClip_w;					// クリップ幅
	public static int	gClip_h;					// クリップ高
	static int fixClip_x;			// クリップ開始X
	static int fixClip_y;					// クリップ開始Y
	static int fixClip_ex;					// クリップ終了X
	static int fixClip_ey;					// クリップ終了Y
	static int fixClip_w;
	static int fixClip_h;
	public static int lcd_w;					// 画面幅
	public static int lcd_h;					// 画面高
	public static int real_lcd_w;					// 実画面幅
	public static int real_lcd_h;					// 実画面高
	static Bitmap staticBitmap;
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
		imgCanvas = new Canvas(imgBitmap);

		// 描画用ペイント作成
		paint = new Paint();
		paint.setAlpha(255);
		paint.setAntiAlias(false);
		// 実描画用背面バッファ作成し、クリップをリセットし、アクティブへ
		setBackbuf_bitmap(imgBitmap,imgCanvas);
		SetClip(0, 0, lcd_w, lcd_h);
		SetImgBufferClip(0,0,lcd_w,lcd_h);
		// RSP用の座標とか
		for (int i = 0; i < 4; i++)
		{
			// Array slots stay null until this loop runs.
			screenVec3[i] = new stVector3();
			screenVert[i] = new stScreenVertex();
			calcVec3[i] = new stVector3();
			coord4[i] = new stCoordinate();
		}
	}
	//画面サイズ取得
	public static void ApplyScreenSizeRatio() {

		// Without a context, lcd_w and lcd_h are not set. Initialize must store the context before
		// calling this.
		if (context == null) {
			return;
		}
		Point sizeAll = new Point();

		Display defaultDisplay = ((WindowManager) context
				.getSystemService(context.WINDOW_SERVICE))
				.getDefaultDisplay();
		if (defaultDisplay == null)
			return;
		if(android.os.Build.VERSION.SDK_INT >= 28){
			final DisplayMetrics metrics = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
			real_lcd_w= metrics.widthPixels;
			real_lcd_h = metrics.heightPixels;
			if (context.getWindow() != null
					&& context.getWindow().getDecorView() != null) {
				Rect appCanvusRect = new Rect();
				context.getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(appCanvusRect);
				// Removes the part above the visible frame from the height. For example, 2340 real
				// with top 80 gives 2260, so ratio_y covers only the visible area.
				int hei = real_lcd_h - appCanvusRect.top;
				real_lcd_h = hei;
			}
		}else{
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			try {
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
					defaultDisplay.getSize(sizeAll);
					real_lcd_w = sizeAll.x;
					real_lcd_h = sizeAll.y;
				} catch (Exception ex) {
					real_lcd_w = defaultDisplay.getWidth();
					real_lcd_h = defaultDisplay.getHeight();
				}
			} else {
				real_lcd_w = defaultDisplay.getWidth();
				real_lcd_h = defaultDisplay.getHeight();
			}
		}
		}
		// Maps real pixels to the fixed 720x1280 logical space. For example, a 1080 wide screen
		// gives 720/1080 = 0.667.
		Applet.screen_ratio_x =(float) 720/(float) real_lcd_w;
		Applet.screen_ratio_y =(float) 1280/(float) real_lcd_h;

		Log.i("lcd_w-->",""+real_lcd_w);
		Log.i("lcd_h-->",""+real_lcd_h);

		Log.i("lcd_ratio_w-->",""+Applet.screen_ratio_x);
		Log.i("lcd_ratio_h-->",""+Applet.screen_ratio_y);



		lcd_w=720;
		lcd_h=1280;

		// The surface buffer stays 720x1280 whatever the device size, and the system scales it to
		// the view. All drawing uses logical coordinates.
		surface.setFixedSize(lcd_w,lcd_h);
		lcd_cw = lcd_w >> 1;
		lcd_ch = lcd_h >> 1;
		// Row size in bytes at 4 bytes per pixel: 720 << 2 = 2880.
		pitch = lcd_w << 2;
		pitchHalf = lcd_w;
		pixelBit = 4;

	}

	// 指定背面バッファへ描画カンバスを設定
	public static void setGraphics(Canvas g)
	{
		gg = g;
		// Each target change resets the paint to opaque.
		paint.setAlpha(255);
	}

	// bitmapオブジェクトを背面バッファに設定してクリップをリセット
	public static void setBackbuf_bitmap(Bitmap bitmap,Canvas canvas)
	{
		setGraphics(canvas);
		SetClip(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	// 内部バックバッファにアクティブを設定
	public static void StartDrawImgBuffer()
	{
		setGraphics(imgCanvas);
	}

	// 内部バックバッファにアクティブの設定解除
	public static void EndDrawImgBuffer()
	{
		// surfaceCanvas may be null here. FlushBackbuf ignores that case.
		gg=surfaceCanvas;
	}
	static int imgBufClip_x;			// クリップ開始X
	static int imgBufClip_y;					// クリップ開始Y
	static int imgBufClip_w;					// クリップ幅
	static int imgBufClip_h;					// クリップ高
	
	// 内部バッファのクリップ設定
	public static void SetImgBufferClip(int x, int y, int w, int h)
	{
		imgBufClip_x = x;
		imgBufClip_y = y;
		imgBufClip_w = w;
		imgBufClip_h = h;
	}
	



	// 内部バックバッファを画面全面に転送
	public static void CopyImageFrameBufferFull(int mode)
	{
		gg.drawBitmap(imgBitmap, 0, 0, paint);
	}
	
	// 内部バックバッファを座標指定して転送
	public static void CopyImageFrameBuffer(int x, int y, int wNum, int hNum, int mode)
	{
		// 横基準位置設定
		switch (wNum)
		{
		case 0:
			break;
		case 1:
			// 0/1/2 anchor left, center or right on imgBufClip_w. For example, w=720 with 1 gives
			// x-=360. Any other value is taken as a pixel offset, so offsets 1 and 2 cannot be
			// given.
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

		paint.setAlpha(255);
		gg.drawBitmap(imgBitmap, x, y, paint);
	}
	// 指定色で画面クリア
	public static void ClearScreen(int color)
	{
		SetColor(color);
		paint.setColor(copyColor);
		paint.setStyle(Paint.Style.FILL);
		gg.drawRect(0, 0, lcd_w/1, lcd_h/1, paint);



	}

	// バックバッファを画面へ転送
	public static void FlushBackbuf()
	{
		// キャンバスが生成されていなければ操作は無視
		if(surfaceCanvas!=null){
			surface.unlockCanvasAndPost(surfaceCanvas);
		}
	}

	// 描画カラー設定
	public static void SetColor(int color)
	{
		// Alpha is always forced to 0xFF, so 0x80FF0000 becomes 0xFFFF0000.
		copyColor = (0xff << 24) | color;
		paint.setColor(copyColor);
	}
	public static void SetColor(long color)
	{
		// Keeps the given alpha byte, so the COLOR_ constants pass through unchanged.
		copyColor = (int)color;
		paint.setColor(copyColor);
	}

	// RGBカラー設定
	public static void SetColor3(int r, int g, int b)
	{
		// Each channel is masked to 8 bits, so r=300 becomes 44.
		copyColor = (r & 0xff) << 16 | (g & 0xff) << 8 | (b & 0xff) | 0xff000000;
		paint.setColor(copyColor);
	}

	// 描画フォントを設定
	public static void SetFont(Typeface font)
	{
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
		// Stored only when bits 1, 2, 4 and 8 are all set. For example, 15 is kept and 7 is
		// ignored.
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
		// Any other hAlign leaves the previous alignment in place.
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
		if(Graph.UseClipRectReplace()==1){
			fixClip_x = 0;
			gClip_x = 0;
			fixClip_y = 0;
			gClip_y = 0;
			gClip_w = gClip_ex = lcd_w;
			gClip_h = gClip_ey = lcd_h;
			fixClip_ex = fixClip_w = FIX(gClip_ex - gClip_x);
			fixClip_ey = fixClip_h = FIX(gClip_ey - gClip_y);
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
			if(gg!=null){
				// Save count starts at 1, so above 1 a SetClip save exists. Only one level is
				// restored per call, so nested SetClip calls need as many resets.
				if(gg.getSaveCount()>1)gg.restore();
			}
		}
	}
	// 基本クリップ設定
	public static void SetClip(int x,int y,int width,int height)
	{
		int ex;
		int ey;
		// A negative origin shrinks the size so the far edge stays put. For example, x=-10,
		// width=100 becomes x=0, width=90.
		if(x<0){
			width+=x;
			x=0;
		}
		if(y<0){
			height+=y;
			y=0;
		}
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
		fixClip_x= FIX(x);					// クリップ開始X
		fixClip_y= FIX(y);				// クリップ開始Y
		fixClip_ex= FIX(ex);					// クリップ終了X
		fixClip_ey= FIX(ey);					// クリップ終了Y
		fixClip_w= fixClip_ex-fixClip_x;
		fixClip_h= fixClip_ey-fixClip_y;
		if(gg!=null){
			if(Graph.UseClipRectReplace()==1){
				gg.clipRect(gClip_x,gClip_y,gClip_ex,gClip_ey, Region.Op.REPLACE);
			}else{
				// From API 26 each SetClip pushes a save level and intersects, so it can only
				// shrink the clip. Repeated calls nest saves until ResetClip restores them.
				gg.save();
				gg.clipRect(gClip_x,gClip_y,gClip_ex,gClip_ey, Region.Op.INTERSECT);
			}
		}
	}
	// アンカー指定付きクリップ設定
	public static void SetClip(int x,int y,int width,int height,int anchor_x,int anchor_y)
	{
		{
			MoveAnchor(x, y, width, height, anchor_x, anchor_y);
			// Reads cons.wrapInt_x/y, so MoveAnchor must run first.
			SetClip(cons.wrapInt_x, cons.wrapInt_y, width, height);
		}
	}


	// 点を描画するか判定
	public static boolean CheckDrawPixel(){
			// 透明表現
			boolean flag_bitmapAlpha = true;
			// A pixel is skipped only when alpha is 0 or less and pixel_flag is 1 or 3.
			if(alpha<=0 && (pixel_flag==1 || pixel_flag==3) ){
				flag_bitmapAlpha = false;
			}
			return flag_bitmapAlpha;
	}
	static int drawImageKind;
	public static int ALPHA_MAX = 256;
	static int du;
	static int dv;
	static int lineWidth;
	///////////////////////////////////
	static int FIXDIV(int a ,int b){
		// Shifts in long so that a values of 32768 or more do not overflow before the divide. For
		// example, FIXDIV(1,2) = 32768, which is 0.5 at 16 fractional bits. A b of 0 throws
		// ArithmeticException.
		return (int)(((long)a<<(long)FP_SHIFT)/(long)b);
	}
	static final int FP_SHIFT = 16;
	static final int FP_SCALE = (1 << FP_SHIFT);
	////
	static PixelOp staticPixelOp = new PixelOp();
	static PixelOp staticPixelOp_2 = new PixelOp();
	static int pixelBit;
	static int pitch;
	static int pitchHalf;
	static int pixel_flag;			//描画フラグ（1・3：透明判定あり）
	///////////////////////////

	//描画色
	static int newColor;							// 適用色
	//モード
	static int newColor_alpha;						// アルファブレンド用色データ
	static int curV;								// ソース画像V座標
	static int curU;

	static int alpha;		// アルファ値
	static int alpha2;					// アルファ値（逆アルファ値）
	static boolean bRowImage;
	static ImgDataPack staticImgPackData;

	static int calc_r;							// 各計算用
	static int calc_b;
	static int calc_g;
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
	static int red;								// 明度計算用値（red）
	static int green;							// 明度計算用値（green）
	static int blue;							// 明度計算用値（blue）
	//マトリクス
	static stVector3 tempVec3 = new stVector3();
	static stMatrix43 tempMat43 = new stMatrix43();
	static stMatrix43 retMat43 = new stMatrix43();
	//表示用
	static int tmPitch;

	// RSP用の座標
	static stVector3[] screenVec3 = new stVector3[4];
	static stScreenVertex[] screenVert = new stScreenVertex[4];
	static stVector3[] calcVec3 = new stVector3[4];
	static stCoordinate[] coord4 = new stCoordinate[4];

	public static int[] backBuffer;
	public static int cutoutHeight;
	static int fixTemp;
	static int ratioClip;
	static myImage staticImage;
	static PaletteCvt staticPalCvt;
	static RowData staticRowData;
	static int tmAlphaValue;
	static int tmHeight;
	static int tmOrigColor;
	static int tmPixel_index;
	static int tmRetColor;
	static short[] tmRowAlphaCh;
	static int[] tmRowPalette;
	static short[] tmRowPixels;
	static int tmWidth;
	static int tm_b;
	static int tm_g;
	static int tm_r;
	static int tm_rb;
	static int uWidth;
	static int vWidth;
	static Rect staticDrawRect = new Rect();
	static Rect staticDrawRect_2 = new Rect();
	static RectF staticDrawRectF = new RectF();
	static Deform_RSP staticDeform = new Deform_RSP();
	static CMatrix cMatrix = new CMatrix();

	// アルファブレンド（alpha：描画色 / alpha2：背景色）
	static int ALPHA_RESULT(int color, int backColor)
	{
		// Weights are in 1/256ths. With alpha = alpha2 = 128, red 0xFF0000 over blue 0x0000FF
		// gives 0xFF7F007F. Red is shifted up 8 and green is masked in place, which matches
		// dividing each by 256.
		int r = ((((color >> 16) & 0xff) * alpha + ((backColor >> 16) & 0xff) * alpha2) << 8) & 0xff0000;
		int g = (((color >> 8) & 0xff) * alpha + ((backColor >> 8) & 0xff) * alpha2) & 0xff00;
		int b = (((color & 0xff) * alpha + (backColor & 0xff) * alpha2) >> 8) & 0xff;
		return r | g | b | 0xff000000;
	}

	// 背景色のみに逆アルファ値を適用
	static int ALPHA_RESULT_NOCOLOR(int backColor)
	{
		int r = ((((backColor >> 16) & 0xff) * alpha2) << 8) & 0xff0000;
		int g = (((backColor >> 8) & 0xff) * alpha2) & 0xff00;
		int b = (((backColor & 0xff) * alpha2) >> 8) & 0xff;
		return r | g | b | 0xff000000;
	}

	// 明度加算（背景色に描画色と明度値をalpha割合で加算）
	static int LIGHT_RESULT(int color, int backColor)
	{
		tm_r = (backColor >> 16) & 0xff;
		tm_g = (backColor >> 8) & 0xff;
		tm_b = backColor & 0xff;
		// Adds (red + source channel) scaled by alpha/256 to the background. The cap at 255 keeps
		// overflow out of the next channel.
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
		// tm_r/tm_g/tm_b must be set before the call. Each sum is capped at 255.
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
		// Uses tm_r/tm_g/tm_b as set by the caller. The LIGHT_* and ALPHA_CH_* helpers overwrite
		// them.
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
		// Alpha is a shift count here: 1 halves each channel, so 0xFF becomes 0x7F. The masks
		// clear bits that slid down from the next higher channel.
		int r = ((color & 0xff0000) >> alpha) & 0xff0000;
		int g = ((color & 0xff00) >> alpha) & 0xff00;
		int b = ((color & 0xff) >> alpha) & 0xff;
		return b | (r | g) | 0xff000000;
	}

	// アルファチャンネル（256段階）ブレンド
	static int ALPHA_CH_256_RESULT(int color, int backColor, int srcAlpha, int backAlpha)
	{
		int src = color;
		// A newColor of 0 leaves the source pixel unchanged.
		if (newColor != 0)
		{
			src = ALPHA_AVERAGE(newColor, color);
		}
		// srcAlpha and backAlpha are per-pixel weights in 1/256ths.
		tm_b = (src & 0xff) * srcAlpha + (backColor & 0xff) * backAlpha >> 8;
		tm_g = ((src >> 8) & 0xff) * srcAlpha + ((backColor >> 8) & 0xff) * backAlpha >> 8;
		tm_r = ((src >> 16) & 0xff) * srcAlpha + ((backColor >> 16) & 0xff) * backAlpha >> 8;
		return tm_r << 16 | tm_g << 8 | tm_b | 0xff000000;
	}

	// アルファチャンネル（256段階）付き明度加算
	static int LIGHT_CH_256_RESULT(int color, int backColor, int chAlpha)
	{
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
		int r = UNFIX(((color >> 16) & 0xff) * fixRate);
		int g = UNFIX(((color >> 8) & 0xff) * fixRate);
		return UNFIX((color & 0xff) * fixRate) | (r << 16 | g << 8);
	}

}
