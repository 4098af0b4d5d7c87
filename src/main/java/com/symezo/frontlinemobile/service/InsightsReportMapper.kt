/*
 * Turns a prepared insights request body into the matching report request, in the shape RxJava
 * expects of a Function from body to Single. The reportType fixed at construction picks one of
 * fifteen insightsAPI endpoints. Every branch passes the same three inputs: an authorization
 * header built from the token captured at construction, the organization id read from
 * userProductsService when apply runs, and the body. The result is cast to Single<R>, so the type
 * argument chosen when the mapper is built has to match the response type of the endpoint that
 * reportType selects.
 */
package com.symezo.frontlinemobile.service

import io.reactivex.Single
import io.reactivex.functions.Function
import com.symezo.frontlinemobile.service.API.InsightsRequestMainBody
import com.symezo.frontlinemobile.token.model.TokenResponseVO

/**
 * The token is captured once here, so every apply on this instance reuses it and never asks the
 * token manager for a newer one, unlike the getters in InsightsService. A null token is passed as
 * it is to buildAuthorizationHeader.
 */
class InsightsReportMapper<R>(
    private val insightsService: InsightsService,
    private val tokenResponseVO: TokenResponseVO?,
    private val reportType: Int
) : Function<InsightsRequestMainBody, Single<R>> {
    /**
     * The suppression covers the cast of the whole when expression. The branches return
     * differently typed Singles: code 0 yields InsightsDataV2 and code 2 yields
     * InsightsDataByYearWithCalculatedFieldsV2. The cast is not checked at run time, so a wrong R
     * shows up only as a ClassCastException where an item is used as R.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(body: InsightsRequestMainBody): Single<R> {
        // Codes 0 to 13 each pick one endpoint, and any other value, negative or 14 and up, falls
        // to the else branch. Codes 0, 4, 5, 7, 8, 10, 12 and 13 call month-by-month endpoints
        // returning InsightsDataV2, while 1, 2, 3, 6, 9 and 11 call ByYear endpoints.
        return (when(reportType) {
            0 -> {
                // A missing organization id is sent as an empty string rather than null, and the
                // same holds in every branch below.
                insightsService.insightsAPI.getAverageAbsenceDaysPerEmployeeReport(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            1 -> {
                // Code 1 yields InsightsDataByYearV2, the type InsightsService declares for
                // getAverageDaysToFill_MultiYearSummary.
                insightsService.insightsAPI.getAverageDaysToFillReportByYear(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            2 -> {
                // Code 2 is the only ByYear code yielding
                // InsightsDataByYearWithCalculatedFieldsV2; codes 3, 6, 9 and 11 yield
                // InsightsDataByYearV2.
                insightsService.insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingReportByYear(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            3 -> {
                insightsService.insightsAPI.getFillRatesLeadTimeReportByYear(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            4 -> {
                insightsService.insightsAPI.getAbsencesByDayOfWeekReport(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            5 -> {
                insightsService.insightsAPI.getFillRatesDayOfWeekReport(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            6 -> {
                insightsService.insightsAPI.getApplicantsByYearsOfExperienceReportByYear(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            7 -> {
                insightsService.insightsAPI.getAbsenceReasonsReport(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            8 -> {
                insightsService.insightsAPI.getSubsAverageDaysWorkedReport(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            9 -> {
                insightsService.insightsAPI.getHiredApplicantsByReferralSourceReportByYear(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            10 -> {
                // Codes 9 and 10 share a report; 9 is the by-year form and 10 the month-by-month
                // one.
                insightsService.insightsAPI.getHiredApplicantsByReferralSourceReport(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            11 -> {
                // Codes 5 and 11 form the same pair for fill rates by day of week, with 11 the
                // by-year form.
                insightsService.insightsAPI.getFillRatesDayOfWeekReportByYear(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            12 -> {
                insightsService.insightsAPI.getJobsPostedAndFilledPerDistrictReport(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            13 -> {
                insightsService.insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingBySubjectReport(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
            else -> {
                // Reached by code 14 and by every unlisted code, so an out-of-range reportType
                // still sends a request, typed InsightsDataV2, instead of failing.
                insightsService.insightsAPI.getSubsPercentNotWorkingReport(
                    insightsService.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO),
                    insightsService.userProductsService.getSelectedOrganizationId() ?: "",
                    body = body
                )
            }
        }) as Single<R>
    }
}
