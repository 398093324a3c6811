/*
 * Fills a static int table, sized by the number of ActionTypes, once when the class is first
 * loaded. Positions 0 to 15 each receive a different number from 1 to 16, so the table is a fixed
 * reordering of those sixteen positions. Any position beyond 15 keeps the default 0.
 */
package com.allevan.android.goevent.goframework.app;

import com.allevan.android.goevent.goframework.links.ActionTypes;

final class OrdinalMapping {
    
    // VARIABLES
    
    static final int switchMap[] = new int[ActionTypes.getAll().length];
    
    // STATIC BLOCK
    
    static {
        try {
            // Each statement maps one position in ActionTypes order to its number. For example,
            // position 13 gets 1 and position 0 gets 11.
            switchMap[13] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[11] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[15] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[3] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[10] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[12] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[14] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[1] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[0] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[5] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[6] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[8] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[7] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[9] = 16;
        } catch (NoSuchFieldError e) {}
    }
}
