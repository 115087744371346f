package com.ellator.game.animpuz2020.lib;
import com.ellator.game.animpuz2020.cons;

public class KeyAniManager {
    /**
     * Value and tick of the implicit key before the first real key. The interpolators read them
     * for frames earlier than the first key.
     */
    static int storeAttrValue;
    static int storeKeyStart;
    static int link_data_count;
    static byte[] link_data_attr_list;
    static int[] link_data_value_list;
    static PixelOp staticPixelOp=new PixelOp();
    static PixelOp staticPixelOp_2=new PixelOp();
    static Deform_RSP staticDeform=new Deform_RSP();
    static stVector3[] screenVec3;
    static stVector3[] calcVec3;
    static stScreenVertex[] screenVert;
    static stCoordinate[] coord4;
    static int temp, gap;
    static int r,g,b,r_gap,g_gap,b_gap;
    /**
     * Array slots start as null. initialize() must run before screenVec3, calcVec3, screenVert or
     * coord4 are read.
     */
    static
    {

        screenVec3 = new stVector3[4];
        calcVec3 = new stVector3[4];
        screenVert = new stScreenVertex[4];
        // Fixed capacity of 30 entries each.
        link_data_attr_list = new byte[30];
        link_data_value_list = new int[30];
        coord4=new stCoordinate[4];
    }
    public static void initialize()
    {
        for (int i=0;i<4;i++) {
            screenVec3[i] = new stVector3();
            calcVec3[i]=new stVector3();
            screenVert[i]=new stScreenVertex();
            coord4[i]=new stCoordinate();
        }
    }

    /**
     * Keys must be sorted by ascending tick; the backward scan stops at the last key at or before
     * check_key_frame. An exact tick returns that key, a frame after the last key holds its value,
     * and a frame between two keys is interpolated linearly in fixed point. Example: keys (tick
     * 10, x 0) and (tick 20, x 50) at frame 14 give 20, up to fixed-point truncation.
     */
    public static int interpolate_pos_x_tick(AniBase_Pos[] pos_list,int pos_list_count,int check_key_frame)
    {
        for (int i=pos_list_count-1;i>=0;i--)
        {
            if (pos_list[i].tick==check_key_frame)
            {
                return pos_list[i].x;
            }
            else if (pos_list[i].tick<check_key_frame)
            {
                if (i==(pos_list_count-1))
                {
                    return pos_list[i].x;
                }
                final AniBase_Pos before=pos_list[i];
                final AniBase_Pos after=pos_list[i+1];
                final int gap=cons.FIX(after.x-before.x)/(after.tick-before.tick);
                return before.x+cons.UNFIX(gap*(check_key_frame-before.tick));
            }
            else
            {

                // Before the first key, storeAttrValue at storeKeyStart acts as an implicit key,
                // so both must be set before the call. If the first key sits on storeKeyStart, or
                // the list is empty, the loop ends and -100 is returned.
                if ((i==0)&&(pos_list[i].tick!=storeKeyStart))
                {
                    final int gap = cons.FIX(pos_list[i].x - storeAttrValue) / (pos_list[i].tick - storeKeyStart);
                    return storeAttrValue + cons.UNFIX(gap * (check_key_frame - storeKeyStart));
                }
            }
        }
        return -100;

    }

    /**
     * Same rules as interpolate_pos_x_tick, applied to y. Uses the shared static temp and gap, so
     * calls must not run at once on several threads.
     */
    public static int interpolate_pos_y_tick(AniBase_Pos[] pos_list,int pos_list_count,int check_key_frame)
    {
        for (int i=pos_list_count-1;i>=0;i--)
        {
            if (pos_list[i].tick==check_key_frame)
            {
                return pos_list[i].y;
            }
            else if (pos_list[i].tick<check_key_frame)
            {
                if (i==(pos_list_count-1))
                {
                    return pos_list[i].y;
                }
                final AniBase_Pos before=pos_list[i];
                final AniBase_Pos after=pos_list[i+1];
                temp=after.y-before.y;
                gap=cons.FIX(temp)/(after.tick-before.tick);
                return before.y+cons.UNFIX(gap*(check_key_frame-before.tick));
            }
            else
            {
                if ((i==0)&&(pos_list[i].tick!=storeKeyStart))
                {
                    temp=pos_list[i].y-storeAttrValue;
                    gap=cons.FIX(temp)/(pos_list[i].tick-storeKeyStart);
                    return storeAttrValue+cons.UNFIX(gap*(check_key_frame-storeKeyStart));
                }
            }
        }
        return -100;

    }

