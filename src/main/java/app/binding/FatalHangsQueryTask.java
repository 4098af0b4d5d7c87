/*
 * Runs one database query on a DatabaseTable and returns the rows as a QueryCursor, or null on any
 * failure. run opens the table, checks that it is open and passes the stored fields to
 * database.query as table, columns, selection, arguments, group by, having and order by. The first
 * constructor targets fatal_hangs_table and leaves every other argument null. Failures, including
 * OutOfMemoryError, are logged through DiagnosticsLogger and reported back to the table through
 * reportError. The second constructor stores layout widgets in the same Object fields.
 */
package app.binding;

import app.viewbinding.MenuHost;

import app.query.DatabaseTable;
import app.query.ParamPair;
import app.query.QueryCursor;
import app.diagnostics4.DiagnosticsLogger;
import app.sync2.ValueTask;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public final class FatalHangsQueryTask implements MenuHost, ValueTask {
    public final Object columns;
    public final Object groupBy;
    public final Object having;
    public final Object orderBy;
    public final Object selection;
    public final Object selectionArgs;
    public final Object tableName;
    public final Object target;

    @Override
    public Object run() {
        // Assigned only when the query call returns, so every failure path, and a table that fails
        // to open, yields null.
        QueryCursor result = null;
        DatabaseTable databaseTable = (DatabaseTable) this.target;
        // open must come before isOpen; when the table is still not open afterwards, no query is
        // attempted and only an error is reported.
        databaseTable.open();
        try {
            if (databaseTable.isOpen()) {
                result = new QueryCursor(databaseTable.database.query(
                        (String) this.tableName,
                        (String[]) this.columns,
                        (String) this.selection,
                        ParamPair.toArray((List) this.selectionArgs),
                        (String) this.groupBy,
                        (String) this.having,
                        (String) this.orderBy
                ));
            } else {
                databaseTable.reportError("DB query faile");
            }
        } catch (Exception e) {
            // Exceptions get two messages: a full one with message and stack trace for
            // DiagnosticsLogger, and a separately prefixed one passed to reportError.
            StringBuilder sb = new StringBuilder("DB query failed: ");
            sb.append(e.getMessage());
            sb.append(Arrays.toString(e.getStackTrace()));
            DiagnosticsLogger.logError(0, sb.toString(), e);
            StringBuilder msg = new StringBuilder("DB query faile due to: ");
            msg.append(e.getMessage());
            msg.append(Arrays.toString(e.getStackTrace()));
            databaseTable.reportError(msg.toString());
        } catch (OutOfMemoryError error) {
            StringBuilder errorLog = new StringBuilder("DB query failed: ");
            errorLog.append(error.getMessage());
            errorLog.append(Arrays.toString(error.getStackTrace()));
            DiagnosticsLogger.logError(0, errorLog.toString(), error);
            StringBuilder errorMessage = new StringBuilder("DB query faile due to: ");
            errorMessage.append(error.getMessage());
            errorMessage.append(Arrays.toString(error.getStackTrace()));
            databaseTable.reportError(errorMessage.toString());
        }
        return result;
    }

    /**
     * Fixes the table to fatal_hangs_table and nulls the other six query arguments, so run asks
     * for that table without filter, grouping or ordering.
     */
    public FatalHangsQueryTask(DatabaseTable target) {
        this.target = target;
        this.tableName = "fatal_hangs_table";
        this.columns = null;
        this.selection = null;
        this.selectionArgs = null;
        this.groupBy = null;
        this.having = null;
        this.orderBy = null;
    }

    /**
     * Stores the eight widgets in the same Object fields that run reads as query arguments, in the
     * order listed.
     */
    public FatalHangsQueryTask(RelativeLayout root, TextView titleText, TextView button, ImageView countText, Button dateText, Button timeText, RatingBar valueText, TextView statusText) {
        this.tableName = root;
        this.columns = titleText;
        this.selection = button;
        this.groupBy = countText;
        this.having = dateText;
        this.orderBy = timeText;
        this.target = valueText;
        this.selectionArgs = statusText;
    }
}
