package com.allevan.android.goevent.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;

import java.util.List;

/**
 * Menu adapter
 */
final class MenuAdapter extends ArrayAdapter<MenuItem>
{

    /**
     * Constructor
     * 
     * @param context
     *            The context to use
     * @param elements
     *            The list of elements to use
     */
    public MenuAdapter(Context context, List<MenuItem> elements)
    {
        // Resource 0 is passed because getView builds its own views and inflates no layout.
        super(context, 0, elements);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        Context context = getContext();
        // The cast assumes recycled views are GOItemView instances, which is the only view type
        // this adapter creates.
        GOItemView itemView = (GOItemView) convertView;

        // Create new view if needed
        if (itemView == null)
        {
            itemView = new GOItemView(context);
        }

        MenuItem item = getItem(position);

        // Header, title and background are set on every call, so a recycled view keeps nothing
        // from its previous item.
        itemView.setHeader((CharSequence) null);
        itemView.setTitle(item.getLabel());
        itemView.setAlternateBackground(position);

        return itemView;
    }

}
