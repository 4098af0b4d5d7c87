/*
 * Sends text messages to the server's logging endpoint at the error log level, and offers a helper
 * that hides all but the last four characters of a string. Its dependencies come from the
 * application component in init. OfflineLoggingService reads loggingAPI, userProductsService,
 * sharedPreferencesService and secureDataManager directly from it. The Completables are returned
 * unsubscribed, so callers start and observe them. logInvoluntaryLogout appends " | " and the
 * extra text only when that text is non-null.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.login.activity.InvoluntaryLogoutReason
import com.symezo.frontlinemobile.logging.manager.LogLevel
import com.symezo.frontlinemobile.service.API.LogToServerRequest
import com.symezo.frontlinemobile.service.API.LoggingAPI
import io.reactivex.Completable

class LoggingService internal constructor(application: FLApplication) {

    internal lateinit var userProductsService: UserProductsService
    internal lateinit var loggingAPI: LoggingAPI
    internal lateinit var sharedPreferencesService: SharedPreferencesService
    internal lateinit var settingsService: SessionStorageService
    internal val secureDataManager: SecureDataManager

    init {

        // Each dependency comes from the application component's providers, so the lateinit fields
        // are set once construction finishes.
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

    companion object {

        // Returns null for null and otherwise replaces all but the last four characters with x:
        // "1234567890" becomes "xxxxxx7890". A string of four or fewer characters comes back
        // unchanged, since the length to mask is then zero or negative.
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
