package utils;

import android.app.Activity;

import callback.BackListener;

/**
 * Stand-in for Alipay payment (a payment service that cannot be reached here). It takes no money
 * and always answers unpaid: the listener gets 2 (payment failed), never 1 (paid).
 */
public class ZfbPayUtil {
	private BackListener listener;

	public void setListener(BackListener listener) {
		this.listener = listener;
	}

	/**
	 * money and orderId are what a real payment would charge; here they are not used.
	 */
	public void pay(Activity activity, int money, String orderId) {
		listener.back(2);
	}
}
