package com.ellator.game.animpuz2020.lib;

/**
 * Base of everything an animation can show. res_kind: 0 image (myImage), 1 AniContainer,
 * 2 StandingChara.
 */
public class myViewRes {
	/**
	 * myImage leaves this at 0, since its subclasses set only img_kind. StandingChara sets 2.
	 */
	public int res_kind;
}
