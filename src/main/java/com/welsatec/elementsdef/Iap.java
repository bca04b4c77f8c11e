/*
 * Both arrays are indexed by n - 1, so n 2 gives 600 fen. An n outside 1..3 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.welsatec.elementsdef;

// 计费点表：编号 1..3 的价格(分)和描述
public class Iap {
	private static final int[] PRICE_FEN = { 200, 600, 1000 };
	private static final String[] DESC = { "200 水晶", "700 水晶", "1200 水晶" };

	public static String GetPriceByFen(int n) {
		return String.valueOf(PRICE_FEN[n - 1]);
	}

	public static String GetDesc(int n) {
		return DESC[n - 1];
	}
}
