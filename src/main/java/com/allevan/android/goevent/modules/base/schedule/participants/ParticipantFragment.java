/*
 * Builds the tabbed detail screen for one participant from SQLite, with the builders reading the
 * getQuery row's columns through getField. getTabTitle and getItems both map a one-based tab
 * position to a tab kind through ParticipantsTypeMap.sourceTypeIndex, so a position's title and
 * content share one kind. Kind 1 lists casts with favorite state and ticket and map intents. Kind
 * 2 shows country, style and description. Kind 3 lists plays, and kind 4 lists every link with an
 * icon and label. Kinds 1 and 3 also append Deezer links, and kinds 1, 3 and 4 add placeholder
 * text when empty.
 */
package com.allevan.android.goevent.modules.base.schedule.participants;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.c;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.intents.FragmentMapper;
import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.app.TutorialManager;
import com.allevan.android.goevent.goframework.app.TutorialPage;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.EventIntents;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.formatter.CompositeFormatter;
import com.allevan.android.goevent.goframework.formatter.DateColumnFormatter;
import com.allevan.android.goevent.goframework.links.MediaLinkResolver;
import com.allevan.android.goevent.goframework.widget.item.CaptionsItem;
import com.allevan.android.goevent.goframework.widget.item.DescriptionItem;
import com.allevan.android.goevent.goframework.widget.item.TwoTextItem;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerLinks;
import com.allevan.android.goevent.modules.base.audio.streamingservice.rdio.RdioLinks;
import com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud.SoundcloudLinks;
import com.allevan.android.goevent.modules.base.audio.streamingservice.spotify.SpotifyLinks;
import com.allevan.android.goevent.modules.base.schedule.DetailFragment;
import com.allevan.android.goevent.modules.googlemap.GoogleMapActivity;
import com.allevan.android.primaverasound.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ParticipantFragment extends DetailFragment
{
	public ParticipantFragment()
	{
		super(2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.allevan.android.goevent.modules.base.schedule.DetailFragment#getQuery()
	 */
	@Override
	protected final String getQuery()
	{
		// Participant Details
		return "SELECT  Participants._id            AS Id,  Participants.title           AS Title,  Participants.subtitle       AS Subtitle,  Participants.photo_credit   AS PhotoCredit,  Participants.photo_credit2  AS PhotoCredit2,  Participants.description     AS Description,  Participants.type           AS Type,  Participants.special        AS Special,  Participants.country         AS ParticipantCountry,  Participants.style           AS ParticipantStyle, Participants.link1             AS Link1,  Participants.link2             AS Link2,  Participants.link3             AS Link3,  Participants.link4             AS Link4,  Participants.link5             AS Link5,  Participants.link6             AS Link6,  Participants.generic1       AS Generic1,  Participants.generic2       AS Generic2,  Participants.generic3       AS Generic3,  Participants.generic4       AS Generic4,  Participants.generic5       AS Generic5, Participants.generic6       AS Generic6, Participants.generic1         AS AudioTrack  FROM  Participants  WHERE  Participants._id = %1$d";
	}

	@Override
	protected final int[] getTabIds()
	{
		return FragmentMapper.compactTabs;
	}

	/*
	 * (non-Javadoc)
	 * @see com.allevan.android.goevent.modules.base.schedule.DetailFragment#getTabTitle(int)
	 */
	@Override
	protected final String getTabTitle(final int pos)
	{
		final StringResources res = StringResources.getInstance(getActivity().getApplicationContext());
		String tabTitle = null;
		// pos is one-based: position 1 reads sourceTypeIndex[0]. A kind outside 1 to 4 leaves the
		// title null.
		switch (ParticipantsTypeMap.sourceTypeIndex[pos - 1]) {
			case 1:
				tabTitle = res.getString(1421);
				break;
			case 2:
				tabTitle = res.getString(1409);
				break;
			case 3:
				tabTitle = res.getString(1410);
				break;
			case 4:
				tabTitle = res.getString(1411);
				break;
		}

		return tabTitle;
	}

	@Override
	protected final ArrayList getItems(final int id)
	{
		ArrayList result = null;
		// Uses the same one-based lookup as getTabTitle, so a tab's content matches its title; a
		// kind outside 1 to 4 returns null.
		int tab = ParticipantsTypeMap.sourceTypeIndex[id - 1];
		switch(tab)
		{
			case 1:
				result = createCastItems();
				break;

			case 2:
				result = createInfoItems();
				// The description item is appended to the same list, after the country and style
				// rows.
				createDescrItems(result);
				break;

			case 3:
				result = createPlayItems();
				break;

			case 4:
				result = createLinkItems();
				break;
		}
		return result;
	}

	private ArrayList<greendroid.widget.a.c> createCastItems()
	{
		// When stars are enabled, the favorite tutorial is shown and its view is kept in
		// footerView.
		if(starEnabled)
		{
			footerView = TutorialManager.getTutorialManager(getActivity().getApplicationContext())
					.showTutorial(getActivity().getLayoutInflater(), TutorialPage.FAVORITE,
							getActivity().getWindow().getDecorView(), getResources().getConfiguration().orientation);
		}

		// Selects the DISTINCT cast rows of this participant, each joined to its play and venue. A
		// play starting from 00:00 up to before 06:30 gets a VirtualPlayDateStart one day earlier,
		// so a play on day N at 02:00 is shown under day N-1. The ordering still uses the real
		// Plays.date_start and time_start.
		final String query = String.format(Locale.US, "SELECT DISTINCT Casts._id            AS CastId, CASE WHEN Plays.time_start >= time('00:00') AND Plays.time_start < time('06:30') THEN date(Plays.date_start, '-1 day') ELSE Plays.date_start END AS VirtualPlayDateStart, Casts.date_start     AS CastDateStart,  Casts.time_start     AS CastTimeStart,  Casts.date_end       AS CastDateEnd,  Casts.time_end       AS CastTimeEnd,  Venues.title          AS VenueTitle,  Plays.price          AS PlayPrice, Plays.link_ticket    AS PlayLinkTicket,  Plays.date_start     AS PlayDateStart,  Plays.time_start     AS PlayTimeStart,  Plays.date_end       AS PlayDateEnd,  Plays.time_end       AS PlayTimeEnd,  Venues.subtitle      AS VenueSubtitle,  Venues.gps_latitude  AS Latitude,  Venues.gps_longitude AS Longitude,  Venues._id           AS VenueId  FROM  Casts, Plays, Venues, Participants  WHERE  Casts.participant_id = %1$d AND Casts.participant_id = Participants._id  AND Casts.play_id = Plays._id  AND Plays.venue_id = Venues._id  ORDER BY  Plays.date_start,  Plays.time_start,  Casts.sort_order,  Casts.date_start,  Casts.time_start ASC",
				getElementId());

		final ArrayList<greendroid.widget.a.c> list = new ArrayList<greendroid.widget.a.c>();

		final Cursor cursor =
				DateParser.rawQuery(SqliteDatabaseManager.getInstance(getActivity()).getDatabase(), query);
		if(cursor != null)
		{
			while(cursor.moveToNext())
			{
				// Rows whose CastId reads as 0 are skipped.
				if(c.getInt(cursor, "CastId") != 0)
				{
					// Three label ids are paired by position with three value sources: a composite
					// of the shifted date and the start time, then VenueTitle, then PlayPrice.
					final CaptionsItem castItem = createItemFromCursor(getActivity().getApplicationContext(), list, cursor,
							new int[] { 5001, 5002, 5024 },
							new Object[] {
									new CompositeFormatter(new CursorFormatter[] {
											new DateColumnFormatter("VirtualPlayDateStart", DateFormat.EEEdMMMM, 0),
											new DateColumnFormatter("PlayTimeStart", DateFormat.HHmm, 1) }),
									"VenueTitle",
									"PlayPrice" });
					if(castItem != null)
					{
						final int castId = castItem.columnCount = c.getInt(cursor, "CastId");
						// expanded holds FavoritesManager's isCast result for this cast id.
						castItem.expanded = FavoritesManager.getInstance(getActivity().getApplicationContext()).isCast(castId);

						// Ticket link, completed with a scheme if missing
						if(!c.isNull(cursor, "PlayLinkTicket"))
						{
							String ticketUrl = c.getString(cursor, "PlayLinkTicket");
							if(!ticketUrl.startsWith("http://") && !ticketUrl.startsWith("https://"))
							{
								ticketUrl = "http://" + ticketUrl;
							}
							castItem.primaryIntent = new Intent("android.intent.action.VIEW", Uri.parse(ticketUrl));
						}

						// The map intent is built only when the venue has both coordinates, and
						// the cursor is handed over still on the current row.
						if(!c.isNull(cursor, "Latitude") && !c.isNull(cursor, "Longitude"))
						{
							castItem.secondaryIntent = GoogleMapActivity.createGoogleMapIntentForAVenue(getActivity()
									.getApplicationContext(), c.getInt(cursor, "VenueId"), cursor);
						}
					}
				}
			}
			// The cursor is closed before the link pass, which reads only getField values.
			cursor.close();
		}

		StringResources res = StringResources.getInstance(getActivity().getApplicationContext());

		// Assemble array of links
		String[] links = new String[] {
				getField("Link1"),
				getField("Link2"),
				getField("Link3"),
				getField("Link4"),
				getField("Link5"),
				getField("Link6") };

		MediaLinkResolver mediaResolver = new MediaLinkResolver();

		// Cycle through
		for(int i = 0; i < links.length; i++)
		{
			String url = links[i];
			String title = null;
			// Split
			if(url != null && url.contains("|"))
			{
				// A "label|url" value splits into a title and a url, so "Listen|u" gives the title
				// "Listen" and the url "u". With more than one pipe, or nothing after the pipe
				// (split drops trailing empty parts), the length is not 2 and the whole value
				// stays as the url.
				String[] labelAndUrl = url.split("\\|");
				if(labelAndUrl.length == 2)
				{
					title = labelAndUrl[0];
					url = labelAndUrl[1];
				}
			}

			// Ask the resolver
			final int type = mediaResolver.getLinkType((CharSequence) url);

			// Only Deezer links are listed here
			if(type == 12)
			{
				String typeText = null;

				if(DeezerLinks.isAlbumUrl(url))
				{
					typeText = res.getString(1436);
				}
				else if(DeezerLinks.isArtistUrl(url))
				{
					typeText = res.getString(1445);
				}
				else if(DeezerLinks.isPlaylistUrl(url))
				{
					typeText = res.getString(1434);
				}
				else if(DeezerLinks.isTrackUrl(url))
				{
					typeText = res.getString(1435);
				}
				else if(DeezerLinks.isGenericUrl(url))
				{
					typeText = res.getString(1435);
				}

				String label = null;
				// A title from the pipe only replaces the type text. A Deezer URL matching none of
				// the forms therefore gets a null label, even when a title was given.
				if(typeText != null)
				{
					label = (title != null) ? title : typeText;
				}
				final greendroid.widget.a.c item =
						MediaLinkResolver.buildActionItem(	getActivity().getApplicationContext(), type, url,
								R.drawable.design_icon_deezer, label);
				// A null result from buildActionItem is dropped.
				if(item != null)
				{
					list.add(item);
				}
			}
		}

		// Link items count toward the size, so placeholder 1422 appears only when there are
		// neither casts nor Deezer links.
		if(list.size() <= 0)
		{
			final DescriptionItem item = new DescriptionItem(StringResources.getInstance(getActivity()
					.getApplicationContext()).getString(1422));
			list.add(item);
		}

		return list;
	}

	private ArrayList<greendroid.widget.a.c> createInfoItems()
	{
		final ArrayList<greendroid.widget.a.c> data = new ArrayList<greendroid.widget.a.c>();

		// Label ids 1405 and 1406 are paired by position with the ParticipantCountry and
		// ParticipantStyle column names.
		createItem(getActivity().getApplicationContext(), data,
				new int[] {
						1405,
						1406
				},
				new Object[] {
						"ParticipantCountry",
						"ParticipantStyle"
				});
		return data;
	}

	private void createDescrItems(final ArrayList<greendroid.widget.a.c> data)
	{
		final String opt_description = getField("Description");

		// TextUtils.isEmpty treats null and "" alike, so both get fallback string 1418 instead of
		// an empty description.
		if(!TextUtils.isEmpty(opt_description))
		{
			final DescriptionItem descrItem
					= new DescriptionItem();
			// Only "&amp;" is unescaped; other entities stay as they are.
			descrItem.text = opt_description.replaceAll("&amp;", "&");
			data.add(descrItem);
		}
		else
		{
			final DescriptionItem descrItem
					= new DescriptionItem();
			
			descrItem.text =
					StringResources.getInstance(getActivity().getApplicationContext()).getString(1418);
			data.add(descrItem);
		}
	}

	private ArrayList<greendroid.widget.a.c> createPlayItems()
	{
		// Selects the DISTINCT plays of this participant, with their event and venue titles.
		// PlayDateStart is moved back a day for starts from 00:00 up to before 06:30. The ordering
		// uses the unshifted date, then the time, then the event title.
		final String query = String.format(Locale.US, "SELECT DISTINCT  Plays.event_id       AS Id,  CASE WHEN Plays.time_start >= time('00:00') AND Plays.time_start < time('06:30') THEN date(Plays.date_start, '-1 day') ELSE Plays.date_start END AS PlayDateStart, Plays.time_start     AS PlayTimeStart,  Plays.date_end       AS PlayDateEnd,  Plays.time_end       AS PlayTimeEnd,  Events.title          AS Title,  Venues.title          AS Subtitle  FROM  Casts, Plays, Events, Venues  WHERE  Casts.participant_id = %1$d  AND Casts.play_id = Plays._id  AND Plays.event_id = Events._id  AND Plays.venue_id = Venues._id  ORDER BY  Plays.date_start,  Plays.time_start,  Events.title COLLATE LOCALIZED ASC",
				getElementId());

		final ArrayList<greendroid.widget.a.c> list = new ArrayList<greendroid.widget.a.c>();

		final Cursor cursor =
				DateParser.rawQuery(SqliteDatabaseManager.getInstance(getActivity()).getDatabase(), query);
		if(cursor != null)
		{
			while(cursor.moveToNext())
			{
				if(c.getInt(cursor, "Id") != 0)
				{
					final Date opt_datestart =
							c.getDate(cursor, "PlayDateStart");
					final Date opt_timestart =
							c.getTime(cursor, "PlayTimeStart");
					final Date opt_timeend =
							c.getTime(cursor, "PlayTimeEnd");
					// The shifted start date is used for both ends of the range, paired with the
					// start and end times.
					final String subtitle = DateUtils.formatRange(getActivity().getApplicationContext(), opt_datestart,
							opt_timestart,
							opt_datestart, opt_timeend);
	
					final TwoTextItem ti = new TwoTextItem();
					getActivity().getApplicationContext();
					ti.a(EventIntents.createEventDescriptor(0, c.getInt(
							cursor, "Id")));
					// The event title is the main text. The venue title, aliased as Subtitle, is
					// the second subtitle, and the formatted range becomes the subtitle.
					ti.text =
							c.getString(cursor, "Title");
					ti.setSecondSubtitle(c.getString(cursor, "Subtitle"));
	
					ti.setSubtitle(subtitle);
	
					ti.subtitleStyle = c.getInt(cursor, "Id");
					ti.titleStyle = 0;
					list.add(ti);
				}
			}
			cursor.close();
		}
		
		StringResources res = StringResources.getInstance(getActivity().getApplicationContext());
		
		// Assemble array of links
		String[] links = new String[] {
				getField("Link1"),
				getField("Link2"),
				getField("Link3"),
				getField("Link4"),
				getField("Link5"),
				getField("Link6") };

		MediaLinkResolver mediaResolver = new MediaLinkResolver();
		
		// Cycle through
		for(int i = 0; i < links.length; i++)
		{
			// Links are split and filtered exactly as in createCastItems, so only resolver type 12
			// with the same label rules reaches this list.
			String url = links[i];
			String title = null;
			// Split
			if(url != null && url.contains("|"))
			{
				String[] labelAndUrl = url.split("\\|");
				if(labelAndUrl.length == 2)
				{
					title = labelAndUrl[0];
					url = labelAndUrl[1];
				}
			}

			// Ask the resolver
			final int type = mediaResolver.getLinkType((CharSequence) url);

			// Only Deezer links are listed here
			if(type == 12)
			{
				String typeText = null;

				if(DeezerLinks.isAlbumUrl(url))
				{
					typeText = res.getString(1436);
				}
				else if(DeezerLinks.isArtistUrl(url))
				{
					typeText = res.getString(1445);
				}
				else if(DeezerLinks.isPlaylistUrl(url))
				{
					typeText = res.getString(1434);
				}
				else if(DeezerLinks.isTrackUrl(url))
				{
					typeText = res.getString(1435);
				}
				else if(DeezerLinks.isGenericUrl(url))
				{
					typeText = res.getString(1435);
				}

				String label = null;
				if(typeText != null)
				{
					label = (title != null) ? title : typeText;
				}
				final greendroid.widget.a.c item =
						MediaLinkResolver.buildActionItem(	getActivity().getApplicationContext(), type, url,
								R.drawable.design_icon_deezer, label);
				if(item != null)
				{
					list.add(item);
				}
			}
		}

		// Placeholder 1420 appears only when there are neither plays nor Deezer links.
		if(list.size() <= 0)
		{
			final DescriptionItem item = new DescriptionItem(StringResources.getInstance(getActivity()
					.getApplicationContext()).getString(1420));
			list.add(item);
		}

		return list;
	}

	private ArrayList<greendroid.widget.a.c> createLinkItems()
	{
		final ArrayList<greendroid.widget.a.c> data = new ArrayList<greendroid.widget.a.c>();
		
		StringResources res = StringResources.getInstance(getActivity().getApplicationContext());

		// Assemble array of links
		final String[] links = new String[] {
				getField("Link1"),
				getField("Link2"),
				getField("Link3"),
				getField("Link4"),
				getField("Link5"),
				getField("Link6") };

		MediaLinkResolver mediaResolver = new MediaLinkResolver();

		// Cycle through
		for(int i = 0; i < links.length; i++)
		{
			// Every link is considered here, not only Deezer ones, with the same "label|url"
			// split.
			String url = links[i];
			String title = null;
			// Split
			if(url != null && url.contains("|"))
			{
				String[] labelAndUrl = url.split("\\|");
				if(labelAndUrl.length == 2)
				{
					title = labelAndUrl[0];
					url = labelAndUrl[1];
				}
			}

			// Ask the resolver
			final int type = mediaResolver.getLinkType((CharSequence) url);
			// When the mapped kind matches no case, resId stays -1 and typeText stays null.
			// buildActionItem is still called with these values, and its result is kept if it is
			// non-null.
			int resId = -1;
			String typeText = null;
			// The raw resolver type indexes typeIndex one-based, so type 1 reads typeIndex[0]. The
			// case numbers are the mapped kinds, so case 12 here is a website link, unlike the raw
			// type 12 tested in the other builders.
			switch(ParticipantsTypeMap.typeIndex[type - 1])
			{
				case 1:
					resId = R.drawable.design_icon_facebook;
					typeText = res.getString(1414);
					break;
				case 2:
					resId = R.drawable.design_icon_myspace;
					typeText = res.getString(1424);
					break;
				case 3:
					resId = R.drawable.design_icon_twitter;
					typeText = res.getString(1415);
					break;
				case 4:
					resId = R.drawable.design_icon_dailymotion;
					typeText =  res.getString(1423);
					break;
				case 5:
					resId = R.drawable.design_icon_vimeo;
					typeText = res.getString(1423);
					break;
				case 6:
					resId = R.drawable.design_icon_youtube;
					typeText =  res.getString(1423);
					break;
				case 7:
					resId = R.drawable.design_icon_wikipedia;
					typeText = res.getString(1402);
					break;
				case 9:
					// Not listed
					continue;
				case 10:
					resId = R.drawable.design_icon_spotify;

					// If no Spotify form matches, typeText stays null and the label is null even
					// when a pipe title was given.
					if(SpotifyLinks.isPlaylistUrl(url))
					{
						typeText = res.getString(1437);
					}
					else if(SpotifyLinks.isAlbumUrl(url))
					{
						typeText = res.getString(1441);
					}
					else if(SpotifyLinks.isTrackUrl(url))
					{
						typeText = res.getString(1438);
					}
					else if(SpotifyLinks.isArtistUrl(url))
					{
						typeText = res.getString(1439);
					}

					break;
				case 8:
					resId = R.drawable.design_icon_soundcloud;
					// Any SoundCloud URL that is not a track gets the other label.
					if(SoundcloudLinks.isTrackUrl(url))
					{
						typeText = res.getString(1432);
					}
					else
					{
						typeText = res.getString(1433);
					}
					break;
				case 11:
					resId = R.drawable.design_icon_rdio;
					
					final boolean opt_rdio_album = RdioLinks
							.isRdioAlbumUrl(url);
					
					// Album URLs get the album label; every other Rdio URL gets the other label.
					if(opt_rdio_album)
					{
						typeText =  res.getString(1444);
					}
					else
					{
						typeText = res.getString(1443);
					}
					break;
				case 12:
					resId = R.drawable.design_icon_website;
					typeText = res.getString(1412);
					break;
				case 13:
					resId = R.drawable.design_icon_website;
					typeText = res.getString(1413);
					break;
				case 14:
					resId = R.drawable.design_icon_alw;
					typeText = res.getString(1442);
					break;
				case 15:
					// For the phone and mail kinds the url itself becomes the label, unless a pipe
					// title was given.
					resId = R.drawable.design_icon_tel;
					// Override label and pass the url
					typeText = url;
					break;
				case 16:
					resId = R.drawable.design_icon_mail;
					// Override label and pass the url
					typeText = url;
					break;
			}

			String label = null;
			if(typeText != null)
			{
				label = (title != null) ? title : typeText;
			}
			final greendroid.widget.a.c item =
					MediaLinkResolver.buildActionItem(	getActivity().getApplicationContext(), type, url,
							resId, label);
			if(item != null)
			{
				data.add(item);
			}
		}

		// Placeholder 1419 appears only when no link produced an item.
		if(data.size() == 0)
		{
			final DescriptionItem item = new DescriptionItem(StringResources.getInstance(getActivity()
					.getApplicationContext()).getString(1419));
			data.add(item);
		}

		return data;
	}

}
