/*
 * Binds WhatsonItem rows into GOItemView cells for the What's on list. The label strings are
 * fetched once in the constructor. Each getView call reuses or creates a styled cell, then fills
 * in the title, a start-time subtitle, the venue line and a thumbnail from the item at that
 * position. Items whose start has already passed show the placeholder text instead of a time.
 */
package com.allevan.android.goevent.modules.base.schedule2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.app.PhotoType;
import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.intents.EntityType;
import com.allevan.android.goevent.intents.EventConstants;
import com.allevan.android.primaverasound.R;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter class that provides views based on a list of {@link WhatsonItem}s
 **/
public final class WhatsonAdapter extends ArrayAdapter<WhatsonItem> {
    /**
     * Fixed from the configured entity type when the adapter is built, and passed unchanged to
     * every thumbnail load.
     */
    private final int viewType = EventConstants.defaultType == EntityType.Participant ? 2 : 0;
    /**
     * The hosting fragment, whose activity is used for string lookup during binding.
     */
    private WhatsOnFragment fragment;
    /**
     * Read once in the constructor and reused for every row.
     */
    private String timeFormat, placeholder;

    /**
     * Constructor.
     *
     * @param fragment the fragment hosting the list
     * @param context  the current context
     * @param items    the items to show
     */
    public WhatsonAdapter(WhatsOnFragment fragment, Context context, List<WhatsonItem> items) {
        // Resource id 0 is passed because getView builds its own cells and never inflates from the
        // adapter's resource.
        super(context, 0, items);

        this.fragment = fragment;

        StringResources.getInstance(context).getString(50207);
        timeFormat = StringResources.getInstance(context).getString(50208);
        placeholder = StringResources.getInstance(context).getString(50209);
    }

    /**
     * (non-Javadoc)
     *
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        GOItemView itemView = null;

        // Text appearances are applied only to newly created cells, and a recycled cell keeps
        // them. The cast below relies on convertView always being a GOItemView created here.
        if (convertView == null) {
            itemView = new GOItemView(super.getContext(), null, R.style.Goevent_Widget_GoeventWhatsonItemView);

            itemView.getTitleView().setTextAppearance(getContext(), R.style.TextAppearance_Whatson_Cell_Title);
            itemView.getSubtitleView().setTextAppearance(getContext(), R.style.TextAppearance_Whatson_Cell_Subtitle);
            itemView.getSecondSubtitleView().setTextAppearance(getContext(), R.style.TextAppearance_Whatson_Cell_Subtitle);
        } else {
            itemView = (GOItemView) convertView;
        }

        // Set on every bind because a recycled cell may have been shown at a position with a
        // different background.
        itemView.setAlternateBackground(position);

        final StringResources r = StringResources.getInstance(fragment.getActivity());


        final WhatsonItem item = getItem(position);

        // Set item title
        itemView.setTitle(item.title);

        // Set item date
        String date = null;
        // The start date and start time are stored separately, so they are combined into one
        // instant for the check below.
        final Date startDateTime = DateUtils.combineDateAndTime(item.startDate, item.startTime);

        // Only items that have not yet begun show a time. For example, a play starting tomorrow at
        // 21:30 gives the day text, a comma, and timeFormat filled with 21:30. The loader also
        // returns plays already under way, and those take the else branch.
        if (DateUtils.millisUntil(startDateTime) > 0) {
            String time = String.format(Locale.US, timeFormat, DateUtils.format(getContext(), DateFormat.HHmm, item.startTime));
            String startDate = DateUtils.formatDay(getContext(), startDateTime);

            date = String.format(Locale.US, "%s, %s", startDate, time);

        } else {
            // Started items show the placeholder followed by two spaces, because the second
            // argument is itself a space.
            date = String.format(Locale.US, "%s %s", placeholder, " ");
        }

        itemView.setSubtitle(date);

        // The thumbnail is requested on every bind, so a recycled image view is reloaded for the
        // current item id.
        ImageManager.from(getContext()).loadThumbnail(itemView.getImageView(), viewType,
                item.id, PhotoType.PHOTO_1
        );

        // Check if we have to show second subtitle
        if (!TextUtils.isEmpty(null)) {

            String secondSubtitle = String.format(Locale.US, "%s, %s", null, item.venueName);

            // Set second subtitle
            itemView.setSecondSubtitle(secondSubtitle);

        } else {
            // Set second subtitle
            itemView.setSecondSubtitle(item.venueName);
        }

        return itemView;
    }
}
