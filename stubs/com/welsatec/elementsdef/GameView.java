// Stand-in for the native engine's view: a plain placeholder that shows the graphics level.
package com.welsatec.elementsdef;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class GameView extends View {
	public int width, height, graphics;
	private final Paint paint = new Paint();

	public GameView(Context context) {
		super(context);
	}

	public void SetScreenSize(int w, int h) {
		width = w;
		height = h;
	}

	public void SetGraphics(int level) {
		graphics = level;
		invalidate();
	}

	public void SnapShot() {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		draw(new Canvas(bmp));
		GameActivity.OnScreenShot(bmp);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(21, 101, 192));
		paint.setColor(Color.WHITE);
		paint.setTextSize(32);
		canvas.drawText("graphics " + graphics, 20, 60, paint);
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
