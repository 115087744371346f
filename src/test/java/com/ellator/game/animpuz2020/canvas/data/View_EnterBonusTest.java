package com.ellator.game.animpuz2020.canvas.data;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.data.GameCharInfo_Hero;
import com.ellator.game.animpuz2020.lib.ClbUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class View_EnterBonusTest {
	@Test
	public void theFirstDayGivesSlotOneOnceAndAnotherDayTheNextSlot() {
		GameHost.toMainMenu();
		GameHost.frames(60);
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;

		// a first start: day 1's 5 tickets, claimed with the popup's button
		assertEquals(15, Applet.getActiveCanvasId());
		// GetDays is 0-based: the first day of the streak is slot 0
		assertEquals(0, Applet.enterBonus.GetDays());
		int tickets = hero.GetTicketCnt();
		GameHost.tap(360, 960);
		assertEquals(tickets + 5, hero.GetTicketCnt());
		// keys while the popup slides away claim nothing more
		for (int i = 0; i < 6; i++)
			GameHost.key(16);
		// the confirm keys during the slide-out must not claim the slot a second time
		assertEquals(tickets + 5, hero.GetTicketCnt());
		GameHost.frames(20);
		GameHost.tap(660, 250);
		GameHost.frames(20);
		// the day's spin was under it
		assertEquals(20, Applet.getActiveCanvasId());

		// a second start the same day offers nothing
		GameHost.toMainMenu();
		GameHost.frames(60);
		assertEquals(4, Applet.getActiveCanvasId());

		// the last visit on another day of this month: day 2's 500 coins
		int date = ClbUtil.GetCurrentDayTime(2);
		// the previous day, or day 2 when today is the 1st, so the last visit is never today and
		// stays in this month
		Applet.enterBonus.SetLastDay((byte) (date == 1 ? 2 : date - 1));
		// the bonus state is saved so the restart reads the changed last day
		Applet.SaveFile(7, 0, 0);
		GameHost.toMainMenu();
		GameHost.frames(60);
		assertEquals(15, Applet.getActiveCanvasId());
		assertEquals(1, Applet.enterBonus.GetDays());
		int coins = hero.GetCoinCnt();
		GameHost.tap(360, 960);
		assertEquals(coins + 500, hero.GetCoinCnt());
	}

	@Test
	public void theStreakRestartsAtTheFirstSlotAfterTheLast() {
		GameHost.start();
		View_EnterBonus bonus = Applet.enterBonus;
		bonus.SetLastMonth((byte) 5);
		bonus.SetLastDay((byte) 1);
		// from 23, a visit on the next day reaches the last slot, MAX_DAYS - 1, and the visit
		// after that wraps to slot 0
		bonus.SetDays((short) 23);
		bonus.CheckLastDay(5, 2);
		assertEquals(View_EnterBonus.MAX_DAYS - 1, bonus.GetDays());
		bonus.CheckLastDay(5, 3);
		assertEquals(0, bonus.GetDays());
	}
}
