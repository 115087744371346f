package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.ResourceManager;
import com.ellator.game.animpuz2020.cons;

/**
 * Shared drawing helper for key-animation objects. The static fields are scratch state that every
 * call overwrites, so a value left in them is only good until the next call.
 */
public class KeyAniManager
{
	static int b;

	static       PixelOp         staticPixelOp = new PixelOp();
	static       Deform_RSP      staticDeform  = new Deform_RSP();
	
	static stVector3[] screenVec3 = new stVector3[4];
	static stVector3[] calcVec3   = new stVector3[4];
	static stCoordinate[] coord4 = new stCoordinate[4];
	
	/**
	 * Filled by AniLinkApply. Only the first link_data_count entries are valid, and only after it
	 * returns 1. Capacity is 30 entries.
	 */
	static byte[] link_data_attr_list  = new byte[30];
	static int[]  link_data_value_list = new int [30];
	static int link_data_count;

	// 絵リソース
	static public int Paint_OP_ViewRes(AniKeyObj aniKeyObj,myViewRes[] vRes,
										short[] img_resHashList,short[] charaFaceResHashList,
										int ms,
									int a_ofx,int a_ofy,int a_ofd,
									int a_sx,int a_sy,int a_ty,
									int a_flip,
									int pixelop_kind,int pixelop_value,long pixelop_color)
	{
		int ret = 0;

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
		
		// Each aniCalcBit bit picks a keyed value over the static field: 1 position, 2 rotation, 4
		// scale, 0x20 pixel op, 0x40 anchor, 0x100 shear, 0x200 perspective, 0x8000 clip.
		if( (aniKeyObj.aniCalcBit & 1) == 0 ){
			pos_x = aniKeyObj.pos_x;
			pos_y = aniKeyObj.pos_y;
		}else{
			pos_x = getValue_KeyValueAttr(aniKeyObj,ms,0);
			pos_y = getValue_KeyValueAttr(aniKeyObj,ms,1);
		}

		int scale_x;
		int scale_y;
		
		if( (aniKeyObj.aniCalcBit & 4) == 0 ){
			// Scales are percentages, so 100 means unchanged. Object 150 with caller 50 gives
			// 150*50/100 = 75.
			scale_x = (aniKeyObj.scale_x * a_sx) /100;
			scale_y = (aniKeyObj.scale_y * a_sy) /100;
		}else{
			scale_x = (getValue_KeyValueAttr(aniKeyObj,ms,3) * a_sx) /100;
			scale_y = (getValue_KeyValueAttr(aniKeyObj,ms,4) * a_sy) /100;
		}
		
		int rotate_Num;
		
		if( (aniKeyObj.aniCalcBit & 2) == 0 ){
			rotate_Num = a_ty + (int)aniKeyObj.rotate;
		}else{
			rotate_Num = a_ty + (int)getValue_KeyValueAttr(aniKeyObj,ms,6);
		}
		
		if( (aniKeyObj.aniCalcBit & 0x20) == 0 ){
			// A caller pixelop_kind of 0 means use the object's own kind and value. The color
			// always comes from the object.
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

		int resIndex = getValue_KeyValueAttr(aniKeyObj,ms,17);
		// Loaded on first use and cached in vRes. If loading fails, this frame is skipped and the
		// load is tried again on the next call.
		if( vRes[resIndex] == null ){
			vRes[resIndex] = ClbLoader.CreateMyViewResource(img_resHashList[resIndex],ResourceManager.imgResHashTable,-1,0);
	
			if( vRes[resIndex] == null ){
				return 0;
			}
		}
		// res_kind picks the cast: 0 is drawn as myImage, 1 is an AniContainer, 2 is a
		// StandingChara.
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

				// Every obj_kind other than 24, 25 and 26 must be an AniKeyObj_ViewRes_Ex_Clip, or
				// this cast throws.
				if( aniKeyObj.obj_kind != 26 ){
					AniKeyObj_ViewRes_Ex_Clip j = (AniKeyObj_ViewRes_Ex_Clip)aniKeyObj;
					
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
							// The link value is packed: the low byte is x and bits 16-23 are y.
							// Each part is 0..255, so a link can only add. 0x00140005 adds 5 to x
							// and 20 to y.
							pos_x += ((KeyAniManager.link_data_value_list[aniLink_index]   ) & 0xff);
							pos_y += ((KeyAniManager.link_data_value_list[aniLink_index]>>16) & 0xff);
							break;
						case 1:
							// Multiply first, then divide, so precision is kept. A scale of 200
							// with a link byte of 50 gives 100.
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
							// Anchor links replace the anchor rather than add to it. Flip links
							// combine through FlipToFlipChange.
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
			// Anchors 0..2 keep the raw offset. Any other anchor has its offset scaled, so pos 40
			// at scale 50 becomes 20.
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
				// Keyed depth (attribute 2) plus a_ofd, including any link offset, feeds the
				// frustum. The projected point is read back from last_frustum_x/y.
				int depth = getValue_KeyValueAttr(aniKeyObj,ms,2);

				Applet.curCameraView.CameraFrustum(new_ofx, new_ofy, scale_x, scale_y, depth + a_ofd);

				new_ofx = Applet.curCameraView.last_frustum_x;
				new_ofy = Applet.curCameraView.last_frustum_y;
			}
			
			// 最上位 Alpha をセットする。
			staticPixelOp.color |= 0xffffffffff000000L;
					
			// Only kinds 24 and 26 draw the whole part image. All other kinds draw the clip
			// rectangle and ignore shear and perspective.
			if( aniKeyObj.obj_kind != 24 && aniKeyObj.obj_kind != 26 ){
				// Any multiple of 360 counts as no rotation, -360 included.
				if( rotate_Num%360 != 0 ){
					// The zoom path is taken only when both scale_x and scale_y differ from 100.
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
				// Any nonzero shear or perspective sends the draw through the deform path. There,
				// rotation, scale and flip are applied to the four vertices instead.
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
					// Reset first so fields left over from an earlier call do not leak into this
					// draw.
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
					
					ClbMath.set_DefaultCoordinate(coord4);
					ClbMath.VertexDeform_Rspc(screenVec3,
							myImage.getWidth_Image((myImage)vRes[resIndex] ,partImgIndex),
							myImage.getHeight_Image((myImage)vRes[resIndex],partImgIndex),
							staticDeform);

					// カメラ処理
					for( int i = 0; i < 4; i++ ){
						// Vertices go through the camera matrix before flipping, so the flip acts
						// on camera-space corners.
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
			AniContainer img_container  = (AniContainer)vRes[resIndex];
			AniContainer.Update(img_container);
			
			// The wrap index is keyed (attribute 42). Link 32 can override it below.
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
							// The int is sign-extended to long. The alpha is forced to 0xff
							// afterwards in any case.
							pixelop_color = KeyAniManager.link_data_value_list[aniLink_index];
							break;
						case 9:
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
			// Unlike images, containers always scale the offset, whatever the anchor.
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
				// a_ofd itself is updated here, so the child receives the accumulated depth.
				a_ofd = getValue_KeyValueAttr(aniKeyObj,ms,2) + a_ofd;

				Applet.curCameraView.CameraFrustum(new_ofx, new_ofy, scale_x, scale_y, a_ofd);

				new_ofx = Applet.curCameraView.last_frustum_x;
				new_ofy = Applet.curCameraView.last_frustum_y;
			}

			pixelop_color |= 0xffffffffff000000L;

			// Child time is the container's own tick plus ms.
			Paint_OP_Container_Ani(img_container,img_container.tick+ms,new_ofx,new_ofy,a_ofd,scale_x,scale_y,rotate_Num,a_flip,pixelop_kind,pixelop_value,pixelop_color);
		}else if( vRes[resIndex].res_kind == 2 ){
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
					// For kind 26, shear_x and shear_y carry the accessory and effect values.
					chara_accesory = ((AniKeyObj_ViewRes_Ex)aniKeyObj).shear_x;
					chara_effect   = ((AniKeyObj_ViewRes_Ex)aniKeyObj).shear_y;
				}else{
					chara_action   = -1;
					chara_face     = -1;
					chara_cloth    = -1;
					chara_accesory = -1;
					chara_effect   = -1;
				}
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
				
				if( aniKeyObj.obj_kind == 24 ){
					// On later frames, the keyed lists are used. A negative result keeps whatever
					// the character already has.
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
			
			// Drawn at the character's own tick, not at ms.
			stand_img.Paint_StandCharacter(stand_img.tick,new_ofx,new_ofy,a_ofd,scale_x,scale_y,rotate_Num,a_flip,pixelop_kind,pixelop_value,pixelop_color);
		}
		return ret;
	}

}
