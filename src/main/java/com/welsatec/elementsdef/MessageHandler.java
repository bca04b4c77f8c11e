/*
 * Handler on the main looper, so messages sent from any thread show their dialog on the UI thread.
 * what 1 picks one error text, any other nonzero value picks the other, and 0 shows nothing.
 */
package com.welsatec.elementsdef;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// 请求结果：非 0 时提示错误
public class MessageHandler extends Handler {
	private final DemoOrderPay activity;

	public MessageHandler(DemoOrderPay activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			new AlertDialog.Builder(activity).setTitle("错误提示")
					.setMessage(msg.what == 1 ? "请求被中断,请重试!" : "网络连接失败,请重试!")
					.setNegativeButton("确定", null).show();
		}
	}
}
