package com.allevan.android.goevent.root.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.widget.itemview.CaptionsItemView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the launcher activity with a festival already chosen, opens routes the way the left menu
 * does (FeatureNavigator), and reads what a screen shows.
 */
public final class AppScreens {

	private AppScreens() {
	}

	public static GOMainMobileActivity start(final String festival) {
		RuntimeEnvironment.getApplication().getSharedPreferences("goevent", 0).edit().putString(PreferenceKeys.festivalSelectionKey(), festival).commit();
		final GOMainMobileActivity activity = Robolectric.buildActivity(GOMainMobileActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Gives the device a back camera that reports its view angles, as a phone's does. */
	public static void camera() {
		final Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		final Camera camera = Camera.open();
		final Camera.Parameters parameters = camera.getParameters();
		parameters.set("horizontal-view-angle", "54.8");
		parameters.set("vertical-view-angle", "42.5");
		camera.setParameters(parameters);
		camera.release();
	}

	/** Starts the activity an intent names, as the system does, once its loaders have delivered. */
	public static Activity launch(final Intent intent) throws ClassNotFoundException {
		final Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		idle();
		return activity;
	}

	/** Opens a route as a tap on its left-menu button does, and returns the screen it shows. */
	public static GoFragment open(final GOMainMobileActivity activity, final String route) {
		new FeatureNavigator(activity).openFeature(route);
		return current(activity);
	}

	/** The screen in the content frame, once the loaders have delivered. */
	public static GoFragment current(final GOMainMobileActivity activity) {
		idle();
		return activity.getCurrentFragment();
	}

	/** Taps a row of the screen's list as a finger does (the list asks the adapter for the row id first). */
	public static void tap(final View screen, final int position) {
		final ListView list = (ListView) screen.findViewById(android.R.id.list);
		shadowOf(list).performItemClick(position);
		idle();
	}

	/** The page at that position: the pager lays its pages side by side. */
	public static View page(final ViewPager pager, final int position) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + position);
	}

	/** The first play row (with its star button) of a detail screen's list. */
	public static CaptionsItemView playRow(final View screen) {
		final ListView rows = (ListView) screen.findViewById(android.R.id.list);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i) instanceof CaptionsItemView) {
				return (CaptionsItemView) rows.getChildAt(i);
			}
		}
		throw new AssertionError("no play row");
	}

	/** An installed app's entry, as the package manager lists it for an intent. */
	public static ResolveInfo app(final String packageName, final String label) {
		final ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Send";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		info.nonLocalizedLabel = label;
		return info;
	}

	/** The text of each row of the screen's list, as its adapter draws it. */
	public static List<String> rows(final View screen) {
		return rows((ListView) screen.findViewById(android.R.id.list));
	}

	public static List<String> rows(final ListView list) {
		final List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(text(list.getAdapter().getView(i, null, list)).trim());
		}
		return rows;
	}

	/** The visible text under a view, each piece followed by a space. */
	public static String text(final View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		final StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	/** Runs the main looper until the background queries (loaders, async tasks) have been delivered. */
	public static void idle() {
		int quiet = 0;
		for (int round = 0; round < 400 && quiet < 3; round++) {
			// A few milliseconds of the main clock each round let the views lay out what changed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			quiet = idle(android.os.AsyncTask.THREAD_POOL_EXECUTOR) && idle(LOADERS) ? quiet + 1 : 0;
			try {
				Thread.sleep(5);
			} catch (final InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static final Executor LOADERS = loaderExecutor();

	private static Executor loaderExecutor() {
		try {
			return (Executor) Class.forName("android.support.v4.content.ModernAsyncTask").getField("THREAD_POOL_EXECUTOR").get(null);
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean idle(final Executor executor) {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
		return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
	}
}
