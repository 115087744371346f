// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener (old API), which cannot be had here.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
	void onRewarded(RewardItem reward);
	void onRewardedVideoAdClosed();
	void onRewardedVideoAdFailedToLoad(int errorCode);
	void onRewardedVideoAdLeftApplication();
	void onRewardedVideoAdLoaded();
	void onRewardedVideoAdOpened();
	void onRewardedVideoCompleted();
	void onRewardedVideoStarted();
}
