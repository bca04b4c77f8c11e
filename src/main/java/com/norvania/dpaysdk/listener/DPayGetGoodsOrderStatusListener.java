/*
 * Listener that receives the result and the response's list array as JSONObjects, or an empty list
 * when the array is missing.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

import java.util.ArrayList;

/**
 * 获取商品订单状态回调监听
 *
 */
public abstract class DPayGetGoodsOrderStatusListener extends DPayListener {

	public abstract void onGetGoodsOrderStatus(DPayResultCode result, ArrayList list);

}
