package com.allevan.android.goevent.modules.puzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.primaverasound.R;

/**
 * Runs when the play button has faded out. It swaps the start screen for the board and starts
 * either the saved game or a new one.
 */
final class SolvedAnimationListener implements Animation.AnimationListener {
	
	private PuzzleFragment fragment;
	
	SolvedAnimationListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		// Remove play button
		fragment.footer.removeView(fragment.playButton);
		fragment.titleView.setVisibility(View.GONE);

		// Transition between left and right panels
		fragment.leftPanel.setVisibility(View.INVISIBLE);

		// Switch the tiles from solved to unsolved
		fragment.boardView.switchState(BoardState.SOLVED,
				BoardState.UNSOLVED);

		// Fade in the board, then start the game
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(750);
		// Its end handler sets state 2 and resumes the board, so play starts only after this
		// fade-in.
		anim.setAnimationListener(fragment.shuffleListener);

		// Reset the animation (they're reused from before)
		fragment.boardView.clearAnimation();
		fragment.boardView.startAnimation(anim);

		// Fade in the right panel
		AlphaAnimation fadeAnim = PuzzleFragment.createFadeAnimation(true);
		fragment.rightPanel.startAnimation(fadeAnim);

		fragment.rightPanel.container.findViewById(R.id.score_section)
				.setVisibility(View.VISIBLE);
		fragment.rightPanel.setVisibility(View.VISIBLE);
		fadeAnim = PuzzleFragment.createFadeAnimation(true);
		fragment.solvedImage.startAnimation(fadeAnim);
		fragment.solvedImage.setVisibility(View.VISIBLE);

		// Fade in the board frame
		fadeAnim = PuzzleFragment.createFadeAnimation(true);
		fragment.boardFrame.startAnimation(fadeAnim);
		fragment.boardFrame.setVisibility(View.VISIBLE);

		// Fade in the toolbar
		fragment.toolbar.setVisibility(View.VISIBLE);
		
		fadeAnim = PuzzleFragment.createFadeAnimation(true);
		fragment.toolbar.startAnimation(fadeAnim);

		// Resize board frame to match board space
		ViewGroup.LayoutParams p = fragment.boardFrame.getLayoutParams();

		// Add the padding to the board size
		p.width = fragment.boardView.getWidth()
				+ fragment.boardFrame.getPaddingTop()
				+ fragment.boardFrame.getPaddingBottom();
		p.height = fragment.boardView.getHeight()
				+ fragment.boardFrame.getPaddingLeft()
				+ fragment.boardFrame.getPaddingRight();

		fragment.boardView.refresh();

		fragment.rootLayout.requestLayout();

		// If we have a saved game, load it!
		if (fragment.resetPending) {
			SharedPreferences perm = fragment.getActivity()
					.getApplicationContext()
					.getSharedPreferences("goevent", Context.MODE_PRIVATE);

			// Missing keys read as -1, and a missing board reads as "", which parseBoard turns
			// into null.
			fragment.boardView.restoreGame(perm.getLong(
					PreferenceKeys.taquinKey("SCORE"), -1), perm.getLong(
					PreferenceKeys.taquinKey("TIME"), -1), perm.getInt(
					PreferenceKeys.taquinKey("MOVES"), -1),
					PuzzleFragment.parseBoard(perm.getString(
							PreferenceKeys.taquinKey("BOARD"), "")));
		} else {
			// Otherwise shuffle the board!
			fragment.boardView.shuffle();
		}

		// Remove existing game
		SharedPreferences.Editor e = fragment.getActivity()
				.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit();
		// Runs after both branches, so a saved game is read first and then dropped. It can be
		// resumed only once, and onStop writes it again if play is left in progress.
		e.remove(PreferenceKeys.taquinKey("BOARD"));
		e.remove(PreferenceKeys.taquinKey("MOVES"));
		e.remove(PreferenceKeys.taquinKey("SCORE"));
		e.remove(PreferenceKeys.taquinKey("TIME"));
		e.commit();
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
