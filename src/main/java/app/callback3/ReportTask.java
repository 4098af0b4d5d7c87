/*
 * Runs one of three deferred jobs, chosen by the kind its constructor fixes: recording a user step
 * that describes a fragment or dialog event, syncing log files through a holder's log syncer, or
 * recording a native screen-loading time for an activity. Each constructor stores its arguments in
 * the same five untyped slots, and run() casts them back according to kind, so a slot's meaning
 * depends on which constructor built the task. Kind 0 catches every throwable and logs it, kind 1
 * catches only encoding failures, and kind 2 does nothing when the feature flag reports disabled.
 */
package app.callback3;

import android.app.Activity;

import com.instabug.library.model.i_2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import apm.TimeSource;
import app.welsaria.InstabugUtils;
import app.migration.DatabaseMigrator;
import app.screenshot.FeatureFlags;
import logging.ErrorLogger;
import logs.LogSyncHolder;
import logs.LogSyncer;
import result.ResultFailure;
import result.ResultUtils;
import result.Unit;
import text.StringBuilderUtils;
import app.screens.UserStepsManager;

/**
 * Runnable that performs one of several deferred tasks, selected by {@code kind}.
 */
public final class ReportTask implements Runnable {

    /**
     * Set to 0, 1 or 2 by the constructor used; run() branches on it, and any other value would
     * fall into the kind-2 branch through the default label.
     */
    public final int kind;
    /**
     * For kind 0 the slots primary, secondary, tertiary, extra and target hold, in order, the
     * lifecycle whose check decides reporting, the activity checked, the callbacks holding the
     * repository, the activity whose name is recorded, and the time source.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object extra;
    public final Object target;

    public ReportTask(ScreenLoadingLifecycleCallbacks lifecycle, Activity activity, ScreenLoadingLifecycleCallbacks callbacks, Activity activity1, TimeSource timeSource) {
        this.kind = 0;
        this.primary = lifecycle;
        this.secondary = activity;
        this.tertiary = callbacks;
        this.extra = activity1;
        this.target = timeSource;
    }

    /**
     * string1 goes to tertiary and string2 to secondary, and run() passes tertiary, secondary,
     * extra to sync, so the strings reach it in constructor order.
     */
    public ReportTask(LogSyncHolder logSyncHolder, File[] file, String string1, String string2, String string3) {
        this.kind = 1;
        this.target = logSyncHolder;
        this.primary = file;
        this.tertiary = string1;
        this.secondary = string2;
        this.extra = string3;
    }

