package com.allevan.android.goevent.modules.timetable;

import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.primaverasound.R;

/**
 * {@link HeaderTextRenderer} that also sets the header background on each bound cell.
 */
public class HeaderCellBinder extends HeaderTextRenderer 
{

    @Override
    public void bindView(Integer key, Object db, View cell, ViewGroup columns)
    {
        super.bindView(key, db, cell, columns);
        // Runs after the superclass binding, so this background replaces any background set there.
        cell.setBackgroundResource(R.drawable.cal_header_background);
    }

}
