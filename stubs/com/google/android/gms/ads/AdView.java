// Stand-in for the Google Mobile Ads SDK's AdView (old API), which cannot be had here: shows no ad;
// every load reports "no fill" to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context) { super(context); }

	public void setAdListener(AdListener listener) { this.listener = listener; }
	public void setAdSize(AdSize size) {}
	public void setAdUnitId(String unitId) {}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public void pause() {}
	public void resume() {}
	public void destroy() {}
}
