package com.ellator.game.animpuz2020.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.canvas.data.View_RewardBox;
import com.ellator.game.animpuz2020.lib.ClbThreadSystem;
import com.ellator.game.animpuz2020.mainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
	@Test
	public void aWatchedVideoAppliesTheFirstDayRewardOnceAndStartsTheCooldown() {
		Robolectric.buildActivity(mainActivity.class).setup();
		ClbThreadSystem.stopAll();
		AdControl ad = Applet.netManager.adControl;
		// AdAdmob starts 1 s after the splash's InitStart and loads its first video 1 s after that
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		// the reward box's video button (View_RewardBox.InputKey)
		assertTrue(ad.CheckAvailRvBtn(AdGame.RV_SCREEN_REWARD_BOX, 0, 0));
		ad.ShowRewardVideo();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, ad.adGame.GetVideoRewardTotalCnt());
		assertEquals(1, ad.adGame.GetVideoDayRewardCnt());
		assertEquals(View_RewardBox.compensationVideo[0], ad.adGame.compensation.kind);
		assertEquals(View_RewardBox.compensationVideo[1], ad.adGame.compensation.param);
		assertEquals(View_RewardBox.compensationVideo[2], ad.adGame.compensation.value);
		assertEquals(23, Applet.getActiveCanvasId());
		assertEquals(-1, ad.CheckShowRewardVideo());
	}
}
