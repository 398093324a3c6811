package com.allevan.android.goevent.root.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.primaverasound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotsDebug {
	@Test
	public void shots() throws Exception {
		ShadowLog.stream = System.out;
		new java.io.File("target/screens").mkdirs();
		for (final String festival : System.getProperty("festivals", "ps,co,oe").split(",")) {
			RuntimeEnvironment.getApplication().getSharedPreferences("goevent", 0).edit().putString(PreferenceKeys.festivalSelectionKey(), festival).commit();
			final ActivityController<GOMainMobileActivity> controller = Robolectric.buildActivity(GOMainMobileActivity.class).setup();
			final GOMainMobileActivity activity = controller.get();
			idle();
			StartScreen.save(activity, "dbg_" + festival + "_home");
			activity.getSlidingMenu().showMenu(false); idle();
			StartScreen.save(activity, "dbg_" + festival + "_menu");
			activity.getSlidingMenu().showSecondaryMenu(false); idle();
			StartScreen.save(activity, "dbg_" + festival + "_right");
			final ViewGroup rows = (ViewGroup) activity.findViewById(R.id.left_menu_content);
			for (int row = 0; row < rows.getChildCount(); row++) {
				final ViewGroup cells = (ViewGroup) rows.getChildAt(row);
				for (int cell = 0; cell < cells.getChildCount(); cell++) {
					View b = cells.getChildAt(cell);
					System.out.println("ROUTE " + festival + " " + b.getTag());
					activity.getSlidingMenu().showContent(false);
					b.performClick();
					idle();
					Intent started = shadowOf(activity).getNextStartedActivity();
					if (started != null) {
						Activity a = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
						idle();
						StartScreen.save(a, "dbg_" + festival + "_" + b.getTag());
					} else {
						StartScreen.save(activity, "dbg_" + festival + "_" + b.getTag());
					}
				}
			}
			controller.pause().stop().destroy();
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		}
	}
	private static void idle() {
		for (int round = 0; round < 10; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new IllegalStateException(e); }
		}
	}
}
