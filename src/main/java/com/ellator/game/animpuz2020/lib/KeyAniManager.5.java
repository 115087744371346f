package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cons;

public class KeyAniManager {

	static int b;
	static int link_data_count;
	/**
	 * These PixelOp instances are shared by every call and are overwritten on each paint. They
	 * hold no per-object state, and painting is not reentrant.
	 */
	static PixelOp staticPixelOp = new PixelOp();
	static PixelOp staticPixelOp_2 = new PixelOp();
	static stScreenVertex[] screenVert = new stScreenVertex[4];
	static byte[] link_data_attr_list = new byte[30];
	static int[] link_data_value_list = new int[30];

	/**
	 * Scales are percentages, where 100 leaves a value unchanged. A nonzero pixelop_kind from the
	 * caller overrides the object's own kind and value.
	 */
	public static void Paint_OP_Rect_Base(AniKeyObj_Rect_Base obj,int key_index,int x, int y, int z,
								   int scale_x, int scale_y, int rotate, int flip,
			int pixelop_kind, int pixelop_value, long pixelop_color) {
		// An object is drawn only for key_start <= key_index < key_end. A key_end of 0 or less
		// means the object never expires.
		if (key_index < obj.key_start)
			return;
		if (key_index >= obj.key_end && obj.key_end > 0)
			return;

		short anchor_x = obj.anchor_x;
		short anchor_y = obj.anchor_y;
		short rect_width = obj.scale_x;
		short rect_height = obj.scale_y;
		int pos_x = obj.pos_x;
		int pos_y = obj.pos_y;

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
			// A return of 1 means AniLinkApply filled link_data_count entries of the attr and
			// value lists. Any other value leaves the link data unused.
			int link_index = AniLinkApply(obj, key_index);
			if (link_index == 1) {
				for (link_index = 0; link_index < link_data_count; link_index++) {
					switch (link_data_attr_list[link_index]) {
					// The offset is packed into one int, with x in the low byte and y in bits 16
					// to 23. Each part is read as 0 to 255, so a link can only add to the
					// position. For example, 0x00050003 adds 3 to x and 5 to y.
					case 0:
						pos_x += link_data_value_list[link_index] & 0xff;
						pos_y += (link_data_value_list[link_index] >> 16) & 0xff;
						break;
					// The link's percentages use the same packing. For example, 0x00320064 keeps x
					// at 100% and halves y to 50%. Integer division truncates, so a scale of 150
					// at 50% becomes 75.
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
					// A link can set the kind only when the caller passed none. A kind given by
					// the caller always wins.
					case 4:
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
		
		// This runs after the link offsets are added, so those offsets are scaled too. For
		// example, pos_x 10 at scale_x 200 becomes 20.
		if (pos_x != 0)
			pos_x = pos_x * scale_x / 100;
		if (pos_y != 0)
			pos_y = pos_y * scale_y / 100;
		int app_x, app_y;
		if (flip == 0) {
			app_x = x + pos_x;
			app_y = y + pos_y;
		} else {
			// FlipMoveApply returns its result through the static cons.wrapInt_x and
			// cons.wrapInt_y. They must be read immediately, before any other call can overwrite
			// them.
			FlipMoveApply(x, y, pos_x, pos_y, flip);
			app_x = cons.wrapInt_x;
			app_y = cons.wrapInt_y;
		}
		// The projection uses the combined depth z + obj.pos_z. It replaces only the anchor point;
		// the draw size is still taken from scale_x and scale_y.
		if(Applet.curCameraView.visible>0){
			int frustum_z = z + obj.pos_z;
			Applet.curCameraView.CameraFrustum(app_x, app_y, scale_x, scale_y, frustum_z);
			app_x = Applet.curCameraView.last_frustum_x;
			app_y = Applet.curCameraView.last_frustum_y;
		}
		// OR-ing sets bits 24 and up, which forces the alpha byte to 0xff. The RGB part is kept.
		// Because the PixelOp is static, the forced alpha stays until the next assignment.
		long alpha = 0xffffffffff000000L;
		staticPixelOp.color |= alpha;
		staticPixelOp_2.color |= alpha;
		// Any multiple of 360, including negative ones, takes the axis-aligned path. Other angles
		// draw only rect_kind 0 and 1, so kinds 3 and 5 appear only when unrotated.
		if(rotate%360==0){
			int draw_width = rect_width * scale_x / 100;
			int draw_height = rect_height * scale_y / 100;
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
			// This fills the four shared screenVert entries, which the rotated draw call then
			// reads.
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
	 * Returns 1 once key_index has passed key_end. It returns 0 otherwise, including before
	 * key_start, while hidden, and after painting. Parent transforms are combined here and passed
	 * to every part.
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

				// Attribute 7 acts as a visibility key. When its value is 0, the wrap and all its
				// parts are skipped for this key.
				if(getValue_KeyValueAttr(obj,key_index,7)==0)
					return 0;

				// Each aniCalcBit selects keyed values over fixed fields: 0x01 for position, 0x02
				// for rotation, 0x04 for scale, 0x08 for flip and 0x20 for pixel op.
				if((obj.aniCalcBit&0x01)==0){
					tmpx = obj.pos_x;
					tmpy = obj.pos_y;
				}else{
					tmpx = getValue_KeyValueAttr(obj, key_index, 0);
					tmpy = getValue_KeyValueAttr(obj, key_index, 1);
				}
				if((obj.aniCalcBit&0x04)==0){
					// Scales multiply as percentages. For example, a parent at 50 and a wrap at
					// 200 give 100.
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
					// The kind and value are taken only if no outer wrap or caller set a kind, so
					// the outermost kind wins. The color is always replaced.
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
			// An unknown kind paints no parts, but link data and flip are still applied to the
			// zero offset.
			default:
				tmpx = 0;
				tmpy = 0;
				objlist_count = 0;
				objlist = null;
				break;
		}

		// The wrap's link loop has no case for z, so links cannot change the depth passed to
		// parts.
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
		if (tmpx != 0)
			tmpx = tmpx * scale_x / 100;
		if (tmpy != 0)
			tmpy = tmpy * scale_y / 100;

		if (flip == 0) {
			tmpx += x;
			tmpy += y;
		} else {
			// The flip has already been composed with the wrap's own flip. Parts receive both the
			// flipped anchor and the combined flip value.
			FlipMoveApply(x, y, tmpx, tmpy, flip);
			tmpx = cons.wrapInt_x;
			tmpy = cons.wrapInt_y;
		}

		alpha = 0xffffffffff000000L;
		pixelop_color |= alpha;


		// Every part is drawn at the same combined anchor, scale, rotation, flip and pixel op. A
		// kind not listed here is skipped.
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

        // The sound ticks after the parts are painted, once per call, for the current key_index.
        if (list_sound != null) {
            int_sound_tick((AniBase_Pos[]) list_sound.list, key_index, 47);
        }

		return 0;
	}
	
	
}
