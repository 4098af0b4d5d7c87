/*
 * Links a job id and employee name to that job's per-day logistics.
 */
package com.symezo.common.model.jobulator

data class NotificationJobInformation(
    var jobId: Int,
    var employeeName: String,
    var jobLogistics: List<JobDayInfo>
)
