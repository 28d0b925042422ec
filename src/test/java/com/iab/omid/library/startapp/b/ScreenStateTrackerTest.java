/*
 * Tests the screen-state tracker b_2 in package b, not the session class adsession.b_2. Sessions
 * registered in a_2's singleton list and one listener hear the active state. Only changes are
 * pushed, and a locked screen turning on is not yet active.
 */
package com.iab.omid.library.startapp.b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateTrackerTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    /**
     * The helper clears the log, sends the broadcast, and idles the main looper so the receiver
     * runs. It then checks that exactly the expected entries arrived, in order, using the action
     * as the failure message.
     */
    private void broadcast(String action, String... expected) {
        heard.clear();
        application.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(action, Arrays.asList(expected), heard);
    }

    @Test
    public void pushesEachChangeOnceToListenerAndSessionsUntilStopped() {
        com.iab.omid.library.startapp.adsession.b_2 first = new com.iab.omid.library.startapp.adsession.b_2(active -> heard.add("first " + active));
        com.iab.omid.library.startapp.adsession.b_2 second = new com.iab.omid.library.startapp.adsession.b_2(active -> heard.add("second " + active));
        a_2.a().b().addAll(Arrays.asList(first, second));
        b_2 tracker = b_2.a();
        tracker.a(application);
        tracker.a(active -> heard.add("listener " + active));
        // Starting pushes the initial true to the sessions only, not to the listener.
        tracker.b();
        assertEquals(Arrays.asList("first true", "second true"), heard);

        broadcast(Intent.ACTION_SCREEN_OFF, "first false", "second false", "listener false");
        // Repeating the same state pushes nothing.
        broadcast(Intent.ACTION_SCREEN_OFF);
        KeyguardManager keyguard = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setinRestrictedInputMode(true);
        // The screen turning on while the keyguard restricts input is not active; only
        // USER_PRESENT makes it active.
        broadcast(Intent.ACTION_SCREEN_ON);
        broadcast(Intent.ACTION_USER_PRESENT, "first true", "second true", "listener true");
        broadcast(Intent.ACTION_USER_PRESENT);
        broadcast(Intent.ACTION_SCREEN_OFF, "first false", "second false", "listener false");
        shadowOf(keyguard).setinRestrictedInputMode(false);
        // When unlocked, screen on alone is enough to become active.
        broadcast(Intent.ACTION_SCREEN_ON, "first true", "second true", "listener true");

        tracker.c();
        broadcast(Intent.ACTION_SCREEN_OFF);
        tracker.c();
        // The sessions are removed from the singleton so they don't carry into other tests.
        a_2.a().b().removeAll(Arrays.asList(first, second));
    }
}
