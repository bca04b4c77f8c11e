/*
 * Holds a cancel flag for every listener: cancel() sets it and isCanceled() reports it, and since
 * nothing resets it, a canceled listener stays canceled.
 */
package com.norvania.dpaysdk.listener;

/**
 * 监听基类
 *
 */
public abstract class DPayListener {

	/**
	 * 标识是否取消请求
	 */
	private boolean canceled;
	
	/**
	 * 用于取消请求
	 */
	public void cancel(){
		canceled = true;
	}
	
	/**
	 * @return 是否已取消
	 */
	public boolean isCanceled(){
		return canceled;
	}
	
}
