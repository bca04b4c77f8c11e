package com.welsatec.unionpay.service;

import com.welsatec.unionpay.conf.UpmpConfig;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

// 银联 UPMP 商户端：签名、交易请求、应答验签
public class UpmpService {
	public static final String SIGNATURE = "signature";
	public static final String SIGN_METHOD = "signMethod";

	// 保留域 {k=v&k=v}
	public static String buildReserved(Map<String, String> req) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : req.entrySet()) {
			sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		return "{" + sb + "}";
	}

	public static boolean trade(Map<String, String> req, Map<String, String> resp) {
		try {
			req.put(SIGN_METHOD, UpmpConfig.SIGN_TYPE);
			req.put(SIGNATURE, sign(req));
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> e : req.entrySet()) {
				params.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
			HttpPost post = new HttpPost(UpmpConfig.TRADE_URL);
			post.setEntity(new UrlEncodedFormEntity(params, UpmpConfig.CHARSET));
			HttpResponse response = new DefaultHttpClient().execute(post);
			String body = EntityUtils.toString(response.getEntity(), UpmpConfig.CHARSET);
			for (String pair : body.trim().split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					resp.put(pair.substring(0, i), pair.substring(i + 1));
				}
			}
			return sign(resp).equals(resp.get(SIGNATURE)) && "00".equals(resp.get("respCode"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// md5(按键排序的非空 k=v&... + "&" + md5(密钥))，不含 signature 与 signMethod
	public static String sign(Map<String, String> data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(data).entrySet()) {
			if (e.getValue() != null && e.getValue().length() > 0 && !SIGNATURE.equals(e.getKey())
					&& !SIGN_METHOD.equals(e.getKey())) {
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		return md5(sb + md5(UpmpConfig.SECURITY_KEY));
	}

	private static String md5(String s) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(UpmpConfig.CHARSET));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
