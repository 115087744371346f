/*
 * Evaluates keyframed animation attributes and paints animation key objects. A read goes through
 * getAniList_KeyValueAttr, which finds the attribute's AniList and parks the static value and key
 * start in storeAttrValue and storeKeyStart. getValue_AniList then remaps ticks past the last key
 * by the list's end state and picks a linear, colour, step or exact-match lookup. Each Paint_OP_*
 * method resolves position, scale, rotation, flip and pixel operation for one object at one tick,
 * folds in link entries from AniLinkApply, projects through the current camera and draws. Wraps
 * and containers recurse into their parts. All scratch state is static, and initialize must run
 * before painting.
 */
package com.ellator.game.animpuz2020.lib;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.ResourceManager;

/**
 * Every member is static, so the class is used only through its methods. The shared fields below
 * act as scratch space passed between calls, so the order in which callers invoke the lookup and
 * paint methods matters.
 */
public class KeyAniManager {
    /**
     * Static value of the attribute most recently looked up by getAniList_KeyValueAttr, or -1 for
     * list-only attributes such as sound, script and speech. The interpolators treat it as the
     * value that holds before the first key, so the lookup must run just before the
     * getValue_AniList call that depends on it.
     */
    static int storeAttrValue;
    /**
     * Key start of the last simple object (kind below 22) passed to getAniList_KeyValueAttr. Full
     * objects leave it unchanged. The interpolators use it as the tick at which storeAttrValue
     * applies when the frame lies before the first key.
     */
    static int storeKeyStart;
    /**
     * Number of entries AniLinkApply wrote into the two link arrays for the current object and
     * frame. It is reset to 0 at the start of every AniLinkApply call, so a painter must read the
     * entries before another object is processed.
     */
    static int link_data_count;
    /**
     * Attribute code per link entry, as read by the painters' switch statements: 0 position, 1
     * scale, 2 rotate, 4 pixel kind, 5 pixel value, 6 colour, 9 flip, 10 depth, among others.
     * Codes are stored as bytes by AddLinkDataList.
     */
    static byte[] link_data_attr_list;
    /**
     * Value per link entry, at the same index as its code. Position and scale entries pack x in
     * the low bits and y shifted left by 16, and the painters read them back with & 0xff and (>>
     * 16) & 0xff, so each half keeps only 0 to 255.
     */
    static int[] link_data_value_list;
    /**
     * Scratch pixel operation that each painter fills with kind, value and colour before drawing.
     * Its contents belong to whichever painter ran last, so a painter must set all three fields
     * before use.
     */
    static PixelOp staticPixelOp=new PixelOp();
    /**
     * Second scratch pixel operation, used as the outline or gradient end for rectangles and
     * polygons whose res_kind draws two passes.
     */
    static PixelOp staticPixelOp_2=new PixelOp();
    /**
     * Scratch deformation setup for shear and perspective drawing; painters call init on it before
     * filling its fields.
     */
    static Deform_RSP staticDeform=new Deform_RSP();
    /**
     * Four deformed vertices produced by ClbMath.VertexDeform_Rspc before the camera matrix is
     * applied.
     */
    static stVector3[] screenVec3;
    /**
     * Four vertices after multiplication by the camera matrix; these are handed to the deform draw
     * calls.
     */
    static stVector3[] calcVec3;
    /**
     * Four screen vertices reused by rectangle, polygon and line painting; a polygon therefore
     * fits at most four vertices.
     */
    static stScreenVertex[] screenVert;
    /**
     * Texture coordinates for the four corners of a deformed image, reset by
     * ClbMath.set_DefaultCoordinate before each deform draw.
     */
    static stCoordinate[] coord4;
    /**
     * Static scratch for the y, scalar and colour interpolators; interpolate_pos_x_tick uses
     * locals instead, so only the others write these.
     */
    static int temp, gap;
    /**
     * Static scratch for the per-channel blend in interpolate_scalar_color_tick; the r, g and b
     * fields hold channel differences and the *_gap fields the blended channels.
     */
    static int r,g,b,r_gap,g_gap,b_gap;
    /**
     * Allocates the shared arrays but not their elements. Every slot stays null until initialize
     * runs. The link arrays hold 30 entries, which caps the link entries AniLinkApply can gather
     * for one object at one frame.
     */
    static
    {

        screenVec3 = new stVector3[4];
        calcVec3 = new stVector3[4];
        screenVert = new stScreenVertex[4];
        link_data_attr_list = new byte[30];
        link_data_value_list = new int[30];
        coord4=new stCoordinate[4];
    }
    /**
     * Fills the four slots of each scratch array with fresh objects. It must run once before any
     * painter uses screenVert, screenVec3, calcVec3 or coord4; calling it again only replaces
     * those objects.
     */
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
     * Returns the x component of a position list at check_key_frame. Keys are expected in
     * ascending tick order. An exact key returns its x, a frame after the last key holds the last
     * x, and a frame between two keys blends linearly. A frame before the first key blends from
     * storeAttrValue at storeKeyStart. When no branch applies, the result is -100.
     */
    public static int interpolate_pos_x_tick(AniBase_Pos[] pos_list,int pos_list_count,int check_key_frame)
    {
        // Walks from the last key backwards, so the first key met with a tick at or before the
        // frame is the nearest one behind it and its successor at i+1 is the nearest one ahead.
        for (int i=pos_list_count-1;i>=0;i--)
        {
            if (pos_list[i].tick==check_key_frame)
            {
                return pos_list[i].x;
            }
            else if (pos_list[i].tick<check_key_frame)
            {
                // A frame after the final key holds the final value instead of extrapolating.
                if (i==(pos_list_count-1))
                {
                    return pos_list[i].x;
                }
                final AniBase_Pos before=pos_list[i];
                final AniBase_Pos after=pos_list[i+1];
                // The slope is formed in cons.FIX units and turned back by cons.UNFIX after
                // multiplying by the elapsed ticks. Example: keys at tick 10 with x 0 and tick 20
                // with x 100, frame 15, gives slope FIX(100)/10 and a result of about 50.
                final int gap=cons.FIX(after.x-before.x)/(after.tick-before.tick);
                return before.x+cons.UNFIX(gap*(check_key_frame-before.tick));
            }
            else
            {

                // Only the earliest key can reach here with the frame still before it. Example:
                // storeKeyStart 0, storeAttrValue 10, first key at tick 20 with x 30, frame 5,
                // yields about 10 + 20 * 5 / 20 = 15. A first key at storeKeyStart itself is
                // skipped and the loop ends.
                if ((i==0)&&(pos_list[i].tick!=storeKeyStart))
                {
                    final int gap = cons.FIX(pos_list[i].x - storeAttrValue) / (pos_list[i].tick - storeKeyStart);
                    return storeAttrValue + cons.UNFIX(gap * (check_key_frame - storeKeyStart));
                }
            }
        }
        // Reached for an empty list, or when the frame lies before a first key that sits exactly
        // at storeKeyStart.
        return -100;

    }

    /**
     * Same rule set as interpolate_pos_x_tick, reading the y half of each position key. It keeps
     * the difference and slope in the shared static temp and gap fields.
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
     * Same rule set as the position interpolators for single-value keys such as depth, rotation
     * and pixel operation value. Before the first key it blends from storeAttrValue at
     * storeKeyStart, and it returns -100 when nothing matches.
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
     * Interpolates a packed colour, blending the channels at bits 16, 8 and 0 separately. Each
     * channel is masked with 255, so the result carries no bits above 24. Exact keys and frames
     * after the last key return the stored value unmasked. With no key at all, the result is 0.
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
                // The elapsed fraction between the two keys comes from cons.FIXDIV, then each
                // channel difference is multiplied by it and scaled back. Example: 0x000000 at
                // tick 0, 0xFF0000 at tick 10, frame 5 gives a red channel of about 127 and green
                // and blue of 0.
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
                // Before the first key the blend starts from storeAttrValue. The fraction is the
                // frame divided by the first key's tick, counted from tick 0 rather than from
                // storeKeyStart. Example: first key at tick 20 and frame 5 give a quarter of the
                // way.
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
        // Returns 0 when nothing matched, where the other interpolators return -100.
        return 0;

    }

    /**
     * Step lookup for attributes that must not blend, such as flip, visibility and image indices.
     * It returns the value of the latest key at or before the frame, or storeAttrValue when the
     * frame precedes every key.
     */
    public static int int_scalar_tick(AniBase_Scalar[] scalar_list,int scalar_list_count,int check_key_frame)
    {
        for (int i=scalar_list_count-1;i>=0;i--)
        {

             // Example: keys at tick 0 with value 2 and tick 10 with value 5. Frame 7 returns 2
             // and frame 10 returns 5, and the value never lies in between.
             if (scalar_list[i].tick<=check_key_frame)
             {
                 return scalar_list[i].value;
             }
             else if (i==0)
             {
                 return storeAttrValue;
             }

        }
        // Only an empty list gets here.
        return -100;

    }

    /**
     * Exact-match lookup: the value of a key whose tick equals the frame, or -100 on any other
     * frame. The standing-character painters use it so that motion or face changes apply only on
     * the frames that carry a key.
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

    /**
     * Exact-match lookup of the x half of a position key; -100 on frames without a key.
     */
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

    /**
     * Exact-match lookup of the y half of a position key; -100 on frames without a key.
     */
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

    /**
     * Exact-match lookup of a sound key stored in a position list. The x half is the returned
     * value, and frames without a key give -100.
     */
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
     * Script lookup in a position list, where x is a script id and y is a mode. Mode 0 keeps its
     * script active from its key onward. Mode 1 fires only on its exact tick and yields -1 on
     * later frames. A key with any other mode is passed over for earlier keys. The result is -1
     * when nothing applies.
     */
    public static int int_script_tick(AniBase_Pos[] pos_list,int pos_list_count,int check_key_frame)
    {
        for (int i=pos_list_count-1;i>=0;i--)
        {
            if (pos_list[i].tick<=check_key_frame)
            {

                // Mode 0: the latest such key wins for every later frame, so its script keeps
                // being returned until a newer key appears.
                if (pos_list[i].y==0)
                {
                    return pos_list[i].x;
                }
                else if (pos_list[i].y==1)
                {
                    // Mode 1: the key counts only on its own tick. One tick later the lookup
                    // reports -1 rather than falling back to an older key.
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

    /**
     * Reads one attribute from a list at a tick. Ticks past the last key are first remapped by the
     * list's endState, and kind then selects the interpolator. The before-first-key cases rely on
     * the store fields left by the last getAniList_KeyValueAttr call.
     */
    public static int getValue_AniList(AniList aniList,int tick,int kind)
    {
        int end_state=aniList.endState;
        // A list without key data yields -100.
        if (aniList.list==null)
        {
            return -100;
        }
        // Only ticks after the last key are remapped. End states other than 1 to 4 leave the tick
        // as it is, so the interpolators hold the last value.
        if (tick>aniList.list[aniList.listCount-1].tick)
        {
            // The loop span runs from this start tick, the first key plus endDelayTime, to the
            // last key.
            int start_tick=aniList.list[0].tick+aniList.endDelayTime;
            switch (end_state)
            {
                // Loop: wraps the overshoot around the span. Example: first key 0, delay 0, last
                // key 10. Tick 13 becomes (13 - 0 - 1) % 10 + 0 = 2, and tick 11 becomes 0. With
                // delay 4 the span is 6, so tick 13 becomes 8 % 6 + 4 = 6.
                case 3 :
                {

                    tick=((tick-start_tick-1)%(aniList.list[aniList.listCount-1].tick-start_tick))+start_tick;

                    break;
                }
                // Play back once, then rest at the start. Example with first key 0 and last 10:
                // tick 13 becomes 10 - (13 - 10 - 1) = 8, and tick 21 reaches 0. From tick 22 on,
                // where 21 is over twice the span, it stays at the start tick.
                case 2 :
                {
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
                // Endless ping-pong. With span 10, tick 13 gives tick2 12 and remainder 2; 12 / 10
                // is 1, odd, so it plays backward to 10 - 2 = 8. Tick 23 gives 22, remainder 2, 22
                // / 10 = 2, even, so it plays forward to 2.
                case 4 :
                {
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
                // Rewinds to the start tick and stays there once the last key has passed.
                case 1 :
                {
                    tick=start_tick;
                    break;
                }
            }

        }
        // Left at -100 when kind is not among the cases below.
        int return_value=-100;
        switch (kind)
        {
            // These kinds store x and y together in one AniBase_Pos list, so the x-style kinds
            // read the x half.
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
            // The y-style kinds read the y half of the same paired lists, for example pos_y next
            // to pos_x.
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
            // Single-value kinds that blend linearly between keys.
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

            // Kinds that hold their last value until the next key instead of blending.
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
            // Packed colour kinds, blended per channel.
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
     * Exact-match read: kind is not consulted, and a key must sit on this tick exactly.
     */
    public static int getValue_precision(AniList aniList,int tick,int kind)
    {
        // An attribute without a keyed list has no key at any tick.
        if (aniList == null) return -100;
        // The list must hold AniBase_Scalar keys; a tick without a key gives -100, which callers
        // treat as no change.
        return int_scalar_precision_tick((AniBase_Scalar[])aniList.list,aniList.listCount,tick);


    }

    /**
     * Returns the script active at tick, using the mode rules of int_script_tick, or null when
     * none applies.
     */
    public static ScriptCode_Base getValue_ScriptCode(AniList aniList,int tick)
    {
        int value=
        int_script_tick((AniBase_Pos[])aniList.list,aniList.listCount,tick);
        // The script lookup reports -1 when no script applies, so any negative value means none.
        if (value<0)
        {
            return null;
        }
        return ScriptObjListManage.getScriptCodeById(value);
    }

    /**
     * Adds a flipped offset to a base point. Flip 1 negates the x offset, 2 the y offset and 6
     * both; any other value adds the offset unchanged. Example: base (100, 50), offset (20, 10),
     * flip 1 gives (80, 60).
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
        // The result goes to the shared cons.wrapInt_x and cons.wrapInt_y rather than being
        // returned, so every caller reads them immediately, before another call can overwrite
        // them.
        cons.wrapInt_x=posX + anchorX;
        cons.wrapInt_y=posY + anchorY;
    }

    /**
     * Reports whether an object is active at tick: 1 yes, 0 no. Kinds below 9 are always active.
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
            // Equal key_start and key_end make the simple object active at every tick.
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
     * Reads a static attribute of a compact base object, kinds 0 to 8, without any key lookup.
     * Unknown kind and attribute pairs return 0.
     */
    public static int getValue_BaseObject(AniKeyObj_Base obj,int kind)
    {
        // Position and anchor live on every base object, so these are answered before the kind is
        // checked.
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
        // Each kind casts to its own class and answers only the attributes that class stores;
        // anything else breaks out to the final 0.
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
                        // Attributes 34 to 41 map onto the eight vertex coordinates in x, y order,
                        // so attribute 36, v1x, reads vertex[2].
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

            // Kind 0 is the compact wrap, whose only kind-specific attribute here is flip.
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
        // Default for kind and attribute pairs the switches do not answer.
        return 0;
    }

    /**
     * Reads an attribute of any key object at a frame. Compact kinds below 9 read fixed fields.
     * Otherwise a keyed list, when present, is evaluated; failing that, the static field answers,
     * first the simple-kind fields (9 to 21), then the full AniKeyObj fields for kinds 22 and
     * above.
     */
    public static int getValue_KeyValueAttr( AniKeyObj_Base a_targetObj, int a_frame, int a_attr_index ){

        // Compact objects carry no keyed lists, so their fields are final.
        if( a_targetObj.obj_kind < 9 ) return getValue_BaseObject( a_targetObj, a_attr_index );

        // The lookup also sets storeAttrValue and storeKeyStart, which getValue_AniList needs for
        // frames before the first key, so these two calls must stay together in this order.
        AniList aniList = getAniList_KeyValueAttr( a_targetObj, a_attr_index );
        // With a list present the keyed value wins over the static field, even when the frame lies
        // outside the list's keys.
        if( null != aniList ){
            return getValue_AniList( aniList, a_frame, a_attr_index );
        }
        // Without a list, simple kinds answer position and anchor from the base fields before
        // their own switch.
        if( a_targetObj.obj_kind < 22 ) {
            if (a_attr_index == 0) return a_targetObj.pos_x;
            if (a_attr_index == 1) return a_targetObj.pos_y;
            if (a_attr_index == 11) return a_targetObj.anchor_x;
            if (a_attr_index == 12) return a_targetObj.anchor_y;
        }
        switch( a_targetObj.obj_kind ){
            case 9:
            {
                AniKeyObj_Wrap_Simp item = (AniKeyObj_Wrap_Simp) a_targetObj;
                switch( a_attr_index ){
                    case 5: return item.flip;
                }
                break;
            }
            case 10:
            {
                AniKeyObj_Wrap_Simp_Ex item = (AniKeyObj_Wrap_Simp_Ex) a_targetObj;
                switch( a_attr_index ){
                    case 5: return item.flip;
                }
                break;
            }
            case 11:
            {
                AniKeyObj_ViewRes_Simp item = (AniKeyObj_ViewRes_Simp) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 5: return item.flip;
                    case 8: return item.pixel_kind;
                    case 9: return item.pixel_value;
                    case 10: return item.pixel_color;
                    case 17: return item.img_index;
                    case 18: return item.partImg_index;
                    case 19: return item.pal_index;
                    case 20: return item.alpha_index;
                    case 42: return item.action_index;
                }
                break;
            }
            case 12:
            {
                AniKeyObj_ViewRes_Simp_Clip item = (AniKeyObj_ViewRes_Simp_Clip) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 5: return item.flip;
                    case 8: return item.pixel_kind;
                    case 9: return item.pixel_value;
                    case 10: return item.pixel_color;
                    case 17: return item.img_index;
                    case 18: return item.partImg_index;
                    case 19: return item.pal_index;
                    case 20: return item.alpha_index;
                    case 21: return item.clip_x;
                    case 22: return item.clip_y;
                    case 23: return item.clip_width;
                    case 24: return item.clip_height;
                    case 42: return item.action_index;
                }
                break;
            }
            case 13:
            {
                AniKeyObj_ViewRes_Simp_Ex item = (AniKeyObj_ViewRes_Simp_Ex) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 5: return item.flip;
                    case 8: return item.pixel_kind;
                    case 9: return item.pixel_value;
                    case 10: return item.pixel_color;
                    case 17: return item.img_index;
                    case 18: return item.partImg_index;
                    case 19: return item.pal_index;
                    case 20: return item.alpha_index;
                    case 42: return item.action_index;
                }
                break;
            }
            case 14:
            {
                AniKeyObj_ViewRes_Simp_Ex_Clip item = (AniKeyObj_ViewRes_Simp_Ex_Clip) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 5: return item.flip;
                    case 8: return item.pixel_kind;
                    case 9: return item.pixel_value;
                    case 10: return item.pixel_color;
                    case 17: return item.img_index;
                    case 18: return item.partImg_index;
                    case 19: return item.pal_index;
                    case 20: return item.alpha_index;
                    case 21: return item.clip_x;
                    case 22: return item.clip_y;
                    case 23: return item.clip_width;
                    case 24: return item.clip_height;
                    case 42: return item.action_index;
                }
                break;
            }
            case 15:
            {
                AniKeyObj_Rect_Simp item = (AniKeyObj_Rect_Simp) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 3: return item.scale_x;
                    case 4: return item.scale_y;
                    case 8: return item.pixelop_kind;
                    case 9: return item.pixelop_value;
                    case 10: return item.pixelop_color;
                }
                break;
            }
            case 16:
            {
                AniKeyObj_Poly_Simp item = (AniKeyObj_Poly_Simp) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 8: return item.pixelop_kind;
                    case 9: return item.pixelop_value;
                    case 10: return item.pixelop_color;
                    // Vertex attributes 34 to 41 index the eight vertex coordinates directly.
                    case 34: case 35: case 36: case 37: case 38: case 39: case 40: case 41: return item.vertex[a_attr_index - 34];
                }
                break;
            }
            case 17:
            {
                AniKeyObj_Line_Simp item = (AniKeyObj_Line_Simp) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 8: return item.pixelop_kind;
                    case 9: return item.pixelop_value;
                    case 10: return item.pixelop_color;
                    case 30: return item.sx;
                    case 31: return item.sy;
                    case 32: return item.ex;
                    case 33: return item.ey;
                }
                break;
            }
            case 18:
            {
                AniKeyObj_Text_Simp item = (AniKeyObj_Text_Simp) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 8: return item.pixelop_kind;
                    case 9: return item.pixelop_value;
                    case 10: return item.pixelop_color;
                    case 42: return item.textIndex;
                }
                break;
            }
            case 19:
            {
                AniKeyObj_Container_Simp item = (AniKeyObj_Container_Simp) a_targetObj;
                switch( a_attr_index ){
                    case 42: return item.action_index;
                }
                break;
            }
            case 20:
            {
                AniKeyObj_Container_Simp_Ex item = (AniKeyObj_Container_Simp_Ex) a_targetObj;
                switch( a_attr_index ){
                    case 26: return item.camera_index;
                    case 42: return item.action_index;
                }
                break;
            }
            case 21:
            {
                AniKeyObj_Camera_Simp item = (AniKeyObj_Camera_Simp) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 7: return item.visible;
                    case 23: return item.clip_width;
                    case 24: return item.clip_height;
                }
                break;
            }
        }
        // simple kinds are not full key objects and have no further attributes
        if( a_targetObj.obj_kind < 22 ) return 0;

