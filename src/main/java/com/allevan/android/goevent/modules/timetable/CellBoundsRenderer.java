package com.allevan.android.goevent.modules.timetable;

import android.graphics.Rect;

/**
 * Extension to {@link CellAdapter} that also binds an item's bounds.
 */
public interface CellBoundsRenderer
    extends CellAdapter
{
    /**
     * Binds the item's bounds rectangle, in addition to the CellAdapter view binding.
     */
    void bindBounds(Object item, Rect bounds);
}
