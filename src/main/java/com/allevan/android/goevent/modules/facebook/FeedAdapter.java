/*
 * List adapter that defers to the base class for each row and then, for StripedItemView rows, sets
 * the alternate background from the position, so stripes follow the row index even when views are
 * recycled.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.gcframework.widget.itemview.StripedItemView;

import java.util.List;

final class FeedAdapter extends greendroid.widget.d {

    public FeedAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = super.getView(position, convertView, parent);
        if(result instanceof StripedItemView) {
            ((StripedItemView)result).setAlternateBackground(position);
        }
        return result;
    }
}
