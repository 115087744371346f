/*
 * A static sound layer over ClbSound. init creates preLoadMax preloaded clip slots; indices below
 * preLoadMax play from that pool, and larger ones use the direct-play calls. Each of 13 channels
 * keeps a small queue of pending sound indices plus a priority value. SetSound clears a channel's
 * queue. SoundControl, run each tick, plays the next queued sound on any idle channel and counts
 * down a single delayed sound. SetEf spreads pooled effects round-robin over channels 0–9 and
 * other indices over channels 10–11.
 */
package com.ellator.game.animpuz2020.cdata;

import com.ellator.game.animpuz2020.lib.ClbSound;
import com.ellator.game.animpuz2020.lib.ClbSoundClip;

public class Sound {
	/**
	 * This is both the pool size and the index threshold between pooled and direct playback.
	 */
	static int preLoadMax;
	
	private static ClbSoundClip[] soundPool;

	/**
	 * These are the per-channel queue length, queue priority and queued indices, one row per
	 * channel 0–12.
	 */
	private static int bufferSndCnt[] = new int[13];
	private static int bufferSndOrder[] = new int[13];
	private static short bufferSndArr[][] = new short[13][10];

	/**
	 * Holds a single pending delayed sound, and a later SetSoundDelay overwrites an earlier one.
	 */
	static int delaySnd_time, delaySnd_kind, delaySnd_order, delaySnd_channel;
	static boolean delaySnd_loop;

	static int sndEffCnt, sndEffLastIndex;
	static int sndVocCnt, sndVocLastIndex;
	
	public static int getSndMaxCnt_Index(){
		return preLoadMax;
	}
	
	public static int getSndMaxCnt_Clip(){
		return 58;
	}

	/**
	 * Must run before any play call, because soundPool is null until then. Slot i is loaded with
	 * resource i.
	 */
	public static void init(int _maxPreLoad) {
		preLoadMax = _maxPreLoad;
		soundPool = new ClbSoundClip[preLoadMax];
		for (int i = 0; i < preLoadMax; i++) {
			soundPool[i] = new ClbSoundClip();
			soundPool[i].index = (short)i;
			soundPool[i].bLoad = 0;
			
			//init index and create first.
			loadSoundClip(i, i);
		}
		for (int i = 0; i < 13; i++) {
			bufferSndCnt[i] = 0;
			bufferSndOrder[i] = 0;
			// Each channel queue is replaced with 25 entries.
			bufferSndArr[i] = new short[25];
		}
		delaySnd_time = 0;
		sndEffCnt = 0;
		sndEffLastIndex = 0;
		sndVocCnt = 0;
		sndVocLastIndex = 0;
	}

	public static void delete() {
		releaseSoundClipAll();
		ClbSound.delete();
	}

	public static boolean loadSoundClip(int channel, int indexRes) {
		return ClbSound.loadSoundClip(soundPool[channel], indexRes);
	}

	public static void releaseSoundClip(int channel) {
		// An out-of-range channel is silently ignored.
		if(channel < 0 || channel >= preLoadMax)
			return;
		
		ClbSound.releaseSoundClip(soundPool[channel]);
	}
	
	public static void releaseSoundClipRange(int startIndex, int endIndex) {
		// Both ends are inclusive.
		for(int i = startIndex ; i <= endIndex; i ++)
			releaseSoundClip(i);
	}
	
	public static void releaseSoundClipAll() {
		for (int i = 0; i < preLoadMax; i++) {
			releaseSoundClip(i);
		}
	}


	public static void stop(int channel) {
		ClbSound.stop(channel);
	}

	public static void stopAllChannel() {
		for (int i = 0; i < 13; i++) {
			ClbSound.stop(i);
		}
	}

	public static void setMute(boolean mute) {
		ClbSound.setMute(mute);
	}

	public static void setVolume(int volume) {
		ClbSound.setVolume(volume);
	}

	public static void setVolumeBgm(int volume) {
		ClbSound.setVolumeBgm(volume);
	}

	public static int getCurPlayingIndex(int nChannel) {
		return ClbSound.getCurPlayingIndex(nChannel);
	}

	public static void playDirect(int index, int loopCnt, boolean bLoop,
			int channel) {
		// Direct playback is skipped when muted or when effect volume is zero.
		if (ClbSound.getMute()) {
			return;
		}
		if (ClbSound.getVolume() <= 0.f) {
			return;
		}
		ClbSound.playDirect(index, loopCnt, bLoop, channel);
	}

	public static void play(int index, int loopCnt, boolean bLoop, int channel) {
		bufferSndCnt[channel] = 0; //버퍼안에 있는 내용을 재생금지해준다.

		// A pooled clip is played by its slot, and any larger index is played by resource number.
		if (index < preLoadMax) {
			ClbSound.play(soundPool[index], loopCnt, bLoop, channel);
		} else {
			ClbSound.playDirect(index, loopCnt, bLoop, channel);
		}
	}

	public static void SetSound(int index, int loopCnt, boolean bLoop,
			int channel) {
		//이미 재생 중이고 버퍼가 남아 있을 때 순위가 낮은 소리는 무시한다.
		if (ClbSound.getPlayState(channel) == 1) {
			// If the queue's priority is 0, as SetBufEf sets it, a request with loopCnt 0 still
			// passes, because 0 < 0 is false.
			if (bufferSndCnt[channel] > 0 && loopCnt < bufferSndOrder[channel]) 
				return;
		}
		bufferSndCnt[channel] = 0;//버퍼안에 있는 내용을 재생금지해준다.

		if (index < preLoadMax)
			ClbSound.SetSound(soundPool[index], loopCnt, bLoop, channel);
		else
			ClbSound.SetSoundDirect(index, loopCnt, bLoop, channel);
	}

