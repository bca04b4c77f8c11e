package com.welsatec.isp;

// 各计费点编号对应的 MM 计费代码
public class IspInfo {
	private static final String[] MM_SMS_PAYCODES = { "30000800000101", "30000800000102", "30000800000103" };
	private static final String[] MM_PAYCODES = { "30000800000201", "30000800000202", "30000800000203" };

	public static String GetOrderIdMMSms(int iapName) {
		return MM_SMS_PAYCODES[iapName - 1];
	}

	public static String GetOrderIdMM(int iapName) {
		return MM_PAYCODES[iapName - 1];
	}
}
