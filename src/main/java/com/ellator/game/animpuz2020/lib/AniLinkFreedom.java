package com.ellator.game.animpuz2020.lib;

/**
 * One list whose value is sent to attribute attr, whatever the list's own aniKind.
 */
public class AniLinkFreedom extends AniLinkBase {
	public AniList aniSrc;
	/**
	 * Used in place of aniSrc.aniKind to pick the attribute that is written.
	 */
	public int attr;

	public AniLinkFreedom() {
		link_kind = 1;
	}
}
