/*
 * Lazily creates one shared holder for the survey preference file and its editor, built on first
 * access from the application context.
 */
package survey;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContextHolder;

import prefs.ExecutorSharedPreferences;

import storage.PreferenceFactory;

/**
 * PrefsManager for Surveys SDK.
 */
public final class SurveyPrefsManager {

    public static SurveyPrefsManager instance;
    public ExecutorSharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static SurveyPrefsManager getInstance() {
        if (instance == null) {
            Context context = AppContextHolder.getContext();
            // Nothing is cached without a context, so a later call tries again.
            if (context == null) {
                return null;
            }
            SurveyPrefsManager manager = new SurveyPrefsManager();
            manager.prefs = PreferenceFactory.getSharedPreferences(context, "instabug_survey");
            if (manager.prefs != null)
                manager.editor = manager.prefs.edit();
            // Cached even when prefs is null, which leaves editor null from then on, so callers
            // must check both.
            instance = manager;
        }
        return instance;
    }
}
