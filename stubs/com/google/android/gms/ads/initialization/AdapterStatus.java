// Stand-in for the Mobile Ads SDK's adapter status.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
