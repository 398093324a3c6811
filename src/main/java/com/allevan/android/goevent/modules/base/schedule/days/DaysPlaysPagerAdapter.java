/*
 * Serves one pager page per row of the given cursor. Each page is a new EventsDayFragment handed
 * only that row's "Date" value, and each tab title is that date parsed and shown as day and short
 * month. getItem and getTitle both move the shared cursor, so its position follows the last page
 * requested.
 */
package com.allevan.android.goevent.modules.base.schedule.days;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.c;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.pager.TitleProvider;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;

import java.util.Date;

final class DaysPlaysPagerAdapter extends FragmentPagerAdapter implements TitleProvider {
	private Cursor cursor;
	
	private DaysPlaysTabActivity activity;

	public DaysPlaysPagerAdapter(DaysPlaysTabActivity activity, FragmentManager fm, Cursor cursor) {
		super(fm);
		this.activity = activity;
		this.cursor = cursor;
	}

	@Override
	public Fragment getItem(int position) {
		cursor.moveToPosition(position);
		String date_start = c.getString(cursor, "Date");

		// Only the SQL date is passed; no series id or filter flags go to the page.
		Fragment fragment = new EventsDayFragment();
		
		Bundle args = new Bundle();
		args.putString("com.allevan.android.goevent.extra.SQL_DATE", date_start);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public int getCount() {
		// A cursor with zero rows gives an empty pager.
		return cursor.getCount();
	}
	
	@Override
	public String getTitle(int position) {
		cursor.moveToPosition(position);
		Date date = DateParser.parse(c.getString(cursor, "Date"));
		return DateUtils.format(activity, DateFormat.dMMM, date).toString();
	}
}
