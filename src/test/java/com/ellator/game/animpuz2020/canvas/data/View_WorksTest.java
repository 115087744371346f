package com.ellator.game.animpuz2020.canvas.data;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.lib.ClbUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class View_WorksTest {
	@Test
	public void theFifthDayEnteredSendsTheWorksRewardToTheMessageBoxWhereItIsClaimed() {
		GameHost.toCalendar();
		// four days entered, the last one on another day of this month
		int date = ClbUtil.GetCurrentDayTime(2);
		// four days in total and a last visit on another day, so this start counts as the fifth
		Applet.enterBonus.SetTotalDays(4);
		Applet.enterBonus.SetLastDay((byte) (date == 1 ? 2 : date - 1));
		Applet.SaveFile(7, 0, 0);
		GameHost.toCalendar();
		// the step is reached on this start, before the works screen is ever opened
		assertEquals(1, Applet.works.GetWorksStep(View_Works.WORKS_KIND_ENTER));

		// the works screen (bottom button 1) counts the 5 days
		GameHost.tap(230, 1220);
		GameHost.until(9, 60);
		assertEquals(5, Applet.works.workCurCnt[View_Works.WORKS_KIND_ENTER]);
		GameHost.frames(20);
		GameHost.tap(670, 110);
		GameHost.frames(20);

		// message box (button 3), gift tab: the step's 2500 coins, claimed by the row's button
		GameHost.tap(490, 1220);
		GameHost.until(18, 60);
		GameHost.frames(20);
		GameHost.tap(495, 245);
		// the works reward goes to the gift list, not straight into the coins
		assertEquals(1, Applet.messageBox.gift.GetListCnt());
		int coins = CharacterManager.defaultHeroData.GetCoinCnt();
		GameHost.tap(560, 370);
		assertEquals(coins + 2500, CharacterManager.defaultHeroData.GetCoinCnt());
		assertEquals(0, Applet.messageBox.gift.GetListCnt());

		// claimed for good: the saved box is empty on the next start
		GameHost.toMainMenu();
		assertEquals(0, Applet.messageBox.gift.GetListCnt());
	}

	@Test
	public void clearingTheTwentiethDayGivesTheFirstStageWorksStep() {
		GameHost.start();
		// progress is 0-based, so clearing day 19 clears the twentieth day
		Applet.AddCDataIndex2(0, (short) 19);
		CharacterManager.StoryEpisodeClearProcess();
		assertEquals(1, Applet.works.GetWorksStep(View_Works.WORKS_KIND_STAGE));
		// the step's reward waits as a gift in the message box
		assertEquals(1, Applet.messageBox.gift.GetListCnt());
	}
}
