package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.ResourceManager;
import com.ellator.game.animpuz2020.cons;

public class KeyAniManager {
	
	/**
	 * These lists are shared by every call and hold up to 30 link entries. The paint loops read
	 * only the first link_data_count entries, and only after AniLinkApply returns 1.
	 */
	static int link_data_count = 0;
	static byte[] link_data_attr_list = new byte[30];
	static int[] link_data_value_list = new int[30];
	static int b;
	/**
	 * This one PixelOp is reused by every image draw, so each image draw sets all three fields
	 * before it is used.
	 */
	static PixelOp staticPixelOp = new PixelOp();
	
	/**
	 * Paints one key of a view resource at the given tick and returns 0 while the key is pending
	 * or active, or 1 once it has ended. The drawing path depends on res_kind: 0 is an image, 1 a
	 * container, 2 a standing character, and any other kind draws nothing. Scales are percentages,
	 * so 100 means unscaled.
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
		// A key_end of zero or less means the key never ends. Otherwise it stops at key_end
		// itself, so with key_start 10 and key_end 20 the ticks 10 to 19 are painted.
		if (tick >= obj.key_end && obj.key_end > 0) {
			return 1;
		}
		int pos_x = obj.pos_x;
		int pos_y = obj.pos_y;
		byte res_index = obj.img_index;
		
		// The resource is loaded the first time it is used and kept in res_array, so later calls
		// reuse the same object.
		if (res_array[res_index] == null) {
			res_array[res_index] = ClbLoader.CreateMyViewResource(
					imgResMap[res_index], ResourceManager.imgResHashTable, -1, 0);
		}
		
		if (res_array[res_index].res_kind == 0) // Normal Image
		{
			staticPixelOp.kind = pixel_change_kind;
			staticPixelOp.value = pixel_change_value;
			staticPixelOp.color = custom_color;
			
			int flip_offset = KeyAniManager.FlipToFlipChange(flip_type, obj.flip);
			
			if (obj.aniLinkCount > 0 && KeyAniManager.AniLinkApply(obj, tick) == 1) {
				for (int i = 0; i < link_data_count; i++) {
					switch (link_data_attr_list[i]) {
						case 0: /* link_attr_id_POS */
							// A position link packs x in the low byte and y in bits 16 to 23, each
							// 0 to 255, so it can only add. For example 0x00050003 adds 3 to x and
							// 5 to y.
							pos_x += link_data_value_list[i] & 0x000000ff;
							pos_y += (link_data_value_list[i] >> 16) & 0x000000ff;
							break;
						case 1: /* link_attr_id_SCALE */
							// Link scales are percentages taken from the same two bytes, and
							// integer division rounds down. For example scale_x 100 with a low
							// byte of 50 gives 50, and 150 with a low byte of 33 gives 49.
							scale_x = (scale_x * (link_data_value_list[i] & 0x000000ff))
									/ 100;
							scale_y = (scale_y * ((link_data_value_list[i] >> 16) & 0x000000ff))
									/ 100;
							break;
						case 2: /* link_attr_id_ROTATE */
							angle += link_data_value_list[i];
							break;
						case 3: /* link_attr_id_IMAGE */
							// An image link has no effect in this method.
							break;
						case 4: /* link_attr_id_PIXEL_TYPE */
							staticPixelOp.kind = link_data_value_list[i];
							break;
						case 5: /* link_attr_id_PIXEL_VALUE */
							staticPixelOp.value = link_data_value_list[i];
							break;
						case 6: /* link_attr_id_COLOR */
							// The cast sign-extends the int, and the alpha forcing below then sets
							// the upper bits.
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
				// The offset is scaled only after all link offsets are added, so links move in
				// unscaled units. For example pos_x 40 at scale 50 gives 20.
				pos_x = (pos_x * scale_x) / 100;
			}
			if (pos_y != 0) {
				pos_y = (pos_y * scale_y) / 100;
			}
			
			// A flip_offset of 0 means no flip. Otherwise FlipMoveApply returns its result through
			// cons.wrapInt_x and cons.wrapInt_y, so they have to be read right after the call.
			if (flip_offset == 0) {
				draw_x = default_x + pos_x;
				draw_y = default_y + pos_y;
			} else {
				KeyAniManager.FlipMoveApply(default_x, default_y, pos_x, pos_y,
						flip_offset);
				draw_x = cons.wrapInt_x;
				draw_y = cons.wrapInt_y;
			}
			
			
			// The camera result is read back from last_frustum_x and last_frustum_y. Here the
			// key's pos_z goes into a local, so z itself is not changed.
			if (Applet.curCameraView.visible > 0) {
				int pos_z = obj.pos_z + z;
				Applet.curCameraView.CameraFrustum(draw_x, draw_y, scale_x, scale_y, pos_z);
				draw_x = Applet.curCameraView.last_frustum_x;
				draw_y = Applet.curCameraView.last_frustum_y;
			}

			// force full alpha
			staticPixelOp.color |= 0xffffffffff000000L;
			
			// A multiple of 360, including a negative one such as -720, takes the unrotated path.
			if (angle % 360 != 0) {
				// The zoom call runs only when both scales differ from 100.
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
			// For a container, the key's action_index picks the wrap on every call. A link with
			// attribute 32 overrides it, keeping only the low 8 bits.
			AniContainer pn = (AniContainer) res_array[res_index];
			// The container is updated before its wrap index is set and before it is painted.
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
							// This is the last case, so falling out of it is harmless.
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
				// Unlike the image path, z keeps the key's pos_z here. It does so only when the
				// camera is visible, and the value is passed on to the container paint.
				z = obj.pos_z + z;
				Applet.curCameraView.CameraFrustum(draw_x, draw_y, scale_x, scale_y, z);
				draw_x = Applet.curCameraView.last_frustum_x;
				draw_y = Applet.curCameraView.last_frustum_y;
			}

			custom_color |= 0xffffffffff000000L;
			
			// The container runs on its own tick plus the key tick, so its animation is offset by
			// pn.tick.
			KeyAniManager.Paint_OP_Container_Ani(pn, pn.tick + tick, draw_x, draw_y,z, scale_x,
					scale_y, angle, flip_offset, pixel_change_kind,
					pixel_change_value, custom_color);
		} else if (res_array[res_index].res_kind == 2) // Standing character
		{
			// In the character path, pixel changes and colour stay in locals and are handed to the
			// character's own paint. They do not go into staticPixelOp.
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
				// A negative action_index leaves the current motion unchanged.
				if (obj.action_index >= 0) {
					sc.curMotion = obj.action_index;
				}
			}
			
			
			custom_color |= 0xffffffffff000000L;
			// The character paints on its own tick, not on the key tick.
			sc.Paint_StandCharacter(sc.tick, draw_x, draw_y, z, scale_x, scale_y,
					angle, flip_offset, pixel_change_kind, pixel_change_value,
					custom_color);
		}
		
		return 0;
	}
	
	/**
	 * Paints a key like Paint_OP_ViewRes_Base, but an image key draws only a clip_width by
	 * clip_height part of the image. The part starts at clip_x, clip_y. If the resource cannot be
	 * loaded, nothing is drawn and 0 is returned.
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
						case 19:
							// Attribute 19 moves the clip origin, and attribute 20 below grows the
							// clip size. Both use the same byte packing as position, so with
							// 0x00020004 the value grows by 4 in x and 2 in y and never shrinks.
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
				// z itself is left unchanged here, as in the unclipped image path.
				int pos_z =  obj.pos_z + z;
				Applet.curCameraView.CameraFrustum(draw_x, draw_y, scale_x, scale_y, pos_z);
				draw_x = Applet.curCameraView.last_frustum_x;
				draw_y = Applet.curCameraView.last_frustum_y;
			}
			
			// force full alpha
			staticPixelOp.color |= 0xffffffffff000000L;
			
			if (angle % 360 != 0) {
				// As in the unclipped path, the zoom call runs only when both scales differ from
				// 100.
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
			AniContainer pn = (AniContainer) res_array[res_index];
			AniContainer.Update(pn);
			int flip_offset = KeyAniManager.FlipToFlipChange(flip_type, obj.flip);
			// The action_index selects the wrap on every call, and attribute 32 can override it.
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
					// The cast keeps only the low 8 bits of action_index.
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
	
}
