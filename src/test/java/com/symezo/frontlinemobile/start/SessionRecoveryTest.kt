package com.symezo.frontlinemobile.start

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.service.events.AppForegroundEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration
import org.junit.Rule

/**
 * Jobs 6, 7 and 9 of the start path, against the stand-in server: the service-unavailable and
 * offline screens and the restart at the splash screen when the network returns, re-authorisation's
 * "Try again", and the Aesop token timer.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SessionRecoveryTest {
    @get:Rule val appDriver = AppDriverRule()
    private val driver get() = appDriver.driver


    private fun name(intent: Intent?) = intent?.component?.shortClassName?.substringAfterLast('.')

    /** Signed in, the fingerprint offer declined; returns Home's intent. */
    private fun signIn() = driver.launchAndSignIn("emma.evans")

    /** The device's network comes or goes, and Android tells the app with its connectivity broadcast. */
    private fun network(connected: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, connected))
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        driver.settle()
    }

    @Test
    fun aRelaunchWhileTheServiceIsDownOpensServiceUnavailableUntilTheNetworkReturns() {
        signIn()
        driver.server.setUnavailable(true)
        driver.launch()
        val screen = driver.waitForNextActivity()
        assertEquals("ServiceUnavailableActivity", name(screen))
        driver.open(screen!!)
        assertTrue(driver.visibleTexts().contains("Service unavailable"))
        driver.server.setUnavailable(false)
        network(true)
        assertEquals("SplashActivity", name(driver.waitForNextActivity()))
    }

    @Test
    fun losingTheNetworkShowsTheOfflineScreenAndItsReturnRestartsAtSplash() {
        driver.launch()
        driver.follow()                                  // splash -> welcome (first run)
        network(false)
        assertTrue(driver.visibleTexts().contains("Lost connection"))
        driver.click("Try again")                        // still offline: the screen stays
        assertTrue(driver.visibleTexts().contains("Lost connection"))
        network(true)
        assertEquals("SplashActivity", name(driver.waitForNextActivity()))
    }

    @Test
    fun reAuthorisationTryAgainRenewsTheTokenAndGoesHome() {
        val home = signIn()
        // The server no longer takes the session's access token: Home's first request answers 401.
        driver.server.expireTokens()
        driver.open(home!!)
        val reAuth = generateSequence { driver.waitForNextActivity(Duration.ofSeconds(3)) }.take(4)
            .firstOrNull { name(it) == "ReAuthorizationActivity" }
        driver.open(reAuth!!)
        val before = driver.server.requests().size
        driver.click("Try again")
        assertEquals("HomeActivity", driver.follow()?.javaClass?.simpleName)
        val sent = driver.server.requests().drop(before)
        assertTrue(sent.any { it.path == "/connect/token" && it.body.contains("grant_type=refresh_token") })
        // Home's first request carries the renewed token, and only it.
        val token = (RuntimeEnvironment.getApplication() as FLApplication).mainComponent.sessionStorageServiceProvider.get().accessToken
        assertEquals(listOf("Bearer ${token?.accessToken}"), sent.first { it.path.startsWith("/api/") }.authorization)
    }

    @Test
    fun theAesopTokenTimerRenewsTheTokenOnForeground() {
        // Home's own status check on foreground runs alongside the timer; its answer, if the server gave
        // it before the renewal, would put the old token back, so it stays out of this test.
        (driver.open(signIn()!!) as BaseActivity).foregroundEventsSuppressed = true
        val session = (RuntimeEnvironment.getApplication() as FLApplication).mainComponent.sessionStorageServiceProvider.get()
        val token = session.loginProfile?.aesopToken
        val before = driver.server.requests().size
        EventBus.getDefault().post(AppForegroundEvent())  // what the app posts when it comes to the foreground
        driver.settle()
        val refresh = driver.server.requests().drop(before).single { it.path == "/api/users/refreshTokens" }
        assertTrue(refresh.query.contains("workerId=201"))
        assertNotEquals(token, session.loginProfile?.aesopToken)
    }
}
