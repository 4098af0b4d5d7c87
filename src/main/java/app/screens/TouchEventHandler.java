/*
 * Static entry point for raw touch events. First, when the app context exists, callbacks are set
 * and the feature is enabled, the event goes to the first DefaultGestureTracker or
 * ThreeFingerSwipeDetector among the FeatureManager's trackers. Then, for any non-null event, it
 * feeds the shared GestureDetectorHolder's detectors and sorts DOWN/UP pairs into TAP or
 * LONG_PRESS. The holder keeps the DOWN position, time and multiTouch flag between calls, so each
 * UP is judged against the last DOWN.
 */
package app.screens;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.callbacks.ScreenCaptureCallbacks;
import app.core.AppContextHolder;
import app.core.FeatureState2;
import app.core.Holder;
import app.preferences.PreferenceFactory;
import app.screenshot.FeatureFlags;
import app.task.FeatureManager;
import app.tasks.GestureDetectorHolder;
import app.util2.CoroutineIntrinsics;
import capture.DefaultGestureTracker;
import capture.GestureTracker;
import capture.ThreeFingerSwipeDetector;

import java.lang.ref.Reference;

public abstract class TouchEventHandler {

    public static void handleTouchEvent(MotionEvent ev) {
        // Without an app context the method returns at once, so no tap or long-press
        // classification happens either.
        if (!AppContextHolder.isAvailable()) {
            return;
        }
        ScreenCaptureCallbacks callbacks = PreferenceFactory.callbacks;
        if (callbacks != null) {
            // The cast assumes the callbacks object is a FeatureManager; any other implementation
            // throws ClassCastException here.
            FeatureManager featureManager = (FeatureManager) callbacks;
            if (((FeatureState2) Holder.getInstance().value).equals(FeatureState2.ENABLED)) {
                if (FeatureFlags.isEnabled() && featureManager.gestureTrackers != null) {
                    for (int i = 0; i < featureManager.gestureTrackers.length(); i++) {
                        GestureTracker gestureTracker = (GestureTracker) featureManager.gestureTrackers.get(i);
                        // The break stops at the first matching tracker, so at most one tracker
                        // gets each event.
                        if (gestureTracker instanceof DefaultGestureTracker || gestureTracker instanceof ThreeFingerSwipeDetector) {
                            gestureTracker.dispatchTouchEvent(ev);
                            break;
                        }
                    }
                }
            }
        }
        if (ev != null) {
            // Both singletons are created on the first non-null event, so the holder exists before
            // its fields are read.
            if (CoroutineIntrinsics.instance == null) {
                CoroutineIntrinsics.instance = new CoroutineIntrinsics(18);
            }

            if (GestureDetectorHolder.instance == null) {
                GestureDetectorHolder.instance = new GestureDetectorHolder();
            }
            GestureDetectorHolder holder = GestureDetectorHolder.instance;

            GestureDetector          detector = holder.gestureDetector;
            Reference        scaleDetectorRef = holder.scaleDetectorRef;

            // Both detectors are only fed while the scale detector reference is set
            if (scaleDetectorRef != null) {
                ScaleGestureDetector scaleDetector = (ScaleGestureDetector) scaleDetectorRef.get();
                if (detector != null) {
                    detector.onTouchEvent(ev);
                }
                if (scaleDetector != null) {
                    scaleDetector.onTouchEvent(ev);
                }
            }
            // getAction() is not masked, so only the plain single-pointer DOWN and UP values
            // match; other pointer actions fall through untouched.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    float x = ev.getX();
                    float y = ev.getY();

                    holder.upTime = System.currentTimeMillis();

                    float dx = Math.abs(holder.downX - x);
                    float dy = Math.abs(holder.downY - y);

                    // Too much movement means no gesture: a DOWN at (100,100) and an UP at
                    // (350,120) give dx 250, which passes 200, so the break also skips resetting
                    // handled.
                    if (dx > 200 || dy > 200) break;

                    long downToTop = holder.upTime - holder.downTime;

                    // Both bounds are strict; an elapsed time outside the window, including one
                    // longer than longPressMaxMs, falls to the TAP branch.
                    if (downToTop > holder.longPressMinMs && downToTop < holder.longPressMaxMs) {
                        holder.notifyGesture(
                                "LONG_PRESS",
                                ev);
                    } else {
                        // A TAP is reported only when the gesture was single-touch and not already
                        // marked handled.
                        if (!holder.multiTouch && !holder.handled) {
                            holder.notifyGesture("TAP", ev);
                        }
                    }
                    // Reset after every UP within the distance limit, so the flag covers only one
                    // gesture.
                    holder.handled = false;
                    break;

                case MotionEvent.ACTION_DOWN:
                    holder.downX = ev.getX();
                    holder.downY = ev.getY();

                    holder.downTime = System.currentTimeMillis();
                    // Each new DOWN starts as single-touch; multiTouch is only set true outside
                    // this method.
                    holder.multiTouch = false;
                    break;
            }
        }
    }
}
