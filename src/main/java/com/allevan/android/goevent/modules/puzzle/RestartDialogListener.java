/*
 * Dismisses the dialog and asks the fragment to restart. The which argument is ignored, so any
 * button this listener is attached to restarts the game.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.content.DialogInterface;

/**
 * Restart confirmed: shuffles a new game.
 */
final class RestartDialogListener implements DialogInterface.OnClickListener {

	private PuzzleFragment fragment;

	RestartDialogListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.restartGame();
	}
}
