/*
 * Stand-in for Processing's Android core (a renderer and sketch runner, not rebuilt), with only what
 * stopSanta calls: it runs the sketch as an Activity; the drawing calls draw nothing.
 */
package processing.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class PApplet extends Activity {
	public static final int LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	public static final int LEFT = 0;
	public static final int CENTER = 1;

	public int displayWidth, displayHeight;
	public int mouseX, mouseY;
	public boolean mousePressed;
	public int frameCount;

	private float frameRate = 60;
	private final Random random = new Random();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		public void run() {
			// Here setup takes the first tick with frameCount already 1, and the first draw sees
			// 2; Processing runs setup at 0 and the first draw at 1.
			if (frameCount++ == 0) {
				setup();
			} else {
				draw();
			}
			handler.postDelayed(this, (long) (1000 / frameRate));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;
		View view = new View(this) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					mouseX = (int) event.getX();
					mouseY = (int) event.getY();
					mousePressed = true;
					break;
				case MotionEvent.ACTION_UP:
					mousePressed = false;
					break;
				}
				return true;
			}
		};
		setContentView(view, new ViewGroup.LayoutParams(sketchWidth(), sketchHeight()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(frame);
		super.onPause();
	}

	public void setup() {
	}

	public void draw() {
	}

	public int sketchWidth() {
		return displayWidth;
	}

	public int sketchHeight() {
		return displayHeight;
	}

	public void orientation(int which) {
		setRequestedOrientation(which);
	}

	public void frameRate(float fps) {
		frameRate = fps;
	}

	/**
	 * Only the size is kept and the pixels are dropped, whereas Processing keeps them for drawing.
	 */
	public PImage loadImage(String filename) {
		try (InputStream in = getAssets().open(filename)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return new PImage(bitmap.getWidth(), bitmap.getHeight());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public float random(float high) {
		return random.nextFloat() * high;
	}

	public float random(float low, float high) {
		return low + random(high - low);
	}

	public static int parseInt(float what) {
		return (int) what;
	}

	public static float cos(float angle) {
		return (float) Math.cos(angle);
	}

	public static float sin(float angle) {
		return (float) Math.sin(angle);
	}

	public static float atan2(float y, float x) {
		return (float) Math.atan2(y, x);
	}

	public static void print(String what) {
		System.out.print(what);
		System.out.flush();
	}

	/**
	 * This call is empty, as are the other drawing calls, whereas Processing paints the frame.
	 */
	public void background(int gray) {
	}

	public void image(PImage img, float x, float y) {
	}

	public void image(PImage img, float x, float y, float width, float height) {
	}

	public void smooth(int level) {
	}

	public void fill(float red, float green, float blue, float alpha) {
	}

	public void textSize(float size) {
	}

	public void textAlign(int alignX) {
	}

	public void text(String str, float x, float y) {
	}
}
