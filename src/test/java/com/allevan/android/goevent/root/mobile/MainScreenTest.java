package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.HomeScreenFeatures;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.home.FestivalSelectionFragment;
import com.allevan.android.goevent.intents.Destination;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The launcher activity's start, as the system starts it after GoeventApplication.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theFirstStartAsksForTheFestivalThenShowsTheHomeRoute() {
		final GOMainMobileActivity activity = Robolectric.buildActivity(GOMainMobileActivity.class).setup().get();
		idle();

		final ShadowActivity.IntentForResult selection = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(273, selection.requestCode);
		assertEquals(FestivalSelectionFragment.class, selection.intent.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		shadowOf(activity).receiveResult(selection.intent, Activity.RESULT_OK, new Intent().putExtra("com.allevan.android.goevent.extra.FESTIVAL_ID", "ps"));
		idle();

		assertHomeRoute(activity);
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		assertEquals(12, featureButtons(activity).size());
		assertNotNull(activity.rightMenuFragment.getView());
		assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.bottom_player));
		assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.leftmenu_button));
	}

	@Test
	public void aStoredFestivalGoesStraightToTheHomeRouteAndEveryLeftMenuFeatureOpensAScreen() throws Exception {
		ShadowLog.stream = System.out;
		for (final String festival : new String[] { "ps", "co", "oe" }) {
			RuntimeEnvironment.getApplication().getSharedPreferences("goevent", 0).edit().putString(PreferenceKeys.festivalSelectionKey(), festival).commit();
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			final ActivityController<GOMainMobileActivity> controller = Robolectric.buildActivity(GOMainMobileActivity.class).setup();
			final GOMainMobileActivity activity = controller.get();
			idle();
			assertNull(shadowOf(activity).getNextStartedActivityForResult());
			assertHomeRoute(activity);

			for (final View button : featureButtons(activity)) {
				final String route = (String) button.getTag();
				System.out.println("ROUTE " + festival + " " + route);
				button.performClick();
				idle();
				final Destination destination = UriRouter.resolveDestination(activity, route);
				if (destination != null) {
					assertEquals(route, destination.activityClass, activity.getCurrentFragment().getClass());
					assertNotNull(route, activity.getCurrentFragment().getView());
				} else {
					final Intent started = shadowOf(activity).getNextStartedActivity();
					final Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
					idle();
					assertNotNull(route, screen.findViewById(android.R.id.content));
				}
			}
			controller.pause().stop().destroy();
		}
	}

	private static void assertHomeRoute(final GOMainMobileActivity activity) {
		final Destination home = UriRouter.resolveDestination(activity, HomeScreenFeatures.fromContext(activity).featureForDate(new Date()));
		final GoFragment content = activity.getCurrentFragment();
		assertEquals(home.activityClass, content.getClass());
		assertNotNull(content.getView());
	}

	private static List<View> featureButtons(final GOMainMobileActivity activity) {
		final List<View> buttons = new ArrayList<View>();
		final ViewGroup rows = (ViewGroup) activity.findViewById(R.id.left_menu_content);
		for (int row = 0; row < rows.getChildCount(); row++) {
			final ViewGroup cells = (ViewGroup) rows.getChildAt(row);
			for (int cell = 0; cell < cells.getChildCount(); cell++) {
				buttons.add(cells.getChildAt(cell));
			}
		}
		return buttons;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