	/**
	 * The sound fires after ticks calls to SoundControl, and a ticks value of 0 never fires
	 * because the countdown only runs while the value is positive.
	 */
	public static void SetSoundDelay(int index, int loopCnt, boolean bLoop,
			int channel, int ticks) {
		delaySnd_kind = index;
		delaySnd_order = loopCnt;
		delaySnd_loop = bLoop;
		delaySnd_channel = channel;
		delaySnd_time = ticks;
	}

	public static void SetEf(int index) {
		if (index < preLoadMax) {
			// The counter wraps at 10,000,000, which divides evenly by 10 and 2, so the channel
			// rotation stays continuous. For example, count 12 gives channel 2.
			sndEffCnt++;
			sndEffCnt %= 10000000;
			sndEffLastIndex = (sndEffCnt % 10);
			SetSound(index, 0, false, sndEffLastIndex);
		} else {
			sndVocCnt++;
			sndVocCnt %= 10000000;
			sndVocLastIndex = (sndVocCnt % 2) + 10;
			SetSound(index, 0, false, sndVocLastIndex);
		}
	}

	public static void SetEf(int index, int loop_count) {
		if (index < preLoadMax) {
			sndEffCnt++;
			sndEffCnt %= 10000000;
			sndEffLastIndex = (sndEffCnt % 10);
			SetSound(index, 0, false, sndEffLastIndex);
		} else {
			sndVocCnt++;
			sndVocCnt %= 10000000;
			sndVocLastIndex = (sndVocCnt % 2) + 10;
			SetSound(index, 0, false, sndVocLastIndex);
		}
	}

	public static void SetBufVoice(int index, int loop_count, int channel) {
	}

	public static void SetBufVoice_array(int[] indexArray, int loop_count,
			int channel) {
	}

	public static void SetBufEf(int index, int loop_count) {
		try {
			// Once more than five entries are queued, writing restarts at slot 0 and the old
			// entries are dropped. Exceptions such as a channel outside 0–12 are swallowed.
			if (bufferSndCnt[loop_count] > 5) {
				bufferSndCnt[loop_count] = 0;
			}

			bufferSndArr[loop_count][bufferSndCnt[loop_count]] = (short)index;
			bufferSndCnt[loop_count]++;
			bufferSndOrder[loop_count] = 0;
		} catch (Exception e) {
		}
	}

	public static void SetBufEf_array(int[] indexArray, int array_length,
			int loop_count) {
		try {
			if (bufferSndCnt[loop_count] > 5) {
				bufferSndCnt[loop_count] = 0;
			}

			for (int i = 0; i < array_length; i++)
				bufferSndArr[loop_count][bufferSndCnt[loop_count] + i] = (short)indexArray[i];
			bufferSndCnt[loop_count] += array_length;
			bufferSndOrder[loop_count] = 0;
		} catch (Exception e) {
		}
	}

	/**
	 * Plays the head of queue idx on nChannel at the queue's priority, then shifts the rest down
	 * one. For example, [a,b,c] with count 3 plays a and leaves [b,c] with count 2.
	 */
	public static void bufferSndplay(int idx, int nChannel) {
		if (bufferSndCnt[idx] <= 0)
			return;
		if (bufferSndArr[idx][0] < preLoadMax) {
			// A queued effect is played on nChannel, leaving every channel's queue as it is.
			ClbSound.SetSound(soundPool[bufferSndArr[idx][0]], bufferSndOrder[idx],
					false, nChannel);
		} else {
			ClbSound.playDirect(bufferSndArr[idx][0], bufferSndOrder[idx], 
					false, nChannel);
		}
		bufferSndCnt[idx]--;
		if (bufferSndCnt[idx] > 0) {
			System.arraycopy(bufferSndArr[idx], 1, bufferSndArr[idx], 0,
					bufferSndCnt[idx]);
		}
	}

	public static void SoundControl() {
		int i;

		// The library's per-tick update runs before queues are checked, so play states are
		// current.
		ClbSound.SoundControl();

		for (i = 0; i < 13; i++) {
			// A queue advances only when its channel reports play state 0, so queued sounds play
			// one after another.
			if (bufferSndCnt[i] > 0
					&& ClbSound.getPlayState(i) == 0) {
				bufferSndplay(i, i);
			}
		}

		if (delaySnd_time > 0) {
			delaySnd_time--;
			if (delaySnd_time == 0) {
				// Channels below 12 go through SetEf, which picks its own channel and ignores the
				// stored priority and loop flag. Channel 12 and above uses the stored settings.
				if (delaySnd_channel < 12)
					SetEf(delaySnd_kind);
				else
					SetSound(delaySnd_kind, delaySnd_order, delaySnd_loop,
							delaySnd_channel);
			}
		}
	}

	public static int getBufferSndCount(int channel) {
		return bufferSndCnt[channel];
	}

	public static void setVibration(int value) {
		ClbSound.setVibration(value);
	}

	public static void VibrationSet(int value, int time) {
		ClbSound.VibrationSet(value, time);
	}

	public static int getVibration() {
		return ClbSound.getVibration();
	}

	public static float getVolume() {
		return ClbSound.getVolume();
	}

	public static float getVolumeBgm() {
		return ClbSound.getVolumeBgm();
	}

	public static boolean checkEffectSnd() {
		// A nonzero effect volume counts as enabled.
		return (ClbSound.getVolume() != 0.0f ? true : false);
	}

	public static boolean checkBgmSnd() {
		return (ClbSound.getVolumeBgm() != 0.0f ? true : false);
	}

	public static boolean checkVoiceSnd() {
		return (ClbSound.getVolumeVoice() != 0.0f ? true : false);
	}

	public static int getLastSoundIndex(int index) {
		return ClbSound.getLastSoundIndex(index);
	}
}
