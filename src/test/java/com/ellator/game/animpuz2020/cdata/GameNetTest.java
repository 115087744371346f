package com.ellator.game.animpuz2020.cdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.game.SkillBox;
import com.ellator.game.animpuz2020.lib.ClbThreadSystem;
import com.ellator.game.animpuz2020.mainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameNetTest {
	mainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(mainActivity.class).setup().get();
		ClbThreadSystem.stopAll();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			Applet.update();
			Applet.paint();
		}
	}

	void key(int key) {
		Applet.AddTouchEvent(Applet.TOUCH_KEY, key, 0);
		frames(1);
	}

	@Test
	public void coinPackFromTheShopIsPaidInDiamonds() {
		CharacterManager.defaultHeroData.SetDiaCnt(100);
		CharacterManager.defaultHeroData.SetCoinCnt(0);
		Applet.skillBox.clickedCashTab = SkillBox.CASH_TAP_COIN;
		Applet.skillBox.ClickBtnIcon(0, 1);
		assertEquals(100 - SkillBox.CASH_COIN_MONEY[1], CharacterManager.defaultHeroData.GetDiaCnt());
		assertEquals(SkillBox.CASH_COIN_CNT[1], CharacterManager.defaultHeroData.GetCoinCnt());
	}

	@Test
	public void messageScreensWaitCloseAndEndTheProgram() {
		int below = Applet.getActiveCanvasId();
		int depth = Applet.canvasStack.topIndex;

		// waiting: only the back key gives up, and the cancel notice replaces it
		Applet.gameNet.SetMessage(LanguageGlobal.STR_NET_CONNECTING, 0);
		frames(7);
		assertEquals(80, Applet.getActiveCanvasId());
		key(16);
		assertEquals(80, Applet.getActiveCanvasId());
		key(17);
		assertEquals(83, Applet.getActiveCanvasId());
		assertEquals(depth + 1, Applet.canvasStack.topIndex);

		// a notice closes on any key
		frames(7);
		key(16);
		assertEquals(below, Applet.getActiveCanvasId());

		// an unpaid purchase ends on the cancel notice
		Applet.gameNet.Link(1, 0, 0, 0);
		assertEquals(83, Applet.getActiveCanvasId());
		assertEquals(LanguageGlobal.STR_NET_PURCHASE_CANCEL, Applet.gameNet.msgIndex);
		Applet.gameNet.SetMessage(LanguageGlobal.STR_NET_NONE, 0);
		assertEquals(below, Applet.getActiveCanvasId());

		// after the exit notice the program ends
		Applet.gameNet.SetMessage(LanguageGlobal.STR_NET_PROGRAM_EXIT, 0);
		assertEquals(84, Applet.getActiveCanvasId());
		frames(7);
		key(16);
		assertEquals(below, Applet.getActiveCanvasId());
		assertTrue(activity.isFinishing());
	}
}
