/*
 * Shows the payment result XML from the launching Intent and labels the continue button by whether
 * the parsed outcome counts as success. The parse runs in onResume, so it is repeated every time
 * the screen returns.
 */
package com.welsatec.elementsdef;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

public class DemoOrderResult extends Activity {
	private TextView resultText;
	Button continueButton;

	private ResponseParser parser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.response);
		resultText = (TextView) findViewById(R.id.tv_response);
		continueButton = (Button) findViewById(R.id.btn_continue);
		continueButton.setOnClickListener(new ResultButtonListener(this));
	}

	/**
	 * 返回键功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Clears the order XML shared with DemoOrderPay before closing.
			DemoOrderPay.responseXml = "";
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String xml = bundle.getString("xml");
			// A missing or empty xml extra leaves the text and the button as they were.
			if (xml != null && !xml.equals("")) {
				resultText.setText(xml);
				// After parse, values is read by position, and the check below uses index 9.
				parser = new ResponseParser();
				parser.parse(xml);

				// 判断失败还是成功，0000 或 5614 视为成功
				if (parser.values[9].equals("0000") || parser.values[9].equals("5614")) {
					continueButton.setText("返回首页");
				} else {
					continueButton.setText("继续支付");

				}
			}
		}
	}
}
