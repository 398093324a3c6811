/*
 * Fetches an image over HTTP on a background thread and sets it on the image view on the UI
 * thread. execute takes the URL as its first argument.
 */
package com.allevan.android.goevent.goframework.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a picture from the given URL and shows it in the image view. A failed download leaves
 * the view unchanged.
 */
final class ProfilePictureLoader extends AsyncTask<String, Void, Bitmap> {

	private final ImageView imageView;

	ProfilePictureLoader(final ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(final String... urls) {
		try {
			// Only urls[0] is read. Calling execute with no argument throws here, and the catch
			// turns that into a null result.
			final HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			try {
				final InputStream in = connection.getInputStream();
				// The nested finally blocks close the stream and then disconnect, even when
				// decoding throws.
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				connection.disconnect();
			}
		} catch (final Exception e) {
			// Every failure is only logged. Both the null returned here and a null from
			// decodeStream tell onPostExecute to leave the view as it was.
			Log.w("ProfilePictureLoader", "Picture download failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(final Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
