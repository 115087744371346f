/*
 * Draws an effect animation from its container at the container's own tick, with the object's
 * position, z, scale, flip and pixel operation; DrawObjManager.Update calls AniContainer.Update on
 * it.
 */
package com.ellator.game.animpuz2020.lib;

import java.util.Hashtable;

/**
 * An effect: an animation played on its current wrap.
 */
public class DrawObj_Eff extends DrawObj {
	public AniContainer aniContainer;
	public byte flip;

	public DrawObj_Eff(AniContainer effContainer) {
		objKind = 4;
		aniContainer = effContainer;
	}

	@Override
	public void paint_xy(int x, int y, PixelOp pixel) {
		if (visible == 0) return;
		PixelOp op = getPixel(pixel);
		// Unlike DrawObj_Obj, curWrapIndex is not set here, so whichever wrap the container
		// already has plays.
		KeyAniManager.Paint_OP_Container_Ani(aniContainer, aniContainer.tick, this.x + x, this.y + y, z,
				scale_x, scale_y, 0, flip, op.kind, op.value, op.color);
	}

	@Override
	public void FreeData(Hashtable imgResHashTable) {
		ClbLoader.DeleteAniContainer(aniContainer, imgResHashTable);
	}
}
