/*
 * Listener that receives the result and the status, or -1 when the reply carries no status.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

/**
 * 获取充值状态回调监听
 *
 */
public abstract class DPayGetRechargeStatusListener extends DPayListener {

	public abstract void onGetRechargeStatus(DPayResultCode result, int status);

}
