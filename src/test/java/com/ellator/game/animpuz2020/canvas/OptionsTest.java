package com.ellator.game.animpuz2020.canvas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.game.LanguageGlobal;
import com.ellator.game.animpuz2020.lib.ClbSound;
import com.ellator.game.animpuz2020.mainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	// the settings are static: the tests run after this one start from the defaults again
	@After
	public void defaults() {
		Applet.language = 0;
		Applet.soundVolume = 4;
		Applet.bgmVolume = 4;
		ClbSound.setVibration(0);
	}

	@Test
	public void theLanguageTheSwitchesAndTheInquiryActAndTheChoicesAreKept() {
		mainActivity app = GameHost.toCalendar();
		GameHost.tap(620, 1220);
		GameHost.until(6, 40);

		// the language list: Japanese texts and the Japanese calendar board
		GameHost.tap(500, 780);
		GameHost.frames(10);
		GameHost.tap(500, 510);
		GameHost.frames(10);
		// the strings are swapped in place, so STR_SRC_MAINMENU changes as soon as the language
		// does
		assertEquals(2, Applet.language);
		assertEquals("オプション", LanguageGlobal.STR_SRC_MAINMENU[4]);
		assertEquals(44, Applet.mainmenuManager.imgBoard.id);

		// sound and music off, vibration on
		GameHost.tap(550, 465);
		GameHost.tap(550, 565);
		GameHost.tap(400, 665);
		assertEquals(0, Applet.soundVolume);
		assertEquals(0, Applet.bgmVolume);
		assertEquals(1, ClbSound.getVibration());

		// the inquiry: a mail to write in a mail app
		GameHost.tap(220, 980);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		// the mail intent is wrapped in a chooser, so its action is read from EXTRA_INTENT
		assertEquals(Intent.ACTION_SENDTO, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());

		// closing saves the choices; the next start reads them back
		GameHost.tap(655, 1090);
		GameHost.frames(10);
		assertEquals(4, Applet.getActiveCanvasId());
		// the values are reset by hand, so the checks after the restart pass only if the start
		// reads the saved choices
		Applet.soundVolume = 4;
		Applet.bgmVolume = 4;
		ClbSound.setVibration(0);
		Applet.language = 0;
		GameHost.start();
		assertEquals(0, Applet.soundVolume);
		assertEquals(0, Applet.bgmVolume);
		assertEquals(1, ClbSound.getVibration());
		assertEquals("オプション", LanguageGlobal.STR_SRC_MAINMENU[4]);
	}
}
