/*
 * A link of link_kind 0 that plays one AniListPack over its time range.
 */
package com.ellator.game.animpuz2020.lib;

public class AniPackLink extends AniLinkBase {
	public AniListPack aniListPack;

	public AniPackLink() {
		link_kind = 0;
	}
}
