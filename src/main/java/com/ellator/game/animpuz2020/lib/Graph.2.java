package com.ellator.game.animpuz2020.lib;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import com.ellator.game.animpuz2020.cons;

public class Graph {
    /**
     * These are scratch rectangles shared by every draw call. Each call overwrites them, so draw
     * calls must not overlap.
     */
    static Rect staticDrawRect = new Rect();
    static Rect staticDrawRect_2 = new Rect();
    static RectF staticDrawRectF = new RectF();
    static CMatrix cMatrix = new CMatrix();
    public static Paint paint;
    static int pixel_flag;
    static int alpha;
    static int red, green, blue;
    static int newColor, newColor_alpha, alpha2;
    static public int gClip_x, gClip_y, gClip_ex, gClip_ey;
    /**
     * gg and paint must be set before any draw call. Style, color and stroke width set here stay
     * on paint afterwards.
     */
    public static Canvas gg;
    public static int ALPHA_MAX = 256;

    /**
     * The result goes into cons.wrapInt_x and cons.wrapInt_y, not a return value. Anchors 0, 1 and
     * 2 mean start, center and end. Any other value is subtracted as a pixel offset, so offsets of
     * 1 or 2 cannot be given this way.
     */
    public static void MoveAnchor(int x, int y, int w, int h, int anchor_x, int anchor_y) {
        switch (anchor_x) {
            case 0:                      //anchor_x == 0   左上（デフォルト）
                break;
            case 1:                      //anchor_x == 1  上中
                // The shift rounds down: w = 101 moves x back by 50.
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
     * Trims the rectangle to the clip area and writes it to cons.wrapInt_x, wrapInt_y, wrapInt_2
     * and wrapInt_3. For example, clip 0..320 with x = -10 and w = 50 gives x = 0 and w = 40. It
     * returns false when nothing is left.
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
     * Unlike ClipCheck, moving x or y onto the clip edge leaves w and h unchanged. Only overflow
     * past the far edge is trimmed.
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
     * Anchors first, then clips the anchored position. The results are left in the cons.wrapInt
     * fields.
     */
    public static boolean MoveAnchorCheck(int x, int y, int w, int h, int anchor_x, int anchor_y) {
        MoveAnchor(x, y, w, h, anchor_x, anchor_y);
        return ClipCheck(cons.wrapInt_x, cons.wrapInt_y, w, h);
    }

    /**
     * The matrix is reset only when a filter is active. A null pixelop just clears the current
     * filter, and unknown kinds keep the previous state.
     */
    public static void SetImagePixel(PixelOp pixelop) {
        if (cMatrix.applyFilterKind > 0) {
            cMatrix.reset();
        }
        if (pixelop == null) {
            return;
        }

        // Forces the alpha byte of the color to 0xff. This writes to the caller's PixelOp, so the
        // change persists.
        pixelop.color |= 0xffffffffff000000L;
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
     * Always resets the matrix first. Kinds 2 and 4 share the lighting filter, and kind 7 has no
     * geometry variant, so it ends with no filter.
     */
    public static void SetGeometryPixel(PixelOp pixelop) {
        cMatrix.reset();

        if (pixelop == null) {
            return;
        }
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

    public static void UnsetImagePixel() {
        cMatrix.reset();
    }

    /**
     * Null turns pixel effects off and reports success without touching the stored color.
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
     * Only the low 24 bits of c are read, and its alpha byte is ignored. The results go into
     * shared statics, which ApplyPixelFlg then uses.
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
     * Derives the blend inputs from the values stored by SetPixelFlg. It returns false only when
     * kind 1, 2, 5 or 7 gets an alpha of zero or less. Unknown kinds change nothing and return
     * true.
     */
    public static boolean ApplyPixelFlg() {
        switch (pixel_flag) {
            case 0:
                SetColor3(red, green, blue);
                break;
            case 1:
            case 7: {        //Alpha合成
                //Alpha値チェック
                if (alpha <= 0) {
                    return false;
                }
                // Alpha is clamped to 1..ALPHA_MAX (256), so alpha2 on the next lines stays within
                // 0..255.
                if (alpha > ALPHA_MAX) {
                    alpha = ALPHA_MAX;
                }
                alpha2 = ALPHA_MAX - alpha;    //	元画像側のAlpha値
                int r = red;
                int g = green;
                int b = blue;
                newColor = ((r & 0x000000ff) << 16) | ((g & 0x000000ff) << 8) | (b & 0x000000ff);
                // Premultiplies each channel by alpha/256 into its own byte. For example, r = 200
                // and alpha = 128 gives (200*128)<<8 = 0x640000, so red becomes 100.
                newColor_alpha = ((r * alpha) << 8) & 0x00ff0000;
                newColor_alpha = newColor_alpha | ((g * alpha) & 0x0000ff00);
                newColor_alpha = newColor_alpha | (((b * alpha) >> 8) & 0x000000ff);
            }
            break;
            case 2: {        //簡易加算合成
                //Alpha値チェック
                if (alpha <= 0) {
                    return false;
                }
                if (alpha > ALPHA_MAX) {
                    alpha = ALPHA_MAX;
                }

                alpha2 = ALPHA_MAX - alpha;    //	元画像側のAlpha値

                // This scales the shared red, green and blue in place, so a second call without a
                // new SetPixelFlg scales them again.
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
            case 3:
            case 4: {        //暗くする
                if (alpha > ALPHA_MAX) {
                    alpha = ALPHA_MAX;
                }
                newColor = ALPHA_MAKE(red, green, blue);
            }
            break;
            case 5: {        //暗くする
                if (alpha <= 0) {
                    return false;
                }
                // Kind 5 keeps alpha in 1..5 instead of 1..ALPHA_MAX.
                if (alpha > 5) {
                    alpha = 5;
                }
            }
            break;
            case 6: {        //グレースケール
                // Unlike kinds 1 and 7, a zero or negative alpha is not rejected here.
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
     * The source and destination rectangles are the same size, so the image is cut out without
     * scaling.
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
     * A null bitmap is ignored. The anchor uses the bitmap's own width and height.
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
     * The style set here stays on the shared paint for later calls.
     */
    static void FILLRECT(int x1, int y1, int x2, int y2) {
        paint.setStyle(Paint.Style.FILL);
        gg.drawRect(x1, y1, x2, y2, paint);
    }

    static void DRAWRECT(int x1, int y1, int x2, int y2) {
        paint.setStyle(Paint.Style.STROKE);
        gg.drawRect(x1, y1, x2, y2, paint);
    }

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

    static void DRAWLINE(int x1, int y1, int x2, int y2) {
        gg.drawLine(x1, y1, x2, y2, paint);
    }

    /**
     * Antialiasing is always switched off afterwards, whatever it was before.
     */
    static public void DRAWSTRING(int x, int y, String str) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        gg.drawText(str, x, y, paint);
        paint.setAntiAlias(false);
    }

    static public void DRAWSTRING(int x, int y, int ax, int ay, String str) {
        setFontAlignment(ax, ay);
        DRAWSTRING(x, y, str);
    }

    /**
     * The outline is drawn first in color2, and the fill in color1 goes on top, covering the inner
     * half of the stroke. The colors are cast from long to int, keeping the low 32 bits as ARGB.
     */
    static public void DRAWSTRING_STROKE(int x, int y, String str, int stroke, long color1, long color2) {
        paint.setAntiAlias(true);
        paint.setColor((int) color2);
        paint.setStyle(Paint.Style.STROKE);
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
        // A dash starts every space pixels, and the last one can reach past xEnd. space must be
        // positive or the loop never ends.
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
        int len = y2 - y1;
        for (int i = 0; i < len; i++) {
            if (i % len < dash) {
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
        // With odd sizes the cross is centered: size 5 spans x-2..x+2. With even sizes it leans
        // left and up: size 4 spans x-2..x+1.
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
        // pointList holds x,y pairs and needs at least 2*max entries. After the loop i equals max,
        // so the closing line joins point max-1 to point 0. A max of 1 or less draws no segments.
        int i;
        for (i = 1; i < max; i++) {
            int ch1 = (i - 1) << 1;
            int x1 = pointList[ch1];
            int y1 = pointList[ch1 + 1];
            int ch2 = (i) << 1;
            int x2 = pointList[ch2];
            int y2 = pointList[ch2 + 1];
            DrawLine(x1, y1, x2, y2);
        }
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
     * size is the radius: the box spans cx-size..cx+size.
     */
    public static void DrawCircle(int cx, int cy, int size) {
        staticDrawRectF.left = cx - size;
        staticDrawRectF.top = cy - size;
        staticDrawRectF.right = cx + size;
        staticDrawRectF.bottom = cy + size;

        paint.setStyle(Paint.Style.STROKE);
        gg.drawArc(staticDrawRectF, 0, 360, true, paint);
    }

    public static void DrawEllipse(int cx, int cy, int w, int h) {
        // cx and cy are the top-left corner of the bounding box here, not its center.
        // DrawEllipse_Ex anchors them first.
        staticDrawRectF.left = cx;
        staticDrawRectF.top = cy;
        staticDrawRectF.right = cx + w;
        staticDrawRectF.bottom = cy + h;
        paint.setStyle(Paint.Style.STROKE);
        gg.drawArc(staticDrawRectF, 0, 360, false, paint);
    }

    /**
     * Angles are in degrees, measured clockwise from the positive x axis as in Canvas. clusion is
     * the sweep.
     */
    public static void DrawArc(int cx, int cy, int size, int angle, int clusion) {
        staticDrawRectF.left = cx - size;
        staticDrawRectF.top = cy - size;
        staticDrawRectF.right = cx + size;
        staticDrawRectF.bottom = cy + size;
        paint.setStyle(Paint.Style.STROKE);
        gg.drawArc(staticDrawRectF, angle, clusion, true, paint);
    }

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
     * The anchored x,y is the top-left corner, and the rectangle is drawn as a stroke out to x+w,
     * y+h.
     */
    public static void DrawRect(int x, int y, int w, int h, int anchor_x, int anchor_y) {
        MoveAnchor(x, y, w, h, anchor_x, anchor_y);

        x = cons.wrapInt_x;
        y = cons.wrapInt_y;

        DRAWRECT(x, y, x + w, y + h);
    }
}
