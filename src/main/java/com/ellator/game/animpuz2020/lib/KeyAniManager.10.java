package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.ResourceManager;
import com.ellator.game.animpuz2020.cons;

public class KeyAniManager {
	/**
	 * Draws one keyed animation object at the given tick. It returns 1 only once the key range has
	 * ended, and 0 otherwise, including before the start and when the resource cannot be created.
	 */
	public static int Paint_OP_ViewRes_Simple(AniKeyObj_Simp aniObj, myViewRes[] res_list,short[] res_id_list,
			short[] res_type_list,int tick,int x,int y,int z,int scale_x,int scale_y,int angle,int flip,int op_kind,int op_value,long op_color){
		if(tick<aniObj.key_start){
			return 0;
		}
		// A key_end of zero or less means the object never ends. Otherwise the end tick itself
		// counts as finished.
		if( (tick>=aniObj.key_end) && (aniObj.key_end>0) ){
			return 1;
		}
		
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
		
		if(op_kind==0){
			// When the caller passes op_kind 0, the object's own keyed pixel op is used. A
			// non-zero op_kind overrides both kind and value, but the color always comes from the
			// key.
			staticPixelOp.kind=getValue_KeyValueAttr(aniObj, tick, 8);
			staticPixelOp.value=getValue_KeyValueAttr(aniObj, tick, 9);
		}else{
			staticPixelOp.kind=op_kind;
			staticPixelOp.value=op_value;
		}
		staticPixelOp.color=getValue_KeyValueAttr(aniObj, tick, 10);
		
		res_index=getValue_KeyValueAttr(aniObj, tick, 17);
		
		{
			//check mgr list
			if(res_list[res_index]==null){
				// Resources are created on first use and cached in the caller's array. If creation
				// fails, the object is skipped for this frame without being reported as finished.
				res_list[res_index]=ClbLoader.CreateMyViewResource(res_id_list[res_index], ResourceManager.imgResHashTable, -1, 0);
				if(res_list[res_index]==null){
					return 0;
				}
			}
			
		}
		
		if(res_list[res_index].res_kind==0){//image resource
			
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
								// Link offsets pack x in the low byte and y in bits 16-23. For
								// example, 0x00050003 adds 3 to x and 5 to y. Each part is masked
								// to 0..255, so a link can only move the object right or down.
								offset_x+= (link_data_value_list[i_L])&0x00ff;
								offset_y+= (link_data_value_list[i_L]>>16)&0x00ff;
							}break;
							case 1:{
								// Link scale is a percentage of the current scale. For example,
								// scale 200 with a link byte of 50 gives 100.
								scale_x=scale_x*((link_data_value_list[i_L])&0x00ff)/100;
								scale_y=scale_y*((link_data_value_list[i_L]>>16)&0x00ff)/100;
							}break;
							case 2:{
								angle+=link_data_value_list[i_L];
							}break;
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
				
				// Offsets are scaled after the links are applied, so link offsets are scaled too.
				// For example, an offset of 10 at scale 150 becomes 15.
				offset_x=scale_x*offset_x/100;
				offset_y=scale_y*offset_y/100;
				
				int trans_x=x;
				int trans_y=y;
				// A zero flip adds the offset directly. Any other flip goes through FlipMoveApply,
				// which leaves its result in cons.wrapInt_x/y, so those values must be read right
				// after the call.
				if(flip_change==0){
					trans_x+=offset_x;
					trans_y+=offset_y;
				}else{
					FlipMoveApply(x, y, offset_x, offset_y, flip_change);
					trans_x = cons.wrapInt_x;
					trans_y = cons.wrapInt_y;
				}
				
				// The keyed z (attribute 2) is added only when the camera is visible. Without a
				// camera, the draw ignores depth.
				if(Applet.curCameraView.visible >0)
				{
					global_z += getValue_KeyValueAttr(aniObj, tick, 2);
					Applet.curCameraView.CameraFrustum(trans_x, trans_y, scale_x, scale_y, global_z);
					trans_x = Applet.curCameraView.last_frustum_x;
					trans_y = Applet.curCameraView.last_frustum_y;
				}
				
				// This forces the alpha to opaque, whatever the key or link supplied.
				staticPixelOp.color|=0xff000000;
				//kinds 11 and 13 draw the whole image, the others draw a clipped part
				if(aniObj.obj_kind!=11&&aniObj.obj_kind!=13){
					AniKeyObj_Simp objBase = aniObj;
					// Angles that are multiples of 360, including negative ones, take the
					// unrotated path.
					if(angle%360!=0){
						// The scaled variants are used only when both axes differ from 100. If
						// just one axis is 100, the other axis's scale is not applied.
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
				AniContainer res_container=(AniContainer)res_list[res_index];
				// The container is advanced before it is drawn, and it plays at its own tick plus
				// this object's tick.
				AniContainer.Update(res_container);
				
				flip_change = getValue_KeyValueAttr(aniObj, tick, 5);
				flip_change = FlipToFlipChange(flip, flip_change);
				
				// The keyed wrap index is set first so that link attribute 32 can override it.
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
								// Pixel ops here stay in the locals and go to the child's paint
								// call. staticPixelOp is left as computed above and is not used by
								// this branch.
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
				
				final_color = op_color|0xff000000;
				
				Paint_OP_Container_Ani(res_container, res_container.tick+tick,
						trans_x, trans_y, global_z, scale_x, scale_y, 
						angle, flip_change, op_kind, op_value, final_color);
				
		}else if(res_list[res_index].res_kind==2){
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
						// At key_start, 255 or -1 means no choice, and index 0 is used instead.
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
					// After the first tick, only kind 13 objects carry change lists. A negative
					// value from a list keeps the character's current motion or face.
					if(aniObj.obj_kind==13){
						AniKeyObj_ViewRes_Simp_Ex exObj=(AniKeyObj_ViewRes_Simp_Ex) aniObj;
						if(exObj.list_actionIndex!=null){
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
				
				crt.Paint_StandCharacter(crt.tick, 
						trans_x, trans_y, global_z, 
						scale_x, scale_y, 
						angle, flip_change, op_kind, op_value, final_color);
				
		}
		return 0;
	}
	/**
	 * Shared by every call and overwritten each time, so a draw must finish using it before the
	 * next paint call.
	 */
	static PixelOp staticPixelOp=new PixelOp();
	/**
	 * Filled by AniLinkApply and read up to link_data_count. Both arrays have room for 30 links.
	 */
	static byte[] link_data_attr_list=new byte[30];
	static int[] link_data_value_list=new int[30];
	static int link_data_count=0;
	static int b;
}
