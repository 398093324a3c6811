/*
 * Animation listener that holds the main activity and acts only in onAnimationEnd; the start and
 * repeat callbacks are empty.
 */
package com.allevan.android.goevent.root.mobile;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the favorite star once its animation ends.
 */
final class FavoriteStarAnimationListener implements Animation.AnimationListener {

	private GOMainMobileActivity activity;

	FavoriteStarAnimationListener(GOMainMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// favoriteStarView is read only when the animation ends, so the activity must have set it
		// by then; GONE also frees the star's layout space.
		activity.favoriteStarView.setVisibility(View.GONE);
	}
}
