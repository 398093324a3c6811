package com.allevan.android.goevent.gcframework.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

/**
 * Blurs the snapshot of the screen that opened a modal and sets it as the background of the
 * given view. Without a snapshot the view keeps its background.
 */
public final class ViewTask extends AsyncTask<Void, Void, Bitmap> {

	private static final int RADIUS = 4;

	private final View view;

	private final Bitmap snapshot;

	public ViewTask(final View view) {
		this.view = view;
		this.snapshot = StreamUtils.takeSnapshot();
	}

	@Override
	protected Bitmap doInBackground(final Void... params) {
		if (snapshot == null) {
			return null;
		}
		final int width = snapshot.getWidth();
		final int height = snapshot.getHeight();
		final int[] pixels = new int[width * height];
		snapshot.getPixels(pixels, 0, width, 0, 0, width, height);
		// A horizontal then a vertical box blur give a cheap approximation of a gaussian blur.
		final int[] pass = new int[pixels.length];
		boxBlur(pixels, pass, width, height, 1, width);
		boxBlur(pass, pixels, height, width, width, 1);
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Averages each pixel with its RADIUS neighbours on both sides along one axis. Lines are
	 * lineStride apart, pixels within a line step apart.
	 */
	private static void boxBlur(final int[] in, final int[] out, final int length, final int lines, final int step,
			final int lineStride) {
		for (int line = 0; line < lines; line++) {
			final int base = line * lineStride;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
					final int p = in[base + k * step];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}

	@Override
	protected void onPostExecute(final Bitmap result) {
		if (result != null) {
			view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), result));
		}
	}
}
