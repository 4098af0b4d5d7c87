/*
 * Fetches the user's inbox notifications, sending every entry of the caller's header map as a
 * request header; the list may be null.
 */
package com.symezo.frontlinemobile.service.API

import io.reactivex.Single

import com.symezo.frontlinemobile.model.UserInboxNotification

import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface NotificationsAPI {

    @GET("/api/notification/getInboxNotifications")
    fun getInboxNotifications(
        @HeaderMap headers: MutableMap<String, String>
    ): Single<List<UserInboxNotification>?>
}
