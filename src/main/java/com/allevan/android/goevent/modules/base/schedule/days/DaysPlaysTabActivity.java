/*
 * Builds a swipeable tab strip with one tab per festival day, where a day also owns plays that
 * begin before 06:30 on the next calendar date, and opens on the tab matching the date
 * DateManager.findLateDate gives for now. onCreate prepares the empty-state message and image,
 * hides the tab strip and starts cursor loader 5. onLoadFinished either builds a
 * DaysPlaysPagerAdapter from the cursor and reveals the tabs, or shows the empty state. The action
 * bar offers search, tagged with its own search type, and a calendar item that opens the second
 * timetable grid as a modal screen.
 */
package com.allevan.android.goevent.modules.base.schedule.days;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.allevan.android.goevent.gcframework.pager.TabIndicator;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GOFragmentActivity;
import com.allevan.android.goevent.goframework.app.DateManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.QueryCursorLoader;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.timetable.TimetableGridFragment2;
import com.allevan.android.primaverasound.R;

import java.util.Date;

@Deprecated
public class DaysPlaysTabActivity extends GOFragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.go_tabs_paged);
        
        StatefulView sv = ((StatefulView) findViewById(R.id.stateful_view));
        sv.setEmptyMessage(StringResources.getInstance(this).getString(116));
        sv.setEmptyImage(R.drawable.design_general_empty);
        
        // The tab strip stays hidden until onLoadFinished finds at least one day.
        View titleholder = findViewById(R.id.tab); 
        titleholder.setVisibility(View.GONE);
        
        // restartLoader discards any earlier loader with id 5, so the query is rerun each time the
        // activity is created.
        getSupportLoaderManager().restartLoader(5, null, this);
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Both items are in group 0; the calendar item's order 0 places it before search, which
		// has order 1.
		menu.add(0, R.id.action_bar_search, 1, StringResources.getInstance(this).getString(1102)).setIcon(greendroid.a.a.a.a(this, 2)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, R.id.action_bar_calendar, 0, StringResources.getInstance(this).getString(5045)).setIcon(new greendroid.a.a.a(this, R.drawable.ic_action_bar_calendar)).setShowAsAction(2);
		
		return true;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// result stays true for the search and calendar ids; other ids are answered by the
		// superclass.
		boolean result = true;
		StringResources s;
		Intent intent;
		
        switch (item.getItemId()) {
        case R.id.action_bar_search:
            onSearchRequested();
            
            break;
        case R.id.action_bar_calendar:
        	s = StringResources.getInstance(this);
        	// setFlags overwrites any flags the router set with FLAG_ACTIVITY_NEW_TASK; this
        	// activity's launch intent is attached as an extra along with the modal flag.
        	intent = UriRouter.fragmentIntent(this, TimetableGridFragment2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.allevan.android.goevent.VENUE_NAME", s.getString(1001));
            intent.putExtra("com.allevan.android.goevent.calendar.ACTION_BAR_AND_ANIMATION", getIntent());
            intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
            startActivity(intent);
            
            break;
        default:
            result = super.onOptionsItemSelected(item);
        }

        return result;
	}
    
    @Override
    public boolean onSearchRequested() {
        // The search type is delivered in the app-data bundle of startSearch, with no initial
        // query and no global search.
        Bundle args = new Bundle();
        args.putInt("com.allevan.android.goevent.extra.SEARCH_TYPE", 1281);
        startSearch(null, false, args, false);

        return true;
    }
    
    @Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Date D is listed when a play starts on D at 06:30 or later, or when a play starts on D+1
		// before 06:30. Example: D+1 01:00 to 02:30 counts for D, and so does D+1 01:00 to 07:00.
		// This matches the 06:30 boundary in VenueEventsFragment.
		Loader loader = new QueryCursorLoader(this, "SELECT Dates.date          AS Date FROM Dates, Plays WHERE ( ( Plays.date_start = Dates.date AND Plays.time_start >= time('06:30') ) OR ( Plays.date_start = date(Dates.date, '+1 day') AND Plays.time_start < time('06:30') ) ) GROUP BY Dates.date ORDER BY Dates.date ASC");
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
		// A null cursor leaves the view as onCreate set it up.
		if (c != null) {
			if (c.moveToFirst()) {
				View titleholder = findViewById(R.id.tab);
				titleholder.setVisibility(View.VISIBLE);
				
				titleholder = findViewById(R.id.stateful_view);
		        titleholder.setVisibility(View.GONE);
		        
		        // The adapter gets the cursor before the pager is bound to the indicator, which
		        // needs a pager that already has an adapter.
		        DaysPlaysPagerAdapter adapter = new DaysPlaysPagerAdapter(this, getSupportFragmentManager(), c);

		        ViewPager pager = (ViewPager) findViewById(R.id.tabpage_pager);
		        pager.setAdapter(adapter);

		        TabIndicator tabPage = (TabIndicator) findViewById(R.id.tabpage_indicator);
		        tabPage.setViewPager(pager);
		        
		        // findLateDate is used rather than findFestivalDate, and the match below compares
		        // calendar days only.
		        Date festivalDate = DateManager.getInstance(DaysPlaysTabActivity.this).findLateDate(new Date());
		        
				// select the tab of today's date, if present
				int pos = 0;
				boolean positionned = false;
				
				// The do-while inspects the current row before moveToNext, so it must start on row
				// 0; breaking on a match leaves pos at that row's index, e.g. a match on the third
				// row gives pos 2, while no match leaves positionned false and the first tab
				// shown.
				c.moveToFirst();
							
				do {
					if (DateUtils.isSameDay(festivalDate, android.support.v4.content.c.getDate(c, "Date"))) {
						positionned = true;
						break;
					}
					
					pos += 1;
				} while (c.moveToNext());
				
				if (positionned) {
					tabPage.setCurrentItem(pos);
				}
			} else {
				// With no rows the empty message and image are set again, the stateful view enters
				// its empty state, and the tab strip stays hidden.
				StatefulView sv = ((StatefulView) findViewById(R.id.stateful_view));
		        sv.setEmptyMessage(StringResources.getInstance(this).getString(116));
		        sv.setEmptyImage(R.drawable.design_general_empty);
		        sv.setState(667);
		        
		        View titleholder = findViewById(R.id.tab); 
				titleholder.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}

	/**
	 * A fixed name is returned instead of a screen path.
	 */
	@Override
	public String getMetricsViewName() {
        return "NO_ANALYTICS";
    }
}