    /**
     * Same rules as interpolate_pos_x_tick, applied to value, and also using the shared static
     * temp and gap.
     */
    public static int interpolate_scalar_tick(AniBase_Scalar[] scalar_list,int scalar_list_count,int check_key_frame)
    {
        for (int i=scalar_list_count-1;i>=0;i--)
        {
            if (scalar_list[i].tick==check_key_frame)
            {
                return scalar_list[i].value;
            }
            else if (scalar_list[i].tick<check_key_frame)
            {
                if (i==(scalar_list_count-1))
                {
                    return scalar_list[i].value;
                }
                final AniBase_Scalar before=scalar_list[i];
                final AniBase_Scalar after=scalar_list[i+1];
                temp=after.value-before.value;
                gap=cons.FIX(temp)/(after.tick-before.tick);
                return before.value+cons.UNFIX(gap*(check_key_frame-before.tick));
            }
            else
            {
                if ((i==0)&&(scalar_list[i].tick!=storeKeyStart))
                {
                    temp=scalar_list[i].value-storeAttrValue;
                    gap=cons.FIX(temp)/(scalar_list[i].tick-storeKeyStart);
                    return storeAttrValue+cons.UNFIX(gap*(check_key_frame-storeKeyStart));
                }
            }
        }
        return -100;

    }

    /**
     * Interpolates a packed 0xRRGGBB colour channel by channel, so a change in one channel never
     * carries into its neighbour. Bits above the red byte are dropped. temp is the elapsed
     * fraction in fixed point. Example: 0xFF0000 at tick 0 to 0x0000FF at tick 10, at frame 5,
     * gives about 0x80007F. Returns 0 when no key applies.
     */
    public static int interpolate_scalar_color_tick(AniBase_Scalar[] scalar_list,int scalar_list_count,int check_key_frame)
    {
        for (int i=scalar_list_count-1;i>=0;i--)
        {
            if (scalar_list[i].tick==check_key_frame)
            {
                return scalar_list[i].value;
            }
            else if (scalar_list[i].tick<check_key_frame)
            {
                if (i==(scalar_list_count-1))
                {
                    return scalar_list[i].value;
                }
                final AniBase_Scalar before=scalar_list[i];
                final AniBase_Scalar after=scalar_list[i+1];
                temp=cons.FIXDIV((check_key_frame-before.tick),(after.tick-before.tick));
               r=(after.value>>16&255)-(before.value>>16&255);
               r_gap=(before.value>>16&255)+cons.UNFIX(r*temp);
               g=(after.value>>8&255)-(before.value>>8&255);
                g_gap=(before.value>>8&255)+cons.UNFIX(g*temp);
               b=(after.value&255)-(before.value&255);
                b_gap=(before.value&255)+cons.UNFIX(b*temp);
                return r_gap << 16|g_gap << 8|b_gap;
            }
            else
            {
                // Before the first key the fraction runs from tick 0 to the first key, not from
                // storeKeyStart, and the colour starts at storeAttrValue. Unlike the other readers
                // this branch does not skip a first key lying on storeKeyStart.
                if ((i==0))
                {
                    temp=cons.FIXDIV(check_key_frame,scalar_list[i].tick);

                   r=(scalar_list[i].value >> 16&255)-(storeAttrValue>>16&255);
                   r_gap=(storeAttrValue>>16&255)+cons.UNFIX(r*temp);
                   g=(scalar_list[i].value >> 8&255)-(storeAttrValue>>8&255);
                    g_gap=(storeAttrValue>>8&255)+cons.UNFIX(g*temp);
                   b=(scalar_list[i].value&255)-(storeAttrValue&255);
                    b_gap=(storeAttrValue&255)+cons.UNFIX(b*temp);
                    return r_gap << 16|g_gap << 8|b_gap;
                }
            }
        }
        return 0;

    }

