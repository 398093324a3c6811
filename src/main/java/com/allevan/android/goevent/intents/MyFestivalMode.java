package com.allevan.android.goevent.intents;

/**
 * Content of the "My festival" screen: the favorites list or the favorites schedule.
 */
public enum MyFestivalMode {
    SOMETHING_AWESOME, FAVORITES, SCHEDULE;

    public static MyFestivalMode[] all() {
        return values();
    }
}
