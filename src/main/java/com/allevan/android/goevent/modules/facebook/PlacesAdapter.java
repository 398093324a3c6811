/*
 * Adapter for the places list that takes each row from its superclass and adjusts it. A GOItemView
 * row has its image hidden, and a StripedItemView row gets its background from its position, so
 * neighbouring rows alternate. The empty form serves before results arrive, and showPlaces builds
 * a new adapter from each non-empty result.
 */
package com.allevan.android.goevent.modules.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.gcframework.widget.itemview.StripedItemView;
import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;

import greendroid.widget.d;

import java.util.List;

final class PlacesAdapter extends d {

    public PlacesAdapter(Context context) {
        super(context);
    }

    public PlacesAdapter(Context context, @SuppressWarnings("rawtypes") List items) {
        super(context, items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        if (v instanceof GOItemView) {
            ((GOItemView) v).getImageView().setVisibility(View.GONE);
        }
        if (v instanceof StripedItemView) {
            ((StripedItemView) v).setAlternateBackground(position);
        }
        return v;
    }

}
