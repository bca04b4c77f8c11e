package com.welsatec.unionpay.conf;

// 银联 UPMP 商户配置，由 GameActivity 启动时设置
public class UpmpConfig {
	public static String VERSION;
	public static String CHARSET;
	public static String TRADE_URL;
	public static String QUERY_URL;
	public static String MER_ID;
	public static String MER_BACK_END_URL;
	public static String SIGN_TYPE;
	public static String SECURITY_KEY;
}
