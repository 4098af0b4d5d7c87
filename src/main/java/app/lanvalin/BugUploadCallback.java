/*
 * Handles the outcome of one bug upload for a Bug and reports back to the AttachmentSource that
 * started it. On success it stores the returned token and the LOGS_READY_TO_BE_UPLOADED state on
 * the bug and in the bugs cache. It then clears the stored request start time and has the reporter
 * upload logs and mark the bug sent. On failure it records a rate-limit deadline and deletes the
 * bug for rate limiting, and records the first connection error's class name for IO failures.
 */
package app.lanvalin;

import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.networkv2.RateLimitedException;

import java.io.IOException;

import announcement.db.AnnouncementStore;
import cache.BugsCacheManager;
import errors.ErrorLogger;
import logging.Logger;
import model.Bug;
import network.BugUploader;
import prefs.ExecutorSharedPreferences;
import prefs.SharedPreferencesEditorWrapper;
import app.query.RequestParams;
import lanvalin.LanvaLinPrefs;

public final class BugUploadCallback implements BugUploader.CommentResultCallback {
    public final AttachmentSource reporter;
    public final Bug report;
    public final Context context;

    public BugUploadCallback(AttachmentSource reporter, Bug report, Context context) {
        this.reporter = reporter;
        this.report = report;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response is cast to the server token string; a null id still overwrites the bug's
        // token but is left out of the cache update.
        String id = (String) response;
        Logger.logDebug("IBG-BR", "Bug uploaded successfully, setting bug TemporaryServerToken equal " + id);

        report.temporaryServerToken = id;

        // Setting the bug state to be LOGS_READY_TO_BE_UPLOADED.
        report.state = Bug.BugState.LOGS_READY_TO_BE_UPLOADED;
        // adding the logs ready to be uploaded here after getting the id.
        RequestParams params = new RequestParams();
        if (id != null) {
            params.put("temporary_server_token", id, true);
        }
        params.put("bug_state", "LOGS_READY_TO_BE_UPLOADED", true);
        // Without a local id the cache is not updated, though the in-memory bug has already
        // changed.
        if (report.id != null) {
            ((BugsCacheManager) AnnouncementStore.getSurveyCache()).update(report.id, params);
        }

        // The request has finished, so its stored start time is cleared.
        SharedPreferences.Editor editor = LanvaLinPrefs.getEditor();
        if (editor != null) {
            ((SharedPreferencesEditorWrapper) editor).putLong("last_bug_reporting_request_started_at", 0L).apply();
        }
        // The reporter receives the bug with its token and state already set.
        reporter.uploadLogs(report, context);
        reporter.onBugSent();
    }

    @Override
    public final void onError(Object response) {
        Throwable error = (Throwable) response;

        if (error instanceof RateLimitedException) {
            RateLimitedException rateLimitedException = (RateLimitedException) error;
            long rateLimitPeriod = (long) rateLimitedException.b * 1000;
            // Rate limited until the last request's start time plus the period the server asked to wait.
            ExecutorSharedPreferences preferences = LanvaLinPrefs.getPreferences();
            // For example, a stored start of 1000000 and a b of 30 give 1000000 + 30000 = 1030000;
            // with no preferences the deadline is just the period counted from zero.
            long rateLimitedUntil = (preferences != null
                    ? preferences.getLong("last_bug_reporting_request_started_at", 0L) : 0L) + rateLimitPeriod;
            SharedPreferences.Editor editor = LanvaLinPrefs.getEditor();
            if (editor != null) {
                SharedPreferences.Editor updatedEditor = ((SharedPreferencesEditorWrapper) editor)
                        .putLong("bug_reporting_rate_limited_until", rateLimitedUntil);
                if (updatedEditor != null) {
                    updatedEditor.apply();
                }
            }
            Logger.logDebug("IBG-BR", "You've reached the maximum number of requests in Bug Reporting. " +
                    "You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits");

            // A rate-limited bug is deleted rather than kept for a retry.
            AnnouncementStore.deleteBug(report, context);
        } else {
            Logger.logError("IBG-BR", "Something went wrong while uploading bug");
        }

        // Every error is reported here, whichever branch ran above.
        ErrorLogger.INSTANCE.report(error);

        // Any IOException marks the shared AttachmentSource.connected flag false.
        boolean disconnected = error instanceof IOException;
        if (disconnected) {
            AttachmentSource.connected = false;
        }

        // Only the first connection error is kept; later ones leave the recorded class name
        // unchanged.
        if (report.connectionError == null && disconnected) {
            String disconnectionError = error.getClass().getName();
            ((BugsCacheManager) AnnouncementStore.getSurveyCache()).setConnectionError(report.id, disconnectionError);
            report.connectionError = disconnectionError;
        }
    }

    @Override
    public final void onDisconnected() {
        // Writes only to the cache, without checking for or setting report.connectionError.
        AnnouncementStore.getSurveyCache().setConnectionError(report.id, "Disconnected");
    }

    @Override
    public final void onIoError(IOException e) {
        // Despite its name, this flag is true when no error is recorded yet; an existing error
        // ends the method early so the first one is kept.
        boolean disconnected = report.connectionError == null;
        if (!disconnected) {
            return;
        }

        String disconnectionError = e.getClass().getName();
        ((BugsCacheManager) AnnouncementStore.getSurveyCache()).setConnectionError(report.id, disconnectionError);
        report.connectionError = disconnectionError;

    }
}
