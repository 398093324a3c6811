package com.allevan.android.goevent.root.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.allevan.android.goevent.goframework.app.HomeScreenFeatures;
import com.allevan.android.primaverasound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
		final ReplacementServer server = RunningServer.start();
		try {
			final Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			final Activity main = AppScreens.launch(launcher);

			final ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
			final Activity selection = AppScreens.launch(asked.intent);
			final String festival = System.getProperty("festival", "ps");
			selection.findViewById(festival.equals("co") ? R.id.btn_co : festival.equals("oe") ? R.id.btn_oe : R.id.btn_ps).performClick();
			shadowOf(main).receiveResult(asked.intent, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
			AppScreens.idle();
			RunningServer.runIntentServices();

			String route = System.getProperty("route");
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			if (route != null) {
				main.findViewById(R.id.left_menu_content).findViewWithTag(route).performClick();
			} else {
				// The home route is already in the content frame, behind the left menu.
				route = HomeScreenFeatures.fromContext(main).featureForDate(new Date());
				((GOMainMobileActivity) main).getSlidingMenu().showContent(false);
			}
			AppScreens.idle();
			RunningServer.runIntentServices();
			// A route that opens an activity (the festival selection, a streaming service) shows that.
			final Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

			final View screen = (opened != null ? AppScreens.launch(opened) : main).getWindow().getDecorView();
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
}
