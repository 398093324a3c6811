package android.support.v4.content;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.modules.timetable.CellPositions;
import com.google.android.gcm.GCMRegistrar;

import greendroid.app.GDApplication;
import greendroid.image.ImageCache;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * The app's shared helpers: a context wrapper, cursor getters by column name, the app's file
 * locations, toasts, DOM text and the background.
 */
public class c extends ContextWrapper {

	/** Sender id of the app's GCM project. */
	private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	public c(final Context base) {
		super(base);
	}

	// --- Cursor getters, by column name; a column the query lacks reads as null (0, true for isNull)

	public static int getInt(final Cursor cursor, final String column) {
		final int index = cursor.getColumnIndex(column);
		return index < 0 ? 0 : cursor.getInt(index);
	}

	public static double getDouble(final Cursor cursor, final String column) {
		final int index = cursor.getColumnIndex(column);
		return index < 0 ? 0 : cursor.getDouble(index);
	}

	public static String getString(final Cursor cursor, final String column) {
		final int index = cursor.getColumnIndex(column);
		return index < 0 ? null : cursor.getString(index);
	}

	public static boolean isNull(final Cursor cursor, final String column) {
		final int index = cursor.getColumnIndex(column);
		return index < 0 || cursor.isNull(index);
	}

	/** An SQL date ("2014-05-29"); null when the column is null or not a date. */
	public static Date getDate(final Cursor cursor, final String column) {
		return DateParser.parse(getString(cursor, column));
	}

	/** An SQL time ("21:30"), on the epoch day; null when the column is null or not a time. */
	public static Date getTime(final Cursor cursor, final String column) {
		return DateParser.parseTime(getString(cursor, column));
	}

	/** An SQL datetime ("2014-05-29 21:30:00"); null when the column is null or not a datetime. */
	public static Date getDatetime(final Cursor cursor, final String column) {
		return DateParser.parse(getString(cursor, column));
	}

	// --- Files

	/** Name of the schedule database of a language at a data version. */
	public static String getDatabaseName(final int language, final int version) {
		return String.format(Locale.US, "schedule_%d_v%d.sqlite", language, version);
	}

	/** Folder of the files that syncs bring (Images/, Design/, ...). */
	public static String getResourcesPath(final Context context) {
		return new File(context.getFilesDir(), "resources").getAbsolutePath();
	}

	/** Folder where a sync unpacks its downloads before they replace the current data. */
	public static String getTempPath(final Context context) {
		return new File(context.getFilesDir(), "temp").getAbsolutePath();
	}

	/** Folder of the downloaded ad images. */
	public static String getPubResPath(final Context context) {
		return new File(context.getFilesDir(), "pubs").getAbsolutePath();
	}

	/** The downloaded ad list. */
	public static String getPubXmlResPath(final Context context) {
		return new File(context.getFilesDir(), "pubs.xml").getAbsolutePath();
	}

	/** Moves every file under from to the same place under to, replacing what is there. */
	public static void moveFiles(final File from, final File to) {
		final File[] files = from.listFiles();
		if (files == null) {
			return;
		}
		to.mkdirs();
		for (final File file : files) {
			final File target = new File(to, file.getName());
			if (file.isDirectory()) {
				moveFiles(file, target);
				file.delete();
			} else {
				target.delete();
				file.renameTo(target);
			}
		}
	}

	/** Deletes a file, or a folder with all it holds. */
	public static void deleteHierarchy(final File file) {
		final File[] children = file.listFiles();
		if (children != null) {
			for (final File child : children) {
				deleteHierarchy(child);
			}
		}
		file.delete();
	}

	public static ImageCache getImageCache(final Context context) {
		return ((GDApplication) context.getApplicationContext()).getImageCache();
	}

	// --- Misc

	/** Shows a short toast. The kind is 0 for an error and -1 for a success; both look alike. */
	public static void showShortToast(final Context context, final String text, final int kind) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** Asks GCM for a registration id. */
	public static void register(final Context context) {
		GCMRegistrar.register(context, GCM_SENDER_ID);
	}

	public static String getTextContent(final Node node) {
		return node.getTextContent();
	}

	/** The value of a named attribute, or null. */
	public static String getAttrValue(final NamedNodeMap attributes, final String name) {
		final Node attribute = attributes.getNamedItem(name);
		return attribute != null ? attribute.getNodeValue() : null;
	}

	/** The value of a named integer attribute, or 0 when it is missing or not a number. */
	public static int getAttrIntValue(final NamedNodeMap attributes, final String name) {
		try {
			return Integer.parseInt(getAttrValue(attributes, name));
		} catch (final NumberFormatException e) {
			return 0;
		}
	}

	/** True when both bundles are null, or hold the same keys with equal values. */
	public static boolean areBundlesEqual(final Bundle a, final Bundle b) {
		if (a == null || b == null) {
			return a == b;
		}
		if (!a.keySet().equals(b.keySet())) {
			return false;
		}
		for (final String key : a.keySet()) {
			final Object value = a.get(key);
			if (value == null ? b.get(key) != null : !value.equals(b.get(key))) {
				return false;
			}
		}
		return true;
	}

	/** Fills the spacing before each row, and after the last, across the visible width of the view. */
	public static void drawHorizontalGridLines(final Canvas canvas, final CellPositions rows, final View view, final Paint paint) {
		final int left = view.getScrollX();
		for (int i = 0; i <= rows.count; i++) {
			final int top = i < rows.count ? rows.getOffset(i) - rows.spacing : rows.getTotalLength();
			canvas.drawRect(left, top, left + view.getWidth(), top + rows.spacing, paint);
		}
	}

	/** Fills the spacing before each column, and after the last, across the visible height of the view. */
	public static void drawVerticalGridLines(final Canvas canvas, final CellPositions columns, final View view, final Paint paint) {
		final int top = view.getScrollY();
		for (int i = 0; i <= columns.count; i++) {
			final int left = i < columns.count ? columns.getOffset(i) - columns.spacing : columns.getTotalLength();
			canvas.drawRect(left, top, left + columns.spacing, top + view.getHeight(), paint);
		}
	}

	/** Puts the app's background behind the whole window. */
	public static void setBackground(final Activity activity) {
		final Drawable background = getBackground(activity);
		if (background != null) {
			activity.getWindow().setBackgroundDrawable(background);
		}
	}

	/** Puts the app's background behind the fragment's view. */
	public static void setBackground(final Fragment fragment) {
		final View view = fragment.getView();
		final Drawable background = view != null ? getBackground(fragment.getActivity()) : null;
		if (background != null) {
			view.setBackgroundDrawable(background);
		}
	}

	/** A synced Design file named design_general_background wins over the bundled drawable. */
	private static Drawable getBackground(final Context context) {
		return ImageManager.from(context).getDrawable(context, "design_general_background");
	}
}
