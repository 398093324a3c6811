/*
 * Static helpers that turn an AudioType into what the player screen needs: the background service
 * intent that loads a track list, the icon for the streaming service, the Deezer login click
 * handler, and a check that a Deezer session can play. createFirstLoginDialog is shown after a
 * successful Deezer login and sends the user to the store through FirstLoginStoreListener. Each
 * helper returns null, 0 or true for types it does not handle, and callers use those values to
 * decide which views and flows to set up. Instances only hold the two values given to the
 * constructor; the static helpers never read them.
 */
package com.allevan.android.goevent.modules.base.audio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.zxing.a.b_2;
import com.google.zxing.l;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.deezer.DeezerSessionManager;
import com.allevan.android.goevent.goframework.links.AudioManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.modules.base.audio.streamingservice.custom.PodcastsService;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerLoginListener;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerService;
import com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud.SoundcloudService;
import com.allevan.android.primaverasound.R;

public final class AudioHelper {

    /**
     * Builds a dialog that can't be cancelled by back or outside taps, so the user has to pick a
     * button. The negative button has no listener and only dismisses; the positive one opens the
     * store redirect. The analytics event is logged when the dialog is built, not when it is
     * shown.
     */
    public static AlertDialog createFirstLoginDialog(final Context context) {
        final StringResources strings = StringResources.getInstance(context);

        final AlertDialog.Builder deezerDialogBuilder = new AlertDialog.Builder(context);
        deezerDialogBuilder.setTitle(strings.getString(110010));
        deezerDialogBuilder.setCancelable(false);
        deezerDialogBuilder.setMessage(strings.getString(110011));
        deezerDialogBuilder.setNegativeButton(strings.getString(110012), null);
        deezerDialogBuilder.setPositiveButton(strings.getString(110013), new FirstLoginStoreListener(context));

        AnalyticsTracker.getInstance(context).trackEvent("partner", "deezer", "/show/popup_firstlogin");

        return deezerDialogBuilder.create();
    }

    /**
     * Returns null when audioType is null or has no loading service (the live types and
     * AudioTypeUnknown). For example, AudioTypeSoundcloud with a given URL gives an intent for
     * SoundcloudService carrying that URL. AudioPlayerFragment treats a non-null result as meaning
     * "this type is a track list loaded by a service".
     */
    public static Intent createServiceIntent(final Context context, final AudioType audioType, final String audioUrl) {
        Intent serviceIntent = null;

        if (audioType != null) {
            switch (audioType) {
                case AudioTypePlaylist:
                    serviceIntent = new Intent(context, PodcastsService.class);
                    break;

                case AudioTypeDeezerPlaylist:
                    serviceIntent = new Intent(context, DeezerService.class);
                    break;

                case AudioTypeSoundcloud:
                    serviceIntent = new Intent(context, SoundcloudService.class);
                    break;
            }

            if (serviceIntent != null) {
                // The service receives the audio URL under this extra key.
                serviceIntent.putExtra("com.allevan.android.goevent.service.URL", audioUrl);
            }
        }

        return serviceIntent;
    }

    /**
     * Only AudioTypeDeezerPlaylist is checked; every other type counts as ready. audioType must
     * not be null, because a switch on a null enum throws NullPointerException.
     */
    public static boolean isDeezerSessionReady(final Context context, final AudioType audioType) {
        boolean result = true;

        switch (audioType) {
            case AudioTypeDeezerPlaylist:
                DeezerSessionManager audioPlayer = AudioManager.getInstance(context).getAudioPlayer();

                if ((audioPlayer == null) || !audioPlayer.isLoggedIn()) {
                    result = false;
                    // Leaves the switch early, so the preference check below runs only for a
                    // logged-in player.
                    break;
                }

                // Mode 0 is Context.MODE_PRIVATE.
                final SharedPreferences deezerPrefs = context.getSharedPreferences(PreferenceKeys.deezerKey(), 0);

                // A missing "status" value reads as the default -1, which means no login result
                // has been stored yet.
                if (deezerPrefs.getInt("status", -1) == -1) {
                    result = false;
                }
        }

        return result;
    }

    /**
     * Returns 0 for types without a streaming service button. AudioPlayerFragment inflates and
     * sets up the service button only when this value is non-zero.
     */
    public static int getServiceIcon(final AudioType audioType) {
        int iconId = 0;

        switch (audioType) {
            case AudioTypeSoundcloud:
                iconId = R.drawable.soundcloud_logo_small;
                break;

            case AudioTypeDeezerPlaylist:
            case AudioTypeDeezerLive:
            case AudioTypeDeezerArtistLive:
                iconId = R.drawable.deezer_logo_big;
                break;
        }

        return iconId;
    }

    /**
     * Returns null for non-Deezer types, so callers have to check the type first or be reached
     * only for Deezer types, as PlayerLoginClickListener is.
     */
    public static View.OnClickListener createServiceClickListener(final Activity activity, final AudioType audioType,
            final AudioLoginCallback callback) {
        View.OnClickListener listener = null;

        switch (audioType) {
            case AudioTypeDeezerPlaylist:
            case AudioTypeDeezerLive:
            case AudioTypeDeezerArtistLive:
                listener = new DeezerLoginListener(activity, callback);
                break;
        }

        return listener;
    }

    private final b_2 source;
    private final l[] sources;

    public AudioHelper(final b_2 source, final l[] sources) {
        this.source = source;
        this.sources = sources;
    }

    public final b_2 getSource() { return source; }

    public final l[] getSources() { return sources; }

}
