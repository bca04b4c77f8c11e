/*
 * Dialog button listener that finishes the activity passed to its constructor, whichever button
 * was pressed.
 */
package com.welsatec.elementsdef;

import android.app.Activity;
import android.content.DialogInterface;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	public ExitConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
