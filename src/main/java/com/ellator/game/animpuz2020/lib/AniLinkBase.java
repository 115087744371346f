package com.ellator.game.animpuz2020.lib;

/**
 * A link plays extra key lists on an object for frames time_start to time_start+time_len.
 * link_kind: 0 AniPackLink, 1 AniLinkFreedom, 2 AniFramePack.
 */
public class AniLinkBase {
	/**
	 * Subclasses set it in their constructor; each link class needs a value of its own.
	 */
	public int link_kind;
	public int time_start;
	public int time_len;
}
