/*
 * Stand-in for MultiTouchListener of the collage-views library (com.thuytrinh.android.collageviews),
 * which no registry here serves: a touch listener that lets the user drag its view with one finger
 * and pinch-scale it with two.
 */
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 10f;

    /** Where the dragging finger went down, in the view's own (moved and scaled) coordinates. */
    private float downX;
    private float downY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /** Distance between the two fingers at the last step of a pinch, in the view's coordinates. */
    private float pinchSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event, 0);
                if (view.getParent() != null) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && pinchSpan > 0) {
                    float span = span(event);
                    float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * span / pinchSpan));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    int index = event.findPointerIndex(activePointerId);
                    if (index >= 0) {
                        // The event is in the view's coordinates, which move and scale with it: the
                        // offset from the down point, scaled, is how far the finger went on screen.
                        view.setTranslationX(view.getTranslationX() + (event.getX(index) - downX) * view.getScaleX());
                        view.setTranslationY(view.getTranslationY() + (event.getY(index) - downY) * view.getScaleY());
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pinchSpan = 0;
                // The finger left on the view carries on the drag.
                startDrag(event, event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                pinchSpan = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent event, int index) {
        activePointerId = event.getPointerId(index);
        downX = event.getX(index);
        downY = event.getY(index);
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
