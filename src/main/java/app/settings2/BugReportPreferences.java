/*
 * Lazily builds a single holder for the instabug_bug_reporting preferences, created through
 * PreferenceFactory, with one editor opened at creation and kept for later use.
 */
package app.settings2;

import app.core.AppContextHolder;

import android.content.Context;
import android.content.SharedPreferences;

import preferences.PreferenceFactory;
import prefs.ExecutorSharedPreferences;

/**
 * Access to the SharedPreferences instabug_bug_reporting.
 */
public final class BugReportPreferences {

    public static BugReportPreferences instance;
    public ExecutorSharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * @return the singleton for LanvaLin feature's shared preferences
     */
    public static synchronized BugReportPreferences getInstance() {
        // Without an app context no instance is made and null is returned, so callers must handle
        // null until one exists.
        if ((instance == null) && (AppContextHolder.getAppContext() != null)) {
            init(AppContextHolder.getAppContext());
        }

        return instance;
    }

    /**
     * @param context the application context
     */
    public static synchronized void init(Context context) {
        BugReportPreferences preferences = new BugReportPreferences();
        preferences.prefs = PreferenceFactory.create(context, "instabug_bug_reporting");
        // If the factory returns null, the editor stays null as well.
        if (preferences.prefs != null) {
            preferences.editor = preferences.prefs.edit();
        }
        // Each call to init replaces the singleton, even when one already exists.
        BugReportPreferences.instance = preferences;
    }
}
