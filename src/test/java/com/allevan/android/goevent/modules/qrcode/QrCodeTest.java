/*
 * Checks that the QR code screen opens a scanned web link and turns away other text. The test
 * opens the "qrcode" route and checks its help page and scan button. scan() taps the button and
 * takes the capture intent, then builds CaptureActivity from it and takes the picture request that
 * activity starts. It draws a QR code of the given text with zxing's writer into a PNG and returns
 * that file as the picture. It then hands the scanner's result back to the main activity. A web
 * link must start an ACTION_VIEW intent; other text must start nothing and show a toast.
 */
package com.allevan.android.goevent.modules.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;

import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The QR code screen, scanning with the zxing stand-in (which reads the code in a picture given to
 * it, here a code drawn by zxing).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		// Clears the app singletons between tests.
		AppSingletons.reset();
	}

	@Test
	public void aScannedWebLinkOpensAndOtherTextIsRefused() throws Exception {
		final GOMainMobileActivity main = AppScreens.start("ps");
		final QrCodeFragment screen = (QrCodeFragment) AppScreens.open(main, "qrcode");
		// The help text is read from the data last passed to the WebView's loadDataWithBaseURL.
		final String help = shadowOf((WebView) screen.getView().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
		assertTrue(help, help.contains("Find the QR codes on the posters"));
		final Button scan = (Button) screen.getView().findViewById(R.id.btn_qrcode_scan);
		assertEquals("Scan a QR code", scan.getText().toString());

		// First an http link, which the screen should open.
		scan(main, scan, "http://festival.example/northwind/qr/stage-map");
		final Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://festival.example/northwind/qr/stage-map", opened.getDataString());

		// Text that is not a web link must start nothing; scan() has already cleared earlier
		// started intents, so null here means nothing new.
		scan(main, scan, "WIFI:S:northwind;;");
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertEquals("This code does not hold a web link.", ShadowToast.getTextOfLatestToast());
	}

	/** A tap on the scan button, and the scanner given a picture of a QR code holding the text. */
	private static void scan(final GOMainMobileActivity main, final Button button, final String text) throws Exception {
		button.performClick();
		// Takes the startActivityForResult request the button made, and with it the capture intent
		// that later routes the result.
		final ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("QR_CODE_MODE", capture.intent.getStringExtra("SCAN_MODE"));
		// Built from the capture intent so the scanner sees its extras, such as SCAN_MODE.
		final CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, capture.intent).setup().get();
		// The scanner asks for a picture for result; its intent is the key the picture result is
		// delivered under.
		final ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();

		// encode gives a 200 x 200 matrix in which true marks a dark module.
		final BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		final Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				// Dark modules become opaque black and the rest opaque white, so the decoder sees
				// full contrast.
				picture.setPixel(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		// The same cache file is written on every call, replacing the previous code.
		final File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
		// try-with-resources closes the stream so the PNG is complete before the scanner reads it.
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the modules keep exact colours, unlike JPEG.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The button's startActivityForResult also counts as a started activity. Clearing it
		// leaves only what the result handling starts for the caller to see.
		shadowOf(main).clearNextStartedActivities();
		shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// Forwards the scanner's finish code and intent to the main activity as the answer to the
		// capture request.
		shadowOf(main).receiveResult(capture.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		// Lets the screen finish handling the result before the caller checks it.
		AppScreens.idle();
	}
}
