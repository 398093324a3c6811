/*
 * Shows detail tabs for one series, built on DetailFragment with arguments 5, false, false. The
 * single-row query comes from getQuery and the tab ids from FragmentMapper.minimalTabs.
 * getTabTitle and getItems both switch on tab - 1, so their cases line up. Case 1 is the
 * description tab, and case 3 is the list of plays, which loadDetails reads straight from the
 * database. Other tabs get a null title and null items. String 7003 fills the description tab when
 * the description is empty, and the plays tab when the series has no plays.
 */
package com.allevan.android.goevent.modules.base.schedule.series;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.intents.FragmentMapper;
import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.widget.item.DescriptionItem;
import com.allevan.android.goevent.goframework.widget.item.TwoTextItem;
import com.allevan.android.goevent.modules.base.schedule.DetailFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SerieInfoFragment extends DetailFragment {


    /*****************
     * CONSTRUCTORS **
     *****************/

    public SerieInfoFragment() {
        super(5, false, false);
    }
    
    /*******************
     * VIEW CALLBACKS **
     *******************/
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Only delegates: the base view is returned unchanged.
    	final View v = super.onCreateView(inflater, container, savedInstanceState);
    	
		return v;
	}
    
    @Override
    protected final String getQuery() {
        // Selects one Series row by _id through the integer placeholder %1$d. The aliases are the
        // names read back later, such as "Description" through getField.
        return "SELECT "
				+ " Series._id             AS Id, "
				+ " Series.title            AS Title, "
				+ " Series.subtitle        AS Subtitle, "
				+ " Series.photo_credit    AS PhotoCredit, "
				+ " Series.photo_credit2    AS PhotoCredit2, "
				+ " Series.description        AS Description, "
				+ "Series.type            AS Type, "
				+ " Series.special         AS Special, "
				+ " Series.link1            AS Link1, "
				+ " Series.link2            AS Link2, "
				+ " Series.link3            AS Link3, "
				+ " Series.link4            AS Link4, "
				+ " Series.link5            AS Link5, "
				+ " Series.link6            AS Link6, "
				+ " Series.generic1        AS Generic1, "
				+ " Series.generic2        AS Generic2, "
				+ " Series.generic3        AS Generic3, "
				+ " Series.generic4        AS Generic4, "
				+ " Series.generic5        AS Generic5, "
                + "Series.generic6        AS Generic6 "
                + "FROM "
                + " Series "
                + " WHERE "
                + " Series._id = %1$d";
    }

	@Override
	protected final int[] getTabIds() {
        return FragmentMapper.minimalTabs;
	}

	@Override
	protected final String getTabTitle(int tab) {
		Context context = this.getActivity().getApplicationContext();
		StringResources stringResources = StringResources.getInstance(context);

		final String title;

		// Tab values are 1-based
		switch (tab - 1) {
			// Tab 2 gives case 1 and title string 7004; tab 4 gives case 3 and string 7005.
			case 1:
				title = stringResources.getString(7004);
				break;
			case 3:
				title = stringResources.getString(7005);
				break;
			default:
				title = null;
				break;
		}

		return title;
	}

	@Override
	protected final ArrayList<greendroid.widget.a.c> getItems(int tab) {
        Context context;
        StringResources stringResources;
        ArrayList<greendroid.widget.a.c> items = null;

		switch (tab - 1) {
			case 1:
				context = this.getActivity().getApplicationContext();
				stringResources = StringResources.getInstance(context);

                // A list is built only for cases 1 and 3. Any other tab returns null.
                items = new ArrayList<greendroid.widget.a.c>();

				final String description = this.getField("Description");

				// isEmpty is true for both null and "", so either one shows the 7003 fallback
				// text.
				if (!TextUtils.isEmpty(description)) {

					final DescriptionItem descriptionItem = new DescriptionItem();
					// Only "&amp;" is turned back into "&". Other entities stay as they are.
					descriptionItem.text = description.replaceAll("&amp;", "&");
					items.add(descriptionItem);
				} else {
					final DescriptionItem descriptionItem = new DescriptionItem();
					descriptionItem.text = stringResources.getString(7003);
					items.add(descriptionItem);
				}
				break;
			case 3:
				items = loadDetails();
				break;
			default:
				break;
		}

		return items;
	}


    private ArrayList<greendroid.widget.a.c> loadDetails() {
        Context context = this.getActivity().getApplicationContext();
        StringResources stringResources = StringResources.getInstance(context);
        
        // The CASE moves plays that start from 00:00 up to before 06:30 to the previous day. For
        // example, a 02:00 start is listed under the day before, while a 06:30 start stays on its
        // own day. Sorting uses the raw date_start, not the shifted date. DISTINCT drops duplicate
        // rows.
        final String query = "SELECT DISTINCT "
                    + "Plays.event_id AS Id, "
                    + "Events.title AS Title, "
                    + "Venues.title AS Subtitle, "
                    + "CASE WHEN Plays.time_start >= time('00:00') AND Plays.time_start < time('06:30') THEN date(Plays.date_start, '-1 day') ELSE Plays.date_start END AS PlayDateStart, "
                    + "Plays.time_start AS PlayTimeStart, "
                    + "Plays.date_end AS PlayDateEnd, "
                    + "Plays.time_end AS PlayTimeEnd "
                + "FROM "
                    + "Plays, Events, Venues "
                + "WHERE "
                    + "Plays.serie_id = %1$d "
                    + "AND Plays.event_id = Events._id "
                    + "AND Plays.venue_id = Venues._id "
                + "ORDER BY "
                    + "Plays.date_start, "
                    + "Plays.time_start, "
                    + "Events.title COLLATE LOCALIZED ASC";

        // The series' own element id fills %1$d. Locale.US keeps the number in ASCII digits.
        final String queryFormat = String.format(Locale.US, query, this.getElementId());
        
        ArrayList<greendroid.widget.a.c> items = new ArrayList<greendroid.widget.a.c>();

        final Cursor cursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(
                this.getActivity().getApplicationContext()).getDatabase(),
                queryFormat);

        // With a null cursor nothing is read, and the list ends up holding only the fallback item.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final int id = android.support.v4.content.c.getInt(cursor, "Id");
                final String title = android.support.v4.content.c.getString(cursor, "Title");
                final String subtitle = android.support.v4.content.c.getString(cursor, "Subtitle");

                // The shifted PlayDateStart serves as both start and end date of the range below.
                // PlayDateEnd is read by the query but never used here.
                final Date photoDateStart = android.support.v4.content.c.getDate(cursor, "PlayDateStart");
                final Date photoTimeStart = android.support.v4.content.c.getTime(cursor, "PlayTimeStart");
                final Date photoTimeEnd = android.support.v4.content.c.getTime(cursor, "PlayTimeEnd");
                
                final TwoTextItem playItem = new TwoTextItem();
                // Element type 0 is used both for the descriptor and for titleStyle (the image type).
                playItem.a(EventIntents.createEventDescriptor(0, id));
                playItem.text = title;
                // subtitleStyle holds the event id, while titleStyle is set to 0.
                playItem.subtitleStyle = id;
                playItem.titleStyle = 0;
                playItem.setSubtitle(subtitle);
                playItem.setSecondSubtitle(DateUtils.formatRange(context, photoDateStart, photoTimeStart, photoDateStart, photoTimeEnd));

                items.add(playItem);
            }

            // The cursor is read here and not handed to an adapter, so it is closed once all rows
            // are copied into items.
            cursor.close();
        }
        
        // An empty result becomes a single description item with text 7003, so the tab never shows
        // an empty list.
        if (items.size() <= 0) {
            items.add(new DescriptionItem(stringResources.getString(7003)));
        }
        
        return items;
    }

}
