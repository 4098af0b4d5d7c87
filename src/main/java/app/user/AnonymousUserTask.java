/*
 * Runs one of two user-state jobs chosen by kind. Kind 0 stores "not logged out" and the given
 * uuid under ib_md5_uuid in shared preferences. Any other kind moves anonymous user attributes to
 * the given uuid: it reads rows with is_anonymous = 1, keeps those that pass a filter, rewrites
 * them as non-anonymous rows for the uuid through UserAttributesDbHelper.insertAll, and then
 * deletes every anonymous row. The insert and the delete are separate steps, so the copy is stored
 * before the originals are removed.
 */
package app.user;

import android.database.Cursor;

import app.crash3.CrashSupport;
import database.DatabaseConnection;
import database.DatabaseManager;
import delegate.DelegateFactory;
import app.util3.AppDataHelper;
import jobs.UserMigrationHelper;
import prefs.ExecutorSharedPreferences;
import prefs.SharedPreferencesEditorWrapper;
import app.view.bridge.ExperimentPrefs;
import userattributes.UserAttributesDbHelper;

import com.instabug.library.model.p_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AnonymousUserTask implements Task2 {
    /**
     * 0 selects the preference update; every other value selects the attribute migration.
     */
    public final int kind;
    public final String uuid;

    public AnonymousUserTask(String str, int i2) {
        this.kind = i2;
        this.uuid = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Each preference write needs both a non-null d_2.k() result and a non-null
                // preferences object, otherwise it is skipped silently.
                if (androidx.core.view.d_2.k() != null) {
                    ExecutorSharedPreferences sharedPreferences = ExperimentPrefs.getInstance().preferences;
                    if (sharedPreferences != null) {
                        ((SharedPreferencesEditorWrapper) sharedPreferences.edit()).putBoolean("ib_is_user_logged_out", false).apply();
                    }
                }
                if (androidx.core.view.d_2.k() != null) {
                    ExecutorSharedPreferences sharedPreferences2 = ExperimentPrefs.getInstance().preferences;
                    if (sharedPreferences2 != null) {
                        ((SharedPreferencesEditorWrapper) ((SharedPreferencesEditorWrapper) sharedPreferences2.edit()).putString("ib_md5_uuid", this.uuid)).apply();
                    }
                }
                return;
            default:
                // Lazily creates the shared helper; it is only null-checked here and not used
                // further in this method.
                if (UserMigrationHelper.instance == null) {
                    UserMigrationHelper.instance = new UserMigrationHelper();
                }
                UserMigrationHelper migrationHelper = UserMigrationHelper.instance;
                String str = this.uuid;
                migrationHelper.getClass();
                DatabaseConnection connection = DatabaseManager.getInstance().getConnection();
                String[] strArr = {"1"};
                // This query is outside the try, so an exception from it leaves run without
                // migrating anything.
                Cursor cursor = connection.query("user_attributes_table", null, "is_anonymous=? ", strArr, null);
                List emptyList = Collections.emptyList();
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex("value");
                    int columnIndex2 = cursor.getColumnIndex("key");
                    int columnIndex3 = cursor.getColumnIndex("uuid");
                    int columnIndex4 = cursor.getColumnIndex("type");
                    try {
                        emptyList = new ArrayList();
                        // The do-while needs moveToFirst to succeed first, so an empty cursor
                        // yields an empty list.
                        if (cursor.moveToFirst()) {
                            do {
                                String string = cursor.getString(columnIndex);
                                String string2 = cursor.getString(columnIndex2);
                                String string3 = cursor.getString(columnIndex3);
                                int i2 = cursor.getInt(columnIndex4);
                                // A row is kept when its type column is 1, or when
                                // DelegateFactory.isMigratable accepts its key and value columns.
                                if (i2 == 1 || DelegateFactory.isMigratable(string2, string)) {
                                    emptyList.add(new p_2(string2, string, string3, true, i2));
                                }
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e2) {
                        CrashSupport.logError("an exception has occurred while retrieving user attributes: " + e2.getMessage(), "IBG-Core", e2);
                        // Any read error discards partial results, so nothing is migrated or
                        // deleted in that case.
                        emptyList = Collections.emptyList();
                    } finally {
                        cursor.close();
                        synchronized (connection) {
                        }
                    }
                }
                if (!emptyList.isEmpty()) {
                    // Re-save the anonymous attributes under the given uuid, then drop the anonymous rows
                    HashMap map = AppDataHelper.newHashMap();
                    // Keying the map by b means that when two attributes share a b value, only the
                    // last one's c value survives.
                    Iterator it = emptyList.iterator();
                    while (it.hasNext()) {
                        p_2 attribute = (p_2) it.next();
                        map.put(attribute.b, attribute.c);
                    }
                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String str3 = (String) entry.getKey();
                        // The new rows carry the target uuid, false where the source had true, and
                        // 0 as the type, whatever type the source row had.
                        arrayList.add(new p_2(str3, (String) entry.getValue(), str, false, 0));
                    }
                    UserAttributesDbHelper.insertAll(arrayList);
                    DatabaseConnection connection2 = DatabaseManager.getInstance().getConnection();
                    // If the delete throws, setTransactionSuccessful is skipped and the exception
                    // leaves run after endTransaction, while the rows inserted above stay.
                    connection2.beginTransaction();
                    try {
                        // This removes all anonymous rows, including ones the filter above did not
                        // copy.
                        connection2.delete("user_attributes_table", "is_anonymous = ?", strArr);
                        connection2.setTransactionSuccessful();
                    } finally {
                        connection2.endTransaction();
                        synchronized (connection2) {
                        }
                    }
                }
                return;
        }
    }
}
