/*
 * Pairs a GoFragment subclass with an optional argument Bundle, which is null when the
 * one-argument constructor is used; both fields are public and mutable, so callers can attach
 * arguments later.
 */
package com.allevan.android.goevent.intents;

import android.os.Bundle;

import com.allevan.android.goevent.goframework.GoFragment;

/**
 * Encapsulate route redirection info.
 */
public final class Destination {

    public Class<? extends GoFragment> activityClass;
    public Bundle arguments;

    public Destination(final Class<? extends GoFragment> activityClass, final Bundle arguments) {
        this.activityClass = activityClass;
        this.arguments = arguments;
    }

    public Destination(final Class<? extends GoFragment> activityClass) {
        this(activityClass, null);
    }

}
