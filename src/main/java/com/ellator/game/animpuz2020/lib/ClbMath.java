package com.ellator.game.animpuz2020.lib;

/**
 * Fixed-point maths and vertex helpers. Sin and Cos hold one entry per degree (0..359) in 16.16
 * fixed point (65536 = 1). Angles turn clockwise on screen (y grows downward), like Canvas.rotate.
 * Flip codes: 1 mirror x, 2 mirror y, 3 turn 90, 4 and 6 mirror both, 5 turn 270.
 */
public class ClbMath {
	public static int[] Sin = new int[360];
	public static int[] Cos = new int[360];

	// Depth at which a perspective z offset halves the size.
	static final int PROJECT_DEPTH = 1000;

	public static stCamera gCamera = new stCamera();

	static {
		for (int i = 0; i < 360; i++) {
			// Entries are rounded to the nearest unit: Sin[30] is 32768 and Sin[90] is 65536. A
			// product with an entry therefore needs >> 16 to get back to pixels.
			Sin[i] = (int) Math.round(Math.sin(Math.toRadians(i)) * 65536);
			Cos[i] = (int) Math.round(Math.cos(Math.toRadians(i)) * 65536);
		}
	}

	// True when (x,y) lies inside the rectangle with corners (x1,y1) and (x2,y2), edges included.
	public static boolean Collision_rect2point(int x1, int y1, int x2, int y2, int x, int y) {
		return x >= x1 && x <= x2 && y >= y1 && y <= y2;
	}

	public static int Distance2D(int x1, int y1, int x2, int y2) {
		long dx = x2 - x1;
		long dy = y2 - y1;
		// The squares are taken in long so they cannot overflow. The root is truncated: (0,0) to
		// (3,4) gives 5.
		return (int) Math.sqrt(dx * dx + dy * dy);
	}

	// Scales the vector to length 65536 (1.0 in 16.16); a zero vector stays zero.
	public static void NormalVector2D_fast(stVector2 v) {
		// Doubles keep the squares from overflowing. Example: (3,4) has length 5 and becomes
		// (39321, 52428), truncated toward zero.
		double len = Math.sqrt((double) v.x * v.x + (double) v.y * v.y);
		if (len == 0) return;
		v.x = (int) (v.x / len * 65536);
		v.y = (int) (v.y / len * 65536);
	}

	// Direction of the vector in degrees 0..359, clockwise from +x on screen.
	public static int VectorToDegree(stVector2 v) {
		// atan2 answers in -180..180. A vector pointing up the screen, (0,-1), gives -90 and comes
		// out as 270.
		int deg = (int) Math.round(Math.toDegrees(Math.atan2(v.y, v.x)));
		return (deg + 360) % 360;
	}

	static int wrapAngle(int angle) {
		// Java's % keeps the sign of the dividend, so the second step is needed: -30 becomes 330
		// and 725 becomes 5.
		return (angle % 360 + 360) % 360;
	}

	// Left/top offset of an anchored span, as Graph.MoveAnchor: 0 start, 1 centre, 2 end, else pixels.
	static int anchorOffset(int size, int anchor) {
		switch (anchor) {
		case 0:
			return 0;
		case 1:
			return size >> 1;
		case 2:
			return size;
		default:
			// Pixel offsets 0, 1 and 2 cannot be given this way, because those values mean start,
			// centre and end.
			return anchor;
		}
	}

	// Writes the corners of rect (l,t)-(r,b) in texture order: 1 top-left, 2 top-right,
	// 3 bottom-right, 0 bottom-left (see set_DefaultCoordinate).
	static void setRect(stScreenVertex[] v, int l, int t, int r, int b) {
		v[1].x = l; v[1].y = t;
		v[2].x = r; v[2].y = t;
		v[3].x = r; v[3].y = b;
		v[0].x = l; v[0].y = b;
	}

	static void setRect(stVector3[] v, int l, int t, int r, int b) {
		v[1].init(l, t, 0);
		v[2].init(r, t, 0);
		v[3].init(r, b, 0);
		v[0].init(l, b, 0);
	}

	/**
	 * Corners of an o_w x o_h rectangle scaled by scale_x/scale_y percent, anchored at the origin
	 * by anchor_x/anchor_y and turned by angle degrees about it.
	 */
	public static void RotateVertexRect(stScreenVertex[] v, int o_w, int o_h, int scale_x, int scale_y, int anchor_x, int anchor_y, int angle) {
		int w = o_w * scale_x / 100;
		int h = o_h * scale_y / 100;
		// Negated so that the anchor point lands on the origin: a centre anchor on a 100-wide rect
		// gives l = -50.
		int l = -anchorOffset(w, anchor_x);
		int t = -anchorOffset(h, anchor_y);
		setRect(v, l, t, l + w, t + h);
		// w and h are already scaled, so 100/100 only turns.
		RotateVertex(v, 4, 100, 100, angle);
	}

	// Scales the first num vertices by scale_x/scale_y percent and turns them by angle about the origin.
	public static void RotateVertex(stScreenVertex[] v, int num, int scale_x, int scale_y, int angle) {
		angle = wrapAngle(angle);
		int s = Sin[angle];
		int c = Cos[angle];
		for (int i = 0; i < num; i++) {
			long x = v[i].x * scale_x / 100;
			long y = v[i].y * scale_y / 100;
			// Example at 90 degrees: (10,0) becomes (0,10), so +x turns onto +y, which is
			// clockwise on screen. The shift rounds toward negative infinity.
			v[i].x = (int) ((x * c - y * s) >> 16);
			v[i].y = (int) ((x * s + y * c) >> 16);
		}
	}

