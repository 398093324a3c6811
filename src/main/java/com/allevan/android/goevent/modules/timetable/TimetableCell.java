package com.allevan.android.goevent.modules.timetable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model of one cell of the discrete grid: one venue on one day, with the {@link CellLabels} lines
 * it lists.
 */
public final class TimetableCell
{
    public Date date;

    public int venueId;

    public String venueTitle;

    /**
     * One entry per line shown in the cell, in order.
     */
    public List<CellLabels> labels = new ArrayList<CellLabels>();

    public TimetableCell(Date date, int venueId, String venueTitle)
    {
        this.date = date;
        this.venueId = venueId;
        this.venueTitle = venueTitle;
    }
}
