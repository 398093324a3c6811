/*
 * Intercepts link taps in the Spotify page. Each tap logs one analytics screen view and hands the
 * URL to the system as a view intent, started from the owning fragment.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.spotify;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;

import java.util.Locale;

final class SpotifyWebViewClient extends WebViewClient
{
	private SpotifyFragment spotifyFragment;
    
    SpotifyWebViewClient(final SpotifyFragment pSpotifyFragment)
	{
		super();
		
		spotifyFragment = pSpotifyFragment;
    }
   
	@Override
    public final boolean shouldOverrideUrlLoading(final WebView pWebView, final String pUrl)
    {
    	// The tracked path is the same for every link, whatever pUrl is.
    	AnalyticsTracker.getInstance(spotifyFragment.getActivity().getApplicationContext()).trackScreen(String.format(Locale.US, "/media/player/playlist/%s", "spotify"));
    	
        spotifyFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl)));

        // Returning true stops the WebView from loading the URL itself.
        return true;
    }
}
