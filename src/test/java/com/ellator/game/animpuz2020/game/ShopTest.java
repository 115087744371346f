package com.ellator.game.animpuz2020.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.data.GameCharInfo_Hero;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	static GameCharInfo_Hero hero() {
		return CharacterManager.defaultHeroData;
	}

	// a shop row's buy button: the diamond, coin and spin tabs 140 px apart, boosters 130
	static void tapRow(int y0, int gap, int row) {
		GameHost.tap(540, y0 + row * gap);
		GameHost.frames(20);
	}

	static void back() {
		// back is sent as key 17 through the touch queue; the 10 frames let the screen before it
		// return
		Applet.AddTouchEvent(Applet.TOUCH_KEY, 17, 0);
		GameHost.frames(10);
	}

	@Test
	public void theResourceBarOpensTheShopWhoseBuyIsPaidAndKeptOrLeadsToTheDiamondList() {
		GameHost.toCalendar();
		// 5 diamonds are enough for the 500-coin row and short of the 1100 one, so both paths of a
		// coin buy are reached
		hero().SetDiaCnt(5);
		hero().SetCoinCnt(0);

		// the coin chip opens the coin tab; 1100 coins cost 10 diamonds, so the diamond list opens
		GameHost.tap(360, 45);
		GameHost.until(5, 40);
		GameHost.frames(20);
		assertEquals(SkillBox.CASH_TAP_COIN, Applet.skillBox.clickedCashTab);
		tapRow(360, 140, 1);
		// short of diamonds, the tab switches to the diamond list and nothing is taken
		assertEquals(SkillBox.CASH_TAP_ITEM_DIA, Applet.skillBox.clickedCashTab);
		assertEquals(5, hero().GetDiaCnt());

		// closing the list goes back to the coin tab, where 500 coins cost the 5 diamonds
		GameHost.tap(670, 170);
		GameHost.frames(20);
		assertEquals(SkillBox.CASH_TAP_COIN, Applet.skillBox.clickedCashTab);
		tapRow(360, 140, 0);
		assertEquals(0, hero().GetDiaCnt());
		assertEquals(SkillBox.CASH_COIN_CNT[0], hero().GetCoinCnt());

		// the next start reads the purchase back
		GameHost.start();
		assertEquals(0, hero().GetDiaCnt());
		assertEquals(SkillBox.CASH_COIN_CNT[0], hero().GetCoinCnt());
	}

	@Test
	public void prepareOpensTheTicketAndBoosterTabsAndSpinsArePaidInCoins() {
		GameHost.toCalendar();
		hero().SetTicketCnt(0);
		hero().SetDiaCnt(25);
		hero().SetCoinCnt(5000);

		// day 1, then start without a ticket: the ticket tab refills to 5 and closes itself
		GameHost.tap(555, 488);
		GameHost.until(13, 60);
		GameHost.frames(20);
		GameHost.tap(300, 1090);
		GameHost.until(5, 40);
		GameHost.frames(20);
		assertEquals(SkillBox.CASH_TAP_TICKET, Applet.skillBox.clickedCashTab);
		// the ticket tab has one row, so the gap is 0
		tapRow(860, 0, 0);
		assertEquals(5, hero().GetTicketCnt());
		// what is left after the refill is exactly the price of the 3-booster row, so the diamonds
		// reach 0 below
		assertEquals(25 - SkillBox.CASH_TICKET_MONEY, hero().GetDiaCnt());
		back();
		GameHost.frames(30);
		assertEquals(13, Applet.getActiveCanvasId());

		// booster 1 is not owned: its tab, 3 for diamonds, 1 for coins, then short of diamonds
		GameHost.tap(380, 945);
		GameHost.until(5, 40);
		GameHost.frames(20);
		assertEquals(SkillBox.CASH_TAP_BOOSTER, Applet.skillBox.clickedCashTab);
		tapRow(540, 130, 0);
		back();
		// row 3 buys 1 booster for coins, and the 5000 coins are exactly its price, so they end at
		// 0
		tapRow(540, 130, 3);
		assertEquals(3 + 1, hero().GetPreItemCnt(1));
		assertEquals(0, hero().GetDiaCnt());
		assertEquals(0, hero().GetCoinCnt());
		back();
		// with no diamonds, the diamond row leads to the diamond list and adds no booster
		tapRow(540, 130, 0);
		assertEquals(SkillBox.CASH_TAP_ITEM_DIA, Applet.skillBox.clickedCashTab);
		assertEquals(3 + 1, hero().GetPreItemCnt(1));
		// two closes: first the diamond list, then the shop itself
		GameHost.tap(670, 170);
		GameHost.frames(20);
		GameHost.tap(670, 170);
		GameHost.frames(30);

		// the spin tab (the slot machine's shop key): short of coins only refuses
		Applet.changeNextScreenDirect(5, 1, 0, SkillBox.CASH_TAP_SLOT);
		// the spin tab is opened directly because its way in is the slot machine, not the prepare
		// screen
		GameHost.frames(30);
		// one coin short: the buy is refused and the tab stays open
		hero().SetCoinCnt(SkillBox.CASH_SPIN_MONEY[0] - 1);
		tapRow(640, 140, 0);
		assertEquals(SkillBox.CASH_TAP_SLOT, Applet.skillBox.clickedCashTab);
		assertEquals(0, hero().GetSpinCnt());
		hero().SetCoinCnt(SkillBox.CASH_SPIN_MONEY[0]);
		tapRow(640, 140, 0);
		assertEquals(SkillBox.CASH_SPIN_CNT[0], hero().GetSpinCnt());
		assertEquals(0, hero().GetCoinCnt());
		// the message names the spins bought
		assertTrue(Applet.skillBox.messageStr.contains(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN]));
	}
}
