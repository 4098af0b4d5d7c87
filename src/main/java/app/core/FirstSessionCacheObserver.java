package app.core;

import android.content.SharedPreferences;
import app.welsaria.InstabugUtils;
import app.view.bridge.ConfigProvider;
import app.view.bridge.ExperimentPrefs;
import observers.ObserverBase;

/**
 * Observer that clears the first-session flag once a session has been cached.
 */
public final class FirstSessionCacheObserver extends ObserverBase {

    /// Reference to the session cache owner
    public final SessionCacheOwner owner;

    /**
     * Creates a new first-session cache observer.
     *
     * @param   owner   The session cache owner.
     */
    public FirstSessionCacheObserver(SessionCacheOwner owner) {
        super(1);
        this.owner = owner;
    }

    /**
     * Called when session caching completes successfully.
     * Sets the "is first session" flag to false so future sessions are not
     * considered the first.
     */
    @Override
    public final void onComplete() {
        // getClass() throws NullPointerException when no ConfigProvider instance exists, so the
        // flag is never touched in that case.
        ConfigProvider.getInstance().getClass();

        // The flag is cleared only when both the prefs instance and its editor exist; otherwise
        // completion leaves it unchanged.
        if(ExperimentPrefs.getInstance() != null){
            SharedPreferences.Editor editor = ExperimentPrefs.getInstance().editor;
            if (editor != null) {
                // apply() updates memory at once but writes to disk asynchronously.
                editor.putBoolean("ib_is_first_session", false).apply();
            }
        }

    }

    /**
     * Called when an error occurs during session caching.
     *
     * @param   throwable   The error that occurred.
     */
    @Override
    public final void onError(Throwable throwable) {
        // Only logs; the flag stays set, so a later session may still count as first.
        InstabugUtils.logErrorWithThrowable("IBG-Core", "Error while caching session", throwable);
    }
}
