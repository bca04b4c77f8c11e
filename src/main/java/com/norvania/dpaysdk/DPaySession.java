/*
 * Single shared holder of the app id and key, the session id, the current user and the loaded app
 * detail. DPayApiClient reads it for every request and writes it from its replies. user starts as
 * an empty DPayUser, and resetUser puts a fresh empty one back, so getUser returns null only after
 * setUser(null).
 */
package com.norvania.dpaysdk;

import com.norvania.dpaysdk.entity.DPayAppDetail;
import com.norvania.dpaysdk.entity.DPayUser;

/**
 * 会话：应用标识、登录会话、当前用户和应用详情
 */
public class DPaySession {
	private static final DPaySession instance = new DPaySession();
	private String appId;
	private String appKey;
	private String sessionId;
	private DPayUser user = new DPayUser();
	private DPayAppDetail appDetail;

	public static DPaySession getInstance() {
		return instance;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public DPayUser getUser() {
		return user;
	}

	public void setUser(DPayUser user) {
		this.user = user;
	}

	public void resetUser() {
		user = new DPayUser();
	}

	public DPayAppDetail getAppDetail() {
		return appDetail;
	}

	public void setAppDetail(DPayAppDetail appDetail) {
		this.appDetail = appDetail;
	}
}
