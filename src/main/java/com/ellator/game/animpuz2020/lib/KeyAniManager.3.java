package com.ellator.game.animpuz2020.lib;

/**
 * Static lookup from an animation key object and an attribute index to the AniList that animates
 * that attribute. Results come back through the static fields as well as the return value, so
 * every call overwrites them and a caller must read them before the next lookup.
 */
public class KeyAniManager {
    /**
     * Attribute value found by the last lookup, or -1 when that attribute's list has no single
     * current value. A lookup that returns null leaves it unchanged.
     */
    static int storeAttrValue;
    /**
     * Key start of the last simple object looked up. Lookups on kinds 22 and above leave it
     * unchanged.
     */
    static int storeKeyStart;

    /**
     * Looks up the list that stores the given attribute of an animation key
     * object. The attribute's current value is left in storeAttrValue (-1 for
     * attributes without a single value). For the simple kinds (below 22) the
     * key start is also left in storeKeyStart. Returns null if the object has
     * no such attribute.
     */
    public static AniList getAniList_KeyValueAttr(AniKeyObj_Base obj, int attrIndex) {
        // The kind number alone picks the branch. Every kind below 22 must be an AniKeyObj_Simp
        // and every kind from 22 up must be an AniKeyObj, or the cast throws ClassCastException.
        // Kinds 9 to 21 and 22 to 37 get their own extra attributes; any other kind only reaches
        // the shared cases.
        if (obj.obj_kind < 22) {
            AniKeyObj_Simp simp = (AniKeyObj_Simp) obj;
            // storeKeyStart is written before the attribute is matched, so it changes even when
            // this call ends up returning null. The extended branch never writes it, so after a
            // lookup on kind 22 or above it still holds the key start of the last simple object.
            storeKeyStart = simp.key_start;
            // Position is checked before the kind switch, so 0 and 1 mean x and y for every simple
            // kind. A case 0 or 1 added inside the kind switch below would never be reached.
            switch (attrIndex) {
                // Indices 0 and 1 return the same list_pos; only storeAttrValue tells which
                // coordinate was asked for. The same pairing holds for scale, clip x/y, clip
                // width/height, the two line points and the word range.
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
                        case 47:
                        case 48:
                            // Both 47 and 48 lead to the one sound list. A sound track has no
                            // single current value, so -1 is stored instead of leaving an earlier
                            // value.
                            storeAttrValue = -1;
                            return wrap_simp.list_sound;
                    }
                    break;
                case 10:
                    AniKeyObj_Wrap_Simp_Ex wrap_simp_ex = (AniKeyObj_Wrap_Simp_Ex) obj;
                    switch (attrIndex) {
                        case 45:
                        case 46:
                            // Each index pair 45/46, 47/48 and 30/31 collapses onto one list with
                            // no single value, so storeAttrValue is set to -1 for all of them.
                            storeAttrValue = -1;
                            return wrap_simp_ex.list_script;
                        case 47:
                        case 48:
                            storeAttrValue = -1;
                            return wrap_simp_ex.list_sound;
                        // 30 and 31 mean speech here. On the line kinds the same numbers are the
                        // start point, and on kind 34 they are the word range, so an index only
                        // has meaning together with obj_kind.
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
                            // Clip x and y share list_clip_xy, and width and height share
                            // list_clip_wh; storeAttrValue holds the one component that was asked
                            // for.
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
                    }
                    break;
                case 15:
                    AniKeyObj_Rect_Simp rect_simp = (AniKeyObj_Rect_Simp) obj;
                    switch (attrIndex) {
                        // Among the simple kinds only this one maps scale 3 and 4; every other
                        // simple kind returns null for them.
                        case 3:
                            storeAttrValue = rect_simp.scale_x;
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
                            // Worked example: 37 reads vertex[3], the y of the second vertex, and
                            // returns list_vertex[1] because 3 >> 1 is 1. 40 gives vertex[6] and
                            // list_vertex[3]. So vertex needs at least 8 entries and list_vertex
                            // at least 4.
                            storeAttrValue = poly_simp.vertex[attrIndex - 34];
                            return poly_simp.list_vertex[(attrIndex - 34) >> 1];
                    }
                    break;
                case 17:
                    AniKeyObj_Line_Simp line_simp = (AniKeyObj_Line_Simp) obj;
                    switch (attrIndex) {
                        case 30:
                            storeAttrValue = line_simp.sx;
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
                        // 42 is the text index on text kinds and the action index on view and
                        // container kinds.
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
                        // For this container kind only 45 reaches the script list; 46 is not
                        // matched and falls through to null.
                        case 45:
                            storeAttrValue = -1;
                            return container_simp_ex.list_script;
                        case 42:
                            storeAttrValue = container_simp_ex.action_index;
                            return container_simp_ex.list_action;
                        // 26 is the camera index on container kinds but the corner rounding on
                        // rect kinds.
                        case 26:
                            storeAttrValue = container_simp_ex.camera_index;
                            return container_simp_ex.list_camera;
                    }
                    break;
                case 21:
                    AniKeyObj_Camera_Simp camera_simp = (AniKeyObj_Camera_Simp) obj;
                    switch (attrIndex) {
                        case 2:
                            // The simple camera maps only z here; its x and y come from the shared
                            // cases at the top of this branch.
                            storeAttrValue = camera_simp.pos_z;
                            return camera_simp.list_zPos;
                    }
                    break;
            }
        } else {
            // Indices 0 to 12, except 2 and 5, are common to all extended kinds and are answered
            // before the kind switch. A kind-specific case with one of those numbers added below
            // would never be reached.
            AniKeyObj exInfo = (AniKeyObj) obj;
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
            // Z position (2) and flip (5) are not common; each kind below maps them only if it
            // owns the field.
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
                        // 13 to 16 are shear and perspective. They appear only on the extended
                        // view, rect and poly kinds.
                        case 13:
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
                        // Clip x and y share one list and width and height share another, as on
                        // the simple clip kind.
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
                            // 27 to 29 are a second pixel operation (kind, value, colour), kept
                            // apart from 8 to 10. They exist only on the extended rect and poly
                            // kinds.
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
                            // Same mapping as the simple polygon: 34 gives vertex[0] and
                            // list_vertex[0], and 41 gives vertex[7] and list_vertex[3].
                            storeAttrValue = poly.vertex[attrIndex - 34];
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
                            // Same vertex mapping again; the bounds on vertex and list_vertex
                            // apply here too.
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
                            // Word start and word length share list_wordRange; storeAttrValue
                            // tells which one was asked for.
                            storeAttrValue = text_ex.wordStart;
                            return text_ex.list_wordRange;
                        case 31:
                            storeAttrValue = text_ex.wordLen;
                            return text_ex.list_wordRange;
                        // On this text kind 19 and 20 are font height and style, not palette and
                        // alpha as on the view kinds.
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
                        // For this container kind only 45 reaches the script list; 46 falls
                        // through to null.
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
                            // The camera's width and height use the clip indices 23 and 24 and
                            // share one list for both.
                            storeAttrValue = camera.clip_width;
                            return camera.list_clip_wh;
                        case 24:
                            storeAttrValue = camera.clip_height;
                            return camera.list_clip_wh;
                    }
                    break;
            }
        }
        // Reached when the kind is not listed or the kind has no such attribute. storeAttrValue
        // keeps whatever an earlier call left there, so callers must test for null before reading
        // it.
        return null;
    }
}
