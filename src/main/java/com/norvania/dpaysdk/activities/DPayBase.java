/*
 * Base activity that records itself in DPayManager.appContext on creation and applies
 * DPayManager's requested orientation unless it is SCREEN_ORIENTATION_UNSPECIFIED.
 */
package com.norvania.dpaysdk.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.norvania.dpaysdk.DPayManager;

public class DPayBase extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DPayManager.appContext = this;
		if (DPayManager.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			setRequestedOrientation(DPayManager.getRequestedOrientation());
		}
	}
}
