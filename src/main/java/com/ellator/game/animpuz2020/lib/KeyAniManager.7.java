package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cons;

/**
 * Paints keyed polygon objects through static scratch buffers. Every paint call overwrites them,
 * so their contents hold only until the next call.
 */
public class KeyAniManager
{


    static PixelOp staticPixelOp = new PixelOp();
    static PixelOp staticPixelOp_2 = new PixelOp();

    /**
     * Holds at most four vertices. An object with vertex_num above 4 makes the vertex loops throw
     * ArrayIndexOutOfBoundsException.
     */
    static stScreenVertex[] screenVert = new stScreenVertex[4];

    /**
     * Link results are read back only for the first link_data_count entries, and that count must
     * stay at or below 30.
     */
    static byte [] link_data_attr_list = new byte[ 30 ];
    static int [] link_data_value_list = new int[ 30 ];
    static int link_data_count;

    static int b;

    public static void Paint_OP_Poly_Base( AniKeyObj_Poly_Base obj, int keyfrm
                                                        , int x,     int y,   int dz
                                                        , int sx,    int sy
                                                        , int angle
                                                        , int flip
                                                        , int pixelop_kind, int pixelop_value
                                                        , long pixelop_color
                                         )
    {
        // The object is drawn only for frames from key_start up to key_end. For example, with
        // key_start 5 and key_end 10, frames 5 to 9 draw. A key_end of 0 or less means the object
        // never stops.
        if( keyfrm < obj.key_start ) return;

        if( keyfrm >= obj.key_end && obj.key_end > 0 ) return;

        byte vertex_num = obj.vertex_num;
        int temp_x = obj.pos_x, temp_y = obj.pos_y;

        if( !(pixelop_kind==0) )
        {
            staticPixelOp.kind = pixelop_kind;
            staticPixelOp.value = pixelop_value;
            staticPixelOp.color = obj.pixelop_color;
        }
        else
        {
            staticPixelOp.kind = obj.pixelop_kind;
            staticPixelOp.value = obj.pixelop_value;
            staticPixelOp.color = obj.pixelop_color;
        }

        for(int i = 0; i < vertex_num; ++i)
        {
            screenVert[i].x = obj.vertex[i >> 1];
            screenVert[i].y = obj.vertex[(i >> 1) + 1];
        }

        // Link entries are applied only when AniLinkApply reports 1. Otherwise the object's own
        // values are drawn unchanged.
        if( obj.aniLinkCount > 0 )
            if( AniLinkApply( obj, keyfrm ) == 1 )
                for(int i = 0; i < link_data_count; ++i)
                {
                    switch( link_data_attr_list[i] )
                    {
                        // A link value packs two unsigned bytes: x in bits 0-7 and y in bits
                        // 16-23. For example, 0x00030005 adds 5 to x and 3 to y, so link offsets
                        // are never negative.
                        case 0: temp_x += link_data_value_list[i] & 0xff; temp_y += (link_data_value_list[i] >> 16) & 0xff; break;
                        // Scales are percentages, so 100 leaves the size unchanged. For example,
                        // sx 200 with a link byte of 50 gives 200*50/100 = 100. Integer division
                        // truncates.
                        case 1: sx = ( sx * (link_data_value_list[i] & 0xff) ) / 100; sy = ( sy * ((link_data_value_list[i] >> 16) & 0xff) ) / 100; break;
                        case 2: angle += link_data_value_list[i]; break;
                        case 10: dz += link_data_value_list[i]; break;
                        case 9: flip = FlipToFlipChange( flip, link_data_value_list[i] ); break;
                        case 6: staticPixelOp.color = link_data_value_list[i]; break;
                        case 5: staticPixelOp.value = link_data_value_list[i]; break;
                        // A link may change the pixel op kind only when the caller passed no kind
                        // of its own.
                        case 4: if( pixelop_kind==0) staticPixelOp.kind = link_data_value_list[i]; break;
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                                  screenVert[ link_data_attr_list[i] - 28 ].x += link_data_value_list[ link_data_attr_list[i] - 28 ] & 0xff;
                            screenVert[ link_data_attr_list[i] - 28 ].y += (link_data_value_list[ link_data_attr_list[i] - 28 ] >> 16) & 0xff; break;
                    }
                }

        // The offset is scaled with the object. For example, temp_x 30 at sx 150 gives 30*150/100
        // = 45.
        if( temp_x != 0 ) temp_x = (int) ( temp_x * sx / 100 );
        if( temp_y != 0 ) temp_y = (int) ( temp_y * sy / 100 );

        int draw_x, draw_y;

        if( flip == 0 )
        {
            draw_x = x + temp_x;
            draw_y = y + temp_y;
        }
        else
        {
            // FlipMoveApply returns its result through cons.wrapInt_x and wrapInt_y, so they must
            // be read straight after the call.
            FlipMoveApply( x, y, temp_x, temp_y, flip );
            draw_x = cons.wrapInt_x;
            draw_y = cons.wrapInt_y;
            ClbMath.FlipVertex( screenVert, vertex_num, flip );
        }


            // While the camera is visible, the screen position is replaced by the frustum
            // projection at depth dz + pos_z.
            if( Applet.curCameraView.visible > 0 )
            {
                Applet.curCameraView.CameraFrustum( draw_x, draw_y, sx, sy, dz + obj.pos_z );
                draw_x = Applet.curCameraView.last_frustum_x;
                draw_y = Applet.curCameraView.last_frustum_y;
            }

        // Sets every bit from 24 up. The low 24 colour bits are kept, and the top byte of the
        // 32-bit colour becomes 0xff.
        staticPixelOp.color |= 0xffffffffff000000L;
        staticPixelOp_2.color |= 0xffffffffff000000L;

        // Any multiple of 360, including 0, 720 and -360, takes the no-rotation path: scale first,
        // then translate.
        if( angle % 360 == 0 )
        {
            for(int i = 0; i < vertex_num; ++i)
            {
                screenVert[i].x = (int) ( screenVert[i].x * sx / 100 );
                screenVert[i].y = (int) ( screenVert[i].y * sy / 100 );
                screenVert[i].x += draw_x;
                screenVert[i].y += draw_y;
            }
        }
        else
        {
            // RotateVertex receives sx and sy, so scaling happens inside the rotation. That is why
            // only translation follows here.
            ClbMath.RotateVertex( screenVert, vertex_num, sx, sy, angle );

            for (int i = 0; i < vertex_num; ++i)
            {
                screenVert[i].x += draw_x;
                screenVert[i].y += draw_y;
            }
        }

        // poly_kind 0 fills the polygon and 1 outlines it. Any other value draws nothing.
        switch( obj.poly_kind )
        {
            case 0                : Graph.FillPoly( screenVert, vertex_num, staticPixelOp ); break;
            case 1                 : Graph.DrawPoly( screenVert, vertex_num, staticPixelOp );  break;
        }
    }

