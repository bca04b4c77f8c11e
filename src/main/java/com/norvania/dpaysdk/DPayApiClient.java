/*
 * Sends each server call as a JSON POST to API_URL plus the method name, on a new background
 * thread per call, and delivers the outcome on the main thread. call builds the request on the
 * caller's thread from the DPaySession app id, key and session id, plus name/value pairs. post
 * does the HTTP exchange, and the parsed result code and data object go to a Reply. Each public
 * method wraps call with a Reply that updates DPaySession where needed, then notifies its listener
 * only while live accepts it. Login and logout write the session id that every later request
 * sends.
 */
package com.norvania.dpaysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvania.dpaysdk.entity.DPayAppDetail;
import com.norvania.dpaysdk.entity.DPayUser;
import com.norvania.dpaysdk.listener.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DPay 服务端接口：后台线程 POST JSON，结果在主线程回调
 */
public class DPayApiClient {
	/**
	 * Method names are appended directly, so getAppDetail posts to this prefix followed by
	 * getAppDetail.
	 */
	public static final String API_URL = "http://api.dpay.example/api/";
	/**
	 * Bound to the main looper, so every Reply runs on the UI thread, whichever thread started the
	 * call.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Receives the parsed outcome; anything it throws is printed by call and goes no further.
	 */
	interface Reply {
		void onReply(DPayResultCode result, JSONObject data) throws Exception;
	}

	/**
	 * A listener counts only when it is non-null and not reporting isCanceled. Callbacks are
	 * skipped for absent or canceled listeners, while session updates still happen.
	 */
	private static boolean live(DPayListener listener) {
		return listener != null && !listener.isCanceled();
	}

