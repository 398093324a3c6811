/*
 * Resolves the internal check-ins link to an intent, launches it, and reads the feed's rows from
 * the window's decor view. It then follows the feed toolbar's check-in button to the venue list.
 * The second test launches that list and taps a venue. It checks the toast, the result of the
 * finishing activity, and that a freshly launched feed shows the new check-in first. tearDown also
 * clears the static active Facebook session, so a session from one test does not carry into the
 * next.
 */
package com.allevan.android.goevent.modules.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.allevan.android.goevent.goframework.links.DeepLinks;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.primaverasound.R;
import com.facebook.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The friends' check-ins (route fbcheckins) and the check-in at a festival stage that its toolbar
 * opens, against the Facebook stand-in's graph.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		Session.setActiveSession(null);
		AppSingletons.reset();
	}

	@Test
	public void theFeedShowsTheUsersOwnCheckinFirstThenOnePerFriendAndItsActionOpensTheStages() throws Exception {
		final Activity feed = AppScreens.launch(DeepLinks.resolveIntent(RuntimeEnvironment.getApplication(), "internal://feature/fbcheckins"));

		final List<String> rows = AppScreens.rows(feed.getWindow().getDecorView());
		// The user's own latest check-in first, then each friend's latest one.
		assertTrue(rows.get(0), rows.get(0).startsWith("Sam Rivera "));
		// Row 1 is the section heading that separates the user's own check-in from the friends'
		// ones.
		assertEquals("Your friends' check-ins", rows.get(1));
		// Each friend row holds the name, the place, a newline and the venue; startsWith is used
		// because more text follows the venue.
		assertTrue(rows.get(2), rows.get(2).startsWith("Tomas Reyes Harbour Stage\nHarbour Stage "));
		assertTrue(rows.get(3), rows.get(3).startsWith("Noa Lindqvist Boiler Room\nBoiler Room "));
		assertTrue(rows.get(4), rows.get(4).startsWith("Lena Park Harbour Stage\nHarbour Stage "));
		assertTrue(rows.get(5), rows.get(5).startsWith("Ravi Okafor Lighthouse Tent\nLighthouse Tent "));
		// Six rows: the user's own check-in, the heading and four friends.
		assertEquals(6, rows.size());

		feed.findViewById(R.id.action_bar_checkin).performClick();
		final Intent stages = shadowOf(feed).getNextStartedActivity();
		// The button starts a one-fragment host activity with the fragment class in EXTRA_CLASS
		// and its arguments in EXTRA_ARGS. FINISH_ON_CHECKIN makes the list close after a
		// check-in, which the second test checks.
		assertEquals(VenueListFragment.class, stages.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		assertTrue(stages.getBundleExtra("com.allevan.android.goevent.activity.EXTRA_ARGS").getBoolean("com.allevan.android.goevent.extra.FINISH_ON_CHECKIN"));
	}

	@Test
	public void aCheckinAtAStagePostsAtTheFestivalAndShowsFirstInTheFeed() throws Exception {
		final Activity feed = AppScreens.launch(DeepLinks.resolveIntent(RuntimeEnvironment.getApplication(), "internal://feature/fbcheckins"));
		feed.findViewById(R.id.action_bar_checkin).performClick();
		// The recorded intent is launched so that the venue list is actually built.
		final Activity stages = AppScreens.launch(shadowOf(feed).getNextStartedActivity());

		final List<String> venues = AppScreens.rows(stages.getWindow().getDecorView());
		assertEquals("Lighthouse Tent North lawn", venues.get(1));
		final ListView list = (ListView) stages.findViewById(android.R.id.list);
		// performItemClick needs a view, a position and an id; the adapter's own view and id for
		// position 1 give the listener the same arguments as a real tap.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
		// Idle runs the queued post and its callback before the toast and the result are read.
		AppScreens.idle();

		assertEquals("Checked in!", ShadowToast.getTextOfLatestToast());
		assertTrue(stages.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(stages).getResultCode());
		// The result carries the venue's label back to whichever activity started the list.
		assertEquals("Lighthouse Tent", shadowOf(stages).getResultIntent().getStringExtra("com.allevan.android.goevent.extra.CHECKIN_LABEL"));

		// A new feed launch reads the check-ins again, so the user's row now shows the festival
		// with the chosen venue.
		final List<String> rows = AppScreens.rows(AppScreens.launch(DeepLinks.resolveIntent(RuntimeEnvironment.getApplication(), "internal://feature/fbcheckins")).getWindow().getDecorView());
		assertTrue(rows.get(0), rows.get(0).startsWith("Sam Rivera Northwind Festival\nLighthouse Tent "));
	}
}
