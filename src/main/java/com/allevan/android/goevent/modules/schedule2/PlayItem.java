package com.allevan.android.goevent.modules.schedule2;

/**
 * This class is used as state container.
 */
final class PlayItem {

	// ---------------------------------------------------------------------------------------------
	//
	// MEMBERS
	//
	// ---------------------------------------------------------------------------------------------

	int playId;

}
