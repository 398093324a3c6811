/*
 * Opens TimetableFragment for a clicked grid cell, passing the cell's venue title, date and venue
 * id in a Bundle.
 */
package com.allevan.android.goevent.modules.timetable;

import android.os.Bundle;
import android.view.View;

final class GridCellClickListener implements View.OnClickListener {
	
	private TimetableGridFragment fragment;
	
	GridCellClickListener(TimetableGridFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		PackedCoordinate clickedElement = new PackedCoordinate();
		// The view id packs the cell's grid position; unpacking fills x and y, which getCell takes
		// as the date row and the venue column.
		clickedElement.unpack(v.getId());

		Bundle b = new Bundle();
		TimetableCell gvcell = (TimetableCell) fragment.getCalendarData().getCell(clickedElement.x, clickedElement.y);
		b.putString("com.allevan.android.goevent.VENUE_NAME", gvcell.venueTitle);
		b.putSerializable("com.allevan.android.goevent.DATE", gvcell.date);
		b.putInt("com.allevan.android.goevent.VENUE_ID", gvcell.venueId);

		fragment.openFragment(fragment, TimetableFragment.class, b);
	}

}
