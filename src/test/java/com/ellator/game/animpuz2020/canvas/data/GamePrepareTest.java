/*
 * Tests the prepare screen that opens from the calendar's first day. The toPrepare helper reaches
 * that screen for both tests. The first test gives one of each booster, turns all three slots on,
 * starts the stage, and checks the spent ticket and boosters and their effects on the stage. The
 * second test shows that an unowned booster, or a start with no ticket, opens the shop on a given
 * tab instead.
 */
package com.ellator.game.animpuz2020.canvas.data;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.puzzle.GameMain;
import com.ellator.game.animpuz2020.game.puzzle.Game_Puzzle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePrepareTest {
	/** From the calendar, a tap on day 0 (Jan 1) to its prepare screen. */
	static void toPrepare() {
		GameHost.toCalendar();
		GameHost.tap(555, 488);
		GameHost.until(13, 100);
		GameHost.frames(20);
	}

	@Test
	public void startSpendsATicketAndTheChosenBoostersWhichTheStageApplies() {
		toPrepare();
		// Each booster count is set to 1, so the taps turn the slots on instead of opening the
		// shop.
		for (int i = 0; i < 3; i++)
			CharacterManager.defaultHeroData.SetPreItemCnt(i, (byte) 1);
		// the three booster slots: a tap turns one on, a second tap off again
		GameHost.tap(240, 945);
		GameHost.tap(380, 945);
		// Slot 1 is tapped three times (on, off, on), so all three slots end on, and each count
		// drops to 0 at start.
		GameHost.tap(380, 945);
		GameHost.tap(380, 945);
		GameHost.tap(520, 945);
		// The tickets are read after the toggles, so the check counts only the start.
		int tickets = CharacterManager.defaultHeroData.GetTicketCnt();

		GameHost.tap(300, 1090);
		GameHost.until(50, 300);
		assertEquals(tickets - 1, CharacterManager.defaultHeroData.GetTicketCnt());
		for (int i = 0; i < 3; i++)
			assertEquals(0, CharacterManager.defaultHeroData.GetPreItemCnt(i));
		// +5 turns on the stage's 20, one lightning block, +1 on the mission
		assertEquals(25, GameMain.gameMission.GetLimitCur());
		int lightning = 0;
		for (Game_Puzzle.PuzzleBlk block : GameMain.gamePuzzle.block)
			if (block.special == Game_Puzzle.BLK_SPECIAL_LIGHTING)
				lightning++;
		assertEquals(1, lightning);
		assertEquals(1, GameMain.gameMission.GetMissionGain(0));
	}

	@Test
	public void aBoosterNotOwnedOrNoTicketOpensTheShopOnItsTab() {
		toPrepare();
		// On fresh data, booster 1 is not owned, so the tap opens the shop on tab 3 and selects
		// nothing.
		GameHost.tap(380, 945);
		GameHost.frames(5);
		assertEquals(5, Applet.getActiveCanvasId());
		assertEquals(3, Applet.skillBox.clickedCashTab);
		assertEquals(0, Applet.gameItem.GetPreItem(1));

		// Going back to prepare comes before the ticket case, so its start tap lands on prepare.
		Applet.postScreenBackDirect();
		GameHost.frames(5);
		// Zero tickets makes the start open the shop's tab 2 instead of the stage.
		CharacterManager.defaultHeroData.SetTicketCnt(0);
		GameHost.tap(300, 1090);
		GameHost.frames(5);
		assertEquals(5, Applet.getActiveCanvasId());
		assertEquals(2, Applet.skillBox.clickedCashTab);
	}
}
