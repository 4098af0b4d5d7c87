package com.symezo.frontlinemobile.start

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.login.activity.LoginErrorActivity
import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity
import com.symezo.frontlinemobile.feature.splash.SplashActivity
import com.symezo.frontlinemobile.service.NavigationAction
import com.symezo.frontlinemobile.service.StateData
import errors.ErrorType
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.joda.time.DateTimeUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import org.junit.Rule
import com.symezo.frontlinemobile.FLApplication
import com.symezo.stubserver.serveRevocationBeforeAesopLogout
import java.net.HttpURLConnection
import java.net.URL

/**
 * Jobs 1-10 of the start path, from the launcher against the stand-in server: welcome, sign-in
 * through the sign-in page, routing by getStatus, token refresh, re-authorisation, the error
 * screens and log out.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartPathTest {
    @get:Rule val appDriver = AppDriverRule()
    private val driver get() = appDriver.driver


    private fun name(intent: Intent?) = intent?.component?.shortClassName?.substringAfterLast('.')

    /** Signed in, the fingerprint offer declined; returns the intent of the screen getStatus routes to. */
    private fun signIn(user: String = "emma.evans") = driver.launchAndSignIn(user)

    /** Runs the app until the fingerprint offer shows (null) or it starts another screen (its intent). */
    private fun untilOfferOrNextScreen(): Intent? {
        repeat(50) {
            driver.waitForNextActivity(Duration.ofMillis(200))?.let { return it }
            if (driver.visibleTexts().contains("No thanks")) return null
        }
        return null
    }

    @Test
    fun signInRoutesAnEmployeeHome() {
        driver.launch()
        driver.follow()                                  // splash -> welcome (first run)
        assertTrue(driver.visibleTexts().contains("Get started"))
        driver.click("Get started")
        driver.follow()                                  // welcome -> sign-in
        // Another site's page with a code of its own loads in the WebView; only the app's redirect is caught.
        val webView = driver.findView(driver.current.window.decorView, WebView::class.java)!!
        @Suppress("DEPRECATION")
        assertFalse(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://idp.example/callback?code=foreign"))
        driver.signIn("emma.evans")
        // The fingerprint offer (job 4) comes first on a device with a sensor: decline it here.
        val next = untilOfferOrNextScreen() ?: driver.click("No thanks").let { driver.waitForNextActivity() }
        assertEquals("HomeActivity", name(next))
        val paths = driver.server.requests().map { it.method + " " + it.path }
        assertTrue(paths.contains("POST /connect/token"))
        assertTrue(paths.contains("GET /api/users/getStatus"))
    }

    @Test
    fun fingerprintIsOfferedOnceAfterSignIn() {
        driver.launch(); driver.follow(); driver.click("Get started"); driver.follow()
        driver.signIn("emma.evans")
        assertEquals(null, untilOfferOrNextScreen())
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

    /**
     * A splash closed (as when turned: a new one takes over) while its status check is out opens
     * nothing; one left (Home) while the check is out still moves on once the answer is in.
     */
    @Test
    fun aSplashClosedDuringTheStatusCheckOpensNothingAndOneLeftMovesOn() {
        signIn()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        fun startedWhile(step: (ActivityController<SplashActivity>) -> Unit): List<String?> {
            app.clearNextStartedActivities()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            // Queued after the splash's own delayed start, so it comes right after the check is sent.
            Handler(Looper.getMainLooper()).postDelayed({ step(splash) }, splash.get().splashDelayMillis)
            driver.settle(Duration.ofSeconds(3))
            return generateSequence { app.nextStartedActivity }.map { name(it) }.toList()
        }
        assertEquals(emptyList<String>(), startedWhile { it.pause().stop().destroy() })
        assertEquals(listOf("HomeActivity"), startedWhile { it.pause().stop() })
    }

    @Test
    fun aUserWithTwoRolesPicksOneAndGoesHome() {
        // One organisation, two absence roles: getStatus names no role, the org picker hands on.
        val picker = signIn("ben.brooks")
        assertEquals("OrgPickerActivity", name(picker))
        driver.open(picker!!)
        assertEquals("RolePickerActivity", driver.follow()?.javaClass?.simpleName)
        assertTrue(driver.visibleTexts().containsAll(listOf("Employee", "Organization User")))
        driver.click("Employee")
        driver.click("Continue")
        assertEquals("HomeActivity", name(driver.waitForNextActivity()))
        assertTrue(driver.server.requests().last { it.path == "/api/users/getStatus" }.query.contains("selectedAesopUserId=E-204"))
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedBeforeGetStatus() {
        // The app counts a token as expired two minutes early: one of 121 s is good for a second.
        driver.server.setTokenLifetime(121)
        signIn()
        DateTimeUtils.setCurrentMillisOffset(Duration.ofSeconds(2).toMillis())    // the app's clock, two seconds on
        try {
            val before = driver.server.requests().size
            driver.launch()
            driver.waitForNextActivity()
            val after = driver.server.requests().drop(before).map { it.method + " " + it.path + " " + it.body }
            val refresh = after.indexOfFirst { it.startsWith("POST /connect/token") && it.contains("grant_type=refresh_token") }
            assertTrue(refresh >= 0 && refresh < after.indexOfFirst { it.startsWith("GET /api/users/getStatus") })
        } finally {
            DateTimeUtils.setCurrentMillisSystem()
        }
    }

    @Test
    fun unauthorizedOutsideGetStatusOffersReAuthorisation() {
        val home = signIn()
        // The server no longer takes the session's access token: Home's first request answers 401.
        driver.server.expireTokens()
        driver.open(home!!)
        val reAuth = generateSequence { driver.waitForNextActivity(Duration.ofSeconds(3)) }.take(4)
            .firstOrNull { name(it) == "ReAuthorizationActivity" }
        driver.open(reAuth!!)
        val logged = involuntaryLogouts()
        val tokens = tokens()
        driver.server.serveRevocationBeforeAesopLogout()
        driver.click("Sign in")
        assertSignInStaysOnTop()
        assertSessionEnded(tokens)
        assertEquals(logged, involuntaryLogouts())
    }

    @Test
    fun maintenanceShowsItsErrorScreen() {
        driver.open(Intent(RuntimeEnvironment.getApplication(), LoginErrorActivity::class.java)
            .putExtra("errorType", ErrorType.APP_SCHEDULED_MAINTENANCE))
        assertTrue(driver.visibleTexts().contains("Scheduled maintenance"))
    }

    /** Each answer of the status check opens its screen (AppNavigator.handleState). */
    @Test
    fun eachStatusAnswerOpensItsScreen() {
        val screen = driver.open(Intent(RuntimeEnvironment.getApplication(), LoginErrorActivity::class.java)
            .putExtra("errorType", ErrorType.GET_USER_PRODUCTS_NO_ORGS)) as BaseActivity
        fun route(action: NavigationAction, error: ErrorType? = null): Intent? {
            screen.processServiceState(StateData(action, error))
            return driver.waitForNextActivity()
        }
        assertEquals("HomeActivity", name(route(NavigationAction.GOTO_HOME)))
        assertEquals("OrgPickerActivity", name(route(NavigationAction.GOTO_ORG_PICKER)))
        assertEquals("OrgPickerActivity", name(route(NavigationAction.GOTO_AMBIGUOUS_LOGIN)))
        assertEquals(ErrorType.APP_FORCE_UPGRADE, route(NavigationAction.GOTO_ERROR)?.getSerializableExtra("errorType"))
        assertEquals(ErrorType.GET_USER_PRODUCTS_NO_ORGS,
            route(NavigationAction.GO_TO_RESUME_ERROR, ErrorType.GET_USER_PRODUCTS_NO_ORGS)?.getSerializableExtra("errorType"))
        assertEquals(ErrorType.APP_SCHEDULED_MAINTENANCE, route(NavigationAction.GO_TO_MAINTENANCE_ERROR)?.getSerializableExtra("errorType"))
        assertEquals("LoginActivity", name(route(NavigationAction.GOTO_LOGIN)))
    }

    @Test
    fun logOutRevokesTheTokenAndReturnsToSignIn() {
        signIn()
        driver.open(Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java))
        val tokens = tokens()
        driver.server.serveRevocationBeforeAesopLogout()
        driver.click("Log out")
        assertSignInStaysOnTop()
        assertSessionEnded(tokens)
        assertEquals(0, involuntaryLogouts())
    }

    /** The access and Aesop tokens the app holds. */
    private fun tokens(): Pair<String, String> {
        val store = (RuntimeEnvironment.getApplication() as FLApplication).mainComponent.secureDataManagerProvider.get()
        return Pair(store.getString("access_token")!!, store.getString("aesop_token")!!)
    }

    /** Sign-in opens and, once the app is idle, nothing has opened over it. */
    private fun assertSignInStaysOnTop() {
        assertEquals("LoginActivity", driver.follow()?.javaClass?.simpleName)
        assertEquals(null, name(driver.waitForNextActivity()))
    }

    /** The stand-in has revoked the access token and ended the Aesop session: it takes neither again. */
    private fun assertSessionEnded(tokens: Pair<String, String>) {
        assertTrue(driver.server.requests().any { it.path == "/connect/revocation" })
        fun status(method: String, path: String): Int {
            val connection = URL(driver.server.baseUrl() + path).openConnection() as HttpURLConnection
            connection.requestMethod = method
            connection.setRequestProperty("Authorization", "Bearer " + tokens.first)
            connection.setRequestProperty("aesoptoken", tokens.second)
            return connection.responseCode
        }
        assertEquals(401, status("GET", "/api/users/getStatus"))
        assertEquals(401, status("DELETE", "/api/User/logoutAesopUser"))
    }

    /** How many involuntary logouts the app has logged to the server (as its own request, or as a message). */
    private fun involuntaryLogouts() = driver.server.state().getAsJsonArray("logs")?.count { it.toString().contains("involuntary", true) } ?: 0
}
