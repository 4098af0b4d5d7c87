/*
 * Manages the user's session: it signs out, renews tokens and announces session changes on the
 * EventBus. Logging out captures the stored tokens, clears WebView cookies, revokes tokens on the
 * IO scheduler and deletes attachments in a coroutine. Token renewal is built from
 * CompletableFuture chains. The access token comes from the stored refresh token, and the aesop
 * token comes from the selected organisation and app user. Results go to an AuthTokenStore or an
 * IRefreshAccessTokenListener. Every collaborator is filled in the constructor's init block, so
 * all methods depend on that having run.
 */
package com.symezo.frontlinemobile.service

import android.webkit.CookieManager
import com.symezo.common.service.AnalyticsService
import com.symezo.frontlinemobile.FLApplication
import auth.AuthTokenStore
import com.symezo.frontlinemobile.feature.reauthorization.interfaces.IRefreshAccessTokenListener
import com.symezo.frontlinemobile.model.AccessToken
import com.symezo.frontlinemobile.model.LoginProfile
import com.symezo.frontlinemobile.model.RefreshProfile
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.service.API.UserProductsAPI
import com.symezo.frontlinemobile.service.events.LogOutEvent
import com.symezo.frontlinemobile.service.events.OrganizationChangedEvent
import com.symezo.frontlinemobile.service.events.SwitchUserEvent
import com.symezo.frontlinemobile.service.events.UnauthorizedEvent
import com.symezo.frontlinemobile.token.model.AuthTokensVO
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.util.clearAttachments
import errors.AccessTokenException
import errors.ErrorType
import app.helper.InstabugHelper
import java8.util.concurrent.CompletableFuture
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.net.HttpURLConnection

class SessionManagerService(val application: FLApplication) {
    /**
     * Set to true by a successful aesop refresh and to false by a failed one; this class only
     * writes it.
     */
    var aesopRefreshed = false

    @Inject
    lateinit var sessionStorageService: SessionStorageService

    lateinit var secureDataManager: SecureDataManager

    @Inject
    lateinit var userProductsService: UserProductsService

    lateinit var instabugManager: InstabugHelper

    @Inject
    lateinit var crashReportingService: CrashReportingService

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var authenticationService: AuthenticationService

    lateinit var userProductsAPI: UserProductsAPI

    lateinit var jobulatorService: JobulatorService

    lateinit var networkHeaderManager: AuthHeaderBuilder

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var timeAttendanceService: TimeAttendanceService

    @Inject
    lateinit var refreshAesopTokenTimerService: RefreshAesopTokenTimerService

    @Inject
    lateinit var sharedPreferencesService: SharedPreferencesService

    @Inject
    lateinit var loggingService: LoggingService

    /**
     * The component fills the injected fields; the collaborators it does not inject come from its
     * providers.
     */
    init {
        val component = application.mainComponent
        component.inject(this)
        secureDataManager = component.secureDataManagerProvider.get()
        instabugManager = component.instabugHelperProvider.get()
        userProductsAPI = component.userProductsAPIProvider.get()
        jobulatorService = component.jobulatorServiceProvider.get()
        networkHeaderManager = component.authHeaderBuilderProvider.get()
    }

    /**
     * The tokens are copied into locals before anything else happens, so the background revocation
     * calls keep these values whatever is cleared later.
     */
    fun logOut(){
        // A missing access token becomes an empty string, but the aesop token stays nullable and
        // is checked further down.
        val accessToken = secureDataManager.preferences?.getString("access_token",null) ?: ""
        val aesopToken = secureDataManager.preferences?.getString("aesop_token",null)
        eventBus.post(LogOutEvent())
        val cookieManager = CookieManager.getInstance()
        // A null callback means the removal is not awaited; flush writes the cookie store out to
        // storage.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        // Tokens are revoked in the background; failures are ignored
        val authService = authenticationService
        Completable.fromAction { authService.logOut(accessToken) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LogOutObserver())
        // The aesop logout is sent only when an aesop token was stored, and it sends both tokens.
        if(!aesopToken.isNullOrEmpty()){
            val jobulator = jobulatorService
            Completable.fromAction { jobulator.logOut(accessToken, aesopToken) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServiceErrorObserver())
        }
        instabugManager.clearUserId()
        // The session is marked invalid at once, while the revocation calls may still be running.
        sessionStorageService.isSessionValid = false
        val applicationContext = application.applicationContext
        // Attachments are deleted on the IO dispatcher in GlobalScope, a scope tied to no
        // lifecycle, so the deletion can finish after logOut returns.
        GlobalScope.launch(Dispatchers.IO) {
            clearAttachments(applicationContext)
        }
    }

