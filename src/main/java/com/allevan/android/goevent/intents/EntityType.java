package com.allevan.android.goevent.intents;

/**
 * Define the Entity's Type (Event, Participant)
 *
 */
public enum EntityType {
	/**
	 * Ids are not positional: Participant is 2, so its ordinal() and typeId differ.
	 */
	Event(0), Participant(2);

	public int typeId;

	private EntityType(int id) {
		this.typeId = id;
	}

}
