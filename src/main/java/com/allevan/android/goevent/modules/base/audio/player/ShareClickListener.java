/*
 * Shares the current audio item through FacebookShareFragment, opened as a modal. It then logs the
 * share twice, once as a social event and once as a "share" event with a bundle. Radio items share
 * a formatted label and their share URL; tracks share title, subtitle, share URL and image. Both
 * analytics calls use the player's forced analytics path, so shares are recorded even when the
 * screen's arguments turn analytics off. Nothing happens when no item is playing.
 */
package com.allevan.android.goevent.modules.base.audio.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.AudioManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.facebook.FacebookShareFragment;

import java.util.Locale;

final class ShareClickListener implements View.OnClickListener {
    private AudioPlayerFragment fragment;
    private StringResources strings;

    ShareClickListener(final AudioPlayerFragment fragment, final StringResources strings) {
        this.fragment = fragment;
        this.strings = strings;
    }

    @Override
    public final void onClick(final View view) {
        final AudioManager audioController = this.fragment.audioController;
        final GOAudioTrackItem audioItem = AudioManager.getCurrentItem();
        Intent intent;

        // With nothing playing there is nothing to share, so the click does nothing.
        if (audioItem != null) {
            if (audioItem.isRadio()) {
                // The title is built by putting one string resource into a format string from
                // another.
                final String type = String.format(Locale.US, this.strings.getString(101107), this.strings.getString(1));
                intent = FacebookShareFragment.createIntent(this.fragment.getActivity(), type, null, audioItem.getShareUrl(), null, null);
            } else {
                intent = FacebookShareFragment.createIntent(this.fragment.getActivity(), audioItem.getTitle(), audioItem.getSubtitle(), audioItem.getShareUrl(), audioItem.getImageUrl(), null);
            }

            // Asks the share screen to present itself as a modal.
            intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
            this.fragment.startActivity(intent);

            // The event type tells radio and track shares apart.
            AnalyticsTracker.getInstance(this.fragment.getActivity().getApplicationContext()).trackSocialEvent(
                    "facebook",
                    audioItem.isRadio() ? "share_radio" : "share_track", this.fragment.getAnalyticsPath(true));

            final Bundle bundle = new Bundle();
            bundle.putString("event_service", "facebook");
            // The same type passes through AnalyticsTracker.formatEventType before it goes into
            // the bundle.
            bundle.putString("event_type", AnalyticsTracker.formatEventType(audioItem.isRadio() ? "share_radio" : "share_track"));
            bundle.putString("event_identifier", this.fragment.getAnalyticsPath(true));
            AnalyticsTracker.getInstance(this.fragment.getActivity()).logEvent("share", bundle);
        }
    }
}
