package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.model.UserInboxNotification
import com.symezo.frontlinemobile.service.API.NotificationsAPI
import io.reactivex.Single
import javax.inject.Inject

class InboxNotificationService(flApplication: FLApplication) {

    @Inject
    lateinit var notificationsAPI: NotificationsAPI

    init {
        flApplication.mainComponent.inject(this)
    }

    /**
     * Returns the API's Single with no caching or mapping here.
     */
    fun getNotifications(): Single<List<UserInboxNotification>> = notificationsAPI.inboxNotifications
}
