/*
 * Brings day 0 down to its last turn and checks the offer of more turns shown when the turns run
 * out. With too few diamonds, the offer's button opens the shop's diamond tab, and closing the
 * shop returns to the offer. Declining leads to result 2. After diamonds are bought, the offer
 * adds five turns for a fixed price and is not shown a second time.
 */
package com.ellator.game.animpuz2020.game.puzzle;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.SkillBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TurnOfferTest {
	/** Leaves one turn (the game's own setter) and plays it on a kind the mission does not count. */
	static void lastTurn() {
		// Sets the turns left to one directly, so no moves have to be played to get there.
		GameMain.gameMission.SetLimitCur(1);
		StagePlay.idle();
		// Day 0's mission counts kind 0, so a move that prefers kind 1 uses the turn without
		// clearing the stage.
		StagePlay.hintMove(1);
		// First waits for the turn to be counted, then for the game to leave RUN once the board
		// has resolved.
		for (int i = 0; i < 600 && GameMain.gameMission.GetLimitCur() > 0; i++)
			GameHost.frames(1);
		for (int i = 0; i < 600 && GameMain.gameState == GameMain.GAME_STATE_RUN; i++)
			GameHost.frames(1);
		GameHost.frames(20);
	}

	@Test
	public void outOfTurnsTheOfferSendsThePoorToTheShopAndADeclineEndsInAFail() {
		GameHost.toCalendar();
		StagePlay.startDay(0);
		StagePlay.skipTutorial();
		lastTurn();
		assertEquals(GameMain.GAME_STATE_ITEM_AFTER, GameMain.gameState);

		// too few diamonds for the 5 turns: the shop's diamond tab
		GameHost.tap(240, 1060);
		GameHost.frames(20);
		assertEquals(5, Applet.getActiveCanvasId());
		assertEquals(SkillBox.CASH_TAP_DIA, Applet.skillBox.clickedCashTab);
		GameHost.tap(670, 170);
		GameHost.frames(30);
		// Leaving the shop keeps the game waiting on the offer.
		assertEquals(GameMain.GAME_STATE_ITEM_AFTER, GameMain.gameState);

		GameHost.tap(660, 1125);
		GameHost.until(14, 600);
		assertEquals(2, GameMain.gameMission.GetGameResult());
	}

	@Test
	public void fiveTurnsCostThirtyDiamondsAndAreOfferedOnlyOnce() {
		GameHost.toCalendar();
		StagePlay.startDay(0);
		StagePlay.skipTutorial();
		lastTurn();
		GameHost.tap(240, 1060);
		GameHost.frames(20);
		StagePlay.buyDiamondsPaid();
		GameHost.tap(670, 170);
		GameHost.frames(30);

		GameHost.tap(240, 1060);
		GameHost.frames(20);
		// The expected count is the third pack bought by buyDiamondsPaid minus the price of the
		// turns, so the hero has no diamonds before the purchase.
		assertEquals(SkillBox.CASH_DIA_CNT[2] - SkillBox.CASH_AFTERITEM_MONEY, CharacterManager.defaultHeroData.GetDiaCnt());
		assertEquals(5, GameMain.gameMission.GetLimitCur());
		assertEquals(GameMain.GAME_STATE_RUN, GameMain.gameState);

		// out of turns again: no second offer
		lastTurn();
		// With no offer this time, the game goes straight to the result canvas.
		GameHost.until(14, 600);
		assertEquals(2, GameMain.gameMission.GetGameResult());
	}
}
