/*
 * Checks the full audio player opened by its routes: the player activity is built from a UriRouter
 * intent, and the service work it starts is run by hand through RunningServer. The test then reads
 * both the track list and the AudioManager state. The class rule keeps the replacement server up
 * for every test in the class. A media entry must be registered with ShadowMediaPlayer before
 * playback, so that the preview URL has a known duration.
 */
package com.allevan.android.goevent.modules.base.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.widget.item.LinkItem;
import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.links.LinkAction;
import com.allevan.android.goevent.goframework.links.MediaLinkResolver;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.root.mobile.AppSingletons;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The full audio player, opened by its routes; its playlist services ask the replacement server
 * (api.deezer.com, api.soundcloud.com), and the app's audio service plays on Robolectric's media player.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
	/**
	 * ExternalResource as a ClassRule starts the server once before the first test and stops it
	 * after the last.
	 */
	@ClassRule
	public static final ExternalResource server = RunningServer.rule();

	@After
	public void tearDown() throws ReflectiveOperationException {
		AppSingletons.reset();
	}

	@Test
	public void theDeezerPlaylistRouteListsThePlaylistAndPlaysItsFirstTrack() throws Exception {
		// MediaInfo(30000, 0) gives the preview a 30000 ms duration and no preparation delay, so
		// playback can start at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/northwind/previews/50001.mp3"), new ShadowMediaPlayer.MediaInfo(30000, 0));
		// The route name resolves to the intent that opens the Deezer playlist player.
		final Intent route = UriRouter.resolveIntent(RuntimeEnvironment.getApplication(), "deezerplaylist");
		final GOBlurModalOneFragmentActivity player = Robolectric.buildActivity(GOBlurModalOneFragmentActivity.class, route).setup().get();

		// The play command is only queued while the playlist service runs, so a second run is
		// needed to execute it.
		RunningServer.runStartedServices(); // the playlist service
		RunningServer.runStartedServices(); // the audio service's play command

		final ListView tracks = (ListView) player.findViewById(android.R.id.list);
		// The playlist served for this route has three tracks.
		assertEquals(3, tracks.getAdapter().getCount());
		assertEquals("Harbour Lights", AudioManager.getCurrentItem().getTitle());
		assertEquals(1, AudioManager.getPlaybackState());
		assertTrue(AudioManager.isPlaying());
		assertEquals("Harbour Lights", ((TextView) player.findViewById(R.id.audioplayer_current_track_zone_title)).getText().toString());
		assertEquals("The Paper Kites Club", ((TextView) player.findViewById(R.id.audioplayer_current_track_zone_subtitle)).getText().toString());
		assertEquals(View.VISIBLE, player.findViewById(R.id.audioplayer_current_track_zone_track_infos).getVisibility());
	}

	@Test
	public void theSoundcloudRouteListsTheStreamableTracksAndAnUnknownPageShowsTheError() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		final GOBlurModalOneFragmentActivity player = Robolectric.buildActivity(GOBlurModalOneFragmentActivity.class,
				UriRouter.resolveIntent(app, "soundcloud")).setup().get();
		// A single run handles the SoundCloud route's queued service work before the list is read.
		RunningServer.runIntentServices();
		final ListView tracks = (ListView) player.findViewById(android.R.id.list);
		// Only two tracks are listed, and item 1 is read as the second listed track.
		assertEquals(2, tracks.getAdapter().getCount());
		assertEquals("Boiler Room opener", ((GOAudioTrackItem) tracks.getAdapter().getItem(1)).getTitle());

		final String unknown = "https://soundcloud.com/northwind-festival/sets/unknown";
		// An unknown set page is turned into a link item the same way event and artist links are.
		final LinkItem link = (LinkItem) MediaLinkResolver.buildActionItem(app, new MediaLinkResolver().getLinkType(unknown), unknown, 1, unknown);
		final GOBlurModalOneFragmentActivity failed = Robolectric.buildActivity(GOBlurModalOneFragmentActivity.class,
				((LinkAction) link.b()).intent).setup().get();
		RunningServer.runIntentServices();
		assertEquals("This audio cannot be played.", ((TextView) failed.findViewById(R.id.audioplayer_modal_error_title)).getText().toString());
		// isShown is false, so the loading indicator is gone once the error title is up.
		assertFalse(failed.findViewById(R.id.audioplayer_current_track_zone_loading).isShown());
	}
}
