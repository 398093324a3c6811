/*
 * Holds one public array of five tab attribute ids.
 */
package com.allevan.android.goevent;

/**
 * Styleable attribute id arrays.
 */
public final class EventStyleableIds {
    public static final int[] tabAttrs = new int[] { 2130772171, 2130772172, 2130772173, 2130772174, 2130772175 };
}
