/*
 * Per-row event id and type, filled in bindView and read on item click.
 */
package com.allevan.android.goevent.modules.recommender;

final class ResultTag
{
    int eventId;
    int eventType;

    ResultTag()
    {}
}
