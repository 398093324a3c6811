package com.allevan.android.goevent.modules.puzzle;

import android.content.DialogInterface;

/**
 * Saved game discarded: fades in and shuffles a new game.
 */
final class DiscardGameDialogListener implements DialogInterface.OnClickListener {

	private PuzzleFragment fragment;

	DiscardGameDialogListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.startGame(false);
	}
}
