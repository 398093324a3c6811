/*
 * Starts SearchActivity with an ACTION_SEARCH intent carrying the query and a scope bundle, as the
 * system would, and reads its result rows through AppScreens. The first test searches the events
 * of serie 1 and follows a result into the one-fragment host activity. The second limits an artist
 * search to the festival kept in the preferences and checks the empty message when nothing
 * matches.
 */
package com.allevan.android.goevent.modules.base.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.modules.base.schedule.event.EventDetailsFragment;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * SearchActivity, as the system starts it for a search typed from a list (Activity.startSearch
 * with the list's scope as APP_DATA).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void aSearchFromTheDaysFindsTheirEventsAndOpensTheOneTapped() {
		// Builds the scope a list passes as APP_DATA: the search type, the serie, and whether it
		// is the specials list.
		final Bundle scope = new Bundle();
		scope.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1281);
		scope.putInt("com.allevan.android.goevent.extra.SERIE_ID", 1);
		scope.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL", false);
		final Activity search = search("harbour", scope);
		// The match ignores case: "harbour" finds Closing party through its stage name, and
		// Harbour Friday through its title.
		assertEquals(Arrays.asList("Closing party Harbour Stage", "Harbour Friday Harbour Stage"), AppScreens.rows((View) search.findViewById(android.R.id.content)));

		AppScreens.tap(search.findViewById(android.R.id.content), 1);
		// The result row starts an intent, which is built into the one-fragment host; it must name
		// EventDetailsFragment and show Harbour Friday's header.
		final Intent started = shadowOf(search).getNextStartedActivity();
		final Activity detail = Robolectric.buildActivity(GOOneFragmentActivity.class, started).setup().get();
		AppScreens.idle();
		assertEquals(EventDetailsFragment.class, started.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		assertEquals("Harbour Friday Harbour Stage Dates Description Links", AppScreens.rows((View) detail.findViewById(android.R.id.content)).get(0));
	}

	@Test
	public void anArtistSearchKeepsToTheChosenFestivalAndSaysWhenNothingMatches() {
		// The festival choice is stored before the activity is built, so it is already in place
		// when setup creates the activity.
		RuntimeEnvironment.getApplication().getSharedPreferences("goevent", 0).edit().putString(PreferenceKeys.festivalSelectionKey(), "ps").commit();
		final Bundle artists = new Bundle();
		artists.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1283);
		// "Sunny Static" plays at another festival of the app.
		assertEquals(Collections.singletonList("Low Tide Orchestra Post-rock"), AppScreens.rows((View) search("ti", artists).findViewById(android.R.id.content)));

		final Bundle events = new Bundle();
		events.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1281);
		events.putInt("com.allevan.android.goevent.extra.SERIE_ID", 1);
		// Nothing in serie 1 matches "opera", so the empty view shows its message.
		final Activity none = search("opera", events);
		assertEquals("No event matches your search.", AppScreens.text(none.findViewById(android.R.id.empty)).trim());
	}

	private static Activity search(final String query, final Bundle scope) {
		final Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query).putExtra(SearchManager.APP_DATA, scope);
		// setup runs create, start and resume, and the idle lets posted work finish before the
		// rows are read.
		final Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		AppScreens.idle();
		return search;
	}
}
