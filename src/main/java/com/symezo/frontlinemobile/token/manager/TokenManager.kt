/*
 * Keeps the session's access token and Aesop token, caching each in memory and in
 * SecureDataManager, and renews them once less than two minutes of their lifetime is left. Callers
 * pass a TokenCallback that is queued in requestQueue. The refreshing flag lets only one refresh
 * run at a time, so later callers only join the queue. Every success goes through
 * responseCallback, which checks validity again for the current refreshType, and then either
 * starts another request or hands the same tokens to every queued caller. Failures go to
 * handleErrorAndRetry, which allows one retry or ends in a logout or login error, and a
 * LogOutEvent wipes all state.
 */
package com.symezo.frontlinemobile.token.manager

import android.text.TextUtils
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity
import com.symezo.frontlinemobile.logging.manager.LogMetaData
import com.symezo.frontlinemobile.model.AccessToken
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.service.OfflineLoggingService
import com.symezo.frontlinemobile.service.SecureDataManager
import com.symezo.frontlinemobile.service.SessionManagerService
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.events.LogOutEvent
import com.symezo.frontlinemobile.token.model.AuthTokensVO
import com.symezo.frontlinemobile.token.model.RequestTokenPO
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import errors.ErrorType
import errors.AccessTokenException
import app.helper.AppNavigator
import java.util.concurrent.ArrayBlockingQueue
import auth.AuthTokenStore
import auth.TokenCallback
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDateTime

/**
 * Its services come from application.mainComponent providers in init, so the component must be
 * built before this class is constructed.
 */
class TokenManager(private val application: FLApplication) {
    /**
     * The queue holds at most 10 callers. put blocks the calling thread while the queue is full,
     * and duplicates are skipped by RequestTokenPO equality through contains.
     */
    private val requestQueue: ArrayBlockingQueue<RequestTokenPO>
    /**
     * Counts consecutive retryable failures. It resets on any delivery through responseCallback
     * and on every logout or login-error path.
     */
    private var retryCount = 0
    private val maxRetries = 2
    /**
     * Set to true just before a refresh starts. It is cleared after the queue is drained, before a
     * re-request, or on an error path; while it is true, request calls only enqueue.
     */
    private var refreshing = false
    /**
     * Chooses which validity test responseCallback applies when a refresh finishes.
     */
    private var refreshType: RefreshType = RefreshType.REFRESH_ACCESS_TOKEN
    /**
     * A null or empty cache makes currentAccessToken and currentAesopToken read secure storage
     * again.
     */
    private var accessToken: String? = null
    private var aesopToken: String? = null
    /**
     * A null expiry makes the validity getters fall back to the stored millisecond keys.
     */
    private var accessTokenExpiry: LocalDateTime? = null
    private var aesopTokenExpiry: LocalDateTime? = null

    private var mSessionManagerService: SessionManagerService
    private var mSecureDataManager: SecureDataManager
    private var sessionStorageService: SessionStorageService
    private var appNavigator: AppNavigator
    private var offlineLoggingService: OfflineLoggingService

