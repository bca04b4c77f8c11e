// Stand-in for the DPay server (billing and sign-in, /api/<method> on api.dpay.example): guest users,
// a small goods catalogue, orders, recharges (never paid) and the feedback check. Only a test's own call gives balance.
package servers;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DPayServer {
	static final int SUCCESS = 0, INVALIDATE_LOGIN = 903, ILLEGAL_REQUEST = 907, GOODS_NOT_EXIST = 912,
			RECHARGE_ID_NOT_EXIST = 7001, GOODS_NOT_ENOUGH = 11002, BALANCE_NOT_ENOUGH = 12001,
			BALANCE_NOT_ENOUGH_CUSTOM = 29001, PAYMENT_ID_NOT_EXIST = 22002, FEED_BACK_DATA_SCHEME_ERROR = 15001;
	static final String[] CATEGORIES = { "道具", "礼包" };
	// id, category, name, price, consumption type
	static final Object[][] GOODS = { { 1, 1, "生命药水", 2.0, 1 }, { 2, 1, "双倍经验卡", 5.0, 3 }, { 3, 2, "新手礼包", 6.0, 2 } };
	static final Map<Integer, JSONObject> users = new HashMap<Integer, JSONObject>();
	static final Map<String, Integer> sessions = new HashMap<String, Integer>();
	static final Map<Integer, Map<Integer, Integer>> owned = new HashMap<Integer, Map<Integer, Integer>>();
	static final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	static final Map<String, JSONObject> recharges = new HashMap<String, JSONObject>();
	static int seq;

	// a test's own call: credits a user
	public static synchronized void giveBalance(int userId, double amount) throws JSONException {
		JSONObject user = users.get(userId);
		user.put("balance", user.getDouble("balance") + amount);
	}

	static synchronized void handle(HttpExchange ex) throws IOException {
		JSONObject reply = new JSONObject();
		try {
			JSONObject req = new JSONObject(new String(StubServer.body(ex), "UTF-8"));
			String method = ex.getRequestURI().getPath().substring("/api/".length());
			JSONObject data = new JSONObject();
			reply.put("code", answer(method, req, data)).put("data", data);
		} catch (JSONException e) {
			reply = new JSONObject(Map.of("code", 906));
		}
		StubServer.reply(ex, reply.toString().getBytes("UTF-8"));
	}

	static JSONObject goods(Object[] g) throws JSONException {
		return new JSONObject().put("id", g[0]).put("category_id", g[1]).put("name", g[2]).put("price", g[3]).put("type", g[4]);
	}

	static Object[] goodsById(int id) {
		for (Object[] g : GOODS) {
			if ((Integer) g[0] == id) {
				return g;
			}
		}
		return null;
	}

	static boolean listed(Object[] g, JSONObject req) {
		String category = req.optString("category_id");
		int type = req.optInt("type");
		return (category.isEmpty() || category.equals(String.valueOf(g[1]))) && (type == 0 || type == (Integer) g[4]);
	}

	// one page of items, page_index from 1
	static void page(JSONObject data, List<JSONObject> items, JSONObject req) throws JSONException {
		int size = req.optInt("page_size", 10), from = Math.max(0, (req.optInt("page_index", 1) - 1) * size);
		data.put("list", new JSONArray(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()))));
	}

	static String order(int userId, JSONArray goods, double amount) throws JSONException {
		String id = "O" + (++seq);
		orders.put(id, new JSONObject().put("order_id", id).put("user_id", userId).put("status", 1).put("goods", goods).put("pay_amount", amount));
		return id;
	}

	static int answer(String method, JSONObject req, JSONObject data) throws JSONException {
		String appId = req.optString("app_id");
		if (!appId.matches("[1-9][0-9]*") || req.optString("app_key").isEmpty()) {
			return ILLEGAL_REQUEST;
		}
		List<JSONObject> items = new ArrayList<JSONObject>();
		switch (method) {
		case "getAppDetail":
			data.put("app_id", Integer.parseInt(appId)).put("app_name", "应用 " + appId).put("version_name", "1.0").put("copyright", "示例公司");
			return SUCCESS;
		case "quickLogin":
			JSONObject guest = new JSONObject().put("id", ++seq).put("user_name", "guest" + seq).put("balance", 0);
			users.put(seq, guest);
			String session = UUID.randomUUID().toString();
			sessions.put(session, seq);
			data.put("session_id", session).put("user", guest);
			return SUCCESS;
		case "getGoodsCategoryList":
			for (int i = 0; i < CATEGORIES.length; i++) {
				items.add(new JSONObject().put("id", i + 1).put("name", CATEGORIES[i]));
			}
			page(data, items, req);
			return SUCCESS;
		case "getGoodsList":
			for (Object[] g : GOODS) {
				if (listed(g, req)) {
					items.add(goods(g));
				}
			}
			page(data, items, req);
			return SUCCESS;
		case "getGoodsDetail":
			JSONArray ids = req.getJSONArray("goods_ids");
			for (int i = 0; i < ids.length(); i++) {
				if (goodsById(ids.getInt(i)) != null) {
					items.add(goods(goodsById(ids.getInt(i))));
				}
			}
			data.put("list", new JSONArray(items));
			return items.isEmpty() ? GOODS_NOT_EXIST : SUCCESS;
		case "feedback":
			String content = req.optString("content");
			if (content.trim().isEmpty() || content.length() > 500) {
				return FEED_BACK_DATA_SCHEME_ERROR;
			}
			return SUCCESS;
		}
		Integer userId = sessions.get(req.optString("session_id"));
		if (userId == null) {
			return INVALIDATE_LOGIN;
		}
		JSONObject user = users.get(userId);
		Map<Integer, Integer> mine = owned.computeIfAbsent(userId, k -> new HashMap<Integer, Integer>());
		switch (method) {
		case "logout":
			sessions.remove(req.optString("session_id"));
			return SUCCESS;
		case "getAccountDetail":
			for (String key : new String[] { "id", "user_name", "balance" }) {
				data.put(key, user.get(key));
			}
			return SUCCESS;
		case "purchaseGoods":
		case "purchaseCustomGoods":
			boolean custom = method.equals("purchaseCustomGoods");
			JSONArray goods = req.getJSONArray("goods");
			double total = custom ? req.getDouble("total_cost") : 0;
			for (int i = 0; !custom && i < goods.length(); i++) {
				Object[] g = goodsById(goods.getJSONObject(i).optInt("id"));
				if (g == null) {
					return GOODS_NOT_EXIST;
				}
				total += (Double) g[3] * goods.getJSONObject(i).optInt("count", 1);
			}
			if (user.getDouble("balance") < total) {
				return custom ? BALANCE_NOT_ENOUGH_CUSTOM : BALANCE_NOT_ENOUGH;
			}
			user.put("balance", user.getDouble("balance") - total);
			for (int i = 0; !custom && i < goods.length(); i++) {
				mine.merge(goods.getJSONObject(i).getInt("id"), goods.getJSONObject(i).optInt("count", 1), Integer::sum);
			}
			data.put("order_id", order(userId, goods, total)).put("pay_amount", total).put("trade_bank_id", "").put("list", goods);
			return SUCCESS;
		case "consumeGoods":
			int id = req.getInt("goods_id"), count = req.getInt("count");
			if (mine.getOrDefault(id, 0) < count) {
				return GOODS_NOT_ENOUGH;
			}
			mine.put(id, mine.get(id) - count);
			return SUCCESS;
		case "getPurchasedGoodsList":
			for (Map.Entry<Integer, Integer> e : mine.entrySet()) {
				if (e.getValue() > 0 && listed(goodsById(e.getKey()), req)) {
					items.add(goods(goodsById(e.getKey())).put("count", e.getValue()));
				}
			}
			page(data, items, req);
			return SUCCESS;
		case "getGoodsOrderStatus":
			for (String orderId : req.optString("order_ids").split(",")) {
				JSONObject o = orders.get(orderId.trim());
				if (o == null || o.getInt("user_id") != userId) {
					return PAYMENT_ID_NOT_EXIST;
				}
				items.add(new JSONObject().put("order_id", o.get("order_id")).put("status", o.get("status")));
			}
			data.put("list", new JSONArray(items));
			return SUCCESS;
		case "getGoodsRecordDetail":
			for (JSONObject o : orders.values()) {
				if (o.getInt("user_id") == userId) {
					items.add(o);
				}
			}
			items.sort((a, b) -> a.optString("order_id").compareTo(b.optString("order_id")));
			page(data, items, req);
			return SUCCESS;
		case "getMessage":
			items.add(new JSONObject().put("title", "欢迎").put("content", "欢迎你，" + user.getString("user_name")));
			for (JSONObject o : orders.values()) {
				if (o.getInt("user_id") == userId) {
					items.add(new JSONObject().put("title", "订单 " + o.getString("order_id")).put("content", "支付 " + o.get("pay_amount")));
				}
			}
			page(data, items, req);
			return SUCCESS;
		case "recharge":
			String rechargeId = "R" + (++seq);
			recharges.put(rechargeId, new JSONObject().put("user_id", userId).put("amount", req.getInt("amount"))
					.put("extra", req.optString("extra")).put("status", 0));
			data.put("recharge_id", rechargeId);
			return SUCCESS;
		case "getRechargeStatus":
			JSONObject r = recharges.get(req.optString("recharge_id"));
			if (r == null || r.getInt("user_id") != userId) {
				return RECHARGE_ID_NOT_EXIST;
			}
			data.put("status", r.getInt("status"));
			return SUCCESS;
		}
		return ILLEGAL_REQUEST;
	}
}
