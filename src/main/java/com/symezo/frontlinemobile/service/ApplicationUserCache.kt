/*
 * Keeps a string-to-string map that is emptied whenever a LogOutEvent is posted on the default
 * EventBus. The constructor registers the instance, and the subscriber clears the map on the main
 * thread.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.events.LogOutEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplicationUserCache
{

    val cache = HashMap<String, String>()

    constructor(application: FLApplication)
    {

        val eventBus = EventBus.getDefault()

        if (!eventBus.isRegistered(this))
        {
            eventBus.register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogOut(event: LogOutEvent)
    {
        cache.clear()
    }

    companion object
    {
        fun getUserId(user: UserProducts.ApplicationUser?): String
        {
            // A null user and a null id both give an empty string.
            return user?.id ?: ""
        }
    }
}
