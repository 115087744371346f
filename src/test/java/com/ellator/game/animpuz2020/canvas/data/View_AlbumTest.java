package com.ellator.game.animpuz2020.canvas.data;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class View_AlbumTest {
	// the album's day page: month, day and the picture shown
	void assertDay(int month, int day, int picture) {
		assertEquals(month, Applet.album.curMonth);
		assertEquals(day, Applet.album.curDay);
		// adjacent days differ by one picture id: 3630 for January 31, 3631 for February 1
		assertEquals(picture, Applet.album.imgBack.id);
	}

	@Test
	public void unlockedDaysPageBothWaysAcrossMonthsAndLockedOnesRefuse() {
		GameHost.toCalendar();
		// progress up to February 1 (day 31 of the year)
		Applet.AddCDataIndex2(0, (short) 31);
		GameHost.tap(100, 1220);
		GameHost.until(19, 60);
		GameHost.frames(15);

		// March is locked; February opens on its first day
		GameHost.tap(590, 280);
		GameHost.frames(15);
		// a tap on a locked month leaves the album on the month selection page
		assertEquals(View_Album.PAGE_ALBUM_SEL, Applet.album.page);
		GameHost.tap(360, 280);
		GameHost.frames(30);
		assertEquals(View_Album.PAGE_ALBUM_MOVE, Applet.album.page);
		assertDay(1, 0, 3631);

		// a swipe right goes back to January 31, a swipe left forward again
		GameHost.drag(100, 640, 600, 640);
		GameHost.frames(15);
		assertDay(0, 30, 3630);
		GameHost.drag(600, 640, 100, 640);
		GameHost.frames(15);
		assertDay(1, 0, 3631);
		// February 2 is not unlocked yet
		GameHost.drag(600, 640, 100, 640);
		GameHost.frames(15);
		assertDay(1, 0, 3631);

		// back to the months, then out to the calendar
		GameHost.tap(655, 52);
		GameHost.frames(30);
		// the same corner button, pressed a second time, leaves the album
		GameHost.tap(655, 52);
		GameHost.until(4, 60);
	}
}
