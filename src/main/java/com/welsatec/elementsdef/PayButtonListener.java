package com.welsatec.elementsdef;

import android.app.ProgressDialog;
import android.view.View;

public class PayButtonListener implements View.OnClickListener {
	private final DemoOrderPay activity;

	public PayButtonListener(DemoOrderPay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.requesting) {
			activity.exitDialog = ProgressDialog.show(activity, "提示", "正在提交订单,请稍候...", true);
			activity.startRequest();
		}
	}
}
