package com.ellator.game.animpuz2020.lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.cdata.Sound;

/**
 * One test runs a title track, a voice and an index with no line through Sound, then reads what
 * each channel holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ClbSoundTest {
	@Test
	public void soundIndexResolvesThroughTheListAndPlays() {
		Applet.context = RuntimeEnvironment.getApplication();
		// the shadow player accepts any data source that could be opened
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ClbSound.init();
		Sound.init(53);
		ClbSound.setVolume(4);
		ClbSound.setVolumeBgm(4);

		// title music (list 0, line 55) streams on channel 12
		Sound.SetSound(55, 0, true, 12);
		// voice "ready" (list 2, line 0) takes voice channel 11 first
		Sound.SetEf(400);
		// index 150 has no line in its list, so nothing plays
		Sound.play(150, 0, false, 10);
		// The requests above are acted on here, before the channels are read.
		Sound.SoundControl();

		assertEquals(55, Sound.getCurPlayingIndex(12));
		// The channel reports the index as it was passed, 400, not the line within its list.
		assertEquals(400, Sound.getCurPlayingIndex(11));
		// Channel 10 reads -1, the value for a channel with nothing playing.
		assertEquals(-1, Sound.getCurPlayingIndex(10));
	}
}
