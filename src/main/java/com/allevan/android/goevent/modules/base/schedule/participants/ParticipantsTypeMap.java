package com.allevan.android.goevent.modules.base.schedule.participants;

/**
 * Bridge between ids and the switch-case statements of ParticipantFragment.
 */
final class ParticipantsTypeMap
{
    /**
     * Tab id - 1 to the participant tab: 1 casts (hall tab), 2 info (bio tab), 3 plays (speaker
     * tab), 4 links (serie tab). The info tab id has no participant tab.
     */
    static final int[] sourceTypeIndex = { 0, 2, 3, 1, 4 };

    /**
     * MediaLinkResolver link type - 1 to the link row: 1 Facebook, 2 MySpace, 3 Twitter,
     * 4 Dailymotion, 5 Vimeo, 6 YouTube, 7 Wikipedia, 8 SoundCloud, 9 Deezer, 10 Spotify, 11 Rdio,
     * 12 first web link, 13 other web links, 14 arte, 15 phone, 16 mail. Type 1 (no link) has none.
     */
    static final int[] typeIndex = { 0, 3, 1, 2, 4, 5, 6, 7, 12, 13, 8, 9, 10, 14, 15, 16, 11 };
}
