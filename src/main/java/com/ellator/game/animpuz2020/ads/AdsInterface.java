/*
 * Abstract base for an ad provider. It declares lifecycle hooks, banner, full-screen and
 * rewarded-video (RV_) operations, and shared state flags that a subclass such as AdTapjoy sets
 * and reads.
 */
package com.ellator.game.animpuz2020.ads;

import android.app.Activity;
import android.os.Bundle;

public abstract class AdsInterface {
	/**
	 * AdTapjoy returns bShowFullAd from CheckFullAdVisible, sets showLoad_full in LoadFullAd, and
	 * sets bRewardFullAd in ShowFullAd.
	 */
	public boolean bShowFullAd = false;
	public boolean bLoad_adView = false;
	
	public boolean showLoad_full;
	
	public int bRewardFullAd;
	
	public abstract void OnStart();
	public abstract void OnStop();
	
	public abstract void Initialize(Activity activity);

	public abstract boolean CheckBannerVisible();
	
	public abstract boolean CheckFullAdVisible();

	public abstract void init();

	public abstract void OnPause();

	public abstract void OnResume();

	public abstract int GetHeightBannerAd();

	public abstract void LoadBannerAd();

	public abstract void ShowBannerAd();

	public abstract void HideBannerAd();

	public abstract void LoadFullAd(boolean showLoad);

	public abstract boolean CheckShowFullAd();

	/**
	 * The int argument is the reward kind; AdTapjoy stores it in bRewardFullAd before posting the
	 * show message.
	 */
	public abstract void ShowFullAd(int resultKind);

	public abstract void DeleteFullAd();

	public abstract void OnDestroy();

	public abstract void OnSaveInstanceState(Bundle outState);

	public abstract void OnRestoreInstanceState(Bundle savedInstanceState);

	public abstract boolean RV_CheckShow();

	public abstract void RV_Load();

	public abstract void RV_Show();

	public abstract void Update();
	
}
