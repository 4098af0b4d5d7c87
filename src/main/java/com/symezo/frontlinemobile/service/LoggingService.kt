package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.login.activity.InvoluntaryLogoutReason
import com.symezo.frontlinemobile.logging.manager.LogLevel
import com.symezo.frontlinemobile.service.API.LogToServerRequest
import com.symezo.frontlinemobile.service.API.LoggingAPI
import io.reactivex.Completable
import android.os.Build
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.symezo.frontlinemobile.service.API.DiagnosticsRequest
import io.reactivex.schedulers.Schedulers
import joblistings.JobListingsCache
import org.joda.time.DateTime
import org.joda.time.Duration

class LoggingService internal constructor(application: FLApplication) {

    internal val userProductsService: UserProductsService
    internal val loggingAPI: LoggingAPI
    internal val sharedPreferencesService: SharedPreferencesService
    internal val settingsService: SessionStorageService
    internal val secureDataManager: SecureDataManager

    init {

        val flServiceComponent = application.mainComponent
        userProductsService = flServiceComponent.userProductsServiceProvider.get()
        settingsService = flServiceComponent.sessionStorageServiceProvider.get()
        sharedPreferencesService = flServiceComponent.sharedPreferencesServiceProvider.get()
        loggingAPI = flServiceComponent.loggingAPIProvider.get()
        secureDataManager = flServiceComponent.secureDataManagerProvider.get()
    }

    /**
     * Sends a formatted diagnostic message to the team's channel through the logging endpoint.
     */
    fun logToSlack(message: String): Completable =
        loggingAPI.logToServer("android", LogToServerRequest(logMessage = message), LogLevel.ErrorLog.name)

    /**
     * Reports why the user was signed out without asking, with what is known about the session.
     */
    fun logInvoluntaryLogout(reason: InvoluntaryLogoutReason, supplementaryInfo: String?): Completable =
        logToSlack("Involuntary logout: " + reason.reason + (supplementaryInfo?.let { " | $it" } ?: ""))

    /**
     * The diagnostics screen's send: once the messaging token task succeeds, posts the session,
     * push registration and device state (tokens masked) to the diagnostics endpoint. An
     * unsuccessful token task sends nothing.
     */
    fun sendDiagnostics() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            val pushToken: String? = task.result
            val prefs = sharedPreferencesService.preferences
            fun stored(key: String, fallback: String) = prefs.getString(key, null) ?: fallback
            // Time zone name followed by its current offset in whole hours
            val dateTime = DateTime()
            val timeZone = dateTime.zone
            val request = DiagnosticsRequest(
                userProductsService.userProducts,
                userProductsService.getSelectedOrganizationId(),
                userProductsService.getSelectedAppUserId() ?: "no selected aesop application user id",
                settingsService.loginProfile,
                prefs.getString("applicationIdentifier", null).let { app -> if (app.isNullOrEmpty()) "no app instance id" else app },
                if (pushToken.isNullOrBlank()) "no push token" else maskAllButLastFour(pushToken)!!,
                ArrayList(JobListingsCache.jobListings?.map { it.component1() } ?: emptyList()),
                sharedPreferencesService.getBooleanPref("isSubstituteUser"),
                sharedPreferencesService.getBooleanPref("hasSubstituteUser"),
                false,
                sharedPreferencesService.getBooleanPref("isDeviceRegistered"),
                maskAllButLastFour(prefs.getString("lastPushTokenRegistered", null)) ?: "no push token",
                stored("lastPushRegistrationTimestamp", "no timestamp"),
                maskAllButLastFour(prefs.getString("lastPushTokenUnregistered", null)) ?: "no push token",
                stored("lastPushUnregistrationTimestamp", "no timestamp"),
                stored("lastIgnoredPushReason", "no push ignored"),
                stored("lastIgnoredPushTimestamp", "no timestamp"),
                stored("lastInvoluntaryLogoutReason", "no involuntary logout reason"),
                stored("lastInvoluntaryLogoutTimestamp", "no timestamp"),
                stored("lastFailedRegistrationReason", "no failed registration reason"),
                stored("lastFailedRegistrationTimestamp", "no timestamp"),
                stored("lastFailedUnregistrationReason", "no failed registration reason"),
                stored("lastFailedUnregistrationTimestamp", "no timestamp"),
                stored("lastVisiblePushTimestamp", "no timestamp"),
                "${timeZone.getName(dateTime.millis)} (${Duration(timeZone.getOffset(dateTime.millis).toLong()).standardHours})",
                11047014,
                "release",
                Build.VERSION.SDK_INT,
                Build.MANUFACTURER,
                Build.MODEL,
                "https://login.app.example/",
                "https://mobileapi.app.example"
            )
            loggingAPI.logDiagnosticsToSlack(request)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { error -> Log.e(LoggingAPI.TAG, "diagnostics not sent", error) })
        }
    }

    companion object {

        /**
         * Example: "abcdef123456" becomes "xxxxxxxx3456". Input of four characters or fewer is
         * returned unmasked, and null returns null.
         */
        fun maskAllButLastFour(input: String?): String? {

            if (input == null) {
                return null
            }

            val lastCharactersToDisplay = 4
            val maskingCharacter = "x"
            val lengthOfStringToMask = input.length - lastCharactersToDisplay

            return if (lengthOfStringToMask > 0) {
                val maskingPattern = maskingCharacter.repeat(lengthOfStringToMask)
                val masking = input.substring(lengthOfStringToMask)
                maskingPattern + masking
            } else {
                input
            }
        }
    }

}
