// Stand-in for the old UnionPay plug-in (upomp): answers the order unpaid unless a test sets respCode,
// then starts the merchant's result screen with the reply xml.
package com.unionpay.upomp.tbow;

import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.tbow.activity.z;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class paymain extends MyBaseActivity {
	public static String respCode = "9999";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String xml = getIntent().getStringExtra("xml");
		StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"UpPay.Rsp\" version=\"1.0.0\">");
		for (String tag : new String[] { "merchantId", "merchantOrderId", "merchantOrderTime", "merchantOrderAmt" }) {
			int s = xml.indexOf("<" + tag + ">"), e = xml.indexOf("</" + tag + ">");
			reply.append(s < 0 || e < s ? "" : xml.substring(s, e + tag.length() + 3));
		}
		reply.append("<respCode>").append(respCode).append("</respCode><respDesc>")
				.append("0000".equals(respCode) ? "支付成功" : "未支付").append("</respDesc></upomp>");
		z.last = reply.toString();
		startActivity(new Intent().setClassName(returnPackage, getIntent().getStringExtra("packageName"))
				.putExtra("xml", z.last));
		finish();
	}
}
