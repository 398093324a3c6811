package com.allevan.android.goevent.intents;

/**
 * Content of the "My festival" screen: the favorites list or the favorites schedule. all() also
 * holds a first mode that opens neither, which keeps FAVORITES and SCHEDULE at the ordinals 1 and 2
 * that RouteSwitchMap reads.
 */
public enum MyFestivalMode {
    SOMETHING_AWESOME, FAVORITES, SCHEDULE;

    public static MyFestivalMode[] all() {
        return values();
    }
}
