/*
 * Runs one of four user actions chosen by kind, with payload as its input. Kinds 0 to 2 cast
 * payload to a String naming an event or a user id, and any other kind casts it to a p_2
 * attribute, so a payload of the wrong type fails with a ClassCastException. Kind 0 clears the
 * memory cache and resets an event's third field to 0, kind 1 resets stored user state to the
 * given uuid, kind 2 adds the current sessions count to an event's b value, and the default
 * upserts one attribute.
 */
package app.user;

import cache.MemoryCacheManager;
import core.ServiceLocator;
import database.DatabaseConnection;
import database.DatabaseManager;
import app.jobs.CrashReporter;
import prefs.ExecutorSharedPreferences;
import prefs.SharedPreferencesEditorWrapper;
import app.screens.UserStepsHolder;
import app.view.bridge.ConfigProvider;
import app.view.bridge.ExperimentPrefs;
import userattributes.UserAttributesDbHelper;
import userevents.Logger2;
import app.util2.Preconditions;

import com.instabug.library.model.o_2;
import com.instabug.library.model.p_2;

public final class UserActionTask implements Task2 {
    public final int kind;
    public final Object payload;

    public UserActionTask(Object obj, int i2) {
        this.kind = i2;
        this.payload = obj;
    }

    @Override
    public final void run() {
        // Stays 0 when the named event is not stored, so a missing event is saved with 0 instead.
        int i2 = 0;
        switch (this.kind) {
            case 0:
                MemoryCacheManager.getInstance().clear();
                String str = (String) this.payload;
                o_2 event = Logger2.getEvent(str);
                if (event != null) {
                    i2 = event.b;
                }
                // Keeps the stored b value and passes 0 as the third constructor argument.
                Logger2.saveEvent(new o_2(str, i2, 0L));
                return;
            case 1:
                // Each preference write is skipped silently when d_2.k() or the preferences object
                // is null.
                if (androidx.core.view.d_2.k() != null) {
                    ExecutorSharedPreferences sharedPreferences = ExperimentPrefs.getInstance().preferences;
                    if (sharedPreferences != null) {
                        ((SharedPreferencesEditorWrapper) sharedPreferences.edit()).putInt("ib_sessions_count", 0).apply();
                    }
                }
                if (androidx.core.view.d_2.k() != null) {
                    ExecutorSharedPreferences sharedPreferences2 = ExperimentPrefs.getInstance().preferences;
                    if (sharedPreferences2 != null) {
                        ((SharedPreferencesEditorWrapper) sharedPreferences2.edit()).putBoolean("ib_is_user_logged_out", true).apply();
                    }
                }
                ExperimentPrefs experimentPrefs3 = androidx.core.view.d_2.k();
                String str2 = (String) this.payload;
                if (experimentPrefs3 != null) {
                    ExecutorSharedPreferences sharedPreferences3 = ExperimentPrefs.getInstance().preferences;
                    if (sharedPreferences3 != null) {
                        ((SharedPreferencesEditorWrapper) ((SharedPreferencesEditorWrapper) sharedPreferences3.edit()).putString("ib_uuid", str2)).apply();
                    }
                }
                if (androidx.core.view.d_2.k() != null) {
                    ExecutorSharedPreferences sharedPreferences4 = ExperimentPrefs.getInstance().preferences;
                    if (sharedPreferences4 != null) {
                        ((SharedPreferencesEditorWrapper) ((SharedPreferencesEditorWrapper) sharedPreferences4.edit()).putString("ib_md5_uuid", null)).apply();
                    }
                }
                // After the preferences, the user's name and email are blanked, the config flag is
                // cleared and CrashReporter.reset runs before the sessions count is passed on with
                // the new uuid.
                CrashReporter.setUserName("");
                CrashReporter.setUserEmail("");
                ConfigProvider.getConfig().getClass();
                ConfigProvider.setFlag(false);
                CrashReporter.reset();
                ConfigProvider.getConfig().getClass();
                Preconditions.updateCounter(ConfigProvider.getSessionsCount(), str2);
                return;
            case 2:
                ConfigProvider.getConfig().getClass();
                int b2 = ConfigProvider.getSessionsCount();
                String str3 = (String) this.payload;
                o_2 event2 = Logger2.getEvent(str3);
                if (event2 != null) {
                    i2 = event2.b;
                }
                // Example: stored b of 3 and a sessions count of 2 give 5, which goes both to
                // Preconditions.setCounter and to ib_sessions_count.
                int i3 = i2 + b2;
                Preconditions.setCounter(i3, str3);
                ConfigProvider.getConfig().getClass();
                if (ExperimentPrefs.getInstance() != null) {
                    ExecutorSharedPreferences sharedPreferences5 = ExperimentPrefs.getInstance().preferences;
                    if (sharedPreferences5 != null) {
                        ((SharedPreferencesEditorWrapper) sharedPreferences5.edit()).putInt("ib_sessions_count", i3).apply();
                    }
                }
                return;
            default:
                p_2 attribute = (p_2) this.payload;
                // Holding the UserAttributesDbHelper class lock keeps this insert-or-update and
                // trim from interleaving with other code that locks the same class.
                synchronized (UserAttributesDbHelper.class) {
                    DatabaseConnection connection = DatabaseManager.getInstance().getConnection();
                    connection.beginTransaction();
                    try {
                        // An insert result of -1 is taken as an existing row, which is then
                        // updated with the same attribute.
                        if (connection.insert("user_attributes_table", UserAttributesDbHelper.toContentValues(attribute)) == -1L) {
                            UserAttributesDbHelper.update(attribute);
                        }
                        UserStepsHolder userStepsHolder = ServiceLocator.userStepsHolder;
                        // The trim to 100 runs inside the same transaction, so it commits or rolls
                        // back with the write.
                        UserAttributesDbHelper.trimToLimit(100);
                        connection.setTransactionSuccessful();
                    } finally {
                        connection.endTransaction();
                        synchronized (connection) {
                        }
                    }
                }
                return;
        }
    }
}
