// Stand-in for ShareSDK's one-key share grid: a dialog with the share text and image path.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

public class ShareAllGird {
	private final Context context;

	public ShareAllGird(Context context) {
		this.context = context;
	}

	public void show(Intent intent) {
		new AlertDialog.Builder(context).setTitle(intent.getStringExtra("text"))
				.setMessage(intent.getStringExtra("imagePath")).show();
	}
}
