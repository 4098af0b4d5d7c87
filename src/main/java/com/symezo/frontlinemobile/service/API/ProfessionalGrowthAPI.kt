/*
 * Declares the Retrofit calls for professional growth activities: reading details and date-range
 * lists, checking into and out of a meeting, undoing either step, and fetching chart data. Each
 * call sends the authorization header and an orgId query value. A check-in or check-out names its
 * meeting and sends a location with latitude and longitude as strings. The matching undo call
 * takes the same orgId and meetingId under DELETE.
 */
package com.symezo.frontlinemobile.service.API

import io.reactivex.Single

import com.symezo.frontlinemobile.model.PGActivitiesWithNextAvailableActivityResponse
import com.symezo.frontlinemobile.model.PGCheckInResponse
import com.symezo.frontlinemobile.model.PGCheckOutResponse
import com.symezo.frontlinemobile.model.PGDetails
import com.symezo.frontlinemobile.model.PGUndoCheckInResponse
import com.symezo.frontlinemobile.model.PGUndoCheckOutResponse

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ProfessionalGrowthAPI {

    /**
     * ids is sent as one query string value, so a list of ids has to be combined into it before
     * the call.
     */
    @GET("/api/pg/getActivityDetails")
    fun getActivityDetails(
        @Header("authorization")authorizationBasicTokenHeader: String,
        @Query("orgId") orgId: String,
        @Query("ids") ids: String
    ): Single<List<PGDetails>>

    /**
     * Besides the startDate and endDate window, the caller's current date and time goes out as
     * currentDateTime.
     */
    @GET("/api/pg/getActivitiesDateRange")
    fun getActivitiesInDateRange(
        @Header("authorization") authorizationBasicTokenHeader: String,
        @Query("orgId") orgId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("currentDateTime") dateTime: String
    ): Single<PGActivitiesWithNextAvailableActivityResponse?>

    /**
     * Although it records a check-in, this is a GET, so every value including the coordinates
     * travels in the URL query.
     */
    @GET("api/pg/checkIntoActivity")
    fun checkIntoActivity(
        @Header("authorization") authorizationBasicTokenHeader: String,
        @Query("orgId") orgId: String,
        @Query("meetingId") meetingId: String,
        @Query("checkInDateTime") dateTimeCheckedIn: String,
        @Query("location") location: String,
        @Query("lat") lat: String,
        @Query("lng") lng: String
    ): Single<PGCheckInResponse?>

    @GET("/api/pg/checkOutToActivity")
    fun checkOutActivity(
        @Header("authorization")authorizationBasicTokenHeader: String,
        @Query("orgId")orgId: String,
        @Query("meetingId")meetingId: String,
        @Query("checkOutDateTime") checkOutDateTime: String,
        @Query("location")location: String,
        @Query("lat")lat:String,
        @Query("lng")lng:String
    ):Single<PGCheckOutResponse?>

    @DELETE("api/pg/undoCheckIn")
    fun undoCheckIn(
        @Header("authorization") authorizationBasicTokenHeader: String,
        @Query("orgId") orgId: String,
        @Query("meetingId") meetingId: String
    ):Single<PGUndoCheckInResponse?>

    @DELETE("api/pg/undoCheckOut")
    fun undoCheckOut(
        @Header("authorization") authorizationBasicTokenHeader: String,
        @Query("orgId") orgId: String,
        @Query("meetingId") meetingId: String
    ):Single<PGUndoCheckOutResponse?>

    /**
     * Returns the chart data as a map from string keys to double values, or null.
     */
    @GET("/api/pg/getPdRequestChartData")
    fun getRequestChartData(
        @Header("authorization") authorizationBasicTokenHeader: String,
        @Query("orgId") orgId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ):Single<Map<String,Double>?>



}
