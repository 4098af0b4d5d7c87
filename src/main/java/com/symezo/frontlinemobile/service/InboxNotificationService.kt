/*
 * Fetches the user's inbox notifications through the injected notifications API, using headers the
 * caller supplies. It also exposes an AuthHeaderBuilder taken from the application's component for
 * building those headers.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.model.UserInboxNotification
import com.symezo.frontlinemobile.service.API.NotificationsAPI
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import io.reactivex.Single
import javax.inject.Inject

class InboxNotificationService(flApplication: FLApplication) {

    @Inject
    lateinit var notificationsApi: NotificationsAPI

    init {
        // Must run before getNotifications, which reads the lateinit notificationsApi.
        flApplication.mainComponent.inject(this)
    }

    // Builds the request headers the notifications call takes.
    val tokenManager: AuthHeaderBuilder = flApplication.mainComponent.authHeaderBuilderProvider.get()

    /**
     * The headers are passed straight through, and the result may be null.
     */
    fun getNotifications(headers: MutableMap<String, String>): Single<List<UserInboxNotification>?> =
        notificationsApi.getInboxNotifications(headers)
}
