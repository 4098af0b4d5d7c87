package com.symezo.frontlinemobile.service.API

import com.symezo.frontlinemobile.feature.timesheets.model.LocationShiftType
import com.symezo.frontlinemobile.model.TATimesheet

import reactive.RxSingle

import retrofit2.Response
import http.Body
import http.DELETE
import http.GET
import http.Header
import http.Path
import http.POST
import http.PUT
import http.Query

/**
 * The add and update paths lack a leading slash and resolve under the base URL's path, while the
 * other two start at the host root.
 */
interface TimeEventAPI {

    @GET("/api/organizations/{orgId}/products/time-and-attendance/location-shift-type-event-types")
    fun getLocationShiftTypesEventTypes(
        @Header("authorization") authorization: String,
        @Path("orgId") orgId: String,
        @Query("timeWindowStart") timeWindowStart: String,
        @Query("timeWindowEnd") timeWindowEnd: String,
        @Query("identity") identity: String
    ): RxSingle<List<LocationShiftType>?>

    /**
     * Wrapping in Response exposes the status code and headers alongside the returned timesheets.
     */
    @POST("api/organizations/{orgId}/products/time-and-attendance/timesheets")
    fun addTimesheet(
        @Header("authorization") authorization: String,
        @Path("orgId") orgId: String,
        @Body timesheets: List<TATimesheet?>,
        @Query("identity") identity: String?
    ): RxSingle<Response<List<TATimesheet>>>?

    class TATimesheetUpdateRequest {
        // Null fields here are serialized according to the converter's null handling.
        var timesheets: List<TATimesheet>? = null
        // userPin is sent together with the timesheets in a single PUT body.
        var userPin: String? = null
    }

    @PUT("api/organizations/{orgId}/products/time-and-attendance/timesheets")
    fun updateTimesheet(
        @Header("authorization") authorization: String,
        @Path("orgId") orgId: String,
        @Body request: TATimesheetUpdateRequest,
        @Query("identity") identity: String?
    ): RxSingle<Response<List<TATimesheet>>>?

    @DELETE("/api/organizations/{orgId}/products/time-and-attendance/timesheets/{timesheetId}/clock-events/{clockEventId}")
    fun deleteTimeEvent(@Header("authorization") authorization: String,
                        @Path("orgId") orgId: String,
                        @Path("timesheetId") timesheetId: Int,
                        @Path("clockEventId") clockEventId: Int,
                        @Query("identity") identity: String?
    ): RxSingle<Response<Any?>?>?

    companion object {
        // Tag string used for logging from this API.
        const val TAG = "TimeEventAPI"
    }
}
