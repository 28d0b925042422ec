package com.calnorel.Romanctwhats;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling into onSwipeLeft() (finger moving right to left) or onSwipeRight().
 * Subclasses feed their touch events to gestureDetector in onTouch.
 */
public abstract class SwipeTouchListener implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;
    final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Claiming the down event keeps the rest of the gesture coming to the listener.
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                float distanceX = end.getX() - start.getX();
                if (Math.abs(distanceX) < Math.abs(end.getY() - start.getY()) || Math.abs(distanceX) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY) {
                    return false;
                }
                if (distanceX < 0) {
                    onSwipeLeft();
                } else {
                    onSwipeRight();
                }
                return true;
            }
        });
    }

    public abstract void onSwipeLeft();

    public abstract void onSwipeRight();
}
