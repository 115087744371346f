// Stand-in for the Tapjoy SDK's TJPlacementVideoListener, which cannot be had here.
package com.tapjoy;

public interface TJPlacementVideoListener {
	void onVideoComplete(TJPlacement placement);
	void onVideoError(TJPlacement placement, String message);
	void onVideoStart(TJPlacement placement);
}
