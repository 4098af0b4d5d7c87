/*
 * Keeps the session's aesop and veritime tokens current with a repeating timer task. The task
 * calls the user-products refresh endpoint and writes the returned tokens into the stored login
 * profile. A task starts on request, or when an app-foreground event arrives while a session is
 * started and no task exists. Logout cancels it. The timerTask field is the shared state, replaced
 * under synchronized methods, and the task also clears it itself when the app is in the background
 * with an expired access token.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.API.UserProductsAPI
import com.symezo.frontlinemobile.service.events.AppForegroundEvent
import com.symezo.frontlinemobile.service.events.LogOutEvent
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RefreshAesopTokenTimerService(flApplication: FLApplication) {

    @Inject lateinit var crashReportingService: CrashReportingService
    @Inject lateinit var sharedPreferencesService: SharedPreferencesService
    @Inject lateinit var sessionStorageService: SessionStorageService

    @Inject lateinit var userProductsAPI: UserProductsAPI
    @Inject lateinit var userProductsService: UserProductsService

    private var timer = Timer()
    internal var timerTask: TimerTask? = null

    init {
        flApplication.mainComponent.inject(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Synchronized
    fun startRefreshTokenTimer(initialDelayTime: Long) {
        // Cancel any earlier task first so the shared Timer runs only one refresh task at a time.
        timerTask?.cancel()
        timerTask = object : TimerTask() {
            override fun run() {
                // Kotlin's `and` does not short-circuit, so the expiry check runs even in the
                // foreground. Nulling timerTask here lets a later foreground event start a new
                // task.
                if (sharedPreferencesService.getBooleanPref("isInBackground") and isAccessTokenExpired()) {
                    cancel()
                    timerTask = null
                } else {
                    val orgId = userProductsService.getSelectedOrganizationId()
                    val selectedAesopUser = userProductsService.selectedAppUser

                    if (orgId != null && selectedAesopUser != null) {
                        val userId = selectedAesopUser.id
                        val userTaType = selectedAesopUser.hasTimeAttendanceAccess().toString()
                        if (userId != null) {
                            // The id must have at least two characters: for "E-123", empId is "E",
                            // index 1 is skipped and regProfId is "123".
                            val empId = userId.substring(0, 1)
                            val regProfId = userId.substring(2)
                            val token = sessionStorageService.accessToken
                            // Success replaces the tokens on the current login profile; an error
                            // is only logged, and the timer keeps firing.
                            userProductsAPI.refreshTokens("${token?.tokenType} ${token?.accessToken}", empId, regProfId, orgId,
                                    userProductsService.isSubstituteUser ?: false)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.computation())
                                    .subscribe({
                                        val loginProfile = sessionStorageService.loginProfile
                                        loginProfile?.aesopToken = it.aesopToken
                                        loginProfile?.veritimeToken = it.veritimeToken
                                    },
                                            {
                                                crashReportingService.logFullException(it)
                                            })
                        }
                    }

                }
            }
        }

        // The first run comes after initialDelayTime ms, then one every 840000 ms, which is 14
        // minutes.
        timer.scheduleAtFixedRate(timerTask, initialDelayTime, timerPeriod)
    }

    @Synchronized
    private fun stopRefreshTimer() {
        timerTask?.cancel()
        timerTask = null
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onLogout(logOutEvent: LogOutEvent) {
        stopRefreshTimer()
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    @Synchronized
    fun onAppForeground(event: AppForegroundEvent) {
        val sessionStarted = sessionStorageService.sessionStarted

        // The null check happens under the lock, so repeated foreground events start at most one
        // task; a delay of 0 refreshes at once.
        if (sessionStarted && timerTask == null) {
            startRefreshTokenTimer(0)
        }
    }

    /**
     * Reports expired when the token or its expiration is missing, or when the expiration is
     * earlier than the local time now.
     */
    internal fun isAccessTokenExpired(): Boolean {
        return (sessionStorageService.accessToken == null ||
                sessionStorageService.accessTokenExpiration == null) ||

                sessionStorageService.accessTokenExpiration.isBefore(org.joda.time.LocalDateTime.now())
    }

    companion object {
        // fourteen minutes in millis
        const val timerPeriod: Long = 840000
    }
}
