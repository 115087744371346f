package com.ellator.game.animpuz2020.lib;

/**
 * Scene camera. While visible, CameraFrustum projects a point and a scale through it: the camera
 * position (x, y) lands on the screen centre and depth z is seen at 100% from FOCUS away. The
 * results are read back from the last_frustum fields. While not visible they pass unchanged.
 */
public class CameraView {
	static final int FOCUS = 1000;

	public int visible;
	public int x;
	public int y;
	public int z;
	/** shake added to the position */
	public int move_x;
	public int move_y;
	public int move_z;
	public int rotate;
	public int move_rotate;
	/** screen layer effect set by the scene */
	public byte pixel_kind;
	public short pixel_value;
	public int pixel_color;
	public int move_pixelVal;

	public int last_frustum_x;
	public int last_frustum_y;
	public int last_frustum_scale_x;
	public int last_frustum_scale_y;

	public CameraView() {
		init();
	}

	public void init() {
		visible = 0;
		x = y = z = 0;
		move_x = move_y = move_z = 0;
		rotate = move_rotate = 0;
		pixel_kind = 0;
		pixel_value = 0;
		pixel_color = 0;
		move_pixelVal = 0;
	}

	public void CameraFrustum(int px, int py, int scale_x, int scale_y, int pz) {
		CameraFrustum_xyz(px, py, scale_x, scale_y, pz, pz);
	}

	/**
	 * pz places the point, scale_z scales the size.
	 */
	public void CameraFrustum_xyz(int px, int py, int scale_x, int scale_y, int pz, int scale_z) {
		// Visible 0 or below skips the projection, shake included.
		if (visible <= 0) {
			last_frustum_x = px;
			last_frustum_y = py;
			last_frustum_scale_x = scale_x;
			last_frustum_scale_y = scale_y;
			return;
		}
		// At least 1, so a point at or behind the camera cannot divide by zero or flip sign.
		int depth = Math.max(1, FOCUS + pz - (z + move_z));
		// Example: camera at 0,0,0 and pz 1000 give depth 2000, so a point 100 right of the camera
		// lands 50 right of the centre.
		last_frustum_x = Graph.lcd_cw + (px - (x + move_x)) * FOCUS / depth;
		last_frustum_y = Graph.lcd_ch + (py - (y + move_y)) * FOCUS / depth;
		depth = Math.max(1, FOCUS + scale_z - (z + move_z));
		last_frustum_scale_x = scale_x * FOCUS / depth;
		last_frustum_scale_y = scale_y * FOCUS / depth;
	}
}
