/*
 * Builds a 10 × 10 day-by-venue calendar in a plain activity and checks its scrolling. Day
 * headers, venue headers and cells go through ColumnAdapter and the module's cell adapter into
 * DiscreteCalendarView.setUp. After layout the grid must open with column 3 centred and the day
 * header at the same scroll. After a very large scrollGridTo, both axes must stop at the content's
 * end, both headers must follow, and the last cell's view must exist.
 */
package com.allevan.android.goevent.modules.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter;
import com.allevan.android.goevent.root.mobile.AppSingletons;
import com.allevan.android.primaverasound.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The day by venue calendar on screen: it opens on today's column, and its header, side and grid
 * scroll together.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarScrollTest {

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Clears the app singletons between tests.
        AppSingletons.reset();
    }

    @Test
    public void theGridOpensOnTodayAndTheHeadersFollowItsScroll() {
        // A plain Activity, so the calendar is tested on its own, outside the app's screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> days = new ArrayList<Object>();
        List<Object> venues = new ArrayList<Object>();
        List<List<Object>> grid = new ArrayList<List<Object>>();
        for (int i = 0; i < 10; i++) {
            // Each day is i × 86400000 ms after the epoch, that is i days. The last argument is
            // true only for i == 3, the column the grid is expected to open on.
            days.add(new DatedEntry(i, new Date(i * 86400000L), "Day " + i, i == 3));
            venues.add(new LabeledItem(i, "Stage " + i));
            List<Object> day = new ArrayList<Object>();
            // Every day holds ten cells, each with one title and subtitle label.
            for (int j = 0; j < 10; j++) {
                TimetableCell cell = new TimetableCell(new Date(0), j, "Stage " + j);
                CellLabels labels = new CellLabels();
                labels.title = "20:00";
                labels.subtitle = "Band";
                cell.labels.add(labels);
                day.add(cell);
            }
            grid.add(day);
        }

        DiscreteCalendarView calendar = new DiscreteCalendarView(activity, null, R.attr.goeventCalendarViewDiscreteStyle);
        // The cell adapter is written with its full name because the same simple name in this
        // package refers to the inner cell adapter passed to it.
        calendar.setUp(CalendarMode.DISCRETE,
                new ColumnAdapter(activity, R.layout.calendar_column_header, new CalendarHeaderAdapter(), days, null),
                new ColumnAdapter(activity, R.layout.calendar_row_header, new HeaderCellBinder(), venues, null),
                new com.allevan.android.goevent.modules.timetable.adapter.DiscreteCellAdapter(activity,
                        new DiscreteCellAdapter(activity, 1), grid, null),
                new ScrollOffsetter(3));
        activity.setContentView(calendar);
        // Runs the layout passes and any posted scroll, so the positions read below are final.
        shadowOf(Looper.getMainLooper()).idle();

        GridScrollView cells = calendar.getCalendarGrid();
        HorizontalCalendarScrollView header = null;
        VerticalCalendarScrollView side = null;
        // The headers are found by type among the calendar's direct children; if one is missing it
        // stays null and the checks below fail.
        for (int i = 0; i < calendar.getChildCount(); i++) {
            View child = calendar.getChildAt(i);
            if (child instanceof HorizontalCalendarScrollView) {
                header = (HorizontalCalendarScrollView) child;
            } else if (child instanceof VerticalCalendarScrollView) {
                side = (VerticalCalendarScrollView) child;
            }
        }

        // Today's column (3) is centred, and the day header moved with the grid.
        int today = (int) (3.5f * calendar.getColumnSizes().getMin()) - cells.getWidth() / 2;
        // today > 0 shows that the grid really scrolled. For example, a 100 px column in a 300 px
        // grid gives 350 - 150 = 200.
        assertTrue(today > 0);
        assertEquals(today, cells.getScrollX());
        assertEquals(today, header.getScrollX());

        // Scrolling far stops at the last cell, brings it into view, and the headers follow.
        cells.scrollGridTo(100000, 100000);
        View content = cells.getGridContent();
        // The largest scroll is the content size minus the visible size, so 100000 is clamped on
        // both axes.
        assertEquals(content.getWidth() - cells.getWidth(), cells.getScrollX());
        assertEquals(content.getHeight() - cells.getHeight(), cells.getScrollY());
        assertEquals(cells.getScrollX(), header.getScrollX());
        assertEquals(cells.getScrollY(), side.getScrollY());
        // Cell (9, 9) is the last one; the packed coordinate is the id its view gets.
        PackedCoordinate last = new PackedCoordinate();
        last.x = 9;
        last.y = 9;
        // The view exists only if scrolling to the end created the last cell.
        assertNotNull(content.findViewById(last.pack()));
    }
}