    /**
     * Disposes itself on both outcomes, so a failed revocation is dropped silently.
     */
    class LogOutObserver: DisposableCompletableObserver() {
        override fun onComplete() {
            dispose()
        }

        override fun onError(e: Throwable) {
            dispose()
        }
    }

    /**
     * Returns a future that completes with the new aesop token, or fails with an
     * AccessTokenException. The HTTP code, or the missing ids, decide which error type is used.
     */
    fun refreshAesopToken(oktaToken :String?) : CompletableFuture<String?>{
        // isSubstituteUser is used when it is non-null; otherwise the stored isMultiOrgSub
        // preference decides.
        val isMultiOrg = userProductsService.isSubstituteUser?:userProductsService.sharedPreferencesService.getBooleanPref("isMultiOrgSub")
        val future = CompletableFuture<String?>()
            val selectedOrgId = userProductsService.getSelectedOrganizationId()
            val selectedAppUserIdFromSCHarness = userProductsService.getSelectedAppUserId()
            if (selectedOrgId!=null && selectedAppUserIdFromSCHarness!=null){
            // The id needs at least two characters. Character 0 is the user type, character 1 is
            // skipped and the rest is the app user id, so "X-42" gives "X" and "42".
            val userType = selectedAppUserIdFromSCHarness.substring(0, 1)
            val appUserId = selectedAppUserIdFromSCHarness.substring(2)
            // The authorization header is built from the okta token alone; the second field of
            // TokenResponseVO is null.
            userProductsAPI.refreshTokens(networkHeaderManager.buildAuthorizationHeader(
                TokenResponseVO(
                    oktaToken,
                    null
                )
            ),
                userType, appUserId, selectedOrgId,isMultiOrg)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe({ it: RefreshProfile ->
                                        aesopRefreshed = true
                                        // With no stored profile this safe-call does nothing, so
                                        // the next step saves a minimal profile that holds only
                                        // the aesop token.
                                        sessionStorageService.loginProfile?.aesopToken =  it.aesopToken
                                        if(sessionStorageService.loginProfile == null){
                                            sessionStorageService.saveLoginProfile(LoginProfile( it.aesopToken, "", null,
                                                Worker(), false, false, false, false, false ))
                                        }
                                        // The future completes on the computation scheduler, so
                                        // dependent stages that are not async also run there.
                                        future.complete(it.aesopToken)
                                    },
                    { it: Throwable ->
                        aesopRefreshed = false
                        crashReportingService.recordException(it)
                        when(it){
                            is HttpException  -> {
                                val errorMessage  = "Http Code and message:"+it.code().toString()+" + "+it.message()
                                // A 401 gets its own error type; any other HTTP code, such as 500,
                                // gives REFRESH_AESOP_TOKEN_API_FAILED with "Aesop Token
                                // Failure:|Http Code and message:500 + <status text>".
                                val isHttp401 = it.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                                if(isHttp401){
                                    val message = formatAesopTokenFailure(errorMessage)
                                    future.completeExceptionally(AccessTokenException(ErrorType.HTTP_UNAUTHORIZED_401_RESPONSE, message))
                                }else{
                                val message = formatAesopTokenFailure(errorMessage)
                                future.completeExceptionally(AccessTokenException(ErrorType.REFRESH_AESOP_TOKEN_API_FAILED, message))
                                }

                            }
                            else -> {
                                val errorMessage = it.localizedMessage
                                var message = ""
                                // When localizedMessage is null, the message stays empty and does
                                // not get the failure prefix.
                                if(errorMessage != null){
                                    message = formatAesopTokenFailure(errorMessage)
                                }
                                future.completeExceptionally(AccessTokenException(ErrorType.REFRESH_AESOP_TOKEN_API_FAILED,message))
                            }}

                    })

        }else{
                // Null ids are concatenated as the text "null", for example
                // "selectedOrgId:null|aesopUserId:null".
                val errorMessage  = "selectedOrgId:"+selectedOrgId+"|"+"aesopUserId:"+selectedAppUserIdFromSCHarness
                val message = formatAesopTokenFailure(errorMessage)
                future.completeExceptionally(AccessTokenException(ErrorType.REFRESH_AESOP_TOKEN_API_FAILED,message))
            }
        return future
    }

    private fun formatAesopTokenFailure(errorMessage: String) = "Aesop Token Failure:|$errorMessage"

