package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cons;

public class KeyAniManager {
    /**
     * Entry count of link_data_attr_list and link_data_value_list. AniLinkApply resets it, and it
     * is valid only until the next AniLinkApply call.
     */
    static int b;
    static int link_data_count;
    /**
     * Shared by every paint call, so an object's link data must be used before another object is
     * painted. One AniLinkApply pass may append at most 30 entries before indexing fails.
     */
    static byte[] link_data_attr_list = new byte[30];
    static int[] link_data_value_list = new int[30];

    public static void Paint_OP_Text_Base(AniKeyObj_Text_Base p, int curframe, int draw_x/*imp_x*/, int draw_y/*imp_y*/, int frustum_z, int scale_num, int scale_div, int alpha, int imp_flip, int rotate, int rotate_centerX, long rotate_centerY) {
		// Drawn only on frames from key_start up to, but not including, key_end. A key_end of 0
		// means no end.
		if (curframe < p.key_start)
			return;
		if (curframe >= p.key_end && p.key_end > 0)
			return;

		int posx = p.pos_x;
		int posy = p.pos_y;
		int text_num = 0;
		int scale_x = scale_num;
		int scale_y = scale_div;
    	long pixelop_color = p.pixelop_color;
		// Link values are added before the percent scaling below, so link offsets get scaled too.
		if (p.aniLinkCount > 0 && AniLinkApply(p, curframe) == 1) {
			for (int i = 0; i < link_data_count; i++) {
				switch (link_data_attr_list[i]) {
					case 0: // position, x in the low half, y in the high half
						posx += link_data_value_list[i] & 0xff;
						posy += (link_data_value_list[i] >> 16) & 0xff;
						break;
					case 1: // scale, x in the low half, y in the high half
						// Percent of the current scale, e.g. 100 with a link byte of 50 gives 50.
						scale_x = scale_x * (link_data_value_list[i] & 0xff) / 100;
						scale_y = scale_y * ((link_data_value_list[i] >> 16) & 0xff) / 100;
						break;
					case 6: // color
						pixelop_color = link_data_value_list[i];
						break;
					case 10:
						frustum_z += p.pos_z;
						break;
					case 32: // string index
						text_num = link_data_value_list[i];
						break;
					default:
						break;
				}
			}
		}

		// Scale is a percent, e.g. posx 40 at scale 150 gives 60.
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
			// The flipped result is read back from cons.wrapInt_x and cons.wrapInt_y, so nothing
			// may run in between.
			FlipMoveApply(draw_x, draw_y, posx, posy, imp_flip);
			draw_tmp_x = cons.wrapInt_x;
			draw_tmp_y = cons.wrapInt_y;
		}

		if (Applet.curCameraView.visible > 0) {
			// The projected point is read back from last_frustum_x and last_frustum_y.
			Applet.curCameraView.CameraFrustum(draw_tmp_x, draw_tmp_y, scale_x, scale_y, p.pos_z + frustum_z);
			draw_tmp_x = Applet.curCameraView.last_frustum_x;
			draw_tmp_y = Applet.curCameraView.last_frustum_y;
		}

