// Stand-in for the zxing Barcode Scanner app's CaptureActivity: no camera; it reads a code in a picture that the user picks, with zxing core.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Scans a code. It asks for a picture (ACTION_GET_CONTENT, image/*) and answers RESULT_OK with
 * SCAN_RESULT and SCAN_RESULT_FORMAT, or with SCAN_ERROR when the picture holds no code that it
 * can read, and RESULT_CANCELED when no picture is given. SCAN_MODE "QR_CODE_MODE" reads QR codes
 * only.
 */
public class CaptureActivity extends Activity {

	private static final int PICK_PICTURE = 1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			try {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
			} catch (final ActivityNotFoundException e) {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((resultCode != RESULT_OK) || (data == null) || (data.getData() == null)) {
			setResult(RESULT_CANCELED);
		} else {
			final Intent answer = new Intent();
			final Result result = decode(data);
			if (result == null) {
				answer.putExtra("SCAN_ERROR", true);
			} else {
				answer.putExtra("SCAN_RESULT", result.getText());
				answer.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
			}
			setResult(RESULT_OK, answer);
		}
		finish();
	}

	/**
	 * @return the code read in the picture, or <code>null</code>
	 */
	private Result decode(final Intent data) {
		Bitmap picture = null;
		try {
			final InputStream in = getContentResolver().openInputStream(data.getData());
			try {
				picture = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			return null;
		}
		if (picture == null) {
			return null;
		}
		final int[] pixels = new int[picture.getWidth() * picture.getHeight()];
		picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
		final MultiFormatReader reader = new MultiFormatReader();
		if ("QR_CODE_MODE".equals(getIntent().getStringExtra("SCAN_MODE"))) {
			final Map<DecodeHintType, Object> hints = Collections.<DecodeHintType, Object> singletonMap(DecodeHintType.POSSIBLE_FORMATS,
					Collections.singletonList(BarcodeFormat.QR_CODE));
			reader.setHints(hints);
		}
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels))));
		} catch (final ReaderException e) {
			return null;
		}
	}
}
