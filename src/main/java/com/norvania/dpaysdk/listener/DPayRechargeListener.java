/*
 * Listener that receives the result and the recharge id, which is null when the reply has none.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

/**
 * 充值回调监听
 *
 */
public abstract class DPayRechargeListener extends DPayListener {

	public abstract void onRecharge(DPayResultCode result, String rechargeId);

}
