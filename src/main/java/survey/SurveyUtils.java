/*
 * Static survey helpers that read the shared survey state and preferences, returning defaults or
 * doing nothing when those are unavailable.
 */
package survey;

import android.content.SharedPreferences;

import androidx.core.view.d_2;

import prefs.ExecutorSharedPreferences;

import app.view.bridge.ExperimentPrefs;

import java.util.concurrent.TimeUnit;

public abstract class SurveyUtils {
    public static final int UNSET_VALUE = 0;
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    public static final long FETCH_INTERVAL_MS = TimeUnit.DAYS.toMillis(7L);

    public static boolean isSurveyEnabled() {
        // True only when the survey is both shown and dismissed; if either flag is false the
        // result is false.
        return SurveyState.getInstance().shown && SurveyState.getInstance().dismissed;
    }

    public static long getFirstSeenTime() {
        ExperimentPrefs settings = d_2.k();
        // Stays -1 when the settings or their preferences are missing, and the same default comes
        // back if the key was never written.
        long firstSeen = -1L;
        if (settings != null) {
            ExecutorSharedPreferences prefs = ExperimentPrefs.getInstance().prefs;
            if (prefs != null) {
                firstSeen = prefs.getLong("instabug_app_version_first_seen", -1L);
            }
        }
        return firstSeen;
    }

    public static void setLastFetchTime(long currentTime) {
        SharedPreferences.Editor editor = SurveyPrefsManager.getInstance() != null ?
                SurveyPrefsManager.getInstance().editor : null;
        if (editor != null) {
            editor.putLong("survey_last_fetch_time", currentTime);
            // apply queues the write asynchronously; with no manager or no editor the time is
            // dropped without any error.
            editor.apply();
        }
    }

    public static void resetSurveyState() {
        // only makes sure the shared state exists
        SurveyState.getInstance();
    }
}
