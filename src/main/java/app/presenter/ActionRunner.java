/*
 * Runs one of several deferred jobs chosen by the integer type, each working on the single target
 * object given to the constructor, so run() is the only entry point and the type decides how
 * target is cast. The jobs refresh or close UI pieces, stop sync and announce it on the event bus,
 * run queued actions, refresh survey statuses, end a recording session, or empty cached tables
 * through database managers. Type 5 goes on to a retention pass that deletes old rows from every
 * table named by the target's providers. Clearing jobs delete the rows first and notify the flow
 * metrics afterwards.
 */
package app.presenter;

import animation.AnimationCurve;
import apm.FlowMetrics;
import apmlogs.ApmLogHolder;
import apmlogs.ApmLogPayload;
import app.core.AppComponent;
import app.core.util.MultiHandler;
import app.diagnostics4.DiagnosticsLogger;
import app.dialogs.FeatureRequestForm;
import app.dialogs.ReportPayload;
import app.executor.BackgroundExecutor;
import app.jobs.CrashReporter;
import app.network2.SyncManager;
import app.onboarding.TaggedHandler;
import app.reporting.SdkServiceFactory;
import app.norlavo.NorlaVoController;
import app.settings2.BugReportState;
import app.ui.TaskRunner;
import app.ui.clicks.ViewController;
import app.user.PendingAction;
import applaunch.AppLaunchStore;
import lanvalin.LanvaLinPrefs;
import coreevents.CoreEventsRegistry;
import database.DatabaseConnection;
import database.DatabaseManager;
import db.SurveyModel;
import errorlog.ErrorLogger;
import app.sessions.SessionHandler;
import interactions.AnnouncementStatus;
import locale.LeaveBalancesBinding;
import metrics.MetricsAggregator;
import outcome.Done;
import outcome.Failures;
import outcome.Outcome;
import reportui.ReportFragment;
import retention.RetentionRow;
import retention.RetentionSpec;
import retention.RetentionSpecProvider;
import sdkevents.SdkEvent;
import sdkevents.SdkEventBus;
import sdklog.SdkLogger;
import surveycache.SurveysCacheManager;
import text.StringTemplates;
import tracescache.DanglingExecutionTracesCache;
import tracescache.ExecutionTracesCache;
import tracescache.ExecutionTracesDbCache;
import userdata.InteractionLookup;

import com.instabug.bug.view.InstabugThanksActivity;
import com.instabug.library.ui.custom.InstabugViewPager;
import com.instabug.library.util.TimeUtils;

import android.content.Intent;
import android.database.Cursor;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements Runnable so it can be posted to any executor; run() keeps no state between calls, so
 * running an instance twice repeats its job.
 */
public final class ActionRunner implements Runnable {
    /**
     * Selects the branch in run(): 0 to 12 have their own cases, and any other value runs the
     * session-ending default branch.
     */
    public final int type;
    /**
     * Cast to a different type in each branch; a target that does not match its type fails with
     * ClassCastException only when run() is called.
     */
    public final Object target;

