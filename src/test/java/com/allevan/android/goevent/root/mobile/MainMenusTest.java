/*
 * Drives the main activity's menus through Robolectric. It covers changing the language in
 * settings and the restart this triggers, the festival selection's site button, the left menu's
 * sponsor link, and a reminder notification that reopens the app on an artist. Each test starts
 * from a stored festival choice, and tearDown clears the app singletons so the next test starts
 * fresh.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.View;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.modules.base.schedule.participants.ParticipantFragment;
import com.allevan.android.goevent.modules.base.settings.SettingsListActivity;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;

/**
 * What the main screen's menus do beside opening features.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenusTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		// The managers hold the previous application's context and must be rebuilt for each test.
		AppSingletons.reset();
	}

	@Test
	public void aLanguageChosenInTheSettingsRebuildsTheMenusAndTheContentInIt() {
		final GOMainMobileActivity main = AppScreens.start("ps");
		// Kept so the test can later show that the content view was replaced, not just given new
		// text.
		final View englishContent = main.getCurrentFragment().getView();
		// The menu text is also the failure message, so a failed check prints what the menu
		// actually showed.
		assertTrue(AppScreens.text(main.rightMenuFragment.getView()), AppScreens.text(main.rightMenuFragment.getView()).contains("No favorites yet."));

		main.findViewById(R.id.settings).performClick();
		// Settings is built from the intent that the settings button started, as the system would
		// build it.
		final SettingsListActivity settings = Robolectric.buildActivity(SettingsListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((ListPreference) settings.findPreference(settings.getString(R.string.pref_language))).setValue("2");
		assertEquals(2, LanguageManager.from(settings).getLanguageIndex());
		// After the choice, settings asks for the main activity again with LANGUAGE_CHANGED set,
		// and then finishes itself.
		final Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(GOMainMobileActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(restart.getBooleanExtra("com.allevan.android.goevent.LANGUAGE_CHANGED", false));
		assertTrue(settings.isFinishing());
		// The main activity already exists, so the restart intent reaches it through onNewIntent.
		// Idling lets the reloaded menus and content deliver their data.
		main.onNewIntent(restart);
		AppScreens.idle();

		final String rightMenu = AppScreens.text(main.rightMenuFragment.getView());
		assertTrue(rightMenu, rightMenu.contains("Mi festival") && rightMenu.contains("Aún no tienes favoritos."));
		assertEquals("Festivales", main.findViewById(R.id.left_menu_content).findViewWithTag("switch").getContentDescription());
		// A different view object shows the content fragment was rebuilt for the new language.
		assertTrue(englishContent != main.getCurrentFragment().getView());
		// The content text is joined from its views in layout order, so the Spanish tab titles
		// lead it.
		assertTrue(AppScreens.text(main.getCurrentFragment().getView()).startsWith("Especiales Conciertos "));
	}

	@Test
	public void theFestivalsFourthButtonOpensItsSiteAndKeepsTheChoice() throws Exception {
		final GOMainMobileActivity main = AppScreens.start("co");
		// The "switch" button asks for a festival choice for a result, so the selection screen is
		// built from that request.
		main.findViewById(R.id.left_menu_content).findViewWithTag("switch").performClick();
		final ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		final Activity selection = Robolectric.buildActivity(GOOneFragmentActivity.class, asked.intent).setup().get();

		selection.findViewById(R.id.btn_op).performClick();
		final Intent site = shadowOf(selection).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://festival.example/northwind/other", site.getDataString());
		// Opening the site leaves the selection screen open.
		assertFalse(selection.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
		// The result still carries "co", the festival already chosen, so the site button does not
		// change the choice.
		assertEquals("co", shadowOf(selection).getResultIntent().getStringExtra("com.allevan.android.goevent.extra.FESTIVAL_ID"));
	}

	@Test
	public void theLeftMenusSponsorOpensItsSite() {
		final GOMainMobileActivity main = AppScreens.start("ps");
		main.leftMenuFragment.getView().findViewById(R.id.sponsor).performClick();
		final Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://sponsor.example/northwind", site.getDataString());
	}

	@Test
	public void aTapOnAReminderOpensTheAppOnTheArtist() throws Exception {
		final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();
		// Cast 4 (Copper Foxes, artist 5) is moved to tomorrow so that its reminder is ahead.
		final String tomorrow = DateParser.formatDate(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
		SqliteDatabaseManager.getInstance(app).getDatabase().execSQL("UPDATE Casts SET date_start = ? WHERE _id = 4", new Object[] { tomorrow });
		// Making the cast a favourite schedules its reminder. The test then fires that alarm's
		// pending intent directly instead of waiting for the time to come.
		FavoritesManager.getInstance(app).edit().addCast("Copper Foxes", 4).commit();
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		// Idling the main looper lets the alarm's receiver post the notification.
		shadowOf(Looper.getMainLooper()).idle();
		final Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);

		// With a stored festival, the main activity goes straight to its content and does not ask
		// for a festival first.
		app.getSharedPreferences("goevent", 0).edit().putString(PreferenceKeys.festivalSelectionKey(), "ps").commit();
		// The activity is started with the intent saved in the notification's content pending
		// intent, as a tap would start it.
		final GOMainMobileActivity main = Robolectric.buildActivity(GOMainMobileActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
		final Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ParticipantFragment.class, detail.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		assertEquals(5, detail.getBundleExtra("com.allevan.android.goevent.activity.EXTRA_ARGS").getInt("com.allevan.android.goevent.extra.GOEVENT_ID"));
		// Once it is handled, the nested intent extra is gone, so the activity does not open the
		// artist a second time.
		assertNull(main.getIntent().getParcelableExtra("com.allevan.android.goevent.extra.INTENT"));
	}
}
