/*
 * Builds string keys, each a fixed prefix joined to one shared suffix, and maps integer
 * content-type ids to type names and back. The map is a static SparseArray filled once when the
 * class loads. findKey and getNameForKey only read it, so both directions always see the same ten
 * pairs.
 */
package com.allevan.android.goevent.goframework.links;

import android.util.SparseArray;

import com.allevan.android.goevent.goframework.app.TutorialPage;

public final class PreferenceKeys {
    // Content type ids and their names
    private static SparseArray<String> typeNames = new SparseArray<>();

    static {
        // Ids are inserted out of order, but SparseArray keeps its keys sorted, so the
        // keyAt/valueAt walk in findKey visits them in ascending id order regardless of the order
        // here.
        typeNames.put(2, "participant");
        typeNames.put(0, "event");
        typeNames.put(4, "venue");
        typeNames.put(5, "serie");
        typeNames.put(3, "cast");
        typeNames.put(1, "play");
        typeNames.put(1025, "th_participant");
        typeNames.put(1281, "th_event");
        typeNames.put(1537, "th_venue");
        typeNames.put(1793, "th_serie");
    }

    /**
     * Every key here ends in the same suffix, so changing that suffix renames all keys at once,
     * and values saved under the old names are then no longer found by these keys.
     */
    public static String gcmKey() {
        return "gcm_" + "primaverasound-2014";
    }

    public static String applicationVersionKey() {
        return "application_version_" + "primaverasound-2014";
    }

    public static String favoritesKey() {
        return "favorites_" + "primaverasound-2014";
    }

    public static String termsOfUseKey() {
        return "termsofuse_" + "primaverasound-2014";
    }

    public static String alertTimeBeforeKey() {
        return "alert_time_before_" + "primaverasound-2014";
    }

    public static String stateKey() {
        return "state_" + "primaverasound-2014";
    }

    public static String fbPlacesFirstTimeKey() {
        return "fb_places_first_time_" + "primaverasound-2014";
    }

    public static String pubsKey() {
        return "pubs_" + "primaverasound-2014";
    }

    public static String mapVersionKey() {
        return "map_version_key_" + "primaverasound-2014";
    }

    public static String mapServerKey() {
        return "map_server_key_" + "primaverasound-2014";
    }

    /**
     * The key embeds page.toString(), so each tutorial page gets its own flag; a page whose
     * toString is X yields "tutorial_displayed_X_" plus the suffix. A null page throws
     * NullPointerException.
     */
    public static String tutorialDisplayedKey(TutorialPage page) {
        return "tutorial_displayed_" + page.toString() + "_" + "primaverasound-2014";
    }

    public static String deviceIdKey() {
        return "device_id_" + "primaverasound-2014";
    }

    public static String audioQuizBestScoreKey() {
        return "audio_quiz_best_score_" + "primaverasound-2014";
    }

    /**
     * Unlike the other keys, the suffix comes before the argument: taquinKey("7") gives
     * "taquin_primaverasound-2014_7". A null id is concatenated as the text "null".
     */
    public static String taquinKey(String playgroundId) {
        return "taquin_" + "primaverasound-2014" + "_" + playgroundId;
    }

    public static String deezerKey() {
        return "deezer_" + "primaverasound-2014";
    }

    public static String languageKey() {
        return "language_" + "primaverasound-2014";
    }

    public static String userLocationCityKey() {
        return "user_location_city_" + "primaverasound-2014";
    }

    public static String userLocationCountryKey() {
        return "user_location_country_" + "primaverasound-2014";
    }

    public static String notificationKey() {
        return "notification_" + "primaverasound-2014";
    }

    public static String notificationSoundKey() {
        return "notification_sound_" + "primaverasound-2014";
    }

    public static String notificationVibrationKey() {
        return "notification_vibration_" + "primaverasound-2014";
    }

    public static String soundKey() {
        return "sound_" + "primaverasound-2014";
    }

    public static String gcUserKey() {
        return "gc_user_" + "primaverasound-2014";
    }

    public static String musicRecommenderHasBeenUsedKey() {
        return "music_recommender_has_been_used_" + "primaverasound-2014";
    }

    public static String musicRecommenderHasResultsKey() {
        return "music_recommender_has_results_" + "primaverasound-2014";
    }

    public static String favoriteReminderAnimationKey() {
        return "favorite_reminder_animation_performed_" + "primaverasound-2014";
    }

    public static String currentDatabaseVersionKey() {
        return "current_database_version_" + "primaverasound-2014";
    }

    public static String pendingOtaVersionKey() {
        return "pending_ota_version_" + "primaverasound-2014";
    }

    public static String deprecatedDatabasesKey() {
        return "deprecated_databases_" + "primaverasound-2014";
    }

    public static String deezerPopupShownKey() {
        return "deezer_popup_shown_" + "primaverasound-2014";
    }

    public static String festivalSelectionKey() {
        return "festival_selection_" + "primaverasound-2014";
    }

    public static String facebookKey() {
        return "facebook_" + "primaverasound-2014";
    }

    public static String metricsKey() {
        return "metrics_" + "primaverasound-2014";
    }

    /**
     * Scans the values in ascending id order and returns the id of the first match. It returns 0
     * when no name matches, and 0 is also the id of "event", so an unknown name cannot be told
     * apart from "event". A null name matches nothing, because equals(null) is false.
     */
    public static int findKey(String name) {
        int size = typeNames.size();
        for (int i = 0; i < size; i++) {
            if (typeNames.valueAt(i).equals(name)) {
                return typeNames.keyAt(i);
            }
        }
        return 0;
    }

    /**
     * SparseArray.get returns null for ids missing from the table, such as 6 or 1024.
     */
    public static String getNameForKey(int key) {
        return typeNames.get(key);
    }
}
