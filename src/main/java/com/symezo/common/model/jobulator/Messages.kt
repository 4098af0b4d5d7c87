/*
 * Groups jobulator, web alert and notification message lists under one id.
 */
package com.symezo.common.model.jobulator

data class Messages(
    var id: Int,
    var jobulators: List<JobulatorMessage>,
    var webAlerts: List<WebAlertMessage>,
    var notifications: List<NotificationMessages>
)
