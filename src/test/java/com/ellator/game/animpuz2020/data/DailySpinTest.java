package com.ellator.game.animpuz2020.data;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.lib.ClbCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailySpinTest {
	@Test
	public void aNewDayOpensTheBonusThenTheSpinWhoseFreeSpinPaysByItsTableAndTheSameDayOpensNeither() {
		GameHost.toMainMenu();
		GameHost.frames(2);
		// the day's spin waits under the enter bonus
		assertEquals(15, Applet.getActiveCanvasId());
		// the spin is the canvas right under the bonus on the stack, so it opens once the bonus is
		// claimed
		assertEquals(20, ((ClbCanvas) Applet.canvasStack.PeekIndex(Applet.canvasStack.topIndex - 1)).screenId);
		GameHost.claimTheDaysBonus();
		GameHost.until(20, 40);
		GameHost.frames(20);

		// the lever pulled on the free spin
		DailySpin spin = Applet.dailySpin;
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;
		assertEquals(1, hero.GetDailyFreeSpin());
		int coins = hero.GetCoinCnt(), dias = hero.GetDiaCnt();
		GameHost.drag(660, 560, 660, 800);
		for (int i = 0; i < 300 && spin.step != DailySpin.SLOT_MAC_STEP_RESULT; i++)
			GameHost.frames(1);
		// up to 300 single frames are allowed for the reels to stop on a result
		assertEquals(DailySpin.SLOT_MAC_STEP_RESULT, spin.step);
		assertEquals(0, hero.GetDailyFreeSpin());

		// each animal stop drops 25 coins of 2; a result pays its table's diamonds
		int animals = 0;
		for (int i = 0; i < 3; i++)
			if (spin.slots[i].slot == DailySpin.SLOT_ICON_ANIMAL)
				animals++;
		// the result is read before the payout; 0 pays no diamonds, any other pays
		// compensation[result * 2 + 1]
		int result = spin.gainIndexs[0];
		GameHost.frames(400);
		assertEquals(DailySpin.SLOT_MAC_STEP_INPUT, spin.step);
		// compensation is read in pairs; compensation[1] is the coins per animal stop
		assertEquals(coins + animals * DailySpin.compensation[1], hero.GetCoinCnt());
		assertEquals(dias + (result > 0 ? DailySpin.compensation[result * 2 + 1] : 0), hero.GetDiaCnt());

		// BACK returns to the calendar; a restart on the same day opens neither
		GameHost.key(17);
		GameHost.frames(20);
		assertEquals(4, Applet.getActiveCanvasId());
		GameHost.toMainMenu();
		GameHost.frames(30);
		assertEquals(4, Applet.getActiveCanvasId());
	}
}
