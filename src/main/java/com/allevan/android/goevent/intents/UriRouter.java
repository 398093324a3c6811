/*
 * Maps short route strings such as "html/12" or "maps/M/3" to navigation targets.
 * resolveDestination returns a Destination, which is a fragment class with arguments or a tab spec
 * from GoTabsFragment. resolveIntent returns a ready Intent, usually one that hosts a fragment in
 * a one-fragment activity. The two cover different routes, and each returns null for a route it
 * does not handle. Both split the route at its first slash into a path, matched ignoring case, and
 * an optional id. All fragmentIntent helpers funnel into modalFragmentIntent, and
 * resolveDestination reloads the static serie ids on every call.
 */
package com.allevan.android.goevent.intents;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.GoTabsFragment;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.MapType;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.home.FestivalSelectionFragment;
import com.allevan.android.goevent.home.MenuFragment;
import com.allevan.android.goevent.home.WebPageFragment;
import com.allevan.android.goevent.modules.augmentedreality.ArFragment;
import com.allevan.android.goevent.modules.base.audio.player.AudioPlayerFragment;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerLinks;
import com.allevan.android.goevent.modules.base.audio.streamingservice.rdio.RdioFragment;
import com.allevan.android.goevent.modules.base.audio.streamingservice.spotify.SpotifyFragment;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
import com.allevan.android.goevent.modules.base.maps.MapListFragment;
import com.allevan.android.goevent.modules.base.schedule.days.DatesFragment;
import com.allevan.android.goevent.modules.base.schedule.days.DaysListFragment;
import com.allevan.android.goevent.modules.base.schedule.event.EventListFragment;
import com.allevan.android.goevent.modules.base.schedule.participants.ParticipantsFragment;
import com.allevan.android.goevent.modules.base.schedule.series.SeriesFragment;
import com.allevan.android.goevent.modules.base.schedule.venue.VenuesFragment;
import com.allevan.android.goevent.modules.base.social.facebook.FacebookPageFragment;
import com.allevan.android.goevent.modules.base.social.instagram.InstagramPageFragment;
import com.allevan.android.goevent.modules.base.social.twitter.TwitterListFragment;
import com.allevan.android.goevent.modules.facebook.FacebookCheckinFragment;
import com.allevan.android.goevent.modules.facebook.VenueListFragment;
import com.allevan.android.goevent.modules.form.FormFragment;
import com.allevan.android.goevent.modules.googlemap.GoogleMapActivity;
import com.allevan.android.goevent.modules.schedule.HtmlFragment;
import com.allevan.android.goevent.modules.schedule.ScheduleListFragment;
import com.allevan.android.goevent.modules.interactivemap.InteractiveMapFragment;
import com.allevan.android.goevent.modules.schedule2.CastScheduleFragment;
import com.allevan.android.goevent.modules.schedule2.PlayScheduleFragment;
import com.allevan.android.goevent.modules.musicquiz.MusicQuizFragment;
import com.allevan.android.goevent.modules.photobooth.PhotoBoothFragment;
import com.allevan.android.goevent.modules.photos.PhotosFragment;
import com.allevan.android.goevent.modules.puzzle.PuzzleFragment;
import com.allevan.android.goevent.modules.qrcode.QrCodeFragment;
import com.allevan.android.goevent.modules.recommender.MusicRecommenderIntroFragment;
import com.allevan.android.goevent.modules.recommender.MusicRecommenderResultsFragment;
import com.allevan.android.goevent.modules.rssfeed.FeedType;
import com.allevan.android.goevent.modules.rssfeed.RssListFragment;
import com.allevan.android.goevent.modules.timetable.TimetableFragment;
import com.allevan.android.goevent.modules.timetable.TimetableFragment2;
import com.allevan.android.goevent.modules.timetable.TimetableGridFragment;
import com.allevan.android.goevent.modules.timetable.TimetableGridFragment2;
import com.allevan.android.goevent.modules.videos.VideosFragment;
import com.allevan.android.goevent.root.mobile.FavoritesFragment;
import com.allevan.android.goevent.root.mobile.ScheduleFragment;
import com.allevan.android.primaverasound.R;

/**
 * Class to manage url paths and get {@link Intent}s that are related to them.
 */
public final class UriRouter {

