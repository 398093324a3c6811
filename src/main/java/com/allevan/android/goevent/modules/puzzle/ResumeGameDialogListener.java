package com.allevan.android.goevent.modules.puzzle;

import android.content.DialogInterface;

/**
 * Resume chosen: fades in and loads the saved game.
 */
final class ResumeGameDialogListener implements DialogInterface.OnClickListener {

	private PuzzleFragment fragment;

	ResumeGameDialogListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.startGame(true);
	}
}
