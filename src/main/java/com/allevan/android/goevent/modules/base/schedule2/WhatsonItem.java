package com.allevan.android.goevent.modules.base.schedule2;

import com.allevan.android.goevent.gcframework.util.DateUtils;

import java.util.Date;

/**
 * Model class which defines a single whats on item.
 **/

public final class WhatsonItem {

    /**
     * Set by the loader only when both venue coordinates are non-null.
     */
    public boolean hasLocation;

    public String title, venueName;
    public Date startDate, startTime;

    public int id;

    // ----------------------------------------------------------------------------------------------------
    // Public methods
    // ----------------------------------------------------------------------------------------------------

    /**
     * Compares one WhatsonItem start date and time to another.
     *
     * @param another - WhatsonItem to compare start date and time to.
     * @return Result of comparison: negative, zero or positive.
     **/
    public final int compareStartTo(WhatsonItem another) {
        // Compares the merged start moments, so two items on the same date are ordered by
        // startTime.
        return DateUtils.combineDateAndTime(startDate, startTime).compareTo(
                DateUtils.combineDateAndTime(another.startDate, another.startTime));
    }

}
