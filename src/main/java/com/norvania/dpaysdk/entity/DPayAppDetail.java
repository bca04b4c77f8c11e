/*
 * Read-only view over the app-detail JSON object. Each getter uses an opt call, so a missing key
 * yields 0 or an empty string instead of throwing.
 */
package com.norvania.dpaysdk.entity;

import org.json.JSONObject;

public class DPayAppDetail {
	private final JSONObject detail;

	public DPayAppDetail(JSONObject detail) {
		this.detail = detail;
	}

	public int getAppId() {
		return detail.optInt("app_id");
	}

	public String getAppName() {
		return detail.optString("app_name");
	}

	public String getVersionName() {
		return detail.optString("version_name");
	}

	public String getAppCopyRight() {
		return detail.optString("copyright");
	}
}
