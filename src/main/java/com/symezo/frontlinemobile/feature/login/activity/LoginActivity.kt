package com.symezo.frontlinemobile.feature.login.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.dialogfragment.EnableBiometricLogin
import com.symezo.frontlinemobile.dialogfragment.EnableBiometricLogin_
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory
import com.symezo.frontlinemobile.helper.BiometricHelper
import com.symezo.frontlinemobile.helper.ConfigCatManager
import com.symezo.frontlinemobile.service.AccessTokenManager
import com.symezo.frontlinemobile.service.ConfigService
import com.symezo.frontlinemobile.service.CrashReportingService
import com.symezo.frontlinemobile.service.ForcedUpdateService
import com.symezo.frontlinemobile.service.NavigationAction
import com.symezo.frontlinemobile.service.StateData
import errors.ErrorType
import java8.util.function.Consumer
import javax.inject.Inject

/**
 * Sign-in screen. A WebView shows the sign-in page at [ConfigService.getAccessCodeUrl]; the page
 * ends by redirecting to the app's redirect address with a one-time code. The redirect is caught
 * in [LoginWebViewClient], the code is exchanged for tokens, the tokens go to secure storage and
 * the status call (step 0 of [LoginStepRunnable]) decides where the user goes next.
 */
class LoginActivity : BaseActivity() {
    @Inject
    lateinit var configService: ConfigService

    @Inject
    lateinit var forcedUpdateService: ForcedUpdateService

    @Inject
    lateinit var dateService: DateService

    @Inject
    lateinit var crashReportingService: CrashReportingService

    @Inject
    lateinit var switchUserTransaction: SwitchUserTransaction

    @Inject
    lateinit var subscriptionFactory: SubscriptionFactory

    @Inject
    lateinit var configCatManager: ConfigCatManager

    lateinit var loginWebView: WebView
    private lateinit var progressBar: ProgressBar
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Set once a code has been caught, so a repeated redirect is not exchanged twice. */
    private var codeReceived = false

    override fun getScreenName(): String = getString(R.string.login_activity_tracking_screen_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as FLApplication).mainComponent.inject(this)
        setContentView(R.layout.activity_login)

        loginWebView = findViewById(R.id.login_web_view)
        progressBar = findViewById(R.id.login_progress_bar)
        loginWebView.settings.javaScriptEnabled = true
        loginWebView.settings.domStorageEnabled = true
        loginWebView.webViewClient = LoginWebViewClient(this)
        // A previous user's sign-in cookies must not carry over into this sign-in.
        CookieManager.getInstance().removeAllCookies(null)

        LoginStepRunnable(this, 1).run()
    }

    /**
     * Exchanges the code from the sign-in redirect for tokens. A failure goes to
     * [LoginFailureHandler] step 0; on success the tokens are stored and the status is fetched.
     */
    fun onAuthCodeReceived(authCode: String) {
        if (codeReceived) return
        codeReceived = true
        showProgress(true)
        AccessTokenManager(application as FLApplication)
            .getAccessTokenFromAuthCode(authCode)
            .thenAccept { token ->
                mTokenManager.storeAccessToken(token)
                mainHandler.post(LoginStepRunnable(this, 0))
            }
            .exceptionally { e ->
                mainHandler.post { LoginFailureHandler(this, 0).apply(e) }
                null
            }
    }

    /** Called by [LoginFailureHandler]: the sign-in could not complete, so the error screen opens. */
    fun handleLoginFailure() {
        showProgress(false)
        codeReceived = false
        showLoginError(ErrorType.AUTH_FAILED)
    }

    private fun showLoginError(errorType: ErrorType) {
        val intent = Intent(this, LoginErrorActivity::class.java)
        intent.putExtra("errorType", errorType)
        intent.putExtra("logOutOnBack", true)
        startActivity(intent)
        finish()
    }

    private fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Once the status is known, a user who reaches home and has a fingerprint sensor is offered
     * fingerprint sign-in once; the routing follows when the offer closes.
     */
    fun onSessionReady(state: StateData) {
        showProgress(false)
        // Signed in: from now on each return to the foreground checks the mobile configuration.
        configCatManager.isEnabledForeGroundConfigCall = true
        val offerFingerprint = state.state == NavigationAction.GOTO_HOME &&
                BiometricHelper.isBiometricAuthAvailable(this) &&
                !BiometricHelper.getHasShownFingerprint(userProductsService, sharedPreferencesService)
        if (!offerFingerprint) {
            processServiceState(state)
            return
        }
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is EnableBiometricLogin) {
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    processServiceState(state)
                }
            }
        }, false)
        EnableBiometricLogin_.builder().build().show(supportFragmentManager, EnableBiometricLogin.TAG)
    }

    /** Step 0 hands the fetched status here. */
    class SessionReadyHandler(private val activity: LoginActivity) : Consumer<StateData> {
        override fun accept(state: StateData) {
            activity.runOnUiThread { activity.onSessionReady(state) }
        }
    }

    /**
     * Catches the redirect to REDIRECT_URI that carries the sign-in code; every other address loads in the
     * WebView. A page that fails to load ends the sign-in with the web view error.
     */
    class LoginWebViewClient(private val activity: LoginActivity) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return handleUrl(request.url)
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUrl(Uri.parse(url))
        }

        private fun handleUrl(uri: Uri): Boolean {
            val code = if (uri.isHierarchical && uri.toString().startsWith(ConfigService.REDIRECT_URI)) uri.getQueryParameter("code") else null
            if (code.isNullOrEmpty()) return false
            activity.onAuthCodeReceived(code)
            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            activity.showProgress(true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            activity.showProgress(false)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame) {
                activity.getStatusHelper.logError(
                    "LoginActivity|" + InvoluntaryLogoutReason.WEBVIEW_ERROR.reason + "|" + error.description, null)
                activity.showLoginError(ErrorType.ERROR_WEB_VIEW_ERROR)
            }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intent
        }
    }
}
