/*
 * Opens TimetableFragment for the date header that was clicked, passing that row's label and date
 * in a Bundle.
 */
package com.allevan.android.goevent.modules.timetable;

import android.os.Bundle;
import android.view.View;

final class DateHeaderClickListener implements View.OnClickListener {
	private TimetableGridFragment fragment;
	
	DateHeaderClickListener(TimetableGridFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Bundle b = new Bundle();

		// The clicked view's id serves as the row index into the fragment's cached calendar data.
		DatedEntry datedEntry = (DatedEntry) fragment.getCalendarData().getRow(v.getId());
		b.putString("com.allevan.android.goevent.VENUE_NAME", datedEntry.label);
		b.putSerializable("com.allevan.android.goevent.DATE", datedEntry.date);

		fragment.openFragment(fragment, TimetableFragment.class, b);
	}

}
