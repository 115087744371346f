/*
 * Each public tracking call builds a Bundle and logs one Firebase Analytics event. The two
 * purchase calls share LogPurchase and differ only in the event name, checkout start or purchase.
 * The single FirebaseAnalytics instance is a static field set by onCreate, and every logging path
 * checks it for null before use.
 */
package com.ellator.game.animpuz2020.ads;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Hands the tracking calls of AdControl on to Firebase Analytics. Calls made before onCreate
 * (possible while AdControl.bSkip is set) are dropped.
 */
public class FirebaseEvent {
	/**
	 * Stays null until onCreate runs; it is shared by all the static calls.
	 */
	private static FirebaseAnalytics analytics;

	public static void onCreate(Activity c) {
		analytics = FirebaseAnalytics.getInstance(c);
	}

	public static void TrackingPurchaseStart(float _price, String _name, String _productId, String _currency) {
		LogPurchase(FirebaseAnalytics.Event.BEGIN_CHECKOUT, _price, _name, _productId, _currency);
	}

	public static void TrackingPurchaseFinish(float _price, String _name, String _productId, String _currency) {
		LogPurchase(FirebaseAnalytics.Event.PURCHASE, _price, _name, _productId, _currency);
	}

	public static void TrackingLevel(int _stage, int _level) {
		if (analytics == null)
			return;

		Bundle params = new Bundle();
		params.putInt("stage", _stage);
		// Stage goes under a custom int key, while the level goes as a long under the standard
		// LEVEL parameter.
		params.putLong(FirebaseAnalytics.Param.LEVEL, _level);
		analytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, params);
	}

	public static void TrackingRewardFinish() {
		if (analytics == null)
			return;

		// Logs a custom event name with no parameters.
		analytics.logEvent("reward_video_finish", null);
	}

	private static void LogPurchase(String event, float _price, String _name, String _productId, String _currency) {
		if (analytics == null)
			return;

		Bundle params = new Bundle();
		// The float price is widened to double, so a price such as 1.99f is logged with float
		// precision rather than as exactly 1.99.
		params.putDouble(FirebaseAnalytics.Param.VALUE, _price);
		params.putString(FirebaseAnalytics.Param.CURRENCY, _currency);
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, _name);
		params.putString(FirebaseAnalytics.Param.ITEM_ID, _productId);
		analytics.logEvent(event, params);
	}
}
