/*
 * Declares a callback for a message request, passing a result code and an untyped ArrayList, plus
 * the inherited cancel flag.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

import java.util.ArrayList;

/**
 * 获取消息内容回调监听
 *
 */
public abstract class DPayGetMessageListener extends DPayListener {

	public abstract void onGetMessage(DPayResultCode result, ArrayList list);
	
}
