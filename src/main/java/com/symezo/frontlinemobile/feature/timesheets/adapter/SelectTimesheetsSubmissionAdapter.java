/*
 * Adapter for a checkbox list of days, one row per WeekSummaryDate, used when choosing timesheets
 * to submit or to undo. The constructor converts every day once into a UIWeekSummaryDate holding
 * the date text, the count/time text, colours and typeface, and getView only copies those values
 * into recycled rows. Checkbox state lives in the checkedStates array passed in by the caller and
 * is read per position on each bind. The isUndo flag changes which timesheets are counted for
 * partially submitted days.
 */
package com.symezo.frontlinemobile.feature.timesheets.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.symezo.common.util.FLDateUtils;
import com.symezo.common.util.FLThemeUtils;
import com.symezo.common.util.FLTypefaceManager;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.helper.TimesheetDateUtils;
import com.symezo.frontlinemobile.model.TATimesheet;
import com.symezo.frontlinemobile.model.WeekSummaryDate;
import com.symezo.frontlinemobile.util.FromResourceStringFetcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import java8.util.stream.StreamSupport;

import org.joda.time.LocalDate;

public class SelectTimesheetsSubmissionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<UIWeekSummaryDate> uiWeekSummaryDates;
    /**
     * Shared with the caller by reference and indexed by row position. Toggles made by the caller
     * show on the next bind, and the array must have at least getCount() entries or getView
     * throws.
     */
    public boolean[] checkedStates;
    private final Resources.Theme theme;

    /**
     * When true, partially submitted days count only Submitted timesheets. When false, they count
     * Rejected and Pending ones.
     */
    private boolean isUndo = false;

    /**
     * Day-level statuses are upper snake case, while the timesheet-level statuses below are title
     * case. The comparisons are exact and case-sensitive, so each set must be matched against the
     * right field.
     */
    private interface WEEK_SUMMARY_DATE_STATUS {
        public static final String REJECTED = "REJECTED";
        public static final String PARTIALLY_SUBMITTED = "PARTIALLY_SUBMITTED";
    }

    private interface TIMESHEET_STATUS {
        public static final String REJECTED = "Rejected";
        public static final String SUBMITTED = "Submitted";
        public static final String PENDING = "Pending";
    }

    /**
     * Row models are built once here. Later changes to the weekSummaryDates list are not seen
     * unless a new adapter is made.
     */
    public SelectTimesheetsSubmissionAdapter(Resources.Theme theme, Context context, List<WeekSummaryDate> weekSummaryDates, boolean[] checkedStates, boolean isUndo) {
        this.theme = theme;
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.checkedStates = checkedStates;
        this.isUndo = isUndo;
        this.uiWeekSummaryDates = makeUIWeekSummaryDates(weekSummaryDates);
    }

    @Override
    public int getCount() {
        return uiWeekSummaryDates.size();
    }

    @Override
    public Object getItem(int position) {
        return uiWeekSummaryDates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter does not offer ids that distinguish rows.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.cell_timesheet_submission, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.weekSummaryDateText = view.findViewById(R.id.week_summary_date);
            viewHolder.timeSheetCount = view.findViewById(R.id.week_summary_date_timesheet_count);
            viewHolder.checkBox = view.findViewById(R.id.timesheet_selected_checkbox);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Colour fields hold theme attribute ids, which are resolved against the theme at bind
        // time rather than stored as colours.
        final UIWeekSummaryDate uiWeekSummaryDate = uiWeekSummaryDates.get(position);
        viewHolder.weekSummaryDateText.setText(uiWeekSummaryDate.weekSummaryDateText);
        viewHolder.weekSummaryDateText.setTextColor(FLThemeUtils.INSTANCE.resolveColor(theme, uiWeekSummaryDate.weekSummaryDateTextColor));
        viewHolder.weekSummaryDateText.setTypeface(uiWeekSummaryDate.weekSummaryDateTextTypeface);
        viewHolder.timeSheetCount.setText(uiWeekSummaryDate.timeSheetCount);
        viewHolder.timeSheetCount.setContentDescription(uiWeekSummaryDate.getWeekSummaryDateTextAccessibility);
        viewHolder.timeSheetCount.setTextColor(FLThemeUtils.INSTANCE.resolveColor(theme, uiWeekSummaryDate.timeSheetCountTextColor));

        // The checkbox is set from the shared array on every bind, so a recycled row never keeps
        // the previous position's check.
        final boolean checkState = checkedStates[position];
        viewHolder.checkBox.setChecked(checkState);
        return view;
    }

    /**
     * Display values precomputed per day. getWeekSummaryDateTextAccessibility is the spoken
     * variant of timeSheetCount and is used as its content description.
     */
    private class UIWeekSummaryDate {
        Typeface weekSummaryDateTextTypeface;
        String timeSheetCount;
        String weekSummaryDateText;
        int weekSummaryDateTextColor;
        int timeSheetCountTextColor;
        String getWeekSummaryDateTextAccessibility;
    }

    class ViewHolder {
        TextView weekSummaryDateText;
        TextView timeSheetCount;
        CheckBox checkBox;
    }

    /**
     * A null input gives an empty list, so the adapter shows no rows instead of failing.
     */
    private List<UIWeekSummaryDate> makeUIWeekSummaryDates(List<WeekSummaryDate> weekSummaryDates) {
        List<UIWeekSummaryDate> uiWeekSummaryDates = new ArrayList<>();
        if (weekSummaryDates != null) {
            for (WeekSummaryDate weekSummaryDate : weekSummaryDates) {
                UIWeekSummaryDate uiWeekSummaryDate = new UIWeekSummaryDate();
                uiWeekSummaryDates.add(uiWeekSummaryDate);
                // The EEEE MM/dd/yy pattern gives the full weekday name followed by a two-digit
                // month, day and year.
                uiWeekSummaryDate.weekSummaryDateText = FLDateUtils.INSTANCE.getDateStringToUseInRequest(LocalDate.fromDateFields(weekSummaryDate.getDate()), "EEEE MM/dd/yy");
                setCountAndTextColor(weekSummaryDate, uiWeekSummaryDate);
            }
        }
        return uiWeekSummaryDates;
    }

    /**
     * REJECTED days use the day's own totals and all its timesheets. PARTIALLY_SUBMITTED days are
     * rejected if any timesheet reads Rejected, and their count and minutes are recomputed over
     * the qualifying timesheets only. Any other status uses the day totals and is not rejected.
     * getTimesheets() is called for every day, so it must not return null.
     */
    private void setCountAndTextColor(WeekSummaryDate weekSummaryDate, UIWeekSummaryDate uiWeekSummaryDate) {
        boolean isRejected;
        String status = weekSummaryDate.getStatus();
        int totalMinutes = weekSummaryDate.getTotalPaidTimeInMinutes();
        int numberOfTimeSheets = weekSummaryDate.getTimesheets().size();
        if (WEEK_SUMMARY_DATE_STATUS.REJECTED.equals(status)) {
            isRejected = true;
        } else if (WEEK_SUMMARY_DATE_STATUS.PARTIALLY_SUBMITTED.equals(status)) {
            List<TATimesheet> timesheetsForDate = weekSummaryDate.getTimesheets();
            isRejected = StreamSupport.stream(timesheetsForDate).anyMatch(timesheet -> TIMESHEET_STATUS.REJECTED.equals(timesheet.getStatusDescription()));
            NumberOfTimeSheetsAndPaidTime numberOfTimeSheetsForDate = countNumberOfTimeSheetsAndPaidTime(timesheetsForDate);
            numberOfTimeSheets = numberOfTimeSheetsForDate.numberOfTimesheets;
            totalMinutes = numberOfTimeSheetsForDate.totalPaidTime;
        } else {
            isRejected = false;
        }
        setTimesheetCount(uiWeekSummaryDate, totalMinutes, numberOfTimeSheets, isRejected);
        setTextColor(uiWeekSummaryDate, isRejected);
    }

    /**
     * Counts a timesheet and adds its paid minutes only if it qualifies. In undo mode that means
     * Submitted, and otherwise Rejected or Pending. For Submitted 120, Pending 90 and Rejected 30
     * minutes, normal mode gives 2 timesheets and 120 minutes, while undo mode gives 1 timesheet
     * and 120 minutes.
     */
    private NumberOfTimeSheetsAndPaidTime countNumberOfTimeSheetsAndPaidTime(List<TATimesheet> timesheetsForDate) {
        int numberOfTimesheets = 0;
        int totalPaidTime = 0;
        for (TATimesheet timesheet : timesheetsForDate) {
            boolean isUndoSubmitOrUndoRejectState = isUndo && TIMESHEET_STATUS.SUBMITTED.equals(timesheet.getStatusDescription());
            boolean isNormalSubmitOrNormalRejectState = (!isUndo && TIMESHEET_STATUS.REJECTED.equals(timesheet.getStatusDescription())) ||
                                                        (!isUndo && TIMESHEET_STATUS.PENDING.equals(timesheet.getStatusDescription()));
            boolean increaseCount = isUndoSubmitOrUndoRejectState || isNormalSubmitOrNormalRejectState;
            if (increaseCount) {
                numberOfTimesheets++;
                totalPaidTime += timesheet.getTotalEventPaidTimeInMinutes();
            }
        }
        return new NumberOfTimeSheetsAndPaidTime(numberOfTimesheets, totalPaidTime);
    }

    /**
     * Pairs the count and minutes so one pass over the timesheets can return both.
     */
    private class NumberOfTimeSheetsAndPaidTime {
        int numberOfTimesheets;
        int totalPaidTime;

        NumberOfTimeSheetsAndPaidTime(int numberOfTimesheets, int totalPaidTime) {
            this.numberOfTimesheets = numberOfTimesheets;
            this.totalPaidTime = totalPaidTime;
        }
    }

    /**
     * Rejected rows get the accent_red attribute and a medium typeface for the date and count.
     * Other rows get primaryTitleText for the date, gray5 for the count and the normal typeface.
     */
    private void setTextColor(UIWeekSummaryDate uiWeekSummaryDate, boolean isRejected) {
        if (isRejected) {
            uiWeekSummaryDate.weekSummaryDateTextColor = R.attr.accent_red;
            uiWeekSummaryDate.weekSummaryDateTextTypeface = FLTypefaceManager.INSTANCE.getSansSerifMediumNormal(SelectTimesheetsSubmissionAdapter.this.context);
            uiWeekSummaryDate.timeSheetCountTextColor = R.attr.accent_red;
        } else {
            uiWeekSummaryDate.weekSummaryDateTextColor = R.attr.primaryTitleText;
            uiWeekSummaryDate.weekSummaryDateTextTypeface = FLTypefaceManager.INSTANCE.getSansSerifNormal(SelectTimesheetsSubmissionAdapter.this.context);
            uiWeekSummaryDate.timeSheetCountTextColor = R.attr.gray5;
        }
    }

    /**
     * Rejected rows use a single format string filled with the time text only, so the count is not
     * shown. Other rows use a plural resource chosen by numberOfTimesheets and filled with the
     * time text and the count. Each branch builds the display and accessibility strings from the
     * same minutes.
     */
    private void setTimesheetCount(UIWeekSummaryDate uiWeekSummaryDate, int totalMinutes, int numberOfTimesheets, boolean isRejected) {
        if (isRejected) {
            uiWeekSummaryDate.timeSheetCount = String.format(Locale.getDefault(), context.getString(R.string.timesheet_submission_count_rejected_format), TimesheetDateUtils.INSTANCE.getFormattedHoursMinutesString(totalMinutes, new FromResourceStringFetcher(context.getResources())).getDisplayString());
            uiWeekSummaryDate.getWeekSummaryDateTextAccessibility = String.format(Locale.getDefault(), context.getString(R.string.timesheet_submission_count_rejected_format), TimesheetDateUtils.INSTANCE.getFormattedHoursMinutesString(totalMinutes, new FromResourceStringFetcher(context.getResources())).getAccessibilityString());
        } else {
            uiWeekSummaryDate.timeSheetCount = context.getResources().getQuantityString(R.plurals.timesheet_submission_count_default_format, numberOfTimesheets, TimesheetDateUtils.INSTANCE.getFormattedHoursMinutesString(totalMinutes, new FromResourceStringFetcher(context.getResources())).getDisplayString(), numberOfTimesheets);
            uiWeekSummaryDate.getWeekSummaryDateTextAccessibility = context.getResources().getQuantityString(R.plurals.timesheet_submission_count_default_format, numberOfTimesheets, TimesheetDateUtils.INSTANCE.getFormattedHoursMinutesString(totalMinutes, new FromResourceStringFetcher(context.getResources())).getAccessibilityString(), numberOfTimesheets);
        }
    }

}
