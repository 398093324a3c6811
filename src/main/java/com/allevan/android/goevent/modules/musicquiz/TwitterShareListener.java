/*
 * Click listener that hands the score sharing to the TweetSharer it was given, which needs the
 * fragment's activity and fragment manager.
 */
package com.allevan.android.goevent.modules.musicquiz;

import android.view.View;

import com.allevan.android.goevent.goframework.links.TweetSharer;

/**
 * Results screen: shares the score through a Twitter client.
 */
final class TwitterShareListener implements View.OnClickListener {

    private MusicQuizFragment fragment;
    private TweetSharer sharer;

    TwitterShareListener(MusicQuizFragment fragment, TweetSharer sharer) {
        this.fragment = fragment;
        this.sharer = sharer;
    }

    @Override
    public final void onClick(View v) {
        // These are read when the click happens, so the fragment's current activity and manager
        // are used.
        sharer.shareTweet(fragment.getActivity(), fragment.getFragmentManager());
    }
}
