/*
 * Identifies a notification by id and type, along with its object and district.
 */
package com.symezo.common.model.jobulator

data class NotificationInformation(
    var notificationId: Int,
    var notificationType: String,
    var notificationTypeId: Int,
    var objectId: Int,
    var districtId: Int,
    var districtName: String
)
