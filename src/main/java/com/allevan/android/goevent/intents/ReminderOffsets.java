package com.allevan.android.goevent.intents;

/** Provide a list of offsets in milliseconds */
public interface ReminderOffsets {
    /** Public list of offsets */
    static final long[] offsetsMillis = { -1L, 5 * 60000L, 15 * 60000L, 30 * 60000L, 60 * 60000L };
    /** Public default offset */
    static final long defaultOffsetMillis = offsetsMillis[2]; // 15 mins
}
