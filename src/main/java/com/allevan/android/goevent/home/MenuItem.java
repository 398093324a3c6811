package com.allevan.android.goevent.home;

/**
 * Menu item data model
 */
final class MenuItem
{
    private String label;
    /**
     * This is the slot index 0 to 3 from MenuFragment.addMenuItems. It selects the destination in
     * onItemClick.
     */
    private int    type;

    public MenuItem(String p_label, int p_type)
    {
        this.label = p_label;
        this.type = p_type;
    }

    /**
     * @return the label
     */
    public final String getLabel()
    {
        return label;
    }

    /**
     * @return the type
     */
    public final int getType()
    {
        return type;
    }
}
