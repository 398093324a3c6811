package com.allevan.android.goevent.modules.timetable;

/**
 * Describes the layout configuration of a series ({@code 1} dimension) of tiled cells:
 * the offset of each cell, the size of the last cell and the spacing between cells.
 */
public final class CellPositions {

    /**
     * Number of cells
     */
    public int count;

    /**
     * Start of each cell; the first always starts one spacing in, and later offsets include the
     * spacing before them.
     */
    private int[] offsets;

    /**
     * The last cell's size is stored apart because no next offset exists to derive it from.
     */
    private int lastCellSize;

    public int spacing;

    /**
     * Default constructor.
     * @param numCells The number of cells this object describes.
     * @param spacing The spacing (in {@code pixels}) it carries.
     */
    public CellPositions(int numCells, int spacing) {
        count = numCells;
        // numCells must be at least 1, since offsets[0] is written here.
        offsets = new int[numCells];
        offsets[0] = spacing;
        this.spacing = spacing;
    }
    /**
     * Returns the offset of the given cell.
     *
     * @param i The index of the cell.
     * @return The associated offset.
     */
    public int getOffset(int i)
    {
        return this.offsets[i];
    }
    /**
     * Returns the ending offset of this cell.
     * @param i The index of the cell.
     * @return The associated ending offset. Does not include spacing.
     */
    public int getEnd(int i)
    {
        // Example: spacing 2, cell size 10 give offsets 2, 14, 26; getEnd(0) = 14 - 2 = 12.
        return i == offsets.length - 1 ? offsets[i] + lastCellSize : offsets[i + 1] - spacing;
    }

    /**
     * Returns the span of the given cell.
     * @param i The index of the cell.
     * @return The associated span
     */
    public int getSpan(int i)
    {
        return i == (offsets.length - 1) ? lastCellSize : offsets[i + 1] - offsets[i] - spacing;
    }

    /**
     * Sets the size of the given cell, moving the offset of the next one.
     * @param i The index of the cell.
     * @param offset The new size of the cell.
     */
    public void setOffset(int i, int offset)
    {
        // Only the next offset moves, so later cells keep their old offsets; set sizes in
        // ascending index order.
        if (i == offsets.length - 1)
            lastCellSize = offset;
        else
            offsets[i + 1] = offsets[i] + offset + spacing;
    }

    /**
     * Grows the given cell by the given amount, moving the offset of the next one.
     * @param i The index of the cell.
     * @param offset The amount to grow it by.
     * @param startOffs An additional amount to move the next cell by.
     */
    public void shift(int i, int offset, int startOffs)
    {
        if (i == offsets.length - 1)
            lastCellSize += offset;
        else
            offsets[i + 1] = offsets[i + 1] + offset + startOffs;
    }

    /**
     * Returns the full length of the area described by this object.
     *
     * @return The total length of this area.
     */
    public int getTotalLength()
    {
        // Excludes trailing spacing. Example: offsets 2, 14, 26 with last size 10 give 36.
        return offsets[offsets.length - 1] + lastCellSize;
    }

    /**
     * Lays out all cells with the given size.
     * @param newLength The new size of each cell.
     */
    public void relayout(int newLength)
    {
        // Example: spacing 2, length 10, three cells give offsets 2, 14, 26.
        int cur = spacing;

        for (int i = 0; i < offsets.length; ++i) {
            offsets[i] = cur;
            cur += spacing + newLength;
        }

        lastCellSize = newLength;
    }

    /**
     * Finds the index of the last cell starting at or before the given offset.
     * @param offset The offset against which to test.
     * @return The found index, or {@code 0}.
     */
    public int findIndex(int offset) {

        int lastindx = 0;

        // Index 0 is the default result
        for (int i = 1; i < offsets.length; ++i) {
            // Offsets must be ascending; any offset before the second cell's start returns 0.
            if (offsets[i] <= offset)
                lastindx = i;
            else if (lastindx != 0)
                return lastindx;
        }

        return lastindx;
    }

}
