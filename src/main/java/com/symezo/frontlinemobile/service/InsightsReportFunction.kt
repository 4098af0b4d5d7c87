/*
 * Runs one insights report request for a request body, picking the endpoint from the integer kind
 * fixed when the function is built. Each apply builds the authorization header from the stored
 * token and reads the selected organization id at that moment, sending an empty string when no
 * organization is selected. The endpoint's Single is cast unchecked to Single<R>. Because of type
 * erasure, a wrong R only fails with ClassCastException where a consumer uses an emitted value as
 * R.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.service.API.InsightsRequestMainBody
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Kinds 0 to 14 each select one report endpoint, and any other kind falls back to
 * getAverageDaysToFillBySubjectReport. The caller names the report type R that the chosen endpoint returns.
 */
class InsightsReportFunction<R>(private val service: InsightsService, private val tokenResponseVO: TokenResponseVO?, private val kind: Int) : Function<InsightsRequestMainBody, Single<R>> {
  /**
   * Needed for the cast of the when result to Single<R>, which the compiler cannot check.
   */
  @Suppress("UNCHECKED_CAST")
  override fun apply(body: InsightsRequestMainBody): Single<R> {
    // The when picks the call for this kind. The header and organization id are recomputed on
    // every apply, so a change of the selected organization affects the next request even though
    // this function is reused.
    return (when (kind) {
      0 -> {
        // The same three arguments are sent to every endpoint. Only the method called differs from
        // branch to branch.
        service.insightsAPI.getEmployeeToSubRatioReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      1 -> {
        service.insightsAPI.getApplicantsByReferralSourceReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      2 -> {
        service.insightsAPI.getSubsPercentNotWorkingByFillRateReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      3 -> {
        service.insightsAPI.getAbsencesByDayOfWeekReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      4 -> {
        service.insightsAPI.getAverageAbsenceDaysPerEmployeeReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      5 -> {
        service.insightsAPI.getAbsenceReasonsReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      6 -> {
        service.insightsAPI.getApplicantsByReferralSourceReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      7 -> {
        service.insightsAPI.getSubsPercentNotWorkingByFillRateReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      8 -> {
        service.insightsAPI.getApplicantsByYearsOfExperienceReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      9 -> {
        service.insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingBySubjectReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      10 -> {
        service.insightsAPI.getFillRatesLeadTimeReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      11 -> {
        service.insightsAPI.getAverageDaysToFillBySubjectReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      12 -> {
        service.insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      13 -> {
        service.insightsAPI.getSubsPercentNotWorkingReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
      14 -> {
        // Kind 14 passes the body by position where the other branches name the parameter. It is
        // still the third argument.
        service.insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingSummary(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body)
      }
      else -> {
        // Any kind outside 0 to 14, including negative values, ends up here.
        service.insightsAPI.getAverageDaysToFillBySubjectReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = body)
      }
    }) as Single<R>
  }
}
