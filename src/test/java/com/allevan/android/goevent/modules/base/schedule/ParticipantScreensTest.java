/*
 * Opens the artists list of the "ps" selection, which must show only that festival's artists, then
 * follows Low Tide Orchestra to its detail screen and checks its rows. It then stars a set from
 * the list and switches to the second tab, whose rows keep the header and show the artist's info.
 */
package com.allevan.android.goevent.modules.base.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.widget.itemview.CaptionsItemView;
import com.allevan.android.goevent.modules.base.schedule.participants.ParticipantFragment;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The artists A-Z list ("participants" route) and the artist detail screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipantScreensTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theFestivalsArtistsAreListedAndOneOpensWithItsSetsToStarAndItsInfo() {
		final GOMainMobileActivity activity = AppScreens.start("ps");
		final GoFragment participants = AppScreens.open(activity, "participants");
		// Only the artists of the chosen festival (type 1 for "ps") are listed.
		assertEquals(Arrays.asList("D DJ Lantern House", "L Low Tide Orchestra Post-rock", "M Marta Vell Songwriter", "T The Paper Kites Club Indie pop"),
				AppScreens.rows(participants.getView()));

		AppScreens.tap(participants.getView(), 1);
		final GoFragment detail = AppScreens.current(activity);
		assertEquals(ParticipantFragment.class, detail.getClass());
		// The header row comes first, then one row for each of the artist's plays, in date order.
		assertEquals(Arrays.asList("Low Tide Orchestra Post-rock Dates Info Links", "When Thu 3 June, 19:00 Where Harbour Stage Price 30 EUR",
				"When Sat 5 June, 21:00 Where Harbour Stage Price 35 EUR"), AppScreens.rows(detail.getView()));

		// Child 0 is the header, so child 1 is the 3 June set; clicking its star must make
		// FavoritesManager report isCast(2).
		final ListView rows = (ListView) detail.getView().findViewById(android.R.id.list);
		((CaptionsItemView) rows.getChildAt(1)).getStarButton().performClick();
		assertTrue(FavoritesManager.getInstance(activity).isCast(2));

		((ViewGroup) detail.getView().findViewById(android.R.id.tabs)).getChildAt(1).performClick();
		// The second tab replaces the play rows with the info rows, while the header stays first.
		assertEquals(Arrays.asList("Low Tide Orchestra Post-rock Dates Info Links", "Country SE Style Post-rock", "Long instrumental pieces that build slowly."),
				AppScreens.rows(detail.getView()));
	}
}
