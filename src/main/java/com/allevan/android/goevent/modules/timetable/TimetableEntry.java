package com.allevan.android.goevent.modules.timetable;

import com.allevan.android.goevent.modules.timetable.adapter.TimedSpan;

/**
 * Describes a title, subtitle, start time, end time, track, slot and priority.
 * Used to describe an entry for a timetable view.
 */
public final class TimetableEntry implements TimedSpan {
    /**
     * Primary title to display.
     */
    public String title;

    /**
     * Subtitle to display.
     */
    public String subtitle;

    /**
     * Start time.
     */
    public long startTime;

    /**
     * End time.
     */
    private long endTime;

    /**
     * Track associated with this entry.
     */
    public int track;

    /**
     * Slot to display this entry into.
     */
    public int slot;

    /**
     * Priority of this entry.
     */
    public int priority;

    /**
     * Default constructor.
     */
    public TimetableEntry(String title, String subtitle, long startTime, long endTime, int track, int slot, int priority)
    {
        this.title = title;
        this.subtitle = subtitle;
        // startTime stays public and can change later; endTime can only be read through getDuration.
        this.startTime = startTime;
        this.endTime = endTime;
        this.track = track;
        this.slot = slot;
        this.priority = priority;
    }

    /**
     * TimedSpan reads these stored times as given.
     */
    @Override
    public long getDuration()
    {
        return endTime;
    }

    @Override
    public long getStart()
    {
        return startTime;
    }

}
