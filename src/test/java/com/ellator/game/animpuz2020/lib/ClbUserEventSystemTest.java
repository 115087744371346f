/*
 * Sends twelve events to a queue cleared by init, which then counts nine, and checks that deleting
 * one moves the events after it down one place.
 */
package com.ellator.game.animpuz2020.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClbUserEventSystemTest {
	@Test
	public void deletingAnEventKeepsTheOthersInOrderAndAFullQueueDropsNewOnes() {
		ClbUserEventSystem.init();
		for (int i = 0; i < 12; i++) ClbUserEventSystem.sendUserEvent(100 + i, i, 0, 0, 0, 0, null);
		assertEquals(9, ClbUserEventSystem.getUserEventCount());
		ClbUserEventSystem.deleteUserEvent(3);
		assertEquals(8, ClbUserEventSystem.getUserEventCount());
		// Index 3 now holds event 104, moved down from index 4.
		assertEquals(104, ClbUserEventSystem.getUserEvent(3).eventId);
		assertEquals(109, ClbUserEventSystem.getUserEvent(8).eventId);
		assertNull(ClbUserEventSystem.getUserEvent(9));
	}
}
