// Stand-in for the old UnionPay plug-in's reply holder: the last reply, null before any.
package com.unionpay.upomp.tbow.activity;

public class z {
	public static String last;

	public static String a() {
		return last;
	}
}
