package com.allevan.android.goevent.modules.recommender;

/**
 * Switch lookup table used by {@link AnalysisFragment} for the favorites it sends: 1 loads the
 * favorite items themselves, 2 the participants or events of the favorite casts or plays.
 */
final class RecommenderModeMap {

	/**
	 * Entry 2 is the favorites kind the intro counts (FavoriteType.Events): casts or plays, the
	 * only ids the service is sent.
	 */
	static final int[] SWITCH_MAP = new int[3];

	static {
		SWITCH_MAP[2] = 2;
	}

	private RecommenderModeMap() {
	}
}
