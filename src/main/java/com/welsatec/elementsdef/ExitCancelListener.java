/*
 * Dialog button listener that only dismisses the dialog; the constructor does not keep the
 * activity.
 */
package com.welsatec.elementsdef;

import android.app.Activity;
import android.content.DialogInterface;

public class ExitCancelListener implements DialogInterface.OnClickListener {
	public ExitCancelListener(Activity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
