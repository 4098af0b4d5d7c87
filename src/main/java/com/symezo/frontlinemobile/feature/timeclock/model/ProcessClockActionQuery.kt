/*
 * Carries the inputs of one clock action as a Serializable data class whose properties are all
 * nullable and mutable.
 */
package com.symezo.frontlinemobile.feature.timeclock.model

import java.io.Serializable

/**
 * Position comes as two separate Doubles, and clockAction and workerType are plain Ints.
 */
data class ProcessClockActionQuery (
    var todayDate: String?,
    var workerId: String?,
    var loadStamp: String?,
    var veritimeOrgId: String?,
    var kioskDateTime: String?,
    var locationId: String?,
    var eventTypeId: String?,
    var shiftTypeId: String?,
    var comment: String?,
    var latitude: Double?,
    var longitude: Double?,
    var clockAction: Int?,
    var timeClockEventId: String?,
    var workerType: Int?
) : Serializable
