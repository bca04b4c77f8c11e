/*
 * Demo screen that fetches an order document from a server on a background thread and hands it to
 * a payment activity. The result of that activity is routed to DemoOrderResult. startRequest flags
 * the request and starts OrderSubmitTask on a new thread, and submitOrder does the blocking POST.
 * submitOrder records an outcome code and posts that code to the handler. The back key asks for
 * confirmation instead of leaving.
 */
package com.welsatec.elementsdef;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class DemoOrderPay extends Activity {
	private TextView versionText;
	private Button payButton;
	AlertDialog exitDialog;
	boolean active = false;
	boolean requesting = false;
	// 请求结果：0 为成功，1 请求被中断，2 其他网络错误
	int resultCode = 0;

	/**
	 * Static so DemoOrderResult can clear it on back; holds the last decoded order XML sent to
	 * payment.
	 */
	public static String responseXml = "";

	private String submitUrl = "http://shop.example/SubmitOrder";

	protected Handler handler = new MessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		versionText = (TextView) findViewById(R.id.tv_version);
		payButton = (Button) findViewById(R.id.btn_pay);
		versionText.setText("示例公司" + "   " + "V20121226.01");
		payButton.setOnClickListener(new PayButtonListener(this));
	}

	/**
	 * resume时，获取可能存在的银联返回值
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The value is only written to standard output, and only when it holds the UpPay.Rsp
		// marker.
		String result = com.unionpay.upomp.tbow.activity.z.a();
		if (result != null && result.contains("UpPay.Rsp")) { // 判断是否包含所需要的字段
			System.out.println(result);
		}
	}

	/**
	 * 返回键功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed so the activity stays open until the dialog's listeners act.
		case KeyEvent.KEYCODE_BACK:
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("提示").setMessage("确定退出吗?")
				.setPositiveButton("确定", new ExitConfirmListener(this))
				.setNegativeButton("取消", new ExitCancelListener(this));
		builder.show();

	}

	final void startRequest() {
		requesting = true;
		// Cleared before each run so a failure code from a previous attempt does not carry over.
		resultCode = 0;
		// The network call must stay off the UI thread; its outcome comes back through handler.
		new Thread(new OrderSubmitTask(this)).start();
	}

	final void submitOrder() {
		HttpPost request;
		HttpResponse response;
		String orderXml = null;
		HttpClient client = new DefaultHttpClient();
		try {
			// The order id is fixed at 30 and sent in the query string; the POST has no body.
			request = new HttpPost(submitUrl + "?id=" + "30");

			BasicHttpContext localContext = new BasicHttpContext();// 构建HTTP请求上下文

			response = client.execute(request, localContext);
			// A non-200 status sets code 2, yet the body is still read; payment is then skipped
			// because resultCode is no longer 0.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				resultCode = 2;// 其他网络错误
			}
			orderXml = EntityUtils.toString(response.getEntity());

		} catch (InterruptedIOException e) {
			e.printStackTrace();
			resultCode = 1;// 请求被中断
		} catch (IOException e) {
			e.printStackTrace();
			resultCode = 2;// 其他网络错误
		} finally {
			// Runs on every path, so requesting is false and any exit dialog is gone before the
			// code is posted.
			client.getConnectionManager().shutdown();
			requesting = false;
			if (exitDialog != null) {
				exitDialog.dismiss();
				exitDialog = null;
			}
		}
		// For example, a 500 response leaves resultCode at 2, so only the message below is sent.
		if ((orderXml != null) && resultCode == 0)
			startPayment(orderXml);

		// Sent in every case, with what set to 0, 1 or 2.
		Message msg = new Message();
		msg.what = resultCode;
		handler.sendMessage(msg);
	}

	/**
	 * 启动支付
	 */
	private void startPayment(String xmlBody) {
		// decodeURIComponent

		try {
			xmlBody = URLDecoder.decode(xmlBody, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// If decoding throws, the raw body is used as it is.
			e.printStackTrace();
		}
		responseXml = xmlBody;
		MyBaseActivity.q(DemoOrderPay.class.getPackage().getName());

		// 调用银联提供的支付入口函数，在用户使用完支付插件，获得用户的支付订单结果后，返回到商户指定的Activity页面
		Intent payIntent = new Intent(DemoOrderPay.this, paymain.class);
		Bundle bundle = new Bundle();
		bundle.putString("xml", responseXml);

		// The key says packageName but carries DemoOrderResult's fully qualified class name.
		bundle.putString("packageName", DemoOrderResult.class.getName());
		payIntent.putExtras(bundle);
		startActivity(payIntent);
	}
}
