/*
 * Checks CellPositions with 3 cells and a spacing of 2: relayout(10) puts cell 0 at 2..12, cell 1
 * at 14..24 and cell 2 at 26..36.
 */
package com.allevan.android.goevent.modules.timetable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application keeps the app's own application class out of this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CellPositionsTest {

    @Test
    public void cellsLayOutWithSpacingAndAreFoundByOffset() {
        CellPositions cells = new CellPositions(3, 2);
        cells.relayout(10);
        assertEquals(14, cells.getOffset(1));
        assertEquals(12, cells.getEnd(0));
        assertEquals(36, cells.getTotalLength());
        // Offset 20 falls in cell 1 (14..24) and offset 5 in cell 0 (2..12).
        assertEquals(1, cells.findIndex(20));
        assertEquals(0, cells.findIndex(5));

        // A wider first cell moves only the next cell's start.
        cells.setOffset(0, 20);
        // A span of 20 for cell 0 gives 2 + 20 + 2 = 24.
        assertEquals(24, cells.getOffset(1));
        assertEquals(20, cells.getSpan(0));
    }
}
