/*
 * Resolves any SoundCloud link through the resolve endpoint, then turns the answer into track
 * items. A set yields its whole track list and a single track a list of one. Entries with no
 * stream URL, or marked not streamable, are dropped. Each kept stream URL gets the client id
 * appended so that it can be played.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud;

import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.modules.base.audio.AbstractAudioPlaylistService;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves a SoundCloud set or track URL into its streamable tracks through the SoundCloud API.
 */
public final class SoundcloudService extends AbstractAudioPlaylistService {

	private static final String CLIENT_ID = "YOUR_SOUNDCLOUD_CLIENT_ID";

	public SoundcloudService() {
		super(SoundcloudService.class.getSimpleName());
	}

	@Override
	public final ArrayList<GOAudioTrackItem> fetchTracks(final String url) throws IOException, JSONException {
		final HttpResponse response = getHttpClient().execute(new HttpGet(
				"https://api.soundcloud.com/resolve.json?client_id=" + CLIENT_ID + "&url=" + URLEncoder.encode(url, "UTF-8")));
		final int statusCode = response.getStatusLine().getStatusCode();
		// On any status but 200, the body is consumed to free the connection before the
		// IOException is thrown.
		if (statusCode != HttpStatus.SC_OK) {
			EntityUtils.consume(response.getEntity());
			throw new IOException("Http error " + statusCode);
		}
		final JSONObject resolved = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));

		// A set lists its tracks; a single track stands alone.
		JSONArray list = resolved.optJSONArray("tracks");
		if (list == null) {
			// Wrapping the single track in an array lets the loop below handle both kinds of
			// answer the same way.
			list = new JSONArray().put(resolved);
		}

		final ArrayList<GOAudioTrackItem> tracks = new ArrayList<GOAudioTrackItem>(list.length());
		for (int i = 0; i < list.length(); i++) {
			final JSONObject track = list.getJSONObject(i);
			final String streamUrl = track.optString("stream_url", null);
			// A missing streamable flag counts as streamable; only an explicit false skips the
			// entry.
			if (streamUrl == null || !track.optBoolean("streamable", true)) {
				continue;
			}
			final GOAudioTrackItem item = new GOAudioTrackItem(AudioType.AudioTypeSoundcloud, url);
			item.setTitle(track.optString("title"));
			item.setUrl(track.optString("permalink_url", null));
			// The separator depends on the URL. ".../stream" becomes ".../stream?client_id=...",
			// while a URL that already has a query gets "&client_id=..." instead.
			item.setStreamUrl(streamUrl + (streamUrl.contains("?") ? "&" : "?") + "client_id=" + CLIENT_ID);
			item.setImageUrl(track.optString("artwork_url", null));
			final JSONObject user = track.optJSONObject("user");
			if (user != null) {
				item.setSubtitle(user.optString("username"));
			}
			final int millis = track.optInt("duration");
			item.setDuration(millis);
			// The duration is in milliseconds. For 215000, 215000 / 60000 = 3 and 215000 / 1000 %
			// 60 = 35, giving "3:35".
			item.setSecondSubtitle(String.format(Locale.US, "%d:%02d", millis / 60000, (millis / 1000) % 60));
			tracks.add(item);
		}
		return tracks;
	}
}
