package com.allevan.android.goevent.modules.base.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.app.AccountManager;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.links.DeepLinks;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.modules.base.settings.SettingsListActivity;
import com.allevan.android.goevent.root.mobile.AppScreens;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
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

/**
 * The favourites kept on the account server, once the user logged in with Facebook from the
 * right menu (the Facebook stand-in opens the session and keeps its token for a restart).
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesSyncTest {
	@ClassRule
	public static final ExternalResource server = RunningServer.rule();

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void aFavouriteAddedAfterTheLoginGoesToTheServerWhichAnswersTheWholeListAlsoWithANewTokenAfterARestart() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		final GOMainMobileActivity main = AppScreens.start("ps");
		final TextView keep = (TextView) ((ViewGroup) main.findViewById(R.id.empty_or_one_frame)).getChildAt(0);
		assertEquals("Keep my favorites on all my devices", keep.getText().toString());
		keep.performClick();
		AppScreens.idle();
		RunningServer.runIntentServices();

		FavoritesManager.getInstance(app).edit().addToCategory("Opening night", 1, 1).commit();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		RunningServer.runIntentServices();

		assertTrue(AccountManager.getInstance(app).getUserId() > 0);
		assertFalse(AccountManager.getInstance(app).hasLocalChanges());
		assertTrue(app.getSharedPreferences(PreferenceKeys.gcUserKey(), 0).getLong("reference_date", 0) > 0);
		assertTrue(FavoritesManager.getInstance(app).isPlayed(1));

		// The check-in feed asks for more permissions, which gives the session a new token. After a
		// restart (the process state is gone, the preferences kept) the settings open the cached
		// session: the login, the account and the sync go on.
		final int account = AccountManager.getInstance(app).getUserId();
		final String token = AccountManager.getInstance(app).getAuthToken();
		AppScreens.launch(DeepLinks.resolveIntent(app, "internal://feature/fbcheckins"));
		assertNotEquals(token, AccountManager.getInstance(app).getAuthToken());
		AppSingletons.reset();
		final SettingsListActivity settings = Robolectric.buildActivity(SettingsListActivity.class).setup().get();
		assertNotNull(settings.findPreference(settings.getString(R.string.pref_facebook)));
		FavoritesManager.getInstance(app).edit().addToCategory("Harbour Friday", 1, 3).commit();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		RunningServer.runIntentServices();
		assertEquals(account, AccountManager.getInstance(app).getUserId());
		assertFalse(AccountManager.getInstance(app).hasLocalChanges());
		assertTrue(FavoritesManager.getInstance(app).isPlayed(1) && FavoritesManager.getInstance(app).isPlayed(3));
	}

	@Test
	public void aFavouriteAddedWhileASyncRunsGoesToTheServerAtTheNextSync() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		final GOMainMobileActivity main = AppScreens.start("ps");
		((ViewGroup) main.findViewById(R.id.empty_or_one_frame)).getChildAt(0).performClick();
		AppScreens.idle();
		RunningServer.runIntentServices();

		// The favourites service has read the changes to send and applies the server's list when
		// the user adds a favourite.
		final AccountManager account = AccountManager.getInstance(app);
		account.beginSync();
		account.getLocalChanges();
		FavoritesManager.getInstance(app).edit().addToCategory("Harbour Friday", 1, 3).commit();
		account.applyServerData("[]", System.currentTimeMillis());
		account.endSync();
		assertTrue(account.hasLocalChanges());

		// The next screen that resumes starts the sync that sends it.
		account.resume(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		RunningServer.runIntentServices();
		assertFalse(account.hasLocalChanges());
		assertTrue(FavoritesManager.getInstance(app).isPlayed(3));
	}
}
