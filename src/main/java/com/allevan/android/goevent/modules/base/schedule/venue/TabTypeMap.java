/*
 * Turns a zero-based tab index into a switch case number: index 3 gives 1, 2 gives 2, 0 gives 3
 * and 1 gives 4. The table is sized by the sort-mode list, and any further slot stays 0 and
 * matches no case.
 */
package com.allevan.android.goevent.modules.base.schedule.venue;

import com.allevan.android.goevent.intents.SortModes;

/**
 * Bridge between enum and switch-case statements.
 */
 final class TabTypeMap
{
    final static int[] tabOrdinals = new int[SortModes.getModes().length];

    static
    {
        try
        {
            tabOrdinals[3] = 1;
        }
        catch (final NoSuchFieldError ex)
        {
        }

        try
        {
            tabOrdinals[2] = 2;
        }
        catch (final NoSuchFieldError ex)
        {
        }

        try
        {
            tabOrdinals[0] = 3;
        }
        catch (final NoSuchFieldError ex)
        {
        }

        try
        {
            tabOrdinals[1] = 4;
        }
        catch (final NoSuchFieldError ex)
        {
        }
    }
}
