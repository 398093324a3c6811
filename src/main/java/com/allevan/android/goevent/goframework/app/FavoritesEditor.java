/*
 * Stages edits to the favorite id sets held by FavoritesManager and then persists them. The
 * constructor copies each category that the manager's flags enable into a working set and a
 * snapshot. The add, remove, markSynced and sync calls change only the working sets and notify the
 * manager. commit diffs the working sets against the snapshots, writes the changed ones to the
 * manager's preferences as comma-joined strings, and then hands those sets to the manager. Edits
 * made through an editor are never persisted unless commit follows them.
 */
package com.allevan.android.goevent.goframework.app;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.util.UserAction;
import com.allevan.android.goevent.gcframework.util.UserActionTracker;

import java.util.HashSet;
import java.util.Set;

// Categories: 0 events, 1 plays, 2 participants, 3 casts, 4 venues, 5 series.
// Operations: 1 added, 2 removed, 3 and 4 synced.
public final class FavoritesEditor {
    /**
     * Bit flags for FavoritesManager.flags and for the commit mask. They are separate from the 0
     * to 5 category numbers the edit methods take, so casts are bit 1 but category 3.
     */
    public static final int EDIT_CASTS = 1;
    public static final int EDIT_PLAYS = 2;
    public static final int EDIT_PARTICIPANTS = 4;
    public static final int EDIT_EVENTS = 8;
    public static final int EDIT_VENUES = 16;
    public static final int EDIT_SERIES = 32;

    private FavoritesManager manager;

    /**
     * Each pair holds the working set that edits change and a copy left untouched since
     * construction. Both stay null when the manager's flags leave that category out.
     */
    private Set<String> casts, castsSnapshot;
    private Set<String> plays, playsSnapshot;
    private Set<String> participants, participantsSnapshot;
    private Set<String> events, eventsSnapshot;
    private Set<String> venues, venuesSnapshot;
    private Set<String> series, seriesSnapshot;

    /**
     * Two separate copies are needed because the manager's getters return its own live sets.
     * Editing the working copy leaves the manager untouched until commit, and the snapshot keeps
     * the starting state for commit's comparison.
     */
    FavoritesEditor(FavoritesManager manager) {
        this.manager = manager;

        if ((this.manager.flags & EDIT_CASTS) != 0) {
            casts = new HashSet<String>(this.manager.getCastIds());
            castsSnapshot = new HashSet<String>(this.manager.getCastIds());
        }

        if ((this.manager.flags & EDIT_PLAYS) != 0) {
            plays = new HashSet<String>(this.manager.getPlayIds());
            playsSnapshot = new HashSet<String>(this.manager.getPlayIds());
        }

        if ((this.manager.flags & EDIT_PARTICIPANTS) != 0) {
            participants = new HashSet<String>(this.manager.getParticipantIds());
            participantsSnapshot = new HashSet<String>(this.manager.getParticipantIds());
        }

        if ((this.manager.flags & EDIT_EVENTS) != 0) {
            events = new HashSet<String>(this.manager.getEventIds());
            eventsSnapshot = new HashSet<String>(this.manager.getEventIds());
        }

        if ((this.manager.flags & EDIT_VENUES) != 0) {
            venues = new HashSet<String>(this.manager.getVenueIds());
            venuesSnapshot = new HashSet<String>(this.manager.getVenueIds());
        }

        if ((this.manager.flags & EDIT_SERIES) != 0) {
            series = new HashSet<String>(this.manager.getSeriesIds());
            seriesSnapshot = new HashSet<String>(this.manager.getSeriesIds());
        }

    }

    /**
     * Routes by the 0 to 5 category number: plays and casts go through their own methods, and the
     * other categories are handled inline with operation 1. A category whose set is null still
     * records the action and notifies. An unknown category does nothing. Returns this for
     * chaining.
     */
    public final FavoritesEditor addToCategory(String name, int category, int identifier) {
        switch(category) {
            case 1:
                addPlay(name, identifier);
                break;
            case 3:
                addCast(name, identifier);
                break;
            case 0:
                checkConnectivity(true);
                if (events != null)
                    events.add(Integer.toString(identifier));
                manager.notifyFavoriteChanged(name, identifier, 0, 1);
                break;
            case 4:
                checkConnectivity(true);
                if (venues != null)
                    venues.add(Integer.toString(identifier));
                manager.notifyFavoriteChanged(name, identifier, 4, 1);
                break;
            case 2:
                checkConnectivity(true);
                if (participants != null)
                    participants.add(Integer.toString(identifier));
                manager.notifyFavoriteChanged(name, identifier, 2, 1);
                break;
            case 5:
                checkConnectivity(true);
                if (series != null)
                    series.add(Integer.toString(identifier));
                manager.notifyFavoriteChanged(name, identifier, 5, 1);
                break;
            default:
                break;
        }

        return this;
    }

