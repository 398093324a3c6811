/*
 * Click listener that builds the share text from a format string filled with the score and two
 * more strings. It then opens the Facebook share screen with those strings, the app link and the
 * text.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.view.View;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.facebook.FacebookShareFragment;
import com.allevan.android.goevent.goframework.links.AppInfo;

import java.util.Locale;

/**
 * Results screen: opens the Facebook share screen with the score.
 */
final class FacebookShareListener implements View.OnClickListener {

    private MusicQuizFragment fragment;
    private StringResources strings;
    private int score;

    /**
     * The score is taken when the listener is built, not read later from the fragment.
     */
    FacebookShareListener(MusicQuizFragment fragment, StringResources strings, int score) {
        this.fragment = fragment;
        this.strings = strings;
        this.score = score;
    }

    @Override
    public final void onClick(View v) {
        // The same text as the tweet.
        final String message = String.format(Locale.US, strings.getString(110015), score, strings.getString(1034), strings.getString(1));
        fragment.startActivity(FacebookShareFragment.createIntent(fragment.getActivity(), strings.getString(1034), strings.getString(1),
                AppInfo.getAppUrl(), null, message));
    }
}
