package com.ellator.game.animpuz2020.lib;
import com.ellator.game.animpuz2020.cons;

public class Graph {

    /**
     * color is the colour at the split: the first part runs color2 to color, the second color to
     * color3. Any direction other than 2 or 3 draws nothing.
     */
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

    /**
     * Row i gets c1 + (c2 - c1) * i / height, truncated, so the last row stops short of color2: 0
     * to 255 over 4 rows gives 0, 63, 127, 191. A height of 0 draws nothing and never divides.
     */
    public static void DrawGradient_Virt(int x, int y, int width, int height, int anchor, int anchor2, long color, long color2) {
        int c1_r = (int) ((0xff0000 & color) >> 16);
        int c1_g = (int) ((0xff00 & color) >> 8);
        int c1_b =  (int) (color & 0xff);
        int c2_r = (int) ((0xff0000 & color2) >> 16);
        int c2_g = (int) ((0xff00 & color2) >> 8);
        int c2_b =  (int) (color2 & 0xff);
        // The anchored position comes back through cons.wrapInt_x and wrapInt_y, so it must be
        // read before the next MoveAnchor call.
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

    /**
     * Nothing is drawn when MoveAnchorCheck returns false. Otherwise the rows come from
     * cons.wrapInt_3, not from height. Kind 0 draws plain lines and ignores the value fields.
     */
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
                // The static staticPixelOp and red, green, blue and alpha fields are shared across
                // calls, so two gradients cannot run at once. UnsetImagePixel runs once, after the
                // last line.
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

    static int red, green, blue, alpha;

    static PixelOp staticPixelOp = new PixelOp();


    /**
     * Column version of DrawGradient_Virt_Ex, stepping over cons.wrapInt_2 columns.
     */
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

    /**
     * len must not exceed either array, and every screenVertexs entry must already exist.
     */
    public static void ToScreenVertex(stVector3[] vertexs, stScreenVertex[] screenVertexs, int len, int offsetX, int offsetY) {
        for (int i = 0; i < len; i++) {
            screenVertexs[i].x = ClbMath.PROJECT_HORZ(vertexs[i].x, vertexs[i].z) + offsetX;
            screenVertexs[i].y = ClbMath.PROJECT_VIRT(vertexs[i].y, vertexs[i].z) + offsetY;
        }
    }

    /**
     * Sets four texture coordinates in 16.16 as fractions of the frame size: x = 32 on a 64-wide
     * frame gives u = 0x8000 (0.5). w and h are taken as the far edge and are not added to x and
     * y. Corners are 1 min/min, 2 max/min, 3 max/max, 0 min/max. A frame of zero width or height
     * throws ArithmeticException.
     */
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

    /**
     * Components are masked to 8 bits, so 256 wraps to 0.
     */
    public static long RGB_MAKE(int r, int g, int b) {
        return 0xff000000 | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
    }

    static int ALPHA_MAKE(int r, int g, int b) {
        return (r & 0xFF) << 16 |
                (g & 0xFF) << 8 |
                (b & 0xFF) << 0;
    }

    /**
     * Unlike ALPHA_MAKE, nothing is masked here. Components must already be 0..255 or they spill
     * into the next channel. The gradient loops only pass values between their two endpoints.
     */
    static int LIGHT_MAKE(int r, int g, int b) {
        return r << 16 |
                g << 8 |
                b << 0;
    }

    /**
     * Blends two colours per channel with weights meant to sum to 256, and each channel's shift
     * and mask divide its sum by 256: weights 192 and 64 give three parts color1 to one part
     * color2. Alpha is always 0xFF.
     */
    static int ALPHA_RESULT_ALPHA(int color1, int color2, int weight1, int weight2) {
        return ((color1 >> 8 & 0xFF) * weight1 + (color2 >> 8 & 0xFF) * weight2) & 0xFF00 |
                ((color1 & 0xFF) * weight1 + (color2 & 0xFF) * weight2 >> 8) & 0xFF |
                ((color1 >> 16 & 0xFF) * weight1 + (color2 >> 16 & 0xFF) * weight2 << 8) & 0x00FF0000 |
                (0xFF000000);

    }

    /**
     * Averages two colours channel by channel. Since + binds tighter than << and &, each channel's
     * sum is shifted before it is masked. Alpha is always 0xFF.
     */
    static int ALPHA_AVERAGE(int color1, int color2) {
        return (0xFF00 & (color1 >> 8) + (color2 >> 8) << 7) & 0xFF00 |
                (0xFF & color1 + color2 >> 1) & 0xFF |
                (0x00FF0000 & (color1 >> 16) + (color2 >> 16) << 15) & 0x00FF0000 |
                (0xFF000000);
    }

    /**
     * Converts an int to 16.16 fixed point, so 3 becomes 0x30000. Values outside -32768..32767
     * overflow.
     */
    static int FIX(int dst) {
        return (dst << 16);
    }

    /**
     * Multiplies in long so the product cannot overflow before the shift. For example, 0x30000
     * (3.0) times 0x8000 (0.5) gives 0x18000 (1.5).
     */
    static int FIXMULT(int value1, int value2) {
        return (int) (((long) value1 * (long) value2) >> 16);
    }

    /**
     * This is an arithmetic shift, so negative values round toward minus infinity: -0x8000 (-0.5)
     * gives -1.
     */
    static int UNFIX(int dst) {
        return dst >> 16;
    }

}
