package com.ellator.game.animpuz2020.lib;

/**
 * A standing character: wraps by [chara][group][sub group] and resources by [chara][index].
 * res_kind is 2. The cur* fields keep the motion, face and clothes chosen by the game.
 */
public class StandingChara extends myViewRes {
	public int id;
	public int tick;
	public byte flip;
	public byte curMotion;
	public byte curFace;
	public byte curCloth;
	public int curAccesory;
	public byte curEffect;
	public short curBase;
	public short curBetween;
	public short curAfterFace;
	/** shake offset and accumulated move, both added to the draw position */
	public int offset_x;
	public int offset_y;
	public int move_x;
	public int move_y;
	public AniKeyObj_Base[][][] wrapList;
	public myViewRes[][] resList;
	public short[][] resIdList;

	public StandingChara() {
		res_kind = 2;
	}

	/**
	 * Paints wrap [0][0][0] at tick, moved by move and offset, with the character's flip combined
	 * into flip.
	 */
	public void Paint_StandCharacter(int tick, int x, int y, int z, int scale_x, int scale_y, int rotate, int flip, int pixelop_kind, int pixelop_value, long pixelop_color) {
		// Always uses index 0 of wrapList, resList and resIdList; id and the cur* fields are not
		// read here. Move and offset are added to x and y before drawing.
		KeyAniManager.Paint_OP_Wrap_Ani(wrapList[0][0][0], resList[0], resIdList[0], null, tick,
				x + move_x + offset_x, y + move_y + offset_y, z, scale_x, scale_y, rotate,
				KeyAniManager.FlipToFlipChange(flip, this.flip), pixelop_kind, pixelop_value, pixelop_color);
	}

	/**
	 * Returns part partIndex of wrap [id][group][subGroup].
	 */
	public static AniKeyObj_Base getPartObj_byIndex(StandingChara chara, int id, int group, int subGroup, byte partIndex) {
		// Indices are not range-checked here. An id, group or sub group out of range throws
		// ArrayIndexOutOfBoundsException.
		return AniContainer.getWrapPart(chara.wrapList[id][group][subGroup], partIndex);
	}
}
