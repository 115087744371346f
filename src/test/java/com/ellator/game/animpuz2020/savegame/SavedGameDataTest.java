/*
 * Drives the game by taps to the options, then sets diamonds to 321 along with a story star and a
 * gameData entry, and saves. It loads first from the preferences and then, after they are deleted,
 * from the cloud copy, checking each time that the values come back.
 */
package com.ellator.game.animpuz2020.savegame;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.GameHost;
import com.ellator.game.animpuz2020.data.CharacterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedGameDataTest {
	// a save button of the options, then the confirm popup's first choice
	static void confirm(int x) {
		GameHost.tap(x, 880);
		GameHost.until(40, 20);
		GameHost.tap(210, 763);
		GameHost.frames(10);
	}

	@Test
	public void theOptionsSaveAndLoadTheGameFromThePreferencesAndFromTheCloudCopyAlone() {
		GameHost.toCalendar();
		GameHost.tap(620, 1220);
		GameHost.until(6, 40);
		CharacterManager.defaultHeroData.SetDiaCnt(321);
		CharacterManager.defaultHeroData.SetStarStory(10, (byte) 3);
		Applet.gameData[5] = 7;
		// x 155 is the save button, and the screen must still be canvas 6 afterwards.
		confirm(155);
		assertEquals(6, Applet.getActiveCanvasId());

		// the saved time brings the third button, the local load
		CharacterManager.defaultHeroData.SetDiaCnt(5);
		confirm(565);
		assertEquals(321, CharacterManager.defaultHeroData.GetDiaCnt());

		CharacterManager.defaultHeroData.SetDiaCnt(5);
		CharacterManager.defaultHeroData.SetStarStory(10, (byte) 0);
		Applet.gameData[5] = 0;
		// With the preferences gone, only the snapshot written on save can bring back 321, star 3
		// and gameData[5] = 7.
		Applet.savedGame.DeleteSharedPreference();
		confirm(360);
		assertEquals(321, CharacterManager.defaultHeroData.GetDiaCnt());
		assertEquals(3, CharacterManager.defaultHeroData.GetStarStory(10));
		assertEquals(7, Applet.gameData[5]);
	}
}