    /**
     * Records an id as synced from outside: the id joins the working set and listeners get
     * operation 3 directly through notifyListeners, because notifyFavoriteChanged rejects
     * operations 3 and 4. No tracker action is recorded. An unknown category changes no set but
     * still notifies.
     */
    public final void markSynced(int category, int id) {
        Set<String> targetSet = null;
        switch(category) {
            case 3:
                targetSet = casts;
                break;
            case 0:
                targetSet = events;
                break;
            case 4:
                targetSet = venues;
                break;
            case 5:
                targetSet = series;
                break;
            case 2:
                targetSet = participants;
                break;

            case 1:
                targetSet = plays;
                break;
        }

        if (targetSet != null)
            targetSet.add(Integer.toString(id));

        manager.notifyListeners(id, category, 3);
    }

    /**
     * Mirror of addToCategory with operation 2. Removing an id that is absent leaves the set as it
     * was, but tracking and listeners still fire.
     */
    public final FavoritesEditor removeFromCategory(String name, int category, int identifier) {
        switch(category) {
            case 1:
                removePlay(name, identifier);
                break;
            case 3:
                removeCast(name, identifier);
                break;
            case 0:
                checkConnectivity(false);
                if (events != null)
                    events.remove(Integer.toString(identifier));
                manager.notifyFavoriteChanged(name, identifier, 0, 2);
                break;
            case 4:
                checkConnectivity(false);
                if (venues != null)
                    venues.remove(Integer.toString(identifier));
                manager.notifyFavoriteChanged(name, identifier, 4, 2);
                break;
            case 2:
                checkConnectivity(false);
                if (participants != null)
                    participants.remove(Integer.toString(identifier));
                manager.notifyFavoriteChanged(name, identifier, 2, 2);
                break;
            case 5:
                checkConnectivity(false);
                if (series != null)
                    series.remove(Integer.toString(identifier));
                manager.notifyFavoriteChanged(name, identifier, 5, 2);
                break;
            default:
                break;
        }

        return this;
    }

    /**
     * Ids are stored as decimal strings, so identifier 42 becomes "42", the same form loadIds
     * reads back from preferences.
     */
    public final FavoritesEditor addCast(String name, int identifier) {
        checkConnectivity(true);
        if (casts != null)
            casts.add(Integer.toString(identifier));
        manager.notifyFavoriteChanged(name, identifier, 3, 1);
        return this;
    }

    public final FavoritesEditor removeCast(String name, int identifier) {
        checkConnectivity(false);
        if (casts != null)
            casts.remove(Integer.toString(identifier));
        manager.notifyFavoriteChanged(name, identifier, 3, 2);
        return this;
    }

    public final FavoritesEditor addPlay(String name, int identifier) {
        checkConnectivity(true);
        if (plays != null)
            plays.add(Integer.toString(identifier));
        manager.notifyFavoriteChanged(name, identifier, 1, 1);
        return this;
    }

    public final FavoritesEditor removePlay(String name, int identifier) {
        checkConnectivity(false);
        if (plays != null)
            plays.remove(Integer.toString(identifier));
        manager.notifyFavoriteChanged(name, identifier, 1, 2);
        return this;
    }

    /**
     * Records FavoritesIn for an addition (true) and FavoritesOut for a removal (false); nothing
     * else happens here.
     */
    private void checkConnectivity(boolean challenge) {
        UserActionTracker.track(manager.appContext, challenge ? UserAction.FavoritesIn : UserAction.FavoritesOut);
    }

