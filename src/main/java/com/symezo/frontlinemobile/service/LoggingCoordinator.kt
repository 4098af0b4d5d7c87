/*
 * Builds diagnostic reports about the current user, organization and app build and sends them
 * through LoggingService, plus a separate involuntary-logout log. A report that fails to send is
 * queued in a shared list, and every access to that list locks on the list itself.
 * flushOfflineMessages() later retries each queued report and drops those that succeed. The
 * constructor injects the services and registers with the default EventBus, so stale-token and
 * logout events clear the queue on the main thread.
 */
package com.symezo.frontlinemobile.service

import android.app.Activity
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.Utils
import com.symezo.frontlinemobile.feature.login.activity.InvoluntaryLogoutReason
import com.symezo.frontlinemobile.service.events.LogOutEvent
import com.symezo.frontlinemobile.service.events.StaleTokenEvent
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoggingCoordinator(application: FLApplication) {

    @Inject
    lateinit var loggingService: LoggingService

    @Inject
    lateinit var sessionStorageService: SessionStorageService

    @Inject
    lateinit var userProductsService: UserProductsService

    // Messages that failed to send, kept until flushOfflineMessages() delivers them
    private val offlineMessages = ArrayList<String>()

    init {
        application.mainComponent.inject(this)
        val eventBus = EventBus.getDefault()
        if (!eventBus.isRegistered(this))
            eventBus.register(this)
    }

    /**
     * Formats one report with slack_logging_format and sends it asynchronously, so the call
     * returns at once; a failed send queues the text for flushOfflineMessages().
     */
    fun logToSlack(activity: Activity, message: String, mobileErrorStatusCode: Int?) {
        val flid = userProductsService.flid
        val selectedOrganization = userProductsService.resolveSelectedOrganization()

        val orgId: String
        val orgName: String
        // With no selected organization, or a null id or name, those fields become empty strings
        // rather than "null".
        if (selectedOrganization != null) {
            orgId = selectedOrganization.id ?: ""
            orgName = selectedOrganization.name ?: ""
        } else {
            orgId = ""
            orgName = ""
        }

        var fullName = ""
        var versionName = ""
        var versionCode = 0

        // These lookups are best effort: if getFullName throws, the nested version lookup is
        // skipped too, leaving fullName "", versionName "" and versionCode 0.
        try {
            fullName = Utils.getFullName(userProductsService, FromResourceStringFetcher(activity.getResources()))
            try {
                val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                versionName = packageInfo.versionName
                versionCode = packageInfo.versionCode
            } catch (e: Exception) {
            }

        } catch (e: Exception) {
        }

        // A missing login profile counts as not admin, giving "false".
        val isAdmin = if (sessionStorageService.loginProfile?.isAdmin ?: false) "true" else "false"
        // A null status code is written as -999, so a call with null ends the report with -999.
        val logMessage = String.format(activity.getString(R.string.slack_logging_format),
                activity.javaClass.name, message, orgId, orgName, fullName,
                flid, versionName, versionCode, "" + isAdmin, mobileErrorStatusCode ?: -999)
        loggingService.logToSlack(logMessage)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        dispose()
                    }

                    // The exact formatted text is queued, so a later retry resends it unchanged.
                    override fun onError(e: Throwable) {
                        synchronized(offlineMessages) {
                            offlineMessages.add(logMessage)
                        }
                        dispose()
                    }
                })
    }

    /**
     * Only reports that send successfully are removed, so failures stay queued for the next flush.
     */
    fun flushOfflineMessages() {
        synchronized(offlineMessages) {
            for (message in offlineMessages) {
                loggingService.logToSlack(message)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .subscribeWith(object : DisposableCompletableObserver() {
                            override fun onComplete() {
                                // This callback runs on a computation thread and needs the same
                                // lock, so the removal waits until the loop above has released it.
                                synchronized(offlineMessages) {
                                    offlineMessages.remove(message)
                                }
                                dispose()
                            }

                            override fun onError(e: Throwable) {
                                dispose()
                            }
                        })
            }
        }
    }

    /**
     * Unlike logToSlack, the caller owns the subscription through compositeDisposable, and both
     * callbacks arrive on the main thread.
     */
    fun logInvoluntaryLogout(involuntaryLogoutReason: InvoluntaryLogoutReason,
                             supplementaryInfo: String?,
                             compositeDisposable: CompositeDisposable,
                             onComplete: Action,
                             onError: Consumer<Throwable>) {
        compositeDisposable.add(loggingService.logInvoluntaryLogout(involuntaryLogoutReason, supplementaryInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onComplete, onError))
    }

    /**
     * A stale token or a logout discards all queued reports instead of sending them later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStaleToken(event: StaleTokenEvent) {
        synchronized(offlineMessages) {
            offlineMessages.clear()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent) {
        synchronized(offlineMessages) {
            offlineMessages.clear()
        }
    }

}
