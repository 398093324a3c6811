/*
 * Starts the app, records a favourite while no user is logged in, clicks the settings button, and
 * builds the settings activity from the intent that the main activity started. It then unchecks
 * the sound preference. Finally it checks that the new value sits in the "goevent" shared
 * preferences and that the account manager reports local changes.
 */
package com.allevan.android.goevent.modules.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;

import com.allevan.android.goevent.goframework.app.AccountManager;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screen, opened from the right menu's settings button (MainMenusTest changes the
 * language there).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void aChoiceIsKeptForTheApp() {
		final GOMainMobileActivity main = AppScreens.start("ps");
		// A favourite of a user who is not logged in stays to be sent after a later login.
		FavoritesManager.getInstance(main).edit().addToCategory("Opening night", 1, 1).commit();
		main.findViewById(R.id.settings).performClick();
		final Intent opened = shadowOf(main).getNextStartedActivity();
		// The shadow records the intent without running it, so the activity is built from it;
		// setup() takes it through create, start and resume, which fills in the preference screen.
		final SettingsListActivity settings = Robolectric.buildActivity(SettingsListActivity.class, opened).setup().get();

		final CheckBoxPreference sound = (CheckBoxPreference) settings.findPreference(settings.getString(R.string.pref_sound));
		assertEquals("Play the app's sounds", sound.getSummary().toString());
		sound.setChecked(false);
		// The default of true makes the assert fail whether the key is missing or still true, so
		// the checkbox must have written false into that same file.
		assertFalse(settings.getSharedPreferences("goevent", 0).getBoolean(PreferenceKeys.soundKey(), true));
		// Local changes include the favourite committed above while no one was logged in.
		assertTrue(AccountManager.getInstance(settings).hasLocalChanges());
	}
}
