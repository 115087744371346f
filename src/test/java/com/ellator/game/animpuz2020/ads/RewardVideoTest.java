package com.ellator.game.animpuz2020.ads;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.canvas.data.View_RewardBox;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.data.GameCharInfo_Hero;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
	@Test
	public void theRewardBoxVideoGivesTheNextPrizeThroughTheBoxThenCoolsDown() {
		GameHost.toCalendar();
		AdControl ad = Applet.netManager.adControl;
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;
		int tickets = hero.GetTicketCnt();

		// January 1 -> prepare -> its video button -> the reward box
		GameHost.tap(555, 488);
		GameHost.until(13, 60);
		GameHost.frames(20);
		GameHost.tap(550, 1090);
		GameHost.until(25, 60);
		GameHost.frames(20);

		// the box's video button: the stand-in's video is watched at once, box 23 opens
		GameHost.tap(480, 930);
		assertEquals(23, Applet.getActiveCanvasId());
		// a watched video adds one to both the total count and the day's count
		assertEquals(1, ad.adGame.GetVideoRewardTotalCnt());
		assertEquals(1, ad.adGame.GetVideoDayRewardCnt());
		// the first prize (5 tickets) is given when the popup opens; a tap closes it
		GameHost.frames(140);
		assertEquals(tickets + View_RewardBox.compensationVideo[2], hero.GetTicketCnt());
		GameHost.tap(360, 640);
		GameHost.frames(20);
		assertEquals(25, Applet.getActiveCanvasId());

		// the cooldown: no second video
		assertEquals(-1, ad.CheckShowRewardVideo());
		// -1 means no video may be shown now; the tap below must leave both the screen and the
		// count unchanged
		GameHost.tap(480, 930);
		GameHost.frames(5);
		assertEquals(25, Applet.getActiveCanvasId());
		assertEquals(1, ad.adGame.GetVideoRewardTotalCnt());
	}
}
