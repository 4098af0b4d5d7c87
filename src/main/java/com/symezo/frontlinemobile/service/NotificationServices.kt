/*
 * Holds two lateinit dependencies for notification calls; each must be assigned before it is read.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.NotificationsAPI
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder

class NotificationServices
{
    lateinit var notificationsApi: NotificationsAPI

    lateinit var tokenManager: AuthHeaderBuilder
}
