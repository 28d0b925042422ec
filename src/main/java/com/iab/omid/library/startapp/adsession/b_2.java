package com.iab.omid.library.startapp.adsession;

/**
 * An ad session. e() is what receives the session's active state (screen on and unlocked), given
 * when the session is made.
 */
public final class b_2 {
    private final com.iab.omid.library.startapp.b.b_2.a_2 a;

    public b_2(com.iab.omid.library.startapp.b.b_2.a_2 stateReceiver) {
        this.a = stateReceiver;
    }

    public final com.iab.omid.library.startapp.b.b_2.a_2 e() {
        return this.a;
    }
}
