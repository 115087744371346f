// Stand-in for Firebase Analytics, which cannot be had here: events are only written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
	public static class Event {
		public static final String BEGIN_CHECKOUT = "begin_checkout";
		public static final String PURCHASE = "purchase";
		public static final String LEVEL_UP = "level_up";
	}

	public static class Param {
		public static final String VALUE = "value";
		public static final String CURRENCY = "currency";
		public static final String ITEM_ID = "item_id";
		public static final String ITEM_NAME = "item_name";
		public static final String LEVEL = "level";
	}

	private static FirebaseAnalytics instance;

	/**
	 * The context is ignored here, unlike the real getInstance, which builds its instance from it.
	 */
	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new FirebaseAnalytics();
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		Log.i("FirebaseAnalytics", name + " " + params);
	}
}
