/*
 * Fetches the mobile configuration and turns it into app-level decisions about scheduled
 * maintenance, version checks and fetch errors. retrieveMobileConfiguration runs the fetch on an
 * IO thread, caches the result in session storage and hands it to the caller on the main thread,
 * and callers then pass that configuration to the check and display methods. Failures go to
 * handleGetMobileConfigurationError, which logs an involuntary logout and, once logging finishes
 * either way, records the reason and opens LoginErrorActivity. Dependencies are injected in the
 * constructor, so every lateinit field is set before any method runs.
 */
package com.symezo.frontlinemobile.helper

import android.content.Intent
import android.content.pm.PackageInfo
import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.custom.Utils
import com.symezo.frontlinemobile.feature.home.fragment.WhatsNewWidgetFragment
import com.symezo.frontlinemobile.feature.login.activity.InvoluntaryLogoutReason
import com.symezo.frontlinemobile.feature.login.activity.LoginErrorActivity
import com.symezo.frontlinemobile.model.MobileConfiguration
import com.symezo.frontlinemobile.service.ForcedUpdateService
import com.symezo.frontlinemobile.service.LoggingCoordinator
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.SharedPreferencesService
import com.symezo.frontlinemobile.service.UserProductsService
import errors.ErrorType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import javax.inject.Inject
import retrofit2.HttpException

class ConfigCatManager(val application: FLApplication) {

    @Inject
    lateinit var forcedUpdateService: ForcedUpdateService

    @Inject
    lateinit var loggingCoordinator: LoggingCoordinator

    @Inject
    lateinit var sharedPreferencesService: SharedPreferencesService

    @Inject
    lateinit var sessionStorageService: SessionStorageService

    @Inject
    lateinit var dateService: DateService

    @Inject
    lateinit var userProductsService: UserProductsService

    var isEnabledForeGroundConfigCall: Boolean = false

    init {
        // Populates every @Inject field below, so they are usable as soon as construction returns.
        application.mainComponent.inject(this)
    }

    fun retrieveMobileConfiguration(orgId: String?, disposable: CompositeDisposable, onSuccess:(mobileConfiguration: MobileConfiguration) -> Unit, onFail:(e: Throwable) -> Unit) {
        // The subscription joins the caller's CompositeDisposable, so disposing that container
        // drops both callbacks.
        disposable.add(forcedUpdateService.retrieveMobileConfiguration(orgId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mobileConfiguration ->
                sessionStorageService.setMobileConfiguration(mobileConfiguration)
                // This runs after the configuration is cached, so code reached from this callback
                // can read it back from session storage.
                onSuccess(mobileConfiguration)
            }, { e ->
                onFail(e)
            }))
    }

    fun isMaintenanceScheduled(configuration: MobileConfiguration): Boolean {
        if (configuration.scheduledMaintenance.enabled) {
            val now = dateService.now
            // The comparison is strict: with startDate at 10:00, a now of exactly 10:00 gives
            // false and 10:01 gives true. No end time is checked here.
            if (now.isAfter(configuration.scheduledMaintenance.startDate)) {
                return true
            }
        }
        return false
    }

    fun displayMaintenanceMsg() {
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // removes the existing task so only the error screen remains.
        val intent = Intent(application.applicationContext, LoginErrorActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(LoginErrorActivity.LOG_OUT_ON_BACK, true)
            .putExtra(LoginErrorActivity.ERROR_TYPE, ErrorType.APP_SCHEDULED_MAINTENANCE)
        application.applicationContext.startActivity(intent)
    }

    fun checkAppVersion(configuration: MobileConfiguration){
            val version = application.packageManager.getPackageInfo(application.packageName, 0).versionName
            // This compares against clientVersions rather than minimumClientVersions, which
            // checkCurrentAppVersion uses, and a getPackageInfo failure here is not caught.
            if(!Utils.isCurrentVersionGreaterThanEqualToMinVersion(configuration.clientVersions.android, version)) {
                sessionStorageService.setAppVersionOutOfDate(true)
                // Clears the stored dismissal for the widget whose key is built from its provider
                // title.
                sharedPreferencesService.saveBoolean(WhatsNewWidgetFragment.provider.getTitle() + "widgetDismissed", false)
            } else {
                sessionStorageService.setAppVersionOutOfDate(false)
            }

    }

    fun checkCurrentAppVersion(configuration: MobileConfiguration): Boolean {
            try {
                val packageInfo: PackageInfo = application.packageManager
                    .getPackageInfo(application.packageName, 0)
                val version = packageInfo.versionName
                // A true result means the installed versionName meets the minimum.
                return Utils.isCurrentVersionGreaterThanEqualToMinVersion(configuration.minimumClientVersions.android, version)
            } catch (e: Exception) {
                // if we get any exception, just assume the app doesn't need an upgrade
                return true
            }
    }

    fun displayAppUpgradeMsg() {
        val intent = Intent(application.applicationContext, LoginErrorActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(LoginErrorActivity.ERROR_TYPE, ErrorType.APP_FORCE_UPGRADE)
        application.applicationContext.startActivity(intent)
    }

    fun handleGetMobileConfigurationError(throwable: Throwable, disposable: CompositeDisposable) {
        // A 503 is ignored. A timeout, whether thrown directly or as the cause, clears the task.
        // Any other error keeps the task and logs the cause's message, which is null when there is
        // no cause.
        if (throwable is HttpException && throwable.code() == HttpURLConnection.HTTP_UNAVAILABLE) {
            // service unavailable: nothing is done
        } else if (throwable is SocketTimeoutException || throwable.cause is SocketTimeoutException) {
            logInvoluntaryLogout(
                disposable,
                ErrorType.LOAD_LOGIN_GENERAL_ERROR,
                InvoluntaryLogoutReason.SOCKET_TIMEOUT_WHILE_FETCHING_CONFIGURATION,
                null,
                true
            )
        } else {
            logInvoluntaryLogout(
                disposable,
                ErrorType.LOAD_LOGIN_GENERAL_ERROR,
                InvoluntaryLogoutReason.OTHER_EXCEPTION_WHILE_FETCHING_CONFIGURATION,
                throwable.cause?.localizedMessage,
                false
            )
        }
    }

    private fun logInvoluntaryLogout(
        disposables: CompositeDisposable,
        flErrorCode: ErrorType,
        involuntaryLogoutReason: InvoluntaryLogoutReason,
        localizedMsg: String?,
        shouldFinish: Boolean
    ) {
        // The success and failure callbacks both navigate, so the error screen appears even if the
        // log request fails.
        loggingCoordinator.logInvoluntaryLogout(involuntaryLogoutReason, localizedMsg, disposables, {
            onErrorFetchingConfiguration(flErrorCode, involuntaryLogoutReason, shouldFinish)
        }, {
            onErrorFetchingConfiguration(flErrorCode, involuntaryLogoutReason, shouldFinish)
        })
    }

    private fun onErrorFetchingConfiguration(
        flErrorCode: ErrorType,
        involuntaryLogoutReason: InvoluntaryLogoutReason,
        shouldFinish: Boolean
    ) {
        sharedPreferencesService.saveLastInvoluntaryLogoutReason(involuntaryLogoutReason.reason)
        val intent = Intent(application.applicationContext, LoginErrorActivity::class.java)
            .setFlags(if (shouldFinish) {
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            } else {
                Intent.FLAG_ACTIVITY_NEW_TASK
            })
            .putExtra(LoginErrorActivity.ERROR_TYPE, flErrorCode)
        application.applicationContext.startActivity(intent)
    }
}
