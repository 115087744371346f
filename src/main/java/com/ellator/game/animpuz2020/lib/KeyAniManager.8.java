package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cons;

public class KeyAniManager
{

	static int b;
	/**
	 * Shared scratch state reused by every paint call, so these methods are not reentrant. The
	 * screenVert elements start out null and must be filled before the first paint.
	 */
	static PixelOp staticPixelOp=new PixelOp();
	static stScreenVertex[] screenVert=new stScreenVertex[4];
	/**
	 * Only the first link_data_count entries are valid. They are read only after AniLinkApply
	 * returns 1 on the same call.
	 */
	static int link_data_count=0;
	static byte[] link_data_attr_list=new byte[30];
	static int[] link_data_value_list=new int[30];

    /**
     * Draws one line between two vertex endpoints. sw and sh are percentages, so 100 means
     * unscaled. The angle is in degrees. A nonzero p_kind overrides the keyframe pixel kind and
     * value.
     */
    public static void Paint_OP_Line_Base( 	AniKeyObj_Line_Base keyBase, int key,
							                int sx,int sy,int sz,
							                int sw,int sh,int angle,int mirror, 
							                int p_kind, int p_value,  long p_color)
	{
	    int i,tmpint=0;

		// key_start is inclusive and key_end is exclusive. A key_end of 0 or less leaves the range
		// open-ended.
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
			// The post-increment fills vertex 0 and then vertex 1. Only these two of the four
			// slots are used.
			screenVert[tmpint].x=keyBase.sx; screenVert[tmpint++].y=keyBase.sy;
			screenVert[tmpint].x=keyBase.ex; screenVert[tmpint++].y=keyBase.ey;

			sz+=keyBase.pos_z;

			if( keyBase.aniLinkCount>0 )
			if (AniLinkApply(keyBase, key)==1)
			{
			    for(i=0; i<link_data_count; i++)
			    {
					// packed link values carry x in the low byte and y in bits 16..23
					switch(link_data_attr_list[i])
					{
							// Both bytes are masked with 0xff, so link offsets range from 0 to 255
							// and can never move an object left or up.
							case 0:	pos_x+=(link_data_value_list[i]&0xff);
									pos_y+=((link_data_value_list[i]>>16)&0xff);
									break;
						// This is a percentage of a percentage. For example, sw=200 with a low
						// byte of 50 gives 200*50/100=100.
						case 1:	sw=sw*(link_data_value_list[i]&0xff)/100;
								sh=sh*((link_data_value_list[i]>>16)&0xff)/100;
								break;
						case 2:	angle+=link_data_value_list[i];
								break;
						// A caller-forced kind wins here. Value and color from a link still
						// override the caller's p_value.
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
						// Attribute 26 adjusts vertex 0 and attribute 27 adjusts vertex 1.
						case 27: screenVert[link_data_attr_list[i]-26].x+=(link_data_value_list[i]&0xff);
								 screenVert[link_data_attr_list[i]-26].y+=((link_data_value_list[i]>>16)&0xff);
								 break;
						default: break;
					}
			    }
			}
			// The offset scales with the object, using integer division. For example, pos_x=40
			// with sw=150 gives 60, and pos_x=3 with sw=50 gives 1.
			if(pos_x!=0) pos_x=(pos_x*sw)/100;
			if(pos_y!=0) pos_y=(pos_y*sh)/100;
			if(mirror==0)
			{
				sx+=pos_x;
				sy+=pos_y;
			}
			else
			{
		    	// FlipMoveApply returns its result through cons.wrapInt_x and wrapInt_y. Read them
		    	// immediately, before any other call can overwrite them.
		    	FlipMoveApply(sx, sy, pos_x, pos_y, mirror);
		    	sx=cons.wrapInt_x;
		    	sy=cons.wrapInt_y;
		    	
				ClbMath.FlipVertex(screenVert,2, mirror);
			}

			if (Applet.curCameraView.visible>0)
			{
				// The frustum call replaces the screen position and must run after mirroring.
				Applet.curCameraView.CameraFrustum(sx, sy, sw, sh, sz);
				sx=Applet.curCameraView.last_frustum_x;
				sy=Applet.curCameraView.last_frustum_y;
			}

			// Any multiple of 360, including negative ones, takes the cheap path of scaling only.
			// Otherwise RotateVertex applies the scale and the rotation together.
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

			// This sets bits 24..31 of the color whatever the keyframe or link supplied.
			staticPixelOp.color|=0xff000000l;
			Graph.SetGeometryPixel(staticPixelOp);
			Graph.DrawLine(sx+screenVert[0].x, sy+screenVert[0].y, sx+screenVert[1].x, sy+screenVert[1].y);
			Graph.UnsetImagePixel();
	    }
	}
	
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
			// This variant reads every property per key through getValue_KeyValueAttr. Attributes
			// 0/1 are the offset, 8/9/10 the pixel op, and 30..33 the endpoint coordinates.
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
	
	public static void Paint_OP_Line( AniKeyObj_Line keyBase, int key,
					                  int sx,int sy,int sz,
					                  int sw,int sh,int angle,int mirror, 
					                  int p_kind, int p_value,  long p_color)
	{
		AniKeyObj_Line curObj=keyBase;
	    int i,tmpint;

		if (key<curObj.key_start) return;
		if ((key>=curObj.key_end) && (curObj.key_end>0)) return;
		
		// Attribute 7 gates drawing, and a value of 0 skips this key entirely.
		if(getValue_KeyValueAttr(curObj,key,7)==0) return;
		
		tmpint=0;
		int pos_x,pos_y;
		// Each aniCalcBit chooses between keyframed and static values. Bit 1 covers position, 0x20
		// the pixel op, 2 rotation and 4 scale.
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
			// Object scale is combined with the caller scale as percentages. For example, 80 and
			// 50 give 40.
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
					// Unlike the other two painters, a link scale here multiplies the combined
					// scale_x and scale_y.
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
			// Attribute 2 adds keyed depth to sz only for the frustum, after any link depth from
			// attribute 10.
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
}
