package com.welsatec.elementsdef;

// 按标签名解析银联插件的应答 xml，values[9] 为 respCode
public class ResponseParser {
	public static final String[] KEYS = { "merchantName", "merchantId", "merchantOrderId", "merchantOrderTime",
			"merchantOrderAmt", "merchantOrderDesc", "transTimeout", "backEndUrl", "sign", "respCode", "respDesc" };
	public String[] values = new String[KEYS.length];

	public void parse(String xml) {
		for (int i = 0; i < KEYS.length; i++) {
			int start = xml.indexOf("<" + KEYS[i] + ">");
			int end = xml.indexOf("</" + KEYS[i] + ">");
			values[i] = start < 0 || end < start ? "" : xml.substring(start + KEYS[i].length() + 2, end);
		}
	}
}
