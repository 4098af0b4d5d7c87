/*
 * Builds and sends time-and-attendance requests through TimeClockAPI and returns the API's Singles
 * unchanged. Both methods take the VeriTime organization id from the session's login profile, or
 * from a stored preference when there is none. They take the worker id from the selected app user
 * or from a stored preference. They then stamp the request with the current local date and time in
 * several formats. userProductsService has no @Inject, unlike the other fields, so it must be
 * assigned before either method runs or the lateinit access throws.
 */
package com.symezo.frontlinemobile.service

import app.location.AttendancePresenter
import app.util.DateUtils
import com.symezo.frontlinemobile.feature.timeclock.model.ProcessClockActionQuery
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.service.API.TimeClockAPI
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.Single
import javax.inject.Inject
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

class TimeClockService {
    @Inject lateinit var timeClockAPI: TimeClockAPI
    @Inject lateinit var authSession: ApplicationUserCache
    @Inject lateinit var sessionStorageService: SessionStorageService
    lateinit var userProductsService: UserProductsService
    @Inject lateinit var networkHeaderManager: AuthHeaderBuilder

    fun fetchTimeAttendance(tokenResponse: TokenResponseVO): Single<TimeAttendanceDetails?> {
        val loginProfile = sessionStorageService.loginProfile
        // Without a login profile, a missing preference yields an empty organization id.
        val veriTimeOrg = if (loginProfile != null) loginProfile.veritimeOrgId else sessionStorageService.preferences.getString("login_profile_veritime_org_id", "")
        val aesopWorkerId =
            (userProductsService.selectedAppUser?.workerId ?: (userProductsService.sharedPreferencesService.getStringPref("selected_aesop_user_worker_id"))).toString()

        val todayDate = DateUtils.formatDateUs(LocalDate.now(), "yyyy-MM-dd")
        val todayTime = DateUtils.formatDateTimeUs(LocalDateTime.now(), "HH:mm:ss.SSS")
        // Joins the date and time with a literal T, giving yyyy-MM-ddTHH:mm:ss.SSS.
        val todayDateTime = "${todayDate}T${todayTime}"
        val todayWithTime = DateUtils.formatDateTimeUs(LocalDateTime.now(), "yyyy-MM-dd HH:mm:ss")

        return timeClockAPI.getTimeAttendanceDetails(networkHeaderManager.buildAuthorizationHeader(tokenResponse), veriTimeOrg, todayDateTime, todayWithTime, aesopWorkerId)
    }

    fun processClockAction(tokenResponse: TokenResponseVO, clockActionQuery: ClockActionQuery, ): Single<TimeAttendanceDetails?> {
        val selectedAppUser = userProductsService.selectedAppUser

        val loginProfile = sessionStorageService.loginProfile
        val veriTimeOrg = if (loginProfile != null) loginProfile.veritimeOrgId else sessionStorageService.preferences.getString("login_profile_veritime_org_id", "")

        val aesopWorkerId =
            (userProductsService.selectedAppUser?.workerId ?: (userProductsService.sharedPreferencesService.getStringPref("selected_aesop_user_worker_id"))).toString()

        // Unlike clockActionQuery.badgeId, this value comes from the selected user's type and is
        // -1 when there is no user or type.
        val badgeId = selectedAppUser?.type?.value ?: -1
        val todayDate = DateUtils.formatDateUs(LocalDate.now(), "yyyy-MM-dd")
        val todayTime = DateUtils.formatDateTimeUs(LocalDateTime.now(), "HH:mm:ss.SSS")
        val todayDateTime = "${todayDate}T${todayTime}"
        val todayWithTime = DateUtils.formatDateTimeUs(LocalDateTime.now(), "yyyy-MM-dd HH:mm:ss")
        val currentDate = LocalDate.now()
        val dateFormatForStrapiOrCheckTimeEndpoint = DateUtils.formatDateUs(currentDate, "MM/dd/yyyy")
        // Only CLOCK_OUT, compared by identity, maps to 2; any other action, null included, maps
        // to 1.
        val rawTimeClockAction = if (clockActionQuery.actionType === AttendancePresenter.CLOCK_OUT) 2 else 1

        // Arguments are positional, so their order must match the ProcessClockActionQuery
        // constructor.
        val timeClockActionQuery = ProcessClockActionQuery(
            dateFormatForStrapiOrCheckTimeEndpoint,
            aesopWorkerId,
            todayWithTime,
            veriTimeOrg,
            todayDateTime,
            // Callers put the location id in jobCode and the event type id in badgeId.
            clockActionQuery.jobCode,
            clockActionQuery.badgeId,
            clockActionQuery.departmentCode,
            clockActionQuery.note ?: "",
            clockActionQuery.latitude,
            clockActionQuery.longitude,
            rawTimeClockAction,
            clockActionQuery.costCenter,
            badgeId
        )

        // A fixed user-agent string is sent with every clock action.
        val userAgent = "android/10.47.2"
        return timeClockAPI.processTimeClockAction(networkHeaderManager.buildAuthorizationHeader((tokenResponse)), userAgent, timeClockActionQuery)
    }
}
