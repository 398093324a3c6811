/*
 * Exposes Event as the default EntityType, whose typeId is 0.
 */
package com.allevan.android.goevent.intents;

/** Event constants */
public interface EventConstants {
    static final EntityType defaultType = EntityType.Event;
}