    /**
     * Stepped: returns the last key at or before the frame, with no blending. Before the first key
     * it returns storeAttrValue. An empty list returns -100.
     */
    public static int int_scalar_tick(AniBase_Scalar[] scalar_list,int scalar_list_count,int check_key_frame)
    {
        for (int i=scalar_list_count-1;i>=0;i--)
        {

             if (scalar_list[i].tick<=check_key_frame)
             {
                 return scalar_list[i].value;
             }
             else if (i==0)
             {
                 return storeAttrValue;
             }

        }
        return -100;

    }

    /**
     * Only an exact tick match counts; between keys -100 is returned. Because the scan runs
     * backwards, the later of two keys on the same tick wins.
     */
    public static int int_scalar_precision_tick(AniBase_Scalar[] scalar_list,int scalar_list_count,int check_key_frame)
    {
        for (int i=scalar_list_count-1;i>=0;i--)
        {

            if (scalar_list[i].tick==check_key_frame)
            {
                return scalar_list[i].value;
            }

        }
        return -100;

    }

    public static int int_pos_precision_x_tick(AniBase_Pos[] pos_list,int pos_list_count,int check_key_frame)
    {
        for (int i=pos_list_count-1;i>=0;i--)
        {

            if (pos_list[i].tick==check_key_frame)
            {
                return pos_list[i].x;
            }

        }
        return -100;

    }

    public static int int_pos_precision_y_tick(AniBase_Pos[] pos_list,int pos_list_count,int check_key_frame)
    {
        for (int i=pos_list_count-1;i>=0;i--)
        {

            if (pos_list[i].tick==check_key_frame)
            {
                return pos_list[i].y;
            }

        }
        return -100;

    }

    public static int int_sound_tick(AniBase_Pos[] pos_list,int pos_list_count,int check_key_frame)
    {
        for (int i=pos_list_count-1;i>=0;i--)
        {
            if (pos_list[i].tick==check_key_frame)
            {
                return pos_list[i].x;
            }
        }
        return -100;

    }

    /**
     * y is the key's mode. 0 keeps x in effect from its tick onward; 1 fires x only on its exact
     * tick and yields -1 otherwise. A mode-1 key that is the latest one at or before the frame
     * hides all earlier keys. Keys with other modes are skipped in favour of earlier ones. -1
     * means no script.
     */
    public static int int_script_tick(AniBase_Pos[] pos_list,int pos_list_count,int check_key_frame)
    {
        for (int i=pos_list_count-1;i>=0;i--)
        {
            if (pos_list[i].tick<=check_key_frame)
            {

                if (pos_list[i].y==0)
                {
                    return pos_list[i].x;
                }
                else if (pos_list[i].y==1)
                {
                    if (pos_list[i].tick==check_key_frame)
                    {
                        return pos_list[i].x;
                    }
                    else
                    {
                        return -1;
                    }

                }
            }
        }
        return -1;

    }

