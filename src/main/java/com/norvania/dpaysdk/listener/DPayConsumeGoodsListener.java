/*
 * Listener that DPayApiClient.consumeGoods calls on the main thread with the result code.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

/**
 * 消耗商品回调监听
 *
 */
public abstract class DPayConsumeGoodsListener extends DPayListener {

	public abstract void onConsumeGoods(DPayResultCode result);

}
