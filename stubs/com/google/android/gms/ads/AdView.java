// Stand-in for the Mobile Ads SDK's banner view: an empty view, since no ad ever fills here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
