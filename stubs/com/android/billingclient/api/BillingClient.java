// Stand-in for the Play Billing Library, which cannot be had here: every purchase comes back
// USER_CANCELED, so nothing is ever paid for. Only a test may set the answer for the next purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public class BillingClient {
	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
	}

	private static int nextAnswer = BillingResponseCode.USER_CANCELED;

	private final PurchasesUpdatedListener listener;

	public BillingClient(Context context, PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	/** Tests only: the answer the next launchBillingFlow gives; later ones are cancelled again. */
	public static void setNextAnswerForTest(int responseCode) {
		nextAnswer = responseCode;
	}

	public void launchBillingFlow(Activity activity, String productId) {
		int answer = nextAnswer;
		nextAnswer = BillingResponseCode.USER_CANCELED;
		// Answers within the call; Play Billing answers later.
		listener.onPurchasesUpdated(answer, productId);
	}
}
