package com.allevan.android.goevent.modules.timetable;

/**
 * Represents a two-dimensional coordinate, packed as a single {@code int}.
 * Can be extracted by calling {@link #pack()} and filled in with (x, y) values by calling {@link #unpack(int)}.
 */
public final class PackedCoordinate
{
    /**
     * Abscissa of this coordinate.
     */
    public int x;

    /**
     * Ordinate of this coordinate.
     */
    public int y;

    /**
     * Returns a single {@code int} value as a result of merging this object's values.
     * @return The packed {@link PackedCoordinate}.
     */
    public int pack()
    {
        // Example: x 3, y 2 pack to 3 | (2 << 16) = 131075.
        return (int)x | (((int)y) << 16);
    }

    /**
     * Initializes this object's values from a packed coordinate representation.
     * @param v The packed coordinate.
     */
    public void unpack(int v)
    {
        // Round trip holds for x in 0..65535 and y in -32768..32767; the signed shift restores a
        // negative y.
        x = 0xffff & v;
        y = (0xffff0000 & v) >> 16;
    }

    @Override
    public String toString()
    {
        return x + ", " + y;
    }

}
