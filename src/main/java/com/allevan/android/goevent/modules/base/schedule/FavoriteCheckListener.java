/*
 * Handles a star toggle in the detail list: it finds the row's CaptionsItem, adds or removes that
 * favorite through fragment.getStore(), commits, and copies the checked state into item.expanded.
 * ScheduleAdapter attaches it only after binding each row.
 */
package com.allevan.android.goevent.modules.base.schedule;

import android.widget.CompoundButton;
import android.widget.ListView;

import com.allevan.android.goevent.goframework.widget.item.CaptionsItem;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;

final class FavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
    private DetailFragment fragment;

    FavoriteCheckListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean b) {
        ListView listView = (ListView) this.fragment.getView().findViewById(android.R.id.list);
        // getPositionForView counts header rows, so subtracting getHeaderViewsCount gives the
        // adapter index; with one header, a star at list position 3 reads adapter item 2. That
        // item's columnCount is the id handed to the editor.
        CaptionsItem item = (CaptionsItem) this.fragment.adapter.getItem(listView.getPositionForView(cb) - listView.getHeaderViewsCount());
        com.allevan.android.goevent.goframework.app.FavoritesEditor editor = fragment.getStore();
        // Only element types 0 and 2 change favorites and item.expanded. Any other type still
        // commits the editor, with nothing changed.
        switch (fragment.elementType) {
            case 0:
                if (b) {
                    editor.addPlay(fragment.title != null ? fragment.title.toString() : null, item.columnCount);
                } else {
                    editor.removePlay(fragment.title != null ? fragment.title.toString() : null, item.columnCount);
                }
                item.expanded = b;
                break;
            case 2:
                if (b) {
                    editor.addCast(fragment.title != null ? fragment.title.toString() : null, item.columnCount);
                } else {
                    editor.removeCast(fragment.title != null ? fragment.title.toString() : null, item.columnCount);
                }
                item.expanded = b;
                break;
        }
        editor.commit();
        // Only a turn-on, and only off tablets, reaches the activity, and that path requires the
        // host activity to be a GOMainMobileActivity because it is cast without a check.
        if (b && !this.fragment.isTablet()) {
            ((GOMainMobileActivity) this.fragment.getActivity()).onFavoriteToggledOn();
        }
    }
}
