/*
 * Turns a position into a bound view. getView inflates only when no view is passed in, lets the
 * dresser fill it, and tags it with getItemId so layouts can find it later.
 */
package com.allevan.android.goevent.modules.timetable.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.modules.timetable.CellAdapter;

public abstract class TimetableAdapter<Position, Dresser extends CellAdapter<Position>> {
	private LayoutInflater inflater;
	private int layoutId;
	
	protected Dresser dresser;
	
	public TimetableAdapter(Context context, int layoutId, Dresser dresser) {
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.dresser = dresser;
    }

    public abstract int getItemId(Position position);
    public abstract Object getItem(Position position);
    
    /**
     * Returns null without inflating when the position has no item, so callers such as addItem
     * must handle a null view.
     */
    public View getView(Position position, View view, ViewGroup parent) {
    	Object value = getItem(position);
    	
    	if(value == null) {
    		return null;
    	}
    	
    	if(view == null) {
    		view = inflateView(parent);
    	}
    	
    	dresser.bindView(position, value, view, parent);
    	view.setId(getItemId(position));
        view.invalidate();
        
        return view;
    }
    
    public final View inflateView(ViewGroup parent) {
    	// Inflating against parent without attaching gives the view the parent's LayoutParams
    	// type, which addItem casts. The dresser's recycleView runs once for each fresh view.
    	View view = inflater.inflate(layoutId, parent, false);
    	dresser.recycleView(view);
    	
    	return view;
    }
}
