package com.ellator.game.animpuz2020.lib;

/**
 * Rotate / scale / shear / perspective parameters for ClbMath.VertexDeform_Rspc. Scales and
 * shears are percent, rotate is degrees.
 */
public class Deform_RSP {
	public int rotate;
	public int scale_x;
	public int scale_y;
	public int shear_x;
	public int shear_y;
	public int perspect_h;
	public int perspect_v;
	public short anchor_x;
	public short anchor_y;
	public byte flip;
	public int deform;

	/**
	 * Resets to the neutral deform: no rotation, 100 percent scale on both axes, no shear or
	 * perspective, anchor at 0,0, no flip.
	 */
	public void init() {
		rotate = 0;
		scale_x = 100;
		scale_y = 100;
		shear_x = 0;
		shear_y = 0;
		perspect_h = 0;
		perspect_v = 0;
		anchor_x = 0;
		anchor_y = 0;
		flip = 0;
		deform = 0;
	}
}
