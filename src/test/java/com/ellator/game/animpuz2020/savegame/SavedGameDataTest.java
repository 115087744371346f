package com.ellator.game.animpuz2020.savegame;

import static org.junit.Assert.assertEquals;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.data.CharacterManager;
import com.ellator.game.animpuz2020.lib.ClbThreadSystem;
import com.ellator.game.animpuz2020.mainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedGameDataTest {
	@Test
	public void aSaveIsRestoredFromThePreferencesAndFromTheCloudCopyAlone() {
		Robolectric.buildActivity(mainActivity.class).setup();
		ClbThreadSystem.stopAll();
		CharacterManager.defaultHeroData.SetDiaCnt(321);
		CharacterManager.defaultHeroData.SetStarStory(10, (byte) 3);
		Applet.gameData[5] = 7;
		Applet.savedGame.SaveSavedGameAll();

		CharacterManager.defaultHeroData.SetDiaCnt(5);
		Applet.savedGame.LoadSavedGameByPreference();
		assertEquals(321, CharacterManager.defaultHeroData.GetDiaCnt());

		CharacterManager.defaultHeroData.SetDiaCnt(5);
		CharacterManager.defaultHeroData.SetStarStory(10, (byte) 0);
		Applet.gameData[5] = 0;
		Applet.savedGame.DeleteSharedPreference();
		Applet.savedGame.LoadSavedGameByCloud();
		assertEquals(321, CharacterManager.defaultHeroData.GetDiaCnt());
		assertEquals(3, CharacterManager.defaultHeroData.GetStarStory(10));
		assertEquals(7, Applet.gameData[5]);
	}
}
