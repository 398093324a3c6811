/*
 * Handles the start screen's play button, acting only while the fragment is in state 1. When a
 * board is already saved in the "goevent" preferences, a dialog that cannot be dismissed without a
 * choice lets the user resume or discard it instead of starting at once.
 */
package com.allevan.android.goevent.modules.puzzle;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;

final class PlayButtonListener implements View.OnClickListener {
	
	private PuzzleFragment fragment;
	
	PlayButtonListener(PuzzleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if(fragment.state == 1) {
			if(fragment.getActivity()
					.getSharedPreferences("goevent", Context.MODE_PRIVATE)
						.contains(PreferenceKeys.taquinKey("BOARD"))) {
				// Alert user before overwritting game in progress
				StringResources sr = StringResources.getInstance(
						fragment.getActivity().getApplicationContext());
				
				AlertDialog.Builder builder = new AlertDialog.Builder(
						fragment.getActivity());
				builder.setMessage(sr.getString(8815))
						.setCancelable(false)
						.setPositiveButton(sr.getString(8808),new ResumeGameDialogListener(this.fragment))
						.setNegativeButton(sr.getString(8809), new DiscardGameDialogListener(this.fragment));
				AlertDialog alert = builder.create();
				alert.show();	
			} else {
				// No saved board, so begin a fresh game; false makes the reveal animation shuffle
				// the board instead of restoring one.
				fragment.startGame(false);
			}
		}
	}
}
