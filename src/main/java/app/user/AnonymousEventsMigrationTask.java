/*
 * Copies every anonymous row of user_events_logs to the user given by uuid. It first reads all
 * rows with is_anonymous = 1 into a map from event identifier to logging count, then, per
 * identifier, checks whether that user already has a row, inserts one if not, and falls back to an
 * update when the insert reports no row. Each database step catches and reports its own failure,
 * so one bad query or write does not stop the others. The anonymous rows are left in place, and
 * Logger2.flush runs once after the loop.
 */
package app.user;

import android.content.ContentValues;
import android.database.Cursor;

import database.DatabaseConnection;
import database.DatabaseManager;
import app.diagnostics4.DiagnosticsLogger;
import app.jobs.CrashReporter;
import logging.SdkLogger;
import userevents.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AnonymousEventsMigrationTask implements Task2 {
    /**
     * The user the anonymous events are copied to; used both in the existence check and as the
     * uuid of written rows.
     */
    public final String uuid;

    public AnonymousEventsMigrationTask(String str) {
        this.uuid = str;
    }

    @Override
    public final void run() {
        DatabaseConnection connection = DatabaseManager.getInstance().getConnection();
        String[] strArr = {"event_identifier", "event_logging_count"};
        String[] strArr2 = {"1"};
        HashMap hashMap = new HashMap();
        Cursor cursor = null;
        try {
            // A failure here leaves the map with whatever rows were read before it, and the copy
            // step still runs on those.
            cursor = connection.query("user_events_logs", strArr, "is_anonymous = ? ", strArr2, null);
            if (cursor != null && cursor.getCount() > 0) {
                int columnIndex = cursor.getColumnIndex("event_identifier");
                int columnIndex2 = cursor.getColumnIndex("event_logging_count");
                while (cursor.moveToNext()) {
                    // If two anonymous rows share an identifier, the later row's count replaces
                    // the earlier one in the map.
                    hashMap.put(cursor.getString(columnIndex), Integer.valueOf(cursor.getInt(columnIndex2)));
                }
            }
        } catch (Exception e) {
            SdkLogger.logError("IBG-Core", "Retrieving anonymous user events failed due to: " + e.getMessage());
            DiagnosticsLogger.report(0, "Retrieving anonymous user events failed due to: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            synchronized (connection) {
            }
        }
        // An empty map skips straight to the flush.
        Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            int count = ((Integer) entry.getValue()).intValue();
            String[] selectionArgs = {key, this.uuid};
            DatabaseConnection connection2 = DatabaseManager.getInstance().getConnection();
            String[] columns = {"event_logging_count"};
            Cursor cursor2 = null;
            boolean exists;
            try {
                // Only the row count matters; the selected column is never read.
                cursor2 = connection2.query("user_events_logs", columns, "event_identifier = ? AND uuid = ? ", selectionArgs, null);
                exists = cursor2 != null && cursor2.getCount() > 0;
            } catch (Exception e) {
                SdkLogger.logError("IBG-Core", "Retrieving user events failed due to: " + e.getMessage());
                DiagnosticsLogger.report(0, "Retrieving user events failed due to: " + e.getMessage(), e);
                // A failed check is treated as "not stored", so an insert is still tried.
                exists = false;
            } finally {
                if (cursor2 != null) {
                    cursor2.close();
                }
                synchronized (connection2) {
                }
            }
            // The event is already stored for this user
            if (exists) {
                // Existing rows for this user keep their own count; the anonymous count is not
                // merged in.
                continue;
            }
            String str = this.uuid;
            // The written row is marked anonymous when no user is logged in at run time, not
            // copied from the source row.
            boolean isAnonymous = !CrashReporter.isUserLoggedIn();
            DatabaseConnection connection3 = DatabaseManager.getInstance().getConnection();
            long insert;
            try {
                // Example: anonymous row "open" with count 3 and uuid "u1" gives a row with count
                // 3 for "open" under "u1".
                ContentValues values = Logger2.toContentValues(count, key, str, isAnonymous);
                connection3.beginTransaction();
                insert = connection3.insert("user_events_logs", values);
                connection3.setTransactionSuccessful();
            } catch (Exception e) {
                SdkLogger.logError("IBG-Core", "Inserting user events failed due to: " + e.getMessage());
                DiagnosticsLogger.report(0, "Inserting user events failed due to: " + e.getMessage(), e);
                // Forcing -1 on failure sends a failed insert into the update branch below.
                insert = -1L;
            } finally {
                connection3.endTransaction();
                synchronized (connection3) {
                }
            }
            // Any result below 1, including the forced -1, is handled as a rejected insert and
            // retried as an update of the matching identifier and uuid.
            if (insert < 1L) {
                DatabaseConnection connection4 = DatabaseManager.getInstance().getConnection();
                String[] whereArgs = {key, str};
                try {
                    connection4.beginTransaction();
                    connection4.update("user_events_logs", Logger2.toContentValues(count, key, str, isAnonymous), "event_identifier=? AND uuid=?", whereArgs);
                    connection4.setTransactionSuccessful();
                } catch (Exception e) {
                    SdkLogger.logError("IBG-Core", "Updating user event failed due to: " + e.getMessage());
                    DiagnosticsLogger.report(0, "Updating user event failed due to: " + e.getMessage(), e);
                } finally {
                    connection4.endTransaction();
                    synchronized (connection4) {
                    }
                }
            }
        }
        Logger2.flush();
    }
}
