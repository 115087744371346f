// Stand-in for the Tapjoy SDK's TJEarnedCurrencyListener, which cannot be had here.
package com.tapjoy;

public interface TJEarnedCurrencyListener {
	void onEarnedCurrency(String currencyName, int amount);
}
