/*
 * Constant-free enum that hands out the sort mode values 1 to 5 as copies.
 */
package com.allevan.android.goevent.intents;

public enum SortModes {
    ;

    private static final int[] modes = { 1, 2, 3, 4, 5 };

    public static int[] getModes() {
        return modes.clone();
    }

}
