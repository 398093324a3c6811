/*
 * On click, opens the detail screen for the element currently selected on the interactive map. It
 * reads the fragment's selected element type, id and title, fills a Bundle of arguments and picks
 * a fragment class. UriRouter then builds an Intent that hosts that fragment with those arguments,
 * and the map fragment starts it.
 */
package com.allevan.android.goevent.modules.interactivemap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.intents.EntityType;
import com.allevan.android.goevent.intents.EventConstants;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.base.schedule.venue.VenueEventsFragment;
import com.allevan.android.goevent.modules.base.schedule.venue.VenueScheduleFragment;
import com.allevan.android.goevent.modules.schedule.HtmlFragment;

final class OpenVenueClickListener implements View.OnClickListener {

    private InteractiveMapFragment mapFragment;

    OpenVenueClickListener(InteractiveMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle extra = new Bundle();
        Class<? extends Fragment> target;
        // 4: venue, 7: html page, anything else: a GOEvent entity
        if (mapFragment.selectedElementType == 4) {
            // The venue screen depends on the app-wide default entity type. Participant opens the
            // venue schedule, and any other type opens the venue events list; both get the same id
            // and name extras.
            if (EventConstants.defaultType == EntityType.Participant) {
                extra.putInt("com.allevan.android.goevent.extra.VENUE_ID", mapFragment.selectedElementId);
                extra.putString("com.allevan.android.goevent.extra.VENUE_NAME", mapFragment.selectedTitle);
                target = VenueScheduleFragment.class;
            } else {
                extra.putInt("com.allevan.android.goevent.extra.VENUE_ID", mapFragment.selectedElementId);
                extra.putString("com.allevan.android.goevent.extra.VENUE_NAME", mapFragment.selectedTitle);
                target = VenueEventsFragment.class;
            }
        } else if (mapFragment.selectedElementType == 7) {
            // The HTML screen needs only the element id.
            extra.putInt("com.allevan.android.goevent.extra.ID", mapFragment.selectedElementId);
            target = HtmlFragment.class;
        } else {
            extra.putBoolean("com.allevan.android.goevent.extra.HIDE_LOCATE_ON_MAP", true);
            // The entity screen gets both the id and the raw type number, along with the
            // HIDE_LOCATE_ON_MAP flag set to true.
            extra.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", mapFragment.selectedElementId);
            extra.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", mapFragment.selectedElementType);
            mapFragment.getActivity().getApplicationContext();
            // For any type other than 4 or 7, EventIntents maps the type number to the screen
            // class.
            target = EventIntents.getEventClass(mapFragment.selectedElementType);
        }
        // The intent is built with the fragment's activity as context, but it is started from the
        // fragment itself.
        Intent intent = UriRouter.fragmentIntentWithArgs(mapFragment.getActivity(), target, extra);
        mapFragment.startActivity(intent);
    }
}
