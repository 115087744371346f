/*
 * Buys a diamond pack in the shop's diamond tab, reached from the resource bar. The first buy has
 * no billing answer set and ends on the cancel notice (screen 83) with the diamond count
 * unchanged. The second buy has OK set as the next billing answer and adds that row's pack. A
 * restart then shows that the amount was kept.
 */
package com.ellator.game.animpuz2020.ads;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.game.SkillBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	@Test
	public void aDiamondPackFromTheShopIsAddedOnlyWhenPaidAndIsKept() {
		GameHost.toCalendar();
		int dia = CharacterManager.defaultHeroData.GetDiaCnt();
		// the diamond chip of the resource bar: the shop's diamond tab
		GameHost.tap(595, 45);
		GameHost.until(5, 40);
		GameHost.frames(20);

		// the store leaves it unpaid: the cancel notice, no diamonds
		GameHost.tap(540, 360);
		assertEquals(83, Applet.getActiveCanvasId());
		assertEquals(dia, CharacterManager.defaultHeroData.GetDiaCnt());
		GameHost.frames(10);
		// This tap closes the cancel notice and returns to the shop, screen 5, so the second row
		// tap lands on the list.
		GameHost.tap(360, 740);
		assertEquals(5, Applet.getActiveCanvasId());

		// The answer must be set before the tap, because the purchase started by that tap reads
		// it.
		BillingClient.setNextAnswerForTest(BillingClient.BillingResponseCode.OK);
		// Rows sit 140 px apart from 360, so 360 + 2 * 140 = 640 is row index 2, which matches
		// CASH_DIA_CNT[2].
		GameHost.tap(540, 360 + 2 * 140);
		assertEquals(83, Applet.getActiveCanvasId());
		assertEquals(dia + SkillBox.CASH_DIA_CNT[2], CharacterManager.defaultHeroData.GetDiaCnt());

		// The restart reloads the saved data, so an unchanged total shows that the purchase was
		// written.
		GameHost.start();
		assertEquals(dia + SkillBox.CASH_DIA_CNT[2], CharacterManager.defaultHeroData.GetDiaCnt());
	}
}