        /**
         * Works like Paint_OP_Poly_Base, but position, pixel op and vertices come from keyed
         * attributes at keyfrm instead of fixed fields.
         */
        public static void Paint_OP_Poly_Simple( AniKeyObj_Poly_Simp obj, int keyfrm
                                                            , int x,     int y,   int dz
                                                            , int sx,    int sy
                                                            , int angle
                                                            , int flip
                                                            , int pixelop_kind, int pixelop_value
                                                            , long pixelop_color
                                             )
        {
            if( keyfrm < obj.key_start          ) return;

            if( keyfrm >= obj.key_end && obj.key_end > 0 ) return;

            byte vertex_num = obj.vertex_num;
            // Attribute 0 holds the keyed x offset and attribute 1 the y offset.
            int temp_x = getValue_KeyValueAttr( obj, keyfrm, 0 ), temp_y = getValue_KeyValueAttr( obj, keyfrm, 1 );

            if( !(pixelop_kind==0) )
            {
                staticPixelOp.kind = pixelop_kind;
                staticPixelOp.value = pixelop_value;
                // The colour always comes from attribute 10, even when the caller forces kind and
                // value.
                staticPixelOp.color = getValue_KeyValueAttr( obj, keyfrm, 10 );
            }
            else
            {
                staticPixelOp.kind = getValue_KeyValueAttr( obj, keyfrm, 8 );
                staticPixelOp.value = getValue_KeyValueAttr( obj, keyfrm, 9 );
                staticPixelOp.color = getValue_KeyValueAttr( obj, keyfrm, 10 );
            }

            for(int i = 0; i < vertex_num; ++i)
            {
                // Vertex i is stored at attributes 34+2i (x) and 35+2i (y). For example, vertex 2
                // uses 38 and 39.
                screenVert[i].x = getValue_KeyValueAttr( obj, keyfrm, 34 + (i << 1) );
                screenVert[i].y = getValue_KeyValueAttr( obj, keyfrm, 35 + (i << 1) );
            }

            if( obj.aniLinkCount > 0 )
                if( AniLinkApply( obj, keyfrm ) == 1 )
                    for(int i = 0; i < link_data_count; ++i)
                    {
                        switch( link_data_attr_list[i] )
                        {
                            case 0     : temp_x += (link_data_value_list[i] & 0xff); temp_y += ((link_data_value_list[i] >> 16) & 0xff); break;
                            case 1      : sx = ( sx * (link_data_value_list[i] & 0xff) ) / 100; sy = ( sy * ((link_data_value_list[i] >> 16) & 0xff) ) / 100; break;
                            case 2      : angle += link_data_value_list[i]; break;
                            case 10      : dz += link_data_value_list[i]; break;
                            case 9       : flip = FlipToFlipChange( flip, link_data_value_list[i] ); break;
                            case 6    : staticPixelOp.color  = link_data_value_list[i]; break;
                            case 5 : staticPixelOp.value  = link_data_value_list[i]; break;
                            case 4  : if( pixelop_kind==0) staticPixelOp.kind   = link_data_value_list[i]; break;
                            case 28  :
                            case 29    :
                            case 30  :
                            case 31    :
                                 screenVert[ link_data_attr_list[i] - 28 ].x += link_data_value_list[ link_data_attr_list[i] - 28 ] & 0xff;
                                 screenVert[ link_data_attr_list[i] - 28 ].y += (link_data_value_list[ link_data_attr_list[i] - 28 ] >> 16) & 0xff;
                            break;
                        }
                    }

            if( temp_x != 0 ) temp_x = (int) (temp_x * sx / 100);
            if( temp_y != 0 ) temp_y = (int) (temp_y * sy / 100);

            int draw_x, draw_y;

            if( flip == 0 )
            {
                draw_x = x + temp_x;
                draw_y = y + temp_y;
            }
            else
            {
                FlipMoveApply( x, y, temp_x, temp_y, flip );
                draw_x = cons.wrapInt_x;
                draw_y = cons.wrapInt_y;
                ClbMath.FlipVertex( screenVert, vertex_num, flip );
            }

                if( Applet.curCameraView.visible > 0 )
                {
                    Applet.curCameraView.CameraFrustum( draw_x, draw_y, sx, sy, dz + obj.pos_z );
                    draw_x = Applet.curCameraView.last_frustum_x;
                    draw_y = Applet.curCameraView.last_frustum_y;
                }

            if( angle % 360 == 0 )
            {
                for (int i = 0; i < vertex_num; ++i)
                {
                    screenVert[i].x = (int) (screenVert[i].x * sx / 100);
                    screenVert[i].y = (int) (screenVert[i].y * sy / 100);
                    screenVert[i].x += draw_x;
                    screenVert[i].y += draw_y;
                }
            }
            else
            {
                ClbMath.RotateVertex( screenVert, vertex_num, sx, sy, angle );

                for (int i = 0; i < vertex_num; ++i)
                {
                    screenVert[i].x += draw_x;
                    screenVert[i].y += draw_y;
                }
            }

            staticPixelOp.color |= 0xffffffffff000000L;

            switch( obj.poly_kind )
            {
                case 0 : Graph.FillPoly( screenVert, vertex_num, staticPixelOp ); break;
                case 1 : Graph.DrawPoly( screenVert, vertex_num, staticPixelOp ); break;
            }

        }

