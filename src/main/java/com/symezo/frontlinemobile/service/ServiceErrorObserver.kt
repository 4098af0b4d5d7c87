/*
 * Completable observer that disposes itself on completion or error, and reports nothing.
 */
package com.symezo.frontlinemobile.service

import io.reactivex.observers.DisposableCompletableObserver

class ServiceErrorObserver: DisposableCompletableObserver() {
    override fun onComplete() {
        dispose()
    }

    override fun onError(e: Throwable) {
        dispose()
    }
}
