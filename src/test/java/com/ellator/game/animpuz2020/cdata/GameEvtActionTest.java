package com.ellator.game.animpuz2020.cdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellator.game.animpuz2020.game.EvtAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameEvtActionTest {
	@Test
	public void eventsRunToTheirEndAndFreeTheirSlots() {
		GameEvtAction events = new GameEvtAction();
		events.init();
		// an empty event still takes a slot and lives 4 frames, which later shifts the score event
		// down into slot 0
		events.Set(0, EvtAction.EVEACT_NONE, 0, 0, 0, 0, 0, 0, 0);
		events.Set(0, EvtAction.EVEACT_ADD_SCORE, 100, 200, 50, 0, 0, 0, 0);
		assertEquals(2, events.eventCnt);
		assertTrue(events.bAction);

		// the empty event goes after 4 frames; the score moves down into slot 0 and runs on
		for (int i = 0; i < 4; i++)
			events.Run();
		assertEquals(1, events.eventCnt);
		assertEquals(EvtAction.EVEACT_ADD_SCORE, events.eventPart[0].mEventKind);
		assertEquals(50, events.eventPart[0].mEventParam_3);

		// it shows for maxTick (50) frames, then leaves over 6 more; it missed the frame in which
		// the slot below it was freed
		int frames = 4;
		// the cap of 200 ends the loop if the event never frees its slot
		while (events.eventCnt > 0 && frames < 200) {
			events.Run();
			frames++;
		}
		// frames starts at 4 to count the Runs above, so 58 is the score event's whole life
		// counted from the first Run
		assertEquals(1 + 50 + 1 + 6, frames);
		assertFalse(events.bAction);

		// a forced exit starts the leaving at once
		events.Set(0, EvtAction.EVEACT_ADD_SCORE, 100, 200, 50, 0, 0, 0, 0);
		events.ForceExit();
		// runState 2 is the leaving state, which then takes the same 6 frames
		assertEquals(2, events.eventPart[0].runState);
		for (int i = 0; i < 6; i++)
			events.Run();
		assertEquals(0, events.eventCnt);
	}
}
