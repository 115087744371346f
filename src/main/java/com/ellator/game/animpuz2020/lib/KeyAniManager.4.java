package com.ellator.game.animpuz2020.lib;

//에니매이션 동작과 관련된 모든 처리를 일선하여 진행한다...

public class KeyAniManager {

	// obj_kind 22 and above are full AniKeyObj types; the kinds below are the compact variants.
	public static void setValue_KeyValueAttr(AniKeyObj_Base obj_info, int key_value_attr, int value)
	{
		// Writes one animation key value into the field named by key_value_attr. Attribute codes
		// are not global, because one number can mean different fields on different kinds. Unknown
		// codes and unknown kinds change nothing and report no error. A null obj_info throws
		// NullPointerException here, and an obj_kind that does not match the runtime class makes
		// the cast below throw ClassCastException.
		if( obj_info.obj_kind >= 22 ){
		    // The cast is unconditional, so every object with obj_kind 22 or more must extend
		    // AniKeyObj.
		    AniKeyObj obj = (AniKeyObj)obj_info;

			// attributes shared by every full object
			switch( key_value_attr )
			{
				// These shared codes return at once, so the kind switch below never sees them. A
				// kind-specific case for 0, 1, 3, 4 or 6..12 in the full branch would never run.
				case 0:
					obj.pos_x = value;
				return;
				
				case 1:
					obj.pos_y = value;
				return;
				
				case 3:
					// Short casts wrap instead of clamping, so 40000 is stored as -25536.
					obj.scale_x = (short)value;
				return;
				
				case 4:
					obj.scale_y = (short)value;
				return;
				
				case 6:
					obj.rotate = (short)value;
				return;
				
				case 7:
					// Byte casts keep only the low eight bits, so 200 becomes -56 and 256 becomes
					// 0.
					obj.visible = (byte)value;
				return;
				
				case 8:
					obj.pixelop_kind = (byte)value;
				return;
				
				case 9:
					obj.pixelop_value = (byte)value;
				return;
				
				case 10:
					// The colour keeps the full int with no narrowing, like the positions.
					obj.pixelop_color = value;
				return;
				
				case 11:
					obj.anchor_x =  (short)value;
				return;
				
				case 12:
					obj.anchor_y= (short)value;
				return;
			}
			
			// Codes the shared switch did not match arrive here. A code this kind does not list
			// leaves the switch with no effect.
			switch( obj_info.obj_kind )
			{
				case 24:
				{
				    // Kinds 24 to 27 repeat the same seven view-resource codes. The clip kinds add
				    // 21..24 and the Ex kinds add 13..16, so a code meant for all four must be
				    // added to each block.
				    AniKeyObj_ViewRes obj2 = (AniKeyObj_ViewRes)obj_info;

					switch( key_value_attr )
					{
						case 2:
							// pos_z is stored as the full int, like pos_x and pos_y.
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
							// partImg_index is a short while img_index and pal_index are bytes, so
							// part indices up to 32767 survive the cast.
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

				case 22:
				{
				    // Wrap objects take only flip here, since position, scale and the other shared
				    // codes were already applied above.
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
						// On line kinds, codes 30..33 are the start and end coordinates. On
						// Text_Ex (kind 34), the same 30 and 31 mean wordStart and wordLen.
						case 2:
							obj2.pos_z = value;
							break;
						case 25:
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
							
						// Code 26 is cornerRound here but camera_index on the container kinds 36
						// and 20.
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
							
						// Text kinds give view-resource numbers other meanings. Code 42 is
						// textIndex, 19 is fontHeight and 20 is fontStyle, not action_index,
						// pal_index and alpha_index.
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
							// Codes 34..41 map to vertex[0]..vertex[7], so code 37 writes
							// vertex[3]. The vertex array needs at least eight entries or this
							// index throws.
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
							// Same mapping as kind 30: vertex index is the code minus 34.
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
                    	// Kind 35 takes only action_index from the kind switch; every other code
                    	// is ignored.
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
							obj2.camera_index = (byte)value;
						break;
	                }
	            }	
	            break;
        
	            case 21:
	            {
				    AniKeyObj_Camera obj2 = (AniKeyObj_Camera)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj2.pos_z = value;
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
			}
		}
		else
		{
			// attributes shared by every compact object
			switch( key_value_attr )
			{
				// Compact objects share only position and anchor. Other codes, such as scale 3 and
				// 4, take effect only on kinds that list them below and are otherwise ignored.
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

			// Compact kinds run from 0 to 21, and any other kind falls to default unchanged.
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
						
						// Compact line, rect, poly and text kinds hold their own pixel-operation
						// fields. For that reason codes 8..10 are handled per kind here rather
						// than in the shared compact switch.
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
							
						// As with the full text kinds, 42 sets textIndex here rather than
						// action_index.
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
							// Only the Ex container kinds, 36 and 20, accept camera_index.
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
	                	
	                	// The simple view-resource kinds 11..14 store codes 8..10 in pixel_kind,
	                	// pixel_value and pixel_color, not in the pixelop_ fields the other kinds
	                	// use.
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

				case 8:
				{
				    AniKeyObj_Camera_Base obj = (AniKeyObj_Camera_Base)obj_info;

					switch( key_value_attr )
					{
						case 2:
							obj.pos_z = value;
						break;
						
						// Among compact kinds, visibility code 7 applies only to the two camera
						// kinds, 8 and 21.
						case 7:
							obj.visible = (byte)value;
						break;
					}
				}
				break;

				// Kind 21 is below the threshold of 22, so a Camera_Simp object is always handled
				// here in the compact branch.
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

				// An unknown kind leaves the object unchanged and reports nothing.
				default:
				break;
			}
		}
	}
}
