/*
 * Holds the parsed ads in the order they were added; getPubs returns the backing list itself, so
 * changes made by callers change this collection.
 */
package com.allevan.android.goevent.modules.ads;

import java.util.ArrayList;
import java.util.Random;

public final class PubCollection {

    private final ArrayList<PubMedia> pubs;

    public PubCollection() {
       new Random();
       pubs = new ArrayList<PubMedia>();
    }

    public final void addPub(PubMedia media) {
        pubs.add(media);
    }

    public final ArrayList<com.allevan.android.goevent.modules.ads.PubMedia> getPubs() {
        return pubs;
    }
}
