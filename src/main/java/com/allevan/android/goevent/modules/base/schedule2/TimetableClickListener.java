/*
 * Opens the timetable when the popup's button is tapped, then records the tap for analytics. The
 * entity type configured in EventConstants decides both the date lookup and the target fragment.
 * For Participant the listener uses findFestivalDate and TimetableFragment; for any other type it
 * uses findLateDate and TimetableFragment2. The popup supplies the context for every call.
 */
package com.allevan.android.goevent.modules.base.schedule2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.DateManager;
import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.intents.EntityType;
import com.allevan.android.goevent.intents.EventConstants;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.timetable.TimetableFragment;
import com.allevan.android.goevent.modules.timetable.TimetableFragment2;

import java.util.Date;
import java.util.Locale;

/**
 * Click listener for the timetable button
 */
//------------------------------------------------- TimetableClickListener class -------------------------------------------------------------
final class TimetableClickListener implements View.OnClickListener {
    /**
     * Popup whose context is used to open the timetable
     */
    private TimetablePopup popup;

    /**
     * Constructor
     *
     * @param p the popup holding the button
     */
    TimetableClickListener(TimetablePopup p) {
        // The popup is kept so its context is read at click time rather than at construction.
        popup = p;
    }

    /**
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        Bundle args = new Bundle();
        Intent i;
        Date date;
        // Both lookups start from the current time, so the date that opens depends on when the tap
        // happens.
        if (EventConstants.defaultType == EntityType.Participant) {
            date = DateManager.getInstance(popup.getContext()).findFestivalDate(new Date());
            // Both branches store the date under the same key, so either fragment finds it in the
            // same place.
            args.putSerializable("com.allevan.android.goevent.DATE", date);
            i = UriRouter.fragmentIntentWithArgs(popup.getContext(), TimetableFragment.class, args);
        } else {
            date = DateManager.getInstance(popup.getContext()).findLateDate(new Date());
            args.putSerializable("com.allevan.android.goevent.DATE", date);
            i = UriRouter.fragmentIntentWithArgs(popup.getContext(), TimetableFragment2.class, args);
        }

        popup.getContext().startActivity(i);

        // The tracked path embeds the same date that was passed to the fragment, so the analytics
        // label matches the timetable being opened.
        AnalyticsTracker.getInstance(popup.getContext()).trackEvent("feature_whatson", "timetable_clic",
                String.format(Locale.US, "/schedule/timeline/date/%s", DateParser.formatDate(date)));

    }
}
