/*
 * Builds the detail screen for one event: getQuery loads the event row, getTabIds and getTabTitle
 * define the tabs, and getItems fills a tab by its id. Tab 1 lists the event's plays with favorite
 * state and ticket links, plus any type-12 links; tab 2 shows the description, tab 3 the cast
 * participants and tab 5 the other links. The link tabs read Link1 to Link6 through getField,
 * under the same names as the aliases in getQuery, and split the work so type-12 links appear only
 * on tab 1. Each of those tabs falls back to a single text item when it finds nothing.
 */
package com.allevan.android.goevent.modules.base.schedule.event;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.app.TutorialManager;
import com.allevan.android.goevent.goframework.app.TutorialPage;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.formatter.DateColumnFormatter;
import com.allevan.android.goevent.goframework.formatter.CompositeFormatter;
import com.allevan.android.goevent.goframework.links.MediaLinkResolver;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.widget.item.CaptionsItem;
import com.allevan.android.goevent.goframework.widget.item.DescriptionItem;
import com.allevan.android.goevent.goframework.widget.item.TwoTextItem;
import com.allevan.android.goevent.intents.FragmentMapper;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.home.ColumnTextFormatter;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerLinks;
import com.allevan.android.goevent.modules.base.audio.streamingservice.rdio.RdioLinks;
import com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud.SoundcloudLinks;
import com.allevan.android.goevent.modules.base.audio.streamingservice.spotify.SpotifyLinks;
import com.allevan.android.goevent.modules.base.schedule.DetailFragment;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Passes 0 to DetailFragment's constructor; the tab set and titles come from the overrides below.
 */
