/*
 * On screenChange it marks play as running, starts the fade-in, loads GameMain's resources when
 * asked, and reports the stage start to the ad control. freeResource releases those resources and
 * every temp image. Each frame, update waits out the fade, runs the tutorial while its counter is
 * above zero, then runs GameMain and acts on its result. Keys and touches go to the tutorial
 * instead of GameMain while a tutorial runs. Keys are swallowed during a fade.
 */
package com.ellator.game.animpuz2020.canvas;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.TouchScreen;
import com.ellator.game.animpuz2020.game.puzzle.GameMain;
import com.ellator.game.animpuz2020.lib.CanvasData;
import com.ellator.game.animpuz2020.lib.ClbCanvas;
import com.ellator.game.animpuz2020.lib.Graph;
import com.ellator.game.animpuz2020.lib.PixelOp;

/**
 * Screen 50, the puzzle stage: runs GameMain and the stage tutorial, and leaves for the result
 * screen 14 when GameMain's update returns 1 or for the main menu 4 when it returns 2.
 */
public class Canvas_Game extends ClbCanvas {

	@Override
	public boolean screenChange(int screenId, int loadingMakeBg, int changeType) {
		this.screenId = screenId;
		// Run state 1 is the fade-in that paint draws; keys, clicks and drags are refused until
		// runState is back at 0.
		changeRunState(1);
		Applet.bPlaying = true;
		if (loadingMakeBg > 0)
			loadResource(screenId, changeType);
		Applet.netManager.adControl.StageStart();
		return true;
	}

	@Override
	public boolean loadResource(int screen_custom, int changeType_custom) {
		GameMain.initialize(0);
		GameMain.LoadResource(0);
		return true;
	}

	@Override
	public boolean freeResource(int screen_custom, int changeType_custom) {
		GameMain.FreeResource(0);
		Applet.TempImageFreeAll();
		return true;
	}

	@Override
	public void update() {
		tick++;
		// Whenever UpdateFade returns true, neither the tutorial nor GameMain advances on that
		// frame.
		if (UpdateFade())
			return;
		// The tutorial updates first, but GameMain still updates on the same frame.
		if (Applet.gameTutorial.tutorial > 0)
			Applet.gameTutorial.Update();
		switch (GameMain.Update()) {
		case 1:
			// The clear is reported to the ad control before the move to the result screen is
			// posted.
			Applet.netManager.adControl.StageClear();
			Applet.postScreenChange(14, 0, 1, 0);
			break;
		case 2:
			Applet.postScreenChange(4, 0, 1, 0);
			break;
		}
	}

	@Override
	public void paint(CanvasData drawData) {
		GameMain.Paint();
		if (Applet.gameTutorial.tutorial > 0)
			Applet.gameTutorial.Paint();
		// black fade in and out, as the menu screens do
		if (pageFadeTick > 0 && runState != 0 && runState_tick <= pageFadeTick) {
			// The step is ALPHA_MAX / pageFadeTick rounded down, then multiplied. So when
			// ALPHA_MAX is not a multiple of pageFadeTick, the last step falls just short of
			// ALPHA_MAX.
			int alpha = Graph.ALPHA_MAX / pageFadeTick * runState_tick;
			// In run state 1 the black goes from opaque toward clear; in any other state it
			// darkens as runState_tick grows.
			PixelOp.set(Applet.gPixelOp, 1, runState == 1 ? Graph.ALPHA_MAX - alpha : alpha, 0xff000000);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		}
	}

	@Override
	public boolean inputProcess() {
		if (Applet.keyInput == 0)
			return false;
		// A key pressed during a fade is reset and reported as handled, so it does not wait for
		// the fade to end.
		if (runState != 0) {
			Applet.KeyPressReset();
			return true;
		}
		if (Applet.gameTutorial.tutorial > 0)
			return Applet.gameTutorial.inputProcess();
		return GameMain.InputKey(Applet.keyInput);
	}

	@Override
	public void TouchSetting(int value, int param) {
		// The value and param passed in are ignored; zeros are passed on.
		if (Applet.gameTutorial.tutorial > 0)
			Applet.gameTutorial.TouchSetting(0, 0);
		else
			GameMain.SetTouch(0, 0);
	}

	@Override
	public boolean TouchClick(int ax, int ay) {
		if (runState != 0)
			return false;
		if (Applet.gameTutorial.tutorial > 0)
			return Applet.gameTutorial.TouchClick(ax, ay);
		return GameMain.TouchClick(ax, ay);
	}

	@Override
	public boolean TouchDrag(int ax, int ay) {
		if (runState != 0)
			return false;
		if (Applet.gameTutorial.tutorial > 0)
			return Applet.gameTutorial.TouchDrag(ax, ay);
		return GameMain.TouchDrag(ax, ay);
	}

	@Override
	public boolean TouchRelease(int ax, int ay) {
		// Unlike click and drag, a release reaches GameMain even while runState is not 0. It is
		// refused only while a tutorial runs.
		if (Applet.gameTutorial.tutorial > 0)
			return false;
		return GameMain.TouchRelease(ax, ay);
	}
}
