/*
 * Loads the MobileHomeScreen rows once, at construction. Rows with a parseable start date go into
 * a date-sorted map, and a row without one becomes the default. featureForDate returns the feature
 * whose start date is the latest one strictly before the given date. Failing that it returns the
 * default, and failing that the first entry of a built-in list.
 */
package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class HomeScreenFeatures {
	
	private String defaultFeature;
	private TreeMap<Date, String> featuresByDate;

	public HomeScreenFeatures(Context applicationContext) {
		featuresByDate = new TreeMap<Date, String>();
		{
			SQLiteDatabase db = SqliteDatabaseManager.getInstance(applicationContext).getDatabase();
			Cursor cursor = null;
			try {
				// If the query throws, the error is logged, the cursor stays null and the object
				// ends up with no dated features and no default.
				cursor = DateParser.rawQuery(db, "SELECT " + " date_start, feature_url " + " FROM " + " MobileHomeScreen");
			} catch (Exception e) {
				Log.e(HomeScreenFeatures.class.getSimpleName(), "could not query home screen table");
			}
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Date date = DateParser.parse(cursor.getString(0));
					String feature = cursor.getString(1);
					// Rows with an empty feature are ignored. A repeated date, or several undated
					// rows, leave the last one read.
					if(! TextUtils.isEmpty(feature)) {
						if(date != null)
							featuresByDate.put(date, feature);
						else
							defaultFeature = feature;
					}
				}
				cursor.close();
			}
		}
	}
	
	public final String featureForDate(Date date) {
		String feature = null;
		for (Map.Entry<Date, String> entry : featuresByDate.entrySet()) {
			// The map iterates in ascending date order, so stopping at the first start not before
			// the date leaves the latest earlier one. With starts on days 1 and 3, asking for day
			// 3 returns day 1's feature, because equal dates do not count as before.
			if (!entry.getKey().before(date)) {
				break;
			}
			feature = entry.getValue();
		}
		if (feature == null) {
			if(defaultFeature != null) {
				feature = defaultFeature;
			} else {
				// This picks the first item of the list, "switch".
				feature = "switch,days,participants,tickets,maps,rss,infos,photoframe,network,medias,spotify,pro".split(",")[0];
			}
		}
		return feature;
	}
	
	public static HomeScreenFeatures fromContext(Context context) {
		return ((GoeventApplication) context.getApplicationContext()).getHomeScreenFeatures();
	}

}