		// Skips drawing when the index from the links is outside strList.
		if (p.strList != null && text_num >= 0 && text_num < p.strList.length) {
			// Sets every bit above the low 24, so only the RGB part of pixelop_color counts, e.g.
			// 0x123456 becomes 0xFFFFFFFFFF123456. A sign-extended negative link value is covered
			// by this too.
			Graph.SetColor(0xFFFFFFFFFF000000L | pixelop_color);
			ClbTextData.DrawString(p.strList[text_num], draw_tmp_x, draw_tmp_y, p.anchor_x, p.anchor_y, 0, -1, -1);
		}
    }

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
						frustum_z += obj.pos_z;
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

		ClbTextData.SetFont(str_index);
		ClbTextData.SetFontStyle(font_style);
		ClbTextData.SetFontSize(font_size);
		Graph.SetColor(pixelop_color | 0xFFFFFFFFFF000000L);
		
		ClbTextData.DrawString(obj.strList[str_index], draw_tmp_x, draw_tmp_y, anchor_x, anchor_y, text_pos_tmp_x, text_pos_tmp_y, -1);
    }

	public static void Paint_OP_Text(AniKeyObj obj, int curframe, int x, int y, int z, int scale_x, int scale_y, int alpha, int filp, int rotate, int rotate_centerX, long rotate_centerY) {
		if (curframe < obj.key_start)
			return;
		if (curframe >= obj.key_end && obj.key_end > 0)
			return;

		// Attribute 7 is a visibility key, and 0 hides the text for this frame.
		int visible = getValue_KeyValueAttr(obj, curframe, 7);
		if (visible == 0)	return;

		int posx, posy;
		// Bit 0 of aniCalcBit takes the position from the keys. Otherwise the fixed pos_x and
		// pos_y are used.
		if ((obj.aniCalcBit & 1) == 0) {
			posx = obj.pos_x;
			posy = obj.pos_y;
		} else {
			posx = getValue_KeyValueAttr(obj, curframe, 0);
			posy = getValue_KeyValueAttr(obj, curframe, 1);
		}

		int anchor_x = 0;
		int anchor_y = 0;
		// Bit 0x40 does the same for the anchor.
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
		
		// Only kinds 33 and 34 pick a string. Any other kind leaves text_str null.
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
	 * Collects the link values active at curframe into the shared lists. A link starting after
	 * curframe is skipped. Once any link's window has ended, the whole call returns 0 and callers
	 * apply none of the entries.
	 */
	public static int AniLinkApply(AniKeyObj_Base obj, int curframe) {
	    int TmpLinkFrame;
	    AniLinkBase base;
	    AniListPack p;
	    AniLinkFreedom free;
	    AniFramePack pack;
    	link_data_count = 0;
		for (int i = 0; i < obj.aniLinkCount; i++) {
	        base = obj.aniLinkList[i];
			if (base.time_start > curframe)
				continue;

			// The window includes both ends: time_start 10 and time_len 5 cover frames 10 to 15,
			// and frame 16 returns 0.
			if (base.time_start + base.time_len < curframe)
				return 0;

			// Frame local to the link, e.g. curframe 12 and time_start 10 give 2.
			TmpLinkFrame = curframe - base.time_start;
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
					if (TmpLinkFrame >= pack.list_frame_offset_arr[i]) {
						if (AddLinkDataList(p.aniList[k], TmpLinkFrame - pack.list_frame_offset_arr[i], p.aniList[k].aniKind) == 0 )
							return 0;
					}
				}
			}
		}

		return 1;
	}

	/**
	 * Appends one entry per call unless kind 3 stops it. The tag is tmpAttr, not p.aniKind, so a
	 * freedom link can send a source list's value to another attribute.
	 */
	public static int AddLinkDataList(AniList p, int TmpFrame, int tmpAttr) {
		switch (p.aniKind) {
			case 0:
	        	// Packs x into the low half and y shifted 16 up, e.g. x 3 and y 5 give 0x00050003.
	        	// Readers take only the low byte of each half.
	        	link_data_value_list[link_data_count] = getValue_AniList(p, TmpFrame, 0) | (getValue_AniList(p, TmpFrame, 1) << 16);
				break;
			case 1:
	        	link_data_value_list[link_data_count] = getValue_AniList(p, TmpFrame, 3) | (getValue_AniList(p, TmpFrame, 4) << 16);
				break;
			case 2:
	        	link_data_value_list[link_data_count] = getValue_AniList(p, TmpFrame, 6);
				break;
			case 3:
				// A zero value here fails the whole AniLinkApply call, so nothing from the links
				// is applied this frame.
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
		link_data_attr_list[link_data_count++] = (byte) tmpAttr;
		return 1;
	}

	/**
	 * Combines a current flip code with an imposed one. 0 on either side leaves the other
	 * unchanged, e.g. cur 4 with imposed 5 gives 3. Pairs not listed give 0.
	 */
	public static int FlipToFlipChange(int cur_flip, int imp_filp) {
		if (imp_filp == 0)
			return cur_flip;

		if (cur_flip == 0)
			return imp_filp;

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
	 * Returns 1 only for the listed op codes and 0 for any other value, negatives included.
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
}
