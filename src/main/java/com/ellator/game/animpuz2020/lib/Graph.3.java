package com.ellator.game.animpuz2020.lib;
import com.ellator.game.animpuz2020.cons;

public class Graph
{
    /**
     * Shared scratch buffer that ToScreenVertex fills for every deform call. Each method converts
     * its points again before using it, so a draw never relies on what an earlier call left here.
     */
    static stScreenVertex[] screenVert = new stScreenVertex[4];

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
        // MoveAnchor leaves the anchored top-left corner in cons.wrapInt_x/y, so these reads must
        // come after it.
        Graph.MoveAnchor(x, y, width, height, anchor, rotate);
        int wrapInt_x = cons.wrapInt_x;
        int wrapInt_y = cons.wrapInt_y;
        // FILLRECT takes the opposite corner, not a size. x=10 with width=20 spans 10 to 30.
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
        Graph.MoveAnchor(
            x, y
           ,width, height
           ,anchor, rotate
        );
        int wrapInt_x = cons.wrapInt_x;
        int wrapInt_y = cons.wrapInt_y;
        int x2 = width + wrapInt_x;
        int y2 = height + wrapInt_y;
        // The fill is drawn before the outline so the border stays on top of it.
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
        // FillRoundRect and DrawRoundRect set no color, so each must be chosen right before its
        // call.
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
        // Every _Ex method brackets its drawing between SetGeometryPixel and UnsetImagePixel, so
        // the pixel op does not leak into later drawing.
        SetGeometryPixel(op);
        // An arcSize of zero or less falls back to a plain square-cornered rectangle.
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
        Graph.UnsetImagePixel();
    }
    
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
        // Fill first, then outline, so the border is not covered by the fill.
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
        SetGeometryPixel(op);
        
        ToScreenVertex(
            vPoint,screenVert
            ,4
            ,anchorX,anchorY
        );

        // Corners 0-1-2-3 are joined in order and closed back to 0.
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
        SetGeometryPixel(op);
        
        ToScreenVertex(
            vRectPoint,screenVert
            ,4
            ,anchorX,anchorY
        );
        // The quad is split along the 0-2 diagonal into triangles 0-3-2 and 0-2-1. The corners
        // must therefore run in order around the outline, or the two halves overlap.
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
        Graph.DrawRect_Deform_Ex(anchorX, anchorY, vPoint,pixelDraw);
    }
    
    public static void DrawRect_Rotate_Ex(
        int anchorX,int anchorY
       ,stScreenVertex[] vPoint 
       ,PixelOp op
    ){
        SetGeometryPixel(op);
        // The anchor offset is added to the caller's vertices in place, so the array holds shifted
        // coordinates after return.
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
        Graph.DrawRect_Rotate_Ex(anchorX, anchorY, vPoint,prDraw);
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
        int[] xPoint = new int[10];
        int[] yPoint = new int[10];
        // Between 2 and 9 vertices are accepted, to fit the ten-slot coordinate arrays. Other
        // counts return before SetGeometryPixel, so nothing is left to unset.
        if(iNumVertex < 2 || iNumVertex >= 10){
            return;
        }
        
        SetGeometryPixel(op);
        
        ToScreenVertex(
            vPoint,screenVert
            ,iNumVertex
            ,anchorX,anchorY
        );
        for(int ii=0; ii < (int)iNumVertex; ii++){
            xPoint[ii] = screenVert[ii].x;
            yPoint[ii] = screenVert[ii].y;
        }
        
        for(int ii=1; ii < (int)iNumVertex; ii++){
            DrawLine(
                xPoint[ii-1], yPoint[ii-1]
                ,xPoint[ii], yPoint[ii]
            );
        }
        // Closes the outline with an edge from the last vertex back to the first.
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
        // Only triangles and quads can be filled. Any other vertex count returns before any
        // drawing state is set.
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
            // A triangle uses the same 0-2-1 order as the second half of the quad.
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
        // Vertices are rotated in place about the pivot before the anchor shift, so the pivot is
        // given in the same unshifted coordinates as the points.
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
        FillPoly_Rotate(
            anchorX,anchorY
           ,vPoint, iNumVertex
           ,tPivotX,tPivotY
           ,angle
           ,prFill);
        DrawPoly_Rotate(
            anchorX,anchorY 
           ,vPoint, iNumVertex,
            tPivotX,tPivotY
           ,angle
           ,prDraw);
    }
    public static void DrawPoly(
        stScreenVertex[] vPoint, int iNumVertex
        ,PixelOp op){
        int[] xPoint = new int[10];
        int[] yPoint = new int[10];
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
        int w = 0;
        int val2=cons.ABS(val);
        // The cast requires the image to be an ImgDataPack, otherwise it throws
        // ClassCastException.
        ImgDataPack pack=(ImgDataPack)IMG;
        // The do-while counts at least one digit, so 0 still measures as the width of "0". With
        // val=305 and div=2, w = width(5)+width(0)+width(3)+6.
        do{ 
            // Each part uses four ints in partData, and index 2 holds the part's width, so digit
            // d's width is partData[d*4+2]. Index 46 is the width of part 11, the plus sign.
            w += pack.partData[val2 % 10*4+2];
            if(div!=0)w+=div;
            val2/=10;
        }while(val2>0);
        // The sign width is added only when the value is non-zero, matching what DrawNum draws.
        if(isFlait && val!=0){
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

        // A null image measures as zero width.
        if(IMG == null){
            return 0;
        }
        val=cons.ABS(val);
        int i=0;
        ImgDataPack pack=(ImgDataPack)IMG;
        do{ 
            w += pack.partData[val % 10*4+2]+div;
            i++;
            // 3桁ごとに区切り画像の幅を加える（最上位桁の後ろには付けない）
            if(i%3==0
            && val>=10){
                // A separator width is added after every third digit, but only while higher digits
                // remain. 1234567 gets two separators (1,234,567); 123456 gets one, because val is
                // already 1 at the sixth digit.
                w+=myImage.getWidth_Image(IMG,SPLIT)+div;
            }
            val/=10;
        }while(val>0);
        // Unlike GetNumberWidth, the sign width is added even when the value is zero. div is also
        // added after every digit whether or not it is 0.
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
        int w =0;
        int val2=cons.ABS(val);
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
        // Digits are drawn from the lowest one leftward. Anchor 0 makes DstX the left edge, 1
        // makes it the center (w=30 starts at DstX+15), and any other value makes it the right
        // edge.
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
        // SrcAnchor 2 treats DstY as the bottom edge and 1 as the vertical center, using the
        // height of part 0 for all glyphs.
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
        // The width loop consumed val2, so it is taken from val again before drawing.
        val2=cons.ABS(val);
        do{
            int num=val2%10;
            DrawImage(iSrc,tmpDstX,DstY,num,CASH_NAME,
                    0, 2,
                    0, 0, null);
            // Steps left by the same digit width plus div that went into w, so the drawn run
            // matches the measured width.
            tmpDstX-=pack.partData[num*4+2];
            if(div!=0)tmpDstX-=div;
            val2/=10;
        }while(val2!=0);
        // The sign lands at the final tmpDstX, left of the highest digit. The width reserved for
        // it is always that of part 11, even when part 12 is drawn.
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
            // num is 0..9, so the int casts for the part index and partData lookup cannot lose
            // information.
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
}
