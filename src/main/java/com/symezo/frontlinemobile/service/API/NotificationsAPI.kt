package com.symezo.frontlinemobile.service.API

import reactive.RxSingle

import com.symezo.frontlinemobile.model.UserInboxNotification

import http.GET
import http.HeaderMap

interface NotificationsAPI {

    /**
     * The result is declared nullable, so callers must handle a null list.
     */
    @GET("/api/notification/getInboxNotifications")
    fun getInboxNotifications(
        @HeaderMap headers: MutableMap<String, String>
    ): RxSingle<List<UserInboxNotification>?>
}
