/*
 * Process-wide singleton that tracks whether the screen is off or locked through a broadcast
 * receiver and pushes the resulting active flag to ad sessions and an optional listener.
 * a(Context) must run before b(), which registers the receiver on the stored context and pushes
 * the initial state at once. c() unregisters it and resets both flags and the listener. State
 * changes are pushed only while the receiver is registered.
 */
package com.iab.omid.library.startapp.b;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class b_2 {
    private static b_2 a = new b_2();

    // True while the screen receiver is registered.
    boolean d;

    // True while the screen is off or locked.
    boolean e;
    /**
     * Stored as the application context, so the singleton holds no activity or service.
     */
    private Context b;
    a_2 f;
    private BroadcastReceiver c;

    private b_2() {
    }

    public static b_2 a() {
        return a;
    }

    public final void a(Context appContext) {
        this.b = appContext.getApplicationContext();
    }

    /**
     * Sends the active flag, the inverse of e, to each session from the top-level a_2 class of
     * this package (not the nested listener interface of the same name), through each session's
     * e().a(...).
     */
    final void e() {
        boolean activeState = !this.e;
        for (com.iab.omid.library.startapp.adsession.b_2 adSession : com.iab.omid.library.startapp.b.a_2.a().b()) {
            adSession.e().a(activeState);
        }
    }

    public final void a(a_2 listener) {
        this.f = listener;
    }

    public final boolean d() {
        return !this.e;
    }

    /**
     * Registers a receiver for screen off, screen on and user present; screen off sets e, user
     * present clears it, and screen on clears it only when the keyguard is not restricting input.
     * Each real change pushes the new state once.
     */
    public final void b() {
        this.c = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        if (!b_2.this.e) {
                            b_2.this.e = true;
                            if (b_2.this.d) {
                                b_2.this.e();
                                if (b_2.this.f != null) {
                                    b_2.this.f.a(b_2.this.d());
                                }
                            }
                        }
                    } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                        if (b_2.this.e) {
                            b_2.this.e = false;
                            if (b_2.this.d) {
                                b_2.this.e();
                                if (b_2.this.f != null) {
                                    b_2.this.f.a(b_2.this.d());
                                }
                            }
                        }
                    } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                        // Screen on while the lock screen still shows leaves e set; USER_PRESENT
                        // clears it after unlock.
                        if (keyguardManager != null && !keyguardManager.inKeyguardRestrictedInputMode() && b_2.this.e) {
                            b_2.this.e = false;
                            if (b_2.this.d) {
                                b_2.this.e();
                                if (b_2.this.f != null) {
                                    b_2.this.f.a(b_2.this.d());
                                }
                            }
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        this.b.registerReceiver(this.c, intentFilter);
        this.d = true;
        e();
    }

    /**
     * Unregisters only when a context and receiver exist, so a call before b() just resets the
     * fields; e returns to false, so the next b() starts in the active state.
     */
    public final void c() {
        if (this.b != null && this.c != null) {
            this.b.unregisterReceiver(this.c);
            this.c = null;
        }
        this.d = false;
        this.e = false;
        this.f = null;
    }

    public interface a_2 {
        void a(boolean active);
    }
}
