/*
 * Shows one venue's detail page, where getField reads the columns aliased in getQuery and each tab
 * asks getItems for its list. A tab id is shifted to zero-based and looked up in TabTypeMap, so
 * ids 1 to 4 pick, in order, a participants-or-events list, the description, a cast list and an
 * events list. onCreateView sets mapIntent only when both coordinates are present, and the toolbar
 * offers its locate button only when mapIntent is set. Each list method queries the database
 * directly, closes its cursor and falls back to a one-line placeholder when nothing was found.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.c;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.widget.item.DescriptionItem;
import com.allevan.android.goevent.goframework.widget.item.TwoTextItem;
import com.allevan.android.goevent.intents.EntityType;
import com.allevan.android.goevent.intents.EventConstants;
import com.allevan.android.goevent.intents.FragmentMapper;
import com.allevan.android.goevent.modules.base.schedule.DetailFragment;
import com.allevan.android.goevent.modules.googlemap.GoogleMapActivity;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class VenueDetailFragment extends DetailFragment {

	/**
	 * Stays null unless onCreateView found non-empty Latitude and Longitude fields; the locate
	 * button and its click handler both depend on it.
	 */
	private Intent mapIntent;

	public VenueDetailFragment() {
		super(4, false, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rv = super.onCreateView(inflater, container, savedInstanceState);

		// Both coordinates must be non-empty before Double.valueOf parses them; with either one
		// blank no map intent is built and no locate button is offered.
		if (!TextUtils.isEmpty(getField("Latitude"))
				&& !TextUtils.isEmpty(getField("Longitude"))) {
			mapIntent = GoogleMapActivity.createGoogleMapIntentForAVenue(
					getActivity().getApplicationContext(), getElementId(),
					getField("VenueTitle"), getField("VenueSubtitle"),
					Double.valueOf(getField("Latitude")),
					Double.valueOf(getField("Longitude")));
		}

		return rv;
	}

	@Override
	protected final String getQuery() {
		// The %1$d placeholder is left unformatted here. The aliases (Title, Latitude, VenueTitle,
		// Description and the rest) are the names getField looks up, so renaming one breaks the
		// matching lookup; Title and VenueTitle both read Venues.title.
		String query = "SELECT  Venues._id             AS Id, Venues.title            AS Title,  Venues.subtitle        AS Subtitle,  Venues.photo_credit    AS PhotoCredit, Venues.photo_credit2    AS PhotoCredit2, Venues.gps_latitude    AS Latitude, Venues.gps_longitude   AS Longitude, Venues.title            AS VenueTitle,  Venues.subtitle        AS VenueSubtitle, Venues.description        AS Description, Venues.type            AS Type,  Venues.special         AS Special,  Venues.link1            AS Link1,  Venues.link2            AS Link2,  Venues.link3            AS Link3,  Venues.link4            AS Link4,  Venues.link5            AS Link5,  Venues.link6            AS Link6,  Venues.generic1       AS Generic1,  Venues.generic2       AS Generic2,  Venues.generic3       AS Generic3,  Venues.generic4       AS Generic4,  Venues.generic5       AS Generic5, Venues.generic6       AS Generic6 FROM  Venues  WHERE  Venues._id = %1$d";

		return query;
	}

	@Override
	public void createToolbarOptions(GCToolbar toolbar) {
		// The base toolbar items are added first, so the locate button comes after them.
		super.createToolbarOptions(toolbar);

		if (mapIntent != null) {
			toolbar.addItem(
					R.drawable.gd_action_bar_locate,
					R.id.action_bar_locate,
					StringResources.getInstance(getActivity().getApplicationContext())
							.getString(1613));
		}
	}

	@Override
	public void onToolbarItemSelected(View source, int index) {
		super.onToolbarItemSelected(source, index);

		switch (index) {
		// This case relies on the locate button having been added, which happens only when
		// mapIntent was set in onCreateView.
		case R.id.action_bar_locate:
			startActivity(mapIntent);
			break;
		}
	}

	/*
	 * Page creation
	 */

	@Override
	protected final int[] getTabIds() {
		return FragmentMapper.allTabs;
	}

	@Override
	protected final String getTabTitle(int tabId) {
		StringResources stringResources = StringResources
				.getInstance(getActivity().getApplicationContext());

		// Tab ids are 1-based. For example, tabId 4 reads tabOrdinals[3], which is 1, so it gets
		// string 1608. An id whose slot is 0 matches no case, and the title is null.
		switch (TabTypeMap.tabOrdinals[tabId - 1]) {
		case 1:
			return stringResources.getString(1608);

		case 2:
			return stringResources.getString(1609);

		case 3:
			return stringResources.getString(1606);

		case 4:
			return stringResources.getString(1607);

		}

		return null;
	}

	@Override
	protected final ArrayList getItems(int tabId) {
		// Stays null for a tab whose ordinal matches no case.
		ArrayList rv = null;

		// Uses the same 1-based lookup as getTabTitle: tabId 1 gives ordinal 3, 2 gives 4, 3 gives
		// 2 and 4 gives 1.
		switch (TabTypeMap.tabOrdinals[tabId - 1]) {
		case 1:
			rv = getEventItems();
			break;

		case 2:
			rv = getCastItems();
			break;

		case 3:
			// Lists per-cast participant rows when the default entity type is Participant, and
			// otherwise falls back to the event list.
			if (EventConstants.defaultType == EntityType.Participant) {
				rv = getParticipantItems();
			} else {
				rv = getEventItems();
			}
			break;

		case 4:
			StringResources stringResources = StringResources
					.getInstance(getActivity().getApplicationContext());
			rv = new ArrayList();

			// An empty or null description still yields one item holding string 1605, so this tab
			// is never blank.
			String description = getField("Description");
			if (!TextUtils.isEmpty(description)) {
				DescriptionItem item = new DescriptionItem();
				// Only &amp; is unescaped; any other entity text stays as stored.
				item.text = description.replaceAll("&amp;", "&");
				rv.add(item);
			} else {
				DescriptionItem item = new DescriptionItem();
				item.text = stringResources.getString(1605);
				rv.add(item);
			}
			break;

		}

		return rv;
	}

	/*
	 * Event items
	 */

	private ArrayList<greendroid.widget.a.c> getEventItems() {
		StringResources stringResources = StringResources
				.getInstance(getActivity().getApplicationContext());

		/*
		 * Preparing query
		 */

		String query = String.format(Locale.US,
				"SELECT DISTINCT Events._id        AS Id,  Events.title      AS Title,  Events.subtitle  AS Subtitle,  CASE WHEN Plays.time_start >= time('00:00') AND Plays.time_start < time('06:30') THEN date(Plays.date_start, '-1 day') ELSE Plays.date_start END AS PlayDateStart, Plays.time_start AS PlayTimeStart,  Plays.date_end   AS PlayDateEnd,  Plays.time_end   AS PlayTimeEnd FROM  Plays, Events  WHERE  Plays.venue_id = %1$d  AND Plays.event_id = Events._id  ORDER BY  Plays.date_start,  Plays.time_start,  Events.title COLLATE LOCALIZED ASC",
				getElementId());

		/*
		 * Creating items
		 */

		ArrayList<greendroid.widget.a.c> rv = new ArrayList<greendroid.widget.a.c>();
		// The query dates plays that start from 00:00 up to 06:30 to the previous day, so a 02:00
		// start on the 5th is shown as the 4th. Ordering still uses the raw date_start and
		// time_start, and DISTINCT drops rows repeated for the same event and times.
		Cursor cursor = DateParser.rawQuery(
				SqliteDatabaseManager.getInstance(getActivity()).getDatabase(),
				query);

		// A null cursor skips straight to the empty-list placeholder.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int eventId = c.getInt(cursor, "Id");
				String title = c.getString(cursor, "Title");
				String subtitle = c.getString(cursor, "Subtitle");
				Date date = c.getDate(cursor, "PlayDateStart");
				Date timeStart = c.getTime(cursor, "PlayTimeStart");
				Date timeEnd = c.getTime(cursor, "PlayTimeEnd");

				// Start and end both use the adjusted start date, so PlayDateEnd is never read and
				// only the times differ.
				String dateRange = DateUtils.formatRange(getActivity()
						.getApplicationContext(), date, timeStart, date,
						timeEnd);

				TwoTextItem item = new TwoTextItem();
				// The descriptor type and titleStyle (the image type) are both 0 and must stay equal.
				item.a(EventIntents.createEventDescriptor(0, eventId));
				item.text = title;
				// subtitleStyle is given the event id itself.
				item.subtitleStyle = eventId;
				item.titleStyle = 0;
				item.setSubtitle(subtitle);
				item.setSecondSubtitle(dateRange);

				rv.add(item);
			}

			// The cursor is closed only after every row has been read; the items hold plain values
			// copied out of it.
			cursor.close();
		}

		/*
		 * No element
		 */

		if (rv.size() <= 0) {
			// With no rows, the list holds one DescriptionItem with string 1610 instead of being
			// empty.
			rv.add(new DescriptionItem(stringResources.getString(1610)));
		}

		return rv;
	}

	/*
	 * Cast items
	 */

	private ArrayList<greendroid.widget.a.c> getCastItems() {
		StringResources stringResources = StringResources
				.getInstance(getActivity().getApplicationContext());

		/*
		 * Preparing query
		 */

		String query = String.format(Locale.US,
				"SELECT DISTINCT  Participants._id      AS Id,  Participants.title    AS Title,  Plays.date_start     AS PlayDateStart,  Casts.date_start     AS CastDateStart,  Casts.time_start     AS CastTimeStart,  Casts.date_end       AS CastDateEnd,  Casts.time_end       AS CastTimeEnd  FROM  Plays, Casts, Participants  WHERE  Plays.venue_id = %1$d  AND Casts.play_id = Plays._id  AND Casts.participant_id = Participants._id  ORDER BY  Plays.date_start,  Plays.time_start,  Casts.sort_order,  Casts.date_start,  Casts.time_start,  Participants.title COLLATE LOCALIZED ASC",
				getElementId());

		/*
		 * Creating items
		 */

		ArrayList<greendroid.widget.a.c> rv = new ArrayList<greendroid.widget.a.c>();
		// DISTINCT applies to the whole selected row, so a participant appears once per distinct
		// play date and cast time. Rows are ordered by play, then cast sort order and times, then
		// title.
		Cursor cursor = DateParser.rawQuery(
				SqliteDatabaseManager.getInstance(getActivity()).getDatabase(),
				query);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				int participantId = c.getInt(cursor, "Id");
				String title = c.getString(cursor, "Title");
				String subtitle = c.getString(cursor, "Subtitle");

				// Cast items carry no second subtitle with a time range, unlike the event and
				// participant lists.
				TwoTextItem item = new TwoTextItem();
				// The descriptor type and titleStyle (the image type) are both 2 and must stay equal.
				item.a(EventIntents.createEventDescriptor(2, participantId));
				item.text = title;
				item.subtitleStyle = participantId;
				item.titleStyle = 2;
				item.setSubtitle(subtitle);

				rv.add(item);
			}

			cursor.close();
		}

		/*
		 * No element
		 */

		if (rv.size() <= 0) {
			// Uses the same placeholder as the event tab when the venue has no cast rows.
			rv.add(new DescriptionItem(stringResources.getString(1610)));
		}

		return rv;
	}

	/*
	 * Participant items
	 */

	private ArrayList<greendroid.widget.a.c> getParticipantItems() {
		StringResources stringResources = StringResources
				.getInstance(getActivity().getApplicationContext());

		/*
		 * Preparing query
		 */

		String query = String.format(Locale.US,
				"SELECT Participants._id        AS Id, Participants.title       AS Title, Participants.subtitle      AS Subtitle, Venues.title             AS VenueTitle, Venues.subtitle         AS VenueSubtitle, Venues.gps_latitude     AS Latitude, Venues.gps_longitude     AS Longitude, Events._id              AS EventId, Events.title             AS EventTitle, Plays._id                AS PlayId, Plays.date_start        AS PlayDateStart, Plays.time_start        AS PlayTimeStart, Plays.date_end          AS PlayDateEnd, Plays.time_end          AS PlayTimeEnd, Casts.date_start        AS CastDateStart, Casts.time_start        AS CastTimeStart, Casts.date_end          AS CastDateEnd, Casts.time_end          AS CastTimeEnd FROM Participants, Events, Venues, Plays, Casts WHERE Venues._id = %1$d  AND Plays.venue_id = Venues._id AND Casts.play_id = Plays._id AND Plays.event_id = Events._id AND Casts.participant_id = Participants._id ORDER BY Plays.date_start, Plays.time_start, Casts.sort_order, Casts.date_start, Casts.time_start, Participants.title COLLATE LOCALIZED ASC",
				getElementId());

		/*
		 * Creating items
		 */

		ArrayList<greendroid.widget.a.c> rv = new ArrayList<greendroid.widget.a.c>();
		// Unlike the cast list, this query has no DISTINCT, so a participant cast twice at the
		// venue gives two items, each with its own times. It is the same query that
		// VenueScheduleFragment loads.
		Cursor cursor = DateParser.rawQuery(
				SqliteDatabaseManager.getInstance(getActivity()).getDatabase(),
				query);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				int participantId = c.getInt(cursor, "Id");
				String title = c.getString(cursor, "Title");
				String subtitle = c.getString(cursor, "Subtitle");
				// Times come from the cast, not the play. The range is built on CastDateStart
				// alone, so CastDateEnd is never read.
				Date date = c.getDate(cursor, "CastDateStart");
				Date timeStart = c.getTime(cursor, "CastTimeStart");
				Date timeEnd = c.getTime(cursor, "CastTimeEnd");

				String dateRange = DateUtils.formatRange(getActivity()
						.getApplicationContext(), date, timeStart, date,
						timeEnd);

				TwoTextItem item = new TwoTextItem();
				// Type 2 here matches titleStyle below, as in the cast list.
				item.a(EventIntents.createEventDescriptor(2,
						participantId));
				item.text = title;
				item.subtitleStyle = participantId;
				item.titleStyle = 2;
				item.setSubtitle(subtitle);
				item.setSecondSubtitle(dateRange);

				rv.add(item);
			}

			cursor.close();
		}

		/*
		 * No element
		 */

		if (rv.size() <= 0) {
			rv.add(new DescriptionItem(stringResources.getString(1610)));
		}

		return rv;
	}

}
