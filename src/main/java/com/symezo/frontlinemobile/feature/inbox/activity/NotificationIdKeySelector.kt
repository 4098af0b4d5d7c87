/*
 * Function object mapping an inbox notification to its id string, typed to return Any so it fits
 * (UserInboxNotification) -> Any.
 */
package com.symezo.frontlinemobile.feature.inbox.activity

import com.symezo.frontlinemobile.model.UserInboxNotification

object NotificationIdKeySelector : (UserInboxNotification) -> Any {
    override fun invoke(notification: UserInboxNotification): String {
        return notification.id
    }
}
