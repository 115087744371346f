package com.ellator.game.animpuz2020.ads;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.SkillBox;
import com.ellator.game.animpuz2020.lib.ClbThreadSystem;
import com.ellator.game.animpuz2020.mainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	@Test
	public void onlyAPaidPurchaseAddsTheDiamondPack() {
		Robolectric.buildActivity(mainActivity.class).setup();
		ClbThreadSystem.stopAll();
		int dia = CharacterManager.defaultHeroData.GetDiaCnt();

		// SkillBox's link for the first diamond pack; the store leaves it unpaid
		Applet.gameNet.Link(1, 0, 0, 0);
		assertEquals(dia, CharacterManager.defaultHeroData.GetDiaCnt());

		BillingClient.setNextAnswerForTest(BillingClient.BillingResponseCode.OK);
		Applet.gameNet.Link(1, 0, 0, 0);
		assertEquals(dia + SkillBox.CASH_DIA_CNT[0], CharacterManager.defaultHeroData.GetDiaCnt());
	}
}
