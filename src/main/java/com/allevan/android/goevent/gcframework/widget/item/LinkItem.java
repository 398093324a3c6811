/*
 * List entry holding a title and an optional icon resource, whose a(Context) passes the
 * details_link_list_item layout to the two-argument a overload.
 */
package com.allevan.android.goevent.gcframework.widget.item;

import android.content.Context;

import com.allevan.android.primaverasound.R;

import greendroid.widget.a.i;

public final class LinkItem extends i {

	/**
	 * Zero means no icon, and LinkItemView then clears every compound drawable.
	 */
	public int iconRes;

	public LinkItem() {
		this(null, 0);
	}

	public LinkItem(String title, int iconResId) {
		super(title);
	    this.iconRes = iconResId;
	}

	@Override
	public final greendroid.widget.itemview.a a(Context ctx) {
		return a(ctx, R.layout.details_link_list_item);
	}
}
