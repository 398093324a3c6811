package com.allevan.android.goevent.modules.schedule;

/**
 * One row of an info-page list: the page id, its title and the header of the group it belongs to
 * (null when the group has none).
 */
final class ScheduleItem {

	private final String header;
	private final String title;
	private final int id;

	ScheduleItem(String header, String title, int id) {
		this.header = header;
		this.title = title;
		this.id = id;
	}

	public String getHeader() {
		return header;
	}

	public String getTitle() {
		return title;
	}

	public int getId() {
		return id;
	}
}
