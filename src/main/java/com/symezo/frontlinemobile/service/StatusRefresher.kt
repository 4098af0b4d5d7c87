package com.symezo.frontlinemobile.service

import android.os.Handler
import android.os.Looper
import app.diagnostics5.SdkHelper
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.helper.ConfigCatManager
import com.symezo.frontlinemobile.model.GetStatus
import com.symezo.frontlinemobile.service.API.GetStatusAPI
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import errors.ErrorType
import java8.util.concurrent.CompletableFuture
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * The status check that routes the app: asks the back end's getStatus for the signed-in user,
 * keeps what it returns in the session, and completes with the [NavigationAction] to take.
 */
class StatusRefresher(private val application: FLApplication) {
    private val getStatusAPI: GetStatusAPI
    private val tokenManager: TokenManager
    private val secureDataManager: SecureDataManager
    private val sessionStorageService: SessionStorageService
    private val userProductsService: UserProductsService
    private val configCatManager: ConfigCatManager
    private val authHeaderBuilder: AuthHeaderBuilder

    init {
        val component = application.mainComponent
        getStatusAPI = component.getStatusAPIProvider.get()
        tokenManager = component.tokenManagerProvider.get()
        secureDataManager = component.secureDataManagerProvider.get()
        sessionStorageService = component.sessionStorageServiceProvider.get()
        userProductsService = component.userProductsServiceProvider.get()
        configCatManager = component.configCatManagerProvider.get()
        authHeaderBuilder = component.authHeaderBuilderProvider.get()
    }

    fun getSecureDataManager(): SecureDataManager = secureDataManager

    /**
     * Without a stored access token there is no session, so the user goes to sign in. Otherwise the
     * tokens are made valid first; a status the user asked for also renews the Aesop token.
     */
    fun fetchStatus(userOriginated: Boolean = false): CompletableFuture<StateData> {
        val future = CompletableFuture<StateData>()
        if (secureDataManager.getString("access_token").isNullOrEmpty()) {
            redirectToLogin(future)
            return future
        }
        tokenManager.requestAccessToken(
            if (userOriginated) TokenClearCallback(this, future) else TokenForwardCallback(this, future))
        return future
    }

    fun redirectToLogin(future: CompletableFuture<*>) {
        @Suppress("UNCHECKED_CAST")
        (future as CompletableFuture<StateData>).complete(StateData(NavigationAction.GOTO_LOGIN))
    }

    /** Calls getStatus with the token the token manager handed over. */
    fun requestStatus(vo: TokenResponseVO, future: CompletableFuture<StateData>) {
        if (vo.accessToken.isNullOrEmpty()) {
            redirectToLogin(future)
            return
        }
        // Before the first status there is no Aesop token yet, and a header map takes no nulls.
        val headers = LinkedHashMap<String, String>()
        authHeaderBuilder.buildAuthHeaders(vo).forEach { (name, value) -> if (value != null) headers[name] = value }
        getStatusAPI.getStatus(headers, userProductsService.getSelectedOrganizationId(), userProductsService.getSelectedAppUserId())
            .subscribeOn(Schedulers.io())
            .subscribe({ status ->
                future.complete(applyStatus(status))
            }, { e ->
                if (e is HttpException && e.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    redirectToLogin(future)
                } else {
                    future.completeExceptionally(e)
                }
            })
    }

    /**
     * As the session begins: the shake reporter starts as the configuration says and knows the
     * signed-in user. The status arrives on a background thread; the SDK starts on the main one.
     */
    private fun startBugReporter() {
        val instabugHelper = application.mainComponent.instabugHelperProvider.get()
        instabugHelper.initInstabug()
        val name = SdkHelper.getFormattedFullName(userProductsService, FromResourceStringFetcher(application.resources))
        instabugHelper.identifyUser(null, name, userProductsService.userProducts?.username, userProductsService.email)
    }

    /** Keeps the status in the session and picks where the user goes. */
    private fun applyStatus(status: GetStatus): StateData {
        val configuration = status.configuration
        sessionStorageService.mobileConfiguration = configuration
        sessionStorageService.inboxMessageInfo = status.inboxMessageInfo
        sessionStorageService.availableUpdates = status.whatsNew?.toMutableList()
        secureDataManager.saveInt(configuration.aesopExpiryInMinutes, "aesop_token_expiration_minutes")
        val sessionBegins = status.loginProfile != null && !sessionStorageService.sessionStarted
        status.loginProfile?.let {
            sessionStorageService.saveLoginProfile(it)
            tokenManager.storeAesopToken(it.aesopToken)
            // The session has begun: the Aesop token timer starts on the app's next foreground.
            sessionStorageService.sessionStarted = true
        }
        userProductsService.userProducts = status.productAccess
        status.selectedOrg?.let {
            userProductsService.setSelectedOrganization(it)
            sessionStorageService.wagestream = it.wagestream
        }
        status.selectedAesopUser?.let { userProductsService.selectedAppUser = it }
        if (sessionBegins) Handler(Looper.getMainLooper()).post { startBugReporter() }

        if (configCatManager.isMaintenanceScheduled(configuration)) {
            return StateData(NavigationAction.GO_TO_MAINTENANCE_ERROR)
        }
        if (!configCatManager.checkCurrentAppVersion(configuration)) {
            return StateData(NavigationAction.GOTO_ERROR, ErrorType.APP_FORCE_UPGRADE)
        }
        val organizations = status.productAccess?.organizations.orEmpty()
        if (organizations.isEmpty()) {
            return StateData(NavigationAction.GO_TO_RESUME_ERROR, ErrorType.GET_USER_PRODUCTS_NO_ORGS)
        }
        if (status.selectedOrg == null || status.selectedAesopUser == null) {
            return StateData(if (organizations.size > 1) NavigationAction.GOTO_ORG_PICKER else NavigationAction.GOTO_AMBIGUOUS_LOGIN)
        }
        return StateData(NavigationAction.GOTO_HOME)
    }
}
