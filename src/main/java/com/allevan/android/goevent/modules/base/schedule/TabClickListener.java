/*
 * Switches the detail fragment to the clicked tab: it loads and caches that tab's items on first
 * use, sets a new ScheduleAdapter over them on the list, and marks only the clicked view selected.
 * tabViews, tabItems and getTabIds share the same tab index.
 */
package com.allevan.android.goevent.modules.base.schedule;

import android.view.View;

import com.allevan.android.goevent.goframework.widget.item.CaptionsItem;

import greendroid.widget.a.c;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class TabClickListener implements View.OnClickListener {
    private DetailFragment fragment;

    TabClickListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int i = fragment.tabViews.indexOf(v);
        if (i != -1) {
            ArrayList items = (ArrayList) fragment.tabItems.get(i);
            // A null slot means the tab was never loaded, so getItems runs once per tab and its
            // CaptionsItem entries are appended to fragment.items only that once; later clicks
            // reuse the cached list.
            if (items == null) {
                items = fragment.getItems(fragment.getTabIds()[i]);
                fragment.tabItems.set(i, items);
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    c item = (c) iterator.next();
                    if (item instanceof CaptionsItem) {
                        fragment.items.add((CaptionsItem) item);
                    }
                }
            }
            ScheduleAdapter scheduleAdapter = items == null ? null : new ScheduleAdapter(this.fragment, fragment.getActivity(), (List) fragment.tabItems.get(i));
            fragment.adapter = scheduleAdapter;
            fragment.listView.setAdapter(fragment.adapter);
        }
        // Selection is updated even for a view not in tabViews, in which case every tab ends up
        // unselected.
        for (i = 0; i < fragment.tabViews.size(); i++) {
            View tabView = (View) fragment.tabViews.get(i);
            tabView.setSelected(tabView == v);
        }
    }
}
