/*
 * Detects a right-to-left swipe that follows a two-pointer move and hands it to a
 * MultiTaskRunnable on a background thread. initialize builds the GestureDetectorCompat later on
 * the main thread, so isInitialized can still report false just after it returns. reset drops the
 * detector, and touches are then ignored until initialize runs again. handleTouchEvent feeds
 * events to the detector under the object lock and records any move with two or more pointers in
 * multiTouch, which onFling reads and then clears.
 */
package capture;

import app.welsaria.InstabugUtils;
import app.executor.BackgroundExecutor;
import app.screens.ActivityTracker;
import app.task.InvocationListener;
import app.task.MultiTaskRunnable;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

public final class DefaultGestureTracker implements GestureTracker {
    public InvocationListener callback;
    public SwipeGestureListener listener;
    public GestureDetectorCompat gestureDetector;
    /**
     * On API 29 and below initialize uses only this context, so it must be set first or no
     * detector is built.
     */
    public Context context;
    public boolean multiTouch;
    /**
     * Volatile, so a read on another thread sees the value written on the main thread during
     * initialize.
     */
    public volatile boolean initialized;

    public DefaultGestureTracker() {
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {

            // Only a right-to-left, mostly horizontal fling that follows a multi-touch move counts.
            if (motionEvent != null && motionEvent2 != null) {
                if (motionEvent.getX() > motionEvent2.getX()) {
                    // Horizontal travel must be at least the vertical travel. A fling from x 300
                    // to 100 with y from 50 to 120 gives 200 >= 70, so it passes.
                    if ((motionEvent.getX() - motionEvent2.getX()) >= Math.abs(motionEvent.getY() - motionEvent2.getY())) {
                        if (multiTouch) {
                            BackgroundExecutor.runInBackground(new MultiTaskRunnable(this, 6));
                        }
                    }
                }
            }
            // Cleared after every fling, matched or not, so the next swipe needs a fresh
            // multi-touch move.
            multiTouch = false;
            // Returning false leaves the fling unconsumed.
            return false;
        }
    }

    public synchronized void reset() {
        this.listener = null;
        this.gestureDetector = null;
        this.initialized = false;

    }

    public synchronized void initialize() {
        BackgroundExecutor.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                Context activitySafeCtx;
                // Above API 29 the current activity is used instead. When no activity is tracked
                // it is null, and nothing is built.
                if (Build.VERSION.SDK_INT <= 29) {
                    activitySafeCtx = context;
                } else {
                    activitySafeCtx = ActivityTracker.instance.getCurrentActivity();
                }

                if (activitySafeCtx != null) {

                    try {

                        listener = new SwipeGestureListener();

                        gestureDetector = new GestureDetectorCompat(activitySafeCtx, listener);
                        initialized = true;

                    } catch (Exception e) {

                        String errorMsg;
                        if (e.getMessage() != null) {
                            errorMsg = e.getMessage();
                        } else {
                            // Fallback text for an exception that carries no message.
                            errorMsg = "Couldn't initialize GestureDetector";
                        }

                        InstabugUtils.logErrorWithThrowable("IBG-Core", errorMsg, e);
                    }
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void handleTouchEvent(Object event) {
        // The cast throws ClassCastException for anything that is not a MotionEvent.
        MotionEvent motionEvent = (MotionEvent) event;
        synchronized (this) {
            if (this.gestureDetector != null) {
                // Masking with 255 keeps only the action bits and drops the pointer index, so a
                // move is recognised whatever the pointer count.
                if ((motionEvent.getAction() & 255) == MotionEvent.ACTION_MOVE) {
                    // Single-pointer moves are not forwarded to the detector.
                    if (motionEvent.getPointerCount() >= 2) {
                        multiTouch = true;
                        gestureDetector.onTouchEvent(motionEvent);
                    }
                } else {
                    gestureDetector.onTouchEvent(motionEvent);
                }
            }
        }
    }
}
