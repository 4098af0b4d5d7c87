/*
 * Declares the Retrofit endpoints for substitute jobs: listing open and assigned jobs, accepting,
 * rejecting or cancelling one, reading its notes and attachments, downloading a file, and revoking
 * the Aesop token. Every call carries authorization, either as a single authorization header or
 * inside a header map the caller builds. Most calls return RxJava Singles that run when subscribed
 * and fail on a non-success status. The token revocation returns a Call instead, which the caller
 * must execute or enqueue itself.
 */
package com.symezo.frontlinemobile.service.API

import com.symezo.frontlinemobile.feature.jobulator.model.JobAttachment
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.jobulator.model.JobNotes

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface JobulatorAPI {

    /**
     * The same list for a date window, with texts in the device language.
     */
    @GET("api/substitute/getJobsList")
    fun listJobs(
        @Header("authorization") authorizationHeader: String,
        @Query("language") language: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Single<List<JobListing>>

    /**
     * Hits the same endpoint as listJobs but sends no language or date query parameters; the
     * emitted list may be null.
     */
    @GET("api/substitute/getJobsList")
    fun getJobList(
        @Header("authorization")authorizationBasicTokenHeader: String
    ): Single<List<JobListing>?>

    /**
     * Both dates are required query parameters, sent exactly as the caller formats them.
     */
    @GET("api/substitute/getAssignedJobsList")
    fun getAcceptedJobList(
        @Header("authorization")authorizationBasicTokenHeader: String,
        @Query("startDate")startDate: String,
        @Query("endDate")endDate: String
    ):Single<List<JobListing>?>

    /**
     * vacancyId and tenantId together identify the job; the response body is typed as Any, so its
     * content is left untyped.
     */
    @POST("api/substitute/acceptJob")
    @JvmSuppressWildcards
    fun acceptJob(
        @Header("authorization")authorizationBasicTokenHeader: String,
        @Query("vacancyId")vacancyId: String,
        @Query("tenantId")tenantId: String
    ): Single<Any>

    @POST("api/substitute/rejectJob")
    @JvmSuppressWildcards
    fun rejectJob(
        @Header("authorization")authorizationBasicTokenHeader: String,
        @Query("vacancyId")vacancyId: String,
        @Query("tenantId")tenantId: String
    ) : Single<Any>



    //Removes a job that has already been assigned to the substitute
    @POST("api/substitute/cancelScheduledJob")
    fun cancelScheduledJob(
        @HeaderMap headers: MutableMap<String, String>,
        @Query("vacancyId")vacancyId: String,
        @Query("substituteId")substituteId: String,
    ): Single<Any>


    //list of attachments attached to a job.
    @GET("api/absenceRequest/getFiles")
    fun getAttachmentList(
        @HeaderMap headers: MutableMap<String, String>,
        @Query("absenceId")jobId: String
    ) : Single<List<JobAttachment>?>

    //downloads an attached file
    @Headers("Content-Type:application/octet-stream")
    @GET("api/absenceRequest/downloadFile")
    fun downloadFile(
        @HeaderMap headers: MutableMap<String, String>,
        @Query("fileId") fileId: Int,
        @Query("key") key: String
    ): Single<ResponseBody>



    //Revokes the Aesop token of the user.
    @DELETE("api/User/logoutAesopUser")
    fun revokeAeosopToken(
        @Header("authorization") authorization: String,
        @Header("aesoptoken") aesoptoken:String
    ): Call<Void>

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root rather than under
     * the base URL's path, unlike the other calls here.
     */
    @GET("/api/substitute/getJobNotes")
    fun getNotes(
        @Header("authorization")authorizationBasicTokenHeader: String,
        @Query("vacancyId")vacancyId: String
    ): Single<JobNotes?>

}
