/*
 * Plays day 0 to its end with hint moves, then checks the end sequence and what the result screen
 * writes to the hero record. Coins, animals and tickets are read before the day starts, so the
 * totals after the result can be compared with the gains the stage itself reports. The test then
 * leaves through the main menu and starts day 1, to show the unlock survives a restart.
 */
package com.ellator.game.animpuz2020.game.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.canvas.data.View_GameResult;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.data.GameCharInfo_Hero;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageEndTest {
	@Test
	public void aClearedNewestDayEndsInSuperModeAndEndBombsAndTheResultUnlocksAndKeepsTheNextDay() {
		GameHost.toCalendar();
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;
		long coins = hero.GetCoinCnt(), animals = hero.GetAnimalCnt();
		// Read before the day starts, so the equality at the end checks that the count is back to
		// this value once the result has committed.
		int tickets = hero.GetTicketCnt();
		StagePlay.startDay(0);
		StagePlay.skipTutorial();
		StagePlay.playToTheEnd();

		// missions met with turns left: super mode, then the left turns go off as end bombs
		assertEquals(1, GameMain.gamePuzzle.superMode);
		assertTrue(GameMain.gameMission.GetLimitCur() > 0);
		boolean endBombs = false;
		// The END_BOMB state lasts only some frames, so it is sampled on every frame while the
		// play canvas (the one startDay waits for) stays active, for at most 3000 frames.
		for (int i = 0; i < 3000 && Applet.getActiveCanvasId() == 50; i++) {
			endBombs |= GameMain.gameState == GameMain.GAME_STATE_END_BOMB;
			GameHost.frames(1);
		}
		assertTrue(endBombs);
		// Every turn left when super mode began has been used up by the end bombs.
		assertEquals(0, GameMain.gameMission.GetLimitCur());
		// A clear gives result 1; the failed runs in TurnOfferTest give 2.
		assertEquals(1, GameMain.gameMission.GetGameResult());

		// the result counts up, then commits: best score, stars, coins, animals, the ticket back
		GameHost.until(14, 60);
		// The result view counts up first, so the hero record is compared only after the view
		// reaches STATE_RUN.
		for (int i = 0; i < 600 && Applet.gameResult.runState != View_GameResult.STATE_RUN; i++)
			GameHost.frames(1);
		int stars = GameMain.gameMission.GetMissionStep(), score = GameMain.gameMission.GetScore();
		assertTrue(stars >= 1);
		assertEquals(stars, hero.GetStarStory(0));
		assertEquals(score, hero.GetScoreStory(0));
		// The committed coin total is the count from before the stage plus exactly the stage's own
		// coin gain.
		assertEquals(coins + hero.GetCoinStage(), hero.GetCoinCnt());
		assertEquals(animals + GameMain.sceneControl.GetCntStrikeAnimalTotal(), hero.GetAnimalCnt());
		assertEquals(tickets, hero.GetTicketCnt());
		// Set to 1 by the commit and checked again after the restart.
		assertEquals(1, Applet.GetCDataIndex2(0));

		GameHost.tap(330, 1095);
		GameHost.until(4, 100);
		// kept across a restart: the second day opens
		GameHost.toMainMenu();
		GameHost.frames(30);
		assertEquals(1, Applet.GetCDataIndex2(0));
		assertEquals(stars, CharacterManager.defaultHeroData.GetStarStory(0));
		StagePlay.startDay(1);
		// Day 1 could be started, and it became the current story stage.
		assertEquals(1, CharacterManager.defaultHeroData.GetCurStageStory());
		assertEquals(50, Applet.getActiveCanvasId());
	}
}
