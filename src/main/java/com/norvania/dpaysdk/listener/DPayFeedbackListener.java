/*
 * Listener that DPayApiClient.feedback calls on the main thread with the result code.
 */
package com.norvania.dpaysdk.listener;

import com.norvania.dpaysdk.DPayResultCode;

/**
 * 意见反馈回调监听
 *
 */
public abstract class DPayFeedbackListener extends DPayListener {

	public abstract void onFeedback(DPayResultCode result);

}
