package com.symezo.frontlinemobile.service.API

import reactive.RxSingle

import com.symezo.frontlinemobile.feature.timeclock.model.ProcessClockActionQuery
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.model.ClockEventComment

import http.Body
import http.GET
import http.Header
import http.Path
import http.POST
import http.Query

/**
 * Every call sends the authorization value verbatim.
 */
interface TimeClockAPI {
    /**
     * Each piece of attendance state, such as loadStamp and workerId, is sent as a raw string
     * query parameter.
     */
    @GET("/api/timeClock/getTimeAttendanceDetails")
    fun getTimeAttendanceDetails(
        @Header("authorization") authorization: String,
        @Query("veritimeOrgId") veritimeOrgId: String,
        @Query("kioskDateTime") kioskDateTime: String,
        @Query("loadStamp") loadStamp: String,
        @Query("workerId") workerId: String
    ): RxSingle<TimeAttendanceDetails?>

    /**
     * Sends a clock action; the body carries the query object.
     */
    @POST("/api/timeClock/processClockAction")
    fun processTimeClockAction(
        @Header("authorization") authorization: String,
        @Query("appVersion") appVersion: String,
        @Body query: ProcessClockActionQuery
    ): RxSingle<TimeAttendanceDetails?>

    /**
     * orgId fills a path segment, and Retrofit rejects a null path value at call time. A null
     * identity is simply left out of the query.
     */
    @GET("/api/organizations/{orgId}/products/time-and-attendance/clock-event-comments")
    fun getClockEventComments(@Header("authorization") authorization: String,
                              @Path("orgId") orgId: String?,
                              @Query("identity") identity: String?): RxSingle<List<ClockEventComment?>?>?
}
