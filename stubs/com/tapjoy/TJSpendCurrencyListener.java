// Stand-in for the Tapjoy SDK's TJSpendCurrencyListener, which cannot be had here.
package com.tapjoy;

public interface TJSpendCurrencyListener {
	void onSpendCurrencyResponse(String currencyName, int balance);
	void onSpendCurrencyResponseFailure(String error);
}
