/*
 * Binds a TimetableEntry into a ContinuousContentCell and gives the cell's left accessory the
 * calendar accessory background colour. Recycling only re-runs the cell's own bindViews. Views
 * must be ContinuousContentCell instances and items TimetableEntry objects, or the casts fail.
 */
package com.allevan.android.goevent.modules.timetable;

import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.primaverasound.R;

/**
 * Sets and displays the event detail.
 */
public final class ContentCellRenderer
    implements CellAdapter
{
    @Override
    public final void recycleView(View view)
    {
        ContinuousContentCell bc = (ContinuousContentCell)view;
        bc.bindViews();
    }

    @Override
    public final void bindView(Object key, Object item, View view, ViewGroup container)
    {
        TimetableEntry event = (TimetableEntry)item;
        ContinuousContentCell bc = (ContinuousContentCell)view;
        bc.setContent(event);
        bc.findViewById(R.id.left_accesory).setBackgroundResource(
            R.color.calendar_cell_left_accessory_background);
    }
}
