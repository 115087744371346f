/*
 * Checks CharacterManager's day-of-year calendar, its per-day stage tables and a character's
 * entrance, under Robolectric. Days run from 0 to 364 in a 365-day year, and months and days also
 * count from 0. The stage test walks missionArray at 11 bytes per day and patternArray at 5 ints
 * per day. It resolves each pattern's cells through patternCell into GameData or GameData2. The
 * tutorial check reads GameTutorial's private board fields by reflection, so renaming those fields
 * breaks it.
 */
package com.ellator.game.animpuz2020.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.game.puzzle.GameData;
import com.ellator.game.animpuz2020.game.puzzle.GameData2;
import com.ellator.game.animpuz2020.game.puzzle.GameTutorial;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharacterManagerTest {
	@Test
	public void calendarEdgesWeekdaysAndDayUnlock() {
		// last day of January, first of February, last of February, first of March, day 364
		assertEquals(0, CharacterManager.GetMonthByDayCnt(30));
		// Day 30 is the 31st of January, which shows that months and days both start at 0.
		assertEquals(30, CharacterManager.GetDayByDayCnt(30));
		assertEquals(1, CharacterManager.GetMonthByDayCnt(31));
		assertEquals(0, CharacterManager.GetDayByDayCnt(31));
		// With no leap day, day 58 is 28 February (index 27) and day 59 opens March, month 2.
		assertEquals(27, CharacterManager.GetDayByDayCnt(58));
		assertEquals(2, CharacterManager.GetMonthByDayCnt(59));
		assertEquals(59, CharacterManager.GetStackDayByMonthDay(2, 0));
		// The year ends at day 364, which is month 11, day 30, and the asserts check the
		// conversion both ways.
		assertEquals(11, CharacterManager.GetMonthByDayCnt(364));
		assertEquals(30, CharacterManager.GetDayByDayCnt(364));
		assertEquals(364, CharacterManager.GetStackDayByMonthDay(11, 30));

		// 2021: 1 January is a Friday, 25 December a Saturday, 3 January the first Sunday
		assertEquals(5, CharacterManager.GetWeekByDayCnt(0));
		// Friday 1 January gives 5, so weekdays count from Sunday as 0; 25 December is month 11,
		// day 24.
		assertEquals(CharacterManager.WEEK_SAT, CharacterManager.GetWeekByMonthDay(11, 24));
		// GetColorDayByMonthDay gives 1 for that Saturday and 2 for Sunday 3 January (month 0, day
		// 2).
		assertEquals(1, CharacterManager.GetColorDayByMonthDay(11, 24));
		assertEquals(2, CharacterManager.GetColorDayByMonthDay(0, 2));
		// Day 2 takes bonus order 0, the first pair.
		assertTrue(CharacterManager.Check3StarBonusDay(2));
		assertEquals(0, CharacterManager.GetOrder3StarBonusDay(2));
		// the last Sunday, 26 December, takes the last bonus pair
		assertTrue(CharacterManager.Check3StarBonusDay(359));
		// 359 = 2 + 7 × 51, the 52nd Sunday; with two entries per bonus day, the last order is
		// length / 2 - 1.
		assertEquals(CharacterManager.compensation_3star_story.length / 2 - 1, CharacterManager.GetOrder3StarBonusDay(359));

		// clearing the newest day unlocks the next, up to day 364
		GameHost.start();
		Applet.AddCDataIndex2(0, (short)363);
		CharacterManager.StoryEpisodeClearProcess();
		assertEquals(364, Applet.GetCDataIndex2(0));
		// A second clear at the last day still leaves 364, so the value never passes the year's
		// final index.
		CharacterManager.StoryEpisodeClearProcess();
		assertEquals(364, Applet.GetCDataIndex2(0));
	}

	@Test
	public void everyDayHasAPlayableStage() throws Exception {
		// Each pattern takes 112 entries, 4 groups of 28 cells. Indices 0 to 89 come from GameData
		// and the rest from GameData2, so pattern 91 starts at entry 112 of patternSourceArray_2.
		int patternCnt = 90 + GameData2.patternSourceArray_2.length / 112;
		// Pins GameData at exactly 90 patterns, the split point that patternCell relies on.
		assertEquals(90 * 112, GameData.patternSourceArray_1.length);
		for (int d = 0; d < 365; d++) {
			byte[] m = CharacterManager.missionArray;
			// Per day, missionArray byte 0 must be positive, byte 1 is the block-kind count (5 to
			// 7), byte 2 the mission count (1 to 4), and four kind/value pairs follow from byte 3.
			int kinds = m[d * 11 + 1];
			int cnt = m[d * 11 + 2];
			int[] p = CharacterManager.patternArray;
			int[] r = CharacterManager.specialBlockRatio;
			String at = "day " + d;
			assertTrue(at, m[d * 11] > 0 && kinds >= 5 && kinds <= 7 && cnt >= 1 && cnt <= 4);
			// Per day, patternArray entry 0 is the pattern index and entries 1 to 4 are the
			// used-cell counts of groups 0 to 3, each at most 28.
			assertTrue(at, p[d * 5] < patternCnt && CharacterManager.starScore[d] > 450);

			// the used cells of the four groups are board cells and never share a cell
			Set<Integer> used = new HashSet<Integer>();
			int total = 0;
			for (int g = 0; g < 4; g++) {
				assertTrue(at, p[d * 5 + 1 + g] <= 28);
				for (int i = 0; i < p[d * 5 + 1 + g]; i++) {
					int cell = patternCell(p[d * 5], g, i);
					assertTrue(at, cell >= 0 && cell < 64);
					used.add(cell);
					total++;
				}
			}
			// Equal counts mean no cell appeared twice across the four groups.
			assertEquals(at, total, used.size());
			// walls stand in their column from the bottom up: falling blocks land on a wall, so a
			// cell under one could never be refilled
			Set<Integer> walls = new HashSet<Integer>();
			// Group 3 holds the wall cells, counted by entry 4.
			for (int i = 0; i < p[d * 5 + 4]; i++)
				walls.add(patternCell(p[d * 5], 3, i));
			// Cell - 8 is the cell beneath, with row 0 being cells 0 to 7, so a wall at 19 needs
			// walls at 11 and 3.
			for (int cell : walls)
				assertTrue(at + " wall " + cell, cell < 8 || walls.contains(cell - 8));

			for (int i = 0; i < 4; i++) {
				int kind = m[d * 11 + 3 + i * 2];
				int value = m[d * 11 + 4 + i * 2];
				// Mission slots past the day's mission count must be empty, kind 0.
				if (i >= cnt) {
					assertEquals(at, 0, kind);
					continue;
				}
				assertTrue(at, value > 0);
				// Kinds 1 to 7 must be among the day's block kinds. Kinds 8, 9 and 10 may not ask
				// for more than the cells of groups 0, 1 and 2. Kind 11 needs a nonzero
				// specialBlockRatio entry 1 and a value within entry 0. Any other kind fails.
				if (kind >= 1 && kind <= 7) assertTrue(at, kind <= kinds);
				else if (kind == 8) assertTrue(at, p[d * 5 + 1] >= value);
				else if (kind == 9) assertTrue(at, p[d * 5 + 2] >= value);
				else if (kind == 10) assertTrue(at, p[d * 5 + 3] >= value);
				else if (kind == 11) assertTrue(at, r[d * 4 + 1] > 0 && r[d * 4] >= value);
				else throw new AssertionError(at + " mission kind " + kind);
			}
		}

		// each tutorial day: 5 block kinds, and its walls are exactly the -5 cells of the tutorial board
		GameTutorial tut = new GameTutorial();
		String[] boards = { "BLK_SET_BASE", "BLK_SET_CRAY", "BLK_SET_BOX", "BLK_SET_TRAP", "BLK_SET_STONE" };
		for (int t = 0; t < 5; t++) {
			// tutorialStage gives each tutorial's day, and boards names the matching private board
			// field in the same order.
			int d = tut.tutorialStage[t];
			Field f = GameTutorial.class.getDeclaredField(boards[t]);
			f.setAccessible(true);
			short[] board = (short[])f.get(tut);
			Set<Integer> walls = new HashSet<Integer>();
			// Comparing whole sets catches a wall missing from either side.
			for (int i = 0; i < 64; i++)
				if (board[i] == -5) walls.add(i);
			Set<Integer> fill = new HashSet<Integer>();
			for (int i = 0; i < CharacterManager.patternArray[d * 5 + 4]; i++)
				fill.add(patternCell(CharacterManager.patternArray[d * 5], 3, i));
			assertEquals("day " + d, walls, fill);
			assertEquals(5, CharacterManager.missionArray[d * 11 + 1]);
		}
	}

	@Test
	public void aCharacterEnteringFromTheLeftRunsInToItsStandingPlace() {
		GameChar chara = new GameChar(1);
		chara.SetScriptCommand(3, 0, 0, 0);
		for (int i = 0; i < 8; i++)
			chara.Run();
		// After eight Run calls the character stands at draw_x 180 with scriptCmdCnt at 0, so the
		// command has finished within eight calls.
		assertEquals(180, chara.draw_x);
		assertEquals(0, chara.scriptCmdCnt);
	}

	/**
	 * Pattern 91, group 3, i 2 reads patternSourceArray_2 at 1 × 112 + 84 + 2 = 198.
	 */
	private static int patternCell(int pattern, int group, int i) {
		if (pattern < 90) return GameData.patternSourceArray_1[pattern * 112 + group * 28 + i];
		return GameData2.patternSourceArray_2[(pattern - 90) * 112 + group * 28 + i];
	}
}
