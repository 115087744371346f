package com.ellator.game.animpuz2020.game.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.data.GameCharInfo_Hero;
import com.ellator.game.animpuz2020.game.SkillBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameItemTest {
	@Test
	public void anItemNotOwnedOpensTheShopAndABoughtHammerBreaksTheChosenBlock() {
		GameHost.toCalendar();
		StagePlay.startDay(0);
		StagePlay.skipTutorial();
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;

		// none owned: the shop opens on the item tab
		GameHost.tap(205, 1230);
		GameHost.frames(20);
		assertEquals(5, Applet.getActiveCanvasId());
		assertEquals(SkillBox.CASH_TAP_GAMEITEM, Applet.skillBox.clickedCashTab);
		// three hammers for diamonds, the diamonds bought first
		GameHost.tap(540, 540);
		GameHost.frames(20);
		// The billing answer is set before the pack is tapped, because that tap starts the
		// purchase. The hammer tap is repeated once the diamonds have arrived.
		StagePlay.buyDiamondsPaid();
		GameHost.tap(670, 170);
		GameHost.frames(20);
		GameHost.tap(540, 540);
		GameHost.frames(20);
		GameHost.tap(360, 760);
		GameHost.frames(20);
		GameHost.tap(670, 170);
		GameHost.frames(30);
		assertEquals(50, Applet.getActiveCanvasId());
		// One purchase gives three hammers, which are counted in item slot 0.
		assertEquals(3, hero.GetPlayItemCnt(0));

		// cancelled, or confirmed with no block chosen: nothing is spent
		GameHost.tap(205, 1230);
		GameHost.frames(10);
		// Proc state 6 holds while an item waits for its block to be chosen. The idle state is 0.
		assertEquals(6, GameMain.gamePuzzle.GetProcState());
		GameHost.tap(160, 1230);
		GameHost.frames(5);
		// Confirming with no block chosen shows a notice instead of spending a hammer.
		assertTrue(Applet.gameItem.noticeTick > 0);
		GameHost.tap(500, 1230);
		GameHost.frames(15);
		assertEquals(0, GameMain.gamePuzzle.GetProcState());
		assertEquals(3, hero.GetPlayItemCnt(0));

		// chosen and confirmed: one hammer less, the block breaks (20 points, more if the fall
		// matches) and no turn is used
		GameHost.tap(205, 1230);
		GameHost.frames(10);
		GameHost.tap(StagePlay.x(35), StagePlay.y(35));
		GameHost.frames(5);
		assertEquals(35, GameMain.gamePuzzle.cursor);
		GameHost.tap(160, 1230);
		StagePlay.idle();
		assertEquals(2, hero.GetPlayItemCnt(0));
		assertTrue(GameMain.gameMission.GetScore() >= 20);
		// Day 0 starts with 20 turns, so 20 here means the hammer used none.
		assertEquals(20, GameMain.gameMission.GetLimitCur());
	}
}
