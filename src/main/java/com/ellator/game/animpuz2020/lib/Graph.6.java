package com.ellator.game.animpuz2020.lib;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import com.ellator.game.animpuz2020.cons;

public class Graph {
    static Rect staticDrawRect = new Rect();
    static Rect staticDrawRect_2 = new Rect();
    static PaletteCvt staticPalCvt;
    public static Paint paint;
    public static Canvas gg;
    public static int ALPHA_MAX=256;


    /**
     * Draws a w by h part of bmp, taken from srcW,srcH, onto gg at x,y, scaled and rotated about
     * x,y. flip selects a mirror or a quarter turn, and rotate adds degrees. Anchor 0 keeps x,y as
     * the top-left, 1 centres, 2 aligns the right or bottom edge, and other values are pixel
     * offsets.
     */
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

        // Codes 4 and 6 both mirror both axes, a half turn; 3 and 5 turn by 90 and 270 degrees
        // without mirroring; unknown codes draw unflipped.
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

        // Scale and rotation pivot on the unanchored x,y, so the anchor shift below happens in the
        // transformed space; restore undoes both.
        gg.save();
        gg.scale(rx,ry,x,y);
        gg.rotate(degree+rotate,x,y);

        if(anchorX!=0){
            if(anchorX==1){
                // E.g. w=50 with anchor 1 moves x back by 25.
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

        // srcW and srcH are the source left and top, not a size.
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

    public static int [] backBuffer;
    static int pitch;
    static int pitchHalf;
    static short tmRowPixels[];
    static short tmRowAlphaCh[];
    static int tmRowPalette [];
    static int tmWidth;
    static int tmHeight;
    static boolean bRowImage;
    static int pixel_flag;
    static int alpha;
    static int red;
    static int green;
    static int blue;
    static int newColor;
    static int newColor_alpha;
    static int tmOrigColor;
    static int tm_r;
    static int tm_g;
    static int tm_b;

    /**
     * Draws palette-indexed RowData pixel by pixel on gg without scaling; flips other than 0 go
     * through DrawScaleImage at 100 percent.
     */
    static void DrawRowData_nonScale(
            RowData rd, int x, int y, int w, int h,
            int sx, int sy,
            int palId, int alphaId,
            int anchorX, int anchorY,
            int flip
    ){
        if(w>0) return;

        if(flip==0){

            int nLineLen = rd.pitch>>1;
            final int[] data_memid = Graph.staticPalCvt.data_memid;
            final short realdata[] = rd.data_mid;
            short alphaData[]=null;
            if(rd.alphaCount>0 && alphaId>=0 && alphaId<rd.alphaCount ){
                alphaData = rd.alphaCh_mid2[alphaId];
            }

            // MoveAnchor and ClipCheck return results through the shared cons.wrapInt fields, so
            // each result is read before the next call.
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
            // Pixels cut off at the left or top by clipping are skipped in the source too.
            sx += clipx-anchoredX;
            sy += clipy-anchoredY;

            int rowSY = 0;
            int rowSX = 0;
            int tmPos = 0;

            gg.save();
            rowSY = sy;
            // rx counts rows and ry counts columns.
            for(int rx=0; rx<cliph; ++rx,++rowSY){
                tmPos = rowSY*nLineLen + sx;
                for(int ry=0; ry<clipw; ++ry,++tmPos){
                    rowSX = realdata[tmPos];
                    // Index 255 is transparent.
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
        // A zero scale would divide by zero in the inverse steps below.
        if(scax==0 || scay==0) return;

        // Mirror flips become negative scales so the scaled copy path can draw them; only flip 0
        // reaches CopyZoomImage.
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

        // CopyZoomImage takes its palette from staticPalCvt, which this path leaves as it is, so
        // palId has no effect here and the caller must have set it.
        if(flip==0){
            int fixScaX,fixScaY;
            int finalX=0,finalY=0,finalW=0,finalH=0;

            // 16.16 fixed-point source step per screen pixel, the inverse of the percent scale.
            // scax=200 gives 32768, half a source pixel per screen pixel. A negative scale gives a
            // negative step, so the walk runs backwards through the source.
            fixScaX = (int) (65536 * 100) / scax;   // final inv zoomX
            fixScaY = (int) (65536 * 100) / scay;   // final inv zoomY

            // Screen size of the scaled image, negative when mirrored; w=40 at scax=150 gives 60.
            finalW = w*scax/100;    // 실제 확대축소 되는 너비 , 높이
            finalH = h*scay/100;

            // finalX, finalY, finalW, finalH -> 화면상에 보일 범위 x,y,w,h

            MoveAnchor(x, y, (finalW>0 ? finalW : -finalW), (finalH>0 ? finalH : -finalH),anchorX, anchorY);
            finalX = cons.wrapInt_x;
            finalY = cons.wrapInt_y;

            // With no anchor a mirrored image extends to the left of x, so the start moves back by
            // its width.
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

            // Source start per axis: a positive scale starts at the visible offset, a negative one
            // at the far edge (size - offset - 1) and steps back.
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
            // Flip codes other than 0, 1, 2 and 6 are drawn through DrawRectTexture, which reads
            // these static fields instead of parameters.
            staticPalCvt = rd.palCvt_mid2[palId];
            tmWidth = rd.width;
            tmHeight = rd.height;
            tmRowPalette = staticPalCvt.data_memid;
            tmRowPixels = rd.data_mid;
            tmRowAlphaCh = null;
            // The alpha channel is used only when the image has one and alphaId is below
            // alphaCount.
            if(rd.alphaCount>0 && alphaId<rd.alphaCount){
                tmRowAlphaCh = rd.alphaCh_mid2[alphaId];
            }
            DrawRectTexture(x,y,w,h,sx,sy,scax,scay,anchorX,anchorY,flip);
        }

    }


    /**
     * Writes the scaled image into backBuffer at dx,dy; rows run sy..ey and columns sx..ex.
     * fixX,fixY are the 16.16 source start and fixScaX,fixScaY the per-pixel steps. pixel_flag
     * picks the blend mode, and palette index 255 is transparent in every mode.
     */
    static void CopyZoomImage(RowData sPtr,int dx, int dy, int sy,int ey,int sx,int ex,
                              int fixScaX,int fixScaY,
                              int fixX,int fixY,int palId,int alphaId,int bZoomFilter
    )
    {
        final short realdata[] = sPtr.data_mid;
        final int []argb_id = Graph.staticPalCvt.data_memid;
        short alphaData[] = null;
        // pitchHalf is the backBuffer row length used for every screen row.
        final int pitchHalf1 = pitchHalf;
        // Source row length in array elements: pitch halved.
        final int nLineLen = sPtr.pitch>>1;
        if(sPtr.alphaCount>0 && alphaId<sPtr.alphaCount)
            alphaData = sPtr.alphaCh_mid2[alphaId];

        // The filter runs only in plain copy mode; all other modes sample the nearest pixel.
        if(bZoomFilter>0 && pixel_flag==0){
            //zoomFilter
            // 색이있고,칼라그대로찍기면서 , 필터가 있을때.
            int originary,tm_mul,cx,cy,posx,matpos;
            int tmpY,otherx,tmPos;
            int invX,invY;
            int color_r1,color_g1,color_r2,color_b4;

            // Stops one row and one column short because each sample also reads the pixel to the
            // right and the row below.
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
                    // A transparent top-left pixel leaves the screen pixel untouched; other
                    // transparent neighbours count as 0 in the blend.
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
                        // Each weight is a product of two fractions and the four sum to one;
                        // halfway in both axes each neighbour weighs a quarter.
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
                    // Mode 1 has three forms: per-pixel alpha channel, tint with newColor, and
                    // plain blend.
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
                                        // Per-pixel alpha scaled by the global alpha: 128 at alpha
                                        // 256 stays 128, at alpha 128 becomes 64. Zero leaves the
                                        // pixel as it is; the two weights passed below sum to
                                        // ALPHA_MAX.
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
                                            // The palette colour is averaged with the tint before
                                            // it is blended with the screen.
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
                                    // A zero weight leaves the screen pixel unchanged.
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
                                    // A palette colour of 0 leaves the screen pixel unchanged.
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
                    // tm_r, tm_g and tm_b are set once before the loop: all equal to alpha with no
                    // tint, else each tint channel scaled by alpha, e.g. red 200 at alpha 128
                    // gives 100.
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
                    // Same per-channel amounts as the sub mode.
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
                                // The source is averaged with the screen before FASTSUB_RESULT.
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
                                // Gray is the plain average of the three channels, e.g. 90,120,150
                                // gives 120; the alpha byte is dropped.
                                val = ((((color>>16)&255) + ((color>>8)&255) + ((color)&255))/3);
                                animArgb = (val<<16) | (val<<8) | val;
                                // Below full alpha the gray, with newColor_alpha added, is blended
                                // with the source colour rather than the screen.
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
                                // Only the mask matters here: the palette colour is never read,
                                // and only the screen pixel is changed.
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

}
