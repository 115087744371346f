/*
 * Static sound manager for 13 channels. Preloaded clips on channels 0-9 play through one shared
 * SoundPool, while any channel can also stream a file through its own MediaPlayer; channels 10 and
 * 11 use the voice gain, and 12 is background music. init must run first, because it builds the
 * players, completion listeners and system services that every other method uses. Each channel
 * records a play state, a priority order and its current clip; play and playDirect honour mute and
 * zero volume. SetSound and SetSoundDirect queue one request per channel, and SoundControl later
 * plays the queued requests.
 */
package com.ellator.game.animpuz2020.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import com.ellator.game.animpuz2020.Applet;

public class ClbSound {
    /**
     * Background music channel. It uses bgmVolume and is the only channel not gated on the effect
     * volume.
     */
    private static final int BGM = 12;
    private static final int MAX_CHANNEL = 13;
    /**
     * Channels below this use SoundPool in stop and play, and use the effect gain. Channels from
     * here up to BGM use voiceVolume.
     */
    private static final int MAX_SE_CHANNEL = 10;

    static private int maxVolume;
    static private float volume;
    static private float voiceVolume;
    static private float bgmVolume;
    static private boolean bMute;
    static private int vibration;
    static private Vibrator vib;

    /**
     * Set to 1 when a sound starts on the channel. It goes back to 0 through stop or setPlayState.
     */
    static private int playState[] = new int[MAX_CHANNEL];
    static private int soundPlayTime[] = new int[MAX_CHANNEL];
    /**
     * Priority of the sound now on the channel, or -1 when stopped. play skips a request whose
     * order is lower than this.
     */
    static private int soundOrder[] = new int[MAX_CHANNEL];
    static private ClbSoundClip soundChannelClip[] = new ClbSoundClip[MAX_CHANNEL];
    /**
     * Pending requests, one per channel, written by SetSound and SetSoundDirect and consumed by
     * SoundControl.
     */
    static private ClbSoundClip preserveChannelClip[] = new ClbSoundClip[MAX_CHANNEL];
    static private int preserveOrder[] = new int[MAX_CHANNEL];
    static private boolean preserveLoop[] = new boolean[MAX_CHANNEL];

    /**
     * Per-channel placeholder that playDirect installs as the channel's clip, so that its index
     * can be read back.
     */
    private static ClbSoundClip directLoadSoundClip[] = new ClbSoundClip[MAX_CHANNEL];
    /**
     * Per-channel clip with clip -1 that SetSoundDirect queues, so play sends it to playDirect.
     */
    private static ClbSoundClip tempSoundClip[] = new ClbSoundClip[MAX_CHANNEL];

    static private SoundPool soundPlayer;
    /**
     * SoundPool stream id returned by play, which stop needs to end the sound; 0 after stop.
     */
    static private int soundStreamId[] = new int[MAX_CHANNEL];
    /**
     * Index of the last sound requested on each channel; stop does not clear it.
     */
    static int lastSoundIndex[] = new int[MAX_CHANNEL];

    static private AudioManager audioManager;
    static private MediaPlayer mediaPlayer[] = new MediaPlayer[MAX_CHANNEL];
    static private MediaPlayer.OnCompletionListener completionListeners[] = new MediaPlayer.OnCompletionListener[MAX_CHANNEL];

