/*
 * Drives the main activity of festival "oe" through its right menu: starring a play from an event
 * detail, sharing the favourites through the Facebook share screen, and logging in to Facebook,
 * with the replacement server answering network calls. Each test starts its own main activity.
 * tearDown clears the active Facebook session and calls AppSingletons.reset(), so that a session
 * or singleton from one test doesn't reach the next.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.facebook.FacebookShareFragment;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.modules.base.schedule.event.EventDetailsFragment;
import com.allevan.android.primaverasound.R;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The right menu, "My festival": what a starred play does on the main screen, the favourites it
 * lists, its share button and its Facebook login.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFestivalTest {
	/**
	 * One replacement server serves all three tests. It starts before the first test and stops
	 * after the last, so any data a test changes on it is seen by the tests that follow.
	 */
	@ClassRule
	public static final ExternalResource server = RunningServer.rule();


	@After
	public void tearDown() throws ReflectiveOperationException {
		// The active session is static; if it were left set, a later test's login or share would
		// begin already logged in.
		Session.setActiveSession(null);
		AppSingletons.reset();
	}

	@Test
	public void theFirstStarShowsWhereFavouritesGoAndTheMenuListsThem() {
		final GOMainMobileActivity main = AppScreens.start("oe");
		final GoFragment events = AppScreens.open(main, "events");
		// Row 4 of the events route opens the detail of event 1, as the detail intent asserted
		// below shows; star() then presses the star of its play.
		AppScreens.tap(events.getView(), 4);
		star(main);

		// Right after the first star, the star view is visible and animating but the right menu is
		// still closed.
		assertEquals(View.VISIBLE, main.favoriteStarView.getVisibility());
		assertNotNull(main.favoriteStarView.getAnimation());
		assertFalse(main.getSlidingMenu().isSecondaryMenuShowing());
		// Advancing the main looper by 1600 ms lets the star animation run to its end, and
		// AppScreens.idle() then settles what its end posted, which is the menu opening.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		AppScreens.idle();
		assertTrue(main.getSlidingMenu().isSecondaryMenuShowing());
		assertEquals(Arrays.asList("Opening night Harbour Stage 3 Jun 19:00"), AppScreens.rows(main.rightMenuFragment.getView()));
		// Tapping the only favourite row doesn't swap a fragment in place; it starts an activity
		// whose extras name EventDetailsFragment and event id 1.
		AppScreens.tap(main.rightMenuFragment.getView(), 0);
		final Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(EventDetailsFragment.class, detail.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		assertEquals(1, detail.getBundleExtra("com.allevan.android.goevent.activity.EXTRA_ARGS").getInt("com.allevan.android.goevent.extra.GOEVENT_ID"));

		// Later stars only animate.
		main.getSlidingMenu().showContent(false);
		// With the menu closed, back returns to the events list, and row 2 opens another detail to
		// star.
		main.onBackPressed();
		AppScreens.tap(AppScreens.current(main).getView(), 2);
		star(main);
		assertEquals(View.VISIBLE, main.favoriteStarView.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		AppScreens.idle();
		// The second star gets the same 1600 ms, but the menu stays closed, the star view ends
		// GONE, and the reminder-animation preference reads true.
		assertFalse(main.getSlidingMenu().isSecondaryMenuShowing());
		assertEquals(View.GONE, main.favoriteStarView.getVisibility());
		assertTrue(main.getSharedPreferences("goevent", 0).getBoolean(PreferenceKeys.favoriteReminderAnimationKey(), false));
	}

	@Test
	public void theShareButtonPostsTheFavouritesOnFacebook() throws Exception {
		final GOMainMobileActivity main = AppScreens.start("oe");
		// Both plays are favourited directly through FavoritesManager, without the event screens.
		// The message below lists each one with its start and end times, joined by a bullet.
		FavoritesManager.getInstance(main).edit().addPlay("Opening night", 1).addPlay("Harbour Friday", 3).commit();
		main.getSlidingMenu().showSecondaryMenu(false);
		AppScreens.idle();

		// The share button doesn't post by itself. It starts GOOneFragmentActivity hosting
		// FacebookShareFragment, which the test builds by hand from that intent, because
		// Robolectric only records started activities.
		main.rightMenuFragment.getView().findViewById(R.id.action_bar_share).performClick();
		final Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FacebookShareFragment.class, intent.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
		final Activity share = Robolectric.buildActivity(GOOneFragmentActivity.class, intent).setup().get();
		AppScreens.idle();
		final String message = "My favorites: Opening night (19:00 - 23:30) \u2022 Harbour Friday (20:00 - 23:45)";
		assertEquals(message, ((TextView) share.findViewById(R.id.facebook_message_value)).getText().toString());

		// A successful share shows the toast and finishes the share screen.
		share.findViewById(R.id.facebook_share).performClick();
		AppScreens.idle();
		assertEquals("Shared on Facebook!", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		// The post is checked by reading the feed back from the replacement server with the same
		// active session. The one-element array carries the response out of the callback, and the
		// idle that follows runs the request.
		final Response[] feed = new Response[1];
		new RequestAsyncTask(new Request(Session.getActiveSession(), "me/home", null, HttpMethod.GET, new Request.Callback() {
			@Override
			public void onCompleted(final Response response) {
				feed[0] = response;
			}
		})).execute();
		AppScreens.idle();
		// The first entry of the feed's data array has to carry the composed message and the event
		// link.
		final JSONObject post = feed[0].getGraphObject().getInnerJSONObject().getJSONArray("data").getJSONObject(0);
		assertEquals(message, post.getString("message"));
		assertEquals("http://festival.example/app/event-2014", post.getString("link"));
	}

	@Test
	public void theFacebookLoginShowsTheUserInTheMenu() {
		final GOMainMobileActivity main = AppScreens.start("oe");
		FavoritesManager.getInstance(main).edit().addPlay("Opening night", 1).commit();
		final View menu = main.rightMenuFragment.getView();
		assertEquals(View.GONE, menu.findViewById(R.id.userinfo_texts_layout).getVisibility());

		// After login, the login layout is gone and the user texts give the name and the favourite
		// count, here 1 from the single play added above.
		menu.findViewById(R.id.facebook_login_button).performClick();
		AppScreens.idle();
		assertEquals(View.GONE, menu.findViewById(R.id.facebook_login_layout).getVisibility());
		assertEquals("Sam Rivera 1 favorite", AppScreens.text(menu.findViewById(R.id.userinfo_texts_layout)).trim());
		// The profile picture comes from Facebook's picture host (the replacement server).
		final ImageView picture = (ImageView) menu.findViewById(R.id.user_image);
		// The picture arrives later, so the loop idles up to 100 rounds until a BitmapDrawable
		// appears. If it never arrives, the cast below fails rather than the width assertion.
		for (int wait = 0; wait < 100 && !(picture.getDrawable() instanceof BitmapDrawable); wait++) {
			AppScreens.idle();
		}
		assertEquals(90, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
	}

	/** Stars the play of the event detail on screen. */
	private static void star(final GOMainMobileActivity main) {
		AppScreens.playRow(AppScreens.current(main).getView()).getStarButton().performClick();
	}
}
