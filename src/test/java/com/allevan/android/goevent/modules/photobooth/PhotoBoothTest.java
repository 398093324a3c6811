/*
 * Checks that a photo taken from the photo booth is saved with its frame and then shown on the
 * booth. PictureCamera replaces Robolectric's camera shadow through @Config and hands the JPEG
 * callback real image bytes. The test opens the booth on the main activity and taps its take
 * button. It then moves the main activity to the background, builds the capture activity from the
 * intent that was started, gives its preview a surface and taps take. Finally it checks the one
 * saved file, brings the main activity back and reads the booth's image.
 */
package com.allevan.android.goevent.modules.photobooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The photo booth (route photoframe) on a device with a camera: Robolectric's camera hands over no
 * picture data, so the test's camera delivers a JPEG that the test made, as a device's camera does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoBoothTest.PictureCamera.class)
public class PhotoBoothTest {

	/** Robolectric's camera, whose picture is a plain blue JPEG of 200 x 150. */
	@Implements(Camera.class)
	public static class PictureCamera extends ShadowCamera {
		/**
		 * Robolectric fills this with the shadowed Camera, so the callback receives the same
		 * instance the capture code opened.
		 */
		@RealObject
		private Camera camera;

		/**
		 * Only the jpeg callback is called, and without a null check; the shutter and raw
		 * callbacks are never invoked.
		 */
		@Implementation
		protected void takePicture(final Camera.ShutterCallback shutter, final Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
			// A 200 x 150 picture, whose centre (100, 75) the test checks after the frame has been
			// added.
			final Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
			picture.eraseColor(Color.BLUE);
			final ByteArrayOutputStream data = new ByteArrayOutputStream();
			// JPEG at quality 95 is lossy, so decoded colours drift a little from pure blue;
			// assertColor allows for that.
			picture.compress(Bitmap.CompressFormat.JPEG, 95, data);
			jpeg.onPictureTaken(data.toByteArray(), camera);
		}
	}

	/**
	 * Resetting the app singletons keeps state from this test out of the next test run in the same
	 * JVM.
	 */
	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theTakeButtonSavesAFramedPhotoThatTheBoothThenShows() throws Exception {
		// Called before the preference write and the activity build, so whatever it prepares is in
		// place when the booth opens.
		AppScreens.camera();
		// commit() writes at once, so the festival choice is stored before setup() reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("goevent", 0).edit().putString(PreferenceKeys.festivalSelectionKey(), "ps").commit();
		final ActivityController<GOMainMobileActivity> controller = Robolectric.buildActivity(GOMainMobileActivity.class).setup();
		final GOMainMobileActivity main = controller.get();
		final GoFragment booth = AppScreens.open(main, "photoframe");
		// Before any capture the booth's ImageView has no drawable.
		assertNull(((ImageView) booth.getView().findViewById(R.id.photo)).getDrawable());

		booth.getView().findViewById(R.id.photo_take).performClick();
		// Pausing and stopping the main activity, as the system does when another activity covers
		// it, is matched later by restart, start and resume.
		controller.pause().stop();
		// getNextStartedActivity takes the intent the take button started, and the capture
		// activity is built from it.
		final PhotoFrameTakeActivity take = (PhotoFrameTakeActivity) AppScreens.launch(shadowOf(main).getNextStartedActivity());
		// The system hands the preview its surface.
		take.surfaceCreated(shadowOf((SurfaceView) take.findViewById(R.id.camera_preview)).getFakeSurfaceHolder());
		// This tap reaches PictureCamera.takePicture, whose JPEG is what gets framed and saved.
		take.findViewById(R.id.photo_take).performClick();
		assertTrue(take.isFinishing());

		// Exactly one file proves one save; listFiles returns null if the directory was never
		// created, which would fail here.
		final File[] saved = PhotoFrameTakeActivity.getPhotoDirectory(main).listFiles();
		assertEquals(1, saved.length);
		final Bitmap photo = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
		assertColor(Color.BLUE, photo.getPixel(100, 75));
		// Pixel (4, 75) lies four pixels in from the left edge, inside the frame and outside the
		// blue picture.
		assertColor(0xFFE0B020, photo.getPixel(4, 75)); // the frame

		// Back on the photo booth.
		controller.restart().start().resume();
		// Lets pending work run after the return, so the check sees the booth's refreshed image.
		AppScreens.idle();
		// The cast holds only if the booth sets a BitmapDrawable.
		final Bitmap shown = ((BitmapDrawable) ((ImageView) booth.getView().findViewById(R.id.photo)).getDrawable()).getBitmap();
		assertColor(0xFFE0B020, shown.getPixel(4, 75));
	}

	/** A JPEG's colour: each channel within 24 of the colour drawn. */
	private static void assertColor(final int expected, final int actual) {
		// Shifts 0, 8 and 16 compare blue, green and red; alpha (shift 24) is never compared. For
		// Color.BLUE the expected channels are 0xFF, 0 and 0.
		for (int shift = 0; shift < 24; shift += 8) {
			// The int channels widen to the double overload with a delta of 24, and the message
			// shows the actual colour in hex.
			assertEquals(Integer.toHexString(actual), expected >> shift & 0xFF, actual >> shift & 0xFF, 24);
		}
	}
}
