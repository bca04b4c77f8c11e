/*
 * Declares a callback for a goods category list request, passing a result code and an untyped
 * ArrayList, plus the inherited cancel flag.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

import java.util.ArrayList;

/**
 * 获取商品分类回调监听
 *
 */
public abstract class DPayGetGoodsCategoryListListener extends DPayListener {

	public abstract void onGetGoodsCategoryList(DPayResultCode result, ArrayList list);
	
}
