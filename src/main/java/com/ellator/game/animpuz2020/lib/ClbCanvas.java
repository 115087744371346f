package com.ellator.game.animpuz2020.lib;

import com.ellator.game.animpuz2020.Applet;

/**
 * Base of every screen on Applet's canvas stack. runState is 1 while the screen fades in, 2 while
 * it fades out and 0 while it runs; pageFadeTick is the length of a fade in ticks.
 */
public abstract class ClbCanvas {
	public int screenId;
	public int runState;
	public int runState_tick;
	public int pageFadeTick = 5;
	public int tick;

	public abstract boolean screenChange(int screenId, int loadingMakeBg, int changeType);
	public abstract boolean loadResource(int screen_custom, int changeType_custom);
	public abstract boolean freeResource(int screen_custom, int changeType_custom);
	public abstract void update();
	public abstract void paint(CanvasData drawData);
	public abstract boolean inputProcess();
	public abstract void TouchSetting(int value, int param);
	public abstract boolean TouchClick(int ax, int ay);
	public abstract boolean TouchDrag(int ax, int ay);
	public abstract boolean TouchRelease(int ax, int ay);

	/**
	 * Counts this frame of a fade: when a fade-out ends the pending screen change is applied, when
	 * a fade-in ends the screen's buttons are built. Returns true while the screen fades out.
	 */
	public boolean UpdateFade() {
		// Counted first, so with pageFadeTick 5 a fade ends on the sixth call after
		// changeRunState.
		runState_tick++;
		if (runState == 2) {
			if (runState_tick > pageFadeTick)
				Applet.updateChangeScreen();
			return true;
		}
		// The call that ends the fade-in still returns false, as every call during the fade-in
		// does.
		if (runState == 1 && runState_tick > pageFadeTick) {
			runState = 0;
			Applet.TouchSetting(0, 0);
		}
		return false;
	}

	public void changeRunState(int state) {
		// Resetting the tick restarts the fade count for the new state.
		runState = state;
		runState_tick = 0;
	}

	public boolean handleEvent(int event) {
		return true;
	}

	public boolean delete_this() {
		return true;
	}

	/** A screen may answer another key for a button; by default the button's own. */
	public int CheckButton(int key, int CurState) {
		return CurState;
	}
}
