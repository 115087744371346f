package com.ellator.game.animpuz2020.lib;

/**
 * An animation: a list of wraps (one per action), of which curWrapIndex is painted, and the
 * resources its parts draw. res_kind is 1.
 */
public class AniContainer extends myViewRes {
	public int id;
	public int tick;
	/** 1 plays (Update advances tick), 0 stops */
	public int run_state;
	public int curWrapIndex;
	/** main object that scripts edit with target 0x00 */
	public AniKeyObj_Base aniObj;
	/** wrap objects (kinds 0, 9, 10, 22, 23); null once the container is deleted */
	public AniKeyObj_Base[] wrapList_mid2;
	/** resources by index, loaded on first use from resIdList_mid */
	public myViewRes[] resList_mid;
	public short[] resIdList_mid;

	public AniContainer() {
		res_kind = 1;
		run_state = 1;
	}

	/**
	 * Advances the tick by one while the container plays. Returns 0, or -1 for a deleted
	 * container (nothing to paint).
	 */
	public static int Update(AniContainer container) {
		// A deleted container returns here, before its tick is touched.
		if (container.wrapList_mid2 == null) {
			return -1;
		}
		if (container.run_state != 0) {
			container.tick++;
		}
		return 0;
	}

	/**
	 * Returns part 'part' of wrap wrapIndex.
	 */
	public static AniKeyObj_Base getPartObj_byIndex(AniContainer container, int wrapIndex, byte part) {
		// part is a byte, so only parts 0..127 are reachable; wrapIndex must be below
		// wrapList_mid2.length.
		return getWrapPart(container.wrapList_mid2[wrapIndex], part);
	}

	static AniKeyObj_Base getWrapPart(AniKeyObj_Base wrap, int part) {
		switch (wrap.obj_kind) {
		case 0:
			return ((AniKeyObj_Wrap_Base) wrap).partList[part];
		case 9:
			return ((AniKeyObj_Wrap_Simp) wrap).partList[part];
		case 10:
			return ((AniKeyObj_Wrap_Simp_Ex) wrap).partList[part];
		case 22:
			return ((AniKeyObj_Wrap) wrap).partList[part];
		case 23:
			return ((AniKeyObj_Wrap_Ex) wrap).partList[part];
		}
		// Any other obj_kind has no parts and gives null.
		return null;
	}
}
