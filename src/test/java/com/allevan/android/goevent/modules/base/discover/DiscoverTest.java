package com.allevan.android.goevent.modules.base.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.AudioService;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The discover grid before the festival (the festival is in June 2027): every event in one
 * section; a cell with a Deezer playlist link plays it (the audio service is given the play
 * command; AudioPlayerTest plays).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
	@ClassRule
	public static final ExternalResource server = RunningServer.rule();

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	@Config(qualifiers = "h900dp") // before the festival the grid is in random order: every cell on screen
	public void theGridListsTheEventsAndACellsPlayButtonPlaysItsPlaylist() throws Exception {
		final GOMainMobileActivity main = AppScreens.start("ps");
		final DiscoverFragment discover = (DiscoverFragment) AppScreens.open(main, "discover");

		final List<String> titles = new ArrayList<String>();
		View opening = null;
		for (int i = 0; i < discover.gridView.getChildCount(); i++) {
			final View cell = discover.gridView.getChildAt(i);
			final TextView title = (TextView) cell.findViewById(R.id.title);
			if (title != null) {
				titles.add(title.getText().toString());
				if ("Opening night".equals(title.getText().toString())) {
					opening = cell;
				}
			}
		}
		assertEquals(titles.toString(), 8, titles.size());
		assertNotNull(opening);
		assertEquals(View.VISIBLE, opening.findViewById(R.id.player_button).getVisibility());

		opening.findViewById(R.id.player_button).performClick();
		final List<Intent> commands = RunningServer.runIntentServices(); // the playlist service; the audio service's commands

		assertEquals("Harbour Lights", AudioManager.getCurrentItem().getTitle());
		assertEquals("http://www.deezer.com/playlist/1001", AudioManager.getCurrentArgs().getString("com.allevan.android.goevent.args.AUDIO_URL"));
		assertEquals(2, AudioManager.getPlaybackState());
		final Intent command = commands.get(commands.size() - 1);
		assertEquals(AudioService.class.getName(), command.getComponent().getClassName());
		assertTrue(command.getAction().endsWith(".PLAY"));
	}

	@Test
	@Config(qualifiers = "h900dp")
	public void aPausedCellShowsThePlaySign() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/northwind/previews/50001.mp3"), new ShadowMediaPlayer.MediaInfo(30000, 0));
		final GOMainMobileActivity main = AppScreens.start("ps");
		final DiscoverFragment discover = (DiscoverFragment) AppScreens.open(main, "discover");
		// Robolectric hands a receiver the sender's context, not the activity that registered it, so the
		// main activity's own playback receiver (it refreshes the bottom bar, not the grid) is taken out.
		final Field receiver = GOMainMobileActivity.class.getDeclaredField("playbackReceiver");
		receiver.setAccessible(true);
		main.unregisterReceiver((BroadcastReceiver) receiver.get(main));
		final ArrayList<View> titles = new ArrayList<View>();
		discover.getView().findViewsWithText(titles, "Opening night", View.FIND_VIEWS_WITH_TEXT);
		final View button = ((View) titles.get(0).getParent().getParent()).findViewById(R.id.player_button);
		button.performClick();
		RunningServer.runStartedServices(); // the playlist service
		RunningServer.runStartedServices(); // the audio service plays
		assertEquals("pause", button.getContentDescription());

		// The main screen's audio popup pauses.
		main.findViewById(R.id.popup_audio_player).findViewById(R.id.audioplayer_current_track_zone_player_button).performClick();
		RunningServer.runStartedServices();
		assertFalse(AudioManager.isPlaying());
		assertEquals("play", button.getContentDescription());
	}
}
