/*
 * Draws an animation container at the container's tick on the wrap chosen by wrapIndex, with the
 * object's position, z, scale, flip and pixel operation; DrawObjManager.Update calls
 * AniContainer.Update on it.
 */
package com.ellator.game.animpuz2020.lib;

import java.util.Hashtable;

/**
 * An animation object; wrapIndex picks the container's wrap.
 */
public class DrawObj_Obj extends DrawObj {
	public AniContainer aniContainer;
	public byte flip;
	public byte wrapIndex;

	public DrawObj_Obj(AniContainer aniContainer) {
		objKind = 0;
		this.aniContainer = aniContainer;
	}

	@Override
	public void paint_xy(int x, int y, PixelOp pixel) {
		if (visible == 0) return;
		PixelOp op = getPixel(pixel);
		// Written before every paint, so a new wrapIndex shows on the next frame without touching
		// the container elsewhere.
		aniContainer.curWrapIndex = wrapIndex;
		KeyAniManager.Paint_OP_Container_Ani(aniContainer, aniContainer.tick, this.x + x, this.y + y, z,
				scale_x, scale_y, 0, flip, op.kind, op.value, op.color);
	}

	@Override
	public void FreeData(Hashtable imgResHashTable) {
		ClbLoader.DeleteAniContainer(aniContainer, imgResHashTable);
	}
}
