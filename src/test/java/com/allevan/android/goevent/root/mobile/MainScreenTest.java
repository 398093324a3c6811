/*
 * Runs the launcher activity as the system would. With no stored festival, the first start asks
 * for one with a result; once the choice comes back, the home route is shown. With a stored
 * festival, every left-menu button is tapped for three festivals, and each must open either a
 * fragment in the content frame or an activity. The helpers find the buttons by route tag and work
 * out the expected home route from today's date through HomeScreenFeatures and UriRouter.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.HomeScreenFeatures;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.home.FestivalSelectionFragment;
import com.allevan.android.goevent.intents.Destination;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.base.schedule.participants.ParticipantsFragment;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The launcher activity, started as the system starts it after GoeventApplication.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		// The managers hold the previous application's context and must be rebuilt for each test.
		AppSingletons.reset();
	}

	@Test
	public void theFirstStartAsksForTheFestivalThenShowsTheMainScreenWhoseFeaturesOpenAndBackReturns() throws Exception {
		final GOMainMobileActivity activity = Robolectric.buildActivity(GOMainMobileActivity.class).setup().get();
		AppScreens.idle();

		// With no festival stored, the first start asks for one with a result instead of showing
		// content.
		final ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(273, asked.requestCode);
		assertEquals(FestivalSelectionFragment.class, asked.intent.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		final Activity selection = AppScreens.launch(asked.intent);
		selection.findViewById(R.id.btn_ps).performClick();
		// The selection's result is handed back to the main activity as if the selection had
		// finished.
		shadowOf(activity).receiveResult(asked.intent, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
		AppScreens.idle();

		assertHomeRoute(activity);
		assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.leftmenu_button));
		assertNotNull(activity.findViewById(R.id.action_bar_right_menu));
		// After the first choice the left menu starts open.
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		assertEquals(12, featureButtons(activity).size());
		assertNotNull(activity.rightMenuFragment.getView());
		assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.bottom_player).getView());

		featureButton(activity, "participants").performClick();
		AppScreens.idle();
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		final ListView artists = (ListView) activity.getCurrentFragment().getView().findViewById(android.R.id.list);
		// Tapping row 1 of the artist list pushes the artist detail onto the back stack.
		artists.performItemClick(null, 1, 0);
		AppScreens.idle();
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		// Back pops that detail, returns to the artist list and leaves the stack empty.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppScreens.idle();
		assertEquals(ParticipantsFragment.class, activity.getCurrentFragment().getClass());
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void aStoredFestivalGoesStraightToTheHomeRouteAndEveryLeftMenuFeatureOpensAScreen() throws Exception {
		// Augmented reality, in the "co" list, opens the camera.
		AppScreens.camera();
		for (final String festival : new String[] { "ps", "co", "oe" }) {
			RuntimeEnvironment.getApplication().getSharedPreferences("goevent", 0).edit().putString(PreferenceKeys.festivalSelectionKey(), festival).commit();
			// Clearing the queue of started activities keeps intents from the previous festival's
			// taps from being read as this one's.
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			final ActivityController<GOMainMobileActivity> controller = Robolectric.buildActivity(GOMainMobileActivity.class).setup();
			final GOMainMobileActivity activity = controller.get();
			AppScreens.idle();
			// A stored festival means the first start asks for nothing.
			assertNull(shadowOf(activity).getNextStartedActivityForResult());
			assertHomeRoute(activity);
			// Each festival's list (texts 100035 and 100036 for "co" and "oe") has an image per slot.
			assertEquals(festival, festival.equals("ps") ? 12 : 17, featureButtons(activity).size());

			for (final View button : featureButtons(activity)) {
				final String route = (String) button.getTag();
				button.performClick();
				AppScreens.idle();
				// A null destination means the route starts an activity instead of showing a
				// fragment.
				final Destination destination = UriRouter.resolveDestination(activity, route);
				if (destination != null) {
					assertEquals(route, destination.activityClass, activity.getCurrentFragment().getClass());
					assertNotNull(route, activity.getCurrentFragment().getView());
					if (festival.equals("ps") && route.equals("days")) {
						assertTheConcertsTabListsItsDays(activity);
					}
				} else {
					// The route opens an activity (the festival selection, the streaming services).
					final Activity screen = AppScreens.launch(shadowOf(activity).getNextStartedActivity());
					// The started activity is launched and must have put a view into its content
					// frame.
					assertNotNull(route, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
				}
			}
			// Each festival's activity is torn down before the next festival's starts from a fresh
			// preference.
			controller.pause().stop().destroy();
		}
	}

	/** The three tabs of the "ps" days each load their days with a loader of their own. */
	private static void assertTheConcertsTabListsItsDays(final GOMainMobileActivity activity) {
		((ViewPager) activity.findViewById(R.id.tabpage_pager)).setCurrentItem(2, false);
		AppScreens.idle();
		for (final Fragment tab : activity.getCurrentFragment().getChildFragmentManager().getFragments()) {
			// The concerts tab is the first child fragment that has neither special flag set.
			if (!tab.getArguments().getBoolean("com.allevan.android.goevent.extra.IS_SPECIAL") && !tab.getArguments().getBoolean("com.allevan.android.goevent.extra.HEINEKEN")) {
				// 4 and 5 June; the opening night of 3 June is a special.
				assertEquals(2, ((ListView) tab.getView().findViewById(android.R.id.list)).getCount());
				// Only the first matching tab is checked. If no tab matches, the loop falls
				// through to fail.
				return;
			}
		}
		fail("no concerts tab");
	}

	private static void assertHomeRoute(final GOMainMobileActivity activity) {
		// The expected home route depends on today's date, so it is worked out the same way the
		// app works it out.
		final Destination home = UriRouter.resolveDestination(activity, HomeScreenFeatures.fromContext(activity).featureForDate(new Date()));
		final GoFragment content = activity.getCurrentFragment();
		assertEquals(home.activityClass, content.getClass());
		assertNotNull(content.getView());
	}

	private static View featureButton(final GOMainMobileActivity activity, final String route) {
		// Each feature button carries its route as its tag.
		return activity.findViewById(R.id.left_menu_content).findViewWithTag(route);
	}

	/**
	 * The left menu content is a column of rows of buttons, flattened here row by row so that the
	 * buttons keep their on-screen order.
	 */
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
}
