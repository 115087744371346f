// Stand-in for the Tapjoy SDK's TJPlacement, which cannot be had here: a request succeeds but never
// has content, so nothing is ever shown.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
	private final TJPlacementListener listener;

	public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
		this.listener = listener;
	}

	public void requestContent() {
		// onContentReady never follows here.
		if (listener != null)
			listener.onRequestSuccess(this);
	}

	public boolean isContentAvailable() { return false; }
	public boolean isContentReady() { return false; }
	public void showContent() {}
}
