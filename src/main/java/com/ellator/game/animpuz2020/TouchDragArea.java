package com.ellator.game.animpuz2020;

import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.stVector2;

/**
 * A drag area of TouchScreen's pool. A touch that starts inside it drags curDrag from where it
 * was, clamped to minmax_width (x) and minmax_height (y), whose x is the minimum and y the
 * maximum; touchDragMove follows curDrag each frame and is what lists draw with.
 */
public class TouchDragArea {
	public int mActive;
	public int index;
	public int x, y, w, h;
	boolean bDrag;

	public stVector2 curDrag = new stVector2();
	public stVector2 touchDragMove = new stVector2();
	public stVector2 touchDragBefore = new stVector2();
	public stVector2 touchClick = new stVector2();
	public stVector2 touchDragVec = new stVector2();
	public stVector2 minmax_width = new stVector2();
	public stVector2 minmax_height = new stVector2();

	public TouchDragArea() {
		init();
	}

	/** Frees the slot; the scroll position and its range stay for the screen that set them. */
	public void init() {
		mActive = 0;
		initVector();
	}

	public void reset() {
		init();
		curDrag.init();
		touchDragMove.init();
		minmax_width.init();
		minmax_height.init();
	}

	/** Ends the drag in progress: the next drag starts from a new touch. */
	public void initVector() {
		bDrag = false;
		touchClick.init();
		touchDragBefore.init();
		touchDragVec.init();
	}

	public void SetTouchDragArea(int idx, int ax, int ay, int aw, int ah, int anchor_x, int anchor_y, int param1, int param2) {
		mActive = 1;
		index = idx;
		x = ax - (anchor_x == 1 ? aw >> 1 : anchor_x == 2 ? aw : 0);
		y = ay - (anchor_y == 1 ? ah >> 1 : anchor_y == 2 ? ah : 0);
		w = aw;
		h = ah;
	}

	/** Returns this area's index when (mouseX, mouseY) is inside it, otherwise -1. */
	public int CheckDragArea(int mouseX, int mouseY) {
		if (mActive == 0)
			return -1;
		if (mouseX < x || mouseY < y || mouseX >= x + w || mouseY >= y + h)
			return -1;
		return index;
	}

	public void TouchDown(int tx, int ty) {
		if (CheckDragArea(tx, ty) < 0)
			return;
		bDrag = true;
		touchClick.x = tx;
		touchClick.y = ty;
		// Each drag starts from the current scroll position, so drags add up instead of jumping
		// back.
		touchDragBefore.copy(curDrag);
		touchDragVec.init();
	}

	public void TouchMove(int tx, int ty) {
		if (!bDrag)
			return;
		touchDragVec.x = tx - touchClick.x;
		touchDragVec.y = ty - touchClick.y;
		// With touchDragBefore.y -100 and the finger 30 pixels up, y becomes -130, then is held to
		// minmax_height.
		curDrag.x = Clamp(touchDragBefore.x + touchDragVec.x, minmax_width);
		curDrag.y = Clamp(touchDragBefore.y + touchDragVec.y, minmax_height);
	}

	/**
	 * curDrag is kept, so the list stays where it was let go.
	 */
	public void TouchUp() {
		bDrag = false;
	}

	/**
	 * Expects range.x <= range.y.
	 */
	static int Clamp(int v, stVector2 range) {
		if (v < range.x)
			return range.x;
		if (v > range.y)
			return range.y;
		return v;
	}

	public void Update() {
		// Lists draw from touchDragMove, which changes only here, once per frame.
		touchDragMove.copy(curDrag);
	}

	/**
	 * Draws a vertical scroll bar at the area's right edge (moved by offX, offY) when the area
	 * can scroll; width is the bar's width in units of 4 pixels.
	 */
	public void DrawScrollBar(int offX, int offY, int width, boolean bVert, boolean bShow) {
		int range = minmax_height.y - minmax_height.x;
		// A range of 0 or less means the content fits and no bar is drawn.
		if (!bVert || !bShow || range <= 0)
			return;
		int barW = width * 4;
		int barX = x + w - barW + offX;
		// The thumb shrinks as the range grows: h 200 and range 300 give 200*200/500 = 80 pixels.
		int thumbH = h * h / (h + range);
		// At the maximum the thumb sits at the top; at the minimum it sits at the bottom, 120
		// pixels lower in the example above.
		int thumbY = y + offY + (h - thumbH) * (minmax_height.y - curDrag.y) / range;
		Graph.SetColor(0x60000000L);
		Graph.FillRect(barX, y + offY, barW, h, 0, 0);
		Graph.SetColor(0xffd0d0d0);
		Graph.FillRect(barX, thumbY, barW, thumbH, 0, 0);
	}
}
