package com.allevan.android.goevent.modules.timetable;

/**
 * Encapsulates two lines of text for display in a given cell, to be used in the context of a {@link DiscreteCellAdapter}.
 */
public final class CellLabels 
{

    /**
     * First text line
     */
    public String title;

    /**
     * Second text line
     */
    public String subtitle;
}
