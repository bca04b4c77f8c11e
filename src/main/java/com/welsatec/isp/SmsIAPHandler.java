package com.welsatec.isp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welsatec.elementsdef.g;

// 计费完成后在主线程通知引擎
public class SmsIAPHandler extends Handler {
	public static final int BILLING_FINISH = 1;

	public SmsIAPHandler(Activity activity) {
		super(activity.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BILLING_FINISH) {
			g.f(msg.arg1, g.i(7));
		}
	}
}
