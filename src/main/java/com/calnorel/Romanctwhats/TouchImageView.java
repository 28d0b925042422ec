package com.calnorel.Romanctwhats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The viewer's image view. ImageItem gives it the image and the swipe listener.
 */
public class TouchImageView extends ImageView {
    public TouchImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
