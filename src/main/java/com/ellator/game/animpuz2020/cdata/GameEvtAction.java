package com.ellator.game.animpuz2020.cdata;

import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.game.EvtAction;
import com.ellator.game.animpuz2020.lib.AniContainer;

/**
 * The in-game event effects (combo, all clear, jewel and flower gains, added score). The first
 * eventCnt slots of eventPart are live; EvtAction holds what each kind does.
 */
public class GameEvtAction {
	/**
	 * Every slot is filled in the constructor and never set to null, so Free rotates parts rather
	 * than allocating new ones.
	 */
	public EvtActionPart[] eventPart = new EvtActionPart[EvtAction.GAME_EVENT_MAXNUM];
	public int eventCnt;
	// true from the first Set until the last live event is freed
	public boolean bAction;

	EvtAction evtAction = new EvtAction();

	public GameEvtAction() {
		for (int i = 0; i < eventPart.length; i++)
			eventPart[i] = new EvtActionPart();
	}

	// a new stage: every slot is freed
	public void init() {
		// Idle slots are released too, not only the live ones.
		for (int i = 0; i < eventPart.length; i++)
			ImgRelease(i);
		eventCnt = 0;
		bAction = false;
	}

	public void Set(int user, int kind, int param1, int param2, int param3, int param4, int param5, int param6, int param7) {
		evtAction.Set(this, user, kind, param1, param2, param3, param4, param5, param6, param7);
	}

	public void Run() {
		evtAction.Run(this);
	}

	public void Draw() {
		evtAction.Draw(this);
	}

	public boolean InputKey(int keyInput) {
		return evtAction.InputKey(this, keyInput);
	}

	// every live event starts leaving
	public void ForceExit() {
		evtAction._ForceExit(this);
	}

	// mTick restarts with each state; EvtAction applies what leaving a kind does
	public void ChangeRunState(int index, int state) {
		eventPart[index].runState = state;
		eventPart[index].mTick = 0;
		evtAction._ChangeRunState(this, index, state);
	}

	/**
	 * Ends the event in slot index: the later live slots move down one and the freed part goes
	 * after them, idle, to be reused by Set.
	 */
	public void Free(int index) {
		// The part is kept so it can go back in as the first idle slot.
		EvtActionPart part = eventPart[index];
		ImgRelease(index);
		part.runState = 0;
		// With eventCnt 4, Free(1) moves slots 2 and 3 down to 1 and 2, puts the freed part at 3
		// and leaves eventCnt at 3. index must be below eventCnt.
		for (int i = index; i < eventCnt - 1; i++)
			eventPart[i] = eventPart[i + 1];
		eventPart[eventCnt - 1] = part;
		eventCnt--;
		if (eventCnt <= 0)
			bAction = false;
	}

	public void ImgRelease(int index) {
		AniContainer[] ani = eventPart[index].aniContainer;
		for (int i = 0; i < ani.length; i++) {
			cons.SAFE_DELETE_ANICONTAINER(ani[i]);
			// The slot is nulled, so releasing it again deletes nothing twice.
			ani[i] = null;
		}
	}
}
