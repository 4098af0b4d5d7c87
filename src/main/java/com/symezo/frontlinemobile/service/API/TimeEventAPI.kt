/*
 * Manages time-and-attendance records under an organization: location shift types and event types
 * for a time window, creating and updating timesheets, and deleting one clock event. The
 * organization id goes into the path, and an identity query value accompanies each call. The
 * writes return a Retrofit Response, so the caller reads the HTTP status and body instead of
 * receiving an error for non-success codes.
 */
package com.symezo.frontlinemobile.service.API

import com.symezo.frontlinemobile.feature.timesheets.model.LocationShiftType
import com.symezo.frontlinemobile.model.TATimesheet

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface TimeEventAPI {

    @GET("/api/organizations/{orgId}/products/time-and-attendance/location-shift-type-event-types")
    fun getLocationShiftTypesEventTypes(
        @Header("authorization") authorization: String,
        @Path("orgId") orgId: String,
        @Query("timeWindowStart") timeWindowStart: String,
        @Query("timeWindowEnd") timeWindowEnd: String,
        @Query("identity") identity: String
    ): Single<List<LocationShiftType>?>

    /**
     * The path lacks a leading slash, so it resolves under the base URL's path, unlike the GET and
     * DELETE here.
     */
    @POST("api/organizations/{orgId}/products/time-and-attendance/timesheets")
    fun addTimesheet(
        @Header("authorization") authorization: String,
        @Path("orgId") orgId: String,
        @Body timesheets: List<TATimesheet?>,
        @Query("identity") identity: String?
    ): Single<Response<List<TATimesheet>>>?

    class TATimesheetUpdateRequest {
        // Body for updateTimesheet, carrying the timesheets to save plus the user's PIN; both stay
        // null until the caller sets them.
        var timesheets: List<TATimesheet>? = null
        var userPin: String? = null
    }

    @PUT("api/organizations/{orgId}/products/time-and-attendance/timesheets")
    fun updateTimesheet(
        @Header("authorization") authorization: String,
        @Path("orgId") orgId: String,
        @Body request: TATimesheetUpdateRequest,
        @Query("identity") identity: String?
    ): Single<Response<List<TATimesheet>>>?

    @DELETE("/api/organizations/{orgId}/products/time-and-attendance/timesheets/{timesheetId}/clock-events/{clockEventId}")
    fun deleteTimeEvent(@Header("authorization") authorization: String,
                        @Path("orgId") orgId: String,
                        @Path("timesheetId") timesheetId: Int,
                        @Path("clockEventId") clockEventId: Int,
                        @Query("identity") identity: String?
    ): Single<Response<Any?>?>?

    companion object {
        const val TAG = "TimeEventAPI"
    }
}
