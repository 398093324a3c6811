package com.allevan.android.goevent.intents;

/**
 * Kind of favorites counted by the music recommender: events (or plays) and performers (or casts).
 */
public enum FavoriteType {
    Events, Performers
}