	/**
	 * Turns the response's list array into JSONObjects. A missing array gives an empty list, and a
	 * non-object element becomes null through optJSONObject.
	 */
	private static ArrayList<JSONObject> list(JSONObject data) {
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = data.optJSONArray("list");
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optJSONObject(i));
		}
		return list;
	}

	// params: name, value, name, value ...
	static void call(final String method, final Reply reply, Object... params) {
		// The request is built here, on the caller's thread, so it captures the session id as it
		// stands at the moment of the call. logout relies on this by clearing the session only
		// after calling.
		final JSONObject request = new JSONObject();
		try {
			DPaySession session = DPaySession.getInstance();
			request.put("app_id", session.getAppId()).put("app_key", session.getAppKey())
					.put("session_id", session.getSessionId());
			// An odd count or a non-String name throws inside this try and reaches the caller as
			// IllegalArgumentException before any thread starts. A null value leaves its key out,
			// because JSONObject.put removes the mapping for null.
			for (int i = 0; i < params.length; i += 2) {
				request.put((String) params[i], params[i + 1]);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		new Thread(new Runnable() {
			public void run() {
				// A null body means the HTTP exchange failed, and NET_ERROR stays.
				String body = post(method, request.toString());
				DPayResultCode result = DPayResultCode.NET_ERROR;
				JSONObject data = new JSONObject();
				if (body != null) {
					try {
						// A body that is not JSON, or that lacks an integer code, becomes
						// SERVER_ERROR. A missing or non-object data field keeps the empty object,
						// so replies can use opt getters without null checks.
						JSONObject response = new JSONObject(body);
						result = DPayResultCode.getResultCode(response.getInt("code"));
						data = response.optJSONObject("data") == null ? data : response.getJSONObject("data");
					} catch (Exception e) {
						result = DPayResultCode.SERVER_ERROR;
					}
				}
				// Final copies are needed because result and data are reassigned above, and the
				// inner runnable can only capture effectively final locals.
				final DPayResultCode r = result;
				final JSONObject d = data;
				mainHandler.post(new Runnable() {
					public void run() {
						try {
							reply.onReply(r, d);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Returns the response text, or null on any exception. HttpURLConnection throws from
	 * getInputStream for error statuses such as 404 or 500, so those also come back as null.
	 */
	private static String post(String method, String json) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(API_URL + method).openConnection();
			// Enabling output makes HttpURLConnection send a POST.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Stores the app detail in the session only on SUCCESS, but runs done on every outcome, so a
	 * caller waiting on done is released either way.
	 */
	public static void getAppDetail(final Runnable done) {
		call("getAppDetail", (result, data) -> {
			if (result == DPayResultCode.SUCCESS) {
				DPaySession.getInstance().setAppDetail(new DPayAppDetail(data));
			}
			done.run();
		});
	}

	/**
	 * On SUCCESS the new session id and user go into DPaySession before onLogin runs, so the
	 * listener already sees the logged-in state. getString and getJSONObject throw when those keys
	 * are missing; call then prints the exception and onLogin is not reached.
	 */
	public static void quickLogin(final DPayLoginListener l) {
		call("quickLogin", (result, data) -> {
			if (result == DPayResultCode.SUCCESS) {
				DPaySession.getInstance().setSessionId(data.getString("session_id"));
				DPaySession.getInstance().setUser(new DPayUser(data.getJSONObject("user")));
			}
			if (live(l)) l.onLogin(result);
		});
	}

	public static void logout(final DPayLogoutListener l) {
		call("logout", (result, data) -> {
			if (live(l)) l.onLogout(result);
		});
		// Cleared right after call returns. The request already holds the old session id, and the
		// local state is logged out at once, before the server replies.
		DPaySession.getInstance().setSessionId(null);
		DPaySession.getInstance().resetUser();
	}

	public static void getAccountDetail(final DPayGetAccountDetailListener l) {
		call("getAccountDetail", (result, data) -> {
			if (result == DPayResultCode.SUCCESS) {
				DPaySession.getInstance().setUser(new DPayUser(data));
			}
			// The listener gets the session's user on every result. On failure that is the
			// previously stored user, or the empty one after a logout.
			if (live(l)) l.onGetAccountDetail(result, DPaySession.getInstance().getUser());
		});
	}

	public static void getGoodsCategoryList(int pageIndex, int pageSize, final DPayGetGoodsCategoryListListener l) {
		call("getGoodsCategoryList", (result, data) -> {
			if (live(l)) l.onGetGoodsCategoryList(result, list(data));
		}, "page_index", pageIndex, "page_size", pageSize);
	}

	public static void getGoodsList(String categoryId, int pageIndex, int pageSize, int type, final DPayGetGoodsListListener l) {
		call("getGoodsList", (result, data) -> {
			if (live(l)) l.onGetGoodsList(result, list(data));
		}, "category_id", categoryId, "page_index", pageIndex, "page_size", pageSize, "type", type);
	}

	/**
	 * The ids are sent as a JSON array under goods_ids.
	 */
	public static void getGoodsDetail(ArrayList<Integer> goodsIds, final DPayGetGoodsDetailListener l) {
		call("getGoodsDetail", (result, data) -> {
			if (live(l)) l.onGetGoodsDetail(result, list(data));
		}, "goods_ids", new JSONArray(goodsIds));
	}

	public static void getPurchasedGoodsList(String categoryId, int pageIndex, int pageSize, int type, final DPayGetPurchasedGoodsListListener l) {
		call("getPurchasedGoodsList", (result, data) -> {
			if (live(l)) l.onGetPurchasedGoodsList(result, list(data));
		}, "category_id", categoryId, "page_index", pageIndex, "page_size", pageSize, "type", type);
	}

	// goodsArray: JSONObject {"id", "count"} each
	public static void purchaseGoods(Context context, ArrayList goodsArray, String ext, final DPayPurchaseGoodsListener l) {
		// context is not used here. A missing order_id or trade_bank_id arrives as null, and a
		// missing pay_amount arrives as 0.
		call("purchaseGoods", (result, data) -> {
			if (live(l)) l.onPurchaseGoods(result, data.optString("order_id", null), list(data),
					data.optString("trade_bank_id", null), (float) data.optDouble("pay_amount", 0));
		}, "goods", new JSONArray(goodsArray), "ext", ext);
	}

	// goodsArray: JSONObject {"name", "count", "price"} each
	public static void purchaseCustomGoods(Context context, ArrayList goodsArray, float totalCost, String ext, final DPayPurchaseCustomGoodsListener l) {
		call("purchaseCustomGoods", (result, data) -> {
			if (live(l)) l.onPurchaseCustomGoods(result, data.optString("order_id", null), (float) data.optDouble("pay_amount", 0));
		}, "goods", new JSONArray(goodsArray), "total_cost", totalCost, "ext", ext);
	}

	public static void consumeGoods(int goodsId, int count, final DPayConsumeGoodsListener l) {
		call("consumeGoods", (result, data) -> {
			if (live(l)) l.onConsumeGoods(result);
		}, "goods_id", goodsId, "count", count);
	}

	/**
	 * orderIds is sent as given, as a single string.
	 */
	public static void getGoodsOrderStatus(String orderIds, final DPayGetGoodsOrderStatusListener l) {
		call("getGoodsOrderStatus", (result, data) -> {
			if (live(l)) l.onGetGoodsOrderStatus(result, list(data));
		}, "order_ids", orderIds);
	}

	public static void getGoodsRecordDetail(int pageIndex, int pageSize, final DPayGetGoodsRecordDetailListener l) {
		call("getGoodsRecordDetail", (result, data) -> {
			if (live(l)) l.onGetGoodsRecordDetail(result, list(data));
		}, "page_index", pageIndex, "page_size", pageSize);
	}

	public static void getMessage(int index, int pageSize, final DPayGetMessageListener l) {
		call("getMessage", (result, data) -> {
			// The index goes under page_index, the same key the other paged calls use.
			if (live(l)) l.onGetMessage(result, list(data));
		}, "page_index", index, "page_size", pageSize);
	}

	public static void recharge(int amount, String extra, final DPayRechargeListener l) {
		call("recharge", (result, data) -> {
			// rechargeId is null when the reply has no recharge_id. That includes every NET_ERROR
			// and SERVER_ERROR, because data is then empty.
			if (live(l)) l.onRecharge(result, data.optString("recharge_id", null));
		}, "amount", amount, "extra", extra);
	}

	public static void getRechargeStatus(String rechargeId, String payMode, final DPayGetRechargeStatusListener l) {
		call("getRechargeStatus", (result, data) -> {
			// status is -1 when the reply carries none.
			if (live(l)) l.onGetRechargeStatus(result, data.optInt("status", -1));
		}, "recharge_id", rechargeId, "pay_mode", payMode);
	}

	public static void feedback(String content, String contact, final DPayFeedbackListener l) {
		call("feedback", (result, data) -> {
			if (live(l)) l.onFeedback(result);
		}, "content", content, "contact", contact);
	}
}