    /**
     * Reports every working-set id to listeners with operation 4, then empties that set, one
     * category after another. Each set is iterated without a null check, so all six flags must be
     * enabled. A non-numeric stored entry makes parseInt throw and leaves the later sets
     * uncleared. A commit after sync sees empty sets that differ from non-empty snapshots and
     * writes empty strings.
     */
    public final void sync() {
        for (String cast : casts)
            manager.notifyListeners(Integer.parseInt(cast), 3, 4);
        casts.clear();
        for (String play : plays)
            manager.notifyListeners(Integer.parseInt(play), 1, 4);
        plays.clear();
        for (String participant : participants)
            manager.notifyListeners(Integer.parseInt(participant), 2, 4);
        participants.clear();
        for (String event : events)
            manager.notifyListeners(Integer.parseInt(event), 0, 4);
        events.clear();
        for (String venue : venues)
            manager.notifyListeners(Integer.parseInt(venue), 4, 4);
        venues.clear();
        for (String serie : series)
            manager.notifyListeners(Integer.parseInt(serie), 5, 4);
        series.clear();
    }

    /**
     * Builds a mask of the categories whose working set differs from its snapshot, using set
     * equality so element order never matters. For example, changed casts and venues give 1 | 16 =
     * 17. With a zero mask nothing is written or reassigned.
     */
    public final void commit() {
        int mask = 0;
        mask |= casts != null && !casts.equals(castsSnapshot) ? EDIT_CASTS : 0;
        mask |= plays != null && !plays.equals(playsSnapshot) ? EDIT_PLAYS : 0;
        mask |= participants != null && !participants.equals(participantsSnapshot) ? EDIT_PARTICIPANTS : 0;
        mask |= events != null && !events.equals(eventsSnapshot) ? EDIT_EVENTS : 0;
        mask |= venues != null && !venues.equals(venuesSnapshot) ? EDIT_VENUES : 0;
        mask |= series != null && !series.equals(seriesSnapshot) ? EDIT_SERIES : 0;

        if (mask != 0) {
            // A single preferences editor gathers all the changed keys so that one commit writes
            // them together.
            SharedPreferences.Editor commit = this.manager.preferences.edit();

            if ((mask & EDIT_CASTS) != 0) {
                // TextUtils.join gives, for example, "12,7" in HashSet iteration order. An empty
                // set becomes an empty string, which loadIds reads back as an empty set.
                String caststr = TextUtils.join(",", casts);

                commit.putString("casts", caststr);
            }

            if ((mask & EDIT_PLAYS) != 0) {
                String playstr = TextUtils.join(",", plays);

                commit.putString("plays", playstr);
            }

            if ((mask & EDIT_PARTICIPANTS) != 0) {
                String participantstr = TextUtils.join(",", participants);

                commit.putString("participants", participantstr);
            }

            if ((mask & EDIT_EVENTS) != 0) {
                String eventstr = TextUtils.join(",", events);

                commit.putString("events", eventstr);
            }

            if ((mask & EDIT_VENUES) != 0) {
                String venuesstr = TextUtils.join(",", venues);

                commit.putString("venues", venuesstr);
            }

            if ((mask & EDIT_SERIES) != 0) {
                String seriesstr = TextUtils.join(",", series);

                commit.putString("series", seriesstr);
            }

            // Reminder alarms are rebuilt only when plays or casts changed.
            ReminderManager remM = ReminderManager.getInstance(manager.appContext);

            boolean changePlays = (mask & EDIT_PLAYS) != 0;
            boolean changeCasts = (mask & EDIT_CASTS) != 0;

            boolean needSchedule = changeCasts || changePlays;

            // Alarms are cancelled before the write and scheduled again only after the manager
            // holds the new sets, so anything scheduleAlarms reads through the manager already
            // reflects this commit.
            if (needSchedule)
                remM.cancelAlarms();

            // SharedPreferences.Editor.commit writes synchronously; its boolean result is not
            // checked.
            commit.commit();

            // The manager takes this editor's set objects, not copies, so later edits through this
            // same editor change the manager's sets at once.
            if ((mask & EDIT_CASTS) != 0)
                manager.castIds = casts;
            if ((mask & EDIT_PLAYS) != 0)
                manager.playIds = plays;
            if ((mask & EDIT_PARTICIPANTS) != 0)
                manager.participantIds = participants;
            if ((mask & EDIT_EVENTS) != 0)
                manager.eventIds = events;
            if ((mask & EDIT_VENUES) != 0)
                manager.venueIds = venues;
            if ((mask & EDIT_SERIES) != 0)
                manager.seriesIds = series;

            if (needSchedule)
                remM.scheduleAlarms();
        }
    }
}
