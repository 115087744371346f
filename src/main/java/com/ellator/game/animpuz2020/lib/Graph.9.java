package com.ellator.game.animpuz2020.lib;
import android.graphics.Bitmap;

public class Graph
{
    static Bitmap staticBitmap;
    static short[] tmRowPixels;
    static int[] tmRowPalette;
    static short[] tmRowAlphaCh;
    static int tmHeight, tmWidth;
    static int tmPixel_index, tmOrigColor, tmRetColor, tmAlphaValue;
    static public int[] backBuffer;
    static public int gClip_y, gClip_ey;
    static int fixClip_x, fixClip_ex;
    static int pixel_flag, newColor, newColor_alpha;
    static int alpha;
    static int pitchHalf;
    public static int ALPHA_MAX = 256;

    public static void	CalcTriangle(stScreenVertex A, stScreenVertex B, stScreenVertex C)
    {
        int		ax, bx, cx, ay, by, cy;
        int		coef, i;
        ax = A.x; ay = A.y;  bx = B.x;by = B.y; cx = C.x; cy = C.y;
        // Three compare-and-swaps leave A on top and C at the bottom; equal y keeps the current
        // order.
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
            // coef becomes the x where the long edge A-C crosses row by. Example: A(0,0), B(8,5),
            // C(10,10) gives 5/10 * 10 = 5, so rows 0..5 are drawn from the top and rows 10 down
            // to 6 from the bottom.
            coef = FIXDIV(FIX(by - ay), FIX(cy - ay));
            coef = UNFIX(FIXMULT(FIX(cx - ax), coef)) + ax;
            if(coef < bx)
            {
                DrawTriangle(ax, ay, coef, by, bx, by);
                // Passing by + 1 stops the lower half one row short, so row by is drawn only once,
                // by the upper half.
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
            // The order of the two base vertices does not matter, since DrawHLineTM puts each span
            // in left-to-right order.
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
            // u and v are interpolated without FIX because they are already fixed point.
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
        // y is negative when the apex is below row c1y, which flips the sign of both slopes; the
        // upward loop then subtracts them. Example: sx=10, sy=10, c1x=0, c1y=0 gives y=-10 and a
        // slope of FIX(1), so x runs 10, 9, ... 0. c2y is never read; both far ends must lie on
        // row c1y.
        y	=	c1y - sy;
        // A span of zero height draws nothing and avoids a divide by zero.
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

        // Per-row u and v steps use plain integer division, not FIX, because u and v already carry
        // 16 fraction bits; any remainder is dropped, so u and v can drift a few units short by
        // the last row.
        c1_du = (c1u - u) / dy;
        c2_du = (c2u - u) / dy;
        c1_dv = (c1v - v) / dy;
        c2_dv = (c2v - v) / dy;

        dx = FIX(sx);
        if(sy < c1y)
        {
            // Span x ends are dx and ex, start and end u are u and du, start and end v are v and
            // dv. These local du and dv hide the static per-pixel step fields of the same names.
            ex = dx; du = u; dv = v;
            // dy is an absolute height here, so both loops add the steps and still move from (sx,
            // u, v) toward the c1 and c2 ends.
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

    /**
     * Span state lives in shared static fields, so calls must not overlap.
     */
    static int	lineWidth, uWidth, vWidth, du, dv;
    static int	curU, curV;
    static int	ratioClip;
    static boolean bRowImage;
    static int fixTemp;

    static void	DrawHLineTM(int sx, int ex, int su, int eu,
                            int sv, int ev, int y)
    {
        int	pos, tmTemp;

        if(y < gClip_y || y >= gClip_ey)
            return;

        // fixClip_x and fixClip_ex are compared with fixed-point x, so they must hold 16 fraction
        // bits too.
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
            // The ratio is the share of the span cut off, and u and v advance by that same share.
            // Example: a 100-pixel span clipped 25 pixels in gives 0.25, moving u a quarter of the
            // way. Both clips measure against the unclipped widths, which are only recomputed
            // after both.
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

        // Spans narrower than one pixel are skipped; this also keeps the divisions below from
        // getting a zero width.
        if(UNFIX(lineWidth) == 0)
            return;

        du = FIXDIV(uWidth, lineWidth);
        dv = FIXDIV(vWidth, lineWidth);
        curU = su;
        curV = sv;

        // Without a row image, each pixel is copied from staticBitmap one at a time, with curU >>
        // 16 and curV >> 16 as the source position.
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
        // pitchHalf is the back buffer row length in ints.
        pos = pitchHalf * y + UNFIX(sx);
        switch(pixel_flag)
        {
            case 0:
                for(fixTemp = sx; fixTemp < ex; fixTemp += 65536, pos++)
                {
                    // u and v act as fractions of the texture, with 65536 as the full size.
                    // Example: u=32768 on a 64-wide texture picks column 32. They must stay below
                    // 65536, or the index runs into the next row or past the array.
                    tmTemp = UNFIX(curV * tmHeight) * tmWidth +
                            UNFIX(curU * tmWidth);
                    tmPixel_index = tmRowPixels[tmTemp];
                    // Index 255 is the transparent key and leaves the back buffer untouched.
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
                            // Palette color 0 is skipped as well as index 255.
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
                                                tmRowPalette[tmPixel_index], backBuffer[pos], tmOrigColor);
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
                        // Example: 0x306090 averages (48 + 96 + 144) / 3 = 96 and becomes
                        // 0x606060. Bits above the low 24 are dropped.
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
                        // The texture acts only as a mask here; the texel color is never read,
                        // only whether its index is 255.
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
}
