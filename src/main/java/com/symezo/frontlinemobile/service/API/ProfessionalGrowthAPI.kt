package com.symezo.frontlinemobile.service.API

import reactive.RxSingle

import com.symezo.frontlinemobile.model.PGActivitiesWithNextAvailableActivityResponse
import com.symezo.frontlinemobile.model.PGCheckInResponse
import com.symezo.frontlinemobile.model.PGCheckOutResponse
import com.symezo.frontlinemobile.model.PGDetails
import com.symezo.frontlinemobile.model.PGUndoCheckInResponse
import com.symezo.frontlinemobile.model.PGUndoCheckOutResponse

import http.DELETE
import http.GET
import http.Header
import http.Query

/**
 * Paths here mix root-relative and base-relative forms, so the two kinds resolve differently under
 * a base URL with a path.
 */
interface ProfessionalGrowthAPI {

    /**
     * ids is a single query string, so several ids must already be joined by the caller.
     */
    @GET("/api/pg/getActivityDetails")
    fun getActivityDetails(
        @Header("authorization")authorizationBasicTokenHeader: String,
        @Query("orgId") orgId: String,
        @Query("ids") ids: String
    ): RxSingle<List<PGDetails>?>

    /**
     * currentDateTime is sent alongside the range so the server can choose the next available
     * activity.
     */
    @GET("/api/pg/getActivitiesDateRange")
    fun getActivitiesInDateRange(
        @Header("authorization") authorizationBasicTokenHeader: String,
        @Query("orgId") orgId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("currentDateTime") dateTime: String
    ): RxSingle<PGActivitiesWithNextAvailableActivityResponse?>

    /**
     * This path has no leading slash, unlike its checkout counterpart. Coordinates travel as
     * preformatted strings.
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
    ): RxSingle<PGCheckInResponse?>

    /**
     * A checkout carries the same location fields as a check-in, with the time under
     * checkOutDateTime.
     */
    @GET("/api/pg/checkOutToActivity")
    fun checkOutActivity(
        @Header("authorization")authorizationBasicTokenHeader: String,
        @Query("orgId")orgId: String,
        @Query("meetingId")meetingId: String,
        @Query("checkOutDateTime") checkOutDateTime: String,
        @Query("location")location: String,
        @Query("lat")lat:String,
        @Query("lng")lng:String
    ):RxSingle<PGCheckOutResponse?>

    /**
     * Undo uses DELETE, and meetingId identifies the check-in to revert.
     */
    @DELETE("api/pg/undoCheckIn")
    fun undoCheckIn(
        @Header("authorization") authorizationBasicTokenHeader: String,
        @Query("orgId") orgId: String,
        @Query("meetingId") meetingId: String
    ):RxSingle<PGUndoCheckInResponse?>

    @DELETE("api/pg/undoCheckOut")
    fun undoCheckOut(
        @Header("authorization") authorizationBasicTokenHeader: String,
        @Query("orgId") orgId: String,
        @Query("meetingId") meetingId: String
    ):RxSingle<PGUndoCheckOutResponse?>

    /**
     * Response maps chart labels to numeric values; it may be null.
     */
    @GET("/api/pg/getPdRequestChartData")
    fun getRequestChartData(
        @Header("authorization") authorizationBasicTokenHeader: String,
        @Query("orgId") orgId: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ):RxSingle<Map<String,Double>?>



}
