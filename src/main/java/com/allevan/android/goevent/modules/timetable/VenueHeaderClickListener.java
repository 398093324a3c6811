/*
 * Opens TimetableFragment for the venue header that was clicked, passing the venue's label and id
 * but no date.
 */
package com.allevan.android.goevent.modules.timetable;

import android.os.Bundle;
import android.view.View;

final class VenueHeaderClickListener implements View.OnClickListener {
	private TimetableGridFragment fragment;
	
	VenueHeaderClickListener(TimetableGridFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Bundle b = new Bundle();

		// The view id is taken as the column index into the cached calendar data.
		LabeledItem labeledItem = (LabeledItem) fragment.getCalendarData().getColumn(v.getId());
		b.putString("com.allevan.android.goevent.VENUE_NAME", labeledItem.label);
		b.putInt("com.allevan.android.goevent.VENUE_ID", labeledItem.id);

		fragment.openFragment(fragment, TimetableFragment.class, b);
	}
}
