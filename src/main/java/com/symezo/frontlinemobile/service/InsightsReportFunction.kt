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
  @Suppress("UNCHECKED_CAST")
  override fun apply(o: InsightsRequestMainBody): Single<R> {
    return (when (kind) {
      0 -> {
        // Input must be an InsightsRequestMainBody; anything else throws ClassCastException before
        // a request is built.
        o as InsightsRequestMainBody
        // Unlike the timesheet calls, only the authorization header is sent. A missing
        // organization id is sent as an empty string rather than failing.
        service.insightsAPI.getEmployeeToSubRatioReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      1 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getApplicantsByReferralSourceReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      2 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getSubsPercentNotWorkingByFillRateReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      3 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getAbsencesByDayOfWeekReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      4 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getAverageAbsenceDaysPerEmployeeReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      5 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getAbsenceReasonsReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      6 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getApplicantsByReferralSourceReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      7 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getSubsPercentNotWorkingByFillRateReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      8 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getApplicantsByYearsOfExperienceReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      9 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingBySubjectReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      10 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getFillRatesLeadTimeReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      11 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getAverageDaysToFillBySubjectReportByYear(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      12 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      13 -> {
        o as InsightsRequestMainBody
        service.insightsAPI.getSubsPercentNotWorkingReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
      14 -> {
        o as InsightsRequestMainBody
        // Here the body is passed positionally, so it must stay the third parameter of this API
        // method.
        service.insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingSummary(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", o)
      }
      else -> {
        // Unknown kinds still require a request body of this type.
        o as InsightsRequestMainBody
        service.insightsAPI.getAverageDaysToFillBySubjectReport(service.networkHeaderManager.buildAuthorizationHeader(tokenResponseVO), service.userProductsService.getSelectedOrganizationId() ?: "", body = o)
      }
    }) as Single<R>
  }
}
