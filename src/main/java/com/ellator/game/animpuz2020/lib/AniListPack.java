/*
 * Groups key lists with a count beside them; AniPackLink and AniListPackManage refer to these
 * packs.
 */
package com.ellator.game.animpuz2020.lib;

public class AniListPack {
	public AniList[] aniList;
	public int listCount;
}
