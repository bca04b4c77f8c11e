/*
 * Declares the purchase callback, which passes a result code, an order id, the goods list, a trade
 * bank id and the paid amount as a float.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

import java.util.ArrayList;

/**
 * 购买商品回调监听
 *
 */
public abstract class DPayPurchaseGoodsListener extends DPayListener {

	public abstract void onPurchaseGoods(DPayResultCode result, String orderId, ArrayList goods, String tradeBankId, float payAmount);
	
}
