/*
 * Forwards list taps to the play schedule fragment. The fragment resolves the tapped row against
 * its current cursor adapter and opens the linked event. Only the position is passed on; the view
 * and row id are ignored.
 */
package com.allevan.android.goevent.modules.schedule2;

import android.view.View;
import android.widget.AdapterView;

/**
 * The click listener which opens the respective play.
 */
final class PlayItemClickListener implements AdapterView.OnItemClickListener {

	// ---------------------------------------------------------------------------------------------
	//
	// MEMBERS
	//
	// ---------------------------------------------------------------------------------------------

	private PlayScheduleFragment fragment;

	// ---------------------------------------------------------------------------------------------
	//
	// CONSTRUCTOR
	//
	// ---------------------------------------------------------------------------------------------

	PlayItemClickListener(PlayScheduleFragment fragment) {
		// The fragment creates one instance of this listener in a field initializer, so the two
		// share a lifetime.
		this.fragment = fragment;
	}

	// ---------------------------------------------------------------------------------------------
	//
	// OVERRIDE \ OnItemClickListener
	//
	// ---------------------------------------------------------------------------------------------

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// openPlay does nothing when no cursor adapter is set yet or the row at this position is
		// disabled.
		fragment.openPlay(position);
	}
}