    /**
     * string1 is the event name, string2 the fragment or dialog name and string3 the activity or
     * container name; extra is left null.
     */
    public ReportTask(UserStepsManager userStepsManager, String string1, String string2, String string3) {
        this.kind = 2;
        this.target = userStepsManager;
        this.primary = string1;
        this.tertiary = string2;
        this.secondary = string3;
        this.extra = null;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
            case 2:
                // When the flag reports disabled, no step is built and the listener is not called.
                if (!FeatureFlags.isDisabled()) {
                    UserStepsManager manager = (UserStepsManager) target;
                    i_2 step = new i_2();
                    // The timestamp is taken when the task runs rather than when it was created,
                    // so any queueing delay shows up in it.
                    step.a = System.currentTimeMillis();
                    String eventName = (String) primary;
                    step.g(eventName);
                    StringBuilder builder = new StringBuilder();
                    String fragmentName = (String) tertiary;
                    String activityName = (String) secondary;
                    // Each known event adds a sentence naming the activity and fragment; for
                    // example, FRAGMENT_PAUSED gives text ending in " was paused.", while
                    // OPEN_DIALOG names a container and a dialog instead.
                    switch (eventName) {
                        case "FRAGMENT_DETACHED":
                            StringBuilderUtils.appendAll(builder, "In activity ", activityName, ": fragment ", fragmentName);
                            builder.append(" was detached.");
                            break;
                        case "FRAGMENT_VIEW_CREATED":
                            StringBuilderUtils.appendAll(builder, "In activity ", activityName, ": fragment ", fragmentName);
                            builder.append(" was created.");
                            break;
                        case "FRAGMENT_PAUSED":
                            StringBuilderUtils.appendAll(builder, "In activity ", activityName, ": fragment ", fragmentName);
                            builder.append(" was paused.");
                            break;
                        case "FRAGMENT_STARTED":
                            StringBuilderUtils.appendAll(builder, "In activity ", activityName, ": fragment ", fragmentName);
                            builder.append(" was started.");
                            break;
                        case "FRAGMENT_STOPPED":
                            StringBuilderUtils.appendAll(builder, "In activity ", activityName, ": fragment ", fragmentName);
                            builder.append(" was stopped.");
                            break;
                        case "FRAGMENT_VISIBILITY_CHANGED":
                            StringBuilderUtils.appendAll(builder, "In activity ", activityName, ": visibility of fragment ", fragmentName);
                            builder.append(" changed, ");
                            builder.append((String) extra);
                            builder.append(".");
                            break;
                        case "OPEN_DIALOG":
                            StringBuilderUtils.appendAll(builder, "In container ", activityName, ": dialog ", fragmentName);
                            builder.append(" was displayed.");
                            break;
                        case "FRAGMENT_ATTACHED":
                            StringBuilderUtils.appendAll(builder, "In activity ", activityName, ": fragment ", fragmentName);
                            builder.append(" was attached.");
                            break;
                        case "FRAGMENT_RESUMED":
                            StringBuilderUtils.appendAll(builder, "In activity ", activityName, ": fragment ", fragmentName);
                            builder.append(" was resumed.");
                            break;
                        // An unknown event name leaves the builder empty, so the step is still
                        // sent with an empty description.
                        default:
                            break;
                    }
                    step.b = builder.toString();
                    step.f = new i_2.a_2(step.c, fragmentName, null, null);
                    // The step goes to the manager's listener on whatever thread runs this task.
                    manager.stepListener.invoke(step);
                }
                return;
            case 1:
                LogSyncer logSyncer = ((LogSyncHolder) target).logSyncer;
                // Without a syncer the task does nothing, and the file array is wrapped as a list
                // only when sync is called.
                if (logSyncer != null) {
                    try {
                        logSyncer.sync(
                                (String) tertiary,
                                (String) secondary,
                                (String) extra,
                                Arrays.asList((File[]) primary)
                        );
                    } catch (UnsupportedEncodingException e) {
                        // Only UnsupportedEncodingException is caught here; any other exception
                        // from sync escapes run().
                        InstabugUtils.logErrorWithThrowable("IBG-Core", "error while syncing logs", e);
                    }
                }
                return;
            case 0:
                ScreenLoadingLifecycleCallbacks lifecycle = (ScreenLoadingLifecycleCallbacks) primary;

                ErrorLogger logger = lifecycle.logger;

                Activity activity = (Activity) secondary;
                Object result;
                try {
                    // Recording happens only when shouldReport allows it for the secondary
                    // activity; the recorded name comes from the activity in the extra slot.
                    if (ScreenLoadingLifecycleCallbacks.shouldReport(
                            lifecycle,
                            activity
                    )) {
                        ((ScreenLoadingLifecycleCallbacks) tertiary).nativeScreenLoadingRepo.recordScreenLoading(
                                DatabaseMigrator.getActivityName((Activity) extra),
                                (TimeSource) target
                        );
                    }

                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    // Any throwable, errors included, is wrapped as a failure result instead of
                    // propagating out of the try block.
                    result = ResultUtils.failure(e);
                }

                // exceptionOrNull yields null for the Unit result, so logging happens only after a
                // caught failure, using the logger read from the lifecycle before the try.
                Throwable error = ResultFailure.exceptionOrNull(result);
                if (error != null) {
                    com.google.crypto.tink.aead.c_2.h(
                            logger,
                            "error while handling native screen loading callback: onActivityResumedPostRun",
                            error
                    );
                }
                return;
        }
    }

}
