// Stand-in for the Tapjoy SDK's TJGetCurrencyBalanceListener, which cannot be had here.
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
	void onGetCurrencyBalanceResponse(String currencyName, int balance);
	void onGetCurrencyBalanceResponseFailure(String error);
}