    init {
        requestQueue = ArrayBlockingQueue(10)
        sessionStorageService = application.mainComponent.sessionStorageServiceProvider.get()
        mSessionManagerService = application.mainComponent.sessionManagerServiceProvider.get()
        mSecureDataManager = application.mainComponent.secureDataManagerProvider.get()
        appNavigator = application.mainComponent.appNavigatorProvider.get()
        offlineLoggingService = application.mainComponent.offlineLoggingServiceProvider.get()
        // register throws if this subscriber is already registered, so the check keeps a second
        // instance or re-entry from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Resets retries, the guard and the queue, and removes every stored token key. Queued callers
     * are dropped without being called.
     */
    fun clear() {
        retryCount = 0
        refreshing = false
        requestQueue.clear()
        accessToken = null
        aesopToken = null
        accessTokenExpiry = null
        aesopTokenExpiry = null
        mSecureDataManager.remove("access_token")
        mSecureDataManager.remove("refresh_token")
        mSecureDataManager.remove("access_token_expires_in_seconds")
        mSecureDataManager.remove("aesop_token")
        mSecureDataManager.remove("access_token_expiration_milliseconds")
        mSecureDataManager.remove("aesop_token_expiration_milliseconds")
        mSecureDataManager.remove("token_type")
        mSecureDataManager.remove("aesop_token_expiration_minutes")
    }

    /** A role switch: the previous role's Aesop token is dropped, the session's access token stays. */
    fun clearToken() {
        // Unlike the REFRESH_AESOP_TOKEN_ERROR path, this keeps aesop_token_expiration_minutes, so
        // the next Aesop token gets the same lifetime.
        aesopToken = null
        aesopTokenExpiry = null
        mSecureDataManager.remove("aesop_token")
        mSecureDataManager.remove("aesop_token_expiration_milliseconds")
    }

    /**
     * A null callback enqueues nothing; responseCallback calls it that way to re-run the check for
     * callers already queued.
     */
    fun requestAccessToken(tokenCallback: TokenCallback?) {
        tokenCallback?.let {
            val requestTokenPO = RequestTokenPO(it)
            if (!requestQueue.contains(requestTokenPO)) {
                requestQueue.put(requestTokenPO)
            }
        }

        // The queued callback is served when the running refresh calls responseCallback.
        if (refreshing) return

        // Set after the refreshing check, so a call made during an in-flight refresh does not
        // change which validity test responseCallback applies when that refresh finishes.
        refreshType = RefreshType.REFRESH_ACCESS_TOKEN

        if (isAccessTokenValid) {
            val responseVO =
                TokenResponseVO(currentAccessToken(), null)
            // Going through responseCallback rather than the single caller drains the whole queue,
            // so earlier waiting callers get this token too.
            responseCallback.onTokenReceived(responseVO)
        } else {
            refreshing = true
            refreshAccessToken()
        }
    }

    /**
     * Makes sure both tokens are valid before queued callers are served, refreshing only what has
     * expired.
     */
    fun requestAuthTokens(tokenCallback: TokenCallback?) {

        tokenCallback?.let {
            val requestTokenPO = RequestTokenPO(it)
            if (!requestQueue.contains(requestTokenPO)) {
                requestQueue.put(requestTokenPO)
            }
        }

        // Set before the refreshing check, unlike requestAccessToken. A call during an access-only
        // refresh therefore makes responseCallback apply the stricter two-token test when that
        // refresh ends.
        refreshType = RefreshType.REFRESH_AUTH_TOKEN

        if (refreshing) return

        // Each getter reads the clock, so the values are taken once and the branches below use one
        // consistent result.
        val isAccessTokenValid = isAccessTokenValid
        val isAesopTokenValid = isAesopTokenValid

        if (!isAccessTokenValid && !isAesopTokenValid) {
            refreshing = true
            refreshAuthTokens()
        } else if (!isAccessTokenValid) {
            refreshing = true
            refreshAccessToken()
        } else if (!isAesopTokenValid) {
            refreshing = true
            // The Aesop token is renewed with the current access token, which the branch above has
            // shown to be valid.
            mSessionManagerService.refreshAesopToken(currentAccessToken())
                .thenAccept { newToken: String? ->
                    storeAesopToken(newToken!!)
                    val tokenResponseVO = TokenResponseVO(
                        currentAccessToken(),
                        newToken)
                    responseCallback.onTokenReceived(tokenResponseVO)
                }
                .exceptionally { error: Throwable ->
                    if (handleErrorAndRetry(
                        error)) {
                        // Without clearing the guard, the re-request would return at the
                        // refreshing check and nothing would run.
                        refreshing = false
                        requestAuthTokens(null)
                    }
                    // On a retry, the request is re-evaluated and the aesop-only refresh is
                    // attempted again.
                    null
                }
        } else {

            // Both tokens are fresh, so the cached values go to every queued caller.
            val tokenResponseVO = TokenResponseVO(
                currentAccessToken(),
                currentAesopToken())

            responseCallback.onTokenReceived(tokenResponseVO)
        }
    }

    // The screens ask for tokens under these names; each is the access plus aesop token request.
    fun requestToken(tokenCallback: TokenCallback?) = requestAuthTokens(tokenCallback)
    fun withToken(tokenCallback: TokenCallback?) = requestAuthTokens(tokenCallback)
    fun fetchToken(tokenCallback: TokenCallback?) = requestAuthTokens(tokenCallback)
    fun getToken(tokenCallback: TokenCallback?) = requestAuthTokens(tokenCallback)
    fun executeWithToken(tokenCallback: TokenCallback?) = requestAuthTokens(tokenCallback)
    fun withTokenSilent(tokenCallback: TokenCallback?) = requestAuthTokens(tokenCallback)

    /**
     * The retry flag is discarded, so external callers get only the side effects (logout or login
     * error) and no retry.
     */
    fun handleError(e: Throwable) {
        handleErrorAndRetry(e)
    }

    /**
     * Checks only the access token; the Aesop token is not considered.
     */
    val isTokenValid: Boolean get() = isAccessTokenValid
    /**
     * A snapshot that never starts a refresh. Either value may be null or past its margin.
     */
    val tokenResponseVO: TokenResponseVO get() = TokenResponseVO(currentAccessToken(), currentAesopToken())

    /**
     * Resets retryCount, then checks again. For example, expiresIn of 100 seconds stores an expiry
     * of now+100s; minus two minutes that is 20 seconds ago, so the token counts as invalid and
     * another refresh starts. For the two-token case, aesopRefreshed can stand in for a valid
     * Aesop token.
     */
    private val responseCallback: TokenCallback = object : TokenCallback {
        override fun onTokenReceived(vo: TokenResponseVO?) {
            retryCount = 0
            if (refreshType == RefreshType.REFRESH_ACCESS_TOKEN && !isAccessTokenValid) {
                refreshing = false
                requestAccessToken(null)
            } else if (refreshType == RefreshType.REFRESH_AUTH_TOKEN &&
                    !(isAccessTokenValid && (isAesopTokenValid || mSessionManagerService.aesopRefreshed))) {
                refreshing = false
                requestAuthTokens(null)
            } else {
                // Every listener receives the same vo. poll returning null ends the loop if the
                // queue empties meanwhile.
                while (requestQueue.size > 0) {
                    (requestQueue.poll() ?: break).listener.onTokenReceived(vo)
                }
                refreshing = false
            }
            // The flag counts only for the one check above and is cleared after every delivery.
            mSessionManagerService.aesopRefreshed = false
        }
    }

    /**
     * On error it calls itself again while handleErrorAndRetry allows a retry. On success it
     * stores the new token and sends it with the existing Aesop token.
     */
    private fun refreshAccessToken() {
        mSessionManagerService.RefreshAccessToken(object : AuthTokenStore {
            override fun onError(error: Throwable) {
                if (handleErrorAndRetry(error)) {
                    refreshAccessToken()
                }
            }

            override fun onSuccess(vo: AuthTokensVO) {
                storeAccessToken(vo.accessToken)
                responseCallback.onTokenReceived(TokenResponseVO(
                    vo.accessToken.accessToken,
                    currentAesopToken()))
            }
        })
    }

    /**
     * Same retry pattern as refreshAccessToken, but it stores and sends both tokens from the
     * response.
     */
    private fun refreshAuthTokens() {
        mSessionManagerService.RefreshAuthTokens(object : AuthTokenStore {
            override fun onError(error: Throwable) {
                if (handleErrorAndRetry(error)) {
                    refreshAuthTokens()
                }
            }

            override fun onSuccess(vo: AuthTokensVO) {
                storeAccessToken(vo.accessToken)
                storeAesopToken(vo.aesopToken!!)
                responseCallback.onTokenReceived(TokenResponseVO(
                    vo.accessToken.accessToken,
                    vo.aesopToken))
            }
        })
    }

    /**
     * The memory value wins unless empty. The stored value is then cached even when null, so a
     * later call reads storage again.
     */
    private fun currentAccessToken(): String? {
        var accessToken = accessToken
        if (!TextUtils.isEmpty(accessToken)) {
            return accessToken
        }
        accessToken = mSecureDataManager.getString("access_token")
        this.accessToken = accessToken
        return accessToken
    }

    private fun currentAesopToken(): String? {
        var aesopToken = aesopToken
        if (!TextUtils.isEmpty(aesopToken)) {
            return aesopToken
        }
        aesopToken = mSecureDataManager.getString("aesop_token")
        this.aesopToken = aesopToken
        return aesopToken
    }

    // A token counts as valid only while it has more than two minutes left.
    private val isAccessTokenValid: Boolean
        get() {
            // Example: expiry 10:05:00 gives a margin point of 10:03:00, valid at 10:02:30 but not
            // at exactly 10:03:00, since isAfter is strict.
            val cachedExpiry = accessTokenExpiry
            if (cachedExpiry != null) {
                val nearExpiry = cachedExpiry.minusMinutes(2)
                return nearExpiry.isAfter(LocalDateTime.now())
            }
            // A missing key or null preferences gives 0, the epoch, so the token is invalid and a
            // refresh starts. The millis are read in the default zone, matching how
            // storeAccessToken wrote them.
            val expiryTimeMilliseconds = mSecureDataManager.preferences
                ?.getLong("access_token_expiration_milliseconds", 0L) ?: 0L
            val nearExpiry = LocalDateTime(
                expiryTimeMilliseconds).minusMinutes(2)
            return nearExpiry.isAfter(LocalDateTime.now())
        }

    private val isAesopTokenValid: Boolean
        get() {
            // Same two-minute margin and fallback as isAccessTokenValid, using the Aesop keys.
            val cachedExpiry = aesopTokenExpiry
            if (cachedExpiry != null) {
                val nearExpiry = cachedExpiry.minusMinutes(2)
                return nearExpiry.isAfter(LocalDateTime.now())
            }
            val expiryTimeMilliseconds = mSecureDataManager.preferences
                ?.getLong("aesop_token_expiration_milliseconds", 0L) ?: 0L
            val nearExpiry = LocalDateTime(
                expiryTimeMilliseconds).minusMinutes(2)
            return nearExpiry.isAfter(LocalDateTime.now())
        }

    fun storeAccessToken(accessToken: AccessToken) {
        this.accessToken = accessToken.accessToken
        // A null expiresIn adds 0 seconds, so the stored token is already inside the margin and
        // counts as invalid.
        val expiryTime = LocalDateTime.now().plusSeconds(accessToken.expiresIn ?: 0)
        accessTokenExpiry = expiryTime
        val date = expiryTime.toDate()
        val preferences = mSecureDataManager.preferences
        if (preferences != null) {
            val editor = preferences.edit()
            // The expiry is written with commit, which is synchronous, so a later validity
            // fallback to preferences reads it.
            editor.putLong("access_token_expiration_milliseconds", date.time)
            editor.commit()
        }
        mSecureDataManager.saveString("access_token", accessToken.accessToken ?: "")
        mSecureDataManager.saveString("refresh_token", accessToken.refreshToken ?: "")
        mSecureDataManager.saveInt(accessToken.expiresIn ?: 0, "access_token_expires_in_seconds")
        mSecureDataManager.saveString("token_type", accessToken.tokenType ?: "")
        // The HTTP client authorizes every back-end request with the session's token.
        if (accessToken.expiresIn != null) {
            // The branch depends only on whether expiresIn was present in the response.
            sessionStorageService.setAccessToken(accessToken)
        } else {
            sessionStorageService.saveAccessToken(accessToken)
        }
    }

    /**
     * Token and expiry change only when the token differs from the current one, so storing the
     * same token again does not extend its lifetime.
     */
    fun storeAesopToken(newToken: String) {
        val currentToken = currentAesopToken()
        if (currentToken != newToken) {
            this.aesopToken = newToken
            mSecureDataManager.saveString("aesop_token", newToken)
            // The lifetime comes from aesop_token_expiration_minutes. With 30, the expiry is
            // now+30min and the token passes the validity check for 28 minutes; with the key
            // absent, 0 minutes makes it invalid at once.
            val expiryTime = LocalDateTime.now().plusMinutes(
                mSecureDataManager.preferences?.getInt("aesop_token_expiration_minutes", 0) ?: 0)

            this.aesopTokenExpiry = expiryTime

            val date = expiryTime.toDate()
            val preferences = mSecureDataManager.preferences
            if (preferences != null) {
                val editor = preferences.edit()
                editor.putLong("aesop_token_expiration_milliseconds", date.time)
                editor.commit()
            }
        }
    }

    /**
     * ASYNC delivers on an EventBus background thread, not the poster's thread, so clear runs
     * there.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onLogOut(event: LogOutEvent) {
        clear()
    }

    /**
     * This handle the common exception that can be happen in the token manager.
     */
    private fun handleErrorAndRetry(e: Throwable): Boolean {
        // Returns true only for an unlisted AccessTokenException error while retries remain. With
        // maxRetries 2, the first failure sets retryCount to 1 and retries, and the second reaches
        // 2 and signs out, so there is one retry.
        var retryStatus = false

        // Only the cause is examined, not e itself. Failures from a CompletableFuture stage arrive
        // wrapped in CompletionException, so the original AccessTokenException is found as the cause.
        if (e.cause is AccessTokenException) {
            val tokenErrorResponse = e.cause as AccessTokenException
            when (tokenErrorResponse.errorType) {

                // No retry: the queue is dropped, the session is logged out and the login screen
                // is started.
                ErrorType.ACCESS_TOKEN_INVALID -> {
                    retryCount = 0
                    refreshing = false
                    requestQueue.clear()
                    mSessionManagerService.logOut()
                    application.startActivity(LoginActivity.createIntent(application))
                }

                // Besides the Aesop token, its minutes setting is removed, so a later
                // storeAesopToken gets a zero-minute lifetime until the key is set again. This
                // path shows a login error rather than calling logOut.
                ErrorType.REFRESH_AESOP_TOKEN_ERROR -> {
                    aesopToken = null
                    aesopTokenExpiry = null
                    mSecureDataManager.remove("aesop_token")
                    mSecureDataManager.remove("aesop_token_expiration_milliseconds")
                    mSecureDataManager.remove("aesop_token_expiration_minutes")
                    handleRefreshTokenError(tokenErrorResponse.errorMessage)
                }

                else -> {
                    retryCount += 1
                    if (retryCount < maxRetries) {
                        retryStatus = true
                    } else {
                        // Out of retries: log, sign out and return to the login screen.
                        retryCount = 0
                        refreshing = false
                        requestQueue.clear()

                        // Fire-and-forget: a new CompositeDisposable is not kept, and both
                        // callbacks ignore the result.
                        offlineLoggingService.logInvoluntaryLogout(
                            tokenErrorResponse.errorMessage,
                            CompositeDisposable(),
                            { },
                            { })

                        mSessionManagerService.logOut()
                        application.startActivity(LoginActivity.createIntent(application))
                    }
                }
            }
        } else {
            // BFFErrorThrowable details and status code are joined with no separator. Either way
            // the result is the login-error path and a false return, so nothing is retried.
            val errorMessage = when (e) {
                is BFFErrorThrowable -> {
                    "TokenManager|handleErrorAndRetry|${e.details}${e.mobileErrorStatusCode}"
                }
                else -> {
                    "TokenManager|handleErrorAndRetry|${e.localizedMessage}"
                }
            }
            handleRefreshTokenError(errorMessage)
        }
        return retryStatus
    }

    /**
     * Resets retries, the guard and the queue, so queued callers are never called back, then shows
     * the login error with this class and method as log metadata.
     */
    private fun handleRefreshTokenError(errorMessage: String?) {
        retryCount = 0
        refreshing = false
        requestQueue.clear()

        val clazzName = TokenManager::class.java.simpleName
        val logMetaData = LogMetaData("", "handleRefreshTokenError", clazzName)

        appNavigator.showLoginError(application, errorMessage, logMetaData)
    }

}
