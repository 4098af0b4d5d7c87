/*
 * Builds time-clock requests for TimeClockAPI from the session's login profile, the selected
 * organization and user, and the device's current local date and time, returning the Singles the
 * API produces. Dependencies are field-injected in the constructor, so they are only usable after
 * it runs. Each request carries an authorization value built from the stored access token.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.model.AccessToken;
import com.symezo.common.service.DateService;
import com.symezo.common.util.FLDateUtils;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.feature.timeclock.ClockAction;
import com.symezo.frontlinemobile.feature.timeclock.model.ProcessClockActionQuery;
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails;
import com.symezo.frontlinemobile.model.ClockEventComment;
import com.symezo.frontlinemobile.model.LoginProfile;
import com.symezo.frontlinemobile.model.UserProducts;
import com.symezo.frontlinemobile.service.API.TimeClockAPI;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class TimeAttendanceService {
    private static final String TAG = "TimeAttendanceService";

    @Inject DateService dateService;
    @Inject HeaderIntermediary headerIntermediary;
    @Inject SessionStorageService sessionStorageService;
    @Inject TimeClockAPI timeClockAPI;
    @Inject UserProductsService userProductsService;

    public TimeAttendanceService(FLApplication application) {
        // Injection fills every @Inject field; no method works before this call.
        application.mainComponent.inject(this);
    }


    public Single<List<ClockEventComment>> getClockEventComments() {
        // Comments use the selected organization id, while the two methods below use the login
        // profile's Veritime org id.
        String organizationId = userProductsService.getSelectedOrganizationId();
        UserProducts.ApplicationUser aesopApplicationUser = userProductsService.getSelectedAesopApplicationUser();
        String userIdentity = headerIntermediary.getIdentityString(aesopApplicationUser);
        return timeClockAPI.getClockEventComments(authorization(), organizationId, userIdentity);
    }


    public Single<TimeAttendanceDetails> getTimeClockDetails() {
        String organizationId = sessionStorageService.getLoginProfile().getVeritimeOrgId();
        String workerId = String.valueOf(userProductsService.getWorkerId());
        String date = FLDateUtils.INSTANCE.getDateStringToUseInRequest(LocalDate.now(), "yyyy-MM-dd");
        String time = FLDateUtils.INSTANCE.getDateStringToUseInRequest(LocalDateTime.now(), "HH:mm:ss.SSS");
        String clientDate = FLDateUtils.INSTANCE.getDateStringToUseInRequest(LocalDateTime.now(), "yyyy-MM-dd HH:mm:ss");

        // Date and time are joined with "T", giving the form yyyy-MM-ddTHH:mm:ss.SSS, alongside a
        // space-separated clientDate without milliseconds.
        return timeClockAPI.getTimeAttendanceDetails(authorization(), organizationId, date + "T" + time, clientDate, workerId);
    }


    public Single<TimeAttendanceDetails> processPunchClockEvent(TimeClockQuery clock) {
        LoginProfile profile = sessionStorageService.getLoginProfile();
        UserProducts.ApplicationUser aesopApplicationUser = userProductsService.getSelectedAesopApplicationUser();

        String organizationId = profile.getVeritimeOrgId();
        String workerId = String.valueOf(userProductsService.getWorkerId());
        // Requires a selected Aesop application user; its type value is sent as the employee type.
        int employeeType = aesopApplicationUser.getType().getValue();

        String date = FLDateUtils.INSTANCE.getDateStringToUseInRequest(LocalDate.now(), "yyyy-MM-dd");
        String time = FLDateUtils.INSTANCE.getDateStringToUseInRequest(LocalDateTime.now(), "HH:mm:ss.SSS");
        String clientDate = FLDateUtils.INSTANCE.getDateStringToUseInRequest(LocalDateTime.now(), "yyyy-MM-dd HH:mm:ss");
        // The same moment also goes out as month/day/year, a fourth format in this request.
        String localDate = FLDateUtils.INSTANCE.getDateStringToUseInRequest(LocalDate.now(), "MM/dd/yyyy");
        // 2 for a clock-out, 1 for any other action
        int clockMode = clock.clockStatus == ClockAction.CLOCK_OUT ? 2 : 1;

        // A missing comment is sent as an empty string.
        String comment = clock.comment != null ? clock.comment : "";

        // Arguments are positional and must follow the ProcessClockActionQuery constructor order.
        ProcessClockActionQuery request = new ProcessClockActionQuery(localDate, workerId, clientDate,
            organizationId, date + "T" + time, clock.locationId, clock.eventTypeId, clock.shiftTypeId, comment,
            clock.latitude, clock.longitude, clockMode, clock.timeClockEventId, employeeType);

        String userAgent = "android/10.21";
        return timeClockAPI.processTimeClockAction(authorization(), userAgent, request);
    }

    /** The session's token as an authorization header value; null (no header) before sign-in. */
    private String authorization() {
        AccessToken token = sessionStorageService.getAccessToken();
        // A token of type "Bearer" and value "abc" gives "Bearer abc".
        return token == null ? null : token.getTokenType() + " " + token.getAccessToken();
    }
}
