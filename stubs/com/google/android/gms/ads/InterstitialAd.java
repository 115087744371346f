// Stand-in for the Google Mobile Ads SDK's InterstitialAd (old API), which cannot be had here: never
// loads, so it is never shown; every load reports "no fill" to the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {}

	public void setAdListener(AdListener listener) { this.listener = listener; }
	public void setAdUnitId(String unitId) {}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public boolean isLoaded() { return false; }
	public void show() {}
}
