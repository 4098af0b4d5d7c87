/*
 * Reads time and attendance details for a worker, posts clock actions that return refreshed
 * details, and lists clock event comments for an organization.
 */
package com.symezo.frontlinemobile.service.API

import io.reactivex.Single

import com.symezo.frontlinemobile.feature.timeclock.model.ProcessClockActionQuery
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.model.ClockEventComment

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

interface TimeClockAPI {
    /**
     * veritimeOrgId and loadStamp are nullable, and Retrofit leaves a query parameter out when its
     * value is null; kioskDateTime and workerId are always sent.
     */
    @GET("/api/timeClock/getTimeAttendanceDetails")
    fun getTimeAttendanceDetails(
        @Header("authorization") authorization: String,
        @Query("veritimeOrgId") veritimeOrgId: String?,
        @Query("kioskDateTime") kioskDateTime: String,
        @Query("loadStamp") loadStamp: String?,
        @Query("workerId") workerId: String
    ): Single<TimeAttendanceDetails?>

    /**
     * Sends a clock action; the body carries the query object.
     */
    @POST("/api/timeClock/processClockAction")
    fun processTimeClockAction(
        @Header("authorization") authorization: String,
        @Query("appVersion") appVersion: String,
        @Body query: ProcessClockActionQuery
    ): Single<TimeAttendanceDetails?>

    /**
     * orgId is substituted into the path, and Retrofit throws while building the request if it is
     * null, so callers must pass a value despite the nullable type.
     */
    @GET("/api/organizations/{orgId}/products/time-and-attendance/clock-event-comments")
    fun getClockEventComments(@Header("authorization") authorization: String,
                              @Path("orgId") orgId: String?,
                              @Query("identity") identity: String?): Single<List<ClockEventComment?>?>?
}
