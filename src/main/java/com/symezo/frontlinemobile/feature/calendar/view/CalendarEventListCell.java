/*
 * List cell that turns one of three calendar item kinds into display strings: a scheduled absence,
 * a PGActivity with optional PGDetails, or a job listing on a given date. Each populateFrom
 * overload formats a start time with the h:mm a pattern and gets a duration from the inherited
 * hoursBetween. It then passes these, a title, a label, a kind-specific icon string resource and
 * an accent colour attribute to the superclass populate method. The Resources captured in the
 * constructor supply the fallback texts.
 */
package com.symezo.frontlinemobile.feature.calendar.view;

import android.content.Context;
import android.content.res.Resources;

import com.symezo.common.util.FLDateUtils;
import com.symezo.common.view.FLCalendarEventListCell;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.custom.Utils;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingDay;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingInstitution;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingWorker;
import com.symezo.frontlinemobile.model.PGActivity;
import com.symezo.frontlinemobile.model.PGDetails;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class CalendarEventListCell extends FLCalendarEventListCell {

    /**
     * Taken once from the constructor's Context, so the populateFrom methods can read strings
     * without needing a Context.
     */
    private Resources resources;

    public CalendarEventListCell(Context context) {
        super(context);
        resources = context.getResources();
    }

    public void populateFrom(AbsenceBFF absence) {

        String title;

        // A FULL_DAY shift shows the all_day string instead of a clock time. The equals call is
        // made on the constant, so a null shift type falls through to the formatted-time branch
        // instead of throwing.
        if (AbsenceShiftType.FULL_DAY.equals(absence.getShiftType())) {
            title = resources.getString(R.string.all_day);
        } else {
            title = FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(absence.getAbsenceStartTime(), "h:mm a");
        }

        // The formatter's result may be null, so an empty string is shown in its place.
        title = title != null ? title : "";

        String duration = hoursBetween(absence.getAbsenceStartTime(),
                absence.getAbsenceEndTime());

        // Needs a non-null entitlement; its name goes into the fifth populate slot.
        String subtitle = absence.getEntitlement().getName();
        String label = resources.getString(R.string.scheduled_absence);

        // The first populate slot takes the time or all-day text, and the fifth takes the name.
        populate(title, duration, R.string.fl_airplane, R.attr.accent_purple, subtitle, label, null);
    }

    public void populateFrom(PGActivity activity, PGDetails details) {

        // Without details, the title falls back to activity_title_not_available. The activity
        // itself must be non-null.
        String title = details != null ? details.getTitle() : resources.getString(R.string.activity_title_not_available);
        String subTitle = null;

        if(activity.getStartDateTime() != null){
            subTitle = FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(activity.getStartDateTime(), "h:mm a");
        }

        subTitle = subTitle != null ? subTitle : "";

        String duration = hoursBetween(activity.getStartDateTime(), activity.getEndDateTime());

        String label = activity.getLocation();

        // Same slot order as for absences: the start time first, the details title fifth, the
        // location as label, and no extra text.
        populate(subTitle, duration, R.string.fl_leaf, R.attr.accent_green, title, label, null);
    }

    public void populateFrom(JobListing jobListing, LocalDate dateAsLocalDate) {

        LocalDateTime startDateTime = null;
        LocalDateTime endDateTime = null;
        JobListingInstitution institution = null;

        // Use the first listing day that starts on the given date
        for(JobListingDay day : jobListing.getDays()){

            // Days are matched only by the calendar date of their start, and each start must be
            // non-null. For a listing with Monday and Tuesday days shown on Tuesday, Tuesday's
            // times and institution are used. If no day matches, all three stay null.
            if(day.getStartDateTime().toLocalDate().equals(dateAsLocalDate)){
                startDateTime = day.getStartDateTime();
                endDateTime = day.getEndDateTime();
                institution = day.getInstitution();
                break;
            }
        }

        JobListingWorker worker = jobListing.getWorker();

        String title = worker.getTitle();
        String label = Utils.getFullName(worker);

        // A worker with no title shows job_title_not_available instead. The worker itself must be
        // non-null.
        title = title != null ? title : resources.getString(R.string.job_title_not_available);

        String subTitle = institution != null ? institution.getName() : null;
        String startTime = null;

        if(startDateTime != null){
            startTime = FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(startDateTime, "h:mm a");
        }

        startTime = startTime != null ? startTime : "";

        // When no day matched, both bounds are null and are passed to hoursBetween as they are.
        String duration = hoursBetween(startDateTime, endDateTime);

        // Unlike the other kinds, the institution name fills the last slot. It is null when no day
        // matched or when that day had no institution.
        populate(startTime, duration, R.string.fl_bus, R.attr.accent_blue, title, label, subTitle);
    }
}