public class EventDetailsFragment extends DetailFragment {
    public EventDetailsFragment() {
        super(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The %1$d placeholder must be filled with an integer id before this SQL runs, and rows are
     * matched on Events._id. AudioTrack is a second alias of Events.generic1, so both columns
     * carry the same value.
     */
    @Override
    protected final String getQuery() {
        return "SELECT\tEvents._id \t\t\t\t\tAS Id,\tEvents.title \t\t\tAS Title,\tEvents.subtitle \t\tAS Subtitle,\tEvents.photo_credit \tAS PhotoCredit,\tEvents.photo_credit2 \tAS PhotoCredit2,\tEvents.description \t\tAS Description,"
                + "Events.type \t\t\t\tAS Type,\tEvents.special \t\t\tAS Special,\tEvents.link1 \t\t\tAS Link1,\tEvents.link2 \t\t\tAS Link2,\tEvents.link3 \t\t\tAS Link3,\tEvents.link4 \t\t\tAS Link4,"
                + "Events.link5 \t\t\tAS Link5,\tEvents.link6 \t\t\tAS Link6,\tEvents.generic1 \t\tAS Generic1,\tEvents.generic2 \t\tAS Generic2,\tEvents.generic3 \t\tAS Generic3,\tEvents.generic4 \t\tAS Generic4,"
                + "Events.generic5 \t\tAS Generic5,Events.generic6 \t\tAS Generic6,Events.generic1 \t\tAS AudioTrack"
                + " FROM\tEvents"
                + " WHERE\tEvents._id = %1$d";
    }

    /**
     * Events opened with a SERIE_ID equal to UriRouter.festivalSerieId get
     * FragmentMapper.fullTabs, every other id gets defaultTabs; a missing SERIE_ID argument reads
     * as 0 through Bundle.getInt.
     */
    @Override
    protected final int[] getTabIds() {
        return getArguments().getInt("com.allevan.android.goevent.extra.SERIE_ID") == UriRouter.festivalSerieId ? FragmentMapper.fullTabs : FragmentMapper.defaultTabs;
    }

    /**
     * Tabs 1, 2, 3 and 5 take fixed StringResources ids; any other tab id, such as 4, gets a null
     * title.
     */
    @Override
    protected final String getTabTitle(int i) {
        StringResources safeStringResources = StringResources.getInstance(getActivity().getApplicationContext());
        switch (i) {
            case 1:
                return safeStringResources.getString(5012);
            case 2:
                return safeStringResources.getString(5013);
            case 3:
                return safeStringResources.getString(5014);
            case 5:
                return safeStringResources.getString(5025);
            default:
                return null;
        }
    }

    /**
     * Returns the items for one tab id. Tabs 1, 2, 3 and 5 always return a non-empty list because
     * each adds a single DescriptionItem when nothing else was built; any other id returns null.
     */
    @Override
    protected final ArrayList getItems(int tab) {
        ArrayList<greendroid.widget.a.c> items;
        switch (tab) {
            case 1:
            	Context c = getActivity();
                // With stars enabled, the favorite tutorial is shown over the window's decor view
                // for the current orientation, and whatever showTutorial returns is stored as
                // footerView.
                if(starEnabled) {
                    this.footerView = TutorialManager.getTutorialManager(c).showTutorial(getActivity().getLayoutInflater(), TutorialPage.FAVORITE, getActivity().getWindow().getDecorView(), getResources().getConfiguration().orientation);
                }
                // This instance is kept for the fallback text added at the end of this case.
                StringResources safeStringResources = StringResources.getInstance(getActivity().getApplicationContext());
                // VirtualPlayDateStart moves plays starting from 00:00 to before 06:30 back one
                // day, so a play at 01:15 on day D is dated D-1 and groups with the evening
                // before, while one at 21:00 keeps day D. The LEFT OUTER JOIN keeps plays with no
                // series, and rows are sorted by sort_order before the real date and time.
                String query = String.format(Locale.US, "SELECT DISTINCT Plays._id 			AS PlayId, "
                		+ " CASE WHEN Plays.time_start >= time('00:00') AND Plays.time_start < time('06:30') THEN date(Plays.date_start, '-1 day') ELSE Plays.date_start END AS VirtualPlayDateStart,"
                        + " Plays.date_start 	AS PlayDateStart, "
                		+ " Plays.time_start 	AS PlayTimeStart, "
                		+ " Plays.date_end 	AS PlayDateEnd, "
                		+ " Plays.time_end 	AS PlayTimeEnd, "
                		+ " Plays.type 		AS Type,"
                        + " Venues.title 		AS VenueTitle, "
                		+ " Series.title 		AS SerieTitle, "
                		+ " Plays.link_ticket 	AS PlayLinkTicket, "
                		+ " Plays.price 		AS PlayPrice, "
                		+ " Venues._id 		AS VenueId, "
                		+ " Venues.subtitle 	AS VenueSubtitle, "
                		+ " Venues.gps_latitude 	AS Latitude, "
                		+ " Venues.gps_longitude 	AS Longitude,"
                		+ " Events.subtitle 	AS Subtitle"
                        + " FROM Plays, Events, Venues"
                        + " LEFT OUTER JOIN Series"
                        + " ON Series._id = Plays.serie_id"
                        + " WHERE 	Plays.event_id = %1$d"
                        + " AND 	Plays.venue_id = Venues._id"
                        + " AND 	Plays.event_id = Events._id"
                        + " ORDER BY"
                        + " Plays.sort_order,"
                        + " Plays.date_start,"
                        + " Plays.time_start ASC", getElementId());
                items = new ArrayList();
                CaptionsItem item;
                SqliteDatabaseManager.getInstance(getActivity()).getDatabase();
                Cursor rows = DateParser.rawQuery(SqliteDatabaseManager.getInstance(getActivity().getApplicationContext()).getDatabase(), query);
                // Without a cursor the plays part is skipped and the tab can still list links or
                // the fallback text; the cursor is closed once all rows are read.
                if (rows != null) {
                    while (rows.moveToNext()) {
                        int playId = android.support.v4.content.c.getInt(rows, "PlayId");
                        // Rows whose PlayId lookup gives 0 add no item.
                        if (playId != 0) {
                        	// The fourth caption depends on the saved festival selection: when the
                        	// goevent preference under festivalSelectionKey() equals "ps", the
                        	// Type column is shown through ColumnTextFormatter, otherwise
                        	// PlayPrice; an unset preference takes the PlayPrice branch.
                        	if(!c.getSharedPreferences("goevent", Context.MODE_PRIVATE).getString(PreferenceKeys.festivalSelectionKey(), "").equals("ps")) {
                            	item = createItemFromCursor(getActivity().getApplicationContext(), items, rows,
                                        new int[]{5001, 5002, 100021, 5024},
                                        new Object[]{
                                                new CompositeFormatter(new CursorFormatter[]{
                                                        new DateColumnFormatter("VirtualPlayDateStart", DateFormat.EEEdMMMM, 0),
                                                        new DateColumnFormatter("PlayTimeStart", DateFormat.HHmm, 1)}),
                                                "VenueTitle",
                                                "Subtitle",
                                                "PlayPrice"});
                            } else {
                            	item = createItemFromCursor(getActivity().getApplicationContext(), items, rows,
                                        new int[]{5001, 5002, 100021, 5024},
                                        new Object[]{
                                                new CompositeFormatter(new CursorFormatter[]{
                                                        new DateColumnFormatter("VirtualPlayDateStart", DateFormat.EEEdMMMM, 0),
                                                        new DateColumnFormatter("PlayTimeStart", DateFormat.HHmm, 1)}),
                                                "VenueTitle",
                                                "Subtitle",
                                                new ColumnTextFormatter("Type")});
                            }
                            // createItemFromCursor may return null, and then the row gets no id,
                            // star state or intent. columnCount holds the play id that
                            // FavoriteCheckListener passes to addPlay and removePlay, and expanded
                            // starts from FavoritesManager.isPlayed, the same flag the listener
                            // later sets to the checkbox state.
                            if (item != null) {
                                item.columnCount = playId;
                                item.expanded = FavoritesManager.getInstance(getActivity().getApplicationContext()).isPlayed(playId);
                                if (!android.support.v4.content.c.isNull(rows, "PlayLinkTicket")) {
                                    String link = android.support.v4.content.c.getString(rows, "PlayLinkTicket");
                                    if (!link.startsWith("http://") && !link.startsWith("https://")) {
                                        link = "http://" + link;
                                    }
                                    // Only rows with a non-null PlayLinkTicket get a VIEW intent
                                    // as primaryIntent; other rows get no intent here.
                                    item.primaryIntent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                                }
                            }
                        }
                    }
                    rows.close();
                }
                StringResources safeStringResources2 = StringResources.getInstance(getActivity().getApplicationContext());
                String[] linkStings = new String[]{getField("Link1"), getField("Link2"), getField("Link3"), getField("Link4"), getField("Link5"), getField("Link6")};
                MediaLinkResolver resolver = new MediaLinkResolver();
                for (int i = 0; i < 6; i++) {
                    String label = null;
                    String link2 = linkStings[i];
                    String title = null;
                    // A LinkN value can carry its own title as "title|url": only a value that
                    // splits into exactly two parts on | is taken apart, so "A|B" gives title A
                    // and link B, while "A|B|C" stays whole with no title.
                    if (!(link2 == null || !link2.contains("|"))) {
                        String[] items2 = link2.split("\\|");
                        if (items2.length == 2) {
                            title = items2[0];
                            link2 = items2[1];
                        }
                    }
                    int type = resolver.getLinkType(link2);
                    // Only type-12 links become items on this tab; loadLinks skips that type, so
                    // no link is listed on both tabs.
                    switch (type) {
                        case 12:
                            // The label comes from the first DeezerLinks check that matches, with
                            // track and live URLs sharing string 1435.
                            if (DeezerLinks.isArtistUrl(link2)) {
                                label = safeStringResources2.getString(1436);
                            } else if (DeezerLinks.isPlaylistUrl(link2)) {
                                label = safeStringResources2.getString(1445);
                            } else if (DeezerLinks.isAlbumUrl(link2)) {
                                label = safeStringResources2.getString(1434);
                            } else if (DeezerLinks.isTrackUrl(link2)) {
                                label = safeStringResources2.getString(1435);
                            } else if (DeezerLinks.isLiveUrl(link2)) {
                                label = safeStringResources2.getString(1435);
                            }
                            // A type-12 link matching none of the checks has no label, so its
                            // title is cleared even if one came from the title|url form; with a
                            // label, a custom title still wins.
                            if (label != null) {
                                if (title == null) {
                                    title = label;
                                }
                            } else {
                                title = null;
                            }
                            // buildActionItem may return null, in which case the link is left out.
                            greendroid.widget.a.c actionItem = MediaLinkResolver.buildActionItem(getActivity().getApplicationContext(), type, link2, R.drawable.design_icon_deezer, title);
                            if (actionItem == null) {
                                break;
                            }
                            items.add(actionItem);
                            break;
                    }
                }
                // String 5019 is added only when neither the plays query nor the type-12 links
                // produced any item.
                if (items.size() <= 0) {
                    items.add(new DescriptionItem(safeStringResources.getString(5019)));
                    break;
                }
                break;
            case 2:
                StringResources safeStringResources2a = StringResources.getInstance(getActivity().getApplicationContext());
                items = new ArrayList();
                String description = getField("Description");
                DescriptionItem descriptionItem;
                // A null or empty description is replaced by string 5016, so this tab always holds
                // exactly one item.
                if (TextUtils.isEmpty(description)) {
                    descriptionItem = new DescriptionItem();
                    descriptionItem.text = safeStringResources2a.getString(5016);
                    items.add(descriptionItem);
                    break;
                }
                descriptionItem = new DescriptionItem();
                // Only the &amp; entity is decoded. Other entities stay literal.
                descriptionItem.text = description.replaceAll("&amp;", "&");
                items.add(descriptionItem);
                break;
            case 3:
                items = loadDetails();
                break;
            case 5:
                items = loadLinks();
                break;
            default:
                items = null;
                break;
        }
        return items;
    }

    /**
     * Lists the distinct participants cast in any play of this event, ordered by
     * Participants.sort_order and then by title and subtitle under Android's LOCALIZED collation
     * for the current locale. Each row becomes a TwoTextItem; when the query gives no cursor or no
     * rows, the list holds only string 5017.
     */
    private ArrayList<greendroid.widget.a.c> loadDetails() {
        StringResources safeStringResources = StringResources.getInstance(getActivity().getApplicationContext());
        String query = String.format(Locale.US, "SELECT DISTINCT  Participants._id        AS Id,  Participants.title       AS Title,  Participants.subtitle   AS Subtitle  FROM  Plays, Casts, Participants  WHERE  Plays.event_id = %1$d  AND Casts.play_id = Plays._id  AND Participants._id = Casts.participant_id  ORDER BY  Participants.sort_order,  Title COLLATE LOCALIZED,  Subtitle COLLATE LOCALIZED ASC", getElementId());
        ArrayList<greendroid.widget.a.c> items = new ArrayList();
        Cursor rows = DateParser.rawQuery(SqliteDatabaseManager.getInstance(getActivity()).getDatabase(), query);
        if (rows != null) {
            while (rows.moveToNext()) {
                TwoTextItem item = new TwoTextItem();
                getActivity().getApplicationContext();
                // The tag holds a descriptor built from type 2 and the participant id. The
                // visible text is set on its own line below.
                item.a(EventIntents.createEventDescriptor(2, android.support.v4.content.c.getInt(rows, "Id")));
                item.text = android.support.v4.content.c.getString(rows, "Title");
                // subtitleStyle and titleStyle receive the participant id and the constant 2,
                // matching the values given to createEventDescriptor above.
                item.subtitleStyle = android.support.v4.content.c.getInt(rows, "Id");
                item.titleStyle = 2;
                item.setSubtitle(android.support.v4.content.c.getString(rows, "Subtitle"));
                items.add(item);
            }
            rows.close();
        }
        if (items.size() <= 0) {
            items.add(new DescriptionItem(safeStringResources.getString(5017)));
        }
        return items;
    }

    /**
     * Turns Link1 to Link6 into action items for tab 5, splitting "title|url" values as tab 1
     * does. getLinkType chooses a caption string and icon in the switch below; type-12 links are
     * skipped because tab 1 lists them. When no item is built, the list holds only string 1419.
     */
    private ArrayList<greendroid.widget.a.c> loadLinks() {
        ArrayList<greendroid.widget.a.c> items = new ArrayList();
        StringResources stringResources = StringResources.getInstance(getActivity().getApplicationContext());
        String[] linkStings = new String[]{getField("Link1"), getField("Link2"), getField("Link3"), getField("Link4"), getField("Link5"), getField("Link6")};
        MediaLinkResolver resolver = new MediaLinkResolver();
        for (int i = 0; i < 6; i++) {
            String link;
            int type;
            String caption = null;
            link = linkStings[i];
            String title = null;
            if (!(link == null || !link.contains("|"))) {
                String[] items2 = link.split("\\|");
                if (items2.length == 2) {
                    title = items2[0];
                    link = items2[1];
                }
            }
            type = resolver.getLinkType(link);
            int iconId = -1;
            // Types the switch does not list keep caption null and iconId -1, and both values
            // still go to buildActionItem, whose null results are not added.
            switch (type) {
                case 3:
                    caption = stringResources.getString(1414);
                    iconId = R.drawable.design_icon_facebook;
                    break;
                case 4:
                    caption = stringResources.getString(1424);
                    iconId = R.drawable.design_icon_myspace;
                    break;
                case 2:
                    caption = stringResources.getString(1415);
                    iconId = R.drawable.design_icon_twitter;
                    break;
                case 5:
                    caption = stringResources.getString(1423);
                    iconId = R.drawable.design_icon_dailymotion;
                    break;
                case 6:
                    caption = stringResources.getString(1423);
                    iconId = R.drawable.design_icon_vimeo;
                    break;
                case 7:
                    caption = stringResources.getString(1423);
                    iconId = R.drawable.design_icon_youtube;
                    break;
                case 8:
                    caption = stringResources.getString(1402);
                    iconId = R.drawable.design_icon_wikipedia;
                    break;
                case 11:
                    iconId = R.drawable.design_icon_soundcloud;
                    if (!SoundcloudLinks.isTrackUrl(link)) {
                        caption = stringResources.getString(1433);
                        break;
                    }
                    caption = stringResources.getString(1432);
                    break;
                case 13:
                    iconId = R.drawable.design_icon_spotify;
                    // The first matching check sets the caption, in the order artist, playlist,
                    // album, track; a link matching none keeps caption null, which drops its title
                    // below.
                    if (!SpotifyLinks.isArtistUrl(link)) {
                        if (!SpotifyLinks.isPlaylistUrl(link)) {
                            if (!SpotifyLinks.isAlbumUrl(link)) {
                                if (SpotifyLinks.isTrackUrl(link)) {
                                    caption = stringResources.getString(1439);
                                }
                            } else {
                                caption = stringResources.getString(1438);
                            }
                        } else {
                            caption = stringResources.getString(1441);
                        }
                    } else {
                        caption = stringResources.getString(1437);
                    }
                    break;
                case 12:
                    // Deezer links are listed on the first tab
                    continue;
                case 17:
                    iconId = R.drawable.design_icon_rdio;
                    if (!RdioLinks.isRdioAlbumUrl(link)) {
                        caption = stringResources.getString(1443);
                        break;
                    }
                    caption = stringResources.getString(1444);
                    break;
                case 9:
                    caption = stringResources.getString(1412);
                    iconId = R.drawable.design_icon_website;
                    break;
                case 10:
                    caption = stringResources.getString(1413);
                    iconId = R.drawable.design_icon_website;
                    break;
                case 14:
                    caption = stringResources.getString(1442);
                    iconId = R.drawable.design_icon_alw;
                    break;
                // Types 15 and 16 show the link text itself as the caption.
                case 15:
                    caption = link;
                    iconId = R.drawable.design_icon_tel;
                    break;
                case 16:
                    caption = link;
                    iconId = R.drawable.design_icon_mail;
                    break;
            }
            // A caption fills in a missing title; without one, the title is cleared, so a custom
            // title from "title|url" survives only for types given a caption. For example
            // "Tickets|u" of type 9 keeps Tickets, while the same value of an unlisted type gets a
            // null title.
            if (caption != null) {
                if (title == null) {
                    title = caption;
                }
            } else {
                title = null;
            }
            greendroid.widget.a.c actionItem = MediaLinkResolver.buildActionItem(getActivity().getApplicationContext(), type, link, iconId, title);
            if (actionItem != null) {
                items.add(actionItem);
            }
        }
        if (items.size() == 0) {
            items.add(new DescriptionItem(StringResources.getInstance(getActivity().getApplicationContext()).getString(1419)));
        }
        return items;
    }
}
