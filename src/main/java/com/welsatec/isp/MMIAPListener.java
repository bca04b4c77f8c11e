package com.welsatec.isp;

import com.welsatec.elementsdef.g;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class MMIAPListener implements OnPurchaseListener {
	public int mIapName;

	@Override
	public void onBillingFinish(int code, HashMap<String, String> result) {
		g.f(mIapName, g.i(7));
	}
}
