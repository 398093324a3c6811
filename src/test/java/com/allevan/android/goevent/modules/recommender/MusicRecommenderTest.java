/*
 * Covers the music recommender flow from the intro screen through the analysis to the stored
 * results. RunningServer is started once for the class and answers the requests of the services
 * that the flow starts. Each test opens the route and picks its sources with the intro's button
 * and checkboxes. It then runs the started services and advances the clock five seconds so the
 * analysis screen moves on. The tests check the result rows, and the first also checks that a
 * later open of the route goes straight to the stored results.
 */
package com.allevan.android.goevent.modules.recommender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.links.DeepLinks;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.RunningServer;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The music recommender (route musicrecommender): its intro, the analysis while the service asks
 * the recommender server, and the results it stored.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicRecommenderTest {
	/**
	 * A static class rule, so one server serves both tests.
	 */
	@ClassRule
	public static final ExternalResource server = RunningServer.rule();

	@After
	public void tearDown() throws ReflectiveOperationException {
		// Clears the app singletons between tests.
		AppSingletons.reset();
	}

	@Test
	public void theFavouriteOpeningNightBringsTheEventsThatShareItsStyles() throws Exception {
		// The opening night (play 1) is a favourite: indie pop and post-rock.
		FavoritesManager.getInstance(RuntimeEnvironment.getApplication()).edit().addToCategory("Opening night", 1, 1).commit();
		// Opened after the favourite is stored, so the intro can enable the favourites source.
		final GOOneFragmentActivity activity = open();
		final MusicRecommenderIntroFragment intro = (MusicRecommenderIntroFragment) current(activity);
		assertTrue(intro.favoritesCheckBox.isEnabled());

		// The button is pressed twice with the other source unchecked in between; after the second
		// press the analysis screen is current.
		intro.sourcesButton.performClick();
		// Leaves favourites as the only checked source, so the results come from the favourite's
		// styles.
		intro.facebookCheckBox.setChecked(false);
		intro.sourcesButton.performClick();
		AppScreens.idle();
		assertTrue(current(activity) instanceof AnalysisFragment);
		// Runs the service the analysis started, so its request to the server completes before the
		// clock moves on.
		RunningServer.runStartedServices();
		// The analysis stays on screen for five seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		AppScreens.idle();

		// The cast fails unless the analysis has given way to the results screen.
		final MusicRecommenderResultsFragment results = (MusicRecommenderResultsFragment) current(activity);
		final List<String> rows = AppScreens.rows(results.getView());
		// The row texts are the assertion message, so a wrong count shows what was listed.
		assertEquals(rows.toString(), 2, rows.size());
		assertEquals("Harbour Friday Because you like Opening night 2 recommendations", rows.get(0));
		assertEquals("Closing party Because you like Opening night", rows.get(1));
		// The stored flag is what makes a later open of the route show results directly.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("goevent", 0).getBoolean(PreferenceKeys.musicRecommenderHasResultsKey(), false));

		// The route now opens the stored results.
		assertTrue(current(open()) instanceof MusicRecommenderResultsFragment);
	}

	@Test
	public void withFacebookTheLikedActBringsItsEventAsAPerfectMatch() throws Exception {
		// No favourite is stored in this test.
		final GOOneFragmentActivity activity = open();
		final MusicRecommenderIntroFragment intro = (MusicRecommenderIntroFragment) current(activity);
		// Without favourites only Facebook, checked from the start, can be used.
		assertTrue(!intro.favoritesCheckBox.isEnabled() && intro.facebookCheckBox.isChecked());
		// Two presses with the checkboxes left as they started, so only the one checked source is
		// used.
		intro.sourcesButton.performClick();
		intro.sourcesButton.performClick();
		AppScreens.idle();
		// Runs the recommender service, then the five-second analysis delay, as in the first test.
		RunningServer.runStartedServices();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		AppScreens.idle();

		// The user of the Facebook stand-in likes Marta Vell, who plays the tent sessions and the garden afternoon.
		final MusicRecommenderResultsFragment results = (MusicRecommenderResultsFragment) current(activity);
		assertEquals("[Tent sessions 2 perfect matches, Garden afternoon]", AppScreens.rows(results.getView()).toString());
	}

	/**
	 * Resolves the route to its intent, builds and sets up the activity, and idles so its first
	 * fragment is in place before it is returned.
	 */
	private static GOOneFragmentActivity open() {
		final Intent intent = DeepLinks.resolveIntent(RuntimeEnvironment.getApplication(), "internal://feature/musicrecommender");
		final GOOneFragmentActivity activity = Robolectric.buildActivity(GOOneFragmentActivity.class, intent).setup().get();
		AppScreens.idle();
		return activity;
	}

	/**
	 * Returns the fragment now in the R.id.fragment container, typed as Object for the callers'
	 * instanceof checks and casts.
	 */
	private static Object current(final GOOneFragmentActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}
}
