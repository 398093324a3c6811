/*
 * Formats the right-hand accessory of each schedule row: a first line with the play's day and
 * month, and a second line that says how soon an item starts, that it is running, or its start
 * time. Column positions are resolved once in the constructor. Each bind compares the row's start
 * and end against lastRefreshDate. refreshNow sets that value at construction and whenever the
 * owner calls it after a load, so labels only change between refreshes.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;
import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;
import com.allevan.android.goevent.goframework.widget.itemview.TwoLineAccessoryView;

import java.util.Calendar;
import java.util.Date;

/**
 * Adapter used to create the schedule based on the cursor list.
 */
final class EventCursorAdapter extends ColumnCursorAdapter
{
	/**
	 * Column positions come only from the cursor passed to the constructor and are used for every
	 * row bound later, so a later cursor must keep the same columns in the same order.
	 */
	private final int playDateStartIndex;
	private final int dateStartIndex;
	private final int timeStartIndex;
	private final int dateEndIndex;
	private final int timeEndIndex;
	private final String timePattern;
	
	public EventCursorAdapter(Context context, Cursor cursor, String idColumn)
	{
		super(context, cursor, idColumn);
		
		// getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
		// query must select all five of these names.
		this.playDateStartIndex = cursor.getColumnIndexOrThrow("PlayDateStart");
		this.dateStartIndex = cursor.getColumnIndexOrThrow("DateStart");
		this.timeStartIndex = cursor.getColumnIndexOrThrow("TimeStart");
		this.dateEndIndex = cursor.getColumnIndexOrThrow("DateEnd");
		this.timeEndIndex = cursor.getColumnIndexOrThrow("TimeEnd");
		
		// Pattern used only for the under-one-day countdown, read once at construction.
		this.timePattern = StringResources.getInstance(context).getString(10013);
		
		refreshNow();
	}
	
	/* Current refresh date */
	private Date lastRefreshDate;
	
	/**
	 * Sets the reference time that every relative label measures from; rows are compared against
	 * it, not against the clock at bind time.
	 */
	public final void refreshNow()
	{
		lastRefreshDate = new Date();
	}
	
	@Override
	protected final void bindRecordId(Context context, Cursor cursor, GOItemView itemView)
	{
		ImageManager.from(context).loadDefaultImage(itemView.getImageView(), android.support.v4.content.c.getInt(cursor, "FavType"), android.support.v4.content.c.getInt(cursor, "Id"));
	}

	@Override
	protected final View createAccessoryView(Context context)
	{
		return new TwoLineAccessoryView(context);
	}

	@Override
	protected final void bindAccessoryView(Context context, Cursor cursor, View view)
	{
		final TwoLineAccessoryView itemView = (TwoLineAccessoryView)view;
		final Date startDate = DateParser.parse(cursor.getString(dateStartIndex));
		final Date playDate = DateParser.parse(cursor.getString(playDateStartIndex));
		final Date startTime = DateParser.parseTime(cursor.getString(timeStartIndex));
		String dateLine = null;
		String timeLine = null;
		
		if (startDate != null && startTime != null)
		{
			final Date startDateTime = DateUtils.combineDateAndTime(startDate, startTime);
			
			if (startDateTime.after(lastRefreshDate)) // ONLY List
			{
				final long diff = startDateTime.getTime() - lastRefreshDate.getTime();
				
				if (diff < 1000 /* ms */ * 60 /* s */ * 60 /* m */) // < 1 hour
				{
					// Example: a start 25 minutes after the refresh gives diff 1,500,000 ms, which
					// is below 3,600,000, so totalMinutes is 25 and the quantity string is chosen
					// for 25.
					final int totalMinutes = (int)(diff / 1000 /* ms */ / 60 /* s */);
					
					timeLine = StringResources.getInstance(context).getQuantityString(100503, totalMinutes, new Object[]{totalMinutes});
				}
				else if (diff < 1000 /* ms */ * 60 /* s */ * 60 /* m */ * 24 /* h */) // < 1 day
				{
					final Calendar cal = Calendar.getInstance();
					
					cal.clear();
					// The whole hours and the leftover minutes of diff go into a cleared Calendar
					// that is then formatted as a clock value. Example: diff 20,400,000 ms gives 5
					// hours with 2,400,000 ms left, which is 40 minutes.
					cal.set(Calendar.HOUR, (int)(diff / 1000 /* ms */ / 60 /* s */ / 60 /* m */));
					cal.set(Calendar.MINUTE, (int)((diff % (1000 /* ms */ * 60 /* s */ * 60 /* m */)) / 1000 /* ms */ / 60 /* s */));
					
					timeLine = DateUtils.formatWithPattern(context, timePattern, cal.getTime());
				}
				else // No limit
				{
					timeLine = DateUtils.format(context, DateFormat.HHmm, startTime);
				}
			}
			else
			{
				// The start has passed. A missing end date falls back to the start date and a
				// missing end time to the start time, so a row without an end counts as ended
				// right at its start.
				final String endDateColumnValue = cursor.getString(dateEndIndex);
				final Date endDate = TextUtils.isEmpty(endDateColumnValue) ? startDate : DateParser.parse(endDateColumnValue);
				final String endTimeColumnValue = cursor.getString(timeEndIndex);
				
				final Date endDateTime = DateUtils.combineDateAndTime(endDate, TextUtils.isEmpty(endTimeColumnValue) ? startTime : DateParser.parseTime(endTimeColumnValue));
				
				if (lastRefreshDate.after(endDateTime)) // TERMINATED
				{
					timeLine = DateUtils.format(context, DateFormat.HHmm, startTime);
				}
				else // ONGOING
				{
					// Between start and end, the countdown's quantity string is reused with a
					// count of 0.
					timeLine = StringResources.getInstance(context).getQuantityString(100503, 0, new Object[]{0});
				}
			}
		}
		else if (startTime != null)
		{
			// Without a start date no countdown can be computed, so only the start time is shown.
			timeLine = DateUtils.format(context, DateFormat.HHmm, startTime);
		}
		
		if (playDate != null)
		{
			// The first line shows PlayDateStart as day and month and stays empty when that value
			// parses to null.
			dateLine = DateUtils.format(context, DateFormat.dMMM, playDate);
		}
		
		// Null lines are written as empty strings, so a reused view does not keep text from an
		// earlier row.
		itemView.setFirstLine(dateLine == null ? "" : dateLine);
		itemView.setSecondLine(timeLine == null ? "" : timeLine);
	}
}
