/*
 * Listener that receives the result, the order id (null when absent) and the pay amount (0 when
 * absent).
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

/**
 * 购买自定义商品回调监听
 *
 */
public abstract class DPayPurchaseCustomGoodsListener extends DPayListener {

	public abstract void onPurchaseCustomGoods(DPayResultCode result, String orderId, float payAmount);

}
