/*
 * Maps integer tab ids to GoFragment subclasses and offers several fixed tab id lists; callers
 * pick a list and resolve each entry through getFragmentClass.
 */
package com.allevan.android.goevent.intents;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.modules.base.schedule.event.EventDetailsFragment;
import com.allevan.android.goevent.modules.base.schedule.participants.ParticipantFragment;
import com.allevan.android.goevent.modules.base.schedule.series.SerieInfoFragment;
import com.allevan.android.goevent.modules.base.schedule.venue.VenueDetailFragment;

/**
 * Mapping between base modules Tab Id and Fragments.  
 *
 */
public final class FragmentMapper {
	/** Tab id definitions */

	private final static int TAB_ID_EVENT = 0;
	private final static int TAB_ID_INFO = 1;
	private final static int TAB_ID_BIO = 2;
	private final static int TAB_ID_SPEAKER = 3;
	private final static int TAB_ID_HALL = 4;
	private final static int TAB_ID_SERIE = 5;

	/**
	 * Default list of tabs.
	 */
	public final static int[] defaultTabs = { TAB_ID_INFO, TAB_ID_BIO,
			TAB_ID_SERIE };

	/**
	 * These arrays are final only by reference, so any caller can still overwrite their elements.
	 */
	public final static int[] fullTabs = { TAB_ID_INFO, TAB_ID_BIO,
			TAB_ID_SPEAKER, TAB_ID_SERIE };
	public final static int[] compactTabs = { TAB_ID_HALL, TAB_ID_BIO,
			TAB_ID_SERIE };
	public final static int[] allTabs = { TAB_ID_INFO, TAB_ID_BIO,
			TAB_ID_SPEAKER, TAB_ID_HALL };
	public final static int[] minimalTabs = { TAB_ID_BIO, TAB_ID_HALL };

	// Fragment class for a tab id, null if there is none
	public static Class<? extends GoFragment> getFragmentClass(int tabId) {
		// Ids 1 (INFO) and 3 (SPEAKER) have no case, so they fall to default and yield null; for
		// example, defaultTabs[0] is 1 and gives null.
		switch (tabId) {
		// Id 0 is reached only by a direct call, since no array above lists it.
		case TAB_ID_EVENT:
			return EventDetailsFragment.class;
		case TAB_ID_BIO:
			return ParticipantFragment.class;
		case TAB_ID_HALL:
			return VenueDetailFragment.class;
		case TAB_ID_SERIE:
			return SerieInfoFragment.class;
		default:
			return null;
		}
	}
}
