/*
 * Saves a hero record through ClbRms, reads it into a new object, and checks that each kind of
 * value comes back intact: a long beyond int range, a negative long, a byte above 127, and entries
 * at high array indexes. It also checks the int slots of a second record, and that a record that
 * was never saved, or was deleted, does not open for reading.
 */
package com.ellator.game.animpuz2020.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cons;
import com.ellator.game.animpuz2020.data.GameCharInfo_Hero;

@RunWith(RobolectricTestRunner.class)
public class ClbRmsTest {
	@Test
	public void heroRecordIsReadBackAfterANewStart() {
		Applet.context = RuntimeEnvironment.getApplication();
		GameCharInfo_Hero hero = new GameCharInfo_Hero();
		hero.Initialize();
		hero.SetDiaCnt(1234);
		// Larger than any int, so this value only survives if it is stored in 64 bits.
		hero.SetAnimalCnt(9876543210L);
		hero.SetDailySpinTime(-2L);
		// (byte) 200 is -56; it is read back as a byte and compared as one.
		hero.SetPlayItemCnt(4, (byte)200);
		hero.SetStarStory(364, (byte)3);
		hero.SetScoreStory(200, -123456);
		assertTrue(ClbRms.open(cons.saveFileName[3], true, 0));
		hero.SaveData(0, 0);
		ClbRms.close();

		// new objects, same files
		GameCharInfo_Hero loaded = new GameCharInfo_Hero();
		assertTrue(ClbRms.open(cons.saveFileName[3], false, 0));
		loaded.LoadData(0, 0);
		ClbRms.close();
		assertEquals(1234, loaded.GetDiaCnt());
		assertEquals(5, loaded.GetTicketCnt());
		assertEquals(9876543210L, loaded.GetAnimalCnt());
		assertEquals(-2L, loaded.GetDailySpinTime());
		assertEquals((byte)200, loaded.GetPlayItemCnt(4));
		assertEquals(3, loaded.GetStarStory(364));
		assertEquals(-123456, loaded.GetScoreStory(200));

		// script values go to int slots of the open record
		ClbRms.open("script", true, 1);
		ClbRms.writeValue(42, 3);
		ClbRms.close();
		assertTrue(ClbRms.open("script", false, 1));
		assertEquals(42, ClbRms.readValue(3));
		assertEquals(0, ClbRms.readValue(0));

		// a record never saved, or deleted, does not open for reading
		assertFalse(ClbRms.open(cons.saveFileName[5], false, 0));
		assertTrue(ClbRms.Delete(cons.saveFileName[3]));
		assertFalse(ClbRms.open(cons.saveFileName[3], false, 0));
	}
}
