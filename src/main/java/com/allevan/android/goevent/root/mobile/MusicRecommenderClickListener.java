/*
 * Click listener for the right menu that resolves the "musicrecommender" route through UriRouter
 * and starts the resulting screen from the right menu fragment.
 */
package com.allevan.android.goevent.root.mobile;

import android.view.View;

import com.allevan.android.goevent.gcframework.util.BaseClickListener;
import com.allevan.android.goevent.intents.Destination;
import com.allevan.android.goevent.intents.UriRouter;

/**
 * Opens the music recommender route as a modal from the right menu.
 */
final class MusicRecommenderClickListener extends BaseClickListener {

	private RightMenuFragment fragment;

	MusicRecommenderClickListener(RightMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// A detached fragment returns null here, and the tap is then ignored.
		if (fragment.getActivity() != null) {
			final Destination destination = UriRouter.resolveDestination(fragment.getActivity(), "musicrecommender");
			// The Destination supplies the activity class and the argument bundle, which
			// fragmentIntentWithArgs packs into one intent.
			fragment.startActivity(UriRouter.fragmentIntentWithArgs(fragment.getActivity(), destination.activityClass, destination.arguments));
		}
	}
}
