/*
 * Turns a Deezer playlist link into track items. The numeric id is cut out of the link and the
 * playlist is fetched as JSON from Deezer's public API. An error object in the answer becomes a
 * DeezerError. Each entry of tracks.data becomes one item with its title, links, artist, album
 * cover and an m:ss length.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer;

import android.util.Log;

import com.deezer.sdk.network.request.event.DeezerError;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.modules.base.audio.AbstractAudioPlaylistService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves a Deezer playlist URL into its tracks through Deezer's public API. Each track plays
 * its preview; the track's length is shown as its second subtitle.
 */
public final class DeezerService extends AbstractAudioPlaylistService {

	private static final String TAG = DeezerService.class.getSimpleName();
	private static final Pattern PLAYLIST_ID = Pattern.compile("/playlist/(\\d+)");

	public DeezerService() {
		super(TAG);
	}

	@Override
	public final ArrayList<GOAudioTrackItem> fetchTracks(final String url) throws DeezerError, IOException, JSONException {
		// A null link is matched against an empty string, so it ends in the IOException below
		// rather than failing inside the matcher.
		final Matcher matcher = PLAYLIST_ID.matcher(url == null ? "" : url);
		if (!matcher.find()) {
			throw new IOException("Not a Deezer playlist: " + url);
		}

		final HttpResponse response = getHttpClient().execute(new HttpGet("https://api.deezer.com/playlist/" + matcher.group(1)));
		// The body is parsed whatever the HTTP status; a body that is not JSON ends in a
		// JSONException thrown to the caller.
		final JSONObject playlist = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
		// Deezer answers a bad id with a JSON body that holds an error object. Its message is only
		// logged; the DeezerError thrown carries none of it.
		if (playlist.has("error")) {
			Log.e(TAG, "Deezer error: " + playlist.getJSONObject("error").optString("message"));
			throw new DeezerError();
		}

		final JSONArray data = playlist.getJSONObject("tracks").getJSONArray("data");
		final ArrayList<GOAudioTrackItem> tracks = new ArrayList<GOAudioTrackItem>(data.length());
		for (int i = 0; i < data.length(); i++) {
			final JSONObject track = data.getJSONObject(i);
			final GOAudioTrackItem item = new GOAudioTrackItem(AudioType.AudioTypeDeezerPlaylist, url);
			item.setTitle(track.optString("title"));
			// The null default leaves a missing link or preview as null rather than an empty
			// string.
			item.setUrl(track.optString("link", null));
			item.setStreamUrl(track.optString("preview", null));
			final JSONObject artist = track.optJSONObject("artist");
			if (artist != null) {
				item.setSubtitle(artist.optString("name"));
			}
			final JSONObject album = track.optJSONObject("album");
			if (album != null) {
				item.setAlbumId(album.optLong("id"));
				item.setImageUrl(album.optString("cover_medium", null));
			}
			// The duration is in seconds, and a missing one reads as 0. For 215, 215 / 60 = 3 and
			// 215 % 60 = 35, giving "3:35"; 0 gives "0:00".
			final int seconds = track.optInt("duration");
			item.setSecondSubtitle(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
			tracks.add(item);
		}
		return tracks;
	}
}