    public static int getValue_AniList(AniList aniList,int tick,int kind)
    {
        int end_state=aniList.endState;
        // A null list yields -100, the same value used for "no key found".
        if (aniList.list==null)
        {
            return -100;
        }
        // Past the last key, endState maps tick back into the keyed range. 1 holds start_tick, 2
        // plays backwards once and then holds, 3 loops, and 4 ping-pongs forever. Any other value
        // leaves tick past the end, so the readers return the last key's value. start_tick is the
        // first key's tick plus endDelayTime. listCount must be at least 1.
        if (tick>aniList.list[aniList.listCount-1].tick)
        {
            int start_tick=aniList.list[0].tick+aniList.endDelayTime;
            switch (end_state)
            {
                case 3 :
                {

                    // Loop. With start_tick 0 and last tick 10, ticks 11..20 map to 0..9 and tick
                    // 21 wraps to 0 again. The last tick must differ from start_tick, or the %
                    // throws ArithmeticException.
                    tick=((tick-start_tick-1)%(aniList.list[aniList.listCount-1].tick-start_tick))+start_tick;

                    break;
                }
                case 2 :
                {
                    // Reverse once. With start_tick 0 and last tick 10, tick 11 maps to 10 and
                    // tick 21 to 0. From tick 22 on the value holds at start_tick.
                    if ((tick-start_tick-1)<=((aniList.list[aniList.listCount-1].tick-start_tick)*2))
                    {

                        tick=aniList.list[aniList.listCount-1].tick-(tick-aniList.list[aniList.listCount-1].tick-1);

                    }
                    else
                    {

                        tick=start_tick;
                    }
                    break;
                }
                case 4 :
                {
                    // Endless ping-pong: even passes run forward from start_tick, odd passes run
                    // backward from the last tick. With start_tick 0 and last tick 10, tick 11
                    // gives 10, tick 20 gives 1, tick 21 gives 0 and tick 25 gives 4. len must not
                    // be zero, or the % throws.
                    int len=aniList.list[aniList.listCount-1].tick-start_tick;
                    int tick2=(tick-start_tick-1);
                    int tick4=tick2%len;
                    if ((tick2/len)%2==1)
                    {

                        tick=aniList.list[aniList.listCount-1].tick-tick4;
                    }
                    else
                    {

                        tick=tick4+start_tick;
                    }
                    break;
                }
                case 1 :
                {
                    tick=start_tick;
                    break;
                }
            }

        }
        int return_value=-100;
        // kind picks both the reader and the array cast. The runtime type of aniList.list must
        // match (AniBase_Pos for the x/y kinds, AniBase_Scalar otherwise), or the cast throws.
        // Kinds not listed return -100.
        switch (kind)
        {
            case 0://pos_x
            case 3://scale_x
            case 21://clip_x
            case 23://clip_width
            case 30://line sx
            case 32://line ex
            case 34://poly v0x
            case 36://poly v1x
            case 38://poly v2x
            case 40://poly v3x
            {

                return_value=interpolate_pos_x_tick((AniBase_Pos[])aniList.list,aniList.listCount,tick);
                break;
            }
            case 1://pos_y
            case 4://scale_y
            case 22://clip_y
            case 24://clip_height
            case 31://line sy
            case 33://line ey
            case 35://poly v0y
            case 37://poly v1y
            case 39://poly v2y
            case 41://poly v3y
            {
                return_value=interpolate_pos_y_tick((AniBase_Pos[])aniList.list,aniList.listCount,tick);
                break;
            }
            case 2://pos_z
            case 6:
            case 9://pixelop_value
            case 13:
            case 14:
            case 15:
            case 16:
            case 26:
            case 28:
            {
                return_value=interpolate_scalar_tick((AniBase_Scalar[])aniList.list,aniList.listCount,tick);
                break;
            }

            case 5://flip
            case 7://visible
            case 8://pixelop kind
            case 11://anchor_x
            case 12://anchor_y
            case 17://img_index
            case 18://partImg_index
            case 19://pal_index
            case 20:
            case 25:
            case 27:
            case 42://action_index
            {
                return_value=int_scalar_tick((AniBase_Scalar[])aniList.list,aniList.listCount,tick);
                break;
            }
            case 10://pixelop color
            case 29:
            {
                return_value=interpolate_scalar_color_tick((AniBase_Scalar[])aniList.list,aniList.listCount,tick);
                break;
            }

        }
        return return_value;

    }

    /**
     * Exact-tick lookup only, with no interpolation and no end-state remapping.
     */
    public static int getValue_precision(AniList aniList,int tick,int kind)
    {
        return int_scalar_precision_tick((AniBase_Scalar[])aniList.list,aniList.listCount,tick);


    }

