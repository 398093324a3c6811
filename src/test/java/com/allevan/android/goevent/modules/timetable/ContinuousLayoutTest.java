package com.allevan.android.goevent.modules.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.allevan.android.goevent.modules.timetable.adapter.TimeRangeAdapter;
import com.allevan.android.goevent.modules.timetable.layout.ContinuousLayout;
import com.allevan.android.goevent.modules.timetable.layout.HorizontalContinuousLayout;
import com.allevan.android.goevent.modules.timetable.layout.VerticalContinuousLayout;
import com.allevan.android.primaverasound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The continuous timetable: each play is a block placed by its start and sized by its length, on
 * a time scale chosen from the plays themselves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContinuousLayoutTest {
    private static final long HOUR = 3600000L;
    private final Context context = RuntimeEnvironment.getApplication();

    /** One row of plays on a grid whose first hour is 18:00. */
    private TimeRangeAdapter plays(int layout, TimetableEntry... entries) {
        List<List<Object>> rows = new ArrayList<List<Object>>();
        rows.add(new ArrayList<Object>(Arrays.asList(entries)));
        return new TimeRangeAdapter(context, layout, new ContentCellRenderer2(), rows,
                new Date(18 * HOUR), new Date(26 * HOUR), new Date(0), new Date(0), null);
    }

    /** Track 1 loads no picture. */
    private static TimetableEntry play(double startHour, double hours) {
        return new TimetableEntry("Play", "", (long) (startHour * HOUR), (long) (hours * HOUR), 1, 0, 0);
    }

    private static RelativeLayout.LayoutParams block(ContinuousLayout layout, int index) {
        return (RelativeLayout.LayoutParams) layout.getChildAt(index).getLayoutParams();
    }

    /** Adds the blocks that show in a 2000 px square window at the origin. */
    private static void showWindow(ContinuousLayout layout) {
        View window = new View(layout.getContext());
        window.layout(0, 0, 2000, 2000);
        layout.layoutChild(window, 0, 0, 0, 0);
    }

    @Test
    public void blocksLandAtTheirStartWithTheirLength() {
        // 60 px an hour, with a 2 px line before each hour: 19:30 is 90 px and two lines after
        // 18:00; a block gains one more px for each hour line it crosses after the first.
        VerticalContinuousLayout vertical = new VerticalContinuousLayout(context,
                plays(R.layout.calendar_content_continuous_y, play(19.5, 1.5), play(18, 3)),
                new CellPositions(1, 2), new CellPositions(8, 2));
        vertical.setPixelsPerHour(60);
        showWindow(vertical);
        assertEquals(2, vertical.getChildCount());
        assertEquals(94, block(vertical, 0).topMargin);
        assertEquals(90, block(vertical, 0).height);
        assertEquals(2, block(vertical, 1).topMargin);
        assertEquals(182, block(vertical, 1).height);
        assertEquals(2, block(vertical, 0).leftMargin);

        CellPositions venues = new CellPositions(1, 2);
        venues.relayout(80);
        HorizontalContinuousLayout horizontal = new HorizontalContinuousLayout(context,
                plays(R.layout.calendar_content_continuous_x, play(19.5, 1.5)), new CellPositions(8, 2), venues);
        horizontal.setPixelsPerHour(60);
        showWindow(horizontal);
        assertEquals(94, block(horizontal, 0).leftMargin);
        assertEquals(90, block(horizontal, 0).width);
        assertEquals(2, block(horizontal, 0).topMargin);
        assertEquals(80, block(horizontal, 0).height);
    }

    @Test
    public void theScaleFitsTheShortestBlockWithinItsRangeAndCapsTheLongest() {
        IntRange pixelsPerHour = new IntRange();
        pixelsPerHour.setMin(50);
        pixelsPerHour.setMax(100);
        IntRange columnWidth = new IntRange();
        columnWidth.setMin(120);

        // A one-minute play would need hundreds of px an hour: the range's maximum is taken.
        CellPositions hours = new CellPositions(8, 2);
        VerticalContinuousLayout layout = new VerticalContinuousLayout(context,
                plays(R.layout.calendar_content_continuous_y, play(19, 2), play(18, 1 / 60.0)),
                new CellPositions(1, 2), hours);
        layout.measure(pixelsPerHour, columnWidth);
        assertEquals(HOUR / 100, layout.getMillisPerPixel());
        assertEquals(100, hours.getSpan(0));

        // A lone ten-hour play would fit in a few px an hour: the range's minimum is taken.
        layout = new VerticalContinuousLayout(context, plays(R.layout.calendar_content_continuous_y, play(18, 10)),
                new CellPositions(1, 2), new CellPositions(8, 2));
        layout.measure(pixelsPerHour, columnWidth);
        assertEquals(HOUR / 50, layout.getMillisPerPixel());

        // A whole day at 100 px an hour would be 2400 px: the scale shrinks so it stays in 2040.
        layout = new VerticalContinuousLayout(context,
                plays(R.layout.calendar_content_continuous_y, play(18, 1 / 60.0), play(19, 24)),
                new CellPositions(1, 2), new CellPositions(8, 2));
        layout.measure(pixelsPerHour, columnWidth);
        long length = 24 * HOUR / layout.getMillisPerPixel() + 24 * 2;
        assertTrue(length <= 2040 && length > 2000);
    }
}
