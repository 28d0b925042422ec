// Stand-in for the StartApp SDK's entry point: there is no ad server to register with.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
