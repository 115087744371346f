package com.ellator.game.animpuz2020.lib;

public class KeyAniManager {
    /**
     * Returns the integer value of attribute a_attr_index for a_targetObj at a_frame. Every
     * attribute, including flags and indices, is returned as an int.
     */
    public static int getValue_KeyValueAttr( AniKeyObj_Base a_targetObj, int a_frame, int a_attr_index ){

        // Kinds below 9 are answered entirely by getValue_BaseObject. The frame is ignored and no
        // animation list is consulted, so keyed animation has no effect on them.
        if( a_targetObj.obj_kind < 9 ) return getValue_BaseObject( a_targetObj, a_attr_index );

        // An animation list for this attribute takes priority over the stored field. a_frame is
        // used only on this path; otherwise the static value of the object is returned.
        AniList aniList = getAniList_KeyValueAttr( a_targetObj, a_attr_index );
        if( null != aniList ){
            return getValue_AniList( aniList, a_frame, a_attr_index );
        }
        // For simple kinds 9 to 21, position and anchor come from the shared fields before the
        // per-kind switch. This is why no simple case lists 0, 1, 11 or 12.
        if( a_targetObj.obj_kind < 22 ) {
            if (a_attr_index == 0) return a_targetObj.pos_x;
            if (a_attr_index == 1) return a_targetObj.pos_y;
            if (a_attr_index == 11) return a_targetObj.anchor_x;
            if (a_attr_index == 12) return a_targetObj.anchor_y;
        }
        // Each case casts to the class that matches obj_kind. If obj_kind disagrees with the
        // runtime class, the cast throws ClassCastException instead of returning 0. Attribute
        // numbers are not global: 42 reads action_index on view and container kinds but textIndex
        // on text kinds.
        switch( a_targetObj.obj_kind ){
            case 9:
            {
                AniKeyObj_Wrap_Simp item = (AniKeyObj_Wrap_Simp) a_targetObj;
                switch( a_attr_index ){
                    case 5: return item.flip;
                }
                // Breaking out of a simple kind's switch reaches the kind check below, which
                // returns 0 for any attribute that kind does not expose.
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
                // Simple rectangles expose scale and their pixel operation here because, for
                // simple kinds, only position and anchor are read from the shared fields.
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
                    // Indices 34 to 41 map to vertex[0] through vertex[7]. For example, 37 reads
                    // vertex[3]. The vertex array must hold at least 8 entries, or the higher
                    // indices throw ArrayIndexOutOfBoundsException.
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
                    // On containers, index 26 is camera_index. The same number means cornerRound
                    // on rectangles.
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
                    // Among the simple kinds, only the camera exposes visible. For other simple
                    // kinds, index 7 returns 0 even when no animation list exists.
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
            // Full kinds 22 and above answer these shared attributes here, before the per-kind
            // switch. A per-kind case for any index listed in this switch would never be reached.
            // Indices 2 and 5 are absent, so pos_z and flip still come from the kind's own class.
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
        // These are the extras for each full kind. An index a kind does not list falls out of this
        // switch and yields 0.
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
                    // On rectangles and lines, 25 reads depth. Indices 27 to 29 are the second
                    // pixel operation, kept separate from the shared pixelop fields at 8 to 10.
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
                    // On text kinds, 19 and 20 mean fontHeight and fontStyle rather than palette
                    // and alpha indices.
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
                    // On extended text, 30 and 31 are wordStart and wordLen. On lines, the same
                    // indices are sx and sy. The order of these two cases does not matter.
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

        // An unknown kind, or an attribute this kind does not define, returns 0. Callers cannot
        // tell this apart from a field whose value really is 0.
        return 0;
    }
}
