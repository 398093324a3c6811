/*
 * Point of interest for an event at a venue, adding name, location, sort order and start, end and
 * update dates to the unique name and coordinates given to Poi.
 */
package com.allevan.android.goevent.goframework.widget.item;

import com.allevan.android.goevent.modules.augmentedreality.Poi;

import java.util.Date;

public final class VenueEvent extends Poi {

	public String name;
	public String location;
	public int sortOrder;

	public Date startDate;
	public Date endDate;
	public Date updateDate;

	public VenueEvent(String uniqueName, double latitude, double longitude) {
		super(uniqueName, latitude, longitude);
	}

}
