/*
 * Binds a date header cell. The base binder fills it first, then the background is set to the
 * "now" drawable when the row's DatedEntry is selected, or to the plain header drawable otherwise.
 */
package com.allevan.android.goevent.modules.timetable;

import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.primaverasound.R;

public final class CenteredHeaderRenderer extends HeaderCellBinder {
    @Override
    public void bindView(Integer data, Object row, View cell, ViewGroup container) {
        super.bindView(data, row, cell, container);
        DatedEntry entry = (DatedEntry)row;
        cell.setBackgroundResource(
            entry.selected
                ? R.drawable.cal_now_background_normal
                : R.drawable.cal_header_background);
    }
}
