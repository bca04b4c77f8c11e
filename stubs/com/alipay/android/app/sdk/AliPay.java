// Stand-in for the Alipay SDK: pays an order string and answers unpaid (6001) unless a test sets the status.
package com.alipay.android.app.sdk;

import android.app.Activity;

public class AliPay {
	public static String status = "6001";

	public AliPay(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
	}
}
