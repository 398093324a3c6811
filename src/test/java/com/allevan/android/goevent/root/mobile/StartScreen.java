package com.allevan.android.goevent.root.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.allevan.android.goevent.goframework.app.HomeScreenFeatures;
import com.allevan.android.primaverasound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Date;

import server.ReplacementServer;

/**
 * The program's start (see README): with the replacement server up, Robolectric launches the
 * manifest's launcher activity, which on this first start asks for the festival (-Dfestival, "ps"
 * by default, is tapped on the selection screen); the system runs the services that the app starts
 * (the schedule's sync among them); the left-menu route -Droute is opened (the home route by
 * default) and what the screen shows is saved as target/screens/&lt;route&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void start() throws Exception {
		final File data = new File("target/server-data");
		ReplacementServer.buildData(new File("src/main/sql"), new File("stubs/server/update.sql"), data);
		final ReplacementServer server = new ReplacementServer(data, 80);
		server.start();
		try {
			final Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			final Activity main = start(launcher);

			final ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
			final Activity selection = start(asked.intent);
			final String festival = System.getProperty("festival", "ps");
			selection.findViewById(festival.equals("co") ? R.id.btn_co : festival.equals("oe") ? R.id.btn_oe : R.id.btn_ps).performClick();
			shadowOf(main).receiveResult(asked.intent, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
			runStartedServices();

			String route = System.getProperty("route");
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			if (route != null) {
				main.findViewById(R.id.left_menu_content).findViewWithTag(route).performClick();
			} else {
				// The home route is already in the content frame, behind the left menu.
				route = HomeScreenFeatures.fromContext(main).featureForDate(new Date());
				((GOMainMobileActivity) main).getSlidingMenu().showContent(false);
			}
			runStartedServices();
			// A route that opens an activity (the festival selection, a streaming service) shows that.
			final Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

			final View screen = (opened != null ? start(opened) : main).getWindow().getDecorView();
			final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			final File png = new File("target/screens/" + route.replace('/', '_') + ".png");
			png.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	private static Activity start(final Intent intent) throws ClassNotFoundException {
		final Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		idle();
		return activity;
	}

	/** What the system does with the intent services that the app started. */
	private static void runStartedServices() throws ClassNotFoundException {
		idle();
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			final Class<?> service = Class.forName(started.getComponent().getClassName());
			if (IntentService.class.isAssignableFrom(service)) {
				Robolectric.buildIntentService(service.asSubclass(IntentService.class), started).create().handleIntent();
			}
		}
		idle();
	}

	/** Runs the main thread, and gives the loaders' background queries the time to answer it. */
	private static void idle() {
		for (int round = 0; round < 10; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (final InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
