/*
 * Animation link of link_kind 2, holding a list pack and an array of frame offsets.
 */
package com.ellator.game.animpuz2020.lib;

public class AniFramePack extends AniLinkBase {
	public AniListPack listPack;
	public int[] list_frame_offset_arr;

	public AniFramePack() {
		link_kind = 2;
	}
}
