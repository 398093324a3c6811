/*
 * Checks the "events" route of the "oe" selection: the title-sorted list with a letter on the
 * first row of each letter, the detail screen it opens, the two stars that screen offers and its
 * share chooser. Starring is checked through FavoritesManager and the favourites preferences.
 * Sharing is checked against resolve entries that the test registers in the shadow package manager
 * before the activity starts, because the chooser is built from them.
 */
package com.allevan.android.goevent.modules.base.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;
import android.widget.ListView;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.widget.itemview.CaptionsItemView;
import com.allevan.android.goevent.modules.base.schedule.event.EventDetailsFragment;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The events A-Z list ("events" route) and the event detail screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theEventsAreListedByTitleAndATapOpensTheEventWhoseEventAndPlayCanBeStarred() {
		final GOMainMobileActivity activity = AppScreens.start("oe");
		final GoFragment events = AppScreens.open(activity, "events");
		// Only the first row of a letter carries it: "Trade meeting" follows "Tent sessions" with
		// no T of its own.
		assertEquals(Arrays.asList("B Boiler Room night Boiler Room", "C Closing party Harbour Stage", "G Garden afternoon Lighthouse Tent",
				"H Harbour Friday Harbour Stage", "O Opening night Harbour Stage", "S Showcase lunch Lighthouse Tent", "T Tent sessions Lighthouse Tent",
				"Trade meeting Boiler Room"), AppScreens.rows(events.getView()));

		// Row 4 is Opening night, whose event id is 1.
		AppScreens.tap(events.getView(), 4);
		final GoFragment detail = AppScreens.current(activity);
		assertEquals(EventDetailsFragment.class, detail.getClass());
		// The text is also the failure message, so a mismatch shows what the screen held.
		assertTrue(AppScreens.text(detail.getView()), AppScreens.text(detail.getView()).startsWith("Opening night Harbour Stage Dates Description Links "));
		final CaptionsItemView play = AppScreens.playRow(detail.getView());
		assertEquals("When Thu 3 June, 19:00 Where Harbour Stage Details Harbour Stage Price 30 EUR", AppScreens.text(play).trim());

		// The play row's star keeps play 1, which is saved in the favourites preferences as the
		// string "1" under "plays".
		play.getStarButton().performClick();
		assertTrue(FavoritesManager.getInstance(activity).isPlayed(1));
		assertEquals("1", activity.getSharedPreferences(PreferenceKeys.favoritesKey(), 0).getString("plays", null));

		// The toolbar's star keeps the event itself.
		detail.getView().findViewById(R.id.action_bar_star).performClick();
		// Event ids are kept as strings, so the check looks for "1", not the number 1.
		assertTrue(FavoritesManager.getInstance(activity).getEventIds().contains("1"));
	}

	@Test
	public void aStarredEventOpensAgainWithAFilledStarWhoseTapRemovesIt() {
		final GOMainMobileActivity activity = AppScreens.start("oe");
		AppScreens.tap(AppScreens.open(activity, "events").getView(), 4);
		AppScreens.current(activity).getView().findViewById(R.id.action_bar_star).performClick();
		// Going back returns to the events list, where row 4 is tapped again.
		activity.onBackPressed();

		AppScreens.tap(AppScreens.current(activity).getView(), 4);
		final ImageView star = (ImageView) AppScreens.current(activity).getView().findViewById(R.id.action_bar_star);
		// The star must show the gd_action_bar_star drawable when the event is already kept, and a
		// tap then drops it.
		assertEquals(R.drawable.gd_action_bar_star, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		assertFalse(FavoritesManager.getInstance(activity).getEventIds().contains("1"));
	}

	@Test
	public void theDetailSharesItsTitleThroughTheAppsThatSendTextButTheFacebookApp() {
		final ResolveInfo mail = AppScreens.app("org.example.mail", "Mail");
		// Both entries answer ACTION_SEND with text/plain, and they must be in place before the
		// share button builds its chooser.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), AppScreens.app("com.facebook.katana", "Facebook"));
		final GOMainMobileActivity activity = AppScreens.start("oe");
		AppScreens.tap(AppScreens.open(activity, "events").getView(), 1);

		AppScreens.current(activity).getView().findViewById(R.id.action_bar_share).performClick();
		final AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
		final ListView targets = chooser.getListView();
		// The chooser lists its own sharing entry first and then Mail; the second app registered
		// does not appear under its own label.
		assertEquals(Arrays.asList("Share on Facebook", "Mail"), AppScreens.rows(targets));

		// Item 1 is Mail, and the sending intent is then read from the application's shadow.
		shadowOf(targets).performItemClick(1);
		final Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("org.example.mail", sent.getComponent().getPackageName());
		// Row 1 of the list is Closing party, so the shared text opens with that title.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Closing party at Northwind Festival. Get the app: "));
	}
}
