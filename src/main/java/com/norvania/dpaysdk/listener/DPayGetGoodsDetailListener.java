/*
 * Declares a callback for a goods detail request, passing a result code and the goods as an
 * untyped ArrayList, plus the inherited cancel flag.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

import java.util.ArrayList;

/**
 * 获取指定商品的详细信息回调监听
 *
 */
public abstract class DPayGetGoodsDetailListener extends DPayListener {

	public abstract void onGetGoodsDetail(DPayResultCode result, ArrayList goods);	

}
