/*
 * Click handler for the Deezer login prompt on the player's service button. It logs the click,
 * wraps itself in a DeezerLoginCallback, and starts the login right away through the listener from
 * AudioHelper. Its package-private fields let the callback's runnables reach the fragment and the
 * button.
 */
package com.allevan.android.goevent.modules.base.audio.player;

import android.view.View;
import android.widget.Button;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.modules.base.audio.AudioHelper;

final class PlayerLoginClickListener implements View.OnClickListener {
    final AudioPlayerFragment fragment;
    final Button button;

    PlayerLoginClickListener(final AudioPlayerFragment fragment, final Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onClick(final View view) {
        AnalyticsTracker.getInstance(this.fragment.getActivity().getApplicationContext()).trackEvent("partner", "deezer", "/clic/player/login");

        final DeezerLoginCallback callback = new DeezerLoginCallback(this);
        // onCreateView attaches this listener only for AudioTypeDeezerPlaylist, for which
        // createServiceClickListener returns a DeezerLoginListener, not null.
        AudioHelper.createServiceClickListener(this.fragment.getActivity(), this.fragment.audioType, callback).onClick(view);
    }
}
