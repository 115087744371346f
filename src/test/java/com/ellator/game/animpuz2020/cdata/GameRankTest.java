/*
 * Opens the rank list from the calendar's bottom bar and closes it with its own button. With no
 * entries loaded, the list still draws, and the close returns to the calendar, screen 4.
 */
package com.ellator.game.animpuz2020.cdata;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRankTest {
	@Test
	public void theRankButtonOpensTheListAndItsButtonClosesIt() {
		GameHost.toCalendar();
		GameHost.tap(360, 1220);
		GameHost.until(12, 60);
		// no rank feed: the rows are drawn without entries
		assertEquals(0, Applet.gameRank.personCnt[0]);
		GameHost.frames(10);
		GameHost.tap(360, 960);
		GameHost.frames(10);
		assertEquals(4, Applet.getActiveCanvasId());
	}
}
