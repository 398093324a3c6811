/*
 * Inflates the same line layout twice into a vertical LinearLayout and exposes one setter per
 * line. Each setter writes the text and switches that line's visibility.
 */
package com.allevan.android.goevent.goframework.widget.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.primaverasound.R;

/**
 * Two stacked text lines used as a right accessory view.
 * Each line is hidden while its text is empty.
 */
public final class TwoLineAccessoryView extends LinearLayout {

    private TextView firstLine;
    private TextView secondLine;
    
    public TwoLineAccessoryView(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, the inflater returns the TextView itself rather than this
        // container, which the cast needs; the line is then added explicitly.
        firstLine = (TextView) inflater.inflate(R.layout.right_accessory_line, this, false);
        addView(firstLine);
        secondLine = (TextView) inflater.inflate(R.layout.right_accessory_line, this, false);
        addView(secondLine);
    }

    public final void setFirstLine(final String text) {
        firstLine.setText(text);
        // GONE rather than INVISIBLE, so an empty line takes no space and the other line sits
        // alone.
        firstLine.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
    
    public final void setSecondLine(final String text) {
        secondLine.setText(text);
        secondLine.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