    public static ScriptCode_Base getValue_ScriptCode(AniList aniList,int tick)
    {
        int value=
        int_script_tick((AniBase_Pos[])aniList.list,aniList.listCount,tick);
        // int_script_tick uses -1 for "no script", so any negative id maps to null.
        if (value<0)
        {
            return null;
        }
        return ScriptObjListManage.getScriptCodeById(value);
    }

    /**
     * Results go to cons.wrapInt_x and cons.wrapInt_y because two values are produced. flip 1
     * mirrors the anchor horizontally, 2 vertically and 6 both ways; any other value keeps it.
     * Reassigning the parameters has no effect on the caller.
     */
    public static void FlipMoveApply(int posX,int posY,int anchorX,int anchorY,int flip)
    {

        switch (flip)
        {
            case 1 :
            {
                anchorX=-anchorX;
                break;
            }

            case 2 :
            {
                anchorY=-anchorY;
                break;
            }
            case 6 :
            {
                anchorX=-anchorX;
                anchorY=-anchorY;
                break;
            }


        }
        cons.wrapInt_x=posX + anchorX;
        cons.wrapInt_y=posY + anchorY;
    }

    /**
     * Returns 1 when the object is active at tick. An obj_kind below 9 is always active. Any other
     * kind must be an AniKeyObj_Simp; it is active within [key_start, key_end), or always when
     * key_start equals key_end.
     */
    public static int getCheckUseFrame(AniKeyObj_Base aniKeyObj,int tick)
    {
        if (aniKeyObj.obj_kind<9)
        {
            return 1;
        }
        else
        {
            final AniKeyObj_Simp ani_key_obj_simp=(AniKeyObj_Simp)aniKeyObj;
            if (ani_key_obj_simp.key_start==ani_key_obj_simp.key_end)
            {
                return 1;
            }
            else if ((tick>=ani_key_obj_simp.key_start)&&(tick<ani_key_obj_simp.key_end))
            {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Kinds 0, 1, 11 and 12 come from the base class for every object and are checked first. The
     * rest depend on obj_kind, which decides the subclass cast. A kind the object lacks returns 0,
     * not the -100 used by getValue_AniList.
     */
    public static int getValue_BaseObject(AniKeyObj_Base obj,int kind)
    {
        switch (kind)
        {

            case 0://pos_x

            {
                return obj.pos_x;
            }

            case 1://pos_y
            {
                return obj.pos_y;
            }
            case 11://anchor_x
            {
                return obj.anchor_x;
            }
            case 12://anchor_y
            {
                return obj.anchor_y;
            }


        }
        final int obj_kind=obj.obj_kind;
        switch (obj_kind)
        {
            case 1 :
            {
                final AniKeyObj_ViewRes_Base viewObj=(AniKeyObj_ViewRes_Base)obj;
                switch (kind)
                {

                    case 2://pos_z

                    {
                        return viewObj.pos_z;
                    }
                    case 5://flip
                    {
                        return viewObj.flip;
                    }
                    case 17://img_index
                    {
                        return viewObj.img_index;
                    }
                    case 18://partImg_index
                    {
                        return viewObj.partImg_index;
                    }
                    case 19://pal_index
                    {
                        return viewObj.pal_index;
                    }
                    case 42://action_index
                    {
                        return viewObj.action_index;
                    }

                }
                break;
            }

            case 2 :
            {
                final AniKeyObj_ViewRes_Base_Clip viewObj=(AniKeyObj_ViewRes_Base_Clip)obj;
                switch (kind)
                {

                    case 2://pos_z

                    {
                        return viewObj.pos_z;
                    }
                    case 5://flip
                    {
                        return viewObj.flip;
                    }
                    case 17://img_index
                    {
                        return viewObj.img_index;
                    }
                    case 18://partImg_index
                    {
                        return viewObj.partImg_index;
                    }
                    case 19://pal_index
                    {
                        return viewObj.pal_index;
                    }
                    case 21://clip_x
                    {
                        return viewObj.clip_x;
                    }
                    case 22://clip_y
                    {
                        return viewObj.clip_y;
                    }
                    case 23://clip_width
                    {
                        return viewObj.clip_width;
                    }
                    case 24://clip_height
                    {
                        return viewObj.clip_height;
                    }
                    case 42://action_index
                    {
                        return viewObj.action_index;
                    }
                }
                break;
            }
            case 3 :
            {
                final AniKeyObj_Rect_Base rectObj=(AniKeyObj_Rect_Base)obj;
                switch (kind)
                {

                    case 2://pos_z

                    {
                        return rectObj.pos_z;
                    }
                    case 3://scale_x
                    {
                        return rectObj.scale_x;
                    }
                    case 4://scale_y
                    {
                        return rectObj.scale_y;
                    }
                    case 8://pixelop kind
                    {
                        return rectObj.pixelop_kind;
                    }
                    case 9://pixelop value
                    {
                        return rectObj.pixelop_value;
                    }
                    case 10://pixelop color
                    {
                        return rectObj.pixelop_color;
                    }

                }
                break;
            }
            case 4 :
            {
                final AniKeyObj_Poly_Base rectObj=(AniKeyObj_Poly_Base)obj;
                switch (kind)
                {

                    case 2://pos_z
                    {
                        return rectObj.pos_z;
                    }
                    case 8://pixelop kind
                    {
                        return rectObj.pixelop_kind;
                    }
                    case 9://pixelop value
                    {
                        return rectObj.pixelop_value;
                    }
                    case 10://pixelop color
                    {
                        return rectObj.pixelop_color;
                    }

                    case 34://v0x
                    case 35://v0y
                    case 36://v1x
                    case 37://v1y
                    case 38://v2x
                    case 39://v2y
                    case 40://v3x
                    case 41://v3y
                    {
                        // vertex holds x,y pairs for four vertices in turn: kind 34 reads
                        // vertex[0], 35 reads vertex[1], and so on up to 41 reading vertex[7]. The
                        // array needs at least 8 entries.
                        return rectObj.vertex[kind-34];
                    }

                }
                break;
            }
            case 5 :
            {
                final AniKeyObj_Line_Base rectObj=(AniKeyObj_Line_Base)obj;
                switch (kind)
                {

                    case 2://pos_z
                    {
                        return rectObj.pos_z;
                    }
                    case 8://pixelop kind
                    {
                        return rectObj.pixelop_kind;
                    }
                    case 9://pixelop value
                    {
                        return rectObj.pixelop_value;
                    }
                    case 10://pixelop color
                    {
                        return rectObj.pixelop_color;
                    }

                    case 30://line sx
                    {
                        return rectObj.sx;
                    }
                    case 31://line sy
                    {
                        return rectObj.sy;
                    }
                    case 32://line ex
                    {
                        return rectObj.ex;
                    }
                    case 33://line ey
                    {
                        return rectObj.ey;
                    }




                }
                break;
            }
            case 6 :
            {
                final AniKeyObj_Text_Base rectObj=(AniKeyObj_Text_Base)obj;
                switch (kind)
                {

                    case 2://pos_z
                    {
                        return rectObj.pos_z;
                    }
                    case 8://pixelop kind
                    {
                        return rectObj.pixelop_kind;
                    }
                    case 9://pixelop value
                    {
                        return rectObj.pixelop_value;
                    }
                    case 10://pixelop color
                    {
                        return rectObj.pixelop_color;
                    }

                }
                break;
            }


            case 7 :
            {
                final AniKeyObj_Container_Base ab=(AniKeyObj_Container_Base)obj;
                switch (kind)
                {

                    case 42://action_index
                    {
                        return ab.action_index;
                    }
                }
                break;
            }

            case 0:
            {
                switch (kind) {
                    case 5://flip
                    {
                        return ((AniKeyObj_Wrap_Base) obj).flip;
                    }
                }
                break;
            }


            case 8 :
            {
                final AniKeyObj_Camera_Base cameraObj=(AniKeyObj_Camera_Base)obj;
                switch (kind)
                {

                    case 2://pos_z

                    {
                        return cameraObj.pos_z;
                    }
                    case 7://visible
                    {
                        return cameraObj.visible;
                    }
                }
                break;
            }

        }
        return 0;
    }
}
