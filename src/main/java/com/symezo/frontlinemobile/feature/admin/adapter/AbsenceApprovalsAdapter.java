/*
 * Feeds a ListView with one row per absence request awaiting approval, showing the worker's name,
 * a "duration | entitlement" label and a start/end date badge. getView inflates the row layout
 * only when no recycled view is offered, caches the row's child views in a ViewHolder stored as
 * the view's tag, and then fills them from the request and its first absence. Month labels come
 * from the default locale's short month names. Duration text comes from plural or string resources
 * chosen by the shift type. getItem and getItemId return fixed placeholders, so the fragment looks
 * rows up by position in its own list.
 */
package com.symezo.frontlinemobile.feature.admin.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType;

import java.text.DateFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

public class AbsenceApprovalsAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount and getView read it on every call, so it must not be
     * null.
     */
    private List<AbsenceRequestBFF> absenceRequestList;
    private Context context;
    private LayoutInflater layoutInflater;

    public AbsenceApprovalsAdapter(Context context, List<AbsenceRequestBFF> absenceRequestList) {
        this.context = context;
        this.absenceRequestList = absenceRequestList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return absenceRequestList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and kept in the tag; reused rows skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.cell_absence_approval, null);

            viewHolder = new ViewHolder();

            viewHolder.approvalEmployeeName = convertView.findViewById(R.id.absence_approval_employee_name);
            viewHolder.approvalDurationAndType = convertView.findViewById(R.id.approval_duration_reason);

            viewHolder.startDate = convertView.findViewById(R.id.startDate);
            viewHolder.endDate = convertView.findViewById(R.id.endDate);
            viewHolder.separator = convertView.findViewById(R.id.dateSeparator);
            viewHolder.startDateMonth = convertView.findViewById(R.id.absence_from_date_month_text);
            viewHolder.startDateDay = convertView.findViewById(R.id.absence_from_date_day_text);

            viewHolder.endDateMonth = convertView.findViewById(R.id.absence_to_date_month_text);
            viewHolder.endDateDay = convertView.findViewById(R.id.absence_to_date_day_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AbsenceRequestBFF absenceRequest = absenceRequestList.get(position);
        // Only the first absence supplies the reason and the shift type, so every request must
        // hold at least one absence or get(0) throws IndexOutOfBoundsException.
        AbsenceBFF absence = absenceRequest.getAbsences().get(0);

        String absenceReason = absence.getEntitlement().getName();
        String absenceDuration = getAbsenceDuration(absence.getShiftType(), context.getResources());

        // fromDateFields reads the Date's fields in the default time zone, and getMonthOfYear
        // yields 1 to 12, the range the month lookup expects.
        LocalDate endDate = LocalDate.fromDateFields(absenceRequest.getEndDate());
        viewHolder.endDateMonth.setText(getShortMonthOfYearNameFromLocalDate(endDate.getMonthOfYear()).toUpperCase());
        viewHolder.endDateDay.setText(String.valueOf(endDate.getDayOfMonth()));

        LocalDate startDate = LocalDate.fromDateFields(absenceRequest.getStartDate());
        viewHolder.startDateMonth.setText(getShortMonthOfYearNameFromLocalDate(startDate.getMonthOfYear()).toUpperCase());
        viewHolder.startDateDay.setText(String.valueOf(startDate.getDayOfMonth()));

        // Reset both views to visible first, because a recycled row may still be hidden from the
        // previous request it showed.
        viewHolder.startDate.setVisibility(View.VISIBLE);
        viewHolder.separator.setVisibility(View.VISIBLE);

        // A request with a single absence shows only the end-date badge; with three absences the
        // start badge, separator and end badge all stay visible.
        if (absenceRequest.getAbsences().size() == 1){
            viewHolder.startDate.setVisibility(View.GONE);
            viewHolder.separator.setVisibility(View.GONE);
        }

        viewHolder.approvalEmployeeName.setText(absenceRequest.getWorkerFullName());
        // Produces "<duration text> | <entitlement name>".
        viewHolder.approvalDurationAndType.setText(absenceDuration + " | " + absenceReason);

        return convertView;
    }

    /**
     * Maps a 1-based month to the 0-based array; for example 3 reads index 2, which in an English
     * locale is "Mar", shown as "MAR" after the caller uppercases it.
     */
    private String getShortMonthOfYearNameFromLocalDate(int monthOfYear) {
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.getDefault());
        String[] shortMonths = dateFormatSymbols.getShortMonths();

        return shortMonths[monthOfYear - 1];
    }

    /**
     * FULL_DAY uses the full-day plural with quantity 1, both half-day types share the half-day
     * plural with quantity 1, and any other value falls back to the custom-time string. A null
     * shiftType throws NullPointerException at the switch.
     */
    public String getAbsenceDuration(AbsenceShiftType shiftType, Resources resources) {
        String durationText;

        switch (shiftType) {
            case FULL_DAY:
                durationText = resources.getQuantityString(R.plurals.full_day_text, 1);
                break;
            case HALF_DAY_AM:
            case HALF_DAY_PM:
                durationText = resources.getQuantityString(R.plurals.half_day_text, 1);
                break;
            default:
                durationText = resources.getString(R.string.absence_duration_custom_time);
                break;
        }

        return durationText;
    }

    /**
     * Caches the row's child views so a recycled row is refilled without searching the view tree
     * again.
     */
    class ViewHolder {
        LinearLayout startDate;
        LinearLayout endDate;
        TextView separator;
        TextView approvalEmployeeName;
        TextView approvalDurationAndType;

        TextView startDateMonth;
        TextView startDateDay;
        TextView endDateMonth;
        TextView endDateDay;
    }

}
