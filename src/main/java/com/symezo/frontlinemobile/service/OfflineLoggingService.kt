/*
 * Sends log messages to the server and keeps the ones that fail in an in-memory queue for a later
 * retry; it also builds and sends a detailed involuntary-logout report. logMessageToServer queues
 * a message when its send fails. sendOfflineLogMessages re-sends a snapshot of the queue, and
 * OfflineMessageObserver removes each message once it is delivered. Code that touches
 * offlineMessages locks the list itself, because the send callbacks run on background schedulers
 * while onLogOut clears the list on the main thread. loggingService is field-injected and must be
 * set before any method is called.
 */
package com.symezo.frontlinemobile.service

import android.text.TextUtils
import com.symezo.frontlinemobile.logging.manager.LogLevel
import com.symezo.frontlinemobile.service.API.InvoluntaryLogoutRequest
import com.symezo.frontlinemobile.service.API.LogToServerRequest
import com.symezo.frontlinemobile.service.events.LogOutEvent
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDateTime

class OfflineLoggingService {

    @Inject
    lateinit var loggingService: LoggingService

    /**
     * In-memory queue of messages whose send failed; it is not persisted. Entries compare by text
     * and level, so two failed sends of the same message make two equal entries, and each delivery
     * in OfflineMessageObserver removes one of them.
     */
    val offlineMessages = ArrayList<OfflineMessage>()

    /**
     * Builds an InvoluntaryLogoutRequest from the user's products, preferences, tokens and clock,
     * filling each missing value with an "unknown" or "no" placeholder. It sends the request at
     * the ErrorLog level, and onSuccess or onError then runs on the main thread.
     */
    fun logInvoluntaryLogout(involuntaryLogoutReason: String,
                             compositeDisposable: CompositeDisposable,
                             onSuccess: Action,
                             onError: Consumer<in Throwable>) {

        // Reads the lateinit field once. If injection has not happened, this throws here, before
        // runCatching, so the caller gets the exception rather than onError.
        val loggingService = this.loggingService

        // Failures while collecting the request data are reported as an errored Completable
        val involuntaryLogoutCompletable: Completable = runCatching {
                    var appInstanceId: String? = "no app instance id"
                    val selectedAppUserId: String = loggingService.userProductsService.getSelectedAppUserId() ?: "no selected aesop application user id"
                    val userProducts = loggingService.userProductsService.userProducts

                    var flid = "unknown flid"
                    var username = "unknown user name"
                    var email = "unknown email"
                    var firstName = "unknown first name"
                    var lastName = "unknown last name"

                    // With no userProducts, every field keeps its placeholder; otherwise each null
                    // property falls back to its placeholder on its own.
                    if (userProducts != null) {
                        flid = userProducts.flid ?: flid
                        username = userProducts.username ?: username
                        email = userProducts.email ?: email
                        firstName = userProducts.firstName ?: firstName
                        lastName = userProducts.lastName ?: lastName
                    }

                    appInstanceId = loggingService.sharedPreferencesService.preferences.getString("applicationIdentifier", null)
                    // An empty identifier is treated the same as a missing one.
                    if (appInstanceId == null || appInstanceId.isEmpty()) {
                        appInstanceId = "no app instance id"
                    }

                    val accessToken = loggingService.secureDataManager.accessToken
                    // The token is non-empty in the else branch, so maskAllButLastFour returns
                    // non-null and the !! holds. A 10-character token is sent as six x's followed
                    // by its last four characters.
                    val bearerToken = if (TextUtils.isEmpty(accessToken)) "no bearer token" else LoggingService.maskAllButLastFour(accessToken)!!
                    // The zone text below pairs the zone name with whole offset hours.
                    // standardHours truncates, so an offset of +5:30 (19,800,000 ms) shows as 5.
                    val expiresIn = loggingService.secureDataManager.accessTokenExpiresInSeconds.toString()

                    // Instant
                    val dateNow = DateTime()

                    // Zone name followed by the UTC offset in hours
                    val zone = dateNow.zone.getName(dateNow.millis) + " (" + Duration(dateNow.zone.getOffset(dateNow.millis).toLong()).standardHours + ")"

                    // DateTime "2012-05-04T08:32:41.937"
                    val dateTimeUtcNowAsText = LocalDateTime().toString()

                    val versionCode = 11047014
                    val devicePlatform = "android"

                    val supplementalInfo = "no supplementary information"

                    // The constructed request is the block's last expression, so it becomes the
                    // runCatching result that fold consumes.
                    InvoluntaryLogoutRequest(
                            appInstanceId,
                            flid,
                            username,
                            email,
                            firstName,
                            lastName,
                            selectedAppUserId,
                            devicePlatform,
                            versionCode,
                            involuntaryLogoutReason,
                            dateTimeUtcNowAsText,
                            zone,
                            supplementalInfo,
                            bearerToken,
                            expiresIn
                    )
                }.fold(
                        onSuccess = { involuntaryLogoutRequest ->
                            loggingService.loggingAPI.logToServer("android", involuntaryLogoutRequest, "ErrorLog")
                        },
                        onFailure = { throwable -> Completable.error(throwable) }
                )

        // The request is sent on the io scheduler and the callbacks run on the main thread; adding
        // it to the caller's composite lets the caller cancel it.
        compositeDisposable.add(
                involuntaryLogoutCompletable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onSuccess, onError)
        )
    }

    /**
     * Fire-and-forget send: the subscription is not kept. On failure the message is queued under
     * its level name for sendOfflineLogMessages; on success nothing is queued.
     */
    fun logMessageToServer(logMessage: String, logLevel: LogLevel) {

        val logType = logLevel.name
        val logToServerRequest = LogToServerRequest(logMessage = logMessage)

        loggingService.loggingAPI.logToServer("android", logToServerRequest, logType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        // Nothing to keep once the message has been delivered
                    }

                    // Runs on the computation scheduler, which is why it locks the list that the
                    // main-thread onLogOut also clears.
                    override fun onError(e: Throwable) {
                        synchronized(offlineMessages) {
                            offlineMessages.add(OfflineMessage(logMessage = logMessage, logType = logLevel.name))
                        }
                        dispose()
                    }
                })
    }

    /**
     * Sends the messages kept while offline; each leaves the queue once delivered
     * (OfflineMessageObserver), and a failed one stays for the next time.
     */
    fun sendOfflineLogMessages() {
        // Copies the queue under the lock, so the observers' removals don't change the list being
        // iterated and the lock isn't held while the calls are made.
        val pending = synchronized(offlineMessages) { ArrayList(offlineMessages) }
        for (message in pending) {
            loggingService.loggingAPI.logToServer("android", LogToServerRequest(logMessage = message.logMessage), message.logType)
                .subscribeOn(Schedulers.io())
                .subscribe(OfflineMessageObserver(this, message))
        }
    }

    /**
     * Drops queued messages on log-out, so they are not re-sent afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent) {

        synchronized(offlineMessages) {
            offlineMessages.clear()
        }
    }

    /**
     * A data class, so equality covers both logMessage and logType; remove relies on this to find
     * the delivered entry.
     */
    data class OfflineMessage(val logMessage: String, val logType: String)
}
