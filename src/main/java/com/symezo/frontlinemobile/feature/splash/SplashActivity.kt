package com.symezo.frontlinemobile.feature.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.service.StatusRefresher
import io.reactivex.disposables.Disposables

class SplashActivity : BaseActivity() {
    /**
     * Time the splash screen stays up before initApp runs.
     */
    val splashDelayMillis: Long = 1000L
    lateinit var statusRepository: StatusRefresher
    val mainHandler = Handler(Looper.getMainLooper())

    override fun getScreenName(): String {
        return getString(R.string.splash_activity_tracking_screen_name)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Suppressed for the splash screen's whole lifetime; onDestroy turns it back off.
        this.foregroundEventsSuppressed = true
        setContentView(R.layout.activity_splash_screen)

        // BaseActivity.onCreate has injected the services; the splash keeps the status check at hand.
        statusRepository = getStatusRepository

        val supportActionBar = supportActionBar
        supportActionBar?.hide()

        // Moves any tokens held in session storage into secure storage, writing an empty string or
        // 0 for missing fields, then clears the session data so this copy happens only once.
        val sessionData = sessionStorageService.accessToken
        if (null != sessionData) {
            secureDataManager.saveString("access_token", sessionData.accessToken ?: "")
            secureDataManager.saveInt(
                sessionData.expiresIn ?: DEFAULT_REQUEST_CODE,
                "access_token_expires_in_seconds"
            )
            secureDataManager.saveString("refresh_token", sessionData.refreshToken ?: "")
            secureDataManager.saveString("token_type", sessionData.tokenType ?: "")

            // The guidance token is saved only when a guidance answer exists.
            sessionStorageService.loginProfile?.let {
                secureDataManager.saveString("aesop_token", it.aesopToken)
            }
            sessionStorageService.saveAccessToken(null)
        }

        // Continue app start once the splash delay has passed
        mainHandler.postDelayed(::initApp, splashDelayMillis)
    }

    /**
     * Asks for the status and hands it to [PostMigrationNavigator]. A status that cannot be had
     * ends on the login error screen, unless the screen's subscriptions were dropped meanwhile (a
     * 503 or an unreachable host: onServiceUnavailable opens the service-unavailable screen).
     */
    fun initApp() {
        val pending = Disposables.empty().also { disposable.add(it) }
        statusRepository.fetchStatus()
            .thenAccept { state -> mainHandler.post { if (!isDestroyed) PostMigrationNavigator(this).invoke(state) } }
            .exceptionally { e ->
                mainHandler.post {
                    if (pending.isDisposed) return@post
                    // Before the first sign-in no status is needed: the welcome screen comes first.
                    if (!sessionStorageService.preferences.getBoolean("enteredPin", false)) {
                        PostMigrationNavigator(this).invoke(null)
                    } else if (!isFinishing) {
                        getStatusHelper.showLoginError(this, "SplashActivity|GetStatus failed|" + e.message, null)
                        finish()
                    }
                }
                null
            }
    }

    override fun onDestroy() {
        super.onDestroy()

        this.foregroundEventsSuppressed = false
        // Drops the pending initApp callback so it never runs after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
