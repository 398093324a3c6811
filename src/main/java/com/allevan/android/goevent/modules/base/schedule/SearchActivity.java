/*
 * Handles a search intent and lists matching events or participants from the local SQLite
 * database. The search text comes from SearchManager.QUERY, and the APP_DATA bundle picks the
 * search type, 1281 for events or 1283 for participants, plus its filters. The built SQL is run
 * and the cursor is bound to a SearchCursorAdapter under the "Id" column. The same searchType
 * field later decides which detail intent a row click opens and which metrics view name is
 * reported.
 */
package com.allevan.android.goevent.modules.base.schedule;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.c;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.GOFragmentActivity;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.widget.EmptyView;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

public class SearchActivity extends GOFragmentActivity implements AdapterView.OnItemClickListener
{
    /**
     * Stays null when no query ran.
     */
    private ColumnCursorAdapter    adapter;

    /**
     * 0 when there is no APP_DATA bundle; then no query runs, clicks open nothing and the metrics
     * name is the event one.
     */
    int                            searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // get the intent, verify the action and get the query
        Intent intent = getIntent();
        // Any other intent action leaves the activity without a content view.
        if (Intent.ACTION_SEARCH.equals(intent.getAction()))
        {
            setContentView(R.layout.search);

            ListView listView = (ListView) findViewById(android.R.id.list);

            EmptyView emptyView = (EmptyView) findViewById(android.R.id.empty);

            String query = intent.getStringExtra(SearchManager.QUERY);
            // The title shows the raw text; only the copy placed in SQL is escaped.
            setTitle(query);

            // escape quotes so the search text cannot break out of the SQL literal
            String escapedQuery = query != null ? query.replace("'", "''") : null;

            SQLiteDatabase database = SqliteDatabaseManager.getInstance(this).getDatabase();

            int emptyMessageId = 0;
            Cursor c = null;
            String sql = null;

            // The searching screen passes its filters here; without them only the empty view is
            // set up.
            Bundle extraArgs = getIntent().getBundleExtra(SearchManager.APP_DATA);

            if (extraArgs != null)
            {
                searchType = extraArgs.getInt("com.allevan.android.goevent.extra.SEARCH_TYPE");
                switch (searchType)
                {

                    case 1281:
                        String where = null;

                        // This boolean extra filters plays either to those whose generic1 equals
                        // string 100024 or to those where it is NULL.
                        if (extraArgs.getBoolean("com.allevan.android.goevent.extra.HEINEKEN"))
                        {
                            where = String.format(Locale.US, "AND Plays.generic1 = '%s'", StringResources.getInstance(this)
                                    .getString(100024));
                        }
                        else
                        {
                            where = "AND Plays.generic1 IS NULL";
                        }

                        // %% in the format becomes a literal %, so %1$s ends up as LIKE '%term%',
                        // used for both title and subtitle. A day runs from 06:30 to 06:30 the
                        // next morning. A play on Dates.date starting at or after 06:30 matches,
                        // and so does one that starts on the following date before 06:30.
                        // Example: a 02:00–03:00 play on the next date counts for this day.
                        sql = String.format(
                                Locale.US,
                                "SELECT "
                                        + " Events._id      AS Id, "
                                        + " Events.title     AS Title, "
                                        + " Events.subtitle AS Subtitle "
                                        + " FROM "
                                        + " Events, Plays, Dates WHERE "
                                        + " (Events.title LIKE '%%%1$s%%' OR Events.subtitle LIKE '%%%1$s%%') AND ( ( Plays.date_start = Dates.date AND Plays.time_start >= time('06:30') ) OR ( Plays.date_start = date(Dates.date, '+1 day') AND Plays.time_start < time('06:30') ) ) AND Plays.event_id = Events._id AND Plays.serie_id = %2$d AND Plays.special = %3$d %4$s "
                                        + "ORDER BY "
                                        + " Title COLLATE LOCALIZED, "
                                        + " Subtitle COLLATE LOCALIZED ASC",
                                escapedQuery,
                                extraArgs.getInt("com.allevan.android.goevent.extra.SERIE_ID"),
                                extraArgs.getBoolean("com.allevan.android.goevent.extra.IS_SPECIAL") ? 1
                                        : 0,
                                where);

                        // Message shown when the event search finds nothing.
                        emptyMessageId = 5009;
                        break;

                    case 1283:
                        SharedPreferences sharePreferences = getSharedPreferences(
                                "goevent",
                                Context.MODE_PRIVATE);

                        // Read from the "goevent" preferences; an absent key gives "", which
                        // matches no branch below.
                        String selection = sharePreferences.getString(PreferenceKeys.festivalSelectionKey(), "");
                        // Selections map to participant types: "ps" to 1, "co" to 2, "oe" to 3,
                        // ignoring case. Any other selection leaves sql null, so no cursor is
                        // made.
                        if (selection.equalsIgnoreCase("ps"))
                        {
                            sql = String.format(
                                    Locale.US,
                                    "SELECT "
                                            + " Participants._id      AS Id, "
                                            + " Participants.title     AS Title, "
                                            + " Participants.subtitle AS Subtitle "
                                            + " FROM "
                                            + " Participants "
                                            + " WHERE "
                                            + " (Participants.title LIKE '%%%1$s%%' OR Participants.subtitle LIKE '%%%1$s%%') AND Participants.type = %2$d "
                                            + "ORDER BY "
                                            + " Title COLLATE LOCALIZED, "
                                            + " Subtitle COLLATE LOCALIZED ASC",
                                    escapedQuery,
                                    1);
                        }
                        else if (selection.equalsIgnoreCase("co"))
                        {
                            sql = String.format(
                                    Locale.US,
                                    "SELECT "
                                            + " Participants._id      AS Id, "
                                            + " Participants.title     AS Title, "
                                            + " Participants.subtitle AS Subtitle "
                                            + " FROM "
                                            + " Participants "
                                            + " WHERE "
                                            + " (Participants.title LIKE '%%%1$s%%' OR Participants.subtitle LIKE '%%%1$s%%') AND Participants.type = %2$d "
                                            + "ORDER BY "
                                            + " Title COLLATE LOCALIZED, "
                                            + " Subtitle COLLATE LOCALIZED ASC",
                                    escapedQuery,
                                    2);
                        }
                        else if (selection.equalsIgnoreCase("oe"))
                        {
                            sql = String.format(
                                    Locale.US,
                                    "SELECT "
                                            + " Participants._id      AS Id, "
                                            + " Participants.title     AS Title, "
                                            + " Participants.subtitle AS Subtitle "
                                            + " FROM "
                                            + " Participants "
                                            + " WHERE "
                                            + " (Participants.title LIKE '%%%1$s%%' OR Participants.subtitle LIKE '%%%1$s%%') AND Participants.type = %2$d "
                                            + "ORDER BY "
                                            + " Title COLLATE LOCALIZED, "
                                            + " Subtitle COLLATE LOCALIZED ASC",
                                    escapedQuery,
                                    3);
                        }

                        // Set even when no query ran, so the empty view still explains the blank
                        // list.
                        emptyMessageId = 1417;
                        break;
                }

                if (sql != null)
                {
                    c = DateParser.rawQuery(database, sql);
                }
            }

            if (emptyMessageId != 0)
            {
                emptyView.setMessage(StringResources.getInstance(this).getString(emptyMessageId));
            }

            if (c != null)
            {
                // The activity then manages the cursor along with its own lifecycle.
                startManagingCursor(c);

                // Rows are keyed by the "Id" column that every query above aliases.
                adapter = new SearchCursorAdapter(this, this, c, "Id");
                listView.setAdapter(adapter);
            }

            // The empty view appears when no adapter is set or the cursor has no rows.
            listView.setEmptyView(emptyView);
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        Intent intent = null;

        // The cursor is moved to the tapped row before its Id is read; the position is used
        // without any header offset.
        adapter.getCursor().moveToPosition(arg2);
        int id = c.getInt(adapter.getCursor(), "Id");

        // Event searches open type 0 with the id and participant searches open type 2. Other types
        // build no intent.
        switch (searchType)
        {
            case 1281:
                intent = EventIntents.createEventIntent(this, 0, id);
                break;

            case 1283:
                intent = EventIntents.createEventIntent(this, 2, id);
                break;

            default:
                break;
        }

        if (intent != null)
        {
            startActivity(intent);
        }
    }

    @Override
    public String getMetricsViewName()
    {
        // Only 1283 reports the participant view; every other value, including 0, reports the
        // event view.
        return (searchType == 1283) ? "/schedule/search/participant" : "/schedule/search/event";
    }
}
