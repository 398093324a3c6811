/*
 * Shows a LabeledItem's label in a TextView header; recycling needs no cleanup because each bind
 * overwrites the text.
 */
package com.allevan.android.goevent.modules.timetable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets the text on the header views.
 */
public class HeaderTextRenderer
    implements CellAdapter<Integer>
{
    @Override
    public final void recycleView(View view) {}

    @Override
    public void bindView(Integer key, Object item, View view, ViewGroup container)
    {
        TextView tv = (TextView)view;
        LabeledItem date = (LabeledItem)item;
        tv.setText(date.label);
    }
}
