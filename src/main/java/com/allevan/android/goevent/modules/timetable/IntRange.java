package com.allevan.android.goevent.modules.timetable;

/**
 * Defines boundaries for a set of {@code ints}.
 * This range is to be used to clip values with a minimum and a maximum value.
 */
public final class IntRange
{
    /**
     * The defaults span the whole int range, so clamp returns any value unchanged until a bound is
     * set.
     */
    private int min = Integer.MIN_VALUE;

    private int max = Integer.MAX_VALUE;

    public int getMin()
    {
        return min;
    }

    public int getMax()
    {
        return max;
    }

    public void raiseMin(int newMin)
    {
        // Only ever raises min, and never past max.
        min = newMin > min ? Math.min(newMin, max) : min;
    }

    public void setMax(int newMax)
    {
        // setMax and setMin check nothing; when min exceeds max, clamp returns max. Example: min
        // 10, max 5 make clamp(0) return 5.
        max = newMax;
    }

    public void setMin(int newMin)
    {
        min = newMin;
    }

    public int clamp(int val)
    {
        return Math.min(Math.max(val, min), max);
    }

    @Override
    public String toString()
    {
        return "{ " + min + ", " + max + " }";
    }

}
