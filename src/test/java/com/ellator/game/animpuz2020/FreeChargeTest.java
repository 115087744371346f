/*
 * Checks that free tickets are added one per charge period, counting periods that pass between a
 * save and a load, and that the count stops at five; a 1000 ms period lets real sleeps step
 * through periods.
 */
package com.ellator.game.animpuz2020;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.data.GameCharInfo_Hero;
import com.ellator.game.animpuz2020.game.SkillBox;
import com.ellator.game.animpuz2020.lib.ClbRms;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FreeChargeTest {
	static final int T = 1000;
	final int freeTime = SkillBox.FREE_CHARGY_TIME;

	@After
	public void restore() {
		SkillBox.FREE_CHARGY_TIME = freeTime;
	}

	@Test
	public void aTicketIsDueEachPeriodEvenWhileClosedUpToFive() throws Exception {
		Applet.context = RuntimeEnvironment.getApplication();
		Applet.skillBox = new SkillBox();
		SkillBox.FREE_CHARGY_TIME = T;
		GameCharInfo_Hero hero = CharacterManager.defaultHeroData;
		FreeCharge charge = Applet.freeCharge = new FreeCharge();

		// a missing ticket starts the count; one period gives one ticket
		hero.SetTicketCnt(3);
		charge.Update();
		assertEquals(1, charge.GetState());
		assertEquals(3, hero.GetTicketCnt());
		// Sleeping 50 ms past one period makes exactly one period due: 1050 / 1000 = 1 ticket.
		Thread.sleep(T + 50);
		charge.Update();
		assertEquals(4, hero.GetTicketCnt());
		assertEquals(1, charge.GetState());

		// closed for three periods (save slot 4 and back): three tickets at once
		hero.SetTicketCnt(1);
		ClbRms.open(cons.saveFileName[4], true, 0);
		charge.SaveData();
		ClbRms.close();
		// 3050 ms passes with the saved data only; after LoadData the next Update counts three
		// periods, 1 + 3 = 4.
		Thread.sleep(3 * T + 50);
		charge = Applet.freeCharge = new FreeCharge();
		ClbRms.open(cons.saveFileName[4], false, 0);
		charge.LoadData();
		ClbRms.close();
		charge.Update();
		assertEquals(4, hero.GetTicketCnt());

		// three more are due, but the count stops at five
		Thread.sleep(3 * T + 50);
		// Three more periods would give 7, but the count stops at 5 and the state drops to 0.
		charge.Update();
		assertEquals(5, hero.GetTicketCnt());
		assertEquals(0, charge.GetState());
	}
}
