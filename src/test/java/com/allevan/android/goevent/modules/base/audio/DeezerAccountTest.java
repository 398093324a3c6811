package com.allevan.android.goevent.modules.base.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.Preference;
import android.widget.Button;

import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.base.settings.SettingsListActivity;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Deezer account around the Deezer playlist player (the Deezer SDK stand-in links no account:
 * a login always ends cancelled) and the settings' logout.
 */
@RunWith(RobolectricTestRunner.class)
public class DeezerAccountTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void withoutASessionThePlayerOffersALoginAndSaysWhenItFails() {
		final Context app = RuntimeEnvironment.getApplication();
		final GOBlurModalOneFragmentActivity player = Robolectric.buildActivity(GOBlurModalOneFragmentActivity.class,
				UriRouter.resolveIntent(app, "deezerplaylist")).setup().get();
		final Button login = (Button) player.findViewById(R.id.audioplayer_streaming_service_button);
		assertEquals("Log in to Deezer", login.getText().toString());

		login.performClick();
		AppScreens.idle();
		assertEquals(StringResources.getInstance(app).getString(118), ShadowToast.getTextOfLatestToast());
		assertTrue(login.isClickable());
	}

	@Test
	public void aStoredSessionMakesTheButtonALogoAndTheSettingsLogItOut() {
		final Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(PreferenceKeys.deezerKey(), 0).edit().putString("access_token", "token").putInt("status", 1).commit();
		final GOBlurModalOneFragmentActivity player = Robolectric.buildActivity(GOBlurModalOneFragmentActivity.class,
				UriRouter.resolveIntent(app, "deezerplaylist")).setup().get();
		final Button logo = (Button) player.findViewById(R.id.audioplayer_streaming_service_button);
		assertFalse(logo.isClickable());
		assertEquals("", logo.getText().toString());

		final SettingsListActivity settings = Robolectric.buildActivity(SettingsListActivity.class).setup().get();
		final Preference logout = settings.findPreference(settings.getString(R.string.pref_deezer));
		assertEquals("Log out of Deezer", logout.getTitle().toString());
		logout.getOnPreferenceClickListener().onPreferenceClick(logout);
		assertNull(app.getSharedPreferences(PreferenceKeys.deezerKey(), 0).getString("access_token", null));
		assertNull(settings.findPreference(settings.getString(R.string.pref_deezer)));
	}
}
