package com.ellator.game.animpuz2020.cdata;

import com.ellator.game.animpuz2020.lib.AniContainer;

/**
 * One slot of GameEvtAction: an event's kind, its parameters (for most kinds param 1 and 2 are
 * the screen position and param 3 the number shown) and its timing.
 */
public class EvtActionPart {
	public int mEventKind;
	public int mEventUser;
	public int mEventParam;
	public int mEventParam_2;
	public int mEventParam_3;
	public int mEventParam_4;
	public int mEventParam_5;
	public int mEventParam_6;
	public int mEventParam_7;

	// 1 appearing, 0 running, 2 leaving, 3 end now
	public int runState;
	// ticks in the current runState, and over the whole life
	public int mTick;
	public int mStackTick;
	public int maxTick;
	public int skipOutTick;
	public boolean bGamePause;

	/**
	 * One animation per event; GameEvtAction.ImgRelease deletes it and leaves the slot null.
	 */
	public AniContainer[] aniContainer = new AniContainer[1];
}
