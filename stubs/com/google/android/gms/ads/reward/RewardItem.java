// Stand-in for the Google Mobile Ads SDK's RewardItem (old API), which cannot be had here.
package com.google.android.gms.ads.reward;

public class RewardItem {
	private final int amount;

	public RewardItem(int amount) { this.amount = amount; }

	public int getAmount() { return amount; }
}
