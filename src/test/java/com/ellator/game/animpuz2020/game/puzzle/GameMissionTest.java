package com.ellator.game.animpuz2020.game.puzzle;

import static com.ellator.game.animpuz2020.game.puzzle.PuzzleBoardTest.plainBoard;
import static com.ellator.game.animpuz2020.game.puzzle.PuzzleBoardTest.set;
import static com.ellator.game.animpuz2020.game.puzzle.PuzzleBoardTest.settle;
import static com.ellator.game.animpuz2020.game.puzzle.PuzzleBoardTest.swap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellator.game.animpuz2020.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameMissionTest {
	// a line of three pigs (block kind 0) made by a swap on a board with no other match
	static void pigLine() {
		plainBoard();
		set(1, 2, 0);
		set(2, 2, 0);
		set(3, 3, 0);
		// Moving the pig at (3,3) down completes row 2, columns 1..3.
		swap(3, 3, 3, 2);
		settle();
	}

	@Test
	public void pigLinesCountForTheMissionFillTheHouseHitTheEggAndClearTheStage() {
		Game_Puzzle puzzle = PuzzleBoardTest.toStage();
		GameMission mission = GameMain.gameMission;
		GameSceneManager scene = GameMain.sceneControl;
		// day 0: 10 pigs (block kind 0) in 20 turns, and one egg of strength 10 in the scene
		assertEquals(GameMission.MISSION_KIND_ANIMAL_PIG, mission.GetMissionKind(0));
		assertEquals(10, mission.GetMissionValue(0));
		assertEquals(1, scene.enemy.GetEnemyCnt());

		pigLine();
		// each erased block puts its animal in the scene, which sooner or later goes home
		assertTrue(scene.animalCnt + scene.GetCntStrikeAnimalTotal() >= 3);
		// the mission counts and the egg's hits land when their flying marks arrive
		for (int i = 0; i < 600 && (scene.GetCntStrikeAnimalTotal() == 0 || GameMain.moveApplyEffect.listCnt > 0); i++)
			GameHost.frames(1);
		assertTrue(scene.GetCntStrikeAnimalTotal() > 0);
		// Three pigs erased count at least 3. At two hits of 1 each, they give 6 hits and bring
		// the egg from 10 to at most 4.
		assertTrue(mission.GetMissionGain(0) >= 3);
		// each pig sends the egg two hits of 1
		assertTrue(scene.enemy.enemy[0].GetStrength() <= 4 || scene.enemy.GetDeadCnt() > 0);

		// the tenth pig clears the mission: super mode, no more moves, and the stage ends in a
		// success with at least one star
		for (int i = 0; i < 4 && mission.CheckMissionClear() == 0; i++) {
			// The first line gave 3 and four more give 15, past the 10 needed even if no fall adds
			// any.
			pigLine();
		}
		for (int i = 0; i < 300 && puzzle.superMode == 0; i++)
			GameHost.frames(1);
		// Super mode starts some frames after the clear, hence the wait.
		assertEquals(1, puzzle.superMode);
		assertFalse(GameMain.GameTouchEnable());
		for (int i = 0; i < 1500 && GameMain.gameState < GameMain.GAME_STATE_SUCCESS; i++)
			GameHost.frames(1);
		assertEquals(GameMain.GAME_STATE_SUCCESS, GameMain.gameState);
		assertTrue(mission.GetScore() >= mission.GetStarCnt_1());
		assertTrue(mission.GetMissionStep() >= 1);
	}

	@Test
	public void anAnimalGoingHomeWhenHurryUpComesIsNotSentOutToComeHomeTwice() {
		PuzzleBoardTest.toStage();
		GameSceneManager scene = GameMain.sceneControl;
		pigLine();
		for (int i = 0; i < 300 && scene.animalCnt == 0; i++)
			GameHost.frames(1);
		GameSceneManager.SceneAnimal animal = scene.animal[0];
		assertEquals(0, animal.GetType());

		// entering the house counts the animal; hurry-up leaves it there
		animal.ChangeState(GameSceneManager.SceneAnimal.STATE_END);
		// Hurry-up must leave an animal already in STATE_END alone, or it would be sent home and
		// counted again.
		scene.MakeEventTrigger(0, 0, GameSceneManager.TRIGGER_HURRYUP, 0, 0);
		assertEquals(GameSceneManager.SceneAnimal.STATE_END, animal.state);
	}
}
