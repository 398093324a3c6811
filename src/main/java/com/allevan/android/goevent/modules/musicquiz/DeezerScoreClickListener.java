package com.allevan.android.goevent.modules.musicquiz;

import android.content.Intent;
import android.view.View;

import com.allevan.android.goevent.goframework.links.ExternalApps;

/**
 * Results screen: opens the Deezer app, or its store page when it is not installed.
 */
final class DeezerScoreClickListener implements View.OnClickListener {

    private MusicQuizFragment fragment;

    DeezerScoreClickListener(MusicQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = ExternalApps.getDeezerIntent(fragment.getActivity(), "quizaudio");
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }
}
