package com.allevan.android.goevent.modules.timetable;

/**
 * Describes an object with an id and a string label.
 */
public class LabeledItem {

    /** The id of this item. */
    public int id;

    /** Label (used to display this item) */
    public String label;

    public LabeledItem(int id, String label)
    {
        this.id = id;
        this.label = label;
    }

    @Override
    public String toString()
    {
        // Example: label "Stage" and id 4 give "Stage 4"; a null label gives "null 4".
        return label + " " + id;
    }
}
