/*
 * Adapter for the detail fragment's list that reuses convertView when given, otherwise takes a
 * view from item.a(a()) and calls b() on it once, then binds the item, wires any star checkbox to
 * the fragment's shared checkedListener, and stripes StripedItemView rows by position.
 */
package com.allevan.android.goevent.modules.base.schedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.allevan.android.goevent.gcframework.widget.itemview.StripedItemView;
import com.allevan.android.goevent.goframework.widget.itemview.CaptionsItemView;

import greendroid.widget.a.c;
import greendroid.widget.d;
import greendroid.widget.itemview.a;

import java.util.List;

final class ScheduleAdapter extends d {
    private DetailFragment fragment;

    public ScheduleAdapter(DetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    public ScheduleAdapter(DetailFragment fragment, Context context, List<c> items) {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        c item = (c) getItem(position);
        a view = (a) convertView;
        if (view == null) {
            view = item.a(a());
            view.b();
        }
        // The star listener is removed before view.a(item) and restored after it, so a check
        // change made while the row is bound is not passed on as a toggle. Rows that are not
        // CaptionsItemView have no star to wire.
        CheckBox cb = view instanceof CaptionsItemView ? ((CaptionsItemView) view).getStarButton() : null;
        if (cb != null) {
            cb.setOnCheckedChangeListener(null);
        }
        view.a(item);
        if (cb != null) {
            cb.setOnCheckedChangeListener(this.fragment.checkedListener);
        }
        if (view instanceof StripedItemView) {
            ((StripedItemView) view).setAlternateBackground(position);
        }
        return (View) view;
    }
}