    /**
     * These are defaults only until the first resolveDestination call, which overwrites all four
     * from string resources. festivalSerieId is public, so other readers see whichever value was
     * loaded last.
     */
    private static int specialSerieId = 275;
    public static int festivalSerieId = 276;
    /**
     * Read only by the "days" route, when the saved festival selection is "co".
     */
    private static int coSerieId = 478;
    /**
     * Read by the "days" route when the selection is neither "ps" nor "co", including when no
     * selection has been saved yet.
     */
    private static int defaultSerieId = 479;

    /**
     * Hosts the fragment in GOOneFragmentActivity with an empty argument bundle and no theme; the
     * intent is still flagged as modal, like every intent built by modalFragmentIntent.
     */
    public static Intent fragmentIntent(final Context context, final Class<? extends Fragment> fragmentClass) {
        return fragmentIntentWithArgs(context, fragmentClass, Bundle.EMPTY);
    }

    /**
     * Like fragmentIntent, but the caller picks the host activity, which must extend
     * GCOneFragmentActivity.
     */
    public static Intent fragmentIntentForActivity(final Context context, final Class<? extends GCOneFragmentActivity> activityClass, final Class<? extends Fragment> fragmentClass) {
        return fragmentIntentForActivityWithArgs(context, activityClass, fragmentClass, Bundle.EMPTY);
    }

    /**
     * Passing -1 as the theme keeps modalFragmentIntent from writing a theme extra.
     */
    public static Intent fragmentIntentWithArgs(final Context context, final Class<? extends Fragment> fragmentClass, final Bundle args) {
        return modalFragmentIntent(context, GOOneFragmentActivity.class, fragmentClass, args, -1);
    }

    public static Intent fragmentIntentForActivityWithArgs(final Context context, final Class<? extends GCOneFragmentActivity> activityClass, final Class<? extends Fragment> fragmentClass, final Bundle args) {
        return modalFragmentIntent(context, activityClass, fragmentClass, args, -1);
    }

    /**
     * Same as fragmentIntentWithArgs, but passes a style resource id; it is positive, so the theme
     * extra is written.
     */
    public static Intent themedFragmentIntent(final Context context, final Class<? extends Fragment> fragmentClass, final Bundle args) {
        return modalFragmentIntent(context, GOOneFragmentActivity.class, fragmentClass, args, R.style.Theme_Facebook);
    }

    /**
     * Builds an explicit intent for the host activity and always sets the modal flag. The fragment
     * class travels as a Serializable extra (Class implements Serializable) and the Bundle as the
     * args extra, so any reader must use these exact key strings.
     */
    private static Intent modalFragmentIntent(final Context context, final Class<? extends GCOneFragmentActivity> activityClass, final Class<? extends Fragment> fragmentClass, final Bundle args, final int theme) {
        final Intent intent = new Intent(context, activityClass);
        intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
        intent.putExtra("com.allevan.android.goevent.activity.EXTRA_CLASS", fragmentClass);
        intent.putExtra("com.allevan.android.goevent.activity.EXTRA_ARGS", args);

        // Only a positive theme id is written, and callers pass -1 for none; Android resource ids
        // are positive, so a real style always passes.
        if (theme > 0) {
            intent.putExtra("com.allevan.android.goevent.gcframework.extra.THEME", theme);
        }

        return intent;
    }