    public ActionRunner(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Expects target to be a LeaveBalancesBinding whose first, second and third hold the traces
     * cache, the dangling traces cache and the metrics. Each table is emptied only when its cache
     * has a database manager, and the metrics callback still runs when neither table was touched.
     */
    private final void clearExecutionTraces() {
        DatabaseManager tracesDatabase = ((ExecutionTracesDbCache) (ExecutionTracesCache) ((LeaveBalancesBinding) this.target).first).databaseManager;
        if (tracesDatabase != null) {
            DatabaseConnection connection = tracesDatabase.openDatabase();
            connection.execSQL("delete from execution_traces");
            synchronized (connection) {
            }
        }
        DatabaseManager danglingTracesDatabase = ((DanglingExecutionTracesCache) ((LeaveBalancesBinding) this.target).second).databaseManager;
        if (danglingTracesDatabase != null) {
            DatabaseConnection connection = danglingTracesDatabase.openDatabase();
            connection.execSQL("delete from dangling_execution_traces");
            synchronized (connection) {
            }
        }
        FlowMetrics flowMetrics = (FlowMetrics) ((LeaveBalancesBinding) this.target).third;
        if (flowMetrics != null) {
            flowMetrics.onExecutionTracesCleared();
        }
    }

    /**
     * Expects target to be a SessionHandler with the launch store as source and the metrics as
     * sink.
     */
    private final void clearAppLaunches() {
        AppLaunchStore appLaunchStore = (AppLaunchStore) ((SessionHandler) this.target).source;
        DatabaseManager databaseManager = appLaunchStore.databaseManager;
        if (databaseManager != null) {
            DatabaseConnection connection = databaseManager.openDatabase();
            // Both launch tables are emptied in this order on the same connection.
            connection.execSQL("delete from app_launch_attributes");
            connection.execSQL("delete from app_launch");
            synchronized (connection) {
            }
        }
        // Metrics are notified whether or not a database manager was present.
        FlowMetrics flowMetrics = (FlowMetrics) ((SessionHandler) this.target).sink;
        if (flowMetrics != null) {
            flowMetrics.onAppLaunchesCleared();
        }
    }

    @Override
    public final void run() {
        boolean showSuccessDialog;
        switch (this.type) {
            case 0:
                // Notifies the presenter's view only when it is still set; otherwise the change is
                // dropped.
                SessionPresenter sessionPresenter = (SessionPresenter) ((TaggedHandler) this.target).target;
                PanelController panelController = sessionPresenter.view;
                if (panelController != null) {
                    panelController.onDataChanged();
                    return;
                }
                return;
            case 1:
                ((ViewController) this.target).host.close();
                return;
            case 2:
                com.instabug.featuresrequest.ui.custom.b_2 customView = ((com.instabug.featuresrequest.ui.custom.d_2) this.target).a;
                AnimationCurve animationCurve = com.instabug.featuresrequest.ui.custom.b_2.f_3;
                customView.d();
                return;
            case 3:
                ReportPayload reportPayload = (ReportPayload) this.target;
                // The list is reset and then reloaded; with no form attached the job does nothing.
                FeatureRequestForm featureRequestForm = reportPayload.host.form;
                if (featureRequestForm != null) {
                    featureRequestForm.resetList();
                    reportPayload.host.form.reload();
                    return;
                }
                return;
            case 4:
                SyncManager syncManager = ((AppComponent) ((TaggedHandler) this.target).target).syncManager;
                // Stop, cache clearing and release run in this order before STOPPED is posted, so
                // listeners get the event only after sync has shut down.
                syncManager.stop();
                syncManager.clearCache();
                syncManager.release();
                CoreEventsRegistry coreEventsRegistry = CoreEventsRegistry.INSTANCE;
                SdkEventBus.INSTANCE.post(SdkEvent.STOPPED);
                return;
            case 5:
                break;
            case 6:
                BugReportState bugReportState = com.google.firebase.c_2.k();
                // With no stored state the success dialog defaults to on.
                if (bugReportState == null) {
                    showSuccessDialog = true;
                } else {
                    showSuccessDialog = bugReportState.successDialogEnabled;
                }
                ReportFragment reportFragment = (ReportFragment) this.target;
                // Finishes the report directly when the dialog is off or usage is exceeded;
                // otherwise the thanks screen is launched, and if the fragment has no activity
                // nothing happens, not even finishReport().
                if (!showSuccessDialog || LanvaLinPrefs.INSTANCE.isUsageExceeded()) {
                    reportFragment.finishReport();
                    return;
                }
                ComponentActivity activity = reportFragment.getActivity();
                if (activity != null) {
                    activity.startActivityForResult(new Intent(activity, InstabugThanksActivity.class), 3940);
                    return;
                }
                return;
            case 7:
                // Each PendingAction in the list held in second runs in order; an exception from
                // one is logged and the remaining actions still run.
                Iterator actions = ((ArrayList) ((LeaveBalancesBinding) this.target).second).iterator();
                while (actions.hasNext()) {
                    PendingAction action = (PendingAction) actions.next();
                    try {
                        action.run();
                    } catch (Exception e) {
                        ErrorLogger.logErrorWithThrowable("IBG-Core", "Error while running action: " + e.getMessage(), e);
                    }
                }
                return;
            case 8:
                // Works like clearExecutionTraces for network logs: each table is emptied only
                // when its cache has a database manager, and the metrics are told last.
                ApmLogPayload apmLogPayload = (ApmLogPayload) (ApmLogHolder) this.target;
                apmLogPayload.logger.logDebug("Clearing cached APM network logs");
                DatabaseManager networkLogsDatabase = apmLogPayload.networkLogsCache.databaseManager;
                if (networkLogsDatabase != null) {
                    DatabaseConnection connection = networkLogsDatabase.openDatabase();
                    connection.execSQL("delete from apm_network_log");
                    synchronized (connection) {
                    }
                }
                DatabaseManager danglingNetworkLogsDatabase = apmLogPayload.danglingNetworkLogsCache.databaseManager;
                if (danglingNetworkLogsDatabase != null) {
                    DatabaseConnection connection = danglingNetworkLogsDatabase.openDatabase();
                    connection.execSQL("delete from dangling_apm_network_log");
                    synchronized (connection) {
                    }
                }
                FlowMetrics flowMetrics = apmLogPayload.flowMetrics;
                if (flowMetrics != null) {
                    flowMetrics.onNetworkLogsCleared();
                    return;
                }
                return;
            case 9:
                clearExecutionTraces();
                return;
            case 10:
                clearAppLaunches();
                return;
            case 11:
                // Refreshes survey statuses for the current user: only surveys with a stored
                // status are copied into updatedSurveys, with that status set on them.
                List surveys = SurveysCacheManager.getSurveys();
                if (!surveys.isEmpty()) {
                    String userId = CrashReporter.getUserId();
                    ArrayList updatedSurveys = new ArrayList();
                    Iterator surveysIterator = surveys.iterator();
                    while (true) {
                        if (surveysIterator.hasNext()) {
                            SurveyModel surveyModel = (SurveyModel) surveysIterator.next();
                            AnnouncementStatus status = InteractionLookup.find(userId, 0, surveyModel.id);
                            if (status != null) {
                                surveyModel.status = status;
                                updatedSurveys.add(surveyModel);
                            }
                        } else if (!surveys.isEmpty()) {
                            // The write runs on the named survey executor, not on the calling
                            // thread.
                            BackgroundExecutor.getExecutor("surveys-db-executor").execute(new TaskRunner(updatedSurveys, 2));
                            return;
                        } else {
                            return;
                        }
                    }
                }
                return;
            case 12:
                ((InstabugViewPager) this.target).y();
                return;
            default:
                // Any type outside 0 to 12 lands here and ends the recording session.
                NorlaVoController norlaVoController = (NorlaVoController) this.target;
                Object result;
                // The steps run in order and the first one that throws skips the rest; the
                // Throwable becomes a failure result instead of propagating.
                try {
                    SdkLogger.log("Ending running session", 2, "IBG-SR");
                    norlaVoController.screenCaptor.stop();
                    norlaVoController.sessionStore.setSession(null);
                    norlaVoController.syncScheduler.cancel();
                    norlaVoController.reset();
                    result = Done.INSTANCE;
                } catch (Throwable th) {
                    result = Failures.of(th);
                }
                // A failure is both reported to diagnostics and logged under the IBG-SR tag with
                // the same message.
                Throwable failure = Outcome.errorOf(result);
                if (failure != null) {
                    String message = SdkServiceFactory.buildMessageWith("Failure while ending running session", failure);
                    DiagnosticsLogger.report(0, message, failure);
                    ErrorLogger.logErrorWithThrowable("IBG-SR", message, failure);
                }
                if (!(result instanceof Outcome.Failed)) {
                    return;
                }
                return;
        }
        // Reached only from type 5. For each provider, every key and time pair of its table is
        // read first, then stale rows are deleted one by one.
        Iterator providers = ((MetricsAggregator) this.target).attributeProviders.iterator();
        while (providers.hasNext()) {
            String[] columns = new String[2];
            RetentionSpec spec = ((RetentionSpecProvider) providers.next()).getSpec();
            // Rows are kept while their age is at most this many milliseconds.
            long monthToMillis = TimeUtils.monthToMillis(6);
            List extraConditions = Collections.emptyList();
            String table = spec.table;
            String keyColumn = spec.keyColumn;
            columns[0] = keyColumn;
            String timeColumn = spec.timeColumn;
            columns[1] = timeColumn;
            DatabaseConnection connection = DatabaseManager.getInstance().openDatabase();
            ArrayList<RetentionRow> rows = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Reads the two columns of every row, with no selection; on a query error the
                // message is logged and the rows read so far are still checked below.
                cursor = connection.query(table, columns, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    int keyIndex = cursor.getColumnIndex(keyColumn);
                    int timeIndex = cursor.getColumnIndex(timeColumn);
                    while (cursor.moveToNext()) {
                        String key = cursor.getString(keyIndex);
                        long time = cursor.getLong(timeIndex);
                        // Each entry pairs the column name with its value, so the delete below can
                        // build its where clause from the row alone.
                        MultiHandler keyEntry = new MultiHandler(7, keyColumn, key);
                        MultiHandler timeEntry = new MultiHandler(7, timeColumn, Long.valueOf(time));
                        rows.add(new RetentionRow(keyEntry, timeEntry));
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logErrorWithThrowable("IBG-Core", "DB query failed: ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                synchronized (connection) {
                }
            }
            for (RetentionRow row : rows) {
                // A time of zero is never deleted. Example: with a limit of L, a row stamped now
                // minus L is kept, while one stamped now minus L minus 1 is deleted.
                if (((Long) row.timestamp.second).longValue() == 0L
                        || System.currentTimeMillis() - (Long) row.timestamp.second <= monthToMillis) {
                    continue;
                }
                // extraConditions is always empty, so this never runs
                Iterator conditions = extraConditions.iterator();
                if (conditions.hasNext()) {
                    conditions.next().getClass();
                    throw new ClassCastException();
                }
                DatabaseConnection deleteConnection = DatabaseManager.getInstance().openDatabase();
                // Builds "<key column> = ? AND <time column> = ?", so only rows with that same key
                // and timestamp are removed.
                String whereClause = StringTemplates.concat(new StringBuilder().append((String) row.key.first).append(" = ? AND "),
                        (String) row.timestamp.first, " = ?");
                String[] whereArgs = {(String) row.key.second, ((Long) row.timestamp.second).toString()};
                try {
                    // Each deletion has its own transaction, so a failure leaves earlier deletions
                    // committed and the exception leaves run() after endTransaction().
                    deleteConnection.beginTransaction();
                    deleteConnection.delete(table, whereClause, whereArgs);
                    deleteConnection.setTransactionSuccessful();
                } finally {
                    deleteConnection.endTransaction();
                    synchronized (deleteConnection) {
                    }
                }
            }
        }
    }
}
