/*
 * Turns touches on a view into moves, pinch-scaling and taps. One finger shifts the view's
 * translation by the raw movement between events. Two fingers scale it by the ratio of their
 * current to starting distance. A gesture that never passes the touch slop and never had a second
 * finger calls photoVIewClick on UP. Fields carry state from ACTION_DOWN to ACTION_UP.
 */
package com.torlarex.MultiTouch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener for the photo under a frame: one finger moves the view, two fingers scale it,
 * and a tap calls {@link MyListener#photoVIewClick()}.
 */
public class MultiTouchListener_My implements View.OnTouchListener {
    private final MyListener listener;
    private float downRawX, downRawY, lastRawX, lastRawY;
    private float startDistance, startScaleX, startScaleY;
    /**
     * moved and multiTouch are cleared on each ACTION_DOWN and only set later, so either one
     * spoils the tap. resync is set when any finger lifts.
     */
    private boolean moved, multiTouch, resync;

    public MultiTouchListener_My(MyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                moved = false;
                multiTouch = false;
                resync = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch from the current scale.
                multiTouch = true;
                startDistance = distance(event);
                startScaleX = v.getScaleX();
                startScaleY = v.getScaleY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (startDistance > 0) {
                        // Example: fingers 100 px apart at POINTER_DOWN with scale 1, now 200 px
                        // apart, gives ratio 2 and scale 2.
                        float ratio = distance(event) / startDistance;
                        v.setScaleX(startScaleX * ratio);
                        v.setScaleY(startScaleY * ratio);
                    }
                } else {
                    if (resync) {
                        // After a finger was lifted the raw position may belong to another
                        // finger, so start again from here instead of jumping.
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        resync = false;
                    }
                    // Raw screen coordinates are used because view-local ones shift as the view
                    // itself moves.
                    v.setTranslationX(v.getTranslationX() + event.getRawX() - lastRawX);
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                // Measured from the first finger's DOWN point, so pinching past the slop also
                // counts as movement.
                if (Math.abs(event.getRawX() - downRawX) > slop
                        || Math.abs(event.getRawY() - downRawY) > slop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A zero start distance stops scaling until the next POINTER_DOWN sets a new one,
                // even if two fingers remain.
                startDistance = 0;
                resync = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && !multiTouch && listener != null) {
                    listener.photoVIewClick();
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this listener.
        return true;
    }

    private static float distance(MotionEvent event) {
        // With one pointer this returns 0, so POINTER_DOWN's start distance then blocks scaling.
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