    /**
     * Returns null when uri is null or its path matches no branch; routes that only resolveIntent
     * knows, such as "switch" or "spotify", also give null here. Example: "htmllist/7" gives
     * ScheduleListFragment with LIST_ID 7.
     */
    public static Destination resolveDestination(final Context context, final String uri) {
        Destination destination = null;
        String path = uri;

        // The four ids are reloaded before the null check, so even a null uri refreshes them.
        // Integer.parseInt throws NumberFormatException if a resource is not a decimal integer,
        // which aborts the whole call.
        specialSerieId = Integer.parseInt(StringResources.getInstance(context).getString(100026));
        festivalSerieId = Integer.parseInt(StringResources.getInstance(context).getString(100027));
        coSerieId = Integer.parseInt(StringResources.getInstance(context).getString(100025));
        defaultSerieId = Integer.parseInt(StringResources.getInstance(context).getString(100028));

        if (uri != null) {
            // A limit of 2 splits only at the first slash, so "maps/M/3" gives path "maps" and id
            // "M/3". Without a slash the array has one element, path stays the whole uri and id
            // stays null.
            String[] pathComponents = uri.split("/", 2);
            String id = null;

            if (pathComponents.length > 1) {
                path = pathComponents[0];
                id = pathComponents[1];
            }

            // One instance serves every tab title and label below; branches that look up resources
            // again get the same accessor.
            final StringResources strings = StringResources.getInstance(context);

            // Every branch compares ignoring case, so "DISCOVER" matches too. Order matters only
            // where two conditions share a path, as with the two "maps" branches.
            if ("discover".equalsIgnoreCase(path)) {
                destination = new Destination(DiscoverFragment.class);
            } else if ("days".equalsIgnoreCase(path)) {
                // The saved festival selection picks the layout; when nothing is saved, the empty
                // default reaches the else branch below.
                final SharedPreferences preferences = context.getSharedPreferences("goevent", Context.MODE_PRIVATE);
                final String sharedPref = preferences.getString(PreferenceKeys.festivalSelectionKey(), "");

                // Selection "ps" gives three DaysListFragment tabs, all on specialSerieId and told
                // apart only by their two boolean flags. The title, label, class and bundle arrays
                // pair up by index, so they must keep the same length and order.
                if (sharedPref.equals("ps")) {
                    final Bundle special = new Bundle();
                    special.putInt("com.allevan.android.goevent.extra.SERIE_ID", specialSerieId);
                    special.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL", true);
                    special.putBoolean("com.allevan.android.goevent.extra.HEINEKEN", false);

                    final Bundle regular = new Bundle();
                    regular.putInt("com.allevan.android.goevent.extra.SERIE_ID", specialSerieId);
                    regular.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL", false);
                    regular.putBoolean("com.allevan.android.goevent.extra.HEINEKEN", false);

                    final Bundle heineken = new Bundle();
                    heineken.putInt("com.allevan.android.goevent.extra.SERIE_ID", specialSerieId);
                    heineken.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL", false);
                    heineken.putBoolean("com.allevan.android.goevent.extra.HEINEKEN", true);

                    destination = GoTabsFragment.newTabsSpec(
                            strings.getString(1001),
                            new String[]{
                                    strings.getString(100003),
                                    strings.getString(100004),
                                    strings.getString(100023)
                            },
                            new Class[]{
                                    DaysListFragment.class,
                                    DaysListFragment.class,
                                    DaysListFragment.class},
                            new Bundle[]{special, regular, heineken});
                } else {
                    // Cas spécial : redirection vers DatesFragment.
                    if (EventConstants.defaultType == EntityType.Participant) {
                        // Participant-based events get the date list with null arguments, whatever
                        // the selection is.
                        destination = new Destination(DatesFragment.class);
                    } else {
                        final Bundle args = new Bundle();
                        args.putBoolean("com.allevan.android.goevent.extra.IS_SPECIAL", false);
                        // Selection "co" uses coSerieId; any other value, including nothing saved,
                        // uses defaultSerieId.
                        args.putInt("com.allevan.android.goevent.extra.SERIE_ID", sharedPref.equals("co") ? coSerieId : defaultSerieId);
                        destination = new Destination(DaysListFragment.class, args);
                    }

                }
            } else if ("venues".equalsIgnoreCase(path)) {
                destination = new Destination(VenuesFragment.class);

            } else if ("series".equalsIgnoreCase(path)) {
                destination = new Destination(SeriesFragment.class);

            } else if ("events".equalsIgnoreCase(path)) {
                destination = new Destination(EventListFragment.class);
            } else if ("participants".equalsIgnoreCase(path)) {
                destination = new Destination(ParticipantsFragment.class);
            } else if ("rss".equalsIgnoreCase(path)) {
                // Liste des flux RSS + Twitter.
                final Bundle goma = new Bundle();
                // First tab: the RSS list with feed type RSS_2, not in pro mode. Second tab: the
                // Twitter list with IS_RSS set. Both bundles line up with their classes by index.
                goma.putSerializable("com.allevan.android.goevent.extra.FEED_TYPE", FeedType.RSS_2);
                goma.putBoolean("com.allevan.android.goevent.extra.IS_PRO", false);

                final Bundle twitter = new Bundle();
                twitter.putBoolean("com.allevan.android.goevent.extra.IS_RSS", true);

                destination = GoTabsFragment.newTabsSpec(
                        strings.getString(1005),
                        new String[]{
                                strings.getString(1005),
                                strings.getString(1004)
                        },
                        new Class[]{
                                RssListFragment.class,
                                TwitterListFragment.class},
                        new Bundle[]{goma, twitter});
            } else if ("news".equalsIgnoreCase(path)) {
                final Bundle temp = new Bundle();
                // Same list fragment as the first rss tab, but fed with GO_MANAGER_NEWS.
                temp.putSerializable("com.allevan.android.goevent.extra.FEED_TYPE", FeedType.GO_MANAGER_NEWS);

                destination = new Destination(RssListFragment.class, temp);
            } else if ("html".equalsIgnoreCase(path)) {
                // HTML page by its ID.
                final int htmlId = Integer.parseInt(id);
                // The id part must be present and numeric: "html/12" gives ID 12, while "html"
                // alone leaves id null and parseInt throws NumberFormatException.
                final Bundle args = new Bundle();
                args.putInt("com.allevan.android.goevent.extra.ID", htmlId);

                destination = new Destination(HtmlFragment.class, args);
            } else if ("htmllist".equalsIgnoreCase(path) || "infos".equalsIgnoreCase(path)) {
                // Liste de pages HTML ("infos" est la liste 1).
                final int listId = "infos".equalsIgnoreCase(path) ? 1 : Integer.parseInt(id);
                // "infos" is fixed to list 1 and ignores any id; "htmllist" needs a numeric id, so
                // "htmllist/7" gives LIST_ID 7 and "htmllist" alone throws.
                final Bundle args = new Bundle();
                args.putInt("com.allevan.android.goevent.extra.LIST_ID", listId);

                destination = new Destination(ScheduleListFragment.class, args);
            } else if ("maps".equalsIgnoreCase(path) && id == null) {
                // Liste des plans disponibles.
                destination = new Destination(MapListFragment.class);
            } else if ("videos".equalsIgnoreCase(path)) {
                destination = new Destination(VideosFragment.class);
            } else if ("albums".equalsIgnoreCase(path)) {
                destination = new Destination(PhotosFragment.class);
            } else if ("twitter".equalsIgnoreCase(path)) {
                destination = new Destination(TwitterListFragment.class);
            } else if ("facebook".equalsIgnoreCase(path)) {
                // Facebook page.
                destination = new Destination(FacebookPageFragment.class);
            } else if ("instagram".equalsIgnoreCase(path)) {
                // Instagram page.
                destination = new Destination(InstagramPageFragment.class);
            } else if ("fbplaces".equalsIgnoreCase(path)) {
                // Liste de lieux pour les checkins Facebook.
                destination = new Destination(VenueListFragment.class);
            } else if ("fbcheckins".equalsIgnoreCase(path)) {
                // Checkins Facebook.
                destination = new Destination(FacebookCheckinFragment.class);
            } else if ("qrcode".equalsIgnoreCase(path)) {
                destination = new Destination(QrCodeFragment.class);
            } else if ("form".equalsIgnoreCase(path)) {
                // Form.
                destination = new Destination(FormFragment.class);
            } else if ("month".equalsIgnoreCase(path)) {
                // Participant-based events get the cast schedule and others the play schedule; the
                // same test picks between each pair of timetable fragments further down.
                if (EventConstants.defaultType == EntityType.Participant) {
                    destination = new Destination(CastScheduleFragment.class);
                } else {
                    destination = new Destination(PlayScheduleFragment.class);
                }
            } else if ("quizaudio".equalsIgnoreCase(path)) {
                final Bundle args = new Bundle();
                // Destination is set only when the configured URL is non-null and isLiveUrl
                // reports false. Otherwise this route returns null.
                final String url = ConfigManager.getInstance(context).getString("deezer_quiz_url");

                // Check if url is valid
                if (url != null && !DeezerLinks.isLiveUrl(url)) {
                    args.putString("com.allevan.android.goevent.quizaudio.engine.URL", url);
                    destination = new Destination(MusicQuizFragment.class, args);
                }
            } else if ("taquin".equalsIgnoreCase(path)) {
                // Taquin puzzle.
                destination = new Destination(PuzzleFragment.class, Bundle.EMPTY);
            } else if ("musicrecommender".equalsIgnoreCase(path)) {
                final Bundle args = new Bundle();
                final SharedPreferences sharedPref = context.getSharedPreferences("goevent", Context.MODE_PRIVATE);

                // The saved results flag picks results over intro; with no flag saved, the intro
                // is shown.
                if (sharedPref.getBoolean(PreferenceKeys.musicRecommenderHasResultsKey(), false)) {
                    destination = new Destination(MusicRecommenderResultsFragment.class, args);
                } else {
                    destination = new Destination(MusicRecommenderIntroFragment.class, args);
                }

                // Set background image
                final int backgroundResId = context.getResources().getIdentifier("musicrecommender_background", "drawable", context.getPackageName());

                // getIdentifier returns 0 when no drawable has that name, so only a real resource
                // is added. The key is put after the Destination is built, which still works
                // because the Destination constructor stores this same Bundle object.
                if (backgroundResId > 0) {
                    args.putInt("com.allevan.android.goevent.activity.BACKGROUND_CUSTOM_RES_ID", backgroundResId);
                }
            } else if ("calendar_continuous".equalsIgnoreCase(path)) {
                // Continuous Timetable
                // TimetableFragment2 reads its filters from the arguments, so it gets empty ones:
                // every day, venue and serie.
                if (EventConstants.defaultType == EntityType.Participant) {
                    // Unlike TimetableFragment2, this variant gets no bundle, so its arguments are
                    // null.
                    destination = new Destination(TimetableFragment.class);
                } else {
                    destination = new Destination(TimetableFragment2.class, new Bundle());
                }
            } else if ("calendar".equalsIgnoreCase(path)) {
                // Event calendar.
                if (EventConstants.defaultType == EntityType.Participant) {
                    // Same test as above: the participant grid gets null arguments, and the other
                    // grid gets an empty Bundle.
                    destination = new Destination(TimetableGridFragment.class);
                } else {
                    destination = new Destination(TimetableGridFragment2.class, new Bundle());
                }
            }

            // Map.
            else if ("maps".equalsIgnoreCase(path) && id != null) {
                // Specific map.
                final String[] components = TextUtils.split(id, "/");

                // Only an id of exactly two parts is handled, e.g. "M/3"; "M" or "M/3/x" leaves
                // destination null. MapType.valueOf throws IllegalArgumentException for an unknown
                // type name, and parseInt throws for a non-numeric map id.
                if (components.length == 2) {
                    // Map type and ID in path.
                    final MapType mapType = MapType.valueOf(components[0]);
                    final int mapID = Integer.parseInt(components[1]);

                    // Only type M resolves here; "maps/M/3" gives the interactive map with MAP_ID
                    // 3. Type G is handled by resolveIntent, so this method returns null for it.
                    switch (mapType) {
                        case M:
                            destination = new Destination(InteractiveMapFragment.class);
                            final Bundle args = new Bundle();
                            args.putInt("com.allevan.android.goevent.extra.MAP_ID", mapID);
                            // The bundle is attached through the public field after construction,
                            // and it is the only carrier of the map id.
                            destination.arguments = args;
                            break;

                        default:
                            // Do nothing.
                            break;
                    }
                }
            }

            // Photo Booth.
            else if ("photoframe".equalsIgnoreCase(path)) {
                destination = new Destination(PhotoBoothFragment.class);

                // Social network
            } else if ("network".equalsIgnoreCase(path)) {
                // The Twitter tab gets IS_ID true; the Facebook page tab gets a null bundle,
                // paired with its class by index.
                final Bundle idArg = new Bundle();
                idArg.putBoolean("com.allevan.android.goevent.extra.IS_ID", true);
                destination = GoTabsFragment.newTabsSpec(
                        strings.getString(1019),
                        new String[]{
                                strings.getString(1004),
                                strings.getString(1021)
                        },
                        new Class[]{
                                TwitterListFragment.class,
                                FacebookPageFragment.class},
                        new Bundle[]{idArg, null});

            } else if ("medias".equalsIgnoreCase(path)) {
                //TVs + streaming
                final Bundle arg = new Bundle();
                // Domain and URL come from string resources; the metrics path is a fixed string.
                arg.putString("com.allevan.android.goevent.extra.DOMAIN", StringResources.getInstance(context).getString(100039));
                arg.putString("com.allevan.android.goevent.extra.URL", StringResources.getInstance(context).getString(100029));
                arg.putString("com.allevan.android.goevent.extra.METRICS", "/media/festivaltv");

                final Bundle streaming = new Bundle();
                streaming.putString("com.allevan.android.goevent.extra.DOMAIN", StringResources.getInstance(context).getString(100040));
                streaming.putString("com.allevan.android.goevent.extra.URL", StringResources.getInstance(context).getString(100037));
                streaming.putString("com.allevan.android.goevent.extra.METRICS", "/media/festivalstreaming");

                // The photos tab gets null arguments and the web page tab gets arg, matched by
                // index.
                destination = GoTabsFragment.newTabsSpec(
                        strings.getString(1012),
                        new String[]{
                                strings.getString(1007),
                                strings.getString(1011),
                        },
                        new Class[]{
                                PhotosFragment.class,
                                WebPageFragment.class},
                        new Bundle[]{null, arg});
            } else if ("myfestival".equalsIgnoreCase(path)) {
                // The branch reads entry 2 of RouteSwitchMap.typeOrdinals: 1 gives favorites, 2
                // gives the schedule, and anything else leaves null. The static initializer of
                // that class sets entry 2 to 2, so ScheduleFragment is chosen.
                switch (RouteSwitchMap.typeOrdinals[2]) {

                    case 1:
                        destination = new Destination(FavoritesFragment.class);
                        break;

                    case 2:
                        destination = new Destination(ScheduleFragment.class);
                        break;

                    default:
                        // Do nothing.
                        break;
                }
            } else if ("pro".equalsIgnoreCase(path)) {
                destination = new Destination(MenuFragment.class);
            } else if ("tickets".equalsIgnoreCase(path)) {
                final Bundle args = new Bundle();
                // The ticket page is an HtmlFragment whose id comes from a string resource; a
                // non-numeric value throws NumberFormatException.
                args.putInt("com.allevan.android.goevent.extra.ID",  Integer.parseInt(strings.getString(100001)));
                destination = new Destination(HtmlFragment.class, args);

            }
        }
        // Null when no branch matched or when a branch's own conditions failed, as in quizaudio or
        // a malformed map id.
        return destination;
    }

