/*
 * Text row for a LinkItem that draws the item's icon to the left of its text and alternates its
 * selector background between even and odd positions.
 */
package com.allevan.android.goevent.gcframework.widget.itemview;

import android.content.Context;
import android.util.AttributeSet;

import com.allevan.android.goevent.gcframework.widget.item.LinkItem;
import com.allevan.android.primaverasound.R;

import greendroid.widget.a.c;
import greendroid.widget.itemview.TextItemView;

public class LinkItemView extends TextItemView implements StripedItemView {

	public LinkItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public final void a(c item) {
	    super.a(item);
	    LinkItem linkItem = (LinkItem)item;
	    // The clearing branch matters when a is called again with an iconless item, so an earlier
	    // item's icon is not left on the view.
	    if (linkItem.iconRes != 0) {
	    	this.setCompoundDrawablesWithIntrinsicBounds(linkItem.iconRes, 0, 0, 0);
	    } else {
	    	this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	    }
	}

	@Override
	public final void setAlternateBackground(int position) {
		// Only the low bit is read: positions 0 and 2 take the even selector, 1 and 3 take the odd
		// one.
		setBackgroundResource((position & 1) == 0
				? R.drawable.list_selector_even
				: R.drawable.list_selector_odd
		);
	}
}
