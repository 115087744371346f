// Stand-in for the Tapjoy SDK, which cannot be had here: connects, but the offerwall balance is always
// 0, so nothing can be spent or awarded.
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
	private static boolean pushDisabled;

	public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
		if (listener != null)
			listener.onConnectSuccess();
	}

	public static void setGcmSender(String senderId) {}
	public static void setDebugEnabled(boolean enable) {}
	/**
	 * The listener is dropped here, so onEarnedCurrency never fires, unlike the SDK, which keeps
	 * it.
	 */
	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {}
	public static void onActivityStart(Context context) {}
	public static void onActivityStop(Context context) {}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		listener.onGetCurrencyBalanceResponse("", 0);
	}

	public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
		listener.onSpendCurrencyResponseFailure("balance is 0");
	}

	public static void awardCurrency(int amount, TJAwardCurrencyListener listener) {
		listener.onAwardCurrencyResponseFailure("no offerwall here");
	}

	public static boolean isPushNotificationDisabled() { return pushDisabled; }
	public static void setPushNotificationDisabled(boolean disable) { pushDisabled = disable; }
}
