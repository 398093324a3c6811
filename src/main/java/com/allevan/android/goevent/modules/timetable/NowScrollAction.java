package com.allevan.android.goevent.modules.timetable;

/**
 * Scroll the calendar to the current selected list.
 */
public final class NowScrollAction extends CalendarInitializer {
	
	private int position;
	
	/**
	 * Creates a new list scroller interaction.
	 * 
	 * @param position
	 *            The position of the list to show
	 */
	public NowScrollAction(final int position) {
		this.position = position;
	}
	
	@Override
	public final void attach(final CalendarView view) {
		// Position 0 stays at the start. Otherwise it scrolls to mid-column: position 2 with a
		// column size of 100 gives 250.
		view.scrollToPosition(position == 0 ? 0 : ((int) ((position + 0.5f) * view.getColumnSizes().getMin())));
	}

}