    /**
     * Exchanges the stored refresh token for a new access token. Failures reach the store wrapped
     * in a CompletionException, with the AccessTokenException as its cause.
     */
    fun RefreshAccessToken(store: AuthTokenStore) {
        // The aesop slot of the value object is left null; only the access token is renewed here.
        accessTokenRefresh()
            .thenAccept { accessToken -> store.onSuccess(AuthTokensVO(accessToken, null)) }
            .exceptionally(ErrorListenerFunction(store, 0))
    }

    /**
     * Renews the access token and then, with it, the aesop token; the store gets both.
     */
    fun RefreshAuthTokens(store: AuthTokenStore) {
        // The aesop refresh starts only after the access token has arrived, and it receives that
        // token's accessToken as its okta token. A failure at either step skips onSuccess and goes
        // to exceptionally.
        accessTokenRefresh()
            .thenCompose { accessToken ->
                refreshAesopToken(accessToken.accessToken)
                    .thenApply { aesopToken -> AuthTokensVO(accessToken, aesopToken) }
            }
            .thenAccept { vo -> store.onSuccess(vo) }
            .exceptionally(ErrorListenerFunction(store, 1))
    }

    /**
     * Renews the access token with the stored refresh token, keeps the new tokens and tells the
     * listener whether that worked.
     */
    fun refreshAccessToken(listener: IRefreshAccessTokenListener) {
        // whenComplete receives both outcomes. A null token without an error is reported as
        // GET_TOKEN_NON_200_RESPONSE, so the listener always gets an exception on failure.
        accessTokenRefresh()
            .whenComplete { accessToken, error ->
                if (error != null || accessToken == null) {
                    listener.onRefreshTokenFailure(error ?: AccessTokenException(ErrorType.GET_TOKEN_NON_200_RESPONSE, "Empty token response"))
                } else {
                    // The token manager keeps the new token in memory, in storage and in the session.
                    application.mainComponent.tokenManagerProvider.get().storeAccessToken(accessToken)
                    listener.onRefreshTokenSuccess()
                }
            }
    }

    /**
     * "Try again" on the re-authorisation screen: renews the bearer token and, when that works,
     * starts the session again through the status check.
     */
    fun refreshBearerTokenAndStartSession(listener: IRefreshAccessTokenListener) {
        // The caches are cleared before the refresh starts, and stay cleared whether or not it
        // succeeds.
        clearCachesForTokenRefresh()
        refreshAccessToken(listener)
    }

    /**
     * Data fetched with the old token is dropped so the next screens load it again.
     */
    fun clearCachesForTokenRefresh() {
        jobulatorService.clearCaches()
    }

    /**
     * Signs out: revokes the tokens, tells every subscriber through LogOutEvent and forgets the
     * session.
     */
    fun clearSession() {
        // logOut reads the stored tokens, and it runs before the session storage is cleared.
        logOut()
        sessionStorageService.clearSession()
    }

    /**
     * Tells the services that the user switched to another role (and organisation, when it
     * changed), so each drops what belonged to the previous one.
     */
    fun completeUserSwitchTransaction(organizationChanged: Boolean) {
        eventBus.post(SwitchUserEvent())
        // OrganizationChangedEvent always follows SwitchUserEvent, and is posted only when the
        // flag is true.
        if (organizationChanged) {
            eventBus.post(OrganizationChangedEvent())
        }
    }

    /**
     * A status request failed for want of a valid session; BaseActivity decides what to show.
     */
    fun fireUnauthorizedEvent() {
        // "getStatus" names the request that failed.
        eventBus.post(UnauthorizedEvent("getStatus"))
    }

    /**
     * Returns a future for a new AccessToken. When no refresh token is stored, it fails with
     * ACCESS_TOKEN_INVALID and makes no network call.
     */
    private fun accessTokenRefresh(): CompletableFuture<AccessToken> {
        val refreshToken = secureDataManager.getString("refresh_token")
        if (refreshToken.isNullOrEmpty()) {
            val future = CompletableFuture<AccessToken>()
            future.completeExceptionally(AccessTokenException(ErrorType.ACCESS_TOKEN_INVALID, "No refresh token"))
            // The identity thenApply returns a dependent stage, so callers see the failure wrapped
            // in a CompletionException.
            return future.thenApply { it }
        }
        // A new AccessTokenManager is created on each call.
        return AccessTokenManager(application).getAccessTokenFromRefreshToken(refreshToken)
    }
}

