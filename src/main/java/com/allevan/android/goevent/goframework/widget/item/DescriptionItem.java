/*
 * Item for a description row in a details list, tied to the details_description_list_item layout
 * resource.
 */
package com.allevan.android.goevent.goframework.widget.item;

import android.content.Context;

import com.allevan.android.primaverasound.R;

public final class DescriptionItem extends greendroid.widget.a.a {

	public DescriptionItem() {
		// The no-argument form passes a null label.
		this(null);
	}

	public DescriptionItem(String label) {
		super(label);
	}

	@Override
	public greendroid.widget.itemview.a a(Context context) {
		return a(context, R.layout.details_description_list_item);
	}

}
