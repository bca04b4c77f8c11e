package com.welsatec.isp;

import android.content.Context;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

public class SmsIAPListener implements OnSMSPurchaseListener {
	public int mIapName;
	private SmsIAPHandler mHandler;

	public SmsIAPListener(Context context, SmsIAPHandler handler) {
		mHandler = handler;
	}

	@Override
	public void onInitFinish(int code) {
	}

	@Override
	public void onBillingFinish(int code, HashMap<String, String> result) {
		mHandler.obtainMessage(SmsIAPHandler.BILLING_FINISH, mIapName, code).sendToTarget();
	}
}
