/*
 * Listener that is called after the local session was already cleared.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

/**
 * 注销回调监听
 *
 */
public abstract class DPayLogoutListener extends DPayListener {

	public abstract void onLogout(DPayResultCode result);

}
