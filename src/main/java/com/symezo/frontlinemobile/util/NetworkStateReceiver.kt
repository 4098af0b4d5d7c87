package com.symezo.frontlinemobile.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.greenrobot.eventbus.EventBus

/**
 * Registered by the application for connectivity changes; tells the screens through the default
 * EventBus, where the screen in front runs its connectivity check (DeferredActivityAction).
 */
class NetworkStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        EventBus.getDefault().post(ConnectivityChangedEvent())
    }

    class ConnectivityChangedEvent
}
