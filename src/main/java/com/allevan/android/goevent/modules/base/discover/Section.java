/*
 * Grid header for a run of rows: icon or date, plus row count.
 */
package com.allevan.android.goevent.modules.base.discover;

import java.util.Date;

final class Section {
    int count;
    Date date;
    int iconResId;
    
    Section() {
        iconResId = 0;
        date = null;
    }
}