    /**
     * Resolves routes that open a specific activity or a blurred modal host. Returns null for a
     * null uri, an unknown path or a route whose conditions fail. Unlike resolveDestination, it
     * leaves the serie ids untouched.
     */
    public static Intent resolveIntent(final Context context, final String uri) {
        Intent intent = null;

        if (uri != null) {
            String path = uri;
            StringResources.getInstance(context);
            // Same first-slash split as in resolveDestination: "maps/G/5" gives path "maps" and id
            // "G/5".
            final String[] pathComponents = uri.split("/", 2);
            String id = null;

            if (pathComponents.length > 1) {
                path = pathComponents[0];
                id = pathComponents[1];
            }

            if ("days".equalsIgnoreCase(path)) {
                // Handled by resolveDestination.
            }

            else if ("switch".equalsIgnoreCase(path)) {
                // To switch between festivals
                intent = UriRouter.fragmentIntent(context, FestivalSelectionFragment.class);
            }

            // Map.
            else if ("maps".equalsIgnoreCase(path) && id != null) {
                // Specific map.
                final String[] components = TextUtils.split(id, "/");

                // Only a two-part id is handled. A malformed id leaves null, and a bad type name
                // or non-numeric number throws as in resolveDestination.
                if (components.length == 2) {
                    // Map type and ID in path.
                    final MapType mapType = MapType.valueOf(components[0]);
                    final int mapID = Integer.parseInt(components[1]);

                    switch (mapType) {
                        case G:
                            // Built directly, not through modalFragmentIntent, so it carries only
                            // the venues type and modal flag. For "maps/G/5", VENUES_TYPE is 5.
                            intent = new Intent(context, GoogleMapActivity.class);
                            intent.putExtra("com.allevan.android.goevent.extra.VENUES_TYPE", mapID);
                            intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
                            break;

                        default:
                            // Do nothing.
                            break;
                    }
                }
            }

            // Audioplayers.
            else if ("soundcloud".equalsIgnoreCase(path)) {
                final Bundle args = new Bundle();
                // The configured URL is passed on unchecked, so a missing value reaches the player
                // as a null AUDIO_URL.
                final String audioUrl = ConfigManager.getInstance(context).getString("soundcloud_url");

                // Every audio route starts with PLAYING false and opens AudioPlayerFragment in
                // GOBlurModalOneFragmentActivity; only the audio type and URL differ.
                args.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
                args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", AudioType.AudioTypeSoundcloud);
                args.putString("com.allevan.android.goevent.args.AUDIO_URL", audioUrl);
                intent = UriRouter.fragmentIntentForActivityWithArgs(
                        context, GOBlurModalOneFragmentActivity.class,
                        AudioPlayerFragment.class,
                        args);
                intent.putExtra("", true);
            } else if ("deezerplaylist".equalsIgnoreCase(path)) {
                // A playlist URL is used only when it is non-null and isLiveUrl reports false;
                // otherwise the intent stays null.
                final String deezerUrl = ConfigManager.getInstance(context).getString("deezer_playlist_url");

                // Check if url is valid
                if (deezerUrl != null && !DeezerLinks.isLiveUrl(deezerUrl)) {
                    final Bundle args = new Bundle();
                    args.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
                    args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", AudioType.AudioTypeDeezerPlaylist);
                    args.putString("com.allevan.android.goevent.args.AUDIO_URL", deezerUrl);
                    intent = UriRouter.fragmentIntentForActivityWithArgs(
                            context, GOBlurModalOneFragmentActivity.class,
                            AudioPlayerFragment.class,
                            args);
                    intent.putExtra("", true);
                }
            } else if ("deezerradio".equalsIgnoreCase(path)) {
                // This is the inverse of the playlist check: the URL must be non-null and
                // isLiveUrl must report true.
                final String deezerUrl = ConfigManager.getInstance(context).getString("deezer_radio_url");

                // Check if url is valid
                if (deezerUrl != null && DeezerLinks.isLiveUrl(deezerUrl)) {
                    final Bundle args = new Bundle();
                    args.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
                    args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", AudioType.AudioTypeDeezerLive);
                    args.putString("com.allevan.android.goevent.args.AUDIO_URL", deezerUrl);
                    intent = UriRouter.fragmentIntentForActivityWithArgs(
                            context, GOBlurModalOneFragmentActivity.class,
                            AudioPlayerFragment.class,
                            args);
                    intent.putExtra("", true);
                }
            } else if ("spotify".equalsIgnoreCase(path)) {
                // Spotify and Rdio fragments get Bundle.EMPTY as arguments through
                // fragmentIntentForActivity.
                intent = UriRouter.fragmentIntentForActivity(
                        context, GOBlurModalOneFragmentActivity.class,
                        SpotifyFragment.class);
                intent.putExtra("", true);
            } else if ("rdio".equalsIgnoreCase(path)) {
                intent = UriRouter.fragmentIntentForActivity(
                        context, GOBlurModalOneFragmentActivity.class,
                        RdioFragment.class);
                intent.putExtra("", true);
            } else if ("radio".equalsIgnoreCase(path)) {
                // This route uses a fixed playlist URL rather than a configured one, and the
                // intent is built only when isLiveUrl reports false for it.
                String deezerUrl = "http://www.deezer.com/playlist/270986361";

                if (!DeezerLinks.isLiveUrl(deezerUrl)) {
                    final Bundle args = new Bundle();
                    args.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
                    args.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", AudioType.AudioTypeDeezerPlaylist);
                    args.putString("com.allevan.android.goevent.args.AUDIO_URL", deezerUrl);
                    intent = UriRouter.fragmentIntentForActivityWithArgs(
                            context,
                            GOBlurModalOneFragmentActivity.class,
                            AudioPlayerFragment.class,
                            args);
                    intent.putExtra("", true);
                }
            } else if ("augmentedreality".equalsIgnoreCase(path)) {
                // Opens the AR fragment in the default GOOneFragmentActivity host, with empty
                // arguments and no theme.
                intent = UriRouter.fragmentIntent(context, ArFragment.class);
            }

        }

        return intent;
    }

}
