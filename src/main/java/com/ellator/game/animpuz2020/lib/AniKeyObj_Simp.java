package com.ellator.game.animpuz2020.lib;

/**
 * Common part of the simple kinds 9 to 21: position may be keyed through list_pos.
 */
public class AniKeyObj_Simp extends AniKeyObj_Base {
	/**
	 * Shared by every simple kind, so a field added here is added to all of them.
	 */
	public AniList list_pos;
}
