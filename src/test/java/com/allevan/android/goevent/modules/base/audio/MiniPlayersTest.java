/*
 * Checks the main screen's two small players: the bottom radio bar and the button beside the audio
 * popup. Each test starts the "ps" app and taps a view, then reads either the activity intent that
 * the shadow recorded or the AudioManager state. Playback is set off from a discover cell, and the
 * queued service work is run by hand through RunningServer. The class rule keeps the replacement
 * server up for both tests.
 */
package com.allevan.android.goevent.modules.base.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.modules.base.audio.streamingservice.spotify.SpotifyFragment;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's small players: the bottom radio bar and the audio popup's button.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayersTest {
	@ClassRule
	public static final ExternalResource server = RunningServer.rule();

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theBottomBarShowsTheRadioAndATapOpensTheSpotifyPage() {
		final GOMainMobileActivity main = AppScreens.start("ps");
		// The bar is the first child of the bottom player fragment's view.
		final View bar = ((ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.bottom_player).getView()).getChildAt(0);
		assertEquals("Festival radio", ((TextView) bar.findViewById(R.id.audioplayer_bottom_empty_text)).getText().toString());

		bar.performClick();
		final Intent page = shadowOf(main).getNextStartedActivity();
		// The tap opens the blurred modal activity; its class extra names the fragment shown, here
		// the Spotify page.
		assertEquals(GOBlurModalOneFragmentActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(SpotifyFragment.class, page.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
	}

	@Test
	@Config(qualifiers = "h900dp") // before the festival the discover grid is in random order: every cell on screen
	public void thePopupButtonOpensThePlayerOnWhatPlaysWithoutRestartingIt() throws Exception {
		final GOMainMobileActivity main = AppScreens.start("ps");
		final DiscoverFragment discover = (DiscoverFragment) AppScreens.open(main, "discover");
		final ArrayList<View> play = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT collects the views whose text contains the title. Its grandparent
		// is the cell that holds the play button.
		discover.getView().findViewsWithText(play, "Opening night", View.FIND_VIEWS_WITH_TEXT);
		((View) play.get(0).getParent().getParent()).findViewById(R.id.player_button).performClick();
		// Runs the playlist and audio service work that the tap queued, so a current item exists.
		RunningServer.runIntentServices();
		assertEquals("Harbour Lights", AudioManager.getCurrentItem().getTitle());

		// The popup: its fragment's frame, then the button below it.
		final TextView button = (TextView) ((ViewGroup) main.findViewById(R.id.popup_audio_player).getParent()).getChildAt(1);
		assertEquals("Open the player", button.getText().toString());
		button.performClick();
		// Robolectric does not launch the started intent, so the player is built from it here.
		final GOBlurModalOneFragmentActivity player = Robolectric.buildActivity(GOBlurModalOneFragmentActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The commands are kept so the test can check that opening the player sent no playback
		// action.
		final List<Intent> commands = RunningServer.runIntentServices();

		assertEquals(3, ((ListView) player.findViewById(android.R.id.list)).getAdapter().getCount());
		assertEquals("Harbour Lights", ((TextView) player.findViewById(R.id.audioplayer_current_track_zone_title)).getText().toString());
		// Every command must have a null action, so the open did not restart the track. The
		// message prints the offending intent.
		for (final Intent command : commands) {
			assertTrue(command.toString(), command.getAction() == null);
		}
	}
}
