package com.iab.omid.library.startapp.b;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton registry of the live ad sessions. Callers add sessions to b() and take them out; b_2
 * walks it to push the screen state to each.
 */
public final class a_2 {
    private static a_2 a = new a_2();
    private final Collection<com.iab.omid.library.startapp.adsession.b_2> b = new CopyOnWriteArrayList<>();

    private a_2() {
    }

    public static a_2 a() {
        return a;
    }

    public final Collection<com.iab.omid.library.startapp.adsession.b_2> b() {
        return this.b;
    }
}
