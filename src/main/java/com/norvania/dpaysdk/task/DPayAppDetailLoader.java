/*
 * Shared loader that requests the app detail, which DPayApiClient stores in the session on
 * SUCCESS, and can show a progress dialog while waiting.
 */
package com.norvania.dpaysdk.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.norvania.dpaysdk.DPayApiClient;
import com.norvania.dpaysdk.resource.DPayResource;

/**
 * 加载应用详情并存入会话
 */
public class DPayAppDetailLoader {
	private static final DPayAppDetailLoader instance = new DPayAppDetailLoader();

	public static DPayAppDetailLoader getInstance() {
		return instance;
	}

	public void load(Context context, boolean showProgress) {
		// No dialog appears when context is null or showProgress is false. Otherwise the dialog is
		// dismissed on the main thread, whatever the result.
		final ProgressDialog dialog = context != null && showProgress
				? ProgressDialog.show(context, null, DPayResource.getString("dpay_loading")) : null;
		DPayApiClient.getAppDetail(new Runnable() {
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}
}