	/**
	 * Codes 3 and 5 give the same result as RotateVertex at 90 and 270. Any other code leaves the
	 * vertices unchanged.
	 */
	public static void FlipVertex(stScreenVertex[] v, int num, int flip) {
		for (int i = 0; i < num; i++) {
			int x = v[i].x;
			int y = v[i].y;
			switch (flip) {
			case 1: v[i].x = -x; break;
			case 2: v[i].y = -y; break;
			case 3: v[i].x = -y; v[i].y = x; break;
			case 4:
			case 6: v[i].x = -x; v[i].y = -y; break;
			case 5: v[i].x = y; v[i].y = -x; break;
			}
		}
	}

	public static void FlipVertex_vector3(stVector3[] v, int num, int flip) {
		for (int i = 0; i < num; i++) {
			int x = v[i].x;
			int y = v[i].y;
			switch (flip) {
			case 1: v[i].x = -x; break;
			case 2: v[i].y = -y; break;
			case 3: v[i].x = -y; v[i].y = x; break;
			case 4:
			case 6: v[i].x = -x; v[i].y = -y; break;
			case 5: v[i].x = y; v[i].y = -x; break;
			}
		}
	}

	/**
	 * Corners, in 16.16 fixed point, of a w x h rectangle scaled by scale_x/scale_y percent,
	 * anchored at the origin by anchor_x/anchor_y and flipped about it.
	 */
	public static void VertexFlip(stVector3[] v, int w, int h, int scale_x, int scale_y, int anchor_x, int anchor_y, int flip) {
		w = w * scale_x / 100;
		h = h * scale_y / 100;
		int l = -anchorOffset(w, anchor_x);
		int t = -anchorOffset(h, anchor_y);
		// The shift to 16.16 fits an int only while every corner stays within -32768..32767
		// pixels.
		setRect(v, l << 16, t << 16, (l + w) << 16, (t + h) << 16);
		FlipVertex_vector3(v, 4, flip);
	}

	/**
	 * Corners, in pixels, of an o_w x o_h rectangle anchored at the origin, then scaled, sheared
	 * (percent of the other axis), turned, and tilted in depth by the perspective percents.
	 */
	public static void VertexDeform_Rspc(stVector3[] v, int o_w, int o_h, Deform_RSP d) {
		// The anchor is taken on the unscaled size and the scale then acts about it. A pixel
		// anchor here therefore counts unscaled pixels, unlike in RotateVertexRect.
		int l = -anchorOffset(o_w, d.anchor_x);
		int t = -anchorOffset(o_h, d.anchor_y);
		setRect(v, l, t, l + o_w, t + o_h);
		int angle = wrapAngle(d.rotate);
		long s = Sin[angle];
		long c = Cos[angle];
		for (int i = 0; i < 4; i++) {
			long x = v[i].x * d.scale_x / 100;
			long y = v[i].y * d.scale_y / 100;
			// Shear works on the scaled point and comes before the turn: shear_x 50 moves (0,10)
			// to (5,10).
			long sx = x + y * d.shear_x / 100;
			long sy = y + x * d.shear_y / 100;
			v[i].x = (int) ((sx * c - sy * s) >> 16);
			v[i].y = (int) ((sx * s + sy * c) >> 16);
			// Depth comes from the scaled point before shear and turn: perspect_h 10 at x = 100
			// gives z = 10.
			v[i].z = (int) ((x * d.perspect_h + y * d.perspect_v) / 100);
		}
	}

	// out = mat * (in, 1); mat is a row-major 4x4 in 16.16 fixed point.
	public static void MultVector3_Matrix44(stVector3 out, stVector3 in, int[] mat) {
		long x = in.x;
		long y = in.y;
		long z = in.z;
		// Only the 3x3 part is fixed point. The translation column is added after the shift, so it
		// is in the units of in.
		out.x = (int) ((mat[0] * x + mat[1] * y + mat[2] * z) >> 16) + mat[3];
		out.y = (int) ((mat[4] * x + mat[5] * y + mat[6] * z) >> 16) + mat[7];
		out.z = (int) ((mat[8] * x + mat[9] * y + mat[10] * z) >> 16) + mat[11];
	}

	// Screen offset of a point at depth z (0 = as is, farther = smaller).
	public static int PROJECT_HORZ(int x, int z) {
		// z 1000 halves the offset (200 becomes 100). z must stay above -PROJECT_DEPTH; at -1000
		// the division by zero throws.
		return (int) ((long) x * PROJECT_DEPTH / (PROJECT_DEPTH + z));
	}

	public static int PROJECT_VIRT(int y, int z) {
		return (int) ((long) y * PROJECT_DEPTH / (PROJECT_DEPTH + z));
	}

	// Whole-image texture coordinates in the corner order of setRect.
	public static void set_DefaultCoordinate(stCoordinate[] coord) {
		coord[1].u = 0;
		coord[1].v = 0;
		// 65536 is the full texture width or height, 1.0.
		coord[2].u = 65536;
		coord[2].v = 0;
		coord[3].u = 65536;
		coord[3].v = 65536;
		coord[0].u = 0;
		coord[0].v = 65536;
	}
}
