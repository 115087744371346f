package com.ellator.game.animpuz2020;

/**
 * One touch button of TouchScreen's pool: a rectangle placed by its anchor (0 left or top,
 * 1 centre, 2 right or bottom) that answers the key id mRet and hands param_2 on as
 * TouchScreen.paramStore.
 */
public class TouchButton {
	public int mActive;
	public int mRet;
	public int x, y, w, h;
	public int param;
	public int param_2;

	public TouchButton() {
		init();
	}

	public void init() {
		mActive = 0;
		mRet = -1;
		param = 0;
		param_2 = 0;
	}

	/**
	 * Unlike init, this also clears the rectangle.
	 */
	public void reset() {
		init();
		x = y = w = h = 0;
	}

	public void SetButton(int ret, int bx, int by, int bw, int bh, int anchor_x, int anchor_y, int param1, int param2) {
		mActive = 1;
		mRet = ret;
		// With anchor 1, bx 100 and bw 40, x is 80, so the button covers 80 to 119.
		x = bx - (anchor_x == 1 ? bw >> 1 : anchor_x == 2 ? bw : 0);
		y = by - (anchor_y == 1 ? bh >> 1 : anchor_y == 2 ? bh : 0);
		w = bw;
		h = bh;
		param = param1;
		param_2 = param2;
	}

	/** Returns the key id when (tx, ty) is inside an active button, otherwise -1. */
	public int CheckButton(int tx, int ty) {
		if (mActive == 0)
			return -1;
		// Right and bottom edges are exclusive, so touching buttons never both match one point.
		if (tx < x || ty < y || tx >= x + w || ty >= y + h)
			return -1;
		return mRet;
	}
}
