/*
 * Shows an item's HTML text in a list row whose URL links report taps through
 * UrlLinkMovementMethod, and picks its background by position parity.
 */
package com.allevan.android.goevent.goframework.widget.itemview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.allevan.android.goevent.gcframework.widget.itemview.StripedItemView;
import com.allevan.android.primaverasound.R;

import greendroid.widget.a.c;
import greendroid.widget.a.i;

public class DescriptionItemView extends greendroid.widget.itemview.DescriptionItemView implements StripedItemView {
    public DescriptionItemView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DescriptionItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public final void b() {
        super.b();

        // To make the URL links clickable
        setMovementMethod(UrlLinkMovementMethod.getInstance());
        // TextView.setMovementMethod turns focus and clicking on, so these calls must come after
        // it to leave the view unfocusable and unclickable.
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }
    
    @Override
    public final void a(final c item) {
        final i descItem = (i) item;
        final String text = descItem.text;
        // Null or empty text clears the view without parsing. Any other text is rendered as HTML
        // markup.
        if (!TextUtils.isEmpty(text)) {
            setText(Html.fromHtml(text));
        } else {
            setText(null);
        }
    }
    
    @Override
    public final void setAlternateBackground(final int position) {
        setBackgroundResource(((position & 1) == 0) ? R.drawable.list_selector_even : R.drawable.list_selector_odd);
    }
}
