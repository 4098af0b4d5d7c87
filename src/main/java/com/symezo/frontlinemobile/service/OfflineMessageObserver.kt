/*
 * Observes one re-send of a queued log message. On success it removes that message from the
 * service's offline queue under the list's lock; on failure it leaves the message queued for the
 * next sendOfflineLogMessages. Either way it disposes itself.
 */
package com.symezo.frontlinemobile.service

import io.reactivex.observers.DisposableCompletableObserver

class OfflineMessageObserver(private val offlineLoggingService: OfflineLoggingService,
                             private val offlineMessage: OfflineLoggingService.OfflineMessage) : DisposableCompletableObserver() {

    override fun onComplete() {
        synchronized(offlineLoggingService.offlineMessages) {
            offlineLoggingService.offlineMessages.remove(offlineMessage)
        }
        dispose()
    }

    override fun onError(e: Throwable) {
        dispose()
    }
}
