package com.allevan.android.goevent.goframework.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.binder.CursorBinder;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.formatter.TextColumnFormatter;
import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;

/**
 * {@link CursorItemAdapter} showing each row in a {@link GOItemView} with a title, a subtitle and a second subtitle.
 */
public class ColumnCursorAdapter extends CursorItemAdapter {

	private CursorFormatter titleBinder;
	private CursorFormatter subtitleBinder;
	private CursorFormatter subtitle2Binder;
	private CursorBinder<?> extraBinder;

	/**
	 * Constructor.
	 *
	 * @param context The context where the adapter should be used
	 * @param cursor The cursor from which to display the data
	 * @param textColumn The column used as item identifier.
	 */
	public ColumnCursorAdapter(Context context, Cursor cursor, String textColumn) {
		// The cursor must not be null here. The index of textColumn becomes the id column, so
		// getItemId reads that column as a long. A missing column throws.
		super(context, cursor, cursor.getColumnIndexOrThrow(textColumn));

		// These overridable factories run during construction, before subclass field initializers
		// have run.
		titleBinder = createTitleBinder();
		subtitleBinder = createSubtitleBinder();
		subtitle2Binder = createSubtitle2Binder();

		// Receives only the first cursor. Later cursors reach the binder through changeCursor.
		extraBinder = createExtraBinder(cursor);
	}

	/**
	 * Creates a new item view. The method will call {@link #createPrimaryView(Context, ViewGroup)}
	 * and {@link #createAccessoryView(Context)} to add optional views.
	 *
	 * @see CursorItemAdapter#newView(Context, ViewGroup)
	 */
	@Override
	public final View newView(Context context, ViewGroup parent) {
		// bindView casts to GOItemView and reads this ViewHolder tag, so every bound view must
		// come from here.
		View itemView = new GOItemView(context);
		ViewHolder holder = new ViewHolder();

		holder.primaryView = createPrimaryView(context, parent);
		holder.accessoryView = createAccessoryView(context);

		itemView.setTag(holder);
		return itemView;
	}

	/**
	 * Binds the specified view to a cursor.
	 *
	 * @see CursorItemAdapter#bindView(View, Context, Cursor)
	 */
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		GOItemView itemView = (GOItemView) view;
		ViewHolder holder = (ViewHolder) view.getTag();

		// Each part is skipped when its binder or view is null. By default the titles come from
		// the "Title", "Subtitle" and "Subtitle2" columns.
		if (extraBinder != null) {
			itemView.setHeader(extraBinder.bind(context, cursor, holder.extraBuffer));
		}

		if (titleBinder != null) {
			itemView.setTitle(titleBinder.format(context, holder.titleBuffer, cursor));
		}

		if (subtitleBinder != null) {
			itemView.setSubtitle(subtitleBinder.format(context, holder.subtitleBuffer, cursor));
		}

		if (subtitle2Binder != null) {
			itemView.setSecondSubtitle(subtitle2Binder.format(context, holder.subtitle2Buffer, cursor));
		}

		if (holder.primaryView != null) {
			bindPrimaryView(cursor, holder.primaryView);
			itemView.setLeftView(holder.primaryView);
		}

		if (holder.accessoryView != null) {
			bindAccessoryView(context, cursor, holder.accessoryView);
			itemView.setRightView(holder.accessoryView);
		}

		bindRecordId(context, cursor, itemView);
		// The cursor is already at the row being bound, so its position selects the alternating
		// background.
		itemView.setAlternateBackground(cursor.getPosition());
	}

	@Override
	public void changeCursor(Cursor cursor) {
		// The binder is updated even when super ignores an identical cursor.
		super.changeCursor(cursor);

		if (extraBinder != null) {
			extraBinder.setCursor(cursor);
		}
	}

	public CursorBinder<?> createExtraBinder(Cursor cursor) {
		return null;
	}

	public CursorFormatter createTitleBinder() {
		return new TextColumnFormatter("Title");
	}

	public CursorFormatter createSubtitleBinder() {
		return new TextColumnFormatter("Subtitle");
	}

	public CursorFormatter createSubtitle2Binder() {
		return new TextColumnFormatter("Subtitle2");
	}

	protected View createPrimaryView(Context context, ViewGroup parent) {
		return null;
	}

	protected View createAccessoryView(Context context) {
		return null;
	}

	protected void bindPrimaryView(Cursor cursor, View view) {
	}

	protected void bindAccessoryView(Context context, Cursor cursor, View view) {
	}

	protected void bindRecordId(Context context, Cursor cursor, GOItemView view) {
		// A link column of -1, the default, turns thumbnails off. The row also needs an "Id"
		// column or nothing is loaded.
		int linkColumn = getLinkColumn();
		if (linkColumn == -1) {
			return;
		}

		int linkColumnId = cursor.getColumnIndex("Id");
		if (linkColumnId != -1) {
			int id = cursor.getInt(linkColumnId);
			ImageManager.from(context).loadThumbnail(view.getImageView(), linkColumn, id);
		}
	}

	/**
	 * Return something other than -1 to enable thumbnail loading in bindRecordId.
	 */
	protected int getLinkColumn() {
		return -1;
	}

}
