/*
 * Shows a white splash screen with a centered image from the assets, then after 2.5 seconds starts
 * GameActivity and finishes itself. The static delActivity records the latest instance, so a
 * waiting thread from an older instance does nothing.
 */
package com.welsatec.elementsdef;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GameActivityYgs extends Activity {
	public static Context delActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		delActivity = this;
		showSplash();
		new Thread() {
			public void run() {
				try {
					sleep(2500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Skips the launch if this instance is finishing or a newer instance has replaced
				// delActivity, so only the current splash opens the game.
				if (isFinishing() || delActivity != GameActivityYgs.this) {
					return;
				}
				Intent i = new Intent();
				i.setClass(GameActivityYgs.this, GameActivity.class);
				startActivity(i);
				((Activity)delActivity).finish();
			};
		}.start();
	}

	/**
	 * Shows the splash image loaded from the assets, centered on a white background.
	 */
	@SuppressWarnings("deprecation")
	private void showSplash() {
		RelativeLayout rl = new RelativeLayout(this);
		rl.setBackgroundColor(Color.WHITE);

		ImageView ig = new ImageView(this);
		String name = "225046";
		try {

			// The asset is read in full through a 512-byte buffer and decoded from memory. On an
			// IOException the image stays empty, but the white layout is still shown.
			InputStream in = getAssets().open(name);
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] b = new byte[512];
				int len;
				while ((len = in.read(b)) > 0) {
					bytes.write(b, 0, len);
				}
				ig.setImageBitmap(BitmapFactory.decodeByteArray(
						bytes.toByteArray(), 0, bytes.toByteArray().length));
			} finally {
				in.close();
			}
		} catch (IOException e) {
		}
		ig.setId(1000);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		ig.setLayoutParams(rlp);
		rl.addView(ig);
		setContentView(rl);
	}
}
