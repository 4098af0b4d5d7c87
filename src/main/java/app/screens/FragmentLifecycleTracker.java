/*
 * Turns FragmentManager lifecycle callbacks into user-step records and replay recording states.
 * Each handler calls super first and reads the shared ActivityTracker.instance. It then does
 * nothing more when the fragment is null or ActivityTracker.isExcluded says to skip it. Otherwise
 * it saves a step naming the fragment class, the tracker's current activity class and an event
 * label, then sets the matching ReplayRecordingController state on SmallCache.getInstance2().
 * Resume and pause also keep tracker.fragmentRef: resume points it at the fragment and pause
 * clears it, so between the two it names the fragment in the foreground.
 */
package app.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.screenshot.SmallCache;
import app.util2.CoroutineIntrinsics;

import java.lang.ref.WeakReference;

public final class FragmentLifecycleTracker extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public final void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm, f, context);
        ActivityTracker tracker = ActivityTracker.instance;
        // A null or excluded fragment causes neither a step nor a state change, so the recording
        // state only follows fragments that pass both checks.
        if (f != null) {
            //noinspection DataFlowIssue
            if (!ActivityTracker.isExcluded(f)) {
                // The activity comes from the tracker, not from f.getActivity(), so the step names
                // whatever activity the tracker holds; with none, no step is saved but the state
                // below is still set.
                Activity activity = tracker.currentActivity();
                if (activity != null) {
                    // Saving a step needs both a current activity and isEnabled() to be true; the
                    // state update below depends on neither.
                    if (ActivityTracker.isEnabled()) {
                        UserStepsManager.getInstance().saveUserSteps(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_ATTACHED");
                    }
                }
                SmallCache.getInstance2().setState(ReplayRecordingController.ATTACHED);
            }
        }
    }

    @Override
    public final void onFragmentDetached(FragmentManager fm, Fragment f) {
        super.onFragmentDetached(fm, f);
        ActivityTracker tracker = ActivityTracker.instance;
        if (f != null) {
            //noinspection DataFlowIssue
            if (!ActivityTracker.isExcluded(f)) {
                Activity activity = tracker.currentActivity();
                if (activity != null) {
                    if (ActivityTracker.isEnabled()) {
                        UserStepsManager.getInstance().saveUserSteps(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_DETACHED");
                    }
                }
                SmallCache.getInstance2().setState(ReplayRecordingController.DETACHED);
            }
        }
    }

    @Override
    public final void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        ActivityTracker tracker = ActivityTracker.instance;
        if (f != null) {
            //noinspection DataFlowIssue
            if (!ActivityTracker.isExcluded(f)) {
                // Cleared before anything else, so once a pause has run the tracker holds no
                // fragment until the next resume sets one.
                tracker.fragmentRef = null;
                Activity activity = tracker.currentActivity();
                if (activity != null) {
                    if (ActivityTracker.isEnabled()) {
                        UserStepsManager.getInstance().saveUserSteps(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_PAUSED");
                    }
                }
                SmallCache.getInstance2().setState(ReplayRecordingController.PAUSED);
            }
        }
    }

    @Override
    public final void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        ActivityTracker tracker = ActivityTracker.instance;
        if (f != null) {
            //noinspection DataFlowIssue
            if (!ActivityTracker.isExcluded(f)) {
                // A weak reference lets the fragment be garbage-collected even while the tracker
                // still holds it.
                tracker.fragmentRef = new WeakReference<Fragment>(f);
                Activity activity = tracker.currentActivity();
                if (activity != null) {
                    if (ActivityTracker.isEnabled()) {
                        UserStepsManager.getInstance().saveUserSteps(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_RESUMED");
                    }
                }
                // This runs after the step is saved, so the step uses the activity tracked before
                // this call; the fragment's own host activity is then handed to trackActivity,
                // skipped when getActivity() returns null for a detached fragment.
                if (f.getActivity() != null) {
                    ActivityTracker.trackActivity(f.getActivity());
                }
                // The RESUMED state is set after the tracker's fragment and activity are updated,
                // so both are current by the time the state changes.
                SmallCache.getInstance2().setState(ReplayRecordingController.RESUMED);
                CoroutineIntrinsics.current();
            }
        }
    }

    @Override
    public final void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm, f);
        ActivityTracker tracker = ActivityTracker.instance;
        if (f != null) {
            //noinspection DataFlowIssue
            if (!ActivityTracker.isExcluded(f)) {
                Activity activity = tracker.currentActivity();
                if (activity != null) {
                    if (ActivityTracker.isEnabled()) {
                        UserStepsManager.getInstance().saveUserSteps(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_STARTED");
                    }
                }
                SmallCache.getInstance2().setState(ReplayRecordingController.STARTED);
            }
        }
    }

    @Override
    public final void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
        ActivityTracker tracker = ActivityTracker.instance;
        if (f != null) {
            //noinspection DataFlowIssue
            if (!ActivityTracker.isExcluded(f)) {
                Activity activity = tracker.currentActivity();
                if (activity != null) {
                    if (ActivityTracker.isEnabled()) {
                        UserStepsManager.getInstance().saveUserSteps(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_STOPPED");
                    }
                }
                SmallCache.getInstance2().setState(ReplayRecordingController.STOPPED);
            }
        }
    }

    @Override
    public final void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        // Only the fragment is used past the super call; the view and saved state are passed to
        // super unchanged.
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        ActivityTracker tracker = ActivityTracker.instance;
        if (f != null) {
            //noinspection DataFlowIssue
            if (!ActivityTracker.isExcluded(f)) {
                Activity activity = tracker.currentActivity();
                if (activity != null) {
                    if (ActivityTracker.isEnabled()) {
                        UserStepsManager.getInstance().saveUserSteps(f.getClass().getName(), activity.getClass().getName(), "FRAGMENT_VIEW_CREATED");
                    }
                }
                SmallCache.getInstance2().setState(ReplayRecordingController.VIEW_CREATED);
            }
        }
    }
}
