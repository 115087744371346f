package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cons;

/**
 * Draws rectangle-style animation key objects for one key. All scratch state is static and is
 * overwritten on every call, so calls must not overlap or nest.
 */
public class KeyAniManager
{
	static	int							b;
	/**
	 * Shared scratch pixel ops. Every draw call sets kind, value and color again before using
	 * them.
	 */
	static	PixelOp				staticPixelOp			=	new PixelOp();
	static	PixelOp				staticPixelOp_2			=	new PixelOp();
	static	Deform_RSP			staticDeform			=	new	Deform_RSP();
	static 	stVector3[]			screenVec3				=	new stVector3[4];
	static 	stVector3[]			calcVec3				=	new stVector3[4];
	static	stScreenVertex[]	screenVert				=	new stScreenVertex[4];

	/**
	 * Filled by AniLinkApply and read back by index up to link_data_count, so that count must stay
	 * at 30 or below.
	 */
	static	byte[]				link_data_attr_list		=	new byte[30];
	static	int[]				link_data_value_list	=	new int[30];
	static	int							link_data_count;

	/**
	 * Draws a simple rect or ellipse for one key. Scales are percentages, so 100 leaves the size
	 * unchanged.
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
		// Keys outside [key_start, key_end) draw nothing. A key_end of 0 or less leaves the range
		// open at the end.
		if( key < kobj.key_start ) 
			return;

		if( key >= kobj.key_end && kobj.key_end > 0 ) 
			return;

		int		res_w		=	kobj.anchor_x;
		int		res_h		=	kobj.anchor_y;
		
		int		o_w			=	getValue_KeyValueAttr(kobj, key, 3);
		int		o_h			=	getValue_KeyValueAttr(kobj, key, 4);
		
		int		ox			=	getValue_KeyValueAttr(kobj, key, 0);
		int		oy			=	getValue_KeyValueAttr(kobj, key, 1);
		int		angle		=	base_angle;
		int		depth		=	0, roundRadius = 0;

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

		if( kobj.aniLinkCount > 0 && AniLinkApply(kobj, key) == 1 )
		{
			for( int i = 0; i < link_data_count; i++ )
			{
				byte	curAttr	=	link_data_attr_list[i];
				if( curAttr == 0 )
				{
					// The offset is packed with x in the low byte and y in bits 16-23. Each part
					// is 0..255, so a link can only move the shape right or down.
					ox							+=	link_data_value_list[i] & 0xff;
					oy							+=	(link_data_value_list[i] >> 16) & 0xff;
				}
				else if( curAttr == 1 )
				{
					// Scale is packed the same way, in percent. For example, 0x00320064 keeps x at
					// 100% and halves y to 50%.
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
					roundRadius					=			link_data_value_list[i];
				}
				else if( curAttr == 21 )
				{
					depth						=			link_data_value_list[i];
				}
			}
		}

		// Link offsets were added first, so they get scaled too. For example, ox 40 at scale 150
		// gives 60. Division truncates toward zero.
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
			// FlipMoveApply returns its result through cons.wrapInt_x/y. Read them right away,
			// before any other call can overwrite them.
			FlipMoveApply(_x, _y, ox, oy, flip);
			
			ox	=	cons.wrapInt_x;
			oy	=	cons.wrapInt_y;
		}

		if( Applet.curCameraView.visible > 0 )
		{
			_z					=	_z + kobj.pos_z;
			Applet.curCameraView.CameraFrustum(ox, oy, scale_x, scale_y, _z);

			ox									=	Applet.curCameraView.last_frustum_x;
			oy									=	Applet.curCameraView.last_frustum_y;
		}

		// Sets every bit from 24 up, so the top byte of the 32-bit color is always 0xff, whatever
		// alpha came from attributes or links.
		staticPixelOp.color			|=	0xffffffffff000000L;
		staticPixelOp_2.color		|=	0xffffffffff000000L;

		// Any multiple of 360 counts as unrotated. In Java, -360 % 360 is also 0.
		if( angle % 360 == 0 )	// 회전 없음
		{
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
			// Size is scaled inside RotateVertexRect rather than beforehand. Only rect_kind 0 and
			// 1 draw when rotated. Other kinds draw nothing.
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
	 * Full rect draw. Each aniCalcBit bit picks either the object's fixed field or the per-key
	 * attribute: 1 position, 2 rotation, 4 size, 0x20 pixel op, 0x40 anchor, 0x100 shear, 0x200
	 * perspective, 0x1000 depth, 0x2000 corner round.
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

		angle				+=	( kobj.aniCalcBit & 2 ) == 0 ? (int)kobj.rotate : getValue_KeyValueAttr(kobj, key, 6);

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

		// Only kind 28 and 29 objects carry depth, corner and resource kind. Any other kind is
		// drawn as a plain fill with depth 0.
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
			res_kind	=	0;
			roundRadius	=	0;
			shear_x = shear_y = perspect_h = perspect_v = 0;
		}

		// The second pixel op is loaded before links are applied, so link attributes 23-25 can
		// still override it.
		if( res_kind == 2 || 
			( res_kind >= 5 && res_kind <= 7 ) )	// 채우기+테두리 또는 그라디언트일 때.
		{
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
					// A caller-forced kind wins over the link kind. Link value (5) and color (6)
					// override even the caller's values.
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
			// The camera depth here comes from key attribute 10, while the simple variant uses
			// kobj.pos_z.
			_z					=	_z + getValue_KeyValueAttr(kobj, key, 10);
			Applet.curCameraView.CameraFrustum(ox, oy, scale_x, scale_y, _z);

			ox									=	Applet.curCameraView.last_frustum_x;
			oy									=	Applet.curCameraView.last_frustum_y;
		}

		staticPixelOp.color			|=	0xffffffffff000000L;
		staticPixelOp_2.color		|=	0xffffffffff000000L;

		// Any nonzero shear or perspective sends the shape through the deform path, even with no
		// rotation.
		if( shear_x == 0 && shear_y == 0 && perspect_h == 0 && perspect_v == 0 )	// not deform
		{
			if( angle % 360 == 0 )	// 회전 없음
			{
				o_w						=	o_w * scale_x / 100;
				o_h						=	o_h * scale_y / 100;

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
				// Flip already moved the position. Here it also mirrors the rotated corners. Only
				// res_kind 0-2 draw on this path.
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
			// init resets the shared deform object first, so nothing left over from an earlier
			// call leaks into this draw.
			staticDeform.init();

			staticDeform.shear_x		=	shear_x;
			staticDeform.shear_y		=	shear_y;
			staticDeform.perspect_h		=	perspect_h;
			staticDeform.perspect_v		=	perspect_v;
			staticDeform.rotate			=	angle;
			staticDeform.scale_x		=	scale_x;
			staticDeform.scale_y		=	scale_y;
			// Anchors are cast to short, so values outside -32768..32767 wrap around.
			staticDeform.anchor_x		=	(short)res_w;
			staticDeform.anchor_y		=	(short)res_h;
			staticDeform.deform			=	1;

			ClbMath.VertexDeform_Rspc( screenVec3, o_w, o_h, staticDeform );

			for( int i = 0; i < 4; i++ )
			{
				// Corners go through the global camera matrix before flipping. Only res_kind 0-2
				// draw here.
				ClbMath.MultVector3_Matrix44(calcVec3[i], screenVec3[i], ClbMath.gCamera.matrix.mat);
			}

			if( flip != 0 )
				ClbMath.FlipVertex_vector3(calcVec3, 4, flip);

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
}
