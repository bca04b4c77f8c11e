/*
 * Starts an AliPay payment on a new thread and afterwards runs g.f(iapName, g.i(7)) on the UI
 * thread, without reading the value that pay returns.
 */
package com.welsatec.alipay;

import android.app.Activity;

import com.alipay.android.app.sdk.AliPay;
import com.welsatec.elementsdef.Iap;
import com.welsatec.elementsdef.g;

// 支付宝支付：编号 iapName-100 的商品
public class AlipayDelegate {
	public static void Pay(final Activity activity, final int iapName) {
		int n = iapName - 100;
		// For example, iapName 102 gives n 2 and 600 fen, so total_fee is 6.0 and the subject
		// comes from Iap.GetDesc(2).
		final String order = "out_trade_no=\"" + g.channel + System.currentTimeMillis() + "\"&subject=\""
				+ Iap.GetDesc(n) + "\"&total_fee=\"" + Integer.parseInt(Iap.GetPriceByFen(n)) / 100.0f + "\"";
		new Thread(new Runnable() {
			public void run() {
				new AliPay(activity).pay(order);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						g.f(iapName, g.i(7));
					}
				});
			}
		}).start();
	}
}