        /**
         * Full polygon painter. Each aniCalcBit flag selects whether a property uses keyed
         * attributes or the object's fixed fields. Kinds 30 and 31 also support fill plus outline.
         */
        public static void Paint_OP_Poly( AniKeyObj obj, int keyfrm
                                                , int x,     int y,   int dz
                                                , int sx,    int sy
                                                , int angle
                                                , int flip
                                                , int pixelop_kind, int pixelop_value, long pixelop_color
                                                )

        {
            if( keyfrm < obj.key_start ) return;

            if( keyfrm >= obj.key_end && obj.key_end > 0 ) return;

            // 필드 7 값이 0이면 그리지 않음
            if( getValue_KeyValueAttr( obj, keyfrm, 7 ) == 0 ) return;

            int temp_x, temp_y;

            // Bit 1 selects keyed position (attributes 0 and 1) instead of pos_x and pos_y.
            if( (obj.aniCalcBit & 1) ==0 )
            { temp_x = obj.pos_x; temp_y = obj.pos_y; }
            else
            { temp_x = getValue_KeyValueAttr( obj, keyfrm, 0 ); temp_y = getValue_KeyValueAttr( obj, keyfrm, 1 ); }

            // Bit 2 selects keyed rotation (attribute 6). Either way, the value is added to the
            // caller's angle.
            angle += ( (obj.aniCalcBit & 2) == 0 ? obj.rotate : getValue_KeyValueAttr( obj, keyfrm, 6 ) );

            // Bit 4 selects keyed scale (attributes 3 and 4). The result is multiplied into the
            // caller's percentage, so for example 50 and 200 give 100.
            if( (obj.aniCalcBit & 4) ==0 )
            { sx = obj.scale_x * sx / 100; sy = obj.scale_y * sy / 100; }
            else
            { sx = getValue_KeyValueAttr(obj, keyfrm, 3) * sx / 100; sy = getValue_KeyValueAttr(obj, keyfrm, 4) * sy / 100; }

            // Bit 0x20 selects keyed pixel op attributes 8 to 10. A nonzero pixelop_kind from the
            // caller still overrides kind and value, but never colour.
            if( (obj.aniCalcBit & 0x20) ==0 )
            {
                if( pixelop_kind==0)
                {
                    staticPixelOp.kind = obj.pixelop_kind;
                    staticPixelOp.value = obj.pixelop_value;
                } else{
                    staticPixelOp.kind = pixelop_kind;
                    staticPixelOp.value = pixelop_value;
                }
                
                staticPixelOp.color = obj.pixelop_color;
            }
            else
            {
                if( pixelop_kind==0)
                {
                    staticPixelOp.kind = getValue_KeyValueAttr( obj, keyfrm, 8 );
                    staticPixelOp.value = getValue_KeyValueAttr( obj, keyfrm, 9 );
                }else{
                    staticPixelOp.kind = pixelop_kind;
                    staticPixelOp.value = pixelop_value;
                }
                staticPixelOp.color = getValue_KeyValueAttr( obj, keyfrm, 10 );
            }

            if( obj.res_kind == 2 ) // FILLANDLINE 이면 .
            {
                // line 팔레트 설정.

              if( pixelop_kind==0)
                  {
                    // The outline op uses attributes 27 and 28, and attribute 29 for its colour.
                    // When res_kind is not 2, staticPixelOp_2 keeps whatever an earlier call left
                    // there.
                    staticPixelOp_2.kind = getValue_KeyValueAttr( obj, keyfrm, 27 );
                    staticPixelOp_2.value = getValue_KeyValueAttr( obj, keyfrm, 28 );
                } else{
                    staticPixelOp_2.kind = pixelop_kind;
                    staticPixelOp_2.value = pixelop_value;
                }
                staticPixelOp_2.color = getValue_KeyValueAttr( obj, keyfrm, 29 );
            }

            byte vertex_num=0;
            byte res_kind=0;

            // Only kinds 30 and 31 supply vertices. For any other kind, vertex_num stays 0 and
            // res_kind stays 0.
            if( obj.obj_kind == 30 )
            {
                AniKeyObj_Poly obj2 = (AniKeyObj_Poly)obj;

                vertex_num = obj2.vertex_num;
                res_kind = obj2.res_kind;
            }
            else if( obj.obj_kind == 31 )
            {
                AniKeyObj_Poly_Ex obj2 = (AniKeyObj_Poly_Ex)obj;

                vertex_num = obj2.vertex_num;
                res_kind = obj2.res_kind;

                flip = FlipToFlipChange( flip, getValue_KeyValueAttr( obj, keyfrm, 5) ); // flip 변경. flip 데이터는 필드 5이다.
            }

            for(int i = 0; i < vertex_num; ++i)
            {
                screenVert[i].x = getValue_KeyValueAttr( obj, keyfrm, 34 + (i << 1) );
                screenVert[i].y = getValue_KeyValueAttr( obj, keyfrm, 35 + (i << 1) );
            }

            if( obj.aniLinkCount > 0 )
                if( AniLinkApply( obj, keyfrm ) == 1 )
                    for(int i = 0; i < link_data_count; ++i)
                    {
                        switch( link_data_attr_list[i] )
                        {
                            case 0     : temp_x += (link_data_value_list[i] & 0xff); temp_y += ((link_data_value_list[i] >> 16) & 0xff); break;
                            case 1      : sx = ( sx * (link_data_value_list[i] & 0xff) ) / 100; sy = ( sy * ((link_data_value_list[i] >> 16) & 0xff) ) / 100; break;
                            case 2      : angle += link_data_value_list[i]; break;
                            case 10      : dz += link_data_value_list[i]; break;
                            case 9       : flip = FlipToFlipChange( flip, link_data_value_list[i] ); break;
                            case 6    : staticPixelOp.color  = link_data_value_list[i]; break;
                            case 5 : staticPixelOp.value  = link_data_value_list[i]; break;
                            case 4  : if( pixelop_kind==0) staticPixelOp.kind   = link_data_value_list[i]; break;
                            // Cases 23 to 25 change the outline op. Unlike case 4, case 23 sets
                            // the outline kind even when the caller forced a pixel op kind.
                            case 25 :
                                staticPixelOp_2.color  = link_data_value_list[i]; 
                            break;

                            case 24:
                                staticPixelOp_2.value  = link_data_value_list[i];
                            break;

                            case 23  :
                                staticPixelOp_2.kind   = link_data_value_list[i];
                                break;

                            case 28  :
                            case 29    :
                            case 30  :
                            case 31    :
                                 screenVert[ link_data_attr_list[i] - 28 ].x += link_data_value_list[ link_data_attr_list[i] - 28 ] & 0xff;
                                 screenVert[ link_data_attr_list[i] - 28 ].y += (link_data_value_list[ link_data_attr_list[i] - 28 ] >> 16) & 0xff;
                            break;
                        }
                    }

            if( temp_x != 0 ) temp_x = (int) (temp_x * sx / 100);
            if( temp_y != 0 ) temp_y = (int) (temp_y * sy / 100);

            int draw_x, draw_y;

            if( flip == 0 )
            {
                draw_x = x + temp_x;    draw_y = y + temp_y;
            }
            else
            {
                FlipMoveApply( x,  y, temp_x, temp_y, flip );
                draw_x = cons.wrapInt_x;
                draw_y = cons.wrapInt_y;
                ClbMath.FlipVertex( screenVert, vertex_num, flip );
            }

                if( Applet.curCameraView.visible > 0 )
                {
                    // Depth here is keyed attribute 2 plus dz, not pos_z.
                    Applet.curCameraView.CameraFrustum( draw_x, draw_y, sx, sy, getValue_KeyValueAttr( obj, keyfrm, 2 ) + dz );
                    draw_x = Applet.curCameraView.last_frustum_x;
                    draw_y = Applet.curCameraView.last_frustum_y;
                }

            if( angle % 360 == 0 )
            {
                for (int i = 0; i < vertex_num; ++i)
                {
                    screenVert[i].x = (int) (screenVert[i].x * sx / 100);
                    screenVert[i].y = (int) (screenVert[i].y * sy / 100);
                    screenVert[i].x += draw_x;
                    screenVert[i].y += draw_y;
                }
            }
            else
            {
                ClbMath.RotateVertex( screenVert, vertex_num, sx, sy, angle );

                for (int i = 0; i < vertex_num; ++i)
                {
                    screenVert[i].x += draw_x;
                    screenVert[i].y += draw_y;
                }
            }

                    staticPixelOp.color |= 0xffffffffff000000L;
                staticPixelOp_2.color |= 0xffffffffff000000L;

          // res_kind 2 fills with staticPixelOp and then outlines with staticPixelOp_2. The fill
          // is drawn first, so the outline sits on top.
          switch( res_kind )
          {
              case 0                : Graph.FillPoly( screenVert, vertex_num, staticPixelOp ); break;
              case 1                 : Graph.DrawPoly( screenVert, vertex_num, staticPixelOp ); break;
              case 2       : Graph.FillPoly( screenVert, vertex_num, staticPixelOp ); Graph.DrawPoly( screenVert, vertex_num, staticPixelOp_2 ); break;
          }
        }

}
