// Stand-in for the Umeng analytics SDK: records events and holds the online parameters.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	public static final List<String> events = new ArrayList<String>();
	public static final Map<String, String> configParams = new HashMap<String, String>();

	/**
	 * Empty, unlike the real agent, which fetches online parameters; configParams changes only
	 * when a test writes it.
	 */
	public static void updateOnlineConfig(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		String value = configParams.get(key);
		return value == null ? "" : value;
	}

	public static void onEvent(Context context, String id) {
		events.add(id);
	}

	public static void onEvent(Context context, String id, String label) {
		events.add(id + ":" + label);
	}

	public static void onEventBegin(Context context, String id) {
		events.add("begin:" + id);
	}

	public static void onEventEnd(Context context, String id) {
		events.add("end:" + id);
	}

	public static void onPause(Context context) {
		events.add("pause");
	}

	public static void onResume(Context context) {
		events.add("resume");
	}
}
