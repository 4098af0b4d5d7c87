/*
 * Gathers a diagnostics snapshot once a push-token lookup finishes, posts it to the logging API,
 * and reports the outcome with a toast. An instance serves two roles. As the OnCompleteListener it
 * receives the token task, reads account, settings, shared-preference, job-listing, time-zone and
 * device values, and builds a DiagnosticsRequest. As the Action it is the completion callback of
 * that send, while SendFailureHandler takes errors. The network call runs on the IO scheduler,
 * results come back on the main thread, and the subscription goes into the activity's disposable
 * collection.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import android.widget.Toast
import android.os.Build
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.service.API.DiagnosticsRequest
import com.symezo.frontlinemobile.service.LoggingService
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import joblistings.JobListingsCache
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Holds the activity only to reach its services and disposables and to show the toast. The
 * instance subscribed on send is a fresh one built from the same activity.
 */
class DiagnosticsSendListener(val activity: DiagnosticsActivity) : OnCompleteListener<String>,
    Action {
    /**
     * An unsuccessful task ends here silently: nothing is sent and no toast appears. On success
     * every value below is read fresh, so the report reflects the stored state at the moment the
     * token arrives.
     */
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val pushToken: String? = task.result
            val activityDisposables = activity.disposable
            val loggingService: LoggingService = activity.loggingService
            val userProductsVO = loggingService.userProductsService.userProducts
            val selectedOrganizationId = loggingService.userProductsService.getSelectedOrganizationId()
            // Falls back to a readable placeholder so this report field is never null when no user
            // is selected.
            val selectedUserId = loggingService.userProductsService.getSelectedAppUserId() ?: "no " +
                "selected aesop application user id"
            val loginProfile = loggingService.settingsService.loginProfile
            // Both a null and a blank token report "no push token". Any other token goes through
            // maskAllButLastFour before it is placed in the request.
            val pushTokenLogged = (if (pushToken.isNullOrBlank()) "no push token" else
                LoggingService.maskAllButLastFour(pushToken)!!)
            // The let turns both a missing key and an empty stored string into the same
            // placeholder.
            val applicationIdentifier = loggingService.sharedPreferencesService
                .preferences
                .getString("applicationIdentifier",
                    null)
                .let { app -> if (app.isNullOrEmpty()) "no app instance id" else app }
            val jobListings = JobListingsCache.jobListings
            // Collects the first component of each cached listing. A null cache leaves the list
            // empty rather than failing.
            val vacancyIds : ArrayList<String> = arrayListOf()
            jobListings?.forEach {
                vacancyIds.add(it.component1())
            }
            val isSubstituteUser = loggingService.sharedPreferencesService.getBooleanPref("isSubstituteUser")
            val hasSubstituteUser = loggingService.sharedPreferencesService.getBooleanPref("hasSubstituteUser")
            val isDeviceRegistered = loggingService.sharedPreferencesService.getBooleanPref("isDeviceRegistered")
            // Unlike the live token, the stored tokens are handed to the masking call even when
            // absent, and the fallback applies whenever that call returns null.
            val lastPushTokenRegistered = LoggingService.maskAllButLastFour(
                loggingService.sharedPreferencesService.preferences
                    .getString("lastPushTokenRegistered", null)
            ) ?: "no push token"
            // Each of these preference reads substitutes a fixed placeholder when the key was
            // never written, so every field of the request carries a string.
            val lastPushRegistrationTimestamp = loggingService.sharedPreferencesService.preferences
                .getString("lastPushRegistrationTimestamp", null)
                ?: "no timestamp"
            val lastPushTokenUnregistered = LoggingService.maskAllButLastFour(
                loggingService.sharedPreferencesService.preferences
                    .getString("lastPushTokenUnregistered", null)
            ) ?: "no push token"
            val lastPushUnregistrationTimestamp = loggingService.sharedPreferencesService.preferences
                .getString("lastPushUnregistrationTimestamp", null)
                ?: "no timestamp"
            val lastPushIgnoredReason = loggingService.sharedPreferencesService.preferences
                .getString("lastIgnoredPushReason", null)
                ?: "no push ignored"
            val lastPushIgnoredTimestamp = loggingService.sharedPreferencesService.preferences
                .getString("lastIgnoredPushTimestamp", null)
                ?: "no timestamp"
            val lastInvoluntaryLogoutReason = loggingService.sharedPreferencesService.preferences
                .getString("lastInvoluntaryLogoutReason", null)
                ?: "no involuntary logout reason"
            val lastInvoluntaryLogoutTimestamp = loggingService.sharedPreferencesService.preferences
                .getString("lastInvoluntaryLogoutTimestamp", null)
                ?: "no timestamp"
            val lastRegistrationFailureReason = loggingService.sharedPreferencesService.preferences
                .getString("lastFailedRegistrationReason", null)
                ?: "no failed registration reason"
            val lastFailedRegistrationTimestamp =
                loggingService.sharedPreferencesService.preferences
                    .getString("lastFailedRegistrationTimestamp", null)
                    ?: "no timestamp"
            val lastUnregistrationFailureReason =
                loggingService.sharedPreferencesService.preferences
                    .getString("lastFailedUnregistrationReason", null)
                    ?: "no failed registration reason"
            val lastFailedUnregistrationTimestamp =
                loggingService.sharedPreferencesService.preferences
                    .getString("lastFailedUnregistrationTimestamp", null)
                    ?: "no timestamp"
            val lastReceivedPushTimestamp = (loggingService.sharedPreferencesService.preferences
                .getString("lastVisiblePushTimestamp", null)
                ?: "no timestamp")

            // Time zone name followed by its current offset in whole hours
            val dateTime = DateTime()
            val timeZone = dateTime.zone
            val timeZoneName = timeZone.getName(dateTime.millis)
            // getOffset returns milliseconds, and standardHours truncates to whole hours. An
            // offset of 19800000 ms (+5:30) becomes 5 and -18000000 ms becomes -5, giving for
            // example "Eastern Standard Time (-5)".
            val timeZoneTotalOffset = Duration(timeZone.getOffset(dateTime.millis).toLong())
            val currentTimezone = "$timeZoneName " +
                "(${timeZoneTotalOffset.standardHours})"
            // Arguments are positional, so their order must match the DiagnosticsRequest
            // constructor exactly. Inserting or reordering a value shifts every later field.
            val diagnosticsRequest = DiagnosticsRequest(
                userProductsVO,
                selectedOrganizationId,
                selectedUserId,
                loginProfile,
                applicationIdentifier,
                pushTokenLogged,
                vacancyIds,
                isSubstituteUser,
                hasSubstituteUser,
                false,
                isDeviceRegistered,
                lastPushTokenRegistered,
                lastPushRegistrationTimestamp,
                lastPushTokenUnregistered,
                lastPushUnregistrationTimestamp,
                lastPushIgnoredReason,
                lastPushIgnoredTimestamp,
                lastInvoluntaryLogoutReason,
                lastInvoluntaryLogoutTimestamp,
                lastRegistrationFailureReason,
                lastFailedRegistrationTimestamp,
                lastUnregistrationFailureReason,
                lastFailedUnregistrationTimestamp,
                lastReceivedPushTimestamp,
                currentTimezone,
                11047014,
                "release",
                Build.VERSION.SDK_INT,
                Build.MANUFACTURER,
                Build.MODEL,
                "https://login.app.example/",
                "https://mobileapi.app.example"
            )
            // Only the upload runs off the main thread; all the values above were read
            // synchronously in this callback. Completion runs on a new listener, and errors go to
            // SendFailureHandler.
            val disposable =
                loggingService.loggingAPI.logDiagnosticsToSlack(diagnosticsRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DiagnosticsSendListener(activity),
                        SendFailureHandler(activity))
            // Adding the subscription to the activity's collection lets the activity dispose it
            // along with its other subscriptions.
            activityDisposables.add(disposable)
        }
    }

    /**
     * Completion callback of the send subscription. It is already on the main thread because of
     * observeOn, so the toast can be shown directly.
     */
    override fun run() {
        AppToast.showResourceToast(activity, R.string.diagnostics_sent, Toast.LENGTH_LONG)
    }
}
