// Stand-in for the Tapjoy SDK's TJAwardCurrencyListener, which cannot be had here.
package com.tapjoy;

public interface TJAwardCurrencyListener {
	void onAwardCurrencyResponse(String currencyName, int balance);
	void onAwardCurrencyResponseFailure(String error);
}
