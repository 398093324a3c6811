package com.allevan.android.goevent.goframework.links;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.intents.Destination;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.googlemap.GoogleMapActivity;
import com.allevan.android.goevent.modules.interactivemap.InteractiveMapFragment;
import com.allevan.android.goevent.modules.schedule.HtmlFragment;
import com.allevan.android.goevent.modules.videoatlaunch.VideoPlayerActivity;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinks {

	private static final String logTag = DeepLinks.class.getName();

	private static Pattern internalUrlPattern = Pattern.compile("internal://([^/]+)/(.*)");

	/**
	 *
	 * @param context
	 * @param url the link to check
	 * @return Returns true or false depending on whether the String is a internal link and if the associated object is existing
	 */
	public static boolean canHandle(Context context, String url) {
		try {
			// A null url throws here, and the catch below turns that into false.
			if (url.startsWith("internal://")) {
				Matcher m = internalUrlPattern.matcher(url);
				// The greedy (.*) consumes the rest of the line, so a single-line url yields
				// exactly one match.
				while (m.find()) {
					String _type = m.group(1);
					if ("participant".equals(_type)) {

						final String queryString = String.format(Locale.US,
								"SELECT Participants._id FROM Participants WHERE Participants._id = %1$d  ",
								Integer.parseInt(m.group(2)));

						return existsInDatabase(context, queryString);

					}
					if ("event".equals(_type)) {

						final String queryString = String.format(Locale.US, "SELECT Events._id FROM Events WHERE Events._id = %1$d  ",
								Integer.parseInt(m.group(2)));

						return existsInDatabase(context, queryString);
					}
					if ("html".equals(_type)) {
						boolean canHandleHtml = true;
						// Field 5 is the same field resolveIntent passes as the html title, so a
						// page with an empty title is reported as not handleable.
						if (TextUtils.isEmpty(StringResources.getInstance(context).getField(Integer.parseInt(m.group(2)), 5, context))) {
							canHandleHtml = false;
						}
						return canHandleHtml;

					}
					if ("feature".equals(_type)) {
						String value = m.group(2);
						// A feature name missing from this list matches no later type check, so
						// the method ends with false.
						String[] itemTextIDsArray = {"switch","days","participants","tickets","maps","rss","infos","photoframe","network","medias","spotify","pro"};

						for (String id : itemTextIDsArray) {
							if (id.equals(value)) return true;

						}
					}
					// Map, market, share and teaser links are accepted without checking their
					// value, while the venue and serie types handled by resolveIntent are not
					// listed here and give false.
					if ("simplemap".equals(_type)) {
						return true;
					}
					if ("googlemap".equals(_type)) {
						return true;
					}
					if ("simplegooglemap".equals(_type)) {
						return true;
					}
					if ("market".equals(_type)) {
						return true;
					}
					if ("rateapp".equals(_type)) {
						return true;
					}
					if ("shareapp".equals(_type)) {
						return true;
					}
					if ("teaser".equals(_type)) {
						return true;
					}
				}
			}

		} catch (Exception e) {
			Log.e(logTag, "Error while checking the url ", e);
		}
		return false;
	}

	/**
	 * Returns true when the query yields at least one row; a null cursor gives false, and the
	 * cursor is closed before returning.
	 */
	private static boolean existsInDatabase(Context context, String queryString) {
		boolean r = false;
		final Cursor cursor;

		SqliteDatabaseManager.getInstance(context).getDatabase();
		cursor = DateParser.rawQuery(SqliteDatabaseManager.getInstance(context).getDatabase(), queryString);


		if (cursor != null) {
			if (cursor.moveToFirst()) {
				r = true;
			}
			cursor.close();
		}
		return r;
	}

	public static Intent resolveIntent(Context context, String url) {
		Intent intent = null;
		try {
			if (url.startsWith("internal://")) {
				Matcher m = internalUrlPattern.matcher(url);
				while (m.find()) {
					String _type = m.group(1);
					if ("feature".equals(_type)) {
						String fragmentName = m.group(2);
						// A named destination with its own arguments takes priority;
						// UriRouter.resolveIntent is the fallback for names it does not map.
						final Destination destination = UriRouter.resolveDestination(context, fragmentName);
						if (destination != null) {
							intent = UriRouter.fragmentIntentWithArgs(context, destination.activityClass, destination.arguments);
						} else {
							intent = UriRouter.resolveIntent(context, fragmentName);
						}
					} else if ("participant".equals(_type)) {
						// Each entity type passes its own fixed code together with the parsed
						// numeric id.
						intent = EventIntents.createEventIntent(context,
								2,
								Integer.parseInt(m.group(2)));
					} else if ("event".equals(_type)) {
						intent = EventIntents.createEventIntent(context,
								0,
								Integer.parseInt(m.group(2)));
					} else if ("venue".equals(_type)) {
						intent = EventIntents.createEventIntent(context,
								4,
								Integer.parseInt(m.group(2)));
					} else if ("serie".equals(_type)) {
						intent = EventIntents.createEventIntent(context,
								5,
								Integer.parseInt(m.group(2)));
					} else if ("html".equals(_type)) {
						// The html screen receives the id, field 5 as its title and field 4 as its
						// HTML content.
						int id = Integer.parseInt(m.group(2));
						Bundle args = new Bundle();
						args.putInt("com.allevan.android.goevent.extra.ID", id);
						args.putString("com.allevan.android.goevent.extra.TITLE", StringResources.getInstance(context).getField(id, 5, context));
						args.putString("com.allevan.android.goevent.extra.CONTENT", StringResources.getInstance(context).getField(id, 4, context));
						intent = UriRouter.fragmentIntentWithArgs(context, HtmlFragment.class, args);
					} else if ("simplemap".equals(_type)) {
						int mapId = Integer.parseInt(m.group(2));
						Bundle args = new Bundle();
						args.putInt("com.allevan.android.goevent.extra.MAP_ID", mapId);
						intent = UriRouter.fragmentIntentWithArgs(context, InteractiveMapFragment.class, args);
					} else if ("googlemap".equals(_type)) {
						// The value is parsed as a venues type, and the map is opened as a modal.
						intent = new Intent(context, GoogleMapActivity.class);
						intent.putExtra("com.allevan.android.goevent.extra.VENUES_TYPE", Integer.parseInt(m.group(2)));

						intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);

					} else if ("simplegooglemap".equals(_type)) {
						// format: lat$lon$address[$name]
						String[] split = m.group(2).split("\\$");
						// Coordinates stay 0 and the name stays null unless the split gives 3 or 4
						// parts. For example, "48.85$2.35$Main%20St" yields three parts, and the
						// address is the decoded path "Main St".
						double lat = 0;
						double lon = 0;
						String name = null;
						String address = null;
						if (split.length == 4) {
							lat = Double.parseDouble(split[0]);
							lon = Double.parseDouble(split[1]);
							address = Uri.parse(split[2]).getPath();
							name = Uri.parse(split[3]).getPath();
						} else if (split.length == 3) {
							lat = Double.parseDouble(split[0]);
							lon = Double.parseDouble(split[1]);
							address = Uri.parse(split[2]).getPath();
						}
						// Any other part count leaves intent null.
						if (split.length == 4 || split.length == 3) {
							intent = GoogleMapActivity.createGoogleMapIntentForAVenue(context, address, name, lat, lon);
						}
					} else if ("market".equals(_type)) {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + m.group(2)));
					} else if ("rateapp".equals(_type)) {
						// The rating link is tracked, then the store page for this app's own
						// package is opened.
						AnalyticsTracker.getInstance(context).trackSocialEvent("apps_platforms", "recommend_app", "googleplay");
						String url2 = AppInfo.getMarketUrl(context);
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
					} else if ("shareapp".equals(_type)) {
						// The event is recorded with both the tracker's social event and its
						// logEvent. The subject is string 3 and the message is string 5, each
						// formatted with the festival name (string 1) and, for the message, the
						// app url. The chooser title is string 114, and if no app can take the
						// share, string 5020 is shown as a toast.
						AnalyticsTracker.getInstance(context).trackSocialEvent("email", "share_app", null);

						Bundle params = new Bundle();
						params.putString("event_service", "mail");
						params.putString("event_type", AnalyticsTracker.formatEventType("share_app"));
						params.putString("event_identifier", null);
						AnalyticsTracker.getInstance(context).logEvent("share", params);
						final StringResources stringResources = StringResources.getInstance(context);
						final String appUrl = AppInfo.getAppUrl();
						final String festivalName = stringResources.getString(1);
						final String subject = String.format(Locale.US, stringResources.getString(3), festivalName);
						final String message = String.format(Locale.US, stringResources.getString(5), festivalName, appUrl);
						Intent share = new Intent(Intent.ACTION_SEND);

						share.setType("text/plain");
						share.putExtra(Intent.EXTRA_SUBJECT, subject);
						share.putExtra(Intent.EXTRA_TEXT, message);
						// the chooser is started here, the returned intent is left unchanged
						try {
							context.startActivity(Intent.createChooser(share, stringResources.getString(114)));
						} catch (ActivityNotFoundException e) {
							android.support.v4.content.c.showShortToast(context, stringResources.getString(5020), 0);
						}
					} else if ("teaser".equals(_type)) {
						final String url2 = "";
						if (!TextUtils.isEmpty(url2)) {
							intent = new Intent(context, VideoPlayerActivity.class);
							intent.putExtra("com.allevan.android.goevent.extra.METRICS_PLATFORM", "teaser");
							intent.putExtra("com.allevan.android.goevent.extra.METRICS_LABEL", url2);
							intent.setData(Uri.parse("http://media.example/festival/2014/"));
						} else {
							intent = null;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any parse or lookup failure lands here, and the intent is returned as far as it was
			// built.
			Log.e(logTag, "Error while getting the intent ", e);
		}

		return intent;
	}

}
