/*
 * Downloads the playlist at the given URL with the base service's HTTP client and hands the
 * response body to XmlTrackParser, which builds the track list.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.custom;

import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.modules.base.audio.AbstractAudioPlaylistService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Resolves the festival's own playlist: an XML list of &lt;music&gt; elements at the URL.
 */
public final class PodcastsService extends AbstractAudioPlaylistService {

	public PodcastsService() {
		super(PodcastsService.class.getSimpleName());
	}

	@Override
	public final ArrayList<GOAudioTrackItem> fetchTracks(final String url) throws IOException {
		final HttpResponse response = getHttpClient().execute(new HttpGet(url));
		final int statusCode = response.getStatusLine().getStatusCode();
		// Any status other than 200 becomes an IOException; consuming the body first lets the
		// client release the connection.
		if (statusCode != HttpStatus.SC_OK) {
			EntityUtils.consume(response.getEntity());
			throw new IOException("Http error " + statusCode);
		}
		final InputStream stream = response.getEntity().getContent();
		try {
			return XmlTrackParser.parse(url, stream);
		} finally {
			// Closed even when parsing throws.
			stream.close();
		}
	}
}
