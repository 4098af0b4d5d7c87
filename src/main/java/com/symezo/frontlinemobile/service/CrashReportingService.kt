/*
 * Reports errors to Firebase Crashlytics and clears the reported user when the app logs out. Each
 * instance registers itself on the default EventBus when it is built, so it gets LogOutEvent on
 * the main thread. Both reporting methods end in the shared recorder, which @JvmStatic lets Java
 * call statically; logFullException also writes the error and stack trace to the device log first.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.events.LogOutEvent
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CrashReportingService {
    init {
        val eventBus = EventBus.getDefault()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent) {
        FirebaseCrashlytics.getInstance().setUserId("")
    }

    fun recordException(ex: Throwable) {
        recordException2(ex)
    }

    /**
     * Records the error together with its stack trace in the device log.
     */
    fun logFullException(ex: Throwable) {
        Log.e("CrashReportingService", ex.message, ex)
        recordException2(ex)
    }

    // Companion object for static-like methods
    companion object {
        @JvmStatic
        fun recordException2(ex: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }
}
