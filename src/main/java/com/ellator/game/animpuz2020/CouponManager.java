package com.ellator.game.animpuz2020;

import android.view.View;
import android.widget.TextView;

import com.ellator.game.animpuz2020.game.LanguageGlobal;

import coupon.CouponServer;

/**
 * Sends a coupon from the coupon dialog to the coupon server and shows its answer in the dialog.
 */
public class CouponManager {
	/** STR_SRC_COUPON line for each CouponServer result code, in code order. */
	private static final byte[] RESULT_STR = {
		LanguageGlobal.STR_COUPON_ITEM_ISSUED,
		LanguageGlobal.STR_COUPON_ERR_NOT_SEND_KEY,
		LanguageGlobal.STR_COUPON_ERR_NOT_SEND_COUPON,
		LanguageGlobal.STR_COUPON_ERR_NOT_SEND_ID,
		LanguageGlobal.STR_COUPON_ERR_ISNOT_APPKEY,
		LanguageGlobal.STR_COUPON_ERR_ISNOT_COUPON,
		LanguageGlobal.STR_COUPON_ERR_NOT_PERIOD,
		LanguageGlobal.STR_COUPON_ERR_CANNOT_USE_COUPON,
		LanguageGlobal.STR_COUPON_ERR_ALREADY_USE_COUPON,
		LanguageGlobal.STR_COUPON_ERR_SAME_USE_COUPON
	};

	/**
	 * coupon_str must not be null, since its length is read first; the answer always lands in the
	 * dialog's coupon_text view.
	 */
	public void useCoupon(String coupon_str, String gameId, View cLayout) {
		final TextView text = (TextView)cLayout.findViewById(R.id.coupon_text);

		// An empty coupon is not sent.
		if(coupon_str.length() == 0) {
			text.setText(LanguageGlobal.STR_SRC_COUPON[LanguageGlobal.STR_COUPON_ERR_NOT_SEND_COUPON]);
			return;
		}

		// This stays on screen until the server's callback replaces it.
		text.setText(LanguageGlobal.STR_SRC_COUPON[LanguageGlobal.STR_COUPON_PROCESSING]);

		CouponServer.useCoupon(gameId, coupon_str, new CouponServer.Callback() {
			@Override
			public void onResult(int result, int reward) {
				// RESULT_STR is indexed by the server code, so a code outside the table shows the
				// unknown message instead of throwing.
				if(result < 0 || result >= RESULT_STR.length)
					text.setText(LanguageGlobal.STR_SRC_COUPON[LanguageGlobal.STR_COUPON_UNKNOWN]);
				else
					text.setText(LanguageGlobal.STR_SRC_COUPON[RESULT_STR[result]]);

				// Only a granted coupon gives anything, and ApplyCouponReward still checks the amount.
				if(result == CouponServer.RESULT_OK)
					Applet.netManager.adControl.ApplyCouponReward(reward);
			}
		});
	}
}
