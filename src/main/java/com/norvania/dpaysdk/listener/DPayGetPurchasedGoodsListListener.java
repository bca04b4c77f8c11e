/*
 * Declares a callback for the purchased-goods record request, passing a result code and an untyped
 * ArrayList, plus the inherited cancel flag.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

import java.util.ArrayList;

/**
 * 获取用户已购买商品的记录列表回调监听
 *
 */
public abstract class DPayGetPurchasedGoodsListListener extends DPayListener {
	
	public abstract void onGetPurchasedGoodsList(DPayResultCode result, ArrayList list);
	
}
