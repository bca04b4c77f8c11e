/*
 * Abstract DPayListener with a single no-argument callback, onSDKExit.
 */
package com.norvania.dpaysdk.listener;

/**
 * SDK 页面关闭回调监听
 *
 */
public abstract class DPayOnSDKListener extends DPayListener {

	public abstract void onSDKExit();

}
