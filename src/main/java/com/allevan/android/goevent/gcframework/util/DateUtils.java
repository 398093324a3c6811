package com.allevan.android.goevent.gcframework.util;

import android.content.Context;

import com.allevan.android.goevent.goframework.app.LanguageManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic and display, in the device's time zone and the app language.
 */
public final class DateUtils {

	private DateUtils() {
	}

	/** False when either date is null. */
	public static boolean isSameDay(final Date a, final Date b) {
		if (a == null || b == null) {
			return false;
		}
		final Calendar ca = Calendar.getInstance();
		ca.setTime(a);
		final Calendar cb = Calendar.getInstance();
		cb.setTime(b);
		return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
	}

	/** The day of date at the time of day of time. */
	public static Date combineDateAndTime(final Date date, final Date time) {
		final Calendar day = Calendar.getInstance();
		day.setTime(date);
		final Calendar hour = Calendar.getInstance();
		hour.setTime(time);
		day.set(Calendar.HOUR_OF_DAY, hour.get(Calendar.HOUR_OF_DAY));
		day.set(Calendar.MINUTE, hour.get(Calendar.MINUTE));
		day.set(Calendar.SECOND, hour.get(Calendar.SECOND));
		day.set(Calendar.MILLISECOND, hour.get(Calendar.MILLISECOND));
		return day.getTime();
	}

	/**
	 * The time of day of date, in the same form as the schedule's parsed times (that time on the
	 * epoch day), so the two compare directly.
	 */
	public static long getTimeOfDay(final Date date) {
		final Calendar epochDay = Calendar.getInstance();
		epochDay.clear();
		epochDay.set(1970, Calendar.JANUARY, 1);
		return combineDateAndTime(epochDay.getTime(), date).getTime();
	}

	public static Date addDays(final Date date, final long days) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, (int) days);
		return calendar.getTime();
	}

	/** end minus start, as a Date whose getTime() is the length in milliseconds. */
	public static Date difference(final Date end, final Date start) {
		return new Date(end.getTime() - start.getTime());
	}

	/** Milliseconds from now until date; negative once it has passed. */
	public static long millisUntil(final Date date) {
		return date.getTime() - System.currentTimeMillis();
	}

	public static String format(final Context context, final DateFormat format, final Date date) {
		return formatWithPattern(context, format.pattern, date);
	}

	/** Formats with a {@link SimpleDateFormat} pattern in the app language. */
	public static String formatWithPattern(final Context context, final String pattern, final Date date) {
		return new SimpleDateFormat(pattern, LanguageManager.from(context).getLocale()).format(date);
	}

	/** The day of a date, as "Thu 29 May". */
	public static String formatDay(final Context context, final Date date) {
		return format(context, DateFormat.EEEdMMMM, date);
	}

	/**
	 * A play's or cast's day and times: "Thu 29 May, 21:30 - 23:00". The end's day is shown too
	 * when it differs from the start's. A null time is left out.
	 */
	public static String formatRange(final Context context, final Date startDate, final Date startTime, final Date endDate, final Date endTime) {
		final StringBuilder sb = new StringBuilder(formatDay(context, startDate));
		if (startTime != null) {
			sb.append(", ").append(format(context, DateFormat.HHmm, startTime));
		}
		if (endTime != null) {
			sb.append(" - ");
			if (endDate != null && !isSameDay(startDate, endDate)) {
				sb.append(formatDay(context, endDate)).append(", ");
			}
			sb.append(format(context, DateFormat.HHmm, endTime));
		}
		return sb.toString();
	}

	/**
	 * Times only, "21:30 - 23:00", for a list under one day: a start or end on another day than
	 * that day gets its day too.
	 */
	public static String formatTimeRange(final Context context, final Date startDate, final Date startTime, final Date endDate, final Date endTime, final Date day) {
		final StringBuilder sb = new StringBuilder();
		if (startDate != null && !isSameDay(startDate, day)) {
			sb.append(formatDay(context, startDate)).append(", ");
		}
		sb.append(format(context, DateFormat.HHmm, startTime));
		if (endTime != null) {
			sb.append(" - ");
			if (endDate != null && !isSameDay(endDate, day)) {
				sb.append(formatDay(context, endDate)).append(", ");
			}
			sb.append(format(context, DateFormat.HHmm, endTime));
		}
		return sb.toString();
	}
}
