/*
 * Holds the favorite id sets of six categories, loaded lazily from a private preferences file as
 * comma-separated strings, and passes change notifications on to registered listeners.
 * FavoritesEditor copies these sets, writes back through the preferences and the package-private
 * fields, and calls notifyFavoriteChanged for user edits. notifyFavoriteChanged also forwards each
 * change to AccountManager and to analytics.
 */
package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.links.PreferenceKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FavoritesManager {
    /**
     * Created by the first getInstance call and kept for the life of the process; contexts passed
     * in later calls are ignored.
     */
    private static FavoritesManager instance = null;
    /**
     * Bit mask of the FavoritesEditor.EDIT_ categories an editor loads; the constructor sets all
     * six bits, giving 63.
     */
    int flags;

    private final static String TAG = FavoritesManager.class.getSimpleName();

    Context appContext;
    SharedPreferences preferences;
    private List<FavoriteChangeListener> listeners = new ArrayList<FavoriteChangeListener>();

    /**
     * Each set stays null until its getter first loads it; an editor's commit replaces it with the
     * editor's own set.
     */
    Set<String> castIds;
    Set<String> playIds;
    Set<String> participantIds;
    Set<String> eventIds;
    Set<String> venueIds;
    Set<String> seriesIds;

    private FavoritesManager(Context context) {
        // The application context is kept so that the singleton does not hold on to an activity.
        appContext = context.getApplicationContext();
        preferences = context.getSharedPreferences(PreferenceKeys.favoritesKey(), Context.MODE_PRIVATE);

        flags = FavoritesEditor.EDIT_CASTS | FavoritesEditor.EDIT_PLAYS | FavoritesEditor.EDIT_PARTICIPANTS | FavoritesEditor.EDIT_EVENTS | FavoritesEditor.EDIT_SERIES | FavoritesEditor.EDIT_VENUES;
    }

    public static FavoritesManager getInstance(Context context) {
        if (instance == null)
            instance = new FavoritesManager(context);

        return instance;
    }

    /**
     * Returns the live cached set, not a copy. Callers that change it change the manager's state
     * without writing preferences.
     */
    public final Set<String> getCastIds() {
        if (castIds == null)
            castIds = loadIds("casts");

        return castIds;
    }

    public final Set<String> getPlayIds() {
        if (playIds == null)
            playIds = loadIds("plays");

        return playIds;
    }

    public final boolean isPlayed(int id) {
        return containsId(getPlayIds(), id);
    }

    public final boolean isCast(int id) {
        return containsId(getCastIds(), id);
    }

    public final Set<String> getParticipantIds() {
        if (participantIds == null)
            participantIds = loadIds("participants");

        return participantIds;
    }

    public final Set<String> getEventIds() {
        if (eventIds == null)
            eventIds = loadIds("events");

        return eventIds;
    }

    public final Set<String> getVenueIds() {
        if (venueIds == null)
            venueIds = loadIds("venues");

        return venueIds;
    }

    public final Set<String> getSeriesIds() {
        if (seriesIds == null)
            seriesIds = loadIds("series");

        return seriesIds;
    }

    public final FavoritesEditor edit() {
        return new FavoritesEditor(this);
    }

    /**
     * A missing or empty preference gives an empty set; otherwise "3,15" gives {"3","15"}.
     * Duplicates collapse in the set, and split drops trailing empty pieces.
     */
    private Set<String> loadIds(String key) {
        String text = preferences.getString(key, null);
        Set<String> result = new HashSet<String>();
        if (!TextUtils.isEmpty(text)) {
            String [] array = text.split(",");
            result.addAll(Arrays.asList(array));
        }
        return result;
    }

    /**
     * Compares numerically rather than by string, so a stored "07" matches id 7, and non-numeric
     * entries are skipped. The cost is linear in the size of the set.
     */
    private static boolean containsId(Set<String> set, int id) {
        for (String sid : set) {
            try {
                int value = Integer.parseInt(sid);
                if (value == id)
                    return true;
            } catch (NumberFormatException e) {
                // Skip entries that are not numeric
            }
        }
        return false;
    }

    public final void addListener(FavoriteChangeListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    public final void removeListener(FavoriteChangeListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    /**
     * Calls listeners in registration order on the caller's thread. A listener must not add or
     * remove listeners from inside the callback, because the list is iterated directly.
     */
    protected final void notifyListeners(int identifier, int key, int operation) {
        for(FavoriteChangeListener listener : listeners)
            listener.onFavoriteChanged(identifier, key, operation);
    }

    /**
     * Listeners hear the change before the operation check, so operations 3 and 4 still reach them
     * and then throw before AccountManager or analytics see anything. Any operation other than 1
     * is logged as a deletion; for example, identifier 42 is logged as "delete" with the label
     * "<key name>/42".
     */
    public final void notifyFavoriteChanged(String title, int identifier, int key, int operation) {
        notifyListeners(identifier, key, operation);

        // Operations 3 and 4 are synced states
        if (operation == 3 ||
            operation == 4)
            throw new RuntimeException("Calling onUserFavoriteChange with a synced favorite");

        // Notify about the change
        AccountManager.getInstance(appContext).onFavoriteChanged(identifier, key, operation);

        // Track the event
        AnalyticsTracker.getInstance(appContext).trackEvent(
                "user_favorite",
                operation == 1 ?
                        "create" :
                        "delete",
                String.format(Locale.US, "%s/%d", PreferenceKeys.getNameForKey(key), identifier));

        // Track the event with its details
        Bundle params = new Bundle();
        params.putString("event_type", PreferenceKeys.getNameForKey(key));
        params.putInt("event_identifier", identifier);
        params.putString("event_title", title);
        AnalyticsTracker.getInstance(appContext).logEvent(
                operation == 1 ?
                        "favorite_added" :
                        "favorite_removed",
                params
        );
    }
}
