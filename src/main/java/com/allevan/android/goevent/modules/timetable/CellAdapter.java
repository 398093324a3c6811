package com.allevan.android.goevent.modules.timetable;

import android.view.View;
import android.view.ViewGroup;

/**
 * This interface is used by the calendar to inflate cell views and bind data to them.
 */
public interface CellAdapter<P> {

    /**
     * Inflates the child views of the given cell.
     * @param col The cell to inflate child views into.
     */
    void recycleView(View col);

    /**
     * Binds the given data to the given cell view.
     */
    void bindView(P key, Object db, View span, ViewGroup container);

}
