package com.allevan.android.goevent.goframework;

import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.os.Bundle;

import com.allevan.android.goevent.intents.Destination;
import com.allevan.android.goevent.intents.FragmentMapper;
import com.allevan.android.goevent.intents.UriRouter;

/**
 * Maps event types to the corresponding app fragments.
 * 
 *
 */
public final class EventIntents {

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * Our custom uri matcher. Assigns a corresponding integer code to each type of activites displayable inside the
	 * application.
	 */
	static {
		URI_MATCHER.addURI("com.allevan.android.primaverasound.schedule", "participants/*", 1024);
		URI_MATCHER.addURI("com.allevan.android.primaverasound.schedule", "events/*", 1280);
		URI_MATCHER.addURI("com.allevan.android.primaverasound.schedule", "venues/*", 1536);
		URI_MATCHER.addURI("com.allevan.android.primaverasound.schedule", "series/*", 1792);
	}

	/**
	 * Gets the class reference matching the provided content type (activity type)
	 * 
	 * @param eventType
	 * @return the class corresponding to the type
	 */
	public static Class<? extends GoFragment> getEventClass(int eventType) {
		return FragmentMapper.getFragmentClass(eventType);
	}

	/**
	 * Creates an intent that would open the corresponding fragment for the provided type and id.
	 * 
	 * @param type
	 * @param id
	 * @return an intent object that can be passed to {@link Context#startActivity}.
	 */
	public static Intent createEventIntent(Context context, int type, int id) {
		Bundle args = new Bundle();
		args.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", id);
		args.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", type);
		return UriRouter.fragmentIntentWithArgs(context, FragmentMapper.getFragmentClass(type), args);
	}

	public static Destination createEventDescriptor(int type, int id) {
		Destination d = null;
		Class<? extends GoFragment> fc = FragmentMapper.getFragmentClass(type);
		if(fc != null) {
			Bundle b = new Bundle();
			b.putInt("com.allevan.android.goevent.extra.GOEVENT_ID", id);
			b.putInt("com.allevan.android.goevent.extra.GOEVENT_TYPE", type);
			d = new Destination(fc, b);
		}
		return d;
	}
}
