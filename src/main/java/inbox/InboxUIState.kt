/*
 * Inbox screen state: loading flag, notifications and error, defaulting to none.
 */
package inbox

import com.symezo.frontlinemobile.model.UserInboxNotification

data class InboxUIState(
    val isLoading: Boolean = false,
    val notificationList: List<UserInboxNotification>? = null,
    val throwable: Throwable? = null
)
