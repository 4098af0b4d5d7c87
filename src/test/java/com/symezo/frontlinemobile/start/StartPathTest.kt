package com.symezo.frontlinemobile.start

import android.content.Intent
import android.net.ConnectivityManager
import com.symezo.frontlinemobile.feature.login.activity.LoginErrorActivity
import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity
import com.symezo.frontlinemobile.service.events.UnauthorizedEvent
import errors.ErrorType
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Jobs 1-10 of the start path, from the launcher against the stand-in server: welcome, sign-in
 * through the sign-in page, routing by getStatus, token refresh, re-authorisation, the error
 * screens and log out.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartPathTest {
    private lateinit var driver: AppDriver

    @Before
    fun setUp() {
        driver = AppDriver.start()
    }

    @After
    fun tearDown() {
        driver.stop()
    }

    private fun name(intent: Intent?) = intent?.component?.shortClassName?.substringAfterLast('.')

    /** Launcher -> welcome -> sign-in page -> signed in and routed where getStatus says (jobs 1-3). */
    private fun signIn(user: String = "emma.evans"): Intent? {
        driver.launch()
        driver.follow()                                  // splash -> welcome (first run)
        assertTrue(driver.visibleTexts().contains("Get started"))
        driver.click("Get started")
        driver.follow()                                  // welcome -> sign-in
        driver.signIn(user)
        // The fingerprint offer (job 4) comes first on a device with a sensor: decline it here.
        if (driver.visibleTexts().contains("No thanks")) driver.click("No thanks")
        return driver.waitForNextActivity()
    }

    @Test
    fun signInRoutesAnEmployeeHome() {
        assertEquals("HomeActivity", name(signIn()))
        val paths = driver.server.requests().map { it.method + " " + it.path }
        assertTrue(paths.contains("POST /connect/token"))
        assertTrue(paths.contains("GET /api/users/getStatus"))
    }

    @Test
    fun fingerprintIsOfferedOnceAfterSignIn() {
        driver.launch(); driver.follow(); driver.click("Get started"); driver.follow()
        driver.signIn("emma.evans")
        driver.settle()
        assertTrue(driver.visibleTexts().contains("Enable"))
        driver.click("Enable")
        assertEquals("HomeActivity", name(driver.waitForNextActivity()))
    }

    @Test
    fun aRelaunchWithAValidSessionSkipsSignIn() {
        signIn()
        driver.launch()
        assertEquals("HomeActivity", name(driver.waitForNextActivity()))
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedBeforeGetStatus() {
        signIn()
        driver.server.expireTokens()
        driver.server.requests().size.let { before ->
            driver.launch()
            driver.waitForNextActivity()
            val after = driver.server.requests().drop(before).map { it.method + " " + it.path + " " + it.body }
            assertTrue(after.any { it.startsWith("POST /connect/token") && it.contains("grant_type=refresh_token") })
        }
    }

    @Test
    fun unauthorizedOutsideGetStatusOffersReAuthorisation() {
        signIn()
        driver.open(Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java))
        EventBus.getDefault().post(UnauthorizedEvent("https://host/api/absence/getAbsenceRequests"))
        val reAuth = driver.waitForNextActivity()
        assertEquals("ReAuthorizationActivity", name(reAuth))
        driver.open(reAuth!!)
        driver.click("Sign in")
        assertEquals("LoginActivity", name(driver.waitForNextActivity()))
    }

    @Test
    fun maintenanceShowsItsErrorScreen() {
        driver.open(Intent(RuntimeEnvironment.getApplication(), LoginErrorActivity::class.java)
            .putExtra("errorType", ErrorType.APP_SCHEDULED_MAINTENANCE))
        assertTrue(driver.visibleTexts().contains("Scheduled maintenance"))
    }

    @Test
    fun serviceUnavailableThenRestartAtSplashWhenTheNetworkReturns() {
        signIn()
        driver.server.setUnavailable(true)
        driver.launch()
        driver.follow()
        assertEquals("ServiceUnavailableActivity", driver.current.javaClass.simpleName)
        driver.server.setUnavailable(false)
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertEquals("SplashActivity", name(driver.waitForNextActivity()))
    }

    @Test
    fun logOutRevokesTheTokenAndReturnsToSignIn() {
        signIn()
        driver.open(Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java))
        driver.click("Log out")
        assertEquals("LoginActivity", name(driver.waitForNextActivity()))
        driver.settle()
        assertTrue(driver.server.requests().any { it.path == "/connect/revocation" })
    }
}
