/*
 * Checks the Deezer login on the playlist player and the logout in the settings screen. Each login
 * test starts its own replacement server rather than using a class rule, so the failure test can
 * have the server stopped. logIn builds the player, taps the button, and then idles until either
 * the button stops being clickable (signed in) or a toast appears (failed). The stored-session
 * test writes the preferences before the activity is built, because the player reads them during
 * setup.
 */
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
import com.allevan.android.goevent.root.mobile.RunningServer;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/**
 * The Deezer account around the Deezer playlist player (the Deezer SDK stand-in grants a login,
 * whose account the replacement server's Deezer API tells) and the settings' logout.
 */
@RunWith(RobolectricTestRunner.class)
public class DeezerAccountTest {

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theLoginSignsInAFreeAccountAndTheButtonBecomesALogo() throws Exception {
		// A per-test server lets the other login test run with the server stopped.
		final ReplacementServer server = RunningServer.start();
		try {
			final Button login = logIn();
			// An unclickable button is the signed-in state: it has turned into a logo.
			assertFalse(login.isClickable());
			// The default of -1 makes a missing status key fail the check instead of reading as 0.
			assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceKeys.deezerKey(), 0).getInt("status", -1));
			// A free account hears of the Deezer app.
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		} finally {
			// Stops the server in finally, so a failed assertion does not leave it running for
			// later tests.
			server.stop();
		}
	}

	@Test
	public void withoutDeezerTheLoginSaysThatItFailed() throws Exception {
		// Deezer's API can't be reached (its certificate is trusted, as when it can).
		RunningServer.start().stop();
		final Button login = logIn();
		// The toast must match the app's own string resource for the login's context. The button
		// stays clickable, so the user can try again.
		assertEquals(StringResources.getInstance(login.getContext()).getString(118), ShadowToast.getTextOfLatestToast());
		assertTrue(login.isClickable());
	}

	/** Taps the playlist player's Deezer login and waits for its outcome. */
	private static Button logIn() {
		final GOBlurModalOneFragmentActivity player = Robolectric.buildActivity(GOBlurModalOneFragmentActivity.class,
				UriRouter.resolveIntent(RuntimeEnvironment.getApplication(), "deezerplaylist")).setup().get();
		final Button login = (Button) player.findViewById(R.id.audioplayer_streaming_service_button);
		// The button must start as a login, or the wait loop below would stop at once.
		assertEquals("Log in to Deezer", login.getText().toString());
		login.performClick();
		// Stops early on either outcome. If neither arrives within 100 idle rounds, it returns
		// anyway and the caller's assertions report the failure.
		for (int wait = 0; wait < 100 && login.isClickable() && ShadowToast.getTextOfLatestToast() == null; wait++) {
			AppScreens.idle();
		}
		return login;
	}

	@Test
	public void aStoredSessionMakesTheButtonALogoAndTheSettingsLogItOut() {
		final Context app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the token and status are stored before the player reads
		// them at setup.
		app.getSharedPreferences(PreferenceKeys.deezerKey(), 0).edit().putString("access_token", "token").putInt("status", 1).commit();
		final GOBlurModalOneFragmentActivity player = Robolectric.buildActivity(GOBlurModalOneFragmentActivity.class,
				UriRouter.resolveIntent(app, "deezerplaylist")).setup().get();
		final Button logo = (Button) player.findViewById(R.id.audioplayer_streaming_service_button);
		assertFalse(logo.isClickable());
		// A signed-in button carries no text.
		assertEquals("", logo.getText().toString());

		final SettingsListActivity settings = Robolectric.buildActivity(SettingsListActivity.class).setup().get();
		final Preference logout = settings.findPreference(settings.getString(R.string.pref_deezer));
		assertEquals("Log out of Deezer", logout.getTitle().toString());
		// Calls the click listener directly; no preference view needs to be laid out.
		logout.getOnPreferenceClickListener().onPreferenceClick(logout);
		assertNull(app.getSharedPreferences(PreferenceKeys.deezerKey(), 0).getString("access_token", null));
		// After logout, both the stored token and the logout entry are gone from the settings.
		assertNull(settings.findPreference(settings.getString(R.string.pref_deezer)));
	}
}
