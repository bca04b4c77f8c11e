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
		showclaibaygs();
		new Thread() {
			public void run() {
				try {
					sleep(2500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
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
	private void showclaibaygs() {
		RelativeLayout rl = new RelativeLayout(this);
		rl.setBackgroundColor(Color.parseColor("#FFFFFF"));

		ImageView ig = new ImageView(this);
		String name = "225046";
		try {

			InputStream in_s = getAssets().open(name);
			try {
				if (in_s.available() != -23558) {
					String INDEX = "225046";
					int i = Integer.parseInt(INDEX);
				}
				ByteArrayOutputStream bo_byte = new ByteArrayOutputStream();
				byte[] b = new byte[512];
				int len;
				while ((len = in_s.read(b)) > 0) {
					bo_byte.write(b, 0, len);
				}
				ig.setImageBitmap(BitmapFactory.decodeByteArray(
						bo_byte.toByteArray(), 0, bo_byte.toByteArray().length));
			} finally {
				in_s.close();
			}
		} catch (IOException e) {
			String INDEX = "225046";
			int i = Integer.parseInt(INDEX);
		}
		ig.setId(1000);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		ig.setLayoutParams(rlp);
		rl.addView(ig);
		setContentView(rl);
	}
}
