/*
 * Builds and fills calendar cells that stack a fixed number of text lines in a LinearLayout.
 * recycleView must run first on a cell: it inflates cellCount line views, one per child index.
 * bindView then maps label i of a TimetableCell to child i, showing or hiding each line and its
 * two text views. bindBounds reports, in the bottom of a rect, how many labels are present, so the
 * number of visible lines is known without a view.
 */
package com.allevan.android.goevent.modules.timetable;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.primaverasound.R;

/**
 * Inflates discrete cell views, as specified by the {@link CellAdapter} contract, and binds the labels of a {@link TimetableCell} to them. <br/>
 * Provides the ability to specify any number of lines to be displayed in a cell.
 */
public final class DiscreteCellAdapter implements CellBoundsRenderer {

    private Context context;

    private int cellCount;

    public DiscreteCellAdapter(Context context, int cellCount)
    {
        // The application context is kept so the adapter holds no reference to an activity.
        this.context = context.getApplicationContext();
        this.cellCount = cellCount;
    }

    @Override
    public void recycleView(View cell)
    {
        LinearLayout layout = (LinearLayout) cell;

        // Passing the layout as root attaches each inflated line to it, so after this loop child i
        // is the view for label i.
        for (int i = 0; i < cellCount; ++i)
            LinearLayout.inflate(context, R.layout.calendar_content_discrete_cell, layout);
    }

    @Override
    public void bindView(Object key, Object db, View cell, ViewGroup columns) {
        // With a null cell nothing is touched, so the views keep whatever a previous bind left in
        // them.
        if (db != null) {
            LinearLayout layout = (LinearLayout)cell;
            TimetableCell dbCell = (TimetableCell)db;

            for (int i = 0; i < dbCell.labels.size(); ++i) {
                if (dbCell.labels.get(i) == null) {
                    layout.getChildAt(i).setVisibility(View.GONE);
                    continue;
                }

                layout.getChildAt(i).setVisibility(View.VISIBLE);
                TextView title = (TextView)layout.getChildAt(i).findViewById(R.id.cell_hour);
                TextView subtitle = (TextView)layout.getChildAt(i).findViewById(R.id.cell_text);
                layout.getChildAt(i).findViewById(R.id.left_accesory).setBackgroundResource(R.color.calendar_cell_left_accessory_background);

                if (!TextUtils.isEmpty(dbCell.labels.get(i).title)) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(dbCell.labels.get(i).title);
                } else
                    title.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(dbCell.labels.get(i).subtitle)) {
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(dbCell.labels.get(i).subtitle);
                } else
                    subtitle.setVisibility(View.GONE);
            }

            // Hide the lines that have no label
            for (int i = dbCell.labels.size(); i < cellCount; ++i)
                layout.getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void bindBounds(Object cell, Rect spans) {
        spans.setEmpty();
        int count = 0;

        for (CellLabels c : ((TimetableCell)cell).labels)
            if (c != null)
                ++count;

        // Only bottom carries data: for labels [a, null, b], left, top and right stay 0 and bottom
        // becomes 2.
        spans.bottom = count;
    }

}