        // Obj_Kind, Base
        AniKeyObj a_targetObj_obj = (AniKeyObj) a_targetObj;
        ///// Obj_Base
        switch( a_attr_index ){
            // Full objects (kind 22 and up) answer the shared transform and pixel attributes from
            // AniKeyObj fields before their own kind is checked. So, for example, scale on kind 28
            // never reaches the kind switch.
            case 0: return a_targetObj_obj.pos_x;
            case 1: return a_targetObj_obj.pos_y;

            case 3: return a_targetObj_obj.scale_x;
            case 4: return a_targetObj_obj.scale_y;

            case 6: return a_targetObj_obj.rotate;
            case 7: return a_targetObj_obj.visible;

            case 8: return a_targetObj_obj.pixelop_kind;
            case 9: return a_targetObj_obj.pixelop_value;
        	case 10 : return a_targetObj_obj.pixelop_color;

            case 11: return a_targetObj_obj.anchor_x;
            case 12: return a_targetObj_obj.anchor_y;
        }
        // Kind-specific static fields for full objects; attribute numbers are reused per kind, for
        // example 19 is fontHeight on text but pal_index on image kinds.
        switch( a_targetObj.obj_kind ){
            case 22:
            {
                AniKeyObj_Wrap item = (AniKeyObj_Wrap) a_targetObj;
                switch( a_attr_index ){
                    case 5: return item.flip;
                }
                break;
            }
            case 23:
            {
                AniKeyObj_Wrap_Ex item = (AniKeyObj_Wrap_Ex) a_targetObj;
                switch( a_attr_index ){
                    case 5: return item.flip;
                }
                break;
            }
            case 24:
            {
                AniKeyObj_ViewRes item = (AniKeyObj_ViewRes) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 5: return item.flip;
                    case 17: return item.img_index;
                    case 18: return item.partImg_index;
                    case 19: return item.pal_index;
                    case 20: return item.alpha_index;
                    case 42: return item.action_index;
                }
                break;
            }
            case 25:
            {
                AniKeyObj_ViewRes_Clip item = (AniKeyObj_ViewRes_Clip) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 5: return item.flip;
                    case 17: return item.img_index;
                    case 18: return item.partImg_index;
                    case 19: return item.pal_index;
                    case 20: return item.alpha_index;
                    case 21: return item.clip_x;
                    case 22: return item.clip_y;
                    case 23: return item.clip_width;
                    case 24: return item.clip_height;
                    case 42: return item.action_index;
                }
                break;
            }
            case 26:
            {
                AniKeyObj_ViewRes_Ex item = (AniKeyObj_ViewRes_Ex) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 5: return item.flip;
                    case 13: return item.shear_x;
                    case 14: return item.shear_y;
                    case 15: return item.perspect_h;
                    case 16: return item.perspect_v;
                    case 17: return item.img_index;
                    case 18: return item.partImg_index;
                    case 19: return item.pal_index;
                    case 20: return item.alpha_index;
                    case 42: return item.action_index;
                }
                break;
            }
            case 27:
            {
                AniKeyObj_ViewRes_Ex_Clip item = (AniKeyObj_ViewRes_Ex_Clip) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 5: return item.flip;
                    case 13: return item.shear_x;
                    case 14: return item.shear_y;
                    case 15: return item.perspect_h;
                    case 16: return item.perspect_v;
                    case 17: return item.img_index;
                    case 18: return item.partImg_index;
                    case 19: return item.pal_index;
                    case 20: return item.alpha_index;
                    case 21: return item.clip_x;
                    case 22: return item.clip_y;
                    case 23: return item.clip_width;
                    case 24: return item.clip_height;
                    case 42: return item.action_index;
                }
                break;
            }
            case 28:
            {
                AniKeyObj_Rect item = (AniKeyObj_Rect) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    // Rectangle-only attributes: 25 depth, 26 corner rounding and 27 to 29 the
                    // second pixel operation.
                    case 25: return item.depth;
                    case 26: return item.cornerRound;
                    case 27: return item.pixel2_kind;
                    case 28: return item.pixel2_value;
                    case 29: return item.pixel2_color;
                }
                break;
            }
            case 29:
            {
                AniKeyObj_Rect_Ex item = (AniKeyObj_Rect_Ex) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 5: return item.flip;
                    case 13: return item.shear_x;
                    case 14: return item.shear_y;
                    case 15: return item.perspect_h;
                    case 16: return item.perspect_v;
                    case 25: return item.depth;
                    case 26: return item.cornerRound;
                    case 27: return item.pixel2_kind;
                    case 28: return item.pixel2_value;
                    case 29: return item.pixel2_color;
                }
                break;
            }
            case 30:
            {
                AniKeyObj_Poly item = (AniKeyObj_Poly) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 27: return item.pixel2_kind;
                    case 28: return item.pixel2_value;
                    case 29: return item.pixel2_color;
                    case 34: case 35: case 36: case 37: case 38: case 39: case 40: case 41: return item.vertex[a_attr_index - 34];
                }
                break;
            }
            case 31:
            {
                AniKeyObj_Poly_Ex item = (AniKeyObj_Poly_Ex) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 5: return item.flip;
                    case 13: return item.shear_x;
                    case 14: return item.shear_y;
                    case 15: return item.perspect_h;
                    case 16: return item.perspect_v;
                    case 27: return item.pixel2_kind;
                    case 28: return item.pixel2_value;
                    case 29: return item.pixel2_color;
                    case 34: case 35: case 36: case 37: case 38: case 39: case 40: case 41: return item.vertex[a_attr_index - 34];
                }
                break;
            }
            case 32:
            {
                AniKeyObj_Line item = (AniKeyObj_Line) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 25: return item.depth;
                    case 30: return item.sx;
                    case 31: return item.sy;
                    case 32: return item.ex;
                    case 33: return item.ey;
                }
                break;
            }
            case 33:
            {
                AniKeyObj_Text item = (AniKeyObj_Text) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 19: return item.fontHeight;
                    case 20: return item.fontStyle;
                    case 42: return item.textIndex;
                }
                break;
            }
            case 34:
            {
                AniKeyObj_Text_Ex item = (AniKeyObj_Text_Ex) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 19: return item.fontHeight;
                    case 20: return item.fontStyle;
                    // Text ex uses attributes 30 and 31 for the word range, the same codes a line
                    // uses for its start point.
                    case 31: return item.wordLen;
                    case 30: return item.wordStart;
                    case 42: return item.textIndex;
                }
                break;
            }
            case 35:
            {
                AniKeyObj_Container item = (AniKeyObj_Container) a_targetObj;
                switch( a_attr_index ){
                    case 42: return item.action_index;
                }
                break;
            }
            case 36:
            {
                AniKeyObj_Container_Ex item = (AniKeyObj_Container_Ex) a_targetObj;
                switch( a_attr_index ){
                    case 26: return item.camera_index;
                    case 42: return item.action_index;
                }
                break;
            }
            case 37:
            {
                AniKeyObj_Camera item = (AniKeyObj_Camera) a_targetObj;
                switch( a_attr_index ){
                    case 2: return item.pos_z;
                    case 23: return item.clip_width;
                    case 24: return item.clip_height;
                }
                break;
            }
        }

        // Default when neither the shared nor the kind-specific switch answers.
        return 0;
    }

    /**
     * Looks up the list that stores the given attribute of an animation key
     * object. The attribute's current value is left in storeAttrValue (-1 for
     * attributes without a single value). For the simple kinds (below 22) the
     * key start is also left in storeKeyStart. Returns null if the object has
     * no such attribute.
     */
    public static AniList getAniList_KeyValueAttr(AniKeyObj_Base obj, int attrIndex) {
        // Simple kinds, 9 to 21, extend AniKeyObj_Simp, so position lists and key start are read
        // from that class before the kind switch.
        if (obj.obj_kind < 22) {
            AniKeyObj_Simp simp = (AniKeyObj_Simp) obj;
            // Set for every simple lookup, even when no list exists, so the next interpolation
            // sees this object's key start.
            storeKeyStart = simp.key_start;
            switch (attrIndex) {
                // X and y share one paired list; the static value differs so the before-first-key
                // blend starts from the right half.
                case 0:
                    storeAttrValue = simp.pos_x;
                    return simp.list_pos;
                case 1:
                    storeAttrValue = simp.pos_y;
                    return simp.list_pos;
            }
            switch (obj.obj_kind) {
                case 9:
                    AniKeyObj_Wrap_Simp wrap_simp = (AniKeyObj_Wrap_Simp) obj;
                    switch (attrIndex) {
                        // Attributes 47 and 48 both return the sound list; no single static value
                        // exists, so -1 is stored.
                        case 47:
                        case 48:
                            storeAttrValue = -1;
                            return wrap_simp.list_sound;
                    }
                    break;
                case 10:
                    AniKeyObj_Wrap_Simp_Ex wrap_simp_ex = (AniKeyObj_Wrap_Simp_Ex) obj;
                    switch (attrIndex) {
                        // On kind 10, 45 and 46 name the script list and 30 and 31 the speech
                        // list, which shows that attribute codes are interpreted per kind.
                        case 45:
                        case 46:
                            storeAttrValue = -1;
                            return wrap_simp_ex.list_script;
                        case 47:
                        case 48:
                            storeAttrValue = -1;
                            return wrap_simp_ex.list_sound;
                        case 30:
                        case 31:
                            storeAttrValue = -1;
                            return wrap_simp_ex.list_speech;
                    }
                    break;
                case 11:
                    AniKeyObj_ViewRes_Simp textureObj = (AniKeyObj_ViewRes_Simp) obj;
                    switch (attrIndex) {
                        case 8:
                            // Image kinds 11 and 12 key only their pixel operation; their other
                            // attributes are answered from fields by getValue_KeyValueAttr.
                            storeAttrValue = textureObj.pixel_kind;
                            return textureObj.list_pixelOp_kind;
                        case 9:
                            storeAttrValue = textureObj.pixel_value;
                            return textureObj.list_pixelOp_value;
                        case 10:
                            storeAttrValue = textureObj.pixel_color;
                            return textureObj.list_pixelOp_color;
                    }
                    break;
                case 12:
                    AniKeyObj_ViewRes_Simp_Clip textureObj_clip = (AniKeyObj_ViewRes_Simp_Clip) obj;
                    switch (attrIndex) {
                        case 8:
                            storeAttrValue = textureObj_clip.pixel_kind;
                            return textureObj_clip.list_pixelOp_kind;
                        case 9:
                            storeAttrValue = textureObj_clip.pixel_value;
                            return textureObj_clip.list_pixelOp_value;
                        case 10:
                            storeAttrValue = textureObj_clip.pixel_color;
                            return textureObj_clip.list_pixelOp_color;
                    }
                    break;
                case 13:
                    AniKeyObj_ViewRes_Simp_Ex textureObj_ex = (AniKeyObj_ViewRes_Simp_Ex) obj;
                    // Kind 13 keys image, part, palette, alpha, action, pixel operation and flip,
                    // each with its own list.
                    switch (attrIndex) {
                        case 17:
                            storeAttrValue = textureObj_ex.img_index;
                            return textureObj_ex.list_imgIndex;
                        case 18:
                            storeAttrValue = textureObj_ex.partImg_index;
                            return textureObj_ex.list_imgPartIndex;
                        case 19:
                            storeAttrValue = textureObj_ex.pal_index;
                            return textureObj_ex.list_paletteIndex;
                        case 20:
                            storeAttrValue = textureObj_ex.alpha_index;
                            return textureObj_ex.list_alphaIndex;
                        case 42:
                            storeAttrValue = textureObj_ex.action_index;
                            return textureObj_ex.list_actionIndex;
                        case 8:
                            storeAttrValue = textureObj_ex.pixel_kind;
                            return textureObj_ex.list_pixelOp_kind;
                        case 9:
                            storeAttrValue = textureObj_ex.pixel_value;
                            return textureObj_ex.list_pixelOp_value;
                        case 10:
                            storeAttrValue = textureObj_ex.pixel_color;
                            return textureObj_ex.list_pixelOp_color;
                        case 5:
                            storeAttrValue = textureObj_ex.flip;
                            return textureObj_ex.list_flip;
                    }
                    break;
                case 14:
                    AniKeyObj_ViewRes_Simp_Ex_Clip textureObj_ex_clip = (AniKeyObj_ViewRes_Simp_Ex_Clip) obj;
                    switch (attrIndex) {
                        case 17:
                            storeAttrValue = textureObj_ex_clip.img_index;
                            return textureObj_ex_clip.list_imgIndex;
                        case 18:
                            storeAttrValue = textureObj_ex_clip.partImg_index;
                            return textureObj_ex_clip.list_imgPartIndex;
                        case 19:
                            storeAttrValue = textureObj_ex_clip.pal_index;
                            return textureObj_ex_clip.list_paletteIndex;
                        case 20:
                            storeAttrValue = textureObj_ex_clip.alpha_index;
                            return textureObj_ex_clip.list_alphaIndex;
                        case 42:
                            storeAttrValue = textureObj_ex_clip.action_index;
                            return textureObj_ex_clip.list_actionIndex;
                        case 8:
                            storeAttrValue = textureObj_ex_clip.pixel_kind;
                            return textureObj_ex_clip.list_pixelOp_kind;
                        case 9:
                            storeAttrValue = textureObj_ex_clip.pixel_value;
                            return textureObj_ex_clip.list_pixelOp_value;
                        case 10:
                            storeAttrValue = textureObj_ex_clip.pixel_color;
                            return textureObj_ex_clip.list_pixelOp_color;
                        case 21:
                            storeAttrValue = textureObj_ex_clip.clip_x;
                            // Clip position and clip size each share one paired list, x with y and
                            // width with height.
                            return textureObj_ex_clip.list_clip_xy;
                        case 22:
                            storeAttrValue = textureObj_ex_clip.clip_y;
                            return textureObj_ex_clip.list_clip_xy;
                        case 23:
                            storeAttrValue = textureObj_ex_clip.clip_width;
                            return textureObj_ex_clip.list_clip_wh;
                        case 24:
                            storeAttrValue = textureObj_ex_clip.clip_height;
                            return textureObj_ex_clip.list_clip_wh;
                        case 5:
                            storeAttrValue = textureObj_ex_clip.flip;
                            return textureObj_ex_clip.list_flip;
                    }
                    break;
                case 15:
                    AniKeyObj_Rect_Simp rect_simp = (AniKeyObj_Rect_Simp) obj;
                    switch (attrIndex) {
                        case 3:
                            storeAttrValue = rect_simp.scale_x;
                            // The rectangle's width and height travel as scale_x and scale_y,
                            // sharing the paired scale list.
                            return rect_simp.list_scale;
                        case 4:
                            storeAttrValue = rect_simp.scale_y;
                            return rect_simp.list_scale;
                        case 8:
                            storeAttrValue = rect_simp.pixelop_kind;
                            return rect_simp.list_pixelOp_kind;
                        case 9:
                            storeAttrValue = rect_simp.pixelop_value;
                            return rect_simp.list_pixelOp_value;
                        case 10:
                            storeAttrValue = rect_simp.pixelop_color;
                            return rect_simp.list_pixelOp_color;
                    }
                    break;
                case 16:
                    AniKeyObj_Poly_Simp poly_simp = (AniKeyObj_Poly_Simp) obj;
                    switch (attrIndex) {
                        case 8:
                            storeAttrValue = poly_simp.pixelop_kind;
                            return poly_simp.list_pixelOp_kind;
                        case 9:
                            storeAttrValue = poly_simp.pixelop_value;
                            return poly_simp.list_pixelOp_value;
                        case 10:
                            storeAttrValue = poly_simp.pixelop_color;
                            return poly_simp.list_pixelOp_color;
                        // 34..41: x and y of the four vertices, two coordinates per list
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                            // Example: attribute 37, v1y, stores vertex[3] and returns
                            // list_vertex[1], since two coordinates share each list.
                            storeAttrValue = poly_simp.vertex[attrIndex - 34];
                            return poly_simp.list_vertex[(attrIndex - 34) >> 1];
                    }
                    break;
                case 17:
                    AniKeyObj_Line_Simp line_simp = (AniKeyObj_Line_Simp) obj;
                    switch (attrIndex) {
                        case 30:
                            storeAttrValue = line_simp.sx;
                            // Line endpoints each keep a paired list: point 1 for attributes 30
                            // and 31, point 2 for 32 and 33.
                            return line_simp.list_point_1;
                        case 31:
                            storeAttrValue = line_simp.sy;
                            return line_simp.list_point_1;
                        case 32:
                            storeAttrValue = line_simp.ex;
                            return line_simp.list_point_2;
                        case 33:
                            storeAttrValue = line_simp.ey;
                            return line_simp.list_point_2;
                    }
                    break;
                case 18:
                    AniKeyObj_Text_Simp text_simp = (AniKeyObj_Text_Simp) obj;
                    switch (attrIndex) {
                        case 42:
                            storeAttrValue = text_simp.textIndex;
                            return text_simp.list_textIndex;
                    }
                    break;
                case 19:
                    AniKeyObj_Container_Simp container_simp = (AniKeyObj_Container_Simp) obj;
                    switch (attrIndex) {
                        case 42:
                            storeAttrValue = container_simp.action_index;
                            return container_simp.list_action;
                    }
                    break;
                case 20:
                    AniKeyObj_Container_Simp_Ex container_simp_ex = (AniKeyObj_Container_Simp_Ex) obj;
                    switch (attrIndex) {
                        case 45:
                            storeAttrValue = -1;
                            return container_simp_ex.list_script;
                        case 42:
                            storeAttrValue = container_simp_ex.action_index;
                            return container_simp_ex.list_action;
                        case 26:
                            storeAttrValue = container_simp_ex.camera_index;
                            return container_simp_ex.list_camera;
                    }
                    break;
                case 21:
                    AniKeyObj_Camera_Simp camera_simp = (AniKeyObj_Camera_Simp) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = camera_simp.pos_z;
                            // Simple cameras key only their depth.
                            return camera_simp.list_zPos;
                    }
                    break;
            }
        } else {
            // Full kinds never touch storeKeyStart, so it keeps whatever value the last simple
            // lookup left.
            AniKeyObj exInfo = (AniKeyObj) obj;
            // Attributes every full object can key are answered here before the kind switch.
            switch (attrIndex) {
                case 0:
                    storeAttrValue = exInfo.pos_x;
                    return exInfo.list_pos;
                case 1:
                    storeAttrValue = exInfo.pos_y;
                    return exInfo.list_pos;
                case 3:
                    storeAttrValue = exInfo.scale_x;
                    return exInfo.list_scale;
                case 4:
                    storeAttrValue = exInfo.scale_y;
                    return exInfo.list_scale;
                case 6:
                    storeAttrValue = exInfo.rotate;
                    return exInfo.list_rotate;
                case 7:
                    storeAttrValue = exInfo.visible;
                    return exInfo.list_visible;
                case 8:
                    storeAttrValue = exInfo.pixelop_kind;
                    return exInfo.list_pixelOp_kind;
                case 9:
                    storeAttrValue = exInfo.pixelop_value;
                    return exInfo.list_pixelOp_value;
                case 10:
                    storeAttrValue = exInfo.pixelop_color;
                    return exInfo.list_pixelOp_color;
                case 11:
                    storeAttrValue = exInfo.anchor_x;
                    return exInfo.list_anchor_x;
                case 12:
                    storeAttrValue = exInfo.anchor_y;
                    return exInfo.list_anchor_y;
            }
            // Kind-specific lists; any attribute not listed falls through to null, and
            // getValue_KeyValueAttr then uses the static field.
            switch (obj.obj_kind) {
                case 22:
                    AniKeyObj_Wrap wrap = (AniKeyObj_Wrap) obj;
                    switch (attrIndex) {
                        case 47:
                        case 48:
                            storeAttrValue = -1;
                            return wrap.list_sound;
                        case 5:
                            storeAttrValue = wrap.flip;
                            return wrap.list_flip;
                    }
                    break;
                case 23:
                    AniKeyObj_Wrap_Ex wrap_ex = (AniKeyObj_Wrap_Ex) obj;
                    switch (attrIndex) {
                        case 45:
                        case 46:
                            storeAttrValue = -1;
                            return wrap_ex.list_script;
                        case 47:
                        case 48:
                            storeAttrValue = -1;
                            return wrap_ex.list_sound;
                        case 30:
                        case 31:
                            storeAttrValue = -1;
                            return wrap_ex.list_speech;
                        case 5:
                            storeAttrValue = wrap_ex.flip;
                            return wrap_ex.list_flip;
                    }
                    break;
                case 24:
                    AniKeyObj_ViewRes textureObj = (AniKeyObj_ViewRes) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = textureObj.pos_z;
                            // Kinds 24 and 25 key only depth and action beyond the shared
                            // attributes; their image indices come from fields.
                            return textureObj.list_zPos;
                        case 42:
                            storeAttrValue = textureObj.action_index;
                            return textureObj.list_actionIndex;
                    }
                    break;
                case 25:
                    AniKeyObj_ViewRes_Clip textureObj_clip = (AniKeyObj_ViewRes_Clip) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = textureObj_clip.pos_z;
                            return textureObj_clip.list_zPos;
                        case 42:
                            storeAttrValue = textureObj_clip.action_index;
                            return textureObj_clip.list_actionIndex;
                    }
                    break;
                case 26:
                    AniKeyObj_ViewRes_Ex textureObj_ex = (AniKeyObj_ViewRes_Ex) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = textureObj_ex.pos_z;
                            return textureObj_ex.list_zPos;
                        case 17:
                            storeAttrValue = textureObj_ex.img_index;
                            return textureObj_ex.list_imgIndex;
                        case 18:
                            storeAttrValue = textureObj_ex.partImg_index;
                            return textureObj_ex.list_imgPartIndex;
                        case 19:
                            storeAttrValue = textureObj_ex.pal_index;
                            return textureObj_ex.list_paletteIndex;
                        case 20:
                            storeAttrValue = textureObj_ex.alpha_index;
                            return textureObj_ex.list_alphaIndex;
                        case 42:
                            storeAttrValue = textureObj_ex.action_index;
                            return textureObj_ex.list_actionIndex;
                        case 5:
                            storeAttrValue = textureObj_ex.flip;
                            return textureObj_ex.list_flip;
                        case 13:
                            // Ex image kinds add separate lists for shear and perspective on each
                            // axis.
                            storeAttrValue = textureObj_ex.shear_x;
                            return textureObj_ex.list_shear_x;
                        case 14:
                            storeAttrValue = textureObj_ex.shear_y;
                            return textureObj_ex.list_shear_y;
                        case 15:
                            storeAttrValue = textureObj_ex.perspect_h;
                            return textureObj_ex.list_perspect_h;
                        case 16:
                            storeAttrValue = textureObj_ex.perspect_v;
                            return textureObj_ex.list_perspect_v;
                    }
                    break;
                case 27:
                    AniKeyObj_ViewRes_Ex_Clip textureObj_ex_clip = (AniKeyObj_ViewRes_Ex_Clip) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = textureObj_ex_clip.pos_z;
                            return textureObj_ex_clip.list_zPos;
                        case 17:
                            storeAttrValue = textureObj_ex_clip.img_index;
                            return textureObj_ex_clip.list_imgIndex;
                        case 18:
                            storeAttrValue = textureObj_ex_clip.partImg_index;
                            return textureObj_ex_clip.list_imgPartIndex;
                        case 19:
                            storeAttrValue = textureObj_ex_clip.pal_index;
                            return textureObj_ex_clip.list_paletteIndex;
                        case 20:
                            storeAttrValue = textureObj_ex_clip.alpha_index;
                            return textureObj_ex_clip.list_alphaIndex;
                        case 42:
                            storeAttrValue = textureObj_ex_clip.action_index;
                            return textureObj_ex_clip.list_actionIndex;
                        case 21:
                            storeAttrValue = textureObj_ex_clip.clip_x;
                            return textureObj_ex_clip.list_clip_xy;
                        case 22:
                            storeAttrValue = textureObj_ex_clip.clip_y;
                            return textureObj_ex_clip.list_clip_xy;
                        case 23:
                            storeAttrValue = textureObj_ex_clip.clip_width;
                            return textureObj_ex_clip.list_clip_wh;
                        case 24:
                            storeAttrValue = textureObj_ex_clip.clip_height;
                            return textureObj_ex_clip.list_clip_wh;
                        case 5:
                            storeAttrValue = textureObj_ex_clip.flip;
                            return textureObj_ex_clip.list_flip;
                        case 13:
                            storeAttrValue = textureObj_ex_clip.shear_x;
                            return textureObj_ex_clip.list_shear_x;
                        case 14:
                            storeAttrValue = textureObj_ex_clip.shear_y;
                            return textureObj_ex_clip.list_shear_y;
                        case 15:
                            storeAttrValue = textureObj_ex_clip.perspect_h;
                            return textureObj_ex_clip.list_perspect_h;
                        case 16:
                            storeAttrValue = textureObj_ex_clip.perspect_v;
                            return textureObj_ex_clip.list_perspect_v;
                    }
                    break;
                case 28:
                    AniKeyObj_Rect rect = (AniKeyObj_Rect) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = rect.pos_z;
                            return rect.list_zPos;
                        case 25:
                            storeAttrValue = rect.depth;
                            // Rect kind 28 keys depth and corner rounding; its second pixel
                            // operation and flip are answered from fields only.
                            return rect.list_depth;
                        case 26:
                            storeAttrValue = rect.cornerRound;
                            return rect.list_cRound;
                    }
                    break;
                case 29:
                    AniKeyObj_Rect_Ex rect_ex = (AniKeyObj_Rect_Ex) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = rect_ex.pos_z;
                            return rect_ex.list_zPos;
                        case 13:
                            storeAttrValue = rect_ex.shear_x;
                            return rect_ex.list_shear_x;
                        case 14:
                            storeAttrValue = rect_ex.shear_y;
                            return rect_ex.list_shear_y;
                        case 15:
                            storeAttrValue = rect_ex.perspect_h;
                            return rect_ex.list_perspect_h;
                        case 16:
                            storeAttrValue = rect_ex.perspect_v;
                            return rect_ex.list_perspect_v;
                        case 25:
                            storeAttrValue = rect_ex.depth;
                            return rect_ex.list_depth;
                        case 26:
                            storeAttrValue = rect_ex.cornerRound;
                            return rect_ex.list_cRound;
                        case 27:
                            storeAttrValue = rect_ex.pixel2_kind;
                            return rect_ex.list_pixel2_kind;
                        case 28:
                            storeAttrValue = rect_ex.pixel2_value;
                            return rect_ex.list_pixel2_value;
                        case 29:
                            storeAttrValue = rect_ex.pixel2_color;
                            return rect_ex.list_pixel2_color;
                        case 5:
                            storeAttrValue = rect_ex.flip;
                            return rect_ex.list_flip;
                    }
                    break;
                case 30:
                    AniKeyObj_Poly poly = (AniKeyObj_Poly) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = poly.pos_z;
                            return poly.list_zPos;
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                            storeAttrValue = poly.vertex[attrIndex - 34];
                            // Same vertex pairing as the simple polygon: attribute minus 34 picks
                            // the coordinate, halved for the list.
                            return poly.list_vertex[(attrIndex - 34) >> 1];
                    }
                    break;
                case 31:
                    AniKeyObj_Poly_Ex poly_ex = (AniKeyObj_Poly_Ex) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = poly_ex.pos_z;
                            return poly_ex.list_zPos;
                        case 13:
                            storeAttrValue = poly_ex.shear_x;
                            return poly_ex.list_shear_x;
                        case 14:
                            storeAttrValue = poly_ex.shear_y;
                            return poly_ex.list_shear_y;
                        case 15:
                            storeAttrValue = poly_ex.perspect_h;
                            return poly_ex.list_perspect_h;
                        case 16:
                            storeAttrValue = poly_ex.perspect_v;
                            return poly_ex.list_perspect_v;
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                            storeAttrValue = poly_ex.vertex[attrIndex - 34];
                            return poly_ex.list_vertex[(attrIndex - 34) >> 1];
                        case 27:
                            storeAttrValue = poly_ex.pixel2_kind;
                            return poly_ex.list_pixel2_kind;
                        case 28:
                            storeAttrValue = poly_ex.pixel2_value;
                            return poly_ex.list_pixel2_value;
                        case 29:
                            storeAttrValue = poly_ex.pixel2_color;
                            return poly_ex.list_pixel2_color;
                        case 5:
                            storeAttrValue = poly_ex.flip;
                            return poly_ex.list_flip;
                    }
                    break;
                case 32:
                    AniKeyObj_Line line = (AniKeyObj_Line) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = line.pos_z;
                            return line.list_zPos;
                        case 25:
                            storeAttrValue = line.depth;
                            return line.list_depth;
                        case 30:
                            storeAttrValue = line.sx;
                            return line.list_point_1;
                        case 31:
                            storeAttrValue = line.sy;
                            return line.list_point_1;
                        case 32:
                            storeAttrValue = line.ex;
                            return line.list_point_2;
                        case 33:
                            storeAttrValue = line.ey;
                            return line.list_point_2;
                    }
                    break;
                case 33:
                    AniKeyObj_Text text = (AniKeyObj_Text) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = text.pos_z;
                            return text.list_zPos;
                        case 42:
                            storeAttrValue = text.textIndex;
                            return text.list_textIndex;
                    }
                    break;
                case 34:
                    AniKeyObj_Text_Ex text_ex = (AniKeyObj_Text_Ex) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = text_ex.pos_z;
                            return text_ex.list_zPos;
                        case 42:
                            storeAttrValue = text_ex.textIndex;
                            return text_ex.list_textIndex;
                        case 30:
                            storeAttrValue = text_ex.wordStart;
                            // Word start and word length share the word-range list.
                            return text_ex.list_wordRange;
                        case 31:
                            storeAttrValue = text_ex.wordLen;
                            return text_ex.list_wordRange;
                        case 19:
                            storeAttrValue = text_ex.fontHeight;
                            return text_ex.list_fontHeight;
                        case 20:
                            storeAttrValue = text_ex.fontStyle;
                            return text_ex.list_fontStyle;
                    }
                    break;
                case 35:
                    AniKeyObj_Container container = (AniKeyObj_Container) obj;
                    switch (attrIndex) {
                        case 42:
                            storeAttrValue = container.action_index;
                            return container.list_action;
                    }
                    break;
                case 36:
                    AniKeyObj_Container_Ex container_ex = (AniKeyObj_Container_Ex) obj;
                    switch (attrIndex) {
                        case 45:
                            storeAttrValue = -1;
                            return container_ex.list_script;
                        case 42:
                            storeAttrValue = container_ex.action_index;
                            return container_ex.list_action;
                        case 26:
                            storeAttrValue = container_ex.camera_index;
                            return container_ex.list_camera;
                    }
                    break;
                case 37:
                    AniKeyObj_Camera camera = (AniKeyObj_Camera) obj;
                    switch (attrIndex) {
                        case 2:
                            storeAttrValue = camera.pos_z;
                            return camera.list_zPos;
                        case 23:
                            storeAttrValue = camera.clip_width;
                            // Full cameras key depth and a paired clip size.
                            return camera.list_clip_wh;
                        case 24:
                            storeAttrValue = camera.clip_height;
                            return camera.list_clip_wh;
                    }
                    break;
            }
        }
        // No list for this kind and attribute.
        return null;
    }
	//에니매이션 동작과 관련된 모든 처리를 일선하여 진행한다...

	// obj_kind 22 and above are full AniKeyObj types; the kinds below are the compact variants.
	public static void setValue_KeyValueAttr(AniKeyObj_Base obj_info, int key_value_attr, int value)
	{
		// Stores value into the field behind key_value_attr, narrowing to the field's type. A byte
		// field given 300 keeps 44, and a short given 40000 keeps -25536. Codes a kind does not
		// store are ignored without error.
		if( obj_info.obj_kind >= 22 ){
		    AniKeyObj obj = (AniKeyObj)obj_info;

			// attributes shared by every full object
			switch( key_value_attr )
			{
				// Shared attributes return at once, so the kind switch below sees only
				// kind-specific codes.
				case 0:
					obj.pos_x = value;
				return;
				
				case 1:
					obj.pos_y = value;
				return;
				
				case 3:
					obj.scale_x = (short)value;
				return;
				
				case 4:
					obj.scale_y = (short)value;
				return;
				
				case 6:
					obj.rotate = (short)value;
				return;
				
				case 7:
					// Visibility is narrowed to a byte; values outside -128 to 127 wrap.
					obj.visible = (byte)value;
				return;
				
				case 8:
					obj.pixelop_kind = (byte)value;
				return;
				
				case 9:
					obj.pixelop_value = (byte)value;
				return;
				
				case 10:
					// Colours are stored unnarrowed so all packed channels survive.
					obj.pixelop_color = value;
				return;
				
				case 11:
					obj.anchor_x =  (short)value;
				return;
				
				case 12:
					obj.anchor_y= (short)value;
				return;
			}
			
			// Each case casts to the kind's class; casting to the wrong class would throw, so kind
			// and class must agree.
			switch( obj_info.obj_kind )
			{
				case 24:
				{
				    AniKeyObj_ViewRes obj2 = (AniKeyObj_ViewRes)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
						break;

						case 20:
							obj2.alpha_index = (byte)value;
						break;
						
						case 5:
							obj2.flip =(byte)value ;
						break;
						
						case 17:
							obj2.img_index = (byte)value;
						break;
						
						case 18:
							// The part index is the one image field stored as a short rather than
							// a byte.
							obj2.partImg_index = (short)( value  );
						break;
	
						case 19:
							obj2.pal_index =(byte) value;
						break;
						
						case 42:
							obj2.action_index = (byte)value;
						break;
					}
				}	
				break;
				case 25:
				{
				    AniKeyObj_ViewRes_Clip obj2 = (AniKeyObj_ViewRes_Clip)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
						break;

						case 20:
							obj2.alpha_index = (byte)value;
						break;
						
						case 5:
							obj2.flip =(byte)value ;
						break;
						
						case 17:
							obj2.img_index = (byte)value;
						break;
						
						case 18:
							obj2.partImg_index = (short)( value  );
						break;
	
						case 19:
							obj2.pal_index =(byte) value;
						break;
						
						case 42:
							obj2.action_index = (byte)value;
						break;

						case 21:
							obj2.clip_x = (short)value;
						break;

						case 22:
							obj2.clip_y = (short)value;
						break;

						case 23:
							obj2.clip_width = (short)value;
						break;

						case 24:
							obj2.clip_height = (short)value;
						break;
					}
				}	
				break;
				case 26:
				{
				    AniKeyObj_ViewRes_Ex obj2 = (AniKeyObj_ViewRes_Ex)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
						break;

						case 20:
							obj2.alpha_index = (byte)value;
						break;
						
						case 5:
							obj2.flip =(byte)value ;
						break;
						
						case 17:
							obj2.img_index = (byte)value;
						break;
						
						case 18:
							obj2.partImg_index = (short)( value  );
						break;
	
						case 19:
							obj2.pal_index =(byte) value;
						break;
						
						case 42:
							obj2.action_index = (byte)value;
						break;

						case 13:
							obj2.shear_x = (short)value;
						break;

						case 14:
							obj2.shear_y = (short)value;
						break;

						case 15:
							obj2.perspect_h = (short)value;
						break;

						case 16:
							obj2.perspect_v = (short)value;
						break;
					}
				}	
				break;
				case 27:
				{
				    AniKeyObj_ViewRes_Ex_Clip obj2 = (AniKeyObj_ViewRes_Ex_Clip)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
						break;

						case 20:
							obj2.alpha_index = (byte)value;
						break;
						
						case 5:
							obj2.flip =(byte)value ;
						break;
						
						case 17:
							obj2.img_index = (byte)value;
						break;
						
						case 18:
							obj2.partImg_index = (short)( value  );
						break;
	
						case 19:
							obj2.pal_index =(byte) value;
						break;
						
						case 42:
							obj2.action_index = (byte)value;
						break;

						case 21:
							obj2.clip_x = (short)value;
						break;

						case 22:
							obj2.clip_y = (short)value;
						break;

						case 23:
							obj2.clip_width = (short)value;
						break;

						case 24:
							obj2.clip_height = (short)value;
						break;

						case 13:
							obj2.shear_x = (short)value;
						break;

						case 14:
							obj2.shear_y = (short)value;
						break;

						case 15:
							obj2.perspect_h = (short)value;
						break;

						case 16:
							obj2.perspect_v = (short)value;
						break;
					}
				}
				break;

				// Wrap kinds accept only flip beyond the shared attributes.
				case 22:
				{
				    AniKeyObj_Wrap obj2 = (AniKeyObj_Wrap)obj_info;

					switch( key_value_attr )
					{
						case 5:
							obj2.flip =(byte)value ;
							break;
					}
				}	
				break;
			
				case 23:
				{
				    AniKeyObj_Wrap_Ex obj2 = (AniKeyObj_Wrap_Ex)obj_info;

					switch( key_value_attr )
					{
					case 5:
						obj2.flip =(byte)value ;
						break;
					}
				}	
				break;
				
				case 32:
				{
				    AniKeyObj_Line obj2 = (AniKeyObj_Line)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
							break;
						case 25:
							// Line depth is narrowed to a byte, and endpoints to shorts.
							obj2.depth = (byte)value;
							break;
						case 30:
							obj2.sx =(short) ( value  );
							break;
						case 31:
							obj2.sy =(short) ( value  );
							break;
						case 32:
							obj2.ex =(short) ( value  );
							break;
						case 33:
							obj2.ey =(short) ( value  );
							break;
					}
				}
				break;
				
				case 28:
				{
				    AniKeyObj_Rect obj2 = (AniKeyObj_Rect)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
							break;
							
						case 25:
							obj2.depth = (byte)value;
							break;
							
						case 26:
							// Corner rounding and the second pixel operation live only on rect
							// kinds 28 and 29.
							obj2.cornerRound = (byte)value;
							break;
							
						case 27:
							obj2.pixel2_kind = (byte)value;
							break;
							
						case 28:
							obj2.pixel2_value = (byte)value;
							break;
							
						case 29:
							obj2.pixel2_color = value;
							break;
					}
				}	
				break;
				
				case 29:
				{
				    AniKeyObj_Rect_Ex obj2 = (AniKeyObj_Rect_Ex)obj_info;

					switch( key_value_attr )
					{
					case 2:
						obj2.pos_z = value;
						break;

					case 5:
						obj2.flip = (byte)value;
						break;
						
					case 25:
						obj2.depth = (byte)value;
						break;
						
					case 26:
						obj2.cornerRound = (byte)value;
						break;
						
					case 27:
						obj2.pixel2_kind = (byte)value;
						break;
						
					case 28:
						obj2.pixel2_value = (byte)value;
						break;
						
					case 29:
						obj2.pixel2_color = value;
						break;
						
					case 13:
						obj2.shear_x = (short)value;
						break;
						
					case 14:
						obj2.shear_y = (short)value;
						break;
						
					case 15:
						obj2.perspect_h = (short)value;
						break;
						
					case 16:
						obj2.perspect_v = (short)value;
						break;
					}
				}	
				break;
				
				case 33:
				{
				    AniKeyObj_Text obj2 = (AniKeyObj_Text)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
							break;
							
						case 42:
							obj2.textIndex = (byte)value;
							break;
							
						case 19:
							obj2.fontHeight = (byte)value;
							break;

						case 20:
							obj2.fontStyle = (byte)value;
							break;
					}
				}	
				break;
				
				case 34:
				{
				    AniKeyObj_Text_Ex obj2 = (AniKeyObj_Text_Ex)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
						break;
						
						case 42:
							obj2.textIndex = (byte)value;
						break;
						
						case 19:
							obj2.fontHeight = (byte)value;
						break;
						
						case 20:
							obj2.fontStyle = (byte)value;
						break;
						
						case 30:
							// Word start and length are shorts; font height and style are bytes.
							obj2.wordStart = (short)value;
						break;
						
						case 31:
							obj2.wordLen = (short)value;
						break;
					}
				}	
				break;
			
				case 30:
				{
				    AniKeyObj_Poly obj2 = (AniKeyObj_Poly)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
							break;
							
						case 27:
							obj2.pixel2_kind = (byte)value;
							break;
							
						case 28:
							obj2.pixel2_value = (byte)value;
							break;
						
						case 29:
							obj2.pixel2_color = value;
							break;
							
						// vertex coordinates 0..7
						case 34:
						case 35:
						case 36:
						case 37:
						case 38:
						case 39:
						case 40:
						case 41:
							// Example: code 39 writes vertex[5], the y of the third vertex.
							obj2.vertex[key_value_attr - 34] = (short)value;
						break;
					}
				}	
				break;
				
				case 31:
				{
				    AniKeyObj_Poly_Ex obj2 = (AniKeyObj_Poly_Ex)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
						break;

						case 5:
							obj2.flip = (byte)value;
						break;
						
						case 27:
							obj2.pixel2_kind = (byte)value;
						break;
						
						case 28:
							obj2.pixel2_value = (byte)value;
						break;
						
						case 29:
							obj2.pixel2_color = value;
						break;
						
						case 13:
							obj2.shear_x = (short)value;
						break;
						
						case 14:
							obj2.shear_y = (short)value;
						break;
						
						case 15:
							obj2.perspect_h = (short)value;
						break;
						
						case 16:
							obj2.perspect_v = (short)value;
						break;
						
						case 34:
						case 35:
						case 36:
						case 37:
						case 38:
						case 39:
						case 40:
						case 41:
							obj2.vertex[key_value_attr - 34] = (short)value;
						break;
					}
				}	
				break;
				
	            case 35:
	            {
    				AniKeyObj_Container obj2 = (AniKeyObj_Container)obj_info;
                    
	                switch( key_value_attr )
	                {
                    	case 42:
                    		obj2.action_index = (byte)value;
                        break;
	                }
	            }
	            break;
	            
	            case 36:
	            {
	                AniKeyObj_Container_Ex obj2 = (AniKeyObj_Container_Ex)obj_info;
	                
	                switch( key_value_attr )
	                {
                    	case 42:
                    		obj2.action_index = (byte)value;
                        break;
                        
						case 26:
							// Only ex containers hold a camera index.
							obj2.camera_index = (byte)value;
						break;
	                }
	            }	
	            break;
        
	            case 37:
	            {
				    AniKeyObj_Camera obj2 = (AniKeyObj_Camera)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
							break;
						
						case 23:
							// Full cameras take depth and clip size; visibility is handled by the
							// shared switch.
							obj2.clip_width = (short)value;
							break;
					
						case 24:
							obj2.clip_height = (short)value;
							break;
					}
	            }	
	            break;
			}
		}
		else
		{
			// attributes shared by every compact object
			switch( key_value_attr )
			{
				// Compact and simple objects share only position and anchor, so these return
				// before the kind switch.
				case 0:
					obj_info.pos_x = value;
				return;
				
				case 1:
					obj_info.pos_y = value;
				return;
				
				case 11:
					obj_info.anchor_x = (short)value;
				return;
				
				case 12:
					obj_info.anchor_y = (short)value;
				return;
			}

			// Compact kinds 0 to 8 and simple kinds 9 to 21 share this switch; each case casts to
			// its own class.
			switch( obj_info.obj_kind )
			{
				case 1:
				{
				    AniKeyObj_ViewRes_Base obj = (AniKeyObj_ViewRes_Base)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj.pos_z = value;
						break;
			
						case 5:
							obj.flip = (byte)value ;
						break;
						
						case 17:
							obj.img_index = (byte)value;
						break;
						
						case 18:
							obj.partImg_index = (short)( value  );
						break;
	
						case 19:
							obj.pal_index =(byte) value;
						break;
						
						case 42:
							obj.action_index = (byte)value;
						break;
					}
				}
				break;
		
				case 2:
				{
				    AniKeyObj_ViewRes_Base_Clip obj = (AniKeyObj_ViewRes_Base_Clip)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj.pos_z = value;
						break;
			
						case 5:
                        obj.flip = (byte)value ;
                        break;

                        case 17:
                        obj.img_index = (byte)value;
                        break;

                        case 18:
                        obj.partImg_index = (short)( value  );
                        break;

                        case 19:
                        obj.pal_index =(byte) value;
                        break;

                        case 42:
                        obj.action_index = (byte)value;
                        break;
						
						case 21:
							obj.clip_x = (short)value;
						break;
						
						case 22:
							obj.clip_y = (short)value;
						break;
						
						case 23:
							obj.clip_width = (short)value;
						break;
						
						case 24:
							obj.clip_height = (short)value;
						break;
					}
				}
				break;
		
				// Kind 0, the compact wrap, stores only flip.
				case 0:
				{
					switch( key_value_attr )
					{
						case 5:
							((AniKeyObj_Wrap_Base)obj_info).flip = (byte)value ;
						break;
					}
				}
				break;
		
				case 9:
				{
					switch( key_value_attr )
					{
						case 5:
							((AniKeyObj_Wrap_Simp)obj_info).flip = (byte)value ;
						break;
					}
				}
				break;
		
				case 10:
				{
					switch( key_value_attr )
					{
						case 5:
							((AniKeyObj_Wrap_Simp_Ex)obj_info).flip = (byte)value ;
						break;
					}
				}
				break;

				case 5:
				{
				    AniKeyObj_Line_Base obj = (AniKeyObj_Line_Base)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj.pos_z = value;
						break;
						
						// Compact lines and simple lines carry the same pixel and endpoint fields.
						case 8:
							obj.pixelop_kind = (byte)value;
						break;
						
						case 9:
							obj.pixelop_value = (byte)value;
						break;
						
						case 10:
							obj.pixelop_color = value;
						break;
			
						case 30:
							obj.sx =(short) ( value  );
						break;
						
						case 31:
							obj.sy =(short) ( value  );
						break;
						
						case 32:
							obj.ex =(short) ( value  );
						break;
						
						case 33:
							obj.ey =(short) ( value  );
						break;
					}
				}
				break;
				
				case 17:
				{
				    AniKeyObj_Line_Simp obj2 = (AniKeyObj_Line_Simp)obj_info;

					switch( key_value_attr )
					{
					case 2:
						obj2.pos_z = value;
						break;

					case 8:
						obj2.pixelop_kind = (byte)value;
						break;

					case 9:
						obj2.pixelop_value = (byte)value;
						break;

					case 10:
						obj2.pixelop_color = value;
						break;
						
					case 30:
						obj2.sx =(short) ( value  );
						break;
						
					case 31:
						obj2.sy =(short) ( value  );
						break;
						
					case 32:
						obj2.ex =(short) ( value  );
						break;
						
					case 33:
						obj2.ey =(short) ( value  );
						break;
					}
				}	
				break;
		
				case 3:
				{
				    AniKeyObj_Rect_Base obj = (AniKeyObj_Rect_Base)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj.pos_z = value;
						break;
						
						case 8:
							obj.pixelop_kind = (byte)value;
						break;
						
						case 9:
							obj.pixelop_value = (byte)value;
						break;
						
						case 10:
							obj.pixelop_color = value;
						break;
			
						case 3:
							// Compact rect width and height live in scale_x and scale_y.
							obj.scale_x = (short)value ;
						break;
						
						case 4:
							obj.scale_y =  (short)value;
						break;
					}
				}
				break;
				
				case 15:
				{
				    AniKeyObj_Rect_Simp obj2 = (AniKeyObj_Rect_Simp)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
						break;
						
						case 3:
							obj2.scale_x = (short)value;
						break;
						
						case 4:
							obj2.scale_y = (short)value;
						break;
						
						case 8:
							obj2.pixelop_kind = (byte)value;
						break;
						
						case 9:
							obj2.pixelop_value = (byte)value;
						break;
						
						case 10:
							obj2.pixelop_color = value;
						break;
					}
				}
				break;

				case 4:
				{
				    AniKeyObj_Poly_Base obj = (AniKeyObj_Poly_Base)obj_info;

					switch( key_value_attr )
					{
					case 2:
						obj.pos_z = value;
						break;
					case 8:
						obj.pixelop_kind = (byte)value;
						break;
					case 9:
						obj.pixelop_value = (byte)value;
						break;
					case 10:
						obj.pixelop_color = value;
						break;
					// vertex coordinates 0..7
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 41:
						obj.vertex[key_value_attr - 34] = (short)value;
					break;
					}
				}
				break;

				case 16:
				{
				    AniKeyObj_Poly_Simp obj2 = (AniKeyObj_Poly_Simp)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
							break;

						case 8:
							obj2.pixelop_kind = (byte)value;
							break;

						case 9:
							obj2.pixelop_value = (byte)value;
							break;

						case 10:
							obj2.pixelop_color = value;
							break;

						case 34:
						case 35:
						case 36:
						case 37:
						case 38:
						case 39:
						case 40:
						case 41:
							obj2.vertex[key_value_attr - 34] = (short)value;
						break;
					}
				}
				break;
		
				case 6:
				{
				    AniKeyObj_Text_Base obj = (AniKeyObj_Text_Base)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj.pos_z = value;
						break;
						
						case 8:
							obj.pixelop_kind = (byte)value;
						break;
						
						case 9:
							obj.pixelop_value = (byte)value;
						break;
						
						case 10:
							obj.pixelop_color = value;
						break;
			
					}
				}
				break;
				
				case 18:
				{
				    AniKeyObj_Text_Simp obj2 = (AniKeyObj_Text_Simp)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
							break;
							
						case 42:
							obj2.textIndex = (byte)value;
							break;
							
						case 8:
							obj2.pixelop_kind = (byte)value;
							break;
							
						case 9:
							obj2.pixelop_value = (byte)value;
							break;
							
						case 10:
							obj2.pixelop_color = value;
							break;
					}
				}	
				break;

				case 7:
				{
					switch( key_value_attr )
					{
						case 42:
							((AniKeyObj_Container_Base)obj_info).action_index = (byte)value;
						break;
					}
				}
				break;
	            
	            case 19:
	            {
	                switch( key_value_attr )
	                {
                    	case 42:
                    		((AniKeyObj_Container_Simp)obj_info).action_index = (byte)value;
                        break;
	                }
	            }
	            break;
	            
	            case 20:
	            {
	                AniKeyObj_Container_Simp_Ex obj2 = (AniKeyObj_Container_Simp_Ex)obj_info;
	                
	                switch( key_value_attr )
	                {
                    	case 42:
                    		obj2.action_index = (byte)value;
                        break;
                        
						case 26:
							obj2.camera_index = (byte)value;
						break;
	                }
	            }	
	            break;

	            case 11:
	            {
	                AniKeyObj_ViewRes_Simp obj2 = (AniKeyObj_ViewRes_Simp)obj_info;
	                
	                switch( key_value_attr )
	                {
	                	case 5:
	                		obj2.flip = (byte)value;
	                    break;
	                    
	                	case 2:
	                		obj2.pos_z = value;
	                	break;

	                	case 17:
	                		obj2.img_index = (byte)value;
	                	break;

	                	case 18:
	                		obj2.partImg_index =  (short)( value  );
	                	break;

	                	case 19:
	                		obj2.pal_index = (byte)value;
	                	break;

	                	case 20:
	                		obj2.alpha_index = (byte)value;
	                	break;

	                	case 42:
	                		obj2.action_index = (byte)value;
	                	break;
	                	
	                	case 8:
	                		obj2.pixel_kind = (byte)value;
	                	break;
	                	
	                	case 9:
	                		obj2.pixel_value = (byte)value;
	                	break;
	                	
	                	case 10:
	                		obj2.pixel_color = value;
	                	break;
	                }
	            }
	            break;
	            
	            case 13:
	            {
	                AniKeyObj_ViewRes_Simp_Ex obj2 = (AniKeyObj_ViewRes_Simp_Ex)obj_info;
	                
	                switch( key_value_attr )
	                {
	                	case 5:
	                		obj2.flip = (byte)value;
	                    break;
	                    
	                	case 2:
	                		obj2.pos_z = value;
	                	break;

	                	case 17:
	                		obj2.img_index = (byte)value;
	                	break;

	                	case 18:
	                		obj2.partImg_index =  (short)( value  );
	                	break;

	                	case 19:
	                		obj2.pal_index = (byte)value;
	                	break;

	                	case 20:
	                		obj2.alpha_index = (byte)value;
	                	break;

	                	case 42:
	                		obj2.action_index = (byte)value;
	                	break;
	                	
	                	case 8:
	                		obj2.pixel_kind = (byte)value;
	                	break;
	                	
	                	case 9:
	                		obj2.pixel_value = (byte)value;
	                	break;
	                	
	                	case 10:
	                		obj2.pixel_color = value;
	                	break;
	                }
	            }	
	            break;

	            case 12:
	            {
	                AniKeyObj_ViewRes_Simp_Clip obj2 = (AniKeyObj_ViewRes_Simp_Clip)obj_info;
	                
	                switch( key_value_attr )
	                {
	                	case 5:
	                		obj2.flip = (byte)value;
	                    break;
	                    
	                	case 2:
	                		obj2.pos_z = value;
	                	break;

	                	case 17:
	                		obj2.img_index = (byte)value;
	                	break;

	                	case 18:
	                		obj2.partImg_index =  (short)( value  );
	                	break;

	                	case 19:
	                		obj2.pal_index = (byte)value;
	                	break;

	                	case 20:
	                		obj2.alpha_index = (byte)value;
	                	break;

	                	case 42:
	                		obj2.action_index = (byte)value;
	                	break;
	                	
	                	case 8:
	                		obj2.pixel_kind = (byte)value;
	                	break;
	                	
	                	case 9:
	                		obj2.pixel_value = (byte)value;
	                	break;
	                	
	                	case 10:
	                		obj2.pixel_color = value;
	                	break;
						
						case 21:
							obj2.clip_x = (short)value;
						break;

						case 22:
							obj2.clip_y = (short)value;
						break;

						case 23:
							obj2.clip_width = (short)value;
						break;

						case 24:
							obj2.clip_height = (short)value;
						break;
	                }
	            }	
	            break;

	            case 14:
	            {
	                AniKeyObj_ViewRes_Simp_Ex_Clip obj2 = (AniKeyObj_ViewRes_Simp_Ex_Clip)obj_info;
	                
	                switch( key_value_attr )
	                {
	                	case 5:
	                		obj2.flip = (byte)value;
	                    break;
	                    
	                	case 2:
	                		obj2.pos_z = value;
	                	break;

	                	case 17:
	                		obj2.img_index = (byte)value;
	                	break;

	                	case 18:
	                		obj2.partImg_index =  (short)( value  );
	                	break;

	                	case 19:
	                		obj2.pal_index = (byte)value;
	                	break;

	                	case 20:
	                		obj2.alpha_index = (byte)value;
	                	break;

	                	case 42:
	                		obj2.action_index = (byte)value;
	                	break;
	                	
	                	case 8:
	                		obj2.pixel_kind = (byte)value;
	                	break;
	                	
	                	case 9:
	                		obj2.pixel_value = (byte)value;
	                	break;
	                	
	                	case 10:
	                		obj2.pixel_color = value;
	                	break;
	                	
						case 21:
							obj2.clip_x = (short)value;
						break;

						case 22:
							obj2.clip_y = (short)value;
						break;

						case 23:
							obj2.clip_width = (short)value;
						break;

						case 24:
							obj2.clip_height = (short)value;
						break;
	                }
	            }	
	            break;

				// The compact camera stores depth and visibility.
				case 8:
				{
				    AniKeyObj_Camera_Base obj = (AniKeyObj_Camera_Base)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj.pos_z = value;
						break;
						
						case 7:
							obj.visible = (byte)value;
						break;
					}
				}
				break;

				case 21:
				{
				    AniKeyObj_Camera_Simp obj2 = (AniKeyObj_Camera_Simp)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
							break;
						
						case 7:
							obj2.visible = (byte)value;
							break;
					
						case 23:
							obj2.clip_width = (short)value;
							break;
					
						case 24:
							obj2.clip_height = (short)value;
							break;
					}
				}	
				break;

				// Any other kind ignores the write.
				default:
				break;
			}
		}
	}

	/**
	 * Paints a compact rectangle part. Width and height come from obj.scale_x and obj.scale_y,
	 * scaled by the caller's percentages. Link entries and flip adjust the offset, the camera may
	 * reproject it, and rect_kind selects fill, stroke or ellipse.
	 */
	public static void Paint_OP_Rect_Base(AniKeyObj_Rect_Base obj,int key_index,int x, int y, int z,
								   int scale_x, int scale_y, int rotate, int flip,
			int pixelop_kind, int pixelop_value, long pixelop_color) {
		// Before the key window nothing is drawn.
		if (key_index < obj.key_start)
			return;
		// A key_end of 0 leaves the window open-ended; otherwise frames from key_end on are
		// skipped.
		if (key_index >= obj.key_end && obj.key_end > 0)
			return;

		short anchor_x = obj.anchor_x;
		short anchor_y = obj.anchor_y;
		short rect_width = obj.scale_x;
		short rect_height = obj.scale_y;
		int pos_x = obj.pos_x;
		int pos_y = obj.pos_y;

        // A caller pixel kind of 0 means no override, so the object's kind and value apply. The
        // colour comes from the object in both branches.
        if (pixelop_kind == 0) {
			staticPixelOp.kind = obj.pixelop_kind;
			staticPixelOp.value = obj.pixelop_value;
			staticPixelOp.color = obj.pixelop_color;
        } else {
            staticPixelOp.kind = pixelop_kind;
            staticPixelOp.value = pixelop_value;
            staticPixelOp.color = obj.pixelop_color;
        }


		if (obj.aniLinkCount > 0) {
			// Link entries apply only when AniLinkApply returns 1, which also leaves fresh entries
			// in the shared link arrays.
			int link_index = AniLinkApply(obj, key_index);
			if (link_index == 1) {
				for (link_index = 0; link_index < link_data_count; link_index++) {
					switch (link_data_attr_list[link_index]) {
					case 0:
						// Example: a value 0x00050003 moves the offset by 3 in x and 5 in y.
						pos_x += link_data_value_list[link_index] & 0xff;
						pos_y += (link_data_value_list[link_index] >> 16) & 0xff;
						break;
					case 1:
						// Example: a value 0x00320064 keeps x scale (100 percent) and halves y
						// scale (50 percent).
						scale_x = scale_x
								* (link_data_value_list[link_index] & 0xff)
								/ 100;
						scale_y = scale_y
								* ((link_data_value_list[link_index] >> 16) & 0xff)
								/ 100;
						break;
					case 2:
						rotate += link_data_value_list[link_index];
						break;
					case 4:
						// A pixel-kind link applies only when the caller gave no override.
						if (pixelop_kind == 0)
							staticPixelOp.kind = link_data_value_list[link_index];
						break;
					case 5:
						staticPixelOp.value = link_data_value_list[link_index];
						break;
					case 6:
						staticPixelOp.color = link_data_value_list[link_index];
						break;
					case 9:
						flip = FlipToFlipChange(flip,
								link_data_value_list[link_index]);
						break;
					case 10:
						z += link_data_value_list[link_index];
						break;
					}
				}
			}
		}
		
		// The offset is scaled by the percentage: offset 40 at scale 150 becomes 60.
		if (pos_x != 0)
			pos_x = pos_x * scale_x / 100;
		if (pos_y != 0)
			pos_y = pos_y * scale_y / 100;
		int app_x, app_y;
		// Without flip the offset adds directly; with flip FlipMoveApply mirrors it and leaves the
		// result in the cons fields.
		if (flip == 0) {
			app_x = x + pos_x;
			app_y = y + pos_y;
		} else {
			FlipMoveApply(x, y, pos_x, pos_y, flip);
			app_x = cons.wrapInt_x;
			app_y = cons.wrapInt_y;
		}
		// With a visible camera the point is reprojected using the object's depth plus the
		// inherited z.
		if(Applet.curCameraView.visible>0){
			int frustum_z = z + obj.pos_z;
			Applet.curCameraView.CameraFrustum(app_x, app_y, scale_x, scale_y, frustum_z);
			app_x = Applet.curCameraView.last_frustum_x;
			app_y = Applet.curCameraView.last_frustum_y;
		}
		// The colour OR sets every bit from 24 up, forcing the alpha byte to 255 whatever the
		// stored colour carried.
		long alpha = 0xffffffffff000000L;
		staticPixelOp.color |= alpha;
		staticPixelOp_2.color |= alpha;
		// Whole turns, such as 0 or 360, take the axis-aligned draw.
		if(rotate%360==0){
			// Example: width 40 at scale 150 draws 60 pixels.
			int draw_width = rect_width * scale_x / 100;
			int draw_height = rect_height * scale_y / 100;
			// Kinds 0 fill, 1 stroke, 3 and 5 ellipse; any other rect_kind draws nothing.
			switch (obj.rect_kind) {
			case 0: // filled rect
				Graph.FillRect_Ex(app_x, app_y, draw_width, draw_height, anchor_x, anchor_y, 0,
						staticPixelOp);
				break;
			case 1: // stroked rect
				Graph.DrawRect_Ex(app_x, app_y, draw_width, draw_height, anchor_x, anchor_y, 0, 0,
						staticPixelOp);
				break;
			case 3:
			case 5:
				Graph.DrawEllipse_Ex(app_x, app_y, draw_width, draw_height, anchor_x, anchor_y);
				break;
			}
		}else{
			// Rotated rectangles are turned into four vertices around the anchor; only fill and
			// stroke are drawn in this case.
			ClbMath.RotateVertexRect(screenVert,rect_width,
					rect_height,
					scale_x,scale_y,
					anchor_x,anchor_y,rotate);
			if(obj.rect_kind == 0){
				Graph.FillRect_Rotate_Ex(app_x,app_y,screenVert,staticPixelOp);
			}else if(obj.rect_kind == 1){
				Graph.DrawRect_Rotate_Ex(app_x,app_y,screenVert,staticPixelOp);
			}
		}
		
		
	}

	/**
	 * Paints a wrap, a group of parts, at key_index. It returns 0 before key_start and 1 once
	 * key_index passes a nonzero key_end. Otherwise it resolves the wrap's offset, scale,
	 * rotation, pixel operation and flip, applies links, then paints each part with the combined
	 * transform and returns 0.
	 */
	public static int Paint_OP_Wrap_Ani(AniKeyObj_Base source, myViewRes[] res_list,
										short[] res_indice, short[] res_image_index,
										int key_index, int x, int y, int z,
										int scale_x, int scale_y, int rotate,
										int flip, int pixelop_kind,
										int pixelop_value, long pixelop_color) {
		// offset of the wrap relative to x,y
		int tmpx,tmpy;

		AniKeyObj_Base[] objlist;
		byte objlist_count;
		long alpha;
		int link_index;

		AniList_Pos list_sound = null;
		AniList_Pos list_script = null;
		AniList_Pos list_speech = null;
		ScriptInstance ins = null;

		switch (source.obj_kind) {
			case 0:{ // wrap base
				AniKeyObj_Wrap_Base obj = (AniKeyObj_Wrap_Base) source;
				// Returns 0 before the window and 1 after it, which Paint_OP_Container_Ani passes
				// back to its caller.
				if (key_index < obj.key_start)
					return 0;
				if (key_index >= obj.key_end && obj.key_end > 0)
					return 1;

				tmpx = obj.pos_x;
				tmpy = obj.pos_y;
				flip = FlipToFlipChange(flip, obj.flip);

				objlist_count = obj.partListCount;
				objlist = obj.partList;
			}break;
			case 9:{ // wrap simple
				AniKeyObj_Wrap_Simp obj = (AniKeyObj_Wrap_Simp) source;
				if (key_index < obj.key_start)
					return 0;
				if (key_index >= obj.key_end && obj.key_end > 0)
					return 1;

				// Simple wraps read their offset through key lookups; flip is always the static
				// field.
				tmpx = getValue_KeyValueAttr(obj,key_index,0);
				tmpy = getValue_KeyValueAttr(obj,key_index,1);
				flip = FlipToFlipChange(flip, obj.flip);

				objlist_count = obj.partListCount;
				objlist = obj.partList;
				list_sound = obj.list_sound;
			}break;
			case 10:{ // wrap simple ex
				AniKeyObj_Wrap_Simp_Ex obj = (AniKeyObj_Wrap_Simp_Ex) source;
				if (key_index < obj.key_start)
					return 0;
				if (key_index >= obj.key_end && obj.key_end > 0)
					return 1;

				tmpx = getValue_KeyValueAttr(obj,key_index,0);
				tmpy = getValue_KeyValueAttr(obj,key_index,1);
				flip = FlipToFlipChange(flip, obj.flip);

				objlist_count = obj.partListCount;
				objlist = obj.partList;
				list_sound = obj.list_sound;
				list_script = obj.list_script;
				list_speech = obj.list_speech;
				ins = obj.scriptInst;
			}break;
			case 23:{ // wrap ex
				AniKeyObj_Wrap_Ex obj = (AniKeyObj_Wrap_Ex) source;
				if (key_index < obj.key_start)
					return 0;
				if (key_index >= obj.key_end && obj.key_end > 0)
					return 1;

				// Attribute 7 is visibility; a hidden wrap returns 0 without drawing any part.
				if(getValue_KeyValueAttr(obj,key_index,7)==0)
					return 0;

				// Bits of aniCalcBit choose static field or keyed value: 0x01 position, 0x02
				// rotation, 0x04 scale, 0x08 flip, 0x20 pixel operation. A clear bit skips the key
				// lookup.
				if((obj.aniCalcBit&0x01)==0){
					tmpx = obj.pos_x;
					tmpy = obj.pos_y;
				}else{
					tmpx = getValue_KeyValueAttr(obj, key_index, 0);
					tmpy = getValue_KeyValueAttr(obj, key_index, 1);
				}
				if((obj.aniCalcBit&0x04)==0){
					// Scales multiply as percentages: inherited 200 with a wrap scale of 50 gives
					// 100.
					scale_x = scale_x * obj.scale_x / 100;
					scale_y = scale_y * obj.scale_y / 100;
				}else {
					scale_x = scale_x * getValue_KeyValueAttr(obj, key_index, 3) / 100;
					scale_y = scale_y * getValue_KeyValueAttr(obj, key_index, 4) / 100;
				}

				if ((obj.aniCalcBit & 0x02) == 0) {
					rotate += obj.rotate;
				} else {
					rotate += getValue_KeyValueAttr(obj, key_index, 6);
				}

				// A caller pixel kind of 0 lets the wrap supply kind and value; the wrap's colour
				// always replaces the inherited one.
				if((obj.aniCalcBit&0x20)==0){
					if (pixelop_kind == 0) {
						pixelop_kind = obj.pixelop_kind;
						pixelop_value = obj.pixelop_value;
					}
					pixelop_color = obj.pixelop_color;
				}else{
					if (pixelop_kind == 0) {
						pixelop_kind = getValue_KeyValueAttr(obj,key_index,8);
						pixelop_value = getValue_KeyValueAttr(obj,key_index,9);
					}
					pixelop_color = getValue_KeyValueAttr(obj,key_index,10);
				}

				// The wrap's flip is composed with the inherited flip rather than replacing it.
				if((obj.aniCalcBit&0x08)==0){
					flip = FlipToFlipChange(flip, obj.flip);
				}else{
					flip = FlipToFlipChange(flip, getValue_KeyValueAttr(obj,key_index,5));
				}

				objlist_count = obj.partListCount;
				objlist = obj.partList;
				list_sound = obj.list_sound;
				list_script = obj.list_script;
				list_speech = obj.list_speech;
				ins = obj.scriptInst;
			}break;
			case 22:{ // wrap
				AniKeyObj_Wrap obj = (AniKeyObj_Wrap) source;
				if (key_index < obj.key_start)
					return 0;
				if (key_index >= obj.key_end && obj.key_end > 0)
					return 1;

				if(getValue_KeyValueAttr(obj,key_index,7)==0)
					return 0;

				if((obj.aniCalcBit&0x01)==0){
					tmpx = obj.pos_x;
					tmpy = obj.pos_y;
				}else{
					tmpx = getValue_KeyValueAttr(source, key_index, 0);
					tmpy = getValue_KeyValueAttr(source, key_index, 1);
				}
				if((obj.aniCalcBit&0x04)==0){
					scale_x = scale_x * obj.scale_x / 100;
					scale_y = scale_y * obj.scale_y / 100;
				}else {
					scale_x = scale_x * getValue_KeyValueAttr(obj, key_index, 3) / 100;
					scale_y = scale_y * getValue_KeyValueAttr(obj, key_index, 4) / 100;
				}

				if ((obj.aniCalcBit & 0x02) == 0) {
					rotate += obj.rotate;
				} else {
					rotate += getValue_KeyValueAttr(obj, key_index, 6);
				}

				if((obj.aniCalcBit&0x20)==0){
					if (pixelop_kind == 0) {
						pixelop_kind = obj.pixelop_kind;
						pixelop_value = obj.pixelop_value;
					}
					pixelop_color = obj.pixelop_color;
				}else{
					if (pixelop_kind == 0) {
						pixelop_kind = getValue_KeyValueAttr(obj,key_index,8);
						pixelop_value = getValue_KeyValueAttr(obj,key_index,9);
					}
					pixelop_color = getValue_KeyValueAttr(obj,key_index,10);
				}

				if((obj.aniCalcBit&0x08)==0){
					flip = FlipToFlipChange(flip, obj.flip);
				}else{
					flip = FlipToFlipChange(flip, getValue_KeyValueAttr(obj,key_index,5));
				}

				objlist_count = obj.partListCount;
				objlist = obj.partList;
				list_sound = obj.list_sound;
			}break;
			// Other kinds draw no parts; link data and the transform still run, then 0 is
			// returned.
			default:
				tmpx = 0;
				tmpy = 0;
				objlist_count = 0;
				objlist = null;
				break;
		}

		// Link entries adjust the wrap before its parts inherit the result.
		if (source.aniLinkCount > 0) {
			link_index = AniLinkApply(source, key_index);
			if (link_index == 1) {
				for (link_index = 0; link_index < link_data_count; link_index++) {
					switch (link_data_attr_list[link_index]) {
					case 0:
						tmpx += link_data_value_list[link_index] & 0xff;
						tmpy += (link_data_value_list[link_index] >> 16) & 0xff;
						break;
					case 1:
						scale_x = scale_x
								* (link_data_value_list[link_index] & 0xff)
								/ 100;
						scale_y = scale_y
								* ((link_data_value_list[link_index] >> 16) & 0xff)
								/ 100;
						break;
					case 2:
						rotate += link_data_value_list[link_index];
						break;
					case 4:
						if (pixelop_kind == 0)
							pixelop_kind = link_data_value_list[link_index];
						break;
					case 5:
						pixelop_value = link_data_value_list[link_index];
						break;
					case 6:
						pixelop_color = link_data_value_list[link_index];
						break;
					case 9:
						flip = FlipToFlipChange(flip,
								link_data_value_list[link_index]);
						break;
					}
				}
			}
		}
		// The wrap's own offset is scaled by the combined scale before it is added to the
		// inherited point.
		if (tmpx != 0)
			tmpx = tmpx * scale_x / 100;
		if (tmpy != 0)
			tmpy = tmpy * scale_y / 100;

		if (flip == 0) {
			tmpx += x;
			tmpy += y;
		} else {
			FlipMoveApply(x, y, tmpx, tmpy, flip);
			tmpx = cons.wrapInt_x;
			tmpy = cons.wrapInt_y;
		}

		// Alpha is forced on the colour handed to every part.
		alpha = 0xffffffffff000000L;
		pixelop_color |= alpha;


		// Parts are drawn in list order, so later parts paint over earlier ones. A part of a wrap,
		// container or camera kind is skipped.
		for (int part_index=0; part_index<objlist_count; part_index++) {

			switch (objlist[part_index].obj_kind) {
			case 1:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_ViewRes_Base((AniKeyObj_ViewRes_Base) objlist[part_index],
						res_list, res_indice, res_image_index, key_index, tmpx,
						tmpy, z, scale_x, scale_y, rotate, flip, pixelop_kind,
						pixelop_value, pixelop_color);
				break;
			case 2:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_ViewRes_Base_Clip((AniKeyObj_ViewRes_Base_Clip) objlist[part_index],
						res_list, res_indice, res_image_index, key_index, tmpx,
						tmpy, z, scale_x, scale_y, rotate, flip, pixelop_kind,
						pixelop_value, pixelop_color);
				break;
			case 3:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_Rect_Base((AniKeyObj_Rect_Base) objlist[part_index],
						key_index, tmpx, tmpy, z, scale_x, scale_y, rotate,
						flip, pixelop_kind, pixelop_value, pixelop_color);
				break;
			case 4:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_Poly_Base((AniKeyObj_Poly_Base) objlist[part_index],
						key_index, tmpx, tmpy, z, scale_x, scale_y, rotate,
						flip, pixelop_kind, pixelop_value, pixelop_color);
				break;
			case 5:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_Line_Base((AniKeyObj_Line_Base) objlist[part_index],
						key_index, tmpx, tmpy, z, scale_x, scale_y, rotate,
						flip, pixelop_kind, pixelop_value, pixelop_color);
				break;
			case 6:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_Text_Base((AniKeyObj_Text_Base) objlist[part_index],
						key_index, tmpx, tmpy, z, scale_x, scale_y, rotate,
						flip, pixelop_kind, pixelop_value, pixelop_color);
				break;
			case 11:
			case 12:
			case 13:
			case 14:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_ViewRes_Simple((AniKeyObj_Simp) objlist[part_index],
						res_list, res_indice, res_image_index, key_index, tmpx,
						tmpy, z, scale_x, scale_y, rotate, flip, pixelop_kind,
						pixelop_value, pixelop_color);
				break;
			case 15:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_Rect_Simple((AniKeyObj_Rect_Simp) objlist[part_index],
						key_index, tmpx, tmpy, z, scale_x, scale_y, rotate,
						flip, pixelop_kind, pixelop_value, pixelop_color);
				break;
			case 16:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_Poly_Simple((AniKeyObj_Poly_Simp) objlist[part_index],
						key_index, tmpx, tmpy, z, scale_x, scale_y, rotate,
						flip, pixelop_kind, pixelop_value, pixelop_color);
				break;
			case 17:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_Line_Simple((AniKeyObj_Line_Simp) objlist[part_index],
						key_index, tmpx, tmpy, z, scale_x, scale_y, rotate,
						flip, pixelop_kind, pixelop_value, pixelop_color);
				break;
			case 18:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_Text_Simple((AniKeyObj_Text_Simp) objlist[part_index],
						key_index, tmpx, tmpy, z, scale_x, scale_y, rotate,
						flip, pixelop_kind, pixelop_value, pixelop_color);
				break;
			case 24:
			case 25:
			case 26:
			case 27:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_ViewRes((AniKeyObj) objlist[part_index],
						res_list, res_indice, res_image_index, key_index, tmpx,
						tmpy, z, scale_x, scale_y, rotate, flip, pixelop_kind,
						pixelop_value, pixelop_color);
				break;
			case 28:
			case 29:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_Rect((AniKeyObj) objlist[part_index], key_index, tmpx, tmpy, z,
						scale_x, scale_y, rotate, flip, pixelop_kind,
						pixelop_value, pixelop_color);
				break;
			case 30:
			case 31:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_Poly((AniKeyObj) objlist[part_index], key_index, tmpx, tmpy,
						z, scale_x, scale_y, rotate, flip, pixelop_kind,
						pixelop_value, pixelop_color);
				break;
			case 32:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_Line((AniKeyObj_Line) objlist[part_index], key_index, tmpx,
						tmpy, z, scale_x, scale_y, rotate, flip, pixelop_kind,
						pixelop_value, pixelop_color);
				break;
			case 33:
			case 34:
				// x,y,z,scale_x,scale_y,rotate,flip is point stuck
				Paint_OP_Text((AniKeyObj) objlist[part_index], key_index, tmpx,
						tmpy, z, scale_x, scale_y, rotate, flip, pixelop_kind,
						pixelop_value, pixelop_color);
				break;
			}
		}

        if (list_sound != null) {
            int_sound_tick((AniBase_Pos[]) list_sound.list, list_sound.listCount, key_index);
        }

		// Returns 0 after drawing.
		return 0;
	}

	/**
	 * Paints a simple rectangle. Size, offset and pixel operation are read through key lookups,
	 * and the anchor comes from the static anchor fields. Link entries may also set corner
	 * rounding (22) and outline depth (21), which otherwise stay 0.
	 */
	public	static	void	Paint_OP_Rect_Simple(
		AniKeyObj_Rect_Simp		kobj,
		int						key,
		int						_x,
		int						_y,
		int						_z,
		int						scale_x,
		int						scale_y,
		int						base_angle,
		int						flip,
		int						paintOP_KIND,
		int						paintOP_OPTION,
		long					paintOP_COLOR
	)
	{
		if( key < kobj.key_start ) 
			return;

		if( key >= kobj.key_end && kobj.key_end > 0 ) 
			return;

		// The anchor pair is passed to the draw calls in the anchor slots.
		int		res_w		=	kobj.anchor_x;
		int		res_h		=	kobj.anchor_y;
		
		// Width and height are the keyed scale attributes, 3 and 4.
		int		o_w			=	getValue_KeyValueAttr(kobj, key, 3);
		int		o_h			=	getValue_KeyValueAttr(kobj, key, 4);
		
		int		ox			=	getValue_KeyValueAttr(kobj, key, 0);
		int		oy			=	getValue_KeyValueAttr(kobj, key, 1);
		int		angle		=	base_angle;
		int		depth		=	0, roundRadius = 0;

		// Without a caller override, kind and value come from attributes 8 and 9; the colour
		// always comes from attribute 10.
		if( paintOP_KIND == 0 )
		{
			staticPixelOp.kind	=			getValue_KeyValueAttr(kobj, key, 8	);
			staticPixelOp.value	=			getValue_KeyValueAttr(kobj, key, 9	);
			staticPixelOp.color	=			getValue_KeyValueAttr(kobj, key, 10	);
		}
		else
		{
			staticPixelOp.kind	=			paintOP_KIND	;
			staticPixelOp.value	=			paintOP_OPTION	;
			staticPixelOp.color	=			getValue_KeyValueAttr(kobj, key, 10	);
		}

		// AniLinkApply runs only when the object has links, thanks to the short-circuit and.
		if( kobj.aniLinkCount > 0 && AniLinkApply(kobj, key) == 1 )
		{
			for( int i = 0; i < link_data_count; i++ )
			{
				byte	curAttr	=	link_data_attr_list[i];
				if( curAttr == 0 )
				{
					ox							+=	link_data_value_list[i] & 0xff;
					oy							+=	(link_data_value_list[i] >> 16) & 0xff;
				}
				else if( curAttr == 1 )
				{
					scale_x						=	scale_x * ( link_data_value_list[i] & 0xff ) / 100;
					scale_y						=	scale_y * ( (link_data_value_list[i] >> 16) & 0xff ) / 100;
				}
				else if( curAttr == 5 )
				{
					staticPixelOp.value			=			link_data_value_list[i];
				}
				else if( curAttr == 2 )
				{
					angle						+=			link_data_value_list[i];
				}
				else if( curAttr == 4 )
				{
					if( paintOP_KIND == 0 )
						staticPixelOp.kind		=			link_data_value_list[i];
				}
				else if( curAttr == 6 )
				{
					staticPixelOp.color			=			link_data_value_list[i];
				}
				else if( curAttr == 9 )
				{
					flip						=			FlipToFlipChange(flip, link_data_value_list[i]);
				}
				else if( curAttr == 10 )
				{
					_z							+=			link_data_value_list[i];
				}
				else if( curAttr == 22 )
				{
					// Link 22 sets corner rounding and link 21 outline depth; the other painters
					// here treat those codes differently.
					roundRadius					=			link_data_value_list[i];
				}
				else if( curAttr == 21 )
				{
					depth						=			link_data_value_list[i];
				}
			}
		}

		// A zero offset is skipped; otherwise it scales by percentage like the other painters.
		if( ox != 0 )
			ox								=	ox * scale_x / 100;
		
		if( oy != 0 )
			oy								=	oy * scale_y / 100;
		
		if( flip == 0 )
		{
			ox							+=	_x;
			oy							+=	_y;
		}
		else
		{
			FlipMoveApply(_x, _y, ox, oy, flip);
			
			ox	=	cons.wrapInt_x;
			oy	=	cons.wrapInt_y;
		}

		// Depth for the camera is the object's pos_z plus the inherited z, which link 10 may have
		// raised.
		if( Applet.curCameraView.visible > 0 )
		{
			_z					=	_z + kobj.pos_z;
			Applet.curCameraView.CameraFrustum(ox, oy, scale_x, scale_y, _z);

			ox									=	Applet.curCameraView.last_frustum_x;
			oy									=	Applet.curCameraView.last_frustum_y;
		}

		staticPixelOp.color			|=	0xffffffffff000000L;
		staticPixelOp_2.color		|=	0xffffffffff000000L;

		if( angle % 360 == 0 )	// 회전 없음
		{
			// Example: width 50 at 80 percent becomes 40.
			o_w						=	o_w * scale_x / 100;
			o_h						=	o_h * scale_y / 100;

			switch( kobj.rect_kind )
			{
			case	0	:
				Graph.FillRect_Ex( ox, oy, o_w, o_h, res_w, res_h, roundRadius, staticPixelOp );
				break;
				
			case	1	:
				Graph.DrawRect_Ex( ox, oy, o_w, o_h, res_w, res_h, roundRadius, depth, staticPixelOp );
				break;

			// Kinds 3 and 5 both draw an ellipse.
			case	3	:
				Graph.DrawEllipse_Ex( ox, oy, o_w, o_h, res_w, res_h );
				break;

			case	5	:
				Graph.DrawEllipse_Ex( ox, oy, o_w, o_h, res_w, res_h );
				break;
			}
		}
		else
		{
			// The rotated path builds four vertices; only fill and stroke are drawn rotated.
			ClbMath.RotateVertexRect( screenVert, o_w, o_h, scale_x, scale_y, res_w, res_h, angle );

			if( kobj.rect_kind == 0 )
			{
				Graph.FillRect_Rotate_Ex( ox, oy, screenVert, staticPixelOp );
			}
			else if( kobj.rect_kind == 1 )
			{
				Graph.DrawRect_Rotate_Ex( ox, oy, screenVert, staticPixelOp );
			}
		}
	}

	/**
	 * Paints a full rectangle, kind 28 or 29. Each attribute is static or keyed as chosen by
	 * aniCalcBit. res_kind picks fill, outline, both, ellipse or gradient. Nonzero shear or
	 * perspective on kind 29 switches to the deform path through the camera matrix.
	 */
	public	static	void	Paint_OP_Rect(
		AniKeyObj			kobj,
		int					key,
		int					_x,
		int					_y,
		int					_z,
		int					scale_x, 			// 프레임별 기준 사이즈
		int					scale_y,
		int					base_angle,
		int					flip,
		int					paintOP_KIND,
		int					paintOP_OPTION,
		long				paintOP_COLOR
	)
	{
		if( key < kobj.key_start ) 
			return;

		if( key >= kobj.key_end && kobj.key_end > 0 ) 
			return;

		//	visible
		if( getValue_KeyValueAttr(kobj, key, 7) == 0 )
			return;

		int		res_w, res_h;
		
		int		o_w, o_h;
		
		int		ox, oy;
		int		angle		=	base_angle;   
		int		depth			=	0, roundRadius = 0;
		
		int		shear_x, shear_y, perspect_h, perspect_v;
		
		int		res_kind	=	0;

		// Bit 1 chooses keyed position over the static fields.
		if( ( kobj.aniCalcBit & 1 ) == 0 )
		{
			ox				=	kobj.pos_x;
			oy				=	kobj.pos_y;
		}
		else
		{
			ox				=	getValue_KeyValueAttr(kobj, key, 0);
			oy				=	getValue_KeyValueAttr(kobj, key, 1);
		}

		// Bit 2 chooses keyed rotation; the result is added to the inherited angle.
		angle				+=	( kobj.aniCalcBit & 2 ) == 0 ? (int)kobj.rotate : getValue_KeyValueAttr(kobj, key, 6);

		// Bit 4 chooses keyed scale attributes, which here hold width and height, not percentages.
		if( ( kobj.aniCalcBit & 4 ) == 0 )
		{
			o_w				=	kobj.scale_x;
			o_h				=	kobj.scale_y;
		}
		else
		{
			o_w				=	getValue_KeyValueAttr(kobj, key, 3);
			o_h				=	getValue_KeyValueAttr(kobj, key, 4);
		}

		// Bit 0x40 chooses keyed anchors, attributes 11 and 12.
		if( ( kobj.aniCalcBit & 0x40 ) == 0 )
		{
			res_w				=	kobj.anchor_x;
			res_h				=	kobj.anchor_y;
		}
		else
		{
			res_w				=	getValue_KeyValueAttr(kobj, key, 11);
			res_h				=	getValue_KeyValueAttr(kobj, key, 12);
		}

		// Bit 0x20 chooses keyed pixel operation; a nonzero caller kind overrides kind and value
		// but not colour.
		if( ( kobj.aniCalcBit & 0x20 ) == 0 )
		{
			if( paintOP_KIND == 0 )
			{
				staticPixelOp.kind	=	kobj.pixelop_kind;
				staticPixelOp.value	=	kobj.pixelop_value;
			}
			else
			{
				staticPixelOp.kind	=	paintOP_KIND;
				staticPixelOp.value	=	paintOP_OPTION;
			}

			staticPixelOp.color	=	kobj.pixelop_color;
		}
		else
		{
			if( paintOP_KIND == 0 )
			{
				staticPixelOp.kind		=			getValue_KeyValueAttr(kobj, key, 8	);
				staticPixelOp.value		=			getValue_KeyValueAttr(kobj, key, 9	);
			}
			else
			{
				staticPixelOp.kind		=			paintOP_KIND	;
				staticPixelOp.value		=			paintOP_OPTION	;
			}

			staticPixelOp.color	=			getValue_KeyValueAttr(kobj, key, 10	);
		}

		AniKeyObj_Rect		rkobj;
		AniKeyObj_Rect_Ex	rekobj;

		// Only kinds 28 and 29 carry res_kind and outline settings; bits 0x1000 and 0x2000 key
		// depth and corner rounding.
		if( kobj.obj_kind == 28 )
		{
			rkobj	=	(AniKeyObj_Rect)kobj;
			res_kind	=	rkobj.res_kind;

			depth		=	( kobj.aniCalcBit & 0x1000 ) == 0 ? 
				(int)rkobj.depth : 
				getValue_KeyValueAttr(kobj, key, 25);

			roundRadius		=	( kobj.aniCalcBit & 0x2000 ) == 0 ? 
				(int)rkobj.cornerRound : 
				getValue_KeyValueAttr(kobj, key, 26);

			shear_x = shear_y = perspect_h = perspect_v = 0;
		}
		else if( kobj.obj_kind == 29 )
		{
			rekobj	=	(AniKeyObj_Rect_Ex)kobj;
			res_kind	=	rekobj.res_kind;

			depth		=	( kobj.aniCalcBit & 0x1000 ) == 0 ?
				(int)rekobj.depth : 
				getValue_KeyValueAttr(kobj, key, 25);

			roundRadius		=	( kobj.aniCalcBit & 0x2000 ) == 0 ? 
				(int)rekobj.cornerRound :
				getValue_KeyValueAttr(kobj, key, 26);

			// Bit 0x100 keys both shear values and bit 0x200 both perspective values, each as a
			// pair.
			shear_x			=	( kobj.aniCalcBit & 0x100 ) == 0 ? 
				rekobj.shear_x : 
				getValue_KeyValueAttr(kobj, key, 13);

			shear_y			=	( kobj.aniCalcBit & 0x100 ) == 0 ? 
				rekobj.shear_y : 
				getValue_KeyValueAttr(kobj, key, 14);

			perspect_h		=	( kobj.aniCalcBit & 0x200 ) == 0 ? 
				rekobj.perspect_h : 
				getValue_KeyValueAttr(kobj, key, 15);

			perspect_v		=	( kobj.aniCalcBit & 0x200 ) == 0 ? 
				rekobj.perspect_v : 
				getValue_KeyValueAttr(kobj, key, 16);
		}
		else
		{
			// Any other kind fills plainly, with no deformation.
			res_kind	=	0;
			roundRadius	=	0;
			shear_x = shear_y = perspect_h = perspect_v = 0;
		}

		if( res_kind == 2 || 
			( res_kind >= 5 && res_kind <= 7 ) )	// 채우기+테두리 또는 그라디언트일 때.
		{
			// The second operation follows the same override rule as the first: a caller kind
			// replaces attributes 27 and 28.
			if( paintOP_KIND == 0 )
			{
				staticPixelOp_2.kind		=	getValue_KeyValueAttr(kobj, key, 27);
				staticPixelOp_2.value			=		getValue_KeyValueAttr(kobj, key, 28);
			}
			else
			{
				staticPixelOp_2.kind		=	paintOP_KIND;
				staticPixelOp_2.value			=		paintOP_OPTION;
			}

			staticPixelOp_2.color			=			getValue_KeyValueAttr(kobj, key, 29	);
		}

		// Besides the shared codes, links 23 to 25 set the second operation's kind, value and
		// colour.
		if( kobj.aniLinkCount > 0 && AniLinkApply(kobj, key) == 1 )
		{
			for( int i = 0; i < link_data_count; i++ )
			{
				byte	curAttr	=	link_data_attr_list[i];
				if( curAttr == 0 )
				{
					ox				+=	link_data_value_list[i] & 0xff;
					oy				+=	(link_data_value_list[i] >> 16) & 0xff;
				}
				else if( curAttr == 1 )
				{
					scale_x			=	scale_x * ( link_data_value_list[i] & 0xff ) / 100;
					scale_y			=	scale_y * ( (link_data_value_list[i] >> 16) & 0xff ) / 100;
				}
				else if( curAttr == 22 )
				{
					roundRadius	=	link_data_value_list[i];
				}
				else if( curAttr == 21 )
				{
					depth		=	link_data_value_list[i];
				}
				else if( curAttr == 4 )
				{
					if( paintOP_KIND == 0 )
						staticPixelOp.kind	=	link_data_value_list[i];
				}
				else if( curAttr == 2 )
				{
					angle				+=	link_data_value_list[i];
				}
				else if( curAttr == 5 )
				{
					staticPixelOp.value	=	link_data_value_list[i];
				}
				else if( curAttr == 6 )
				{
					staticPixelOp.color	=	link_data_value_list[i];
				}
				else if( curAttr == 10 )
				{
					_z					+=	link_data_value_list[i];
				}
				else if( curAttr == 23 )
				{
					staticPixelOp_2.kind			=	link_data_value_list[i];
				}
				else if( curAttr == 24 )
				{
					staticPixelOp_2.value			=	link_data_value_list[i];
				}
				else if( curAttr == 25 )
				{
					staticPixelOp_2.color			=	link_data_value_list[i];
				}
				else if( curAttr == 9 )
				{
					flip				=	FlipToFlipChange(flip, link_data_value_list[i]);
				}
			}
		}

		if( ox != 0 )
			ox								=	ox * scale_x / 100;
		
		if( oy != 0 )
			oy								=	oy * scale_y / 100;
		
		if( flip == 0 )
		{
			ox							+=	_x;
			oy							+=	_y;
		}
		else
		{
			FlipMoveApply(_x, _y, ox, oy, flip);
			ox	=	cons.wrapInt_x;
			oy	=	cons.wrapInt_y;
		}

		if( Applet.curCameraView.visible > 0 )
		{
			// The camera depth here comes from key attribute 2, while the simple variant uses
			// kobj.pos_z.
			_z					=	_z + getValue_KeyValueAttr(kobj, key, 2);
			Applet.curCameraView.CameraFrustum(ox, oy, scale_x, scale_y, _z);

			ox									=	Applet.curCameraView.last_frustum_x;
			oy									=	Applet.curCameraView.last_frustum_y;
		}

		staticPixelOp.color			|=	0xffffffffff000000L;
		staticPixelOp_2.color		|=	0xffffffffff000000L;

		// Any nonzero shear or perspective takes the deform branch instead.
		if( shear_x == 0 && shear_y == 0 && perspect_h == 0 && perspect_v == 0 )	// not deform
		{
			if( angle % 360 == 0 )	// 회전 없음
			{
				o_w						=	o_w * scale_x / 100;
				o_h						=	o_h * scale_y / 100;

				// res_kind 2 fills and then outlines with the second operation; 6 and 7 blend
				// between the two operations horizontally or vertically.
				switch( res_kind )
				{
				case	2:

					Graph.FillRect_Ex( ox, oy, o_w, o_h, res_w, res_h, roundRadius, staticPixelOp );
					Graph.DrawRect_Ex( ox, oy, o_w, o_h, res_w, res_h, roundRadius, depth, staticPixelOp_2 );
					break;

				case	0:
					Graph.FillRect_Ex( ox, oy, o_w, o_h, res_w, res_h, roundRadius, staticPixelOp );
					break;

				case	1:
					Graph.DrawRect_Ex( ox, oy, o_w, o_h, res_w, res_h, roundRadius, depth, staticPixelOp );
					break;

				// 4 and 5 draw ellipses; 3 draws nothing.
				case	4	:
					Graph.DrawEllipse_Ex( ox, oy, o_w, o_h, res_w, res_h );
					break;

				case	5:
					Graph.DrawEllipse_Ex( ox, oy, o_w, o_h, res_w, res_h );
					break;

				case	6:
					Graph.DrawGradient_Horz_Ex(ox, oy, o_w, o_h, res_w, res_h, staticPixelOp, staticPixelOp_2);
					break;

				case	7:
					Graph.DrawGradient_Virt_Ex(ox, oy, o_w, o_h, res_w, res_h, staticPixelOp, staticPixelOp_2);
					break;
				}
			}
			else
			{
				// When rotated, flip is applied to the vertices here, after rotation about the
				// anchor.
				ClbMath.RotateVertexRect( screenVert, o_w, o_h, scale_x, scale_y, res_w, res_h, angle );
				if( flip != 0 )
					ClbMath.FlipVertex(screenVert, 4, flip);
				
				switch( res_kind )
				{
				case 0:
					Graph.FillRect_Rotate_Ex( ox, oy, screenVert, staticPixelOp );
					break;

				case 1:
					Graph.DrawRect_Rotate_Ex( ox, oy, screenVert, staticPixelOp );
					break;

				case 2:
					Graph.FillRect_Rotate_Ex( ox, oy, screenVert, staticPixelOp );
					Graph.DrawRect_Rotate_Ex( ox, oy, screenVert, staticPixelOp_2 );
					break;
				}
			}
		}
		else		// rotate 와 shear 가 함께 이루어진 관계로, 게산이 좀 번잡하다.
		{
			// The deform setup gets shear, perspective, angle, scale and anchor; VertexDeform_Rspc
			// yields four corners in screenVec3.
			staticDeform.init();

			staticDeform.shear_x		=	shear_x;
			staticDeform.shear_y		=	shear_y;
			staticDeform.perspect_h		=	perspect_h;
			staticDeform.perspect_v		=	perspect_v;
			staticDeform.rotate			=	angle;
			staticDeform.scale_x		=	scale_x;
			staticDeform.scale_y		=	scale_y;
			staticDeform.anchor_x		=	(short)res_w;
			staticDeform.anchor_y		=	(short)res_h;
			staticDeform.deform			=	1;

			ClbMath.VertexDeform_Rspc( screenVec3, o_w, o_h, staticDeform );

			for( int i = 0; i < 4; i++ )
			{
				// Each corner passes through the global camera matrix into calcVec3 before flip
				// and drawing.
				ClbMath.MultVector3_Matrix44(calcVec3[i], screenVec3[i], ClbMath.gCamera.matrix.mat);
			}

			if( flip != 0 )
				ClbMath.FlipVertex_vector3(calcVec3, 4, flip);

			// Only fill, outline and fill-plus-outline draw in deformed form.
			switch( res_kind )
			{
			case 0:
				Graph.FillRect_Deform_Ex( ox, oy, calcVec3, staticPixelOp );
				break;

			case 1:
				Graph.DrawRect_Deform_Ex( ox, oy, calcVec3, staticPixelOp );
				break;

			case 2:
				Graph.FillRect_Deform_Ex( ox, oy, calcVec3, staticPixelOp );
				Graph.DrawRect_Deform_Ex( ox, oy, calcVec3, staticPixelOp_2 );
				break;
			}
		}
	}

    /**
     * Paints a compact polygon. Vertex pairs are copied into screenVert, adjusted by link entries,
     * flipped, then scaled and rotated about the origin before being moved to the draw point.
     * poly_kind 0 fills and 1 outlines.
     */
    public static void Paint_OP_Poly_Base( AniKeyObj_Poly_Base obj, int keyfrm
                                                        , int x,     int y,   int dz
                                                        , int sx,    int sy
                                                        , int angle
                                                        , int flip
                                                        , int pixelop_kind, int pixelop_value
                                                        , long pixelop_color
                                         )
    {
        if( keyfrm < obj.key_start ) return;

        if( keyfrm >= obj.key_end && obj.key_end > 0 ) return;

        // screenVert has four slots, so vertex_num must not exceed 4.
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

        // Vertex i takes coordinates 2i and 2i+1 of obj.vertex; vertex 1 reads vertex[2] and
        // vertex[3].
        for(int i = 0; i < vertex_num; ++i)
        {
            screenVert[i].x = obj.vertex[i << 1];
            screenVert[i].y = obj.vertex[(i << 1) + 1];
        }

        if( obj.aniLinkCount > 0 )
            if( AniLinkApply( obj, keyfrm ) == 1 )
                for(int i = 0; i < link_data_count; ++i)
                {
                    switch( link_data_attr_list[i] )
                    {
                        // Same packed position link as the other painters: low byte for x, bits 16
                        // to 23 for y.
                        case 0: temp_x += link_data_value_list[i] & 0xff; temp_y += (link_data_value_list[i] >> 16) & 0xff; break;
                        case 1: sx = ( sx * (link_data_value_list[i] & 0xff) ) / 100; sy = ( sy * ((link_data_value_list[i] >> 16) & 0xff) ) / 100; break;
                        case 2: angle += link_data_value_list[i]; break;
                        case 10: dz += link_data_value_list[i]; break;
                        case 9: flip = FlipToFlipChange( flip, link_data_value_list[i] ); break;
                        case 6: staticPixelOp.color = link_data_value_list[i]; break;
                        case 5: staticPixelOp.value = link_data_value_list[i]; break;
                        case 4: if( pixelop_kind==0) staticPixelOp.kind = link_data_value_list[i]; break;
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                                  // Links 28 to 31 nudge vertex 0 to 3 with the same packing.
                                  screenVert[ link_data_attr_list[i] - 28 ].x += link_data_value_list[i] & 0xff;
                            screenVert[ link_data_attr_list[i] - 28 ].y += (link_data_value_list[i] >> 16) & 0xff; break;
                    }
                }

        // The polygon offset is scaled before the flip and camera steps.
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
            // With flip, both the anchor offset and the vertices are mirrored.
            FlipMoveApply( x, y, temp_x, temp_y, flip );
            draw_x = cons.wrapInt_x;
            draw_y = cons.wrapInt_y;
            ClbMath.FlipVertex( screenVert, vertex_num, flip );
        }


            if( Applet.curCameraView.visible > 0 )
            {
                // Camera depth is the object's pos_z plus inherited z and any depth link.
                Applet.curCameraView.CameraFrustum( draw_x, draw_y, sx, sy, dz + obj.pos_z );
                draw_x = Applet.curCameraView.last_frustum_x;
                draw_y = Applet.curCameraView.last_frustum_y;
            }

        staticPixelOp.color |= 0xffffffffff000000L;
        staticPixelOp_2.color |= 0xffffffffff000000L;

        if( angle % 360 == 0 )
        {
            for(int i = 0; i < vertex_num; ++i)
            {
                // Example: a vertex at x 10 with scale 200 and draw point 100 ends at 120.
                screenVert[i].x = (int) ( screenVert[i].x * sx / 100 );
                screenVert[i].y = (int) ( screenVert[i].y * sy / 100 );
                screenVert[i].x += draw_x;
                screenVert[i].y += draw_y;
            }
        }
        else
        {
            // Rotation also applies the scales, so only translation follows.
            ClbMath.RotateVertex( screenVert, vertex_num, sx, sy, angle );

            for (int i = 0; i < vertex_num; ++i)
            {
                screenVert[i].x += draw_x;
                screenVert[i].y += draw_y;
            }
        }

        switch( obj.poly_kind )
        {
            // poly_kind 0 fills and 1 outlines; other values draw nothing.
            case 0                : Graph.FillPoly( screenVert, vertex_num, staticPixelOp ); break;
            case 1                 : Graph.DrawPoly( screenVert, vertex_num, staticPixelOp );  break;
        }
    }

        /**
         * Paints a simple polygon; position, pixel operation and each vertex coordinate are read
         * through key lookups, otherwise following the compact polygon steps.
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
            // Position comes from keyed attributes 0 and 1, falling back to the static fields.
            int temp_x = getValue_KeyValueAttr( obj, keyfrm, 0 ), temp_y = getValue_KeyValueAttr( obj, keyfrm, 1 );

            if( !(pixelop_kind==0) )
            {
                staticPixelOp.kind = pixelop_kind;
                staticPixelOp.value = pixelop_value;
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
                // Vertex i reads attributes 34 + 2i and 35 + 2i; vertex 1 reads 36 and 37.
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
                                 screenVert[ link_data_attr_list[i] - 28 ].x += link_data_value_list[i] & 0xff;
                                 screenVert[ link_data_attr_list[i] - 28 ].y += (link_data_value_list[i] >> 16) & 0xff;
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

            // Only the first pixel operation is used, so only its alpha is forced.
            staticPixelOp.color |= 0xffffffffff000000L;

            switch( obj.poly_kind )
            {
                case 0 : Graph.FillPoly( screenVert, vertex_num, staticPixelOp ); break;
                case 1 : Graph.DrawPoly( screenVert, vertex_num, staticPixelOp ); break;
            }

        }

        /**
         * Paints a full polygon, kind 30 or 31. Visibility, position, rotation, scale and pixel
         * operation follow aniCalcBit. res_kind 2 fills and then outlines with the second
         * operation, and kind 31 also composes its keyed flip.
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

            // Position follows bit 1: static fields or keyed attributes.
            int temp_x, temp_y;

            if( (obj.aniCalcBit & 1) ==0 )
            { temp_x = obj.pos_x; temp_y = obj.pos_y; }
            else
            { temp_x = getValue_KeyValueAttr( obj, keyfrm, 0 ); temp_y = getValue_KeyValueAttr( obj, keyfrm, 1 ); }

            angle += ( (obj.aniCalcBit & 2) == 0 ? obj.rotate : getValue_KeyValueAttr( obj, keyfrm, 6 ) );

            // Scale multiplies the object's scale by the inherited percentage: 50 and 200 give
            // 100.
            if( (obj.aniCalcBit & 4) ==0 )
            { sx = obj.scale_x * sx / 100; sy = obj.scale_y * sy / 100; }
            else
            { sx = getValue_KeyValueAttr(obj, keyfrm, 3) * sx / 100; sy = getValue_KeyValueAttr(obj, keyfrm, 4) * sy / 100; }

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

            // Only fill-plus-outline needs the second operation, read from attributes 27 to 29.
            if( obj.res_kind == 2 ) // FILLANDLINE 이면 .
            {
                // line 팔레트 설정.

              if( pixelop_kind==0)
                  {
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

            // Vertex count and res_kind come from the concrete class; another kind leaves zero
            // vertices.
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
                            // Links 23 to 25 set the outline operation; 28 to 31 nudge vertices.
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
                                 screenVert[ link_data_attr_list[i] - 28 ].x += link_data_value_list[i] & 0xff;
                                 screenVert[ link_data_attr_list[i] - 28 ].y += (link_data_value_list[i] >> 16) & 0xff;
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
                    // Depth comes from keyed attribute 2 plus inherited and linked z.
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

          // res_kind 2 fills with the first operation, then outlines with the second over it.
          switch( res_kind )
          {
              case 0                : Graph.FillPoly( screenVert, vertex_num, staticPixelOp ); break;
              case 1                 : Graph.DrawPoly( screenVert, vertex_num, staticPixelOp ); break;
              case 2       : Graph.FillPoly( screenVert, vertex_num, staticPixelOp ); Graph.DrawPoly( screenVert, vertex_num, staticPixelOp_2 ); break;
          }
        }

    /**
     * Paints a compact line from its two endpoints relative to its position. The position takes
     * link offsets and scale, then flip and camera are applied. The endpoints are scaled or
     * rotated, and the segment is drawn with the pixel operation set for geometry.
     */
    public static void Paint_OP_Line_Base( 	AniKeyObj_Line_Base keyBase, int key,
							                int sx,int sy,int sz,
							                int sw,int sh,int angle,int mirror, 
							                int p_kind, int p_value,  long p_color)
	{
	    int i,tmpint=0;

		// Outside the key window nothing is drawn.
		if (key<keyBase.key_start) return;
		if ((key>=keyBase.key_end) && (keyBase.key_end>0)) return;
		
	    {
			int pos_x=keyBase.pos_x;
			int pos_y=keyBase.pos_y;
			if(p_kind==0)
			{
				staticPixelOp.kind=keyBase.pixelop_kind;
				staticPixelOp.value=keyBase.pixelop_value;
				staticPixelOp.color=keyBase.pixelop_color;
			}
			else
			{
				staticPixelOp.kind=p_kind;
				staticPixelOp.value=p_value;
				staticPixelOp.color=keyBase.pixelop_color;
			}

			tmpint=0;
			// Endpoint 0 and 1 fill the first two screenVert slots; tmpint only walks through
			// them.
			screenVert[tmpint].x=keyBase.sx; screenVert[tmpint++].y=keyBase.sy;
			screenVert[tmpint].x=keyBase.ex; screenVert[tmpint++].y=keyBase.ey;

			// The object's depth is added before links, so a depth link adds on top.
			sz+=keyBase.pos_z;

			if( keyBase.aniLinkCount>0 )
			if (AniLinkApply(keyBase, key)==1)
			{
			    for(i=0; i<link_data_count; i++)
			    {
					// packed link values carry x in the low byte and y in bits 16..23
					switch(link_data_attr_list[i])
					{
							case 0:	pos_x+=(link_data_value_list[i]&0xff);
									pos_y+=((link_data_value_list[i]>>16)&0xff);
									break;
						case 1:	sw=sw*(link_data_value_list[i]&0xff)/100;
								sh=sh*((link_data_value_list[i]>>16)&0xff)/100;
								break;
						case 2:	angle+=link_data_value_list[i];
								break;
						case 4: if(p_kind==0)
								{
									staticPixelOp.kind=link_data_value_list[i];
								}
								break;
						case 5:	staticPixelOp.value=link_data_value_list[i];
								break;
						case 6: staticPixelOp.color=link_data_value_list[i];
								break;
						case 10: sz+=link_data_value_list[i];
								break;
						case 26:
						// Links 26 and 27 nudge endpoint 0 and 1, x in the low byte, y in bits 16
						// to 23.
						case 27: screenVert[link_data_attr_list[i]-26].x+=(link_data_value_list[i]&0xff);
								 screenVert[link_data_attr_list[i]-26].y+=((link_data_value_list[i]>>16)&0xff);
								 break;
						default: break;
					}
			    }
			}
			// The offset scales with the line's scale; a zero offset is skipped.
			if(pos_x!=0) pos_x=(pos_x*sw)/100;
			if(pos_y!=0) pos_y=(pos_y*sh)/100;
			if(mirror==0)
			{
				sx+=pos_x;
				sy+=pos_y;
			}
			else
			{
		    	FlipMoveApply(sx, sy, pos_x, pos_y, mirror);
		    	sx=cons.wrapInt_x;
		    	sy=cons.wrapInt_y;
		    	
				// Under flip the endpoints are mirrored as well as the offset.
				ClbMath.FlipVertex(screenVert,2, mirror);
			}

			if (Applet.curCameraView.visible>0)
			{
				Applet.curCameraView.CameraFrustum(sx, sy, sw, sh, sz);
				sx=Applet.curCameraView.last_frustum_x;
				sy=Applet.curCameraView.last_frustum_y;
			}

			if((angle%360)==0)
			{
				// A scale of exactly 100 skips the multiply; 50 halves each endpoint's coordinate.
				if(sw!=100)
				{
				 	screenVert[0].x=(screenVert[0].x*sw)/100;
					screenVert[1].x=(screenVert[1].x*sw)/100;
				}
								    
				if(sh!=100)
				{
		   	 		screenVert[0].y=(screenVert[0].y*sh)/100;
					screenVert[1].y=(screenVert[1].y*sh)/100;
				}
			}
			else
				ClbMath.RotateVertex(screenVert,2, sw,sh, angle);

			// The long literal sets bits 24 to 31 only, so alpha becomes 255 while higher bits
			// stay as they were.
			staticPixelOp.color|=0xff000000l;
			// The pixel operation is set for geometry before drawing and released right after, so
			// the pair must stay around the draw.
			Graph.SetGeometryPixel(staticPixelOp);
			Graph.DrawLine(sx+screenVert[0].x, sy+screenVert[0].y, sx+screenVert[1].x, sy+screenVert[1].y);
			Graph.UnsetImagePixel();
	    }
	}
	
	/**
	 * Paints a simple line; position, pixel operation and endpoints are read through key lookups,
	 * otherwise matching the compact line.
	 */
	public static void Paint_OP_Line_Simple( AniKeyObj_Line_Simp keyBase, int key,
                			                 int sx,int sy,int sz,
							                 int sw,int sh,int angle,int mirror, 
							                 int p_kind, int p_value,  long p_color)
	{
	    int i,tmpint;

		if (key<keyBase.key_start) return;
		if ((key>=keyBase.key_end) && (keyBase.key_end>0)) return;
		
	    {
	    	tmpint=0;
			int pos_x=getValue_KeyValueAttr(keyBase,key,0);
			int pos_y=getValue_KeyValueAttr(keyBase,key,1);
			if(p_kind==0)
			{
				staticPixelOp.kind=getValue_KeyValueAttr(keyBase,key,8);
				staticPixelOp.value=getValue_KeyValueAttr(keyBase,key,9);
				staticPixelOp.color=getValue_KeyValueAttr(keyBase,key,10);
			}
			else
			{
				staticPixelOp.kind=p_kind;
				staticPixelOp.value=p_value;
				staticPixelOp.color=getValue_KeyValueAttr(keyBase,key,10);
			}

			// Endpoint coordinates come from attributes 30 to 33 in start x, start y, end x, end y
			// order.
			screenVert[tmpint].x=getValue_KeyValueAttr(keyBase,key,30);
			screenVert[tmpint++].y=getValue_KeyValueAttr(keyBase,key,31);
			screenVert[tmpint].x=getValue_KeyValueAttr(keyBase,key,32);
			screenVert[tmpint++].y=getValue_KeyValueAttr(keyBase,key,33);


			sz+=keyBase.pos_z;

			if( keyBase.aniLinkCount>0 )
			if (AniLinkApply(keyBase, key)==1)
			{
			    for(i=0; i<link_data_count; i++)
			    {
					// packed link values carry x in the low byte and y in bits 16..23
					switch(link_data_attr_list[i])
					{
							case 0:	pos_x+=(link_data_value_list[i]&0xff);
									pos_y+=((link_data_value_list[i]>>16)&0xff);
									break;
						case 1:	sw=sw*(link_data_value_list[i]&0xff)/100;
								sh=sh*((link_data_value_list[i]>>16)&0xff)/100;
								break;
						case 2:	angle+=link_data_value_list[i];
								break;
						case 4: if(p_kind==0)
								{
									staticPixelOp.kind=link_data_value_list[i];
								}
								break;
						case 5:	staticPixelOp.value=link_data_value_list[i];
								break;
						case 6: staticPixelOp.color=link_data_value_list[i];
								break;
						case 10: sz+=link_data_value_list[i];
								break;
						case 26:
						case 27: screenVert[link_data_attr_list[i]-26].x+=(link_data_value_list[i]&0xff);
								 screenVert[link_data_attr_list[i]-26].y+=((link_data_value_list[i]>>16)&0xff);
								 break;
						default: break;
					}
			    }
			}
			if(pos_x!=0) pos_x=(pos_x*sw)/100;
			if(pos_y!=0) pos_y=(pos_y*sh)/100;
			if(mirror==0)
			{
				sx+=pos_x;
				sy+=pos_y;
			}
			else
			{
		    	FlipMoveApply(sx, sy, pos_x, pos_y, mirror);
		    	sx=cons.wrapInt_x;
		    	sy=cons.wrapInt_y;
		    	
				ClbMath.FlipVertex(screenVert,2, mirror);
			}

			if (Applet.curCameraView.visible>0)
			{
				Applet.curCameraView.CameraFrustum(sx, sy, sw, sh, sz);
				sx=Applet.curCameraView.last_frustum_x;
				sy=Applet.curCameraView.last_frustum_y;
			}

			if((angle%360)==0)
			{
				if(sw!=100)
				{
				 	screenVert[0].x=(screenVert[0].x*sw)/100;
					screenVert[1].x=(screenVert[1].x*sw)/100;
				}
								    
				if(sh!=100)
				{
		   	 		screenVert[0].y=(screenVert[0].y*sh)/100;
					screenVert[1].y=(screenVert[1].y*sh)/100;
				}
			}
			else
				ClbMath.RotateVertex(screenVert,2, sw,sh, angle);

			staticPixelOp.color|=0xff000000l;
			Graph.SetGeometryPixel(staticPixelOp);
			Graph.DrawLine(sx+screenVert[0].x, sy+screenVert[0].y, sx+screenVert[1].x, sy+screenVert[1].y);
			Graph.UnsetImagePixel();
	    }
	}
	
	/**
	 * Paints a full line: visibility, position, pixel operation, rotation and scale follow
	 * aniCalcBit bits 1, 0x20, 2 and 4. Endpoints come from keyed attributes 30 to 33, and camera
	 * depth from attribute 2.
	 */
	public static void Paint_OP_Line( AniKeyObj_Line keyBase, int key,
					                  int sx,int sy,int sz,
					                  int sw,int sh,int angle,int mirror, 
					                  int p_kind, int p_value,  long p_color)
	{
		AniKeyObj_Line curObj=keyBase;
	    int i,tmpint;

		if (key<curObj.key_start) return;
		if ((key>=curObj.key_end) && (curObj.key_end>0)) return;
		
		// Attribute 7 is visibility; 0 draws nothing.
		if(getValue_KeyValueAttr(curObj,key,7)==0) return;
		
		tmpint=0;
		int pos_x,pos_y;
		if ((curObj.aniCalcBit & 1)==0)
		{
			pos_x=curObj.pos_x;
			pos_y=curObj.pos_y;
		}
		else
		{
			pos_x=getValue_KeyValueAttr(curObj,key,0);
			pos_y=getValue_KeyValueAttr(curObj,key,1);
		}
			

		if ((curObj.aniCalcBit &0x20)==0)
		{		
			if(p_kind==0)
			{
				staticPixelOp.kind=curObj.pixelop_kind;
				staticPixelOp.value=curObj.pixelop_value;
				staticPixelOp.color=curObj.pixelop_color;
			}
			else
			{
				staticPixelOp.kind=p_kind;
				staticPixelOp.value=p_value;
				staticPixelOp.color=curObj.pixelop_color;
			}
		}
		else
		{
			if(p_kind==0)
			{
				staticPixelOp.kind=getValue_KeyValueAttr(curObj,key,8);
				staticPixelOp.value=getValue_KeyValueAttr(curObj,key,9);
				staticPixelOp.color=getValue_KeyValueAttr(curObj,key,10);
			}
			else
			{
				staticPixelOp.kind=p_kind;
				staticPixelOp.value=p_value;
				staticPixelOp.color=getValue_KeyValueAttr(curObj,key,10);
			}
		}

		int rotate=angle;
		if ((curObj.aniCalcBit &2)==0)
		{		
		    rotate+=(int)curObj.rotate;
		}
		else
		{
			rotate+=getValue_KeyValueAttr(curObj,key,6);
		}
		
		int scale_x,scale_y;			
		if ((curObj.aniCalcBit &4)==0)
		{		
			// The object's scale and the inherited percentage multiply: 150 and 200 give 300.
			scale_x=(curObj.scale_x*sw)/100;
			scale_y=(curObj.scale_y*sh)/100;
		}
		else
		{
			scale_x=(getValue_KeyValueAttr(curObj,key,3)*sw)/100;
			scale_y=(getValue_KeyValueAttr(curObj,key,4)*sh)/100;
		}
		

		screenVert[tmpint].x=getValue_KeyValueAttr(curObj,key,30);
		screenVert[tmpint++].y=getValue_KeyValueAttr(curObj,key,31);
		screenVert[tmpint].x=getValue_KeyValueAttr(curObj,key,32);
		screenVert[tmpint++].y=getValue_KeyValueAttr(curObj,key,33);


		if( curObj.aniLinkCount>0 )
		if (AniLinkApply(curObj, key)==1)
		{
		    for(i=0; i<link_data_count; i++)
		    {
				// packed link values carry x in the low byte and y in bits 16..23
				switch(link_data_attr_list[i])
				{
						case 0:	pos_x+=(link_data_value_list[i]&0xff);
								pos_y+=((link_data_value_list[i]>>16)&0xff);
								break;
					case 1:	scale_x=scale_x*(link_data_value_list[i]&0xff)/100;
							scale_y=scale_y*((link_data_value_list[i]>>16)&0xff)/100;
							break;
					case 2:	rotate+=link_data_value_list[i];
							break;
					case 4: if(p_kind==0)
							{
								staticPixelOp.kind=link_data_value_list[i];
							}
							break;
					case 5:	staticPixelOp.value=link_data_value_list[i];
							break;
					case 6: staticPixelOp.color=link_data_value_list[i];
							break;
					case 10: sz+=link_data_value_list[i];
							break;
					case 26:
					case 27: screenVert[link_data_attr_list[i]-26].x+=(link_data_value_list[i]&0xff);
							 screenVert[link_data_attr_list[i]-26].y+=((link_data_value_list[i]>>16)&0xff);
							 break;
					default: break;
				}
		    }
		}
		if(pos_x!=0) pos_x=(pos_x*scale_x)/100;
		if(pos_y!=0) pos_y=(pos_y*scale_y)/100;
				
		if(mirror==0)
		{
			sx+=pos_x;
			sy+=pos_y;
		}
		else
		{
	    	FlipMoveApply(sx, sy, pos_x, pos_y, mirror);
	    	sx=cons.wrapInt_x;
	    	sy=cons.wrapInt_y;
	    	
			ClbMath.FlipVertex(screenVert,2, mirror);
		}

		if (Applet.curCameraView.visible>0)
		{
			// Depth is keyed attribute 2 plus inherited and linked z.
			Applet.curCameraView.CameraFrustum(sx, sy, scale_x, scale_y, (getValue_KeyValueAttr(curObj,key,2)+sz));
			sx=Applet.curCameraView.last_frustum_x;
			sy=Applet.curCameraView.last_frustum_y;
		}

		if((rotate%360)==0)
		{
			if(scale_x!=100)
			{
			 	screenVert[0].x=(screenVert[0].x*scale_x)/100;
				screenVert[1].x=(screenVert[1].x*scale_x)/100;
			}
							    
			if(scale_y!=100)
			{
	   	 		screenVert[0].y=(screenVert[0].y*scale_y)/100;
				screenVert[1].y=(screenVert[1].y*scale_y)/100;
			}
		}
		else
			ClbMath.RotateVertex(screenVert,2, scale_x,scale_y, rotate);

		staticPixelOp.color|=0xff000000l;
		Graph.SetGeometryPixel(staticPixelOp);
		Graph.DrawLine(sx+screenVert[0].x, sy+screenVert[0].y, sx+screenVert[1].x, sy+screenVert[1].y);
		Graph.UnsetImagePixel();
	}
	
	/**
	 * Paints a compact image object by the kind of resource it names: plain image, container or
	 * standing character. It returns 0 before the key window, 1 after it, and 0 otherwise,
	 * including when the resource cannot be loaded.
	 */
	public static int Paint_OP_ViewRes_Base(AniKeyObj_ViewRes_Base obj,
	                                 myViewRes[] res_array, short[] imgResMap, short[] auxResMap,
	                                 int tick, int default_x, int default_y, int z, int scale_x,
	                                 int scale_y, int angle, int flip_type,
	                                 int pixel_change_kind, int pixel_change_value,
	                                 long custom_color) {
		if (tick < obj.key_start) {
			return 0;
		}
		if (tick >= obj.key_end && obj.key_end > 0) {
			return 1;
		}
		int pos_x = obj.pos_x;
		int pos_y = obj.pos_y;
		// img_index selects both the cached resource slot and its id in imgResMap.
		byte res_index = obj.img_index;
		
		// Resources load lazily and stay cached in res_array; a failed load returns 0 and is
		// retried on the next call.
		if (res_array[res_index] == null) {
			res_array[res_index] = ClbLoader.CreateMyViewResource(
					imgResMap[res_index], ResourceManager.imgResHashTable, -1, 0);
			if (res_array[res_index] == null) {
				return 0;
			}
		}
		
		if (res_array[res_index].res_kind == 0) // Normal Image
		{
			// The pixel operation comes from the caller's parameters rather than the object.
			staticPixelOp.kind = pixel_change_kind;
			staticPixelOp.value = pixel_change_value;
			staticPixelOp.color = custom_color;
			
			// The object's flip is composed with the inherited flip.
			int flip_offset = KeyAniManager.FlipToFlipChange(flip_type, obj.flip);
			
			if (obj.aniLinkCount > 0 && KeyAniManager.AniLinkApply(obj, tick) == 1) {
				for (int i = 0; i < link_data_count; i++) {
					switch (link_data_attr_list[i]) {
						case 0: /* link_attr_id_POS */
							pos_x += link_data_value_list[i] & 0x000000ff;
							pos_y += (link_data_value_list[i] >> 16) & 0x000000ff;
							break;
						case 1: /* link_attr_id_SCALE */
							scale_x = (scale_x * (link_data_value_list[i] & 0x000000ff))
									/ 100;
							scale_y = (scale_y * ((link_data_value_list[i] >> 16) & 0x000000ff))
									/ 100;
							break;
						case 2: /* link_attr_id_ROTATE */
							angle += link_data_value_list[i];
							break;
						// An image link entry is accepted and ignored.
						case 3: /* link_attr_id_IMAGE */
							break;
						case 4: /* link_attr_id_PIXEL_TYPE */
							staticPixelOp.kind = link_data_value_list[i];
							break;
						case 5: /* link_attr_id_PIXEL_VALUE */
							staticPixelOp.value = link_data_value_list[i];
							break;
						case 6: /* link_attr_id_COLOR */
							staticPixelOp.color = (long) link_data_value_list[i];
							break;
						case 9: /* link_attr_id_FLIP_TYPE */
							flip_offset = KeyAniManager.FlipToFlipChange(flip_offset,
									link_data_value_list[i]);
							break;
						case 10:
							z += link_data_value_list[i];
							break;
					}
				}
			}
			
			int draw_x;
			int draw_y;
			if (pos_x != 0) {
				pos_x = (pos_x * scale_x) / 100;
			}
			if (pos_y != 0) {
				pos_y = (pos_y * scale_y) / 100;
			}
			
			if (flip_offset == 0) {
				draw_x = default_x + pos_x;
				draw_y = default_y + pos_y;
			} else {
				KeyAniManager.FlipMoveApply(default_x, default_y, pos_x, pos_y,
						flip_offset);
				draw_x = cons.wrapInt_x;
				draw_y = cons.wrapInt_y;
			}
			
			
			if (Applet.curCameraView.visible > 0) {
				int pos_z = obj.pos_z + z;
				Applet.curCameraView.CameraFrustum(draw_x, draw_y, scale_x, scale_y, pos_z);
				draw_x = Applet.curCameraView.last_frustum_x;
				draw_y = Applet.curCameraView.last_frustum_y;
			}

			// force full alpha
			staticPixelOp.color |= 0xffffffffff000000L;
			
			// Rotation picks the rotate calls; scaling is used only when both axes differ from
			// 100, so 150 by 100 draws unscaled.
			if (angle % 360 != 0) {
				if (scale_x != 100 && scale_y != 100) {
					Graph.DrawImageRotateZoom((myImage) res_array[res_index],
							draw_x, draw_y, obj.partImg_index, obj.pal_index, 0,
							scale_x, scale_y, obj.anchor_x, obj.anchor_y, angle,
							flip_offset, 0, staticPixelOp);
				} else {
					
					Graph.DrawImageRotate((myImage) res_array[res_index], draw_x,
							draw_y, obj.partImg_index, obj.pal_index, 0,
							obj.anchor_x, obj.anchor_y, angle, flip_offset, 0,
							staticPixelOp);
				}
			} else {
				if (scale_x != 100 && scale_y != 100) {
					
					Graph.DrawImageScale((myImage) res_array[res_index], draw_x,
							draw_y, obj.partImg_index, obj.pal_index, 0,
							scale_x, scale_y, obj.anchor_x, obj.anchor_y,
							flip_offset, 0, staticPixelOp);
				} else {
					
					Graph.DrawImage((myImage) res_array[res_index], draw_x,
							draw_y, obj.partImg_index, obj.pal_index, 0,
							obj.anchor_x, obj.anchor_y, flip_offset,
							staticPixelOp);
				}
			}
			
		} else if (res_array[res_index].res_kind == 1) // Container
		{
			// Containers are updated before painting, and their current wrap follows the object's
			// action index.
			AniContainer pn = (AniContainer) res_array[res_index];
			AniContainer.Update(pn);
			int flip_offset = KeyAniManager.FlipToFlipChange(flip_type, obj.flip);
			pn.curWrapIndex = obj.action_index;
			if (obj.aniLinkCount > 0 && KeyAniManager.AniLinkApply(obj, tick) == 1) {
				for (int i = 0; i < link_data_count; i++) {
					switch (link_data_attr_list[i]) {
						case 0: /* link_attr_id_POS */
							pos_x += link_data_value_list[i] & 0x000000ff;
							pos_y += (link_data_value_list[i] >> 16) & 0x000000ff;
							break;
						case 1: /* link_attr_id_SCALE */
							scale_x = (scale_x * (link_data_value_list[i] & 0x000000ff))
									/ 100;
							scale_y = (scale_y * ((link_data_value_list[i] >> 16) & 0x000000ff))
									/ 100;
							break;
						case 2: /* link_attr_id_ROTATE */
							angle += link_data_value_list[i];
							break;
						case 3: /* link_attr_id_IMAGE */
							break;
						case 4: /* link_attr_id_PIXEL_TYPE */
							pixel_change_kind = link_data_value_list[i];
							break;
						case 5: /* link_attr_id_PIXEL_VALUE */
							pixel_change_value = link_data_value_list[i];
							break;
						case 6: /* link_attr_id_COLOR */
							custom_color = (long) link_data_value_list[i];
							break;
						case 9: /* link_attr_id_FLIP_TYPE */
							flip_offset = KeyAniManager.FlipToFlipChange(flip_offset,
									link_data_value_list[i]);
							break;
						case 10:
							z += link_data_value_list[i];
							break;
						case 32:
							// Link 32 overrides which wrap of the container is painted.
							pn.curWrapIndex = (byte) link_data_value_list[i];
					}
				}
			}
			
			int draw_x;
			int draw_y;
			if (pos_x != 0) {
				pos_x = (pos_x * scale_x) / 100;
			}
			if (pos_y != 0) {
				pos_y = (pos_y * scale_y) / 100;
			}
			
			if (flip_offset == 0) {
				draw_x = default_x + pos_x;
				draw_y = default_y + pos_y;
			} else {
				KeyAniManager.FlipMoveApply(default_x, default_y, pos_x, pos_y,
						flip_offset);
				draw_x = cons.wrapInt_x;
				draw_y = cons.wrapInt_y;
			}
			
			
			if (Applet.curCameraView.visible > 0) {
				z = obj.pos_z + z;
				Applet.curCameraView.CameraFrustum(draw_x, draw_y, scale_x, scale_y, z);
				draw_x = Applet.curCameraView.last_frustum_x;
				draw_y = Applet.curCameraView.last_frustum_y;
			}

			custom_color |= 0xffffffffff000000L;
			
			// The container paints at its own tick plus this tick.
			KeyAniManager.Paint_OP_Container_Ani(pn, pn.tick + tick, draw_x, draw_y,z, scale_x,
					scale_y, angle, flip_offset, pixel_change_kind,
					pixel_change_value, custom_color);
		} else if (res_array[res_index].res_kind == 2) // Standing character
		{
			// Standing characters share the same transform steps but own their motion state.
			StandingChara sc = (StandingChara) res_array[res_index];
			int flip_offset = KeyAniManager.FlipToFlipChange(flip_type, obj.flip);
			if (obj.aniLinkCount > 0 && KeyAniManager.AniLinkApply(obj, tick) == 1) {
				for (int i = 0; i < link_data_count; i++) {
					switch (link_data_attr_list[i]) {
						case 0: /* link_attr_id_POS */
							pos_x += link_data_value_list[i] & 0x000000ff;
							pos_y += (link_data_value_list[i] >> 16) & 0x000000ff;
							break;
						case 1: /* link_attr_id_SCALE */
							scale_x = (scale_x * (link_data_value_list[i] & 0x000000ff))
									/ 100;
							scale_y = (scale_y * ((link_data_value_list[i] >> 16) & 0x000000ff))
									/ 100;
							break;
						case 2: /* link_attr_id_ROTATE */
							angle += link_data_value_list[i];
							break;
						case 3: /* link_attr_id_IMAGE */
							break;
						case 4: /* link_attr_id_PIXEL_TYPE */
							pixel_change_kind = link_data_value_list[i];
							break;
						case 5: /* link_attr_id_PIXEL_VALUE */
							pixel_change_value = link_data_value_list[i];
							break;
						case 6: /* link_attr_id_COLOR */
							custom_color = (long) link_data_value_list[i];
							break;
						case 9: /* link_attr_id_FLIP_TYPE */
							flip_offset = KeyAniManager.FlipToFlipChange(flip_offset,
									link_data_value_list[i]);
							break;
						case 10:
							z += link_data_value_list[i];
							break;
					}
				}
			}
			
			int draw_x;
			int draw_y;
			if (pos_x != 0) {
				pos_x = (pos_x * scale_x) / 100;
			}
			if (pos_y != 0) {
				pos_y = (pos_y * scale_y) / 100;
			}
			
			if (flip_offset == 0) {
				draw_x = default_x + pos_x;
				draw_y = default_y + pos_y;
			} else {
				KeyAniManager.FlipMoveApply(default_x, default_y, pos_x, pos_y,
						flip_offset);
				draw_x = cons.wrapInt_x;
				draw_y = cons.wrapInt_y;
			}
			
			
			if (Applet.curCameraView.visible > 0) {
				z = obj.pos_z + z;
				Applet.curCameraView.CameraFrustum(draw_x, draw_y, scale_x, scale_y, z);
				draw_x = Applet.curCameraView.last_frustum_x;
				draw_y = Applet.curCameraView.last_frustum_y;
			}

			// the motion is only switched on the key's first tick
			if (tick == obj.key_start) {
				// The stored motion changes only on the key's first tick and only for a
				// non-negative action index.
				if (obj.action_index >= 0) {
					sc.curMotion = obj.action_index;
				}
			}
			
			
			custom_color |= 0xffffffffff000000L;
			// The character paints at its own tick, not at the caller's.
			sc.Paint_StandCharacter(sc.tick, draw_x, draw_y, z, scale_x, scale_y,
					angle, flip_offset, pixel_change_kind, pixel_change_value,
					custom_color);
		}
		
		return 0;
	}
	
	/**
	 * Paints a compact clipped image. It mirrors the unclipped painter, adding a source rectangle
	 * from clip_x, clip_y, clip_width and clip_height that links 19 and 20 can shift and grow.
	 */
	public static int Paint_OP_ViewRes_Base_Clip(
			AniKeyObj_ViewRes_Base_Clip obj, myViewRes[] res_array,
			short[] imgResMap, short[] auxResMap, int tick, int default_x, int default_y, int z,
			int scale_x, int scale_y, int angle, int flip_type,
			int pixel_change_kind, int pixel_change_value, long custom_color) {
		if (tick < obj.key_start) {
			return 0;
		}
		if (tick >= obj.key_end && obj.key_end > 0) {
			return 1;
		}
		int pos_x = obj.pos_x;
		int pos_y = obj.pos_y;
		byte res_index = obj.img_index;
		if (res_array[res_index] == null) {
			res_array[res_index] = ClbLoader.CreateMyViewResource(imgResMap[res_index], ResourceManager.imgResHashTable, -1, 0);
			if (res_array[res_index] == null) {
				return 0;
			}
		}
		if (res_array[res_index].res_kind == 0) // Normal Image
		{
			// The clip rectangle selects the part of the image to draw.
			int clip_image_pos_x = obj.clip_x;
			int clip_image_pos_y = obj.clip_y;
			
			int clip_width = obj.clip_width;
			int clip_height = obj.clip_height;
			
			staticPixelOp.kind = pixel_change_kind;
			staticPixelOp.value = pixel_change_value;
			staticPixelOp.color = custom_color;
			
			int flip_offset = KeyAniManager.FlipToFlipChange(flip_type,
					obj.flip);
			
			if (obj.aniLinkCount > 0 && KeyAniManager.AniLinkApply(obj, tick) == 1) {
				for (int i = 0; i < link_data_count; i++) {
					switch (link_data_attr_list[i]) {
						case 0: /* link_attr_id_POS */
							
							pos_x += link_data_value_list[i] & 0x000000ff;
							pos_y += (link_data_value_list[i] >> 16) & 0x000000ff;
							
							break;
						case 1: /* link_attr_id_SCALE */
							scale_x = (scale_x * (link_data_value_list[i] & 0x000000ff))
									/ 100;
							scale_y = (scale_y * ((link_data_value_list[i] >> 16) & 0x000000ff))
									/ 100;
							
							break;
						case 2: /* link_attr_id_ROTATE */
							angle += link_data_value_list[i];
							break;
						case 3: /* link_attr_id_IMAGE */
							break;
						case 4: /* link_attr_id_PIXEL_TYPE */
							staticPixelOp.kind = link_data_value_list[i];
							break;
						case 5: /* link_attr_id_PIXEL_VALUE */
							staticPixelOp.value = link_data_value_list[i];
							break;
						case 6: /* link_attr_id_COLOR */
							staticPixelOp.color = (long) link_data_value_list[i];
							break;
						case 9: /* link_attr_id_FLIP_TYPE */
							flip_offset = KeyAniManager.FlipToFlipChange(flip_offset,
									link_data_value_list[i]);
							break;
						case 10:
							z += link_data_value_list[i];
							break;
						// Link 19 moves the clip origin and 20 grows its size, x in the low byte,
						// y in bits 16 to 23.
						case 19:
							clip_image_pos_x += (link_data_value_list[i]) & 0x000000ff;
							clip_image_pos_y += ((link_data_value_list[i]) >> 16) & 0x000000ff;
							break;
						case 20:
							clip_width += (link_data_value_list[i]) & 0x000000ff;
							clip_height += ((link_data_value_list[i]) >> 16) & 0x000000ff;
							break;
					}
				}
			}
			
			int draw_x, draw_y;
			
			if (pos_x != 0) {
				pos_x = (pos_x * scale_x) / 100;
			}
			if (pos_y != 0) {
				pos_y = (pos_y * scale_y) / 100;
			}
			
			if (flip_offset == 0) {
				draw_x = default_x + pos_x;
				draw_y = default_y + pos_y;
			} else {
				KeyAniManager.FlipMoveApply(default_x, default_y, pos_x, pos_y,
						flip_offset);
				draw_x = cons.wrapInt_x;
				draw_y = cons.wrapInt_y;
			}
			
			
			if (Applet.curCameraView.visible > 0) {
				int pos_z =  obj.pos_z + z;
				Applet.curCameraView.CameraFrustum(draw_x, draw_y, scale_x, scale_y, pos_z);
				draw_x = Applet.curCameraView.last_frustum_x;
				draw_y = Applet.curCameraView.last_frustum_y;
			}
			
			// force full alpha
			staticPixelOp.color |= 0xffffffffff000000L;
			
			// Same selection as the unclipped painter, using the Part variants of each draw call.
			if (angle % 360 != 0) {
				if (scale_x != 100 && scale_y != 100) {
					Graph.DrawImageRotateZoomPart(
							(myImage) res_array[res_index], draw_x, draw_y,
							clip_width, clip_height,
							clip_image_pos_x, clip_image_pos_y,
							obj.partImg_index, obj.pal_index, 0, scale_x,
							scale_y, obj.anchor_x, obj.anchor_y, angle,
							flip_offset, 0, staticPixelOp);
				} else {
					
					Graph.DrawImageRotatePart(
							(myImage) res_array[res_index], draw_x, draw_y,
							clip_width, clip_height,
							clip_image_pos_x, clip_image_pos_y,
							obj.partImg_index, obj.pal_index, 0, obj.anchor_x,
							obj.anchor_y, angle, flip_offset, 0, staticPixelOp);
				}
			} else {
				
				if (scale_x != 100 && scale_y != 100) {
					
					Graph.DrawImageScalePart((myImage) res_array[res_index], draw_x,
							draw_y, clip_width, clip_height,
							clip_image_pos_x, clip_image_pos_y,
							obj.partImg_index, obj.pal_index, 0, scale_x,
							scale_y, obj.anchor_x, obj.anchor_y, flip_offset, 0,
							staticPixelOp);
				} else {
					
					Graph.DrawImagePart((myImage) res_array[res_index], draw_x,
							draw_y, clip_width, clip_height,
							clip_image_pos_x, clip_image_pos_y,
							obj.partImg_index, obj.pal_index, 0, obj.anchor_x,
							obj.anchor_y, flip_offset, staticPixelOp);
				}
			}
			
		} else if (res_array[res_index].res_kind == 1) // Container
		{
			// Containers ignore the clip and paint their current wrap.
			AniContainer pn = (AniContainer) res_array[res_index];
			AniContainer.Update(pn);
			int flip_offset = KeyAniManager.FlipToFlipChange(flip_type, obj.flip);
			pn.curWrapIndex = obj.action_index;
			if (obj.aniLinkCount > 0 && KeyAniManager.AniLinkApply(obj, tick) == 1) {
				for (int i = 0; i < link_data_count; i++) {
					switch (link_data_attr_list[i]) {
						case 0: /* link_attr_id_POS */
							pos_x += link_data_value_list[i] & 0x000000ff;
							pos_y += (link_data_value_list[i] >> 16) & 0x000000ff;
							break;
						case 1: /* link_attr_id_SCALE */
							scale_x = (scale_x * (link_data_value_list[i] & 0x000000ff))
									/ 100;
							scale_y = (scale_y * ((link_data_value_list[i] >> 16) & 0x000000ff))
									/ 100;
							break;
						case 2: /* link_attr_id_ROTATE */
							angle += link_data_value_list[i];
							break;
						case 3: /* link_attr_id_IMAGE */
							break;
						case 4: /* link_attr_id_PIXEL_TYPE */
							pixel_change_kind = link_data_value_list[i];
							break;
						case 5: /* link_attr_id_PIXEL_VALUE */
							pixel_change_value = link_data_value_list[i];
							break;
						case 6: /* link_attr_id_COLOR */
							custom_color = (long) link_data_value_list[i];
							break;
						case 9: /* link_attr_id_FLIP_TYPE */
							flip_offset = KeyAniManager.FlipToFlipChange(flip_offset,
									link_data_value_list[i]);
							break;
						case 10:
							z += link_data_value_list[i];
							break;
						case 32:
							pn.curWrapIndex = (byte) link_data_value_list[i];
					}
				}
			}
			
			int draw_x;
			int draw_y;
			if (pos_x != 0) {
				pos_x = (pos_x * scale_x) / 100;
			}
			if (pos_y != 0) {
				pos_y = (pos_y * scale_y) / 100;
			}
			
			if (flip_offset == 0) {
				draw_x = default_x + pos_x;
				draw_y = default_y + pos_y;
			} else {
				KeyAniManager.FlipMoveApply(default_x, default_y, pos_x, pos_y,
						flip_offset);
				draw_x = cons.wrapInt_x;
				draw_y = cons.wrapInt_y;
			}
			
			if (Applet.curCameraView.visible > 0) {
				z = obj.pos_z + z;
				Applet.curCameraView.CameraFrustum(draw_x, draw_y, scale_x, scale_y, z);
				draw_x = Applet.curCameraView.last_frustum_x;
				draw_y = Applet.curCameraView.last_frustum_y;
			}
			
			custom_color |= 0xffffffffff000000L;
			
			KeyAniManager.Paint_OP_Container_Ani(pn, pn.tick + tick, draw_x, draw_y,z, scale_x,
					scale_y, angle, flip_offset, pixel_change_kind,
					pixel_change_value, custom_color);
		} else if (res_array[res_index].res_kind == 2) // Standing character
		{
			StandingChara sc = (StandingChara) res_array[res_index];
			int flip_offset = KeyAniManager.FlipToFlipChange(flip_type, obj.flip);
			if (obj.aniLinkCount > 0 && KeyAniManager.AniLinkApply(obj, tick) == 1) {
				for (int i = 0; i < link_data_count; i++) {
					switch (link_data_attr_list[i]) {
						case 0: /* link_attr_id_POS */
							pos_x += link_data_value_list[i] & 0x000000ff;
							pos_y += (link_data_value_list[i] >> 16) & 0x000000ff;
							break;
						case 1: /* link_attr_id_SCALE */
							scale_x = (scale_x * (link_data_value_list[i] & 0x000000ff))
									/ 100;
							scale_y = (scale_y * ((link_data_value_list[i] >> 16) & 0x000000ff))
									/ 100;
							break;
						case 2: /* link_attr_id_ROTATE */
							angle += link_data_value_list[i];
							break;
						case 3: /* link_attr_id_IMAGE */
							break;
						case 4: /* link_attr_id_PIXEL_TYPE */
							pixel_change_kind = link_data_value_list[i];
							break;
						case 5: /* link_attr_id_PIXEL_VALUE */
							pixel_change_value = link_data_value_list[i];
							break;
						case 6: /* link_attr_id_COLOR */
							custom_color = (long) link_data_value_list[i];
							break;
						case 9: /* link_attr_id_FLIP_TYPE */
							flip_offset = KeyAniManager.FlipToFlipChange(flip_offset,
									link_data_value_list[i]);
							break;
						case 10:
							z += link_data_value_list[i];
							break;
					}
				}
			}
			
			int draw_x;
			int draw_y;
			if (pos_x != 0) {
				pos_x = (pos_x * scale_x) / 100;
			}
			if (pos_y != 0) {
				pos_y = (pos_y * scale_y) / 100;
			}
			
			if (flip_offset == 0) {
				draw_x = default_x + pos_x;
				draw_y = default_y + pos_y;
			} else {
				KeyAniManager.FlipMoveApply(default_x, default_y, pos_x, pos_y,
						flip_offset);
				draw_x = cons.wrapInt_x;
				draw_y = cons.wrapInt_y;
			}
			
			if (Applet.curCameraView.visible > 0) {
				z = obj.pos_z + z;
				Applet.curCameraView.CameraFrustum(draw_x, draw_y, scale_x, scale_y, z);
				draw_x = Applet.curCameraView.last_frustum_x;
				draw_y = Applet.curCameraView.last_frustum_y;
			}
			
			// the motion is only switched on the key's first tick
			if (tick == obj.key_start) {
				if (obj.action_index >= 0) {
					sc.curMotion = (byte) obj.action_index;
				}
			}
			
			
			custom_color |= 0xffffffffff000000L;
			sc.Paint_StandCharacter(sc.tick,draw_x, draw_y, z, scale_x, scale_y, angle,
					flip_offset, pixel_change_kind, pixel_change_value,
					custom_color);
		}
		return 0;
	}
	/**
	 * Paints a simple image object, kinds 11 to 14, whose resource index comes from keyed
	 * attribute 17. Kinds 11 and 12 take image fields statically, 13 and 14 through key lookups.
	 * Plain images, containers and standing characters each follow their own path, and it returns
	 * like the compact painter.
	 */
	public static int Paint_OP_ViewRes_Simple(AniKeyObj_Simp aniObj, myViewRes[] res_list,short[] res_id_list,
			short[] res_type_list,int tick,int x,int y,int z,int scale_x,int scale_y,int angle,int flip,int op_kind,int op_value,long op_color){
		if(tick<aniObj.key_start){
			return 0;
		}
		if( (tick>=aniObj.key_end) && (aniObj.key_end>0) ){
			return 1;
		}
		
		// Offsets come from keyed position attributes.
		int offset_x=getValue_KeyValueAttr(aniObj, tick, 0);
		int offset_y=getValue_KeyValueAttr(aniObj, tick, 1);
		int res_index=0;
		
		int pal_index=0;
		int img_index=0;
		int alpha_index=0;
		int clip_x=0;
		int clip_y=0;
		int clip_width=0;
		int clip_height=0;
		
		int flip_change=0;
		int global_z=z;
		//op color with alpha forced opaque
		long final_color=0;
		
		// A zero caller kind takes keyed pixel kind and value; colour always comes from attribute
		// 10.
		if(op_kind==0){
			staticPixelOp.kind=getValue_KeyValueAttr(aniObj, tick, 8);
			staticPixelOp.value=getValue_KeyValueAttr(aniObj, tick, 9);
		}else{
			staticPixelOp.kind=op_kind;
			staticPixelOp.value=op_value;
		}
		staticPixelOp.color=getValue_KeyValueAttr(aniObj, tick, 10);
		
		// The keyed resource index selects both the cache slot and its id.
		res_index=getValue_KeyValueAttr(aniObj, tick, 17);
		
		{
			//check mgr list
			if(res_list[res_index]==null){
				res_list[res_index]=ClbLoader.CreateMyViewResource(res_id_list[res_index], ResourceManager.imgResHashTable, -1, 0);
				if(res_list[res_index]==null){
					return 0;
				}
			}
			
		}
		
		if(res_list[res_index].res_kind==0){//image resource
			
				// Kinds 11 and 12 read image fields directly; only kind 12 adds a clip.
				if(aniObj.obj_kind==11){
					AniKeyObj_ViewRes_Simp resObj=(AniKeyObj_ViewRes_Simp)aniObj;
					img_index=resObj.partImg_index;
					pal_index=resObj.pal_index;
					alpha_index=resObj.alpha_index;
					flip_change=resObj.flip;
					flip_change=FlipToFlipChange(flip, flip_change);
				}else if(aniObj.obj_kind==12){
					AniKeyObj_ViewRes_Simp_Clip resObj=(AniKeyObj_ViewRes_Simp_Clip)aniObj;
					img_index = resObj.partImg_index;
					pal_index = resObj.pal_index;
					alpha_index = resObj.alpha_index;
					flip_change = resObj.flip;
					flip_change=FlipToFlipChange(flip, flip_change);
					clip_x = resObj.clip_x;
					clip_y = resObj.clip_y;
					clip_width = resObj.clip_width;
					clip_height=resObj.clip_height;
				}else{
					img_index=getValue_KeyValueAttr(aniObj, tick, 18);
					pal_index=getValue_KeyValueAttr(aniObj, tick, 19);
					alpha_index=getValue_KeyValueAttr(aniObj, tick, 20);
					flip_change=getValue_KeyValueAttr(aniObj, tick, 5);
					flip_change=FlipToFlipChange(flip, flip_change);
					// Kind 14 also reads keyed clip attributes 21 to 24; kind 13 keeps them 0.
					if(aniObj.obj_kind==14){
						clip_x=getValue_KeyValueAttr(aniObj, tick, 21);
						clip_y=getValue_KeyValueAttr(aniObj, tick, 22);
						clip_width=getValue_KeyValueAttr(aniObj, tick, 23);
						clip_height=getValue_KeyValueAttr(aniObj, tick, 24);
					}
				}
			
				//check link value
				if(aniObj.aniLinkCount > 0 ){
					if(AniLinkApply(aniObj, tick) ==1){
						for(int i_L = 0;i_L<link_data_count;i_L++){
							switch(link_data_attr_list[i_L]){
							case 0:{
								offset_x+= (link_data_value_list[i_L])&0x00ff;
								offset_y+= (link_data_value_list[i_L]>>16)&0x00ff;
							}break;
							case 1:{
								scale_x=scale_x*((link_data_value_list[i_L])&0x00ff)/100;
								scale_y=scale_y*((link_data_value_list[i_L]>>16)&0x00ff)/100;
							}break;
							case 2:{
								angle+=link_data_value_list[i_L];
							}break;
							// Here a pixel-kind link applies unconditionally, unlike the geometry
							// painters.
							case 4:{
								staticPixelOp.kind=link_data_value_list[i_L];
							}break;
							case 5:{
								staticPixelOp.value=link_data_value_list[i_L];
							}break;
							case 6:{
								staticPixelOp.color=link_data_value_list[i_L];
							}break;
							case 9:{
								flip_change = FlipToFlipChange(flip_change, link_data_value_list[i_L]);
							}break;
							case 10:{
								global_z+=link_data_value_list[i_L];
							}break;
							case 16:{
								img_index = link_data_value_list[i_L];
							}break;
							case 17:{
								pal_index = link_data_value_list[i_L];
							}break;
							case 18:{
								alpha_index = link_data_value_list[i_L];
							}break;
							case 19:
								{
									clip_x += (link_data_value_list[i_L])&0x00ff;
									clip_y += (link_data_value_list[i_L]>>16)&0x00ff;
								}
								break;
							case 20:
								{
									clip_width += (link_data_value_list[i_L])&0x00ff;
									clip_height+= (link_data_value_list[i_L]>>16)&0x00ff;
								}
								break;
							}
						}
					}
				}
				
				// The offset scales unconditionally here; a zero stays zero.
				offset_x=scale_x*offset_x/100;
				offset_y=scale_y*offset_y/100;
				
				int trans_x=x;
				int trans_y=y;
				if(flip_change==0){
					trans_x+=offset_x;
					trans_y+=offset_y;
				}else{
					FlipMoveApply(x, y, offset_x, offset_y, flip_change);
					trans_x = cons.wrapInt_x;
					trans_y = cons.wrapInt_y;
				}
				
				if(Applet.curCameraView.visible >0)
				{
					// Camera depth adds keyed attribute 2 to inherited and linked z.
					global_z += getValue_KeyValueAttr(aniObj, tick, 2);
					Applet.curCameraView.CameraFrustum(trans_x, trans_y, scale_x, scale_y, global_z);
					trans_x = Applet.curCameraView.last_frustum_x;
					trans_y = Applet.curCameraView.last_frustum_y;
				}
				
				// The int literal sign-extends to 0xffffffffff000000 when widened, so this sets
				// the same bits as the long masks used elsewhere.
				staticPixelOp.color|=0xff000000;
				//kinds 11 and 13 draw the whole image, the others draw a clipped part
				if(aniObj.obj_kind!=11&&aniObj.obj_kind!=13){
					AniKeyObj_Simp objBase = aniObj;
					// Clipped kinds 12 and 14 draw a part; the choice between rotate and scale
					// follows the same rule as elsewhere.
					if(angle%360!=0){
						if(scale_x!=100&&scale_y!=100){
							Graph.DrawImageRotateZoomPart((myImage)res_list[res_index],
									trans_x, trans_y, 
									clip_width, clip_height,
									clip_x,clip_y,
									img_index,
									pal_index,
									alpha_index,
									scale_x, scale_y,
									objBase.anchor_x, objBase.anchor_y, 
									angle, 
									flip_change, 
									0,
									staticPixelOp);
						}else{
							Graph.DrawImageRotatePart((myImage)res_list[res_index],
									trans_x, trans_y, 
									clip_width, clip_height,
									clip_x,clip_y,
									img_index,
									pal_index,
									alpha_index,
									objBase.anchor_x, objBase.anchor_y, 
									angle, 
									flip_change, 
									0,
									staticPixelOp);
						}
					}else{
						if(scale_x!=100&&scale_y!=100){
							Graph.DrawImageScalePart((myImage)res_list[res_index],
									trans_x, trans_y, 
									clip_width, clip_height,
									clip_x,clip_y,
									img_index,
									pal_index,
									alpha_index,
									scale_x, scale_y,
									objBase.anchor_x, objBase.anchor_y, 
									flip_change, 
									0,
									staticPixelOp);
						}else{
							Graph.DrawImagePart((myImage)res_list[res_index],
									trans_x, trans_y, 
									clip_width, clip_height,
									clip_x,clip_y,
									img_index,
									pal_index,
									alpha_index,
									objBase.anchor_x, objBase.anchor_y, 
									flip_change, 
									staticPixelOp);
						}
					}
					
				}else{
					// Kinds 11 and 13 draw the whole image with the same selection.
					if(angle%360!=0){
						if(scale_x!=100&&scale_y!=100){
							Graph.DrawImageRotateZoom((myImage)res_list[res_index],
									trans_x, trans_y, 
									img_index,
									pal_index,
									alpha_index,
									scale_x, scale_y,
									aniObj.anchor_x, aniObj.anchor_y, 
									angle, 
									flip_change, 
									0,
									staticPixelOp);
						}else{
							Graph.DrawImageRotate((myImage)res_list[res_index],
									trans_x, trans_y, 
									img_index,
									pal_index,
									alpha_index,
									aniObj.anchor_x, aniObj.anchor_y, 
									angle, 
									flip_change, 
									0,
									staticPixelOp);
						}
					}else{
						if(scale_x!=100&&scale_y!=100){
							Graph.DrawImageScale((myImage)res_list[res_index],
									trans_x, trans_y, 
									img_index,
									pal_index,
									alpha_index,
									scale_x, scale_y,
									aniObj.anchor_x, aniObj.anchor_y, 
									flip_change, 
									0,
									staticPixelOp);
						}else{
							Graph.DrawImage((myImage)res_list[res_index],
									trans_x, trans_y, 
									img_index,
									pal_index,
									alpha_index,
									aniObj.anchor_x, aniObj.anchor_y, 
									flip_change, 
									staticPixelOp);
						}
					}
				}
				
				
				
		}else if(res_list[res_index].res_kind==1){
				// Containers are updated, and their current wrap comes from keyed attribute 42.
				AniContainer res_container=(AniContainer)res_list[res_index];
				AniContainer.Update(res_container);
				
				flip_change = getValue_KeyValueAttr(aniObj, tick, 5);
				flip_change = FlipToFlipChange(flip, flip_change);
				
				res_container.curWrapIndex=(byte) getValue_KeyValueAttr(aniObj, tick, 42);//cur wrap index
				
				if(aniObj.aniLinkCount > 0 ){
					if(AniLinkApply(aniObj, tick) ==1){
						for(int i_L = 0;i_L<link_data_count;i_L++){
							switch(link_data_attr_list[i_L]){
							case 0:{
								offset_x+= (link_data_value_list[i_L])&0x00ff;
								offset_y+= (link_data_value_list[i_L]>>16)&0x00ff;
							}break;
							case 1:{
								scale_x=scale_x*((link_data_value_list[i_L])&0x00ff)/100;
								scale_y=scale_y*((link_data_value_list[i_L]>>16)&0x00ff)/100;
							}break;
							case 2:{
								angle+=link_data_value_list[i_L];
							}break;
							case 4:{
								op_kind=link_data_value_list[i_L];
							}break;
							case 5:{
								op_value=link_data_value_list[i_L];
							}break;
							case 6:{
								op_color=link_data_value_list[i_L];
							}break;
							case 9:{
								flip_change = FlipToFlipChange(flip_change, link_data_value_list[i_L]);
							}break;
							case 10:{
								global_z+=link_data_value_list[i_L];
							}break;
							// Link 32 overrides the container's wrap index.
							case 32:{
								res_container.curWrapIndex=(byte) link_data_value_list[i_L];
							}break;
							}
						}
					}
				}
				
				offset_x=scale_x*offset_x/100;
				offset_y=scale_y*offset_y/100;
				
				int trans_x=x;
				int trans_y=y;
				if(flip_change==0){
					trans_x+=offset_x;
					trans_y+=offset_y;
				}else{
					FlipMoveApply(x, y, offset_x, offset_y, flip_change);
					trans_x = cons.wrapInt_x;
					trans_y = cons.wrapInt_y;
				}
				
				if(Applet.curCameraView.visible >0)
				{
					global_z += getValue_KeyValueAttr(aniObj, tick, 2);
					Applet.curCameraView.CameraFrustum(trans_x, trans_y, scale_x, scale_y, global_z);
					trans_x = Applet.curCameraView.last_frustum_x;
					trans_y = Applet.curCameraView.last_frustum_y;
				}
				
				// The colour handed on gets full alpha by the sign-extended OR.
				final_color = op_color|0xff000000;
				
				Paint_OP_Container_Ani(res_container, res_container.tick+tick,
						trans_x, trans_y, global_z, scale_x, scale_y, 
						angle, flip_change, op_kind, op_value, final_color);
				
		}else if(res_list[res_index].res_kind==2){
				// Standing characters compose flip from keyed attribute 5.
				StandingChara crt=(StandingChara) res_list[res_index];
				flip_change=getValue_KeyValueAttr(aniObj, tick, 5);
				flip_change=FlipToFlipChange(flip, flip_change);
				
				if(aniObj.aniLinkCount > 0 ){
					if(AniLinkApply(aniObj, tick) ==1){
						
						for(int i_L = 0;i_L<link_data_count;i_L++){
							switch(link_data_attr_list[i_L]){
							case 0:{
								offset_x+= (link_data_value_list[i_L])&0x00ff;
								offset_y+= (link_data_value_list[i_L]>>16)&0x00ff;
							}break;
							case 1:{
								scale_x=scale_x*((link_data_value_list[i_L])&0x00ff)/100;
								scale_y=scale_y*((link_data_value_list[i_L]>>16)&0x00ff)/100;
							}break;
							case 2:{
								angle+=link_data_value_list[i_L];
							}break;
							case 4:{
								op_kind=link_data_value_list[i_L];
							}break;
							case 5:{
								op_value=link_data_value_list[i_L];
							}break;
							case 6:{
								op_color=link_data_value_list[i_L];//overwrite color
							}break;
							case 9:{
								flip_change=FlipToFlipChange(flip_change, link_data_value_list[i_L]);
							}break;
							case 10:{
								global_z+=link_data_value_list[i_L];
							}break;
							}
						}
						
					}
				}
				
				offset_x=scale_x*offset_x/100;
				offset_y=scale_y*offset_y/100;
				
				int trans_x=x;
				int trans_y=y;
				if(flip_change==0){
					trans_x+=offset_x;
					trans_y+=offset_y;
				}else{
					FlipMoveApply(x, y, offset_x, offset_y, flip_change);
					trans_x = cons.wrapInt_x;
					trans_y = cons.wrapInt_y;
				}
				
				if(Applet.curCameraView.visible >0)
				{
					global_z += getValue_KeyValueAttr(aniObj, tick, 2);
					Applet.curCameraView.CameraFrustum(trans_x, trans_y, scale_x, scale_y, global_z);
					trans_x = Applet.curCameraView.last_frustum_x;
					trans_y = Applet.curCameraView.last_frustum_y;
				}
				
				final_color = op_color|0xff000000;
				//change to key animate
				if(tick == aniObj.key_start){
					//first change
					int actionIndex=-1;
					int facelistIndex=-1;
					int clothlistIndex=-1;
						// On the first tick kinds 11 and 13 set motion, face and cloth from
						// action, palette and alpha indices.
						if(aniObj.obj_kind==11){
							AniKeyObj_ViewRes_Simp simpResObj = (AniKeyObj_ViewRes_Simp)aniObj;
							actionIndex=simpResObj.action_index;
							facelistIndex=simpResObj.pal_index;
							clothlistIndex=simpResObj.alpha_index;
						}else if(aniObj.obj_kind==13){
							AniKeyObj_ViewRes_Simp_Ex exObj = (AniKeyObj_ViewRes_Simp_Ex) aniObj;
							actionIndex=exObj.action_index;
							facelistIndex=exObj.pal_index;
							clothlistIndex=exObj.alpha_index;
						}
						// Both 255 and -1 fall back to 0, so the first tick always sets a motion,
						// face and cloth.
						if(actionIndex==255||actionIndex==-1){
							actionIndex=0;
						}
						if(facelistIndex==255||facelistIndex==-1){
							facelistIndex=0;
						}
						if(clothlistIndex==255||clothlistIndex==-1){
							clothlistIndex=0;
						}
						if(actionIndex>=0){
							crt.curMotion=(byte) actionIndex;
						}
						if(facelistIndex>=0){
							crt.curFace=(byte) facelistIndex;
						}
						if(clothlistIndex>=0){
							crt.curCloth=(byte) clothlistIndex;
						}
				}else{//not first change, can use change list
					// Later ticks change motion and face only for kind 13, and only on ticks with
					// an exact key.
					if(aniObj.obj_kind==13){
						AniKeyObj_ViewRes_Simp_Ex exObj=(AniKeyObj_ViewRes_Simp_Ex) aniObj;
						if(exObj.list_actionIndex!=null){
							// A tick with no key gives -100, which the >= 0 check treats as no
							// change.
							int changemotion=getValue_precision(exObj.list_actionIndex, tick, 42);
							if(changemotion>=0){
								crt.curMotion=(byte) changemotion;
							}
						}
						if(exObj.list_paletteIndex!=null){
							int changeface=getValue_precision(exObj.list_paletteIndex, tick, 19);
							if(changeface>=0){
								crt.curFace=(byte) changeface;
							}
						}
					}
				}
				
				// The character paints at its own tick.
				crt.Paint_StandCharacter(crt.tick, 
						trans_x, trans_y, global_z, 
						scale_x, scale_y, 
						angle, flip_change, op_kind, op_value, final_color);
				
		}
		return 0;
	}

	// 絵リソース
	static public int Paint_OP_ViewRes(AniKeyObj aniKeyObj,myViewRes[] vRes,
										short[] img_resHashList,short[] charaFaceResHashList,
										int ms,
									int a_ofx,int a_ofy,int a_ofd,
									int a_sx,int a_sy,int a_ty,
									int a_flip,
									int pixelop_kind,int pixelop_value,long pixelop_color)
	{
		// Returned unchanged as 0 after painting.
		int ret = 0;

		// Before the key window the result is 0, after it 1.
		if( ms      <aniKeyObj.key_start ){
			return 0;
		}
		if( ms      >=aniKeyObj.key_end &&
			aniKeyObj.key_end >0 ){
			return 1;
		}

		// 7 : visible
		if( getValue_KeyValueAttr(aniKeyObj,ms,7) == 0 ){
			return 0;
		}
		
		int pos_x;
		int pos_y;
		
		// Bit 1 chooses keyed position.
		if( (aniKeyObj.aniCalcBit & 1) == 0 ){
			pos_x = aniKeyObj.pos_x;
			pos_y = aniKeyObj.pos_y;
		}else{
			pos_x = getValue_KeyValueAttr(aniKeyObj,ms,0);
			pos_y = getValue_KeyValueAttr(aniKeyObj,ms,1);
		}

		int scale_x;
		int scale_y;
		
		// Bit 4 chooses keyed scale, multiplied by the inherited percentage.
		if( (aniKeyObj.aniCalcBit & 4) == 0 ){
			scale_x = (aniKeyObj.scale_x * a_sx) /100;
			scale_y = (aniKeyObj.scale_y * a_sy) /100;
		}else{
			scale_x = (getValue_KeyValueAttr(aniKeyObj,ms,3) * a_sx) /100;
			scale_y = (getValue_KeyValueAttr(aniKeyObj,ms,4) * a_sy) /100;
		}
		
		int rotate_Num;
		
		// Bit 2 chooses keyed rotation, added to the inherited angle.
		if( (aniKeyObj.aniCalcBit & 2) == 0 ){
			rotate_Num = a_ty + (int)aniKeyObj.rotate;
		}else{
			rotate_Num = a_ty + (int)getValue_KeyValueAttr(aniKeyObj,ms,6);
		}
		
		// Bit 0x20 chooses keyed pixel operation; a caller kind overrides kind and value.
		if( (aniKeyObj.aniCalcBit & 0x20) == 0 ){
			if( pixelop_kind == 0 ){
				staticPixelOp.kind  = aniKeyObj.pixelop_kind;
				staticPixelOp.value = aniKeyObj.pixelop_value;
			}else{
				staticPixelOp.kind  = pixelop_kind;
				staticPixelOp.value = pixelop_value;
			}
			staticPixelOp.color = aniKeyObj.pixelop_color;
		}else{
			if( pixelop_kind == 0 ){
				staticPixelOp.kind  = getValue_KeyValueAttr(aniKeyObj,ms,8);
				staticPixelOp.value = getValue_KeyValueAttr(aniKeyObj,ms,9);
			}else{
				staticPixelOp.kind  = pixelop_kind;
				staticPixelOp.value = pixelop_value;
			}
			staticPixelOp.color = getValue_KeyValueAttr(aniKeyObj,ms,10);
		}

		// Keyed attribute 17 selects the resource, loaded lazily and cached as in the other
		// painters.
		int resIndex = getValue_KeyValueAttr(aniKeyObj,ms,17);
		if( vRes[resIndex] == null ){
			vRes[resIndex] = ClbLoader.CreateMyViewResource(img_resHashList[resIndex],ResourceManager.imgResHashTable,-1,0);
	
			if( vRes[resIndex] == null ){
				return 0;
			}
		}
		if( vRes[resIndex].res_kind == 0 ){
			int partImgIndex = 0;
			int palIndex     = 0;
			int alphaIndex   = 0;
			int flip         = 0;
			int clip_x       = 0;
			int clip_y       = 0;
			int clip_w       = 0;
			int clip_h       = 0;
			int shear_x      = 0;
			int shear_y      = 0;
			int perspect_h   = 0;
			int perspect_v   = 0;

			// Kinds 24 and 25 read image indices and flip from fields; 25 adds a static clip.
			if( aniKeyObj.obj_kind == 24 ){
				AniKeyObj_ViewRes j = (AniKeyObj_ViewRes)aniKeyObj;

				partImgIndex = j.partImg_index;
				palIndex     = j.pal_index;
				alphaIndex   = j.alpha_index;
				flip = FlipToFlipChange(a_flip, j.flip);
			}else if( aniKeyObj.obj_kind == 25 ){
				AniKeyObj_ViewRes_Clip j = (AniKeyObj_ViewRes_Clip)aniKeyObj;

				clip_x       = j.clip_x;
				clip_y       = j.clip_y;
				clip_w       = j.clip_width;
				clip_h       = j.clip_height;
				partImgIndex = j.partImg_index;
				palIndex     = j.pal_index;
				alphaIndex   = j.alpha_index;
				flip = FlipToFlipChange(a_flip, j.flip);
			}else{
				partImgIndex = getValue_KeyValueAttr(aniKeyObj,ms,18);
				palIndex     = getValue_KeyValueAttr(aniKeyObj,ms,19);
				alphaIndex   = getValue_KeyValueAttr(aniKeyObj,ms,20);

				flip = FlipToFlipChange(a_flip, getValue_KeyValueAttr(aniKeyObj,ms,5));

				// Only kinds 26 and 27 reach this branch, so anything but 26 is treated as 27.
				if( aniKeyObj.obj_kind != 26 ){
					AniKeyObj_ViewRes_Ex_Clip j = (AniKeyObj_ViewRes_Ex_Clip)aniKeyObj;
					
					// Bit 0x200 keys perspective and 0x100 shear, each as a pair.
					if( (aniKeyObj.aniCalcBit & 0x200) == 0 ){
						perspect_h = j.perspect_h;
						perspect_v = j.perspect_v;
					}else{
						perspect_h = getValue_KeyValueAttr(aniKeyObj,ms,15);
						perspect_v = getValue_KeyValueAttr(aniKeyObj,ms,16);
					}

					if( (aniKeyObj.aniCalcBit & 0x100) == 0 ){
						shear_x    = j.shear_x;
						shear_y    = j.shear_y;
					}else{
						shear_x    = getValue_KeyValueAttr(aniKeyObj,ms,13);
						shear_y    = getValue_KeyValueAttr(aniKeyObj,ms,14);
					}

					// Bit 0x8000 chooses keyed clip attributes 21 to 24.
					if( (aniKeyObj.aniCalcBit & 0x8000) == 0 ){
						clip_x = j.clip_x;
						clip_y = j.clip_y;
						clip_w = j.clip_width;
						clip_h = j.clip_height;
					}else{
						clip_x = getValue_KeyValueAttr(aniKeyObj,ms,21);
						clip_y = getValue_KeyValueAttr(aniKeyObj,ms,22);
						clip_w = getValue_KeyValueAttr(aniKeyObj,ms,23);
						clip_h = getValue_KeyValueAttr(aniKeyObj,ms,24);
					}
				}else{
					AniKeyObj_ViewRes_Ex j = (AniKeyObj_ViewRes_Ex)aniKeyObj;

					if( (aniKeyObj.aniCalcBit & 0x200) == 0 ){
						perspect_h = j.perspect_h;
						perspect_v = j.perspect_v;
					}else{
						perspect_h = getValue_KeyValueAttr(aniKeyObj,ms,15);
						perspect_v = getValue_KeyValueAttr(aniKeyObj,ms,16);
					}

					if( (aniKeyObj.aniCalcBit & 0x100) == 0 ){
						shear_x    = j.shear_x;
						shear_y    = j.shear_y;
					}else{
						shear_x    = getValue_KeyValueAttr(aniKeyObj,ms,13);
						shear_y    = getValue_KeyValueAttr(aniKeyObj,ms,14);
					}
				}
			}
			
			int anchor_x;
			int anchor_y;
			
			// Bit 0x40 chooses keyed anchors.
			if( (aniKeyObj.aniCalcBit & 0x40) == 0 ){
				anchor_x = aniKeyObj.anchor_x;
				anchor_y = aniKeyObj.anchor_y;
			}else{
				anchor_x = getValue_KeyValueAttr(aniKeyObj,ms,11);
				anchor_y = getValue_KeyValueAttr(aniKeyObj,ms,12);
			}
			
			if( aniKeyObj.aniLinkCount > 0 ){
				if( KeyAniManager.AniLinkApply(aniKeyObj, ms) == 1 ){
					for( int aniLink_index = 0; aniLink_index < KeyAniManager.link_data_count; aniLink_index++ ){
						switch( KeyAniManager.link_data_attr_list[aniLink_index] ){
						case 0:
							pos_x += ((KeyAniManager.link_data_value_list[aniLink_index]   ) & 0xff);
							pos_y += ((KeyAniManager.link_data_value_list[aniLink_index]>>16) & 0xff);
							break;
						case 1:
							scale_x = scale_x * ((KeyAniManager.link_data_value_list[aniLink_index]   ) & 0xff) /100;
							scale_y = scale_y * ((KeyAniManager.link_data_value_list[aniLink_index]>>16) & 0xff) /100;
							break;
						case 2:
							rotate_Num += KeyAniManager.link_data_value_list[aniLink_index];
							break;
						// pixel op links are not applied to images
						case 4:
							break;
						case 5:
							break;
						case 6:
							break;
						case 7:
							// Links 7 and 8 replace the anchors; 11 to 14 add to shear and
							// perspective.
							anchor_x = KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 8:
							anchor_y = KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 9:
							flip = FlipToFlipChange(flip ,KeyAniManager.link_data_value_list[aniLink_index]);
							break;
						case 10:
							a_ofd += KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 11:
							shear_x += KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 12:
							shear_y += KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 13:
							perspect_h += KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 14:
							perspect_v += KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 16:
							// Links 16 to 18 replace part, palette and alpha index; 19 and 20
							// shift and grow the clip.
							partImgIndex = KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 17:
							palIndex = KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 18:
							alphaIndex = KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 19:
							clip_x += ((KeyAniManager.link_data_value_list[aniLink_index]   ) & 0xff);
							clip_y += ((KeyAniManager.link_data_value_list[aniLink_index]>>16) & 0xff);
							break;
						case 20:
							clip_w += ((KeyAniManager.link_data_value_list[aniLink_index]   ) & 0xff);
							clip_h += ((KeyAniManager.link_data_value_list[aniLink_index]>>16) & 0xff);
							break;
						}
					}
				}
			}
			// The offset is scaled only when the anchor lies outside 0 to 2. Example: position 40
			// at scale 50 becomes 20 with anchor 5 but stays 40 with anchor 1.
			if( pos_x != 0 ){
				if( anchor_x < 0 || anchor_x > 2 ){
					// 座標変換
					pos_x = (pos_x * scale_x)/100;
				}
			}
			if( pos_y != 0 ){
				if( anchor_y < 0 || anchor_y > 2 ){
					// 座標変換
					pos_y = (pos_y * scale_y)/100;
				}
			}
			int new_ofx;
			int new_ofy;
			if( flip == 0 ){
				new_ofx = a_ofx + pos_x;
				new_ofy = a_ofy + pos_y;
			}else{
				// 座標変換
				FlipMoveApply(a_ofx,a_ofy,pos_x,pos_y,flip);
				
				new_ofx = cons.wrapInt_x;
				new_ofy = cons.wrapInt_y;
			}

			// カメラ処理
			if( Applet.curCameraView.visible > 0 ){
				// Camera depth adds keyed attribute 2 to the inherited and linked depth.
				int depth = getValue_KeyValueAttr(aniKeyObj,ms,2);

				Applet.curCameraView.CameraFrustum(new_ofx, new_ofy, scale_x, scale_y, depth + a_ofd);

				new_ofx = Applet.curCameraView.last_frustum_x;
				new_ofy = Applet.curCameraView.last_frustum_y;
			}
			
			// 最上位 Alpha をセットする。
			staticPixelOp.color |= 0xffffffffff000000L;
					
			// Clipped kinds 25 and 27 draw a part and take no deformation.
			if( aniKeyObj.obj_kind != 24 && aniKeyObj.obj_kind != 26 ){
				if( rotate_Num%360 != 0 ){
					if( scale_x != 100 && scale_y != 100 ){
						Graph.DrawImageRotateZoomPart((myImage)vRes[resIndex],new_ofx,new_ofy,clip_w,clip_h,clip_x,clip_y,partImgIndex,palIndex,alphaIndex,scale_x,scale_y,anchor_x,anchor_y,rotate_Num,flip,0,staticPixelOp);
					}else{
						Graph.DrawImageRotatePart((myImage)vRes[resIndex],new_ofx,new_ofy,clip_w,clip_h,clip_x,clip_y,partImgIndex,palIndex,alphaIndex,anchor_x,anchor_y,rotate_Num,flip,0,staticPixelOp);
					}
				}else{
					if( scale_x != 100 && scale_y != 100 ){
						Graph.DrawImageScalePart((myImage)vRes[resIndex],new_ofx,new_ofy,clip_w,clip_h,clip_x,clip_y,partImgIndex,palIndex,alphaIndex,scale_x,scale_y,anchor_x,anchor_y,flip,0,staticPixelOp);
					}else{
						Graph.DrawImagePart((myImage)vRes[resIndex],new_ofx,new_ofy,clip_w,clip_h,clip_x,clip_y,partImgIndex,palIndex,alphaIndex,anchor_x,anchor_y,flip,staticPixelOp);
					}
				}
			}else{
				// Kinds 24 and 26 draw deformed only when some shear or perspective is nonzero;
				// kind 24 keeps them 0.
				if( shear_x == 0 && shear_y == 0 && perspect_h == 0 && perspect_v == 0 ){
					if( rotate_Num%360 != 0 ){
						if( scale_x != 100 && scale_y != 100 ){
							Graph.DrawImageRotateZoom((myImage)vRes[resIndex],new_ofx,new_ofy,partImgIndex,palIndex,alphaIndex,scale_x,scale_y,anchor_x,anchor_y,rotate_Num,flip,0,staticPixelOp);
						}else{
							Graph.DrawImageRotate((myImage)vRes[resIndex],new_ofx,new_ofy,partImgIndex,palIndex,alphaIndex,anchor_x,anchor_y,rotate_Num,flip,0,staticPixelOp);
						}
					}else{
						if( scale_x != 100 && scale_y != 100 ){
							Graph.DrawImageScale((myImage)vRes[resIndex],new_ofx,new_ofy,partImgIndex,palIndex,alphaIndex,scale_x,scale_y,anchor_x,anchor_y,flip,0,staticPixelOp);
						}else{
							Graph.DrawImage((myImage)vRes[resIndex],new_ofx,new_ofy,partImgIndex,palIndex,alphaIndex,anchor_x,anchor_y,flip,staticPixelOp);
						}
					}
				}else{
					staticDeform.init();
					
					staticDeform.shear_x     = shear_x;
					staticDeform.shear_y     = shear_y;
					staticDeform.perspect_h  = perspect_h;
					staticDeform.perspect_v  = perspect_v;
					staticDeform.rotate      = rotate_Num;
					staticDeform.scale_x     = scale_x;
					staticDeform.scale_y     = scale_y;
					staticDeform.flip        = (byte)flip;
					staticDeform.anchor_x    = (short)anchor_x;
					staticDeform.anchor_y    = (short)anchor_y;
					staticDeform.deform      = 1;
					
					// The texture corners are reset, then the four corners are built from the
					// image part's width and height.
					ClbMath.set_DefaultCoordinate(coord4);
					ClbMath.VertexDeform_Rspc(screenVec3,
							myImage.getWidth_Image((myImage)vRes[resIndex] ,partImgIndex),
							myImage.getHeight_Image((myImage)vRes[resIndex],partImgIndex),
							staticDeform);

					// カメラ処理
					for( int i = 0; i < 4; i++ ){
						// Each corner passes through the global camera matrix before flip.
						ClbMath.MultVector3_Matrix44(calcVec3[i],screenVec3[i],ClbMath.gCamera.matrix.mat);
					}

					//******************************
					// フリップ処理
					//******************************
					if( flip != 0 ){
						ClbMath.FlipVertex_vector3(calcVec3,4,flip);
					}
					
					Graph.DrawImage_Deform((myImage)vRes[resIndex],new_ofx,new_ofy,partImgIndex,palIndex,alphaIndex,calcVec3,coord4,staticPixelOp);
				}
			}
		}else if( vRes[resIndex].res_kind == 1 ){
			// Containers update, then take their wrap index from keyed attribute 42.
			AniContainer img_container  = (AniContainer)vRes[resIndex];
			AniContainer.Update(img_container);
			
			img_container.curWrapIndex = 
				(byte)getValue_KeyValueAttr(aniKeyObj,ms,42);

			if( aniKeyObj.aniLinkCount > 0 ){
				if( KeyAniManager.AniLinkApply(aniKeyObj, ms) == 1 ){
					for( int aniLink_index = 0; aniLink_index < KeyAniManager.link_data_count; aniLink_index++ ){
						switch( KeyAniManager.link_data_attr_list[aniLink_index] ){
						case 0:
							pos_x += ((KeyAniManager.link_data_value_list[aniLink_index]   ) & 0xff);
							pos_y += ((KeyAniManager.link_data_value_list[aniLink_index]>>16) & 0xff);
							break;
						case 1:
							scale_x = scale_x * ((KeyAniManager.link_data_value_list[aniLink_index]   ) & 0xff) /100;
							scale_y = scale_y * ((KeyAniManager.link_data_value_list[aniLink_index]>>16) & 0xff) /100;
							break;
						case 2:
							rotate_Num += KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 4:
							pixelop_kind = KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 5:
							pixelop_value = KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 6:
							pixelop_color = KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 9:
							// Flip for containers starts from the caller's a_flip and takes link
							// flips.
							a_flip = FlipToFlipChange(a_flip ,KeyAniManager.link_data_value_list[aniLink_index]);
							break;
						case 10:
							a_ofd += KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 32:
							img_container.curWrapIndex = (byte)KeyAniManager.link_data_value_list[aniLink_index];
							break;
						}
					}
				}
			}
			if( pos_x != 0 ){
				// 座標変換
				pos_x = (pos_x * scale_x)/100;
			}
			if( pos_y != 0 ){
				// 座標変換
				pos_y = (pos_y * scale_y)/100;
			}
			int new_ofx;
			int new_ofy;
			if( a_flip == 0 ){
				new_ofx = a_ofx + pos_x;
				new_ofy = a_ofy + pos_y;
			}else{
				// 座標変換
				FlipMoveApply(a_ofx,a_ofy,pos_x,pos_y,a_flip);
				
				new_ofx = cons.wrapInt_x;
				new_ofy = cons.wrapInt_y;
			}

			// カメラ処理
			if( Applet.curCameraView.visible > 0 ){
				a_ofd = getValue_KeyValueAttr(aniKeyObj,ms,2) + a_ofd;

				Applet.curCameraView.CameraFrustum(new_ofx, new_ofy, scale_x, scale_y, a_ofd);

				new_ofx = Applet.curCameraView.last_frustum_x;
				new_ofy = Applet.curCameraView.last_frustum_y;
			}

			pixelop_color |= 0xffffffffff000000L;

			// The container paints at its own tick plus ms.
			Paint_OP_Container_Ani(img_container,img_container.tick+ms,new_ofx,new_ofy,a_ofd,scale_x,scale_y,rotate_Num,a_flip,pixelop_kind,pixelop_value,pixelop_color);
		}else if( vRes[resIndex].res_kind == 2 ){
			// Standing characters take link adjustments, then set their state.
			StandingChara stand_img  = (StandingChara)vRes[resIndex];
			
			if( aniKeyObj.aniLinkCount > 0 ){
				if( KeyAniManager.AniLinkApply(aniKeyObj, ms) == 1 ){
					for( int aniLink_index = 0; aniLink_index < KeyAniManager.link_data_count; aniLink_index++ ){
						switch( KeyAniManager.link_data_attr_list[aniLink_index] ){
						case 0:
							pos_x += ((KeyAniManager.link_data_value_list[aniLink_index]   ) & 0xff);
							pos_y += ((KeyAniManager.link_data_value_list[aniLink_index]>>16) & 0xff);
							break;
						case 1:
							scale_x = (scale_x * ((KeyAniManager.link_data_value_list[aniLink_index]   ) & 0xff))/100;
							scale_y = (scale_y * ((KeyAniManager.link_data_value_list[aniLink_index]>>16) & 0xff))/100;
							break;
						case 2:
							rotate_Num += KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 4:
							pixelop_kind = KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 5:
							pixelop_value = KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 6:
							pixelop_color = KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 9:
							a_flip = FlipToFlipChange(a_flip ,KeyAniManager.link_data_value_list[aniLink_index]);
							break;
						case 10:
							a_ofd += KeyAniManager.link_data_value_list[aniLink_index];
							break;
						}
					}
				}
			}
			if( pos_x != 0 ){
				// 座標変換
				pos_x = (pos_x * scale_x)/100;
			}
			if( pos_y != 0 ){
				// 座標変換
				pos_y = (pos_y * scale_y)/100;
			}
			
			int new_ofx;
			int new_ofy;
			if( a_flip == 0 ){
				new_ofx = a_ofx + pos_x;
				new_ofy = a_ofy + pos_y;
			}else{
				// 座標変換
				FlipMoveApply(a_ofx,a_ofy,pos_x,pos_y,a_flip);
				
				new_ofx = cons.wrapInt_x;
				new_ofy = cons.wrapInt_y;
			}

			// カメラ処理
			if( Applet.curCameraView.visible > 0 ){
				a_ofd = getValue_KeyValueAttr(aniKeyObj,ms,2) + a_ofd;

				Applet.curCameraView.CameraFrustum(new_ofx, new_ofy, scale_x, scale_y, a_ofd);

				new_ofx = Applet.curCameraView.last_frustum_x;
				new_ofy = Applet.curCameraView.last_frustum_y;
			}

			// キャラクター用の処理をする
			if( ms == aniKeyObj.key_start ){
				int chara_action;
				int chara_face;
				int chara_cloth;
				short chara_accesory;
				short chara_effect;
				
				// On the first tick kinds 24 and 26 set motion, face and cloth from action,
				// palette and alpha indices.
				if( aniKeyObj.obj_kind == 24 ){
					chara_action = (int)((AniKeyObj_ViewRes)aniKeyObj).action_index;
					chara_face   = (int)((AniKeyObj_ViewRes)aniKeyObj).pal_index;
					chara_cloth  = (int)((AniKeyObj_ViewRes)aniKeyObj).alpha_index;
					chara_accesory = -1;
					chara_effect   = -1;
				}else if( aniKeyObj.obj_kind == 26 ){
					chara_action = (int)((AniKeyObj_ViewRes_Ex)aniKeyObj).action_index;
					chara_face   = (int)((AniKeyObj_ViewRes_Ex)aniKeyObj).pal_index;
					chara_cloth  = (int)((AniKeyObj_ViewRes_Ex)aniKeyObj).alpha_index;
					// Kind 26 also sets accessory from shear_x and effect from shear_y.
					chara_accesory = ((AniKeyObj_ViewRes_Ex)aniKeyObj).shear_x;
					chara_effect   = ((AniKeyObj_ViewRes_Ex)aniKeyObj).shear_y;
				}else{
					chara_action   = -1;
					chara_face     = -1;
					chara_cloth    = -1;
					chara_accesory = -1;
					chara_effect   = -1;
				}
				// 255 and -1 fall back to 0 for motion, face and cloth; accessory and effect keep
				// -1 and are skipped.
				if( chara_action == 255 || chara_action == -1 ){
					chara_action = 0;
				}
				if( chara_face == 255 || chara_face == -1 ){
					chara_face = 0;
				}
				if( chara_cloth == 255 || chara_cloth == -1 ){
					chara_cloth = 0;
				}

				if( chara_action >= 0 ){
					stand_img.curMotion = (byte)chara_action;
				}
				if( chara_face >= 0 ){
					stand_img.curFace = (byte)chara_face;
				}
				if( chara_cloth >= 0 ){
					stand_img.curCloth = (byte)chara_cloth;
				}
				if( chara_accesory >= 0 ){
					stand_img.curAccesory = (int)chara_accesory;
				}
				if( chara_effect >= 0 ){
					stand_img.curEffect = (byte)chara_effect;
				}
			}else{
				int chara_action;
				int chara_face;
				int chara_cloth;
				int chara_accesory;
				int chara_effect;
				
				// Later ticks change state only on exact keys; kind 24 tracks only its action
				// list.
				if( aniKeyObj.obj_kind == 24 ){
					chara_action = getValue_precision(((AniKeyObj_ViewRes)aniKeyObj).list_actionIndex,ms,42);
					chara_face   = -1;
					chara_cloth  = -1;
					chara_accesory = -1;
					chara_effect   = -1;
				}else if( aniKeyObj.obj_kind == 26 ){
					chara_action = getValue_precision(((AniKeyObj_ViewRes_Ex)aniKeyObj).list_actionIndex,ms,42);
					chara_face   = getValue_precision(((AniKeyObj_ViewRes_Ex)aniKeyObj).list_paletteIndex,ms,19);
					chara_cloth  = getValue_precision(((AniKeyObj_ViewRes_Ex)aniKeyObj).list_alphaIndex,ms,20);
					chara_accesory = getValue_precision(((AniKeyObj_ViewRes_Ex)aniKeyObj).list_shear_x,ms,13);
					chara_effect   = getValue_precision(((AniKeyObj_ViewRes_Ex)aniKeyObj).list_shear_y,ms,14);
				}else{
					chara_action = -1;
					chara_face   = -1;
					chara_cloth  = -1;
					chara_accesory = -1;
					chara_effect   = -1;
				}

				if( chara_action >= 0 ){
					stand_img.curMotion = (byte)chara_action;
				}
				if( chara_face >= 0 ){
					stand_img.curFace = (byte)chara_face;
				}
				if( chara_cloth >= 0 ){
					stand_img.curCloth = (byte)chara_cloth;
				}
				if( chara_accesory >= 0 ){
					stand_img.curAccesory = chara_accesory;
				}
				if( chara_effect >= 0 ){
					stand_img.curEffect = (byte)chara_effect;
				}
			}

			pixelop_color |= 0xffffffffff000000L;
			
			// The character paints at its own tick with full alpha.
			stand_img.Paint_StandCharacter(stand_img.tick,new_ofx,new_ofy,a_ofd,scale_x,scale_y,rotate_Num,a_flip,pixelop_kind,pixelop_value,pixelop_color);
		}
		return ret;
	}

    /**
     * Paints a compact text object. It uses the first string unless link 32 picks another. The
     * parameters carry the inherited point, depth, scale and flip in that order.
     */
    public static void Paint_OP_Text_Base(AniKeyObj_Text_Base p, int curframe, int draw_x/*imp_x*/, int draw_y/*imp_y*/, int frustum_z, int scale_num, int scale_div, int alpha, int imp_flip, int rotate, int rotate_centerX, long rotate_centerY) {
		if (curframe < p.key_start)
			return;
		if (curframe >= p.key_end && p.key_end > 0)
			return;

		int posx = p.pos_x;
		int posy = p.pos_y;
		// The string index defaults to 0 and only a link changes it.
		int text_num = 0;
		int scale_x = scale_num;
		int scale_y = scale_div;
    	long pixelop_color = p.pixelop_color;
		if (p.aniLinkCount > 0 && AniLinkApply(p, curframe) == 1) {
			for (int i = 0; i < link_data_count; i++) {
				switch (link_data_attr_list[i]) {
					case 0: // position, x in the low half, y in the high half
						posx += link_data_value_list[i] & 0xff;
						posy += (link_data_value_list[i] >> 16) & 0xff;
						break;
					case 1: // scale, x in the low half, y in the high half
						scale_x = scale_x * (link_data_value_list[i] & 0xff) / 100;
						scale_y = scale_y * ((link_data_value_list[i] >> 16) & 0xff) / 100;
						break;
					case 6: // color
						pixelop_color = link_data_value_list[i];
						break;
					case 10:
						frustum_z += link_data_value_list[i];
						break;
					case 32: // string index
						text_num = link_data_value_list[i];
						break;
					default:
						break;
				}
			}
		}

		// The offset scales with the combined scale, then flips and reprojects.
		if (posx != 0)
			posx = posx * scale_x / 100;
		if (posy != 0)
			posy = posy * scale_y / 100;

		int draw_tmp_x = 0;
		int draw_tmp_y = 0;
		if (imp_flip == 0) {
			draw_tmp_x = draw_x + posx;
			draw_tmp_y = draw_y + posy;
		} else {
			FlipMoveApply(draw_x, draw_y, posx, posy, imp_flip);
			draw_tmp_x = cons.wrapInt_x;
			draw_tmp_y = cons.wrapInt_y;
		}

		if (Applet.curCameraView.visible > 0) {
			Applet.curCameraView.CameraFrustum(draw_tmp_x, draw_tmp_y, scale_x, scale_y, p.pos_z + frustum_z);
			draw_tmp_x = Applet.curCameraView.last_frustum_x;
			draw_tmp_y = Applet.curCameraView.last_frustum_y;
		}

		// The string is drawn only when the list exists and the index lies inside it.
		if (p.strList != null && text_num >= 0 && text_num < p.strList.length) {
			// Full alpha is forced on the colour.
			Graph.SetColor(0xFFFFFFFFFF000000L | pixelop_color);
			ClbTextData.DrawString(p.strList[text_num], draw_tmp_x, draw_tmp_y, p.anchor_x, p.anchor_y, 0, -1, -1);
		}
    }

	/**
	 * Paints a simple text object. Keyed attribute 42 picks the string, and links may change
	 * anchor, font size and style, text position and string.
	 */
	public static void Paint_OP_Text_Simple(AniKeyObj_Text_Simp obj, int curframe, int draw_x/*imp_x*/, int draw_y/*imp_y*/, int frustum_z, int scale_num, int scale_div, int alpha, int imp_flip, int rotate, int rotate_centerX, long rotate_centerY) {
		if (curframe < obj.key_start)
			return;
		if (curframe >= obj.key_end && obj.key_end > 0)
			return;

		int anchor_x = obj.anchor_x;
		int anchor_y = obj.anchor_y;
		int font_style = 0;
		int font_size = 0;
		int str_index = getValue_KeyValueAttr(obj, curframe, 42);

		int posx = getValue_KeyValueAttr(obj, curframe, 0);
		int posy = getValue_KeyValueAttr(obj, curframe, 1);
		int scale_x = scale_num;
		int scale_y = scale_div;
		int text_pos_tmp_x = 0;
		// The text position defaults to 0 and -1, and link 26 replaces both.
		int text_pos_tmp_y = -1;
	    long pixelop_color = obj.pixelop_color;
		if (obj.aniLinkCount > 0 && AniLinkApply(obj, curframe) == 1) {
			for (int i = 0; i < link_data_count; i++) {
				switch (link_data_attr_list[i]) {
					case 0: // position, x in the low half, y in the high half
						posx += link_data_value_list[i] & 0xff;
						posy += (link_data_value_list[i] >> 16) & 0xff;
						break;
					case 1: // scale, x in the low half, y in the high half
						scale_x = scale_x * (link_data_value_list[i] & 0xff) / 100;
						scale_y = scale_y * ((link_data_value_list[i] >> 16) & 0xff) / 100;
						break;
					case 6: // color
						pixelop_color = link_data_value_list[i];
						break;
					case 7:
						anchor_x = link_data_value_list[i];
						break;
					case 8:
						anchor_y = link_data_value_list[i];
						break;
					case 10:
						frustum_z += link_data_value_list[i];
						break;
					case 17:
						font_size = link_data_value_list[i];
						break;
					case 18:
						font_style = link_data_value_list[i];
						break;
					case 26:
						text_pos_tmp_x = link_data_value_list[i] & 0xff;
						text_pos_tmp_y = (link_data_value_list[i] >> 16) & 0xff;
						break;
					case 32: // string index
						str_index = link_data_value_list[i];
						break;
					default:
						break;
				}
			}
		}

		if (posx != 0)
			posx = posx * scale_x / 100;
		if (posy != 0)
			posy = posy * scale_y / 100;

		int draw_tmp_x = 0;
		int draw_tmp_y = 0;
		if (imp_flip == 0) {
			draw_tmp_x = draw_x + posx;
			draw_tmp_y = draw_y + posy;
		} else {
			FlipMoveApply(draw_x, draw_y, posx, posy, imp_flip);
			draw_tmp_x = cons.wrapInt_x;
			draw_tmp_y = cons.wrapInt_y;
		}

		if (Applet.curCameraView.visible > 0) {
			Applet.curCameraView.CameraFrustum(draw_tmp_x, draw_tmp_y, scale_x, scale_y, obj.pos_z + frustum_z);
			draw_tmp_x = Applet.curCameraView.last_frustum_x;
			draw_tmp_y = Applet.curCameraView.last_frustum_y;
		}

		// Font, style and size are set just before drawing, so they reflect any link overrides.
		ClbTextData.SetFont(str_index);
		ClbTextData.SetFontStyle(font_style);
		ClbTextData.SetFontSize(font_size);
		Graph.SetColor(pixelop_color | 0xFFFFFFFFFF000000L);
		
		// The string index is not range-checked here.
		ClbTextData.DrawString(obj.strList[str_index], draw_tmp_x, draw_tmp_y, anchor_x, anchor_y, text_pos_tmp_x, text_pos_tmp_y, -1);
    }

	/**
	 * Paints a full text object, kind 33 or 34. Visibility, position and anchor follow aniCalcBit.
	 * Kind 34 keys font size, style and text position; kind 33 takes font settings from fields.
	 */
	public static void Paint_OP_Text(AniKeyObj obj, int curframe, int x, int y, int z, int scale_x, int scale_y, int alpha, int filp, int rotate, int rotate_centerX, long rotate_centerY) {
		if (curframe < obj.key_start)
			return;
		if (curframe >= obj.key_end && obj.key_end > 0)
			return;

		// Attribute 7 is visibility; 0 draws nothing.
		int visible = getValue_KeyValueAttr(obj, curframe, 7);
		if (visible == 0)	return;

		int posx, posy;
		if ((obj.aniCalcBit & 1) == 0) {
			posx = obj.pos_x;
			posy = obj.pos_y;
		} else {
			posx = getValue_KeyValueAttr(obj, curframe, 0);
			posy = getValue_KeyValueAttr(obj, curframe, 1);
		}

		int anchor_x = 0;
		int anchor_y = 0;
		if ((obj.aniCalcBit & 0x40) == 0) {
			anchor_x = obj.anchor_x;
			anchor_y = obj.anchor_y;
		} else {
			anchor_x = getValue_KeyValueAttr(obj, curframe, 11);
			anchor_y = getValue_KeyValueAttr(obj, curframe, 12);
		}

		String text_str = null;
		int text_str_size = 0, text_str_style = 0;
		int text_pos_tmp_x = 0, text_pos_tmp_y = 0;
		int text_id = 0;
		long pixelop_color = getValue_KeyValueAttr(obj, curframe, 10);
		
		// The string comes from keyed attribute 42; other kinds leave it null.
		if (obj.obj_kind == 33) {
			AniKeyObj_Text txt = (AniKeyObj_Text) obj;
			text_id = getValue_KeyValueAttr(obj, curframe, 42);
			text_str_size = txt.fontHeight;
			text_str_style = txt.fontStyle;
			text_str = txt.strList[text_id];
		} else if (obj.obj_kind == 34) {
			AniKeyObj_Text_Ex txt = (AniKeyObj_Text_Ex) obj;
			text_id = getValue_KeyValueAttr(obj, curframe, 42);
			text_str_size = getValue_KeyValueAttr(obj, curframe, 19);
			text_str_style = getValue_KeyValueAttr(obj, curframe, 20);
			text_pos_tmp_x = getValue_KeyValueAttr(obj, curframe, 30);
			text_pos_tmp_y = getValue_KeyValueAttr(obj, curframe, 31);
			text_str = txt.strList[text_id];
		}

		if (obj.aniLinkCount > 0 && AniLinkApply(obj, curframe) == 1) {
			for (int i = 0; i < link_data_count; i++) {
				switch (link_data_attr_list[i]) {
					case 0: // position, x in the low half, y in the high half
						posx += link_data_value_list[i] & 0xff;
						posy += (link_data_value_list[i] >> 16) & 0xff;
						break;
					case 1: // scale, x in the low half, y in the high half
						scale_x = scale_x * (link_data_value_list[i] & 0xff) / 100;
						scale_y = scale_y * ((link_data_value_list[i] >> 16) & 0xff) / 100;
						break;
					case 6: // color
						pixelop_color = link_data_value_list[i];
						break;
					case 7:
						anchor_x = link_data_value_list[i];
						break;
					case 8:
						anchor_y = link_data_value_list[i];
						break;
					case 10:
						z += link_data_value_list[i];
						break;
					case 17:
						text_str_size = link_data_value_list[i];
						break;
					case 18:
						text_str_style = link_data_value_list[i];
						break;
					case 26:
						text_pos_tmp_x = link_data_value_list[i] & 0xff;
						text_pos_tmp_y = (link_data_value_list[i] >> 16) & 0xff;
						break;
					case 32: // string index
						text_id = link_data_value_list[i];
						// A string link re-reads the string for the new index.
						if (obj.obj_kind == 33) text_str = ((AniKeyObj_Text) obj).strList[text_id];
						else if (obj.obj_kind == 34) text_str = ((AniKeyObj_Text_Ex) obj).strList[text_id];
						break;
					default:
						break;
				}
			}
		}

		if (posx != 0)
			posx = posx * scale_x / 100;
		if (posy != 0)
			posy = posy * scale_y / 100;

		int draw_tmp_x = 0;
		int draw_tmp_y = 0;
		if (filp == 0) {
			draw_tmp_x = x + posx;
			draw_tmp_y = y + posy;
		} else {
			FlipMoveApply(x, y, posx, posy, filp);
			draw_tmp_x = cons.wrapInt_x;
			draw_tmp_y = cons.wrapInt_y;
		}

		if (Applet.curCameraView.visible > 0) {
			// Camera depth adds keyed attribute 2 to inherited and linked z.
			Applet.curCameraView.CameraFrustum(draw_tmp_x, draw_tmp_y, scale_x, scale_y, getValue_KeyValueAttr(obj, curframe, 2) + z);
			draw_tmp_x = Applet.curCameraView.last_frustum_x;
			draw_tmp_y = Applet.curCameraView.last_frustum_y;
		}

		ClbTextData.SetFont(text_id);
		ClbTextData.SetFontStyle(text_str_style);
		ClbTextData.SetFontSize(text_str_size);
		Graph.SetColor(pixelop_color | 0xFFFFFFFFFF000000L);
		ClbTextData.DrawString(text_str, draw_tmp_x, draw_tmp_y, anchor_x, anchor_y, text_pos_tmp_x, text_pos_tmp_y, -1);
	}

	/**
	 * Gathers link entries for obj at curframe into the shared arrays and returns 1 on success. It
	 * returns 0 as soon as a started link has ended or any list reports invisibility, and callers
	 * then skip link data for this frame.
	 */
	public static int AniLinkApply(AniKeyObj_Base obj, int curframe) {
	    int TmpLinkFrame;
	    AniLinkBase base;
	    AniListPack p;
	    AniLinkFreedom free;
	    AniFramePack pack;
    	// Resets the count so entries from the previous object never leak in.
    	link_data_count = 0;
		for (int i = 0; i < obj.aniLinkCount; i++) {
	        base = obj.aniLinkList[i];
			// Links that have not started yet are skipped.
			if (base.time_start > curframe)
				continue;

			// Example: start 10 and length 5 still apply at frame 15 but at frame 16 the whole
			// call returns 0.
			if (base.time_start + base.time_len < curframe)
				return 0;

			// Lists are evaluated at a frame local to the link's start.
			TmpLinkFrame = curframe - base.time_start;
			// Kind 0 applies every list of a pack, kind 1 one list with its attribute code, kind 2
			// a pack whose lists start at their own offsets.
			if (base.link_kind == 0) {
			    p = ((AniPackLink) base).aniListPack;
				for (int k = 0; k < p.listCount; k++) {
					if (AddLinkDataList(p.aniList[k], TmpLinkFrame, p.aniList[k].aniKind) == 0)
						return 0;
				}
			} else if (base.link_kind == 1) {
				free = ((AniLinkFreedom) base);
				if (AddLinkDataList(free.aniSrc, TmpLinkFrame, free.attr) == 0)
					return 0;
			} else if (base.link_kind == 2) {
				pack = ((AniFramePack) base);
				p = pack.listPack;
				for (int k = 0; k < p.listCount; k++) {
					// Example: offset 4 at local frame 10 evaluates that list at frame 6; before
					// its offset the list adds nothing.
					if (TmpLinkFrame >= pack.list_frame_offset_arr[k]) {
						if (AddLinkDataList(p.aniList[k], TmpLinkFrame - pack.list_frame_offset_arr[k], p.aniList[k].aniKind) == 0 )
							return 0;
					}
				}
			}
		}

		// Reaching the end means every entry was gathered.
		return 1;
	}

	/**
	 * Appends one entry: evaluates p at TmpFrame by its aniKind, packs pairs as x | y << 16, and
	 * records tmpAttr. It returns 0 when a visibility list reports 0.
	 */
	public static int AddLinkDataList(AniList p, int TmpFrame, int tmpAttr) {
		switch (p.aniKind) {
			case 0:
	        	// Example: x 3 and y 5 pack into 0x00050003.
	        	link_data_value_list[link_data_count] = getValue_AniList(p, TmpFrame, 0) | (getValue_AniList(p, TmpFrame, 1) << 16);
				break;
			case 1:
	        	link_data_value_list[link_data_count] = getValue_AniList(p, TmpFrame, 3) | (getValue_AniList(p, TmpFrame, 4) << 16);
				break;
			case 2:
	        	link_data_value_list[link_data_count] = getValue_AniList(p, TmpFrame, 6);
				break;
			case 3:
				// A visibility list adds no value; 0 aborts the whole link application.
				if (getValue_AniList(p, TmpFrame, 7) == 0)
					return 0;
				break;
			case 4:
	        	link_data_value_list[link_data_count] = getValue_AniList(p, TmpFrame, 8);
				break;
			case 5:
	        	link_data_value_list[link_data_count] = getValue_AniList(p, TmpFrame, 9);
				break;
			case 6:
	        	link_data_value_list[link_data_count] = getValue_AniList(p, TmpFrame, 10);
				break;
			case 7:
	        	link_data_value_list[link_data_count] = getValue_AniList(p, TmpFrame, 11);
				break;
			case 8:
	        	link_data_value_list[link_data_count] = getValue_AniList(p, TmpFrame, 12);
				break;
			default:
				break;
		}
		// The attribute code is stored as a byte and the count grows; the 30-slot arrays cap the
		// entries per call.
		link_data_attr_list[link_data_count++] = (byte) tmpAttr;
		return 1;
	}

	/**
	 * Composes two flip codes: 0 on either side returns the other. Examples from the table: 1 with
	 * 1 gives 0, 1 with 2 gives 6, 4 with 4 gives 0.
	 */
	public static int FlipToFlipChange(int cur_flip, int imp_filp) {
		if (imp_filp == 0)
			return cur_flip;

		if (cur_flip == 0)
			return imp_filp;

		// A pair missing from the table, or a current flip of 6, returns 0.
		switch (cur_flip) {
			case 1:
				if (imp_filp == 1)
					return 0;
				else if (imp_filp == 2)
					return 6;
				else if (imp_filp == 3)
					return 0;
				else if (imp_filp == 4)
					return 2;
				break;
			case 2:
				if (imp_filp == 1)
					return 6;
				else if (imp_filp == 2)
					return 0;
				else if (imp_filp == 3)
					return 0;
				else if (imp_filp == 4)
					return 1;
				else if (imp_filp == 5)
					return 0;
				break;
			case 3:
				if (imp_filp == 1)
					return 0;
				else if (imp_filp == 2)
					return 0;
				else if (imp_filp == 3)
					return 4;
				else if (imp_filp == 4)
					return 5;
				else if (imp_filp == 5)
					return 0;
				break;
			case 4:
				if (imp_filp == 1)
					return 2;
				else if (imp_filp == 2)
					return 1;
				else if (imp_filp == 3)
					return 5;
				else if (imp_filp == 4)
					return 0;
				else if (imp_filp == 5)
					return 3;
				break;
			case 5:
				if (imp_filp == 1)
					return 0;
				else if (imp_filp == 2)
					return 0;
				else if (imp_filp == 3)
					return 0;
				else if (imp_filp == 4)
					return 3;
				else if (imp_filp == 5)
					return 4;
				break;
		}
		return 0;
	}

	/**
	 * Returns 1 for the twelve listed codes and 0 for all others.
	 */
	public static int getAniListKind(int op) {
		if ((op == 0) ||
			(op == 1) ||
			(op == 19) ||
			(op == 20) ||
			(op == 34) ||
			(op == 35) ||
			(op == 26) ||
			(op == 27) ||
			(op == 28) ||
			(op == 29) ||
			(op == 30) ||
			(op == 31))
			return 1;
		else
			return 0;
	}

	/**
	 * Paints the container's current wrap at tick. Returns what Paint_OP_Wrap_Ani returns: 1
	 * once tick has passed the wrap's key_end, otherwise 0 (also for a deleted container).
	 */
	public static int Paint_OP_Container_Ani(AniContainer container, int tick, int x, int y, int z, int scale_x, int scale_y, int rotate, int flip, int pixelop_kind, int pixelop_value, long pixelop_color) {
		// A container without wraps draws nothing.
		if (container.wrapList_mid2 == null)
			return 0;

		// The current wrap is painted with the container's resource cache and id list; no image
		// index list is passed.
		return Paint_OP_Wrap_Ani(container.wrapList_mid2[container.curWrapIndex],
				container.resList_mid, container.resIdList_mid, null, tick, x, y, z,
				scale_x, scale_y, rotate, flip, pixelop_kind, pixelop_value, pixelop_color);
	}

	/**
	 * Same with the pixel operation taken from op; a null op paints without one.
	 */
	public static void Paint_OP_Container_Ani(AniContainer container, int tick, int x, int y, int z, int scale_x, int scale_y, int rotate, int flip, PixelOp op) {
		// A null op paints with kind 0, value 0 and an opaque black colour.
		if (op == null) {
			Paint_OP_Container_Ani(container, tick, x, y, z, scale_x, scale_y, rotate, flip, 0, 0, 0xff000000L);
		} else {
			Paint_OP_Container_Ani(container, tick, x, y, z, scale_x, scale_y, rotate, flip, op.kind, op.value, op.color);
		}
	}
}
