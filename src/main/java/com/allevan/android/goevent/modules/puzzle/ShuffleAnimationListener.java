package com.allevan.android.goevent.modules.puzzle;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the board fade-in. ANIMATING is held on the board for the length of the fade, and the game
 * counts as in progress only once the fade ends.
 */
final class ShuffleAnimationListener implements Animation.AnimationListener {
	
	private PuzzleFragment fragment;
	
	ShuffleAnimationListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {
		// Once fade-in animation ends, resume the board
		fragment.boardView.resume();

		// The game is on!
		fragment.state = 2;
		fragment.boardView.leaveState(BoardState.ANIMATING);
		
		// Show the toolbar
		fragment.toolbar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) { /* Nothing to do */}

	@Override
	public final void onAnimationStart(Animation arg0) {
		fragment.boardView.enterState(BoardState.ANIMATING);
	}
}
