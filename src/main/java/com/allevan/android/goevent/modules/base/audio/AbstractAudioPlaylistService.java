/*
 * Resolves a URL into a list of GOAudioTrackItem in the background and reports progress to a
 * caller-supplied ResultReceiver. It reads the receiver and the URL from intent extras and sends a
 * running code before any work. It then hands the URL to the subclass's fetchTracks and sends a
 * finished code with the list in a bundle. If anything is thrown, the throwable's string goes out
 * with an error code, and the message is also logged and reported to the analytics tracker.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.deezer.sdk.network.request.event.DeezerError;
import com.allevan.android.goevent.gcframework.util.GCSyncService;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Superclass of Services that resolve a URL into a list of GOAudioTrackItem.
 */
public abstract class AbstractAudioPlaylistService extends GCSyncService {
    
    private static final String TAG = AbstractAudioPlaylistService.class.getSimpleName();
    
    public AbstractAudioPlaylistService(final String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // The receiver is optional, and every send is guarded, so the tracks are still fetched and
        // failures still tracked when no caller listens.
        final ResultReceiver receiver = intent.getParcelableExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER");
        
        if (receiver != null) {
            // running
            receiver.send(48879, Bundle.EMPTY);
        }

        // The catch takes any Throwable, so unchecked exceptions and errors thrown from
        // fetchTracks also end in the error path rather than escaping the handler.
        try {
            final String url = intent.getStringExtra("com.allevan.android.goevent.service.URL");
            final ArrayList<GOAudioTrackItem> tracks = fetchTracks(url);

            if (receiver != null) {
                final Bundle resultData = new Bundle();
                resultData.putParcelableArrayList("com.allevan.android.goevent.service.RESULT", tracks);
                // finished
                receiver.send(51966, resultData);
            }
        }
        catch (final Throwable t) {
            if (receiver != null) {
                Log.e(TAG, "An error occured while retrieving podcasts", t);
                final Bundle args = new Bundle();
                final String errorDescription = t.toString();
                if (receiver != null) {
                    args.putString("com.allevan.android.goevent.util.GCSyncService.ERROR_DESCRIPTION", errorDescription);
                    // error
                    receiver.send(57005, args);
                }
            }
            // If the throwable has no message, string concatenation puts the text "null" into the
            // tracked issue; tracking runs whether or not a receiver exists.
            final String error = t.getMessage();
            AnalyticsTracker.getInstance(this).trackIssue("AbstractAudioPlaylistService Service - error - " + error);
        }
    }
    
    /**
     * Subclasses turn the URL into tracks; the URL is null when the intent carries no such extra,
     * and the returned list is put straight into the result bundle.
     */
    public abstract ArrayList<GOAudioTrackItem> fetchTracks(final String url) throws DeezerError, IOException, JSONException;
}
