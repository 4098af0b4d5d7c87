package com.symezo.common.model.jobulator

/**
 * Kotlin names this property's accessors isConfirmed() and setConfirmed(), not getIsConfirmed().
 */
data class ConfirmNotificationResponse(

    /**
     * The response message that correlates to the action that happened
     * during the confirmNotification call.
     */
    var message: String,

    /**
     * Specifies whether the notification was confirmed or not.
     */
    var isConfirmed: Boolean
)
