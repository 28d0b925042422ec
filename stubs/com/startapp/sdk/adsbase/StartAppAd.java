// Stand-in for the StartApp SDK's ad. It has nothing to show and says so to the listener. The
// constructor leaves the context alone: the app builds this ad before its activity is created.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public boolean showAd(AdDisplayListener adDisplayListener) {
        adDisplayListener.adNotDisplayed(this);
        return false;
    }
}
