// Stand-in for the coupon server the game sends its coupons to, which cannot be had here: it knows
// no coupons, so every coupon is answered ERR_ISNOT_COUPON and nothing is ever granted.
package coupon;

public class CouponServer {
	// result codes
	public static final int RESULT_OK = 0;
	public static final int ERR_NOT_SEND_KEY = 1;
	public static final int ERR_NOT_SEND_COUPON = 2;
	public static final int ERR_NOT_SEND_ID = 3;
	public static final int ERR_ISNOT_APPKEY = 4;
	public static final int ERR_ISNOT_COUPON = 5;
	public static final int ERR_NOT_PERIOD = 6;
	public static final int ERR_CANNOT_USE_COUPON = 7;
	public static final int ERR_ALREADY_USE_COUPON = 8;
	public static final int ERR_SAME_USE_COUPON = 9;

	public interface Callback {
		/** reward is the number of diamonds granted, 0 unless result is RESULT_OK. */
		void onResult(int result, int reward);
	}

	public static void useCoupon(String gameId, String coupon, Callback callback) {
		callback.onResult(ERR_ISNOT_COUPON, 0);
	}
}
