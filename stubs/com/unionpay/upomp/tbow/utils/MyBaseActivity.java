// Stand-in for the old UnionPay plug-in's base screen: keeps the package the plug-in returns to.
package com.unionpay.upomp.tbow.utils;

import android.app.Activity;

public class MyBaseActivity extends Activity {
	public static String returnPackage;

	public static void q(String packageName) {
		returnPackage = packageName;
	}
}
