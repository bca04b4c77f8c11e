/*
 * Declares a callback for a goods list request, passing a result code and an untyped ArrayList,
 * plus the inherited cancel flag.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

import java.util.ArrayList;

/**
 * 获取商品列表回调监听
 *
 */
public abstract class DPayGetGoodsListListener extends DPayListener {

	public abstract void onGetGoodsList(DPayResultCode result, ArrayList list);
	
}
