package com.ellator.game.animpuz2020.lib;

/**
 * Root of every animation key object. obj_kind tells the painter which subclass it is: 0..8
 * base kinds, 9..21 simple kinds (AniKeyObj_Simp), 22 and up full kinds (AniKeyObj).
 */
public class AniKeyObj_Base {
	public int obj_kind;
	public int obj_tick;
	/** drawn for key_start <= tick < key_end; a key_end of 0 or less never ends */
	public int key_start;
	public int key_end;
	public int pos_x;
	public int pos_y;
	public short anchor_x;
	public short anchor_y;
	/**
	 * Only the first aniLinkCount entries are live. The list starts at 4 slots and doubles when
	 * full.
	 */
	public int aniLinkCount;
	public AniLinkBase[] aniLinkList;

	/**
	 * Links one list to the object: from time_start, for time_len frames, its value goes to
	 * attribute attr. The last argument is not used (scripts pass 0).
	 */
	public static void AniLink_AniList(AniKeyObj_Base aniObj, AniList aniList, byte attr, short time_start, short time_len, int unused) {
		AniLinkFreedom link = new AniLinkFreedom();
		link.aniSrc = aniList;
		link.attr = attr;
		link.time_start = time_start;
		link.time_len = time_len;
		AddLink(aniObj, link);
	}

	/**
	 * Links every list of a pack to the object, from time_start for time_len frames. Each list
	 * drives the attribute of its own aniKind. The last argument is not used (scripts pass 0).
	 */
	public static void AniLink_ListPack(AniKeyObj_Base aniObj, AniListPack aniPackList, int time_start, short time_len, int unused) {
		// Unlike AniLink_AniList, time_start is an int here.
		AniPackLink link = new AniPackLink();
		link.aniListPack = aniPackList;
		link.time_start = time_start;
		link.time_len = time_len;
		AddLink(aniObj, link);
	}

	/**
	 * Removes every link of the given link_kind (0 pack, 1 single list) from the object. The
	 * last argument is not used.
	 */
	public static void AniUnLink(AniKeyObj_Base aniObj, byte link_kind, short unused) {
		// With no links yet (the list still null) neither loop touches the list.
		int count = 0;
		// Compacts in place and keeps the order: kinds [0, 1, 0], unlinking 0, leave [1] with a
		// count of 1.
		for (int i = 0; i < aniObj.aniLinkCount; i++) {
			if (aniObj.aniLinkList[i].link_kind != link_kind) {
				aniObj.aniLinkList[count++] = aniObj.aniLinkList[i];
			}
		}
		// The tail is nulled so the removed links are dropped.
		for (int i = count; i < aniObj.aniLinkCount; i++) {
			aniObj.aniLinkList[i] = null;
		}
		aniObj.aniLinkCount = count;
	}

	static void AddLink(AniKeyObj_Base aniObj, AniLinkBase link) {
		if (aniObj.aniLinkList == null) {
			aniObj.aniLinkList = new AniLinkBase[4];
		} else if (aniObj.aniLinkCount == aniObj.aniLinkList.length) {
			AniLinkBase[] grown = new AniLinkBase[aniObj.aniLinkCount * 2];
			System.arraycopy(aniObj.aniLinkList, 0, grown, 0, aniObj.aniLinkCount);
			aniObj.aniLinkList = grown;
		}
		aniObj.aniLinkList[aniObj.aniLinkCount++] = link;
	}
}
