/*
 * Runs when the solved image finishes fading out after a win: it brings back the left panel and a
 * final message, fades in the right panel, then compares the board's score with the stored best
 * and shows the best record in the right panel. It reads and writes the best score, time and moves
 * in the "goevent" preferences, the same keys the fragment reads for its start screen.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

final class TitleAnimationListener implements Animation.AnimationListener {
	
	private PuzzleFragment fragment;
	
	TitleAnimationListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onAnimationEnd(Animation arg0) {
		StringResources sr = StringResources.getInstance(fragment
				.getActivity().getApplicationContext());
		
		// Hide the solved image
		fragment.solvedImage.setVisibility(View.GONE);
		
		// Fade in the score panel
		AlphaAnimation fadein = PuzzleFragment.createFadeAnimation(true);
		fragment.leftPanel.setVisibility(View.VISIBLE);
		fragment.leftPanel.startAnimation(fadein);
		
		// Fade in a final message
		fragment.titleView.setVisibility(View.VISIBLE);
		fragment.titleView.setText(sr.getString(8816));
		fadein = PuzzleFragment.createFadeAnimation(true);
		fragment.titleView.startAnimation(fadein);
		fragment.leftPanel.titleView.setText(sr
				.getString(8810));
		
		// Fade in the right panel
		fadein = PuzzleFragment.createFadeAnimation(true);
		fragment.rightPanel.startAnimation(fadein);
		
		// Change the active panel
		fragment.activePanel = fragment.leftPanel;
		fragment.boardView.refresh();
		
		// Check the best score
		SharedPreferences perm = fragment.getActivity()
				.getApplicationContext()
				.getSharedPreferences("goevent", Context.MODE_PRIVATE);
		
		// MIN_VALUE defaults mean any score beats a missing record, so the first win always stores
		// one.
		long best_time = perm.getLong(
				PreferenceKeys.taquinKey("BEST_TIME"), Long.MIN_VALUE);
		
		long best_score = perm.getLong(
				PreferenceKeys.taquinKey("BEST_SCORE"), Long.MIN_VALUE);
		
		int best_moves = perm.getInt(
				PreferenceKeys.taquinKey("BEST_MOVES"), Integer.MIN_VALUE);
		
		// If this is the best, update the record
		if (fragment.boardView.getScore() >= best_score) {
			best_score = fragment.boardView
					.getScore();
			SharedPreferences.Editor e = perm.edit();
			e.putLong(PreferenceKeys.taquinKey("BEST_SCORE"),
					best_score);
			best_time = fragment.boardView
					.getTime();
			e.putLong(PreferenceKeys.taquinKey("BEST_TIME"),
					best_time);
			best_moves = fragment.boardView
					.getMoves();
			e.putInt(PreferenceKeys.taquinKey("BEST_MOVES"),
					best_moves);
			e.commit();
		}
		// When the score is lower, the right panel shows the stored record unchanged.
		fragment.rightPanel.movesView.setText(String
				.valueOf(best_moves));
		fragment.rightPanel.scoreView.setText(String
				.valueOf(best_score));
		
		// Records the best time (with m:ss format)
		fragment.rightPanel.timeView.setText(String.format(
				Locale.US, "%d:%02d", best_time / 60, best_time % 60));
		
		fragment.rightPanel.titleView.setText(sr
				.getString(8805));
		fragment.rightPanel.container.findViewById(
				R.id.score_section).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {
		// Nothing to do
	}

	@Override
	public final void onAnimationStart(Animation arg0) {
		// Nothing to do
	}
}
