package com.welsatec.elementsdef;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.tbow.paymain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import servers.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DemoOrderTest {
	DemoOrderPay order;

	@Before
	public void openOrderScreen() throws Exception {
		StubServer.start();
		paymain.respCode = "9999";
		order = Robolectric.buildActivity(DemoOrderPay.class).setup().get();
	}

	// pays through the plug-in stand-in and opens the result screen it returns to
	DemoOrderResult pay() throws Exception {
		order.findViewById(R.id.btn_pay).performClick();
		GameActivityTest.settle(1000);
		Intent plugin = shadowOf(order).getNextStartedActivity();
		assertEquals(paymain.class.getName(), plugin.getComponent().getClassName());
		paymain p = Robolectric.buildActivity(paymain.class, plugin).setup().get();
		return Robolectric.buildActivity(DemoOrderResult.class, shadowOf(p).getNextStartedActivity()).setup().get();
	}

	@Test
	public void paySubmitsOrderAndShowsUnpaidReply() throws Exception {
		assertEquals("示例公司   V20121226.01", ((TextView) order.findViewById(R.id.tv_version)).getText().toString());
		DemoOrderResult result = pay();
		String reply = ((TextView) result.findViewById(R.id.tv_response)).getText().toString();
		assertTrue(reply.contains("UpPay.Rsp") && reply.contains("<merchantOrderAmt>3000</merchantOrderAmt>"));
		assertEquals("继续支付", result.continueButton.getText().toString());
		result.continueButton.performClick();
		Intent again = shadowOf(result).getNextStartedActivity();
		assertEquals(DemoOrderPay.responseXml, again.getStringExtra("xml"));
		assertTrue(result.isFinishing());
	}

	@Test
	public void paidReplyReturnsHome() throws Exception {
		paymain.respCode = "0000";
		DemoOrderResult result = pay();
		assertEquals("返回首页", result.continueButton.getText().toString());
		result.continueButton.performClick();
		assertNull(shadowOf(result).getNextStartedActivity());
		assertTrue(result.isFinishing());
	}

	@Test
	public void serverDownShowsNetworkErrorThenRetryWorks() throws Exception {
		StubServer.stop();
		order.findViewById(R.id.btn_pay).performClick();
		GameActivityTest.settle(1000);
		assertEquals("网络连接失败,请重试!", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		StubServer.start();
		ShadowDialog.reset();
		order.findViewById(R.id.btn_pay).performClick();
		GameActivityTest.settle(1000);
		assertNotNull(shadowOf(order).getNextStartedActivity());
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backAsksToExit() throws Exception {
		order.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GameActivityTest.settle(0);
		assertFalse(ask.isShowing());
		assertFalse(order.isFinishing());
		order.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameActivityTest.settle(0);
		assertTrue(order.isFinishing());
	}

	@Test
	public void resultBackClearsReply() {
		DemoOrderPay.responseXml = "<upomp/>";
		DemoOrderResult result = Robolectric.buildActivity(DemoOrderResult.class, new Intent().putExtra("xml",
				"<upomp application=\"UpPay.Rsp\"><respCode>5614</respCode></upomp>")).setup().get();
		assertEquals("返回首页", ((Button) result.findViewById(R.id.btn_continue)).getText().toString());
		result.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("", DemoOrderPay.responseXml);
		assertTrue(result.isFinishing());
	}

	@Test
	public void parserReadsTagsByKeyList() {
		ResponseParser parser = new ResponseParser();
		parser.parse("<upomp><merchantId>898</merchantId><respCode>0000</respCode></upomp>");
		assertEquals("0000", parser.values[9]);
		assertEquals("898", parser.values[1]);
		assertEquals("", parser.values[10]);
	}
}
