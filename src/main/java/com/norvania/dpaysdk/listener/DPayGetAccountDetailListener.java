/*
 * Listener that receives the result and the session's current user, which is the previously stored
 * user when the call failed.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;
import com.norvania.dpaysdk.entity.DPayUser;

/**
 * 获取用户详细信息回调监听
 *
 */
public abstract class DPayGetAccountDetailListener extends DPayListener {

	public abstract void onGetAccountDetail(DPayResultCode result, DPayUser user);

}
