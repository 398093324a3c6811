package com.allevan.android.goevent.modules.interactivemap;

/**
 * Columns read from MarkerProvider, in this order: id, x, y, title, subtitle.
 */
interface MarkerQuery {

    String[] PROJECTION = { "_id", "position_x", "position_y", "title", "subtitle" };
}
