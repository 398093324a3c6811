/*
 * Checks the timetable grid in a single test. A DataStore is filled the way the grid loader fills
 * it, DiscreteGridLayout measures it into two CellPositions, and layoutChild then turns it into
 * child views. Days run along x (columns) and venues along y (rows). The cell and at helpers build
 * the cells and the packed view ids that the assertions look up. layoutChild runs after both
 * measure calls, and its margins are compared with the offsets held in those same CellPositions.
 */
package com.allevan.android.goevent.modules.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.android.goevent.modules.timetable.layout.DiscreteGridLayout;
import com.allevan.android.primaverasound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;

/**
 * The day by venue grid: a DataStore of days, each a list of venue cells, shown as a grid whose
 * rows fit their busiest cell.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiscreteGridTest {
    /**
     * The Robolectric application supplies the context that both adapters and the layout inflate
     * their views with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a venue cell on the epoch date with one label per play. Play i is titled (20 + i) +
     * ":00", so with three plays the third is "22:00".
     */
    private static TimetableCell cell(int venueId, int plays) {
        TimetableCell cell = new TimetableCell(new Date(0), venueId, "Stage " + venueId);
        for (int i = 0; i < plays; i++) {
            CellLabels labels = new CellLabels();
            labels.title = (20 + i) + ":00";
            labels.subtitle = "Band " + i;
            cell.labels.add(labels);
        }
        return cell;
    }

    /**
     * Day becomes x and venue becomes y, and pack() gives the id under which the layout's child
     * view for that cell can be found.
     */
    private static PackedCoordinate at(int day, int venue) {
        PackedCoordinate coordinate = new PackedCoordinate();
        coordinate.x = day;
        coordinate.y = venue;
        return coordinate;
    }

    @Test
    public void rowsFitTheirBusiestCellAndEmptyCellsGetNoView() {
        // As the grid loader fills it: day 0 has one play at venue 1, day 1 three at venue 0.
        DataStore store = new DataStore();
        // Each grid row is one day, so two rows give days 0 and 1 before any cell is inserted.
        store.addGridRow(new ArrayList<Object>());
        store.addGridRow(new ArrayList<Object>());
        // Arguments run day then venue, so getCell(0, 1) returns this venue-1 cell. Position (0,
        // 0) is never filled and reads back as null.
        store.insertCell(cell(1, 1), 0, 1);
        store.insertCell(cell(0, 3), 1, 0);
        // An explicit null leaves day 1, venue 1 empty as well.
        store.insertCell(null, 1, 1);
        assertNull(store.getCell(0, 0));
        assertEquals(1, ((TimetableCell) store.getCell(0, 1)).venueId);

        // Two entries each for days and venues. Their spans and offsets are read back after
        // measuring.
        CellPositions days = new CellPositions(2, 1);
        CellPositions venues = new CellPositions(2, 1);
        DiscreteGridLayout layout = new DiscreteGridLayout(context,
                new com.allevan.android.goevent.modules.timetable.adapter.DiscreteCellAdapter(context,
                        new DiscreteCellAdapter(context, 3), store.getGrid(), null),
                days, venues);
        // Only a minimum is set at first, so each row can grow to fit its content.
        IntRange rowHeight = new IntRange();
        rowHeight.setMin(1);
        IntRange columnWidth = new IntRange();
        columnWidth.setMin(120);
        layout.measure(rowHeight, columnWidth);
        // Venue 0 holds the three-play cell and venue 1 only a one-play cell, so row 0 must come
        // out taller.
        assertTrue(venues.getSpan(0) > venues.getSpan(1));
        // Day columns take the 120 minimum width.
        assertEquals(120, days.getSpan(1));

        // Within the range: a maximum below both heights gives both rows the maximum.
        rowHeight.setMax(venues.getSpan(1) - 1);
        // Re-measuring with the new maximum clamps both rows, even the shorter one, to that
        // maximum.
        layout.measure(rowHeight, columnWidth);
        assertEquals(rowHeight.getMax(), venues.getSpan(0));
        assertEquals(rowHeight.getMax(), venues.getSpan(1));

        View window = new View(context);
        window.layout(0, 0, 1000, 1000);
        // The window gives the layout a 1000 by 1000 area to place its children in.
        layout.layoutChild(window, 0, 0, 0, 0);
        // Two of the four positions hold a cell, so only two child views are made.
        assertEquals(2, layout.getChildCount());
        assertNull(layout.findViewById(at(0, 0).pack()));
        ViewGroup busy = (ViewGroup) layout.findViewById(at(1, 0).pack());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) busy.getLayoutParams();
        assertEquals(days.getOffset(1), params.leftMargin);
        assertEquals(venues.getOffset(0), params.topMargin);
        // Child i of a cell view shows play i. The third child holds the third play, titled 20 + 2
        // = "22:00".
        assertEquals(View.VISIBLE, busy.getChildAt(2).getVisibility());
        assertEquals("22:00", ((TextView) busy.getChildAt(2).findViewById(R.id.cell_hour)).getText().toString());
        ViewGroup single = (ViewGroup) layout.findViewById(at(0, 1).pack());
        assertNotNull(single);
        // The one-play cell has no second play, so its second child is hidden.
        assertEquals(View.GONE, single.getChildAt(1).getVisibility());
    }
}