    public static void init() {
        bMute = false;

        for (int i = 0; i < MAX_CHANNEL; i++) {
            playState[i] = 0;
            soundPlayTime[i] = 0;
            soundOrder[0] = -1;
            soundChannelClip[i] = null;
            preserveChannelClip[i] = null;
            preserveOrder[i] = 0;
            preserveLoop[i] = false;
            // Both placeholder clips start with clip -1, so releaseSoundClip skips them and play
            // treats them as not preloaded.
            directLoadSoundClip[i] = new ClbSoundClip();
            tempSoundClip[i] = new ClbSoundClip();
            directLoadSoundClip[i].clip = -1;
            directLoadSoundClip[i].index = -1;
            directLoadSoundClip[i].param = 0;
            directLoadSoundClip[i].bLoad = -1;
            tempSoundClip[i].clip = -1;
            tempSoundClip[i].index = -1;
            tempSoundClip[i].param = 0;
            tempSoundClip[i].bLoad = -1;
            lastSoundIndex[i] = -1;
            mediaPlayer[i] = new MediaPlayer();
        }

        // Each listener is tied to its own channel number. When a non-looping MediaPlayer
        // finishes, stop therefore resets that channel's player and bookkeeping.
        completionListeners[0] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(0);
            }
        };
        completionListeners[1] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(1);
            }
        };
        completionListeners[2] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(2);
            }
        };
        completionListeners[3] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(3);
            }
        };
        completionListeners[4] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(4);
            }
        };
        completionListeners[5] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(5);
            }
        };
        completionListeners[6] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(6);
            }
        };
        completionListeners[7] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(7);
            }
        };
        completionListeners[8] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(8);
            }
        };
        completionListeners[9] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(9);
            }
        };
        completionListeners[10] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(10);
            }
        };
        completionListeners[11] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(11);
            }
        };
        completionListeners[12] = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ClbSound.stop(12);
            }
        };

        audioManager = (AudioManager)Applet.context.getSystemService(Context.AUDIO_SERVICE);
        // Up to 26 simultaneous streams on the music stream; the last argument is the sample-rate
        // quality, which the platform ignores.
        soundPlayer = new SoundPool(26, AudioManager.STREAM_MUSIC, 0);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        maxVolume = 100;
        // Used only by VibrationSet.
        vib = (Vibrator)Applet.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void delete() {
        releaseSoundPlayer();
    }

    /**
     * Stops every channel, then releases each MediaPlayer and the SoundPool. None of them can be
     * used again until init builds new ones. Always returns true.
     */
    public static boolean releaseSoundPlayer() {
        for (int i = 0; i < MAX_CHANNEL; i++) {
            ClbSound.stop(i);
            mediaPlayer[i].release();
        }

        soundPlayer.release();
        return true;
    }

    public static boolean loadSoundClip(ClbSoundClip clip, int index) {
        String strSndFile;
        strSndFile = ClbLoader.getFileLineString("data/f_soundlist_" + index / 200 + ".bin", index % 200);
        try {
            AssetFileDescriptor assetFileDescriptor = Applet.context.getAssets().openFd(strSndFile);
            clip.clip = soundPlayer.load(assetFileDescriptor, 1);
            clip.bLoad = 1;
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Unloads only when a sample id is held, then marks the clip unloaded, so repeated calls do
     * nothing.
     */
    public static void releaseSoundClip(ClbSoundClip clip) {
        if (clip.clip >= 0) {
            soundPlayer.unload(clip.clip);
            clip.clip = -1;
            clip.index = -1;
        }
    }

    /**
     * SoundPool channels are stopped by passing the stream id recorded by play(); channels
     * 10-12 use the MediaPlayer instead. Any exception is swallowed so that the bookkeeping below
     * always resets.
     */
    public static void stop(int channel) {
        try{
            if (channel < ClbSound.BGM) {
                if (channel < MAX_SE_CHANNEL) {
                    if(soundPlayer != null) {
                        soundPlayer.stop(soundStreamId[channel]);
                        soundStreamId[channel] = 0;
                    }

                    if(soundChannelClip[channel] != null) {
                        // Clips from loadSoundClip (bLoad 1) stay in the pool. Others are unloaded
                        // here, although the placeholders, with bLoad -1 and clip -1, are skipped
                        // by releaseSoundClip.
                        if(soundChannelClip[channel].bLoad <= 0) {
                            releaseSoundClip(soundChannelClip[channel]);
                        }
                    }
                }
                else {
                    // reset returns the player to its idle state, so LoadClip can set a new data
                    // source on it.
                    if(mediaPlayer[channel] != null) {
                        mediaPlayer[channel].stop();
                        mediaPlayer[channel].reset();
                    }
                }
            }
            else {
                if(mediaPlayer[channel] != null) {
                    mediaPlayer[channel].stop();
                    mediaPlayer[channel].reset();
                }
            }
        }
        catch (Exception e) {
        }

        // This bookkeeping is cleared even if stopping threw.
        playState[channel] = 0;
        soundPlayTime[channel] = 0;
        soundChannelClip[channel] = null;
        soundOrder[channel] = -1;
    }

    /**
     * Muting stops all channels at once. Unmuting restarts nothing; later play calls simply work
     * again.
     */
    public static void setMute(boolean bMte) {
        bMute = bMte;

        if (bMute) {
            for (int i = 0; i < MAX_CHANNEL; i++) {
                ClbSound.stop(i);
            }
        }
    }

    /**
     * value/5 becomes the effect gain, so 5 gives 1.0. It is applied to MediaPlayers 0-9 now and
     * passed to SoundPool on each later play. A gain of 0 makes play and playDirect skip every
     * non-BGM channel.
     */
    public static void setVolume(int value) {
        volume = value / 5.0f;

        for(int i = 0; i < MAX_SE_CHANNEL; i++) {
            mediaPlayer[i].setVolume(volume, volume);
        }
    }

    /**
     * Same /5 scaling, then reduced to 70%, so value 5 gives 0.7. It is applied to the BGM
     * MediaPlayer at once.
     */
    public static void setVolumeBgm(int value) {
        bgmVolume = value / 5.0f;
        bgmVolume = (float)(bgmVolume * 0.7);
        mediaPlayer[BGM].setVolume(bgmVolume, bgmVolume);
    }

    /**
     * Only stored here; it takes effect on the next play on channels 10 and 11.
     */
    public static void setVolumeVoice(int value) {
        voiceVolume = value / 5.0f;
    }

    /**
     * Returns the current clip's index only when the channel is marked playing, has a clip and its
     * MediaPlayer reports playing; otherwise it returns -1. The check is on the channel's
     * MediaPlayer, not on a SoundPool stream.
     */
    public static int getCurPlayingIndex(int channel) {
        if(playState[channel] == 0) {
            return -1;
        }

        if (soundChannelClip[channel] == null) {
            return -1;
        }

        if(!mediaPlayer[channel].isPlaying()) {
            return -1;
        }

        return soundChannelClip[channel].index;
    }

    /**
     * Streams sound index through the channel's MediaPlayer. stop runs first, even when muted, so
     * the channel is silenced and the player reset before a new data source is set. Returns
     * without sound if muted, if the gating volume is 0 or if LoadClip fails.
     */
    public static void playDirect(int index, int order, boolean bLoop, int channel) {
        stop(channel);

        if (bMute) {
            return;
        }

        // Every non-BGM channel, including the voice channels, is gated on the effect volume.
        if (channel != BGM) {
            if (volume == 0.0f) {
                return;
            }
        }
        else {
            if (bgmVolume == 0.00f) {
                return;
            }
        }

        if (!LoadClip(index, channel)) {
            return;
        }

        // Looping and gain are set after LoadClip has prepared the player and before start.
        mediaPlayer[channel].setLooping(bLoop);

        if (channel < BGM) {
            if (channel < MAX_SE_CHANNEL) {
                mediaPlayer[channel].setVolume(volume, volume);
            } else {
                mediaPlayer[channel].setVolume(voiceVolume, voiceVolume);
            }
        }
        else {
            mediaPlayer[channel].setVolume(bgmVolume, bgmVolume);
        }

        mediaPlayer[channel].setOnCompletionListener(completionListeners[channel]);
        mediaPlayer[channel].start();
        playState[channel] = 1;
        soundPlayTime[channel] = 0;
        soundOrder[channel] = order;
        // getCurPlayingIndex reads the index back through this placeholder. It is stored as a
        // short, so an index above 32767 wraps.
        soundChannelClip[channel] = directLoadSoundClip[channel];
        soundChannelClip[channel].index = (short)index;
        lastSoundIndex[channel] = index;
    }

    /**
     * A single counter shared by all channels. It counts consecutive priority skips, and any
     * accepted play resets it.
     */
    private static int skipSndCnt = 0;
    /**
     * Preloaded clips (clip >= 0) go to the SoundPool with the channel's gain; looping maps to -1
     * (forever) and one-shot to 0. Other clips are streamed by index through playDirect.
     * lastSoundIndex is set even if playDirect could not load the file.
     */
    public static void play(ClbSoundClip clip, int order, boolean bLoop, int channel) {
        if (bMute) {
            return;
        }
        
        if (channel != BGM) {
            if (volume == 0.0f) {
                return;
            }
        }
        else {
            if (bgmVolume == 0.00f) {
                return;
            }
        }
        
        // A lower-priority sound is skipped, but only up to 3 times in a row
        if (playState[channel] != 0) {
            // For example, with order 5 playing and requests of order 3, the first three requests
            // return and the fourth plays. A request of equal order always goes ahead.
            if (soundOrder[channel] > order) {
                if (skipSndCnt < 3) {
                    skipSndCnt++;
                    return;
                }
            }
        }
        
        skipSndCnt = 0;

        if (clip.clip >= 0) {
            if (channel < BGM) {
                if (channel < MAX_SE_CHANNEL) {
                    // The stream id is kept so that stop can end this sound later.
                    soundStreamId[channel] = soundPlayer.play(clip.clip, volume, volume, 1, (bLoop == false) ? 0 : -1, 1.0f);
                }
                else {
                    soundStreamId[channel] = soundPlayer.play(clip.clip, voiceVolume, voiceVolume, 1, (bLoop == false) ? 0 : -1, 1.0f);
                }
            }
            else {
                soundStreamId[channel] = soundPlayer.play(clip.clip, bgmVolume, bgmVolume, 1, (bLoop == false) ? 0 : -1, 1.0f);
            }

            playState[channel] = 1;
            soundPlayTime[channel] = 0;
            soundOrder[channel] = order;
            soundChannelClip[channel] = clip;
        }
        else {
            playDirect(clip.index, order, bLoop, channel);
        }
        lastSoundIndex[channel] = clip.index;
    }

    /**
     * Queues sound for nChannel instead of playing it; SoundControl plays it later. A new request
     * replaces a pending one of equal or lower order and is dropped if the pending one's order is
     * higher: with 4 pending, a request of 2 is dropped. The clip is stored by reference.
     */
    public static void SetSound(ClbSoundClip sound, int seOrder, boolean bLoop, int nChannel) {
        if (bMute) {
            return;
        }

        if (nChannel != BGM) {
            if (volume == 0.0f) {
                return;
            }
        }
        else {
            if (bgmVolume == 0.00f) {
                return;
            }
        }

        if (preserveChannelClip[nChannel] != null) {
            if (preserveOrder[nChannel] > seOrder) return;
        }
        preserveChannelClip[nChannel] = sound;
        preserveOrder[nChannel] = seOrder;
        preserveLoop[nChannel] = bLoop;
    }

    /**
     * Queues by index through the channel's tempSoundClip, whose clip -1 makes play route it to
     * playDirect. Each call rewrites that shared object, so a channel holds at most one pending
     * direct request.
     */
    public static void SetSoundDirect(int index, int seOrder, boolean bLoop, int nChannel) {
        if (bMute) {
            return;
        }

        if (nChannel != BGM) {
            if (volume == 0.0f) {
                return;
            }
        }
        else {
            if (bgmVolume == 0.00f) {
                return;
            }
        }

        if (preserveChannelClip[nChannel] != null) {
            if (preserveOrder[nChannel] > seOrder) return;
        }
        tempSoundClip[nChannel].index = (short)index;
        preserveChannelClip[nChannel] = tempSoundClip[nChannel];
        preserveOrder[nChannel] = seOrder;
        preserveLoop[nChannel] = bLoop;
    }

    /**
     * Plays and then clears every pending request, in channel order; queued sounds are heard only
     * when this runs. While muted it returns without clearing, so requests queued before muting
     * play once mute is lifted.
     */
    static public void SoundControl() {
        if (bMute) {
            return;
        }

        for (int i = 0; i < MAX_CHANNEL; i++) {
            if (preserveChannelClip[i] != null) {
                play(preserveChannelClip[i], preserveOrder[i], preserveLoop[i], i);
                preserveChannelClip[i] = null;
            }
        }
    }

    public static void setVibration(int value) {
        vibration = value;
    }

    /**
     * Vibrates for millis only when vibration is nonzero. It relies on init having fetched the
     * Vibrator.
     */
    public static void VibrationSet( int nNum, int millis ) {
        if(vibration == 0) return;
        vib.vibrate(millis);
    }

    public static int getVibration() {
        return vibration;
    }

    static public float getVolume() {
        return volume;
    }

    static public float getVolumeBgm() {
        return bgmVolume;
    }

    static public float getVolumeVoice() {
        return voiceVolume;
    }

    public static boolean getMute() {
        return bMute;
    }

    static public int getPlayState(int channel) {
        return playState[channel];
    }

    /**
     * Setting 0 also clears the order, so the next play on that channel is not held back by the
     * priority skip.
     */
    static public void setPlayState(int channel, int state) {
        if (state == 0) {
            soundOrder[channel] = -1;
        }
        playState[channel] = state;
    }

    /**
     * Maps a MediaPlayer back to its channel number by equality; any other object gives -1.
     */
    public static int getChannelIndexByClip(Object clip) {
        for(int i = 0; i < MAX_CHANNEL; i++) {
            if(mediaPlayer[i] != null && mediaPlayer[i].equals(clip)) {
                return i;
            }
        }
        return -1;
    }

    public static int getLastSoundIndex(int channel) {
        return lastSoundIndex[channel];
    }

    /**
     * Uses the same index-to-asset lookup as loadSoundClip, but sets the asset as the channel's
     * MediaPlayer data source and prepares it synchronously. The player must be idle, which
     * playDirect ensures by calling stop first. Any exception gives false.
     */
    public static boolean LoadClip(int index, int channel) {
        String strSndFile;
        strSndFile = ClbLoader.getFileLineString("data/f_soundlist_" + index / 200 + ".bin", index % 200);
        try{
            AssetFileDescriptor assetFileDescriptor = Applet.context.getAssets().openFd(strSndFile);
            mediaPlayer[channel].setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer[channel].prepare();
        }
        catch (Exception e2) {
            return false;
        }
        return true;
    }
}
