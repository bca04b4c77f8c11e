/*
 * User record. Built empty, it has id 0, userName null and balance 0; built from JSON, missing
 * keys give 0 or empty text.
 */
package com.norvania.dpaysdk.entity;

import org.json.JSONObject;

public class DPayUser {
	public int id;
	public String userName;
	public float balance;

	public DPayUser() {
	}

	public DPayUser(JSONObject o) {
		id = o.optInt("id");
		userName = o.optString("user_name");
		balance = (float) o.optDouble("balance", 0);
	}
}
