package com.welsatec.elementsdef;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

// “继续支付”用 DemoOrderPay.responseXml 再次调起插件，否则回到下单页
public class ResultButtonListener implements View.OnClickListener {
	private final DemoOrderResult activity;

	public ResultButtonListener(DemoOrderResult activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("继续支付".equals(activity.continueButton.getText().toString())) {
			MyBaseActivity.q(DemoOrderPay.class.getPackage().getName());
			activity.startActivity(new Intent(activity, paymain.class).putExtra("xml", DemoOrderPay.responseXml)
					.putExtra("packageName", DemoOrderResult.class.getName()));
		}
		activity.finish();
	}
}
