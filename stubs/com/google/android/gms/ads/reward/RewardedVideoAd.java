// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd (old API), which cannot be had here: a load
// always succeeds, and show() plays no video but reports to the listener what a watched video
// reports (opened, started, completed, rewarded with amount 1, closed). The game computes the reward.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }

	public void loadAd(String unitId, AdRequest request) {
		// Loaded within the call; the SDK reports a load later.
		loaded = true;
		if (listener != null)
			listener.onRewardedVideoAdLoaded();
	}

	public boolean isLoaded() { return loaded; }

	public void show() {
		if (!loaded || listener == null)
			return;
		// one load is good for one showing
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewardedVideoCompleted();
		listener.onRewarded(new RewardItem(1));
		listener.onRewardedVideoAdClosed();
	}

	public void resume(Context context) {}
	public void pause(Context context) {}
	public void destroy(Context context) {}
}
