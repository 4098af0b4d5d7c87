/*
 * Builds one user-step record from an event label and an activity name and hands it to the
 * logger's pipeline, run as a Callable. When FeatureFlags.isDisabled() is true, nothing is built
 * and call() returns k_2.a straight away. Otherwise call() stamps the time, turns the label into a
 * readable sentence and passes the record on, then returns k_2.a as well.
 */
package app.screens;

import app.screenshot.FeatureFlags;
import app.sessions3.SessionTaskHandler;
import com.instabug.library.model.i_2;
import sc.k_2;

import java.util.concurrent.Callable;

public final class LogEventTask implements Callable {
    public final UserStepsManager logger;
    public final String event;
    public final String activityName;

    public LogEventTask(UserStepsManager logger, String event, String activityName) {
        this.logger = logger;
        this.event = event;
        this.activityName = activityName;
    }

    @Override
    public final Object call() {
        UserStepsManager manager = this.logger;

        if (FeatureFlags.isDisabled()) {
            return k_2.a;
        } else {
            i_2 step = new i_2();
            // The time is taken when call() runs, not when the task is constructed, so a queued
            // task records when it ran.
            step.a = System.currentTimeMillis();

            String              eventName    = this.event;
            String              activityName = this.activityName;
            step.g(eventName);
            StringBuilder sb = new StringBuilder();
            // The label picks the sentence: for example "ACTIVITY_RESUMED" with "MainActivity"
            // gives "MainActivity was resumed."; any label not listed leaves the message empty.
            switch (eventName) {
                case "ACTIVITY_CREATED":
                    sb.append(activityName);
                    sb.append(" was created.");
                    break;
                case "ACTIVITY_RESUMED":
                    sb.append(activityName);
                    sb.append(" was resumed.");
                    break;
                case "ACTIVITY_STARTED":
                    sb.append(activityName);
                    sb.append(" was started.");
                    break;
                case "ACTIVITY_STOPPED":
                    sb.append(activityName);
                    sb.append(" was stopped.");
                    break;
                case "ACTIVITY_PAUSED":
                    sb.append(activityName);
                    sb.append(" was paused.");
                    break;
                case "APPLICATION_CREATED":
                    sb.append(activityName);
                    sb.append(" was created.");
                    break;
                case "ACTIVITY_DESTROYED":
                    sb.append(activityName);
                    sb.append(" was destroyed.");
                    break;
                case "OPEN_DIALOG":
                    // activityName is passed both as the container piece and as the dialog piece
                    // of the sentence.
                    SessionTaskHandler.appendFourStrings(sb, "In container ", activityName, ": dialog ", activityName);
                    sb.append(" was displayed.");
                    break;
                default:
                    break;
            }
            step.b = sb.toString();
            step.f = new i_2.a_2(step.c, activityName, null, null);
            // The record reaches the pipeline only after its message and step.f are set.
            manager.pipeline.invoke(step);

            return k_2.a;
        }
    }

}
