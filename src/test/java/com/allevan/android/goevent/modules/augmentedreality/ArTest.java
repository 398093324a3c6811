/*
 * Builds a device in Robolectric (a camera that reports its view angles, an accelerometer and a
 * magnetic sensor), opens the augmented reality screen by its deep link, and then feeds it a
 * surface, a location and sensor readings in turn. The sensors are registered before the activity
 * is built so that the screen can find them at setup. After each input, AppScreens.idle runs so
 * the queued work completes before the next step. The test ends by reading the footer text for the
 * nearest venue.
 */
package com.allevan.android.goevent.modules.augmentedreality;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.location.Location;
import android.location.LocationManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.links.DeepLinks;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Proxy;

/**
 * The augmented reality screen (route augmentedreality) on a device whose camera reports its view
 * angles.
 */
@RunWith(RobolectricTestRunner.class)
public class ArTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void pointedNorthFromBelowTheLighthouseTentTheFooterShowsItAndItsDistance() {
		// The device: a camera that reports its view angles, an accelerometer and a compass.
		AppScreens.camera();
		// The sensors go into the shadow SensorManager before the activity exists, so the screen's
		// sensor lookups during setup return them.
		final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		final Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(compass);

		// DeepLinks turns the internal feature route into the intent that opens the screen in a
		// one-fragment activity.
		final GOOneFragmentActivity activity = Robolectric.buildActivity(GOOneFragmentActivity.class,
				DeepLinks.resolveIntent(RuntimeEnvironment.getApplication(), "internal://feature/augmentedreality")).setup().get();
		AppScreens.idle();
		final ArFragment ar = (ArFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
		// With no location yet, the screen shows only its loading text.
		assertEquals("Loading the venues…", AppScreens.text(ar.getView()).trim());
		// The system hands the preview its surface.
		final SurfaceHolder holder = shadowOf((SurfaceView) ar.getView().findViewById(R.id.camera_preview)).getFakeSurfaceHolder();
		// The Surface is built on a SurfaceTexture, so it exists without a real display.
		final Surface surface = new Surface(new SurfaceTexture(false));
		// The proxy answers getSurface with that surface and forwards every other SurfaceHolder
		// call to Robolectric's fake holder. surfaceChanged is then called directly, with format
		// RGBA_8888 and size 320 by 400.
		ar.surfaceChanged((SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] { SurfaceHolder.class },
				(proxy, method, arguments) -> "getSurface".equals(method.getName()) ? surface : method.invoke(holder, arguments)), PixelFormat.RGBA_8888, 320, 400);
		AppScreens.idle();

		// 212 m south of the tent, the phone upright, its camera facing north.
		final Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(59.9070);
		here.setLongitude(10.7561);
		// The fix is stamped with the current time, so it counts as a fresh position.
		here.setTime(System.currentTimeMillis());
		// simulateLocation hands the fix to the location listeners the screen registered.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		AppScreens.idle();
		// Gravity of 9.81 on the y axis alone means the device stands upright in portrait.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 9.81f, 0 }).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[] { 0, -40, -15 }).build());
		// The position and both readings are in before this idle, so the footer is computed from
		// all of them.
		AppScreens.idle();

		// Today is not a festival day.
		assertEquals("Lighthouse Tent 212 m No more shows here today", AppScreens.text(ar.getView().findViewById(R.id.ar_footer)).trim());
	}
}
