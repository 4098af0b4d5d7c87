package com.symezo.frontlinemobile.service

import android.webkit.CookieManager
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.model.LoginProfile
import com.symezo.frontlinemobile.model.RefreshProfile
import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.service.API.UserProductsAPI
import com.symezo.frontlinemobile.service.events.LogOutEvent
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
import retrofit2.HttpException

class SessionManagerService {
    private var aesopRefreshed = false

    @Inject
    lateinit var application: FLApplication

    @Inject
    lateinit var sessionStorageService: SessionStorageService

    @Inject
    lateinit var secureDataManager: SecureDataManager

    @Inject
    lateinit var userProductsService: UserProductsService

    @Inject
    lateinit var instabugManager: InstabugHelper

    @Inject
    lateinit var crashReportingService: CrashReportingService

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var userProductsAPI: UserProductsAPI

    @Inject
    lateinit var jobulatorService: JobulatorService

    @Inject
    lateinit var networkHeaderManager: AuthHeaderBuilder

    /**
     * Both tokens are read before the log-out event is posted, so the revocation calls below get
     * them no matter what subscribers clear. A missing access token is sent as an empty string.
     */
    fun logOut(){
        val accessToken = secureDataManager.preferences?.getString("access_token",null) ?: ""
        val aesopToken = secureDataManager.preferences?.getString("aesop_token",null)
        eventBus.f(LogOutEvent())
        val cookieManager = CookieManager.getInstance()
        // With a null callback, removal isn't awaited. flush() writes the now-empty cookie store
        // to persistent storage.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        // Tokens are revoked in the background; failures are ignored
        val authService = authenticationService
        Sb.a_2 { authService.logOut(accessToken) }
            .d(Yb.a_2.b)
            .a(Lb.a_2.a())
            .b(LogOutObserver())
        // The second revocation call runs only when an aesop token is stored, and it sends both
        // tokens.
        if(!aesopToken.isNullOrEmpty()){
            val jobulator = jobulatorService
            Sb.a_2 { jobulator.logOut(accessToken, aesopToken) }
                .d(Yb.a_2.b)
                .a(Lb.a_2.a())
                .b(ServiceErrorObserver())
        }
        // Local state is reset right away, without waiting for the background revocation calls.
        instabugManager.clearUserId()
        sessionStorageService.isSessionValid = false
        val applicationContext = application.applicationContext
        // Deleting attachment files runs on the IO dispatcher in GlobalScope, so it is off the
        // caller's thread and isn't tied to any screen's lifetime.
        GlobalScope.launch(Dispatchers.IO) {
            clearAttachments(applicationContext)
        }
    }

    /**
     * Only onError is overridden, so a failed revocation never reaches the caller or stops
     * log-out.
     */
    class LogOutObserver: Wb.a_2() {
        override fun onError(e: Throwable) {
            b()
        }
    }

    /**
     * Completes with the refreshed aesop token. Otherwise it completes exceptionally with
     * AccessTokenException: HTTP_UNAUTHORIZED_401_RESPONSE for a 401,
     * REFRESH_AESOP_TOKEN_API_FAILED for any other failure or missing selection.
     */
    fun refreshAesopToken(oktaToken :String?) : CompletableFuture<String?>{
        // A non-null isSubstituteUser wins; the stored "isMultiOrgSub" flag is used only when it
        // is null.
        val isMultiOrg = userProductsService.isSubstituteUser?:userProductsService.sharedPreferencesService.getBoolean("isMultiOrgSub")
        val future = CompletableFuture<String?>()
            val selectedOrgId = userProductsService.getSelectedOrganizationId()
            val selectedAppUserIdFromSCHarness = userProductsService.getSelectedAppUserId()
            if (selectedOrgId!=null && selectedAppUserIdFromSCHarness!=null){
            // The first character is the user type and the id starts at index 2, so index 1 is
            // skipped. For example, "S:1234" gives "S" and "1234". Needs at least two characters.
            val userType = selectedAppUserIdFromSCHarness.substring(0, 1)
            val appUserId = selectedAppUserIdFromSCHarness.substring(2)
            userProductsAPI.refreshTokens(networkHeaderManager.buildAuthorizationHeader(
                TokenResponseVO(
                    oktaToken,
                    null
                )
            ),
                userType, appUserId, selectedOrgId,isMultiOrg)
                .g(Yb.a_2.b)
                .d(Yb.a_2.a)
                .a(Rb.d_2<RefreshProfile>({
                                        // The profile is updated before the future completes, so
                                        // waiters already see the new token in
                                        // sessionStorageService.
                                        aesopRefreshed = true
                                        sessionStorageService.loginProfile?.aesopToken =  it.aesopToken
                                        // With no profile in memory, a placeholder holding only
                                        // the aesop token is saved. saveLoginProfile then persists
                                        // admin as false.
                                        if(sessionStorageService.loginProfile == null){
                                            sessionStorageService.saveLoginProfile(LoginProfile( it.aesopToken, "", null,
                                                Worker(), false, false, false, false, false ))
                                        }
                                        future.complete(it.aesopToken)
                                    },
                    {
                        aesopRefreshed = false
                        // Every failure is recorded before the future fails.
                        crashReportingService.recordException(it)
                        when(it){
                            is HttpException  -> {
                                // For example, "Http Code and message:500 + Internal Server
                                // Error".
                                val errorMessage  = "Http Code and message:"+it.code().toString()+" + "+it.message()
                                val isHttp401 = it.code() == 401
                                if(isHttp401){
                                    // A 401 gets its own error type so callers can tell rejected
                                    // credentials from other failures.
                                    val message = formatAesopTokenFailure(errorMessage)
                                    future.completeExceptionally(AccessTokenException(ErrorType.HTTP_UNAUTHORIZED_401_RESPONSE, message))
                                }else{
                                val message = formatAesopTokenFailure(errorMessage)
                                future.completeExceptionally(AccessTokenException(ErrorType.REFRESH_AESOP_TOKEN_API_FAILED, message))
                                }

                            }
                            else -> {
                                val errorMessage = it.localizedMessage
                                // A null localizedMessage leaves the message empty, without the
                                // failure prefix.
                                var message = ""
                                if(errorMessage != null){
                                    message = formatAesopTokenFailure(errorMessage)
                                }
                                future.completeExceptionally(AccessTokenException(ErrorType.REFRESH_AESOP_TOKEN_API_FAILED,message))
                            }}

                    }))

        }else{
                // A null id is concatenated as the text "null", e.g.
                // "selectedOrgId:null|aesopUserId:null".
                val errorMessage  = "selectedOrgId:"+selectedOrgId+"|"+"aesopUserId:"+selectedAppUserIdFromSCHarness
                val message = formatAesopTokenFailure(errorMessage)
                future.completeExceptionally(AccessTokenException(ErrorType.REFRESH_AESOP_TOKEN_API_FAILED,message))
            }
        return future
    }

    /**
     * For example, "Aesop Token Failure:|Http Code and message:401 + Unauthorized".
     */
    private fun formatAesopTokenFailure(errorMessage: String) = "Aesop Token Failure:|$errorMessage"
}
