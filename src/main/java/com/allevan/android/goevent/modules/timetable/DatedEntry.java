package com.allevan.android.goevent.modules.timetable;

import java.util.Date;

/**
 * A {@link LabeledItem} that also carries a {@linkplain Date date} and a flag.
 */
public final class DatedEntry extends LabeledItem {

    /**
     * The date of this item.
     */
    public Date date;

    /**
     * Whether this item is selected.
     */
    public boolean selected;

    /**
     * Primary constructor.
     * @param num The id of this item.
     * @param date The {@linkplain Date date} of this item.
     * @param label The label to display.
     * @param selected Whether this instance is selected.
     */
    public DatedEntry(int num, Date date, String label, boolean selected) {
        // id and label go to LabeledItem, so toString prints the label and then the id.
        super(num, label);
        // The Date is kept by reference, so later changes to the caller's Date show here.
        this.date = date;
        this.selected = selected;
    }

}
