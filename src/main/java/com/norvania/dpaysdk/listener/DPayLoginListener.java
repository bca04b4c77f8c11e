/*
 * Listener that is called after a successful login has already updated DPaySession.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

/**
 * 登录回调监听
 *
 */
public abstract class DPayLoginListener extends DPayListener {

	public abstract void onLogin(DPayResultCode result);

}
