/*
 * Binds a TimetableEntry into a ContinuousContentCell and gives the cell's left accessory the
 * calendar accessory colour. When a cell is recycled, the cell's bindViews is called.
 */
package com.allevan.android.goevent.modules.timetable;

import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.primaverasound.R;

public final class ContentCellRenderer2 implements CellAdapter {
    @Override
    @SuppressWarnings("synthetic-access")
    public final void bindView(Object rowKey, Object item, View mutableView, ViewGroup parent) {
        TimetableEntry event = (TimetableEntry)item;
        ContinuousContentCell view = (ContinuousContentCell)mutableView;
        view.setContent(event);
        // The cell passed in must be a ContinuousContentCell that contains this child, or the cast
        // or the lookup fails.
        view.findViewById(R.id.left_accesory).setBackgroundResource(
            R.color.calendar_cell_left_accessory_background);
    }

    @Override
    public void recycleView(View cell) {
        ((ContinuousContentCell)cell).bindViews();
    }
}
