/*
 * Cancels the restart dialog and, unless the puzzle is already solved (state 3), resumes the board
 * that was paused when the dialog opened.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	
	private PuzzleFragment fragment;
	
	CancelDialogListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
		if(fragment.state != 3) {
			// Continue game just as before
			fragment.boardView.resume();
		}
	}
}
