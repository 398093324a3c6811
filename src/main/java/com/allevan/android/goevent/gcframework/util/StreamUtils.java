package com.allevan.android.goevent.gcframework.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text and stream helpers, and the snapshot of the screen that a blurred modal shows behind
 * itself.
 */
public final class StreamUtils {

	/**
	 * Snapshot of the activity that last started a blurred modal, taken by onActivityStarted and
	 * read once by {@link ViewTask}.
	 */
	private static Bitmap lastSnapshot;

	private StreamUtils() {
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String readString(final InputStream stream) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			final byte[] buffer = new byte[8192];
			int count;
			while ((count = stream.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			stream.close();
		}
		return out.toString("UTF-8");
	}

	/**
	 * Escapes the HTML special characters of a plain text.
	 */
	public static String escape(final String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	/**
	 * Turns an HTML fragment into plain text, without tags and with entities decoded.
	 */
	public static String toPlainText(final String html) {
		if (html == null) {
			return null;
		}
		return Html.fromHtml(html).toString().trim();
	}

	/**
	 * Called right after the activity started a blurred modal: keeps a scaled-down snapshot of
	 * what it shows, so the modal can draw it blurred behind its content.
	 */
	public static void onActivityStarted(final Activity activity) {
		final View root = activity.getWindow().getDecorView();
		final int width = root.getWidth() / 4;
		final int height = root.getHeight() / 4;
		if (width <= 0 || height <= 0) {
			lastSnapshot = null;
			return;
		}
		final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		canvas.scale(0.25f, 0.25f);
		root.draw(canvas);
		lastSnapshot = bitmap;
	}

	/**
	 * Returns the last snapshot once; later calls get null until a new one is taken.
	 */
	static Bitmap takeSnapshot() {
		final Bitmap bitmap = lastSnapshot;
		lastSnapshot = null;
		return bitmap;
	}
}
