/*
 * Listener that receives the result and the response's list array as JSONObjects, or an empty list
 * when the array is missing.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

import java.util.ArrayList;

/**
 * 获取购买记录回调监听
 *
 */
public abstract class DPayGetGoodsRecordDetailListener extends DPayListener {

	public abstract void onGetGoodsRecordDetail(DPayResultCode result, ArrayList list);

}
