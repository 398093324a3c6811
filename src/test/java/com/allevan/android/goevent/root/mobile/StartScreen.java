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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

import server.ReplacementServer;

/**
 * The program's start (README): with the replacement server up, it launches the launcher activity
 * of the manifest, chooses the festival -Dfestival (ps) on the selection screen of the first start,
 * opens the left-menu route -Droute (the home route by default) and saves what the screen shows as
 * target/screens/&lt;route&gt;.png. Run it with `mvn -B test -Dtest=StartScreen -Droute=days`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void start() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		final File data = new File("target/server-data");
		ReplacementServer.buildData(new File("src/main/sql"), new File("stubs/server/update.sql"), data);
		final ReplacementServer server = new ReplacementServer(data, 80);
		server.start();
		try {
			final Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			final ActivityController<? extends Activity> main = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
			runStartedServices();

			// The first start asks for the festival: its screen is answered by a tap on the festival's button.
			final ShadowActivity.IntentForResult asked = shadowOf(main.get()).getNextStartedActivityForResult();
			final Activity selection = Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class), asked.intent).setup().get();
			final String festival = System.getProperty("festival", "ps");
			selection.findViewById(festival.equals("co") ? R.id.btn_co : festival.equals("oe") ? R.id.btn_oe : R.id.btn_ps).performClick();
			shadowOf(main.get()).receiveResult(asked.intent, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
			idle();

			save(main.get(), "debug_menu");
			final String route = System.getProperty("route", HomeScreenFeatures.fromContext(main.get()).featureForDate(new Date()));
			main.get().findViewById(R.id.left_menu_content).findViewWithTag(route).performClick();
			idle();
			runStartedServices();

			final View screen = main.get().getWindow().getDecorView();
			final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			final File png = new File("target/screens/" + route + ".png");
			png.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/** What the system does with the intent services the app started (the schedule's sync among them). */
	private static void runStartedServices() throws ClassNotFoundException {
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			final Class<?> service = Class.forName(started.getComponent().getClassName());
			if (IntentService.class.isAssignableFrom(service)) {
				Robolectric.buildIntentService(service.asSubclass(IntentService.class), started).create().handleIntent();
			}
		}
		idle();
	}

	static void save(Activity a, String name) throws Exception {
			final View screen = a.getWindow().getDecorView();
			final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (OutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
	}
	private static void idle() {
		// The loaders query on background threads and hand their cursors to the main thread.
		for (int round = 0; round < 20; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new IllegalStateException(e); }
		}
	}
}
