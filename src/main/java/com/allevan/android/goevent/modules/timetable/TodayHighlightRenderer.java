/*
 * Binds a date header through HeaderCellBinder and highlights the header whose DatedEntry is
 * selected.
 */
package com.allevan.android.goevent.modules.timetable;

import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.primaverasound.R;

/**
 * Sets the date view and highlights today's date.
 */
public final class TodayHighlightRenderer
    extends HeaderCellBinder
{
    @Override
    public final void bindView(Integer key, Object item, View view, ViewGroup container)
    {
        super.bindView(key, item, view, container);
        DatedEntry date = (DatedEntry)item;
        // Resource id 0 removes the background, so a recycled view loses an earlier highlight.
        view.setBackgroundResource(date.selected ? R.drawable.cal_now_background_normal : 0);
    }
}
