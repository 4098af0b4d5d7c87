/*
 * Declares the Retrofit endpoints for the institute insight reports. Each method is a POST under
 * api/instituteReports that sends the caller's token unchanged in the authorization header, the
 * organization id and flags as query parameters, and an InsightsRequestMainBody as the request
 * body. Most report paths are declared twice. One version defaults rollUp to false and decodes
 * InsightsDataV2, and a ByYear version defaults rollUp to true and decodes a per-year model, so
 * the caller's choice of method decides how the same endpoint's response is parsed. Each call
 * returns a Single that runs the request when subscribed, and no state is shared between calls.
 */
package com.symezo.frontlinemobile.service.API

import io.reactivex.Single
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.model.InsightsDataByYearWithCalculatedFieldsV2
import com.symezo.frontlinemobile.model.InsightsDataV2
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation of this interface, so the annotations alone decide each
 * request. The token goes into the header exactly as given, with nothing added, so any scheme
 * prefix the server expects must already be part of the string.
 */
interface InsightsAPI {



    /**
     * rollUp is a non-null Boolean, so the query always carries it. For example, a call with only
     * token, orgId 42 and body sends orgId=42&rollUp=false. The whole body object is serialized by
     * whatever converter the Retrofit instance was built with.
     */
    @POST("api/instituteReports/absencesByDayOfWeek")
    fun getAbsencesByDayOfWeekReport(@Header("authorization") token: String,
                                     @Query("orgId") organizationId: String,
                                     @Query("rollUp") rollUp: Boolean = false,
                                     @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Same path as the method above. Only the rollUp default (true) and the decoded type differ.
     * The two are independent: passing rollUp=false here still decodes the response as
     * InsightsDataByYearV2.
     */
    @POST("api/instituteReports/absencesByDayOfWeek")
    fun getAbsencesByDayOfWeekReportByYear(@Header("authorization") token: String,
                                           @Query("orgId") organizationId: String,
                                           @Query("rollUp") rollUp: Boolean = true,
                                           @Body body: InsightsRequestMainBody): Single<InsightsDataByYearV2>

    /**
     * Follows the same pattern as the day-of-week pair: rollUp defaults to false and the result is
     * InsightsDataV2. Callers that pass rollUp explicitly override the default at the call site.
     */
    @POST("api/instituteReports/absenceReasons")
    fun getAbsenceReasonsReport(@Header("authorization") token: String,
                                @Query("orgId") organizationId: String,
                                @Query("rollUp") rollUp: Boolean = false,
                                @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Per-year variant of absenceReasons. It shares the path with the method above but defaults
     * rollUp to true and parses into InsightsDataByYearV2.
     */
    @POST("api/instituteReports/absenceReasons")
    fun getAbsenceReasonsReportByYear(@Header("authorization") token: String,
                                      @Query("orgId") organizationId: String,
                                      @Query("rollUp") rollUp: Boolean = true,
                                      @Body body: InsightsRequestMainBody): Single<InsightsDataByYearV2>


    /**
     * Non-year variant. rollUp is sent as false unless the caller passes true.
     */
    @POST("api/instituteReports/averageAbsenceDaysPerEmployee")
    fun getAverageAbsenceDaysPerEmployeeReport(@Header("authorization") token: String,
                                               @Query("orgId") organizationId: String,
                                               @Query("rollUp") rollUp: Boolean = false,
                                               @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Per-year variant of the same path, with rollUp defaulting to true. Because both methods hit
     * one URL, only this method's return type tells Retrofit to expect the by-year JSON shape.
     */
    @POST("api/instituteReports/averageAbsenceDaysPerEmployee")
    fun getAverageAbsenceDaysPerEmployeeReportByYear(@Header("authorization") token: String,
                                                     @Query("orgId") organizationId: String,
                                                     @Query("rollUp") rollUp: Boolean = true,
                                                     @Body body: InsightsRequestMainBody): Single<InsightsDataByYearV2>


    /**
     * Non-year variant keyed by subject. It has the same parameters and defaults as the other
     * non-year methods.
     */
    @POST("api/instituteReports/averageDaysToFillBySubject")
    fun getAverageDaysToFillBySubjectReport(@Header("authorization") token: String,
                                            @Query("orgId") organizationId: String,
                                            @Query("rollUp") rollUp: Boolean = false,
                                            @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Per-year variant of the subject breakdown, decoded as InsightsDataByYearV2.
     */
    @POST("api/instituteReports/averageDaysToFillBySubject")
    fun getAverageDaysToFillBySubjectReportByYear(@Header("authorization") token: String,
                                                  @Query("orgId") organizationId: String,
                                                  @Query("rollUp") rollUp: Boolean = true,
                                                  @Body body: InsightsRequestMainBody): Single<InsightsDataByYearV2>

    /**
     * Unlike most paths in this interface, averageDaysToFill is declared only in the per-year
     * form. It defaults rollUp to true and decodes InsightsDataByYearV2.
     */
    @POST("api/instituteReports/averageDaysToFill")
    fun getAverageDaysToFillReportByYear(@Header("authorization") token: String,
                                         @Query("orgId") organizationId: String,
                                         @Query("rollUp") rollUp: Boolean = true,
                                         @Body body: InsightsRequestMainBody): Single<InsightsDataByYearV2>

    /**
     * Non-year variant of the per-subject applications average, decoded as plain InsightsDataV2.
     */
    @POST("api/instituteReports/averageNumberOfApplicationsPerOpenJobPostingBySubject")
    fun getAverageNumberOfApplicationsPerOpenJobPostingBySubjectReport(@Header("authorization") token: String,
                                                                       @Query("orgId") organizationId: String,
                                                                       @Query("rollUp") rollUp: Boolean = false,
                                                                       @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Per-year variant that decodes InsightsDataByYearWithCalculatedFieldsV2 rather than
     * InsightsDataByYearV2. It cannot be swapped for the other ByYear methods without changing the
     * caller's model handling.
     */
    @POST("api/instituteReports/averageNumberOfApplicationsPerOpenJobPostingBySubject")
    fun getAverageNumberOfApplicationsPerOpenJobPostingBySubjectReportByYear(@Header("authorization") token: String,
                                                                             @Query("orgId") organizationId: String,
                                                                             @Query("rollUp") rollUp: Boolean = true,
                                                                             @Body body: InsightsRequestMainBody): Single<InsightsDataByYearWithCalculatedFieldsV2>

    /**
     * Non-year variant of the overall applications-per-posting average. rollUp defaults to false.
     */
    @POST("api/instituteReports/averageNumberOfApplicationsPerOpenJobPosting")
    fun getAverageNumberOfApplicationsPerOpenJobPostingReport(@Header("authorization") token: String,
                                                              @Query("orgId") organizationId: String,
                                                              @Query("rollUp") rollUp: Boolean = false,
                                                              @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Per-year variant that also decodes the with-calculated-fields model, the same model as the
     * subject version above.
     */
    @POST("api/instituteReports/averageNumberOfApplicationsPerOpenJobPosting")
    fun getAverageNumberOfApplicationsPerOpenJobPostingReportByYear(@Header("authorization") token: String,
                                                                    @Query("orgId") organizationId: String,
                                                                    @Query("rollUp") rollUp: Boolean = true,
                                                                    @Body body: InsightsRequestMainBody): Single<InsightsDataByYearWithCalculatedFieldsV2>

    /**
     * Has no rollUp parameter, so no rollUp query is sent at all; only orgId appears in the query
     * string. It shares the calculated-fields result type with the two applications-per-posting
     * ByYear methods.
     */
    @POST("api/instituteReports/averageNumberOfApplicationsPerOpenJobPostingSummary")
    fun getAverageNumberOfApplicationsPerOpenJobPostingSummary(@Header("authorization") token: String,
                                                               @Query("orgId") organizationId: String,
                                                               @Body body: InsightsRequestMainBody): Single<InsightsDataByYearWithCalculatedFieldsV2>


    /**
     * Non-year variant of the fill-rate-by-weekday report. rollUp defaults to false.
     */
    @POST("api/instituteReports/fillRatesDayOfWeek")
    fun getFillRatesDayOfWeekReport(@Header("authorization") token: String,
                                    @Query("orgId") organizationId: String,
                                    @Query("rollUp") rollUp: Boolean = false,
                                    @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Per-year variant of the same path, with rollUp defaulting to true and the response parsed as
     * InsightsDataByYearV2.
     */
    @POST("api/instituteReports/fillRatesDayOfWeek")
    fun getFillRatesDayOfWeekReportByYear(@Header("authorization") token: String,
                                          @Query("orgId") organizationId: String,
                                          @Query("rollUp") rollUp: Boolean = true,
                                          @Body body: InsightsRequestMainBody): Single<InsightsDataByYearV2>


    /**
     * Non-year variant of the lead-time fill-rate report.
     */
    @POST("api/instituteReports/fillRatesLeadTime")
    fun getFillRatesLeadTimeReport(@Header("authorization") token: String,
                                   @Query("orgId") organizationId: String,
                                   @Query("rollUp") rollUp: Boolean = false,
                                   @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Per-year variant of fillRatesLeadTime. Like the other ByYear methods, it differs from its
     * pair only in the rollUp default and the decoded type.
     */
    @POST("api/instituteReports/fillRatesLeadTime")
    fun getFillRatesLeadTimeReportByYear(@Header("authorization") token: String,
                                         @Query("orgId") organizationId: String,
                                         @Query("rollUp") rollUp: Boolean = true,
                                         @Body body: InsightsRequestMainBody): Single<InsightsDataByYearV2>

    /**
     * Declared only in the non-year form, so its result is always parsed as InsightsDataV2.
     */
    @POST("api/instituteReports/employeeToSubRatio")
    fun getEmployeeToSubRatioReport(@Header("authorization") token: String,
                                    @Query("orgId") organizationId: String,
                                    @Query("rollUp") rollUp: Boolean = false,
                                    @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Non-year variant of applicants by referral source. rollUp defaults to false.
     */
    @POST("api/instituteReports/applicantsByReferralSource")
    fun getApplicantsByReferralSourceReport(@Header("authorization") token: String,
                                            @Query("orgId") organizationId: String,
                                            @Query("rollUp") rollUp: Boolean = false,
                                            @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Per-year variant of applicantsByReferralSource, decoded as InsightsDataByYearV2.
     */
    @POST("api/instituteReports/applicantsByReferralSource")
    fun getApplicantsByReferralSourceReportByYear(@Header("authorization") token: String,
                                                  @Query("orgId") organizationId: String,
                                                  @Query("rollUp") rollUp: Boolean = true,
                                                  @Body body: InsightsRequestMainBody): Single<InsightsDataByYearV2>

    /**
     * Non-year variant. It is a separate path from applicantsByReferralSource, although the
     * parameters and defaults are the same.
     */
    @POST("api/instituteReports/hiredApplicantsByReferralSource")
    fun getHiredApplicantsByReferralSourceReport(@Header("authorization") token: String,
                                                 @Query("orgId") organizationId: String,
                                                 @Query("rollUp") rollUp: Boolean = false,
                                                 @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Per-year variant of the hired-applicants path, with rollUp defaulting to true.
     */
    @POST("api/instituteReports/hiredApplicantsByReferralSource")
    fun getHiredApplicantsByReferralSourceReportByYear(@Header("authorization") token: String,
                                                       @Query("orgId") organizationId: String,
                                                       @Query("rollUp") rollUp: Boolean = true,
                                                       @Body body: InsightsRequestMainBody): Single<InsightsDataByYearV2>

    /**
     * Non-year variant of applicants grouped by years of experience.
     */
    @POST("api/instituteReports/applicantsByYearsOfExperience")
    fun getApplicantsByYearsOfExperienceReport(@Header("authorization") token: String,
                                               @Query("orgId") organizationId: String,
                                               @Query("rollUp") rollUp: Boolean = false,
                                               @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Per-year variant of applicantsByYearsOfExperience, decoded as InsightsDataByYearV2.
     */
    @POST("api/instituteReports/applicantsByYearsOfExperience")
    fun getApplicantsByYearsOfExperienceReportByYear(@Header("authorization") token: String,
                                                     @Query("orgId") organizationId: String,
                                                     @Query("rollUp") rollUp: Boolean = true,
                                                     @Body body: InsightsRequestMainBody): Single<InsightsDataByYearV2>

    /**
     * Declared only in the non-year form. rollUp defaults to false and the result is
     * InsightsDataV2.
     */
    @POST("api/instituteReports/subsAverageDaysWorked")
    fun getSubsAverageDaysWorkedReport(@Header("authorization") token: String,
                                       @Query("orgId") organizationId: String,
                                       @Query("rollUp") rollUp: Boolean = false,
                                       @Body body: InsightsRequestMainBody): Single<InsightsDataV2>



    /**
     * Declared only in the non-year form. It is a different path from
     * subsPercentNotWorkingByFillRate below.
     */
    @POST("api/instituteReports/subsPercentNotWorking")
    fun getSubsPercentNotWorkingReport(@Header("authorization") token: String,
                                       @Query("orgId") organizationId: String,
                                       @Query("rollUp") rollUp: Boolean = false,
                                       @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * Non-year variant. It sends no skipZeros query, unlike its per-year pair.
     */
    @POST("api/instituteReports/subsPercentNotWorkingByFillRate")
    fun getSubsPercentNotWorkingByFillRateReport(@Header("authorization") token: String,
                                                 @Query("orgId") organizationId: String,
                                                 @Query("rollUp") rollUp: Boolean = false,
                                                 @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * This is the only method here with a skipZeros query. It defaults to true, so a call with
     * just token, orgId 7 and body sends orgId=7&rollUp=true&skipZeros=true. Callers must pass
     * skipZeros=false explicitly for that value to reach the server.
     */
    @POST("api/instituteReports/subsPercentNotWorkingByFillRate")
    fun getSubsPercentNotWorkingByFillRateReportByYear(@Header("authorization") token: String,
                                                       @Query("orgId") organizationId: String,
                                                       @Query("rollUp") rollUp: Boolean = true,
                                                       @Query("skipZeros") skipZeros: Boolean = true,
                                                       @Body body: InsightsRequestMainBody): Single<InsightsDataByYearV2>

    /**
     * Declared only in the non-year form, decoded as InsightsDataV2, with rollUp defaulting to
     * false.
     */
    @POST("api/instituteReports/jobsPostedAndFilledPerDistrict")
    fun getJobsPostedAndFilledPerDistrictReport(@Header("authorization") token: String,
                                                @Query("orgId") organizationId: String,
                                                @Query("rollUp") rollUp: Boolean = false,
                                                @Body body: InsightsRequestMainBody): Single<InsightsDataV2>

    /**
     * The companion object holds constants reachable as InsightsAPI.TAG without an instance of the
     * Retrofit-built implementation.
     */
    companion object {
        // TAG is a plain val rather than a const, so Kotlin callers read it through the
        // companion's getter. Its text does not match the interface name.
        val TAG = "InsightsService"
    }
}
