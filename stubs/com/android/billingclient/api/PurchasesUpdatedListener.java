// Stand-in for the Play Billing Library's PurchasesUpdatedListener, which cannot be had here.
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
	void onPurchasesUpdated(int responseCode, String productId);
}
