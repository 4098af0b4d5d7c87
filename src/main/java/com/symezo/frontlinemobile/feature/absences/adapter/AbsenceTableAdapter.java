/*
 * Flattens an absence bucket into month header items and absence items, then binds them to two
 * kinds of recycled row views. The flattening happens once, in the constructor, so later changes
 * to the bucket are not seen, and getCount trims the visible rows by the limit. getView fills
 * either the month name or the absence's day number, weekday, type, duration, optional range and
 * an icon. It then plays a one-time fade on any position found in the highlight set and removes
 * that position from the set. getRowsToHighlightAbsenceRequest maps the dates of a created request
 * onto positions in that same index space.
 */
package com.symezo.frontlinemobile.feature.absences.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symezo.common.util.FLDateUtils;
import com.symezo.common.util.FLThemeUtils;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBucketBFF;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceListItem;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceListItemType;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType;
import com.symezo.frontlinemobile.feature.absences.model.AbsencesGroupedByMonth;
import com.symezo.frontlinemobile.model.CreateAbsenceRequest;
import com.symezo.frontlinemobile.model.CreatedAbsenceRequestAbsence;
import com.symezo.frontlinemobile.util.AbsenceUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class AbsenceTableAdapter extends BaseAdapter {

    /**
     * Fade length in milliseconds, handed to the view animator's setDuration.
     */
    private static final int HIGHLIGHT_DURATION = 1000;
    private Context context;
    private List<AbsenceListItem> absenceRequestList;
    private LayoutInflater layoutInflater;
    /**
     * Positions still waiting to flash. It starts empty, so nothing flashes until a set is
     * supplied, and getView takes each position out once its fade starts.
     */
    private Set<Integer> rowsToFlashHighlight = new HashSet<>();
    /**
     * -1 shows every row. Any other value caps the row count, up to the number of rows.
     */
    private int limit = 0;

    public AbsenceTableAdapter(Context ctx, AbsenceBucketBFF absenceBucket, int limit) {
        this.context = ctx;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.absenceRequestList = listItemsFromAbsenceBucket(absenceBucket);
        this.limit = limit;
    }

    /**
     * One holder type serves both layouts: header rows fill only highlight and absencesHeaderText,
     * and absence rows leave absencesHeaderText unset.
     */
    private static class ViewHolder {
        TextView absencesHeaderText;
        TextView absenceCategory;
        TextView absenceDuration;
        TextView absenceType;
        TextView absenceWeekDay;
        TextView absenceDate;
        TextView absenceRange;
        ImageView absenceCircle;
        LinearLayout absenceCategoryTab;
        View highlight;
    }

    /**
     * Keeps the caller's set itself rather than a copy, and getView calls remove on it as rows
     * flash. The set must therefore accept removal, and the caller will see it shrink.
     */
    public void setRowsToFlashHighlight(Set<Integer> rowsToFlashHighlight) {
        this.rowsToFlashHighlight = rowsToFlashHighlight;
    }

    @Override
    public int getCount() {
        // With 7 flattened items (2 headers, 5 absences), a limit of 3 shows 3 rows, -1 or 10 show
        // all 7, and 0 shows none. Items past the cap are still in the list and can still be
        // returned by getRowsToHighlightAbsenceRequest.
        return this.limit == -1 ? this.absenceRequestList.size() : Math.min(limit, this.absenceRequestList.size());
    }

    @Override
    public AbsenceListItem getItem(int position) {
        return this.absenceRequestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * getItemViewType returns the item type's ordinal, and ListView requires each returned value
     * to be below this count. The HEADER and ABSENCE constants therefore need ordinals 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        AbsenceListItem arItem = this.absenceRequestList.get(position);
        // Keying the view type on the item type makes ListView recycle a row only into an item
        // with the same layout. That is why the recycled branch of getView can read the holder
        // from the tag without checking which layout it belongs to.
        return arItem.getType().ordinal();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        AbsenceListItem item = this.getItem(position);
        ViewHolder holder;
        if (row == null) {
            holder = new ViewHolder();
            switch (item.getType()) {
                case ABSENCE:
                    row = this.layoutInflater.inflate(R.layout.cell_absences, null);
                    holder.highlight = row.findViewById(R.id.highlight);
                    holder.absenceCategory = row.findViewById(R.id.absence_cell_absence_type_text);
                    holder.absenceCategoryTab = row.findViewById(R.id.absence_cell_absence_type_container);
                    holder.absenceDuration = row.findViewById(R.id.absence_duration);
                    holder.absenceType = row.findViewById(R.id.absence_type);
                    holder.absenceWeekDay = row.findViewById(R.id.absence_week_day);
                    holder.absenceDate = row.findViewById(R.id.absence_date);
                    holder.absenceRange = row.findViewById(R.id.absence_range);
                    holder.absenceCircle = row.findViewById(R.id.circle_image);
                    break;

                case HEADER:
                    row = this.layoutInflater.inflate(R.layout.header_absences, null);
                    holder.highlight = row.findViewById(R.id.highlight);
                    holder.absencesHeaderText = row.findViewById(R.id.absences_header_text);
                    break;
            }

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Binding runs for fresh and recycled rows alike, so every field shown for an item is set
        // here to replace values left by the row's previous item.
        switch (item.getType()) {
            case HEADER:
                String monthName = item.getHeaderTitle();

                holder.absencesHeaderText.setText(monthName);
                break;
            case ABSENCE:
                AbsenceBFF absence = item.getAbsence();
                String absenceDurationString = AbsenceUtils.getDurationString(absence, absence.getAbsenceRequest(), row.getResources());
                // Converts the absence's Date into a calendar date. The day of month is shown as a
                // plain number, and "EEE" gives the short weekday name.
                LocalDate absenceDate = LocalDate.fromDateFields(absence.getDate());
                holder.absenceType.setText(absence.getEntitlement().getName());
                holder.absenceDate.setText(String.valueOf(absenceDate.getDayOfMonth()));
                holder.absenceWeekDay.setText(FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(absenceDate, "EEE"));
                holder.absenceDuration.setText(absenceDurationString);
                String absenceRange = AbsenceUtils.getAbsenceRangeString(absence.getAbsenceRequest());
                // Both branches set visibility, so a recycled row that showed a range hides it
                // when the new absence has none.
                if (absenceRange != null && !absenceRange.isEmpty()) {
                    holder.absenceRange.setText(absenceRange);
                    holder.absenceRange.setVisibility(View.VISIBLE);
                } else {
                    holder.absenceRange.setVisibility(View.GONE);
                }
                Resources.Theme theme = context.getTheme();
                holder.absenceCircle.setVisibility(View.VISIBLE);
                // A request holding more than one absence gets the multi-day icon whatever its
                // shift type. A single absence picks its icon by shift: full day, PM half, AM
                // half, and any other shift type shows the custom-time icon.
                if (item.getAbsence().getAbsenceRequest().getAbsenceCount() > 1) {
                    holder.absenceCircle.setBackground(context.getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.multiDayIcon)));
                } else {
                    switch (absence.getShiftType()) {
                        case FULL_DAY:
                            holder.absenceCircle.setBackground(context.getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.fullDayIcon)));
                            break;
                        case HALF_DAY_PM:
                            holder.absenceCircle.setBackground(context.getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.halfDayPMIcon)));
                            break;
                        case HALF_DAY_AM:
                            holder.absenceCircle.setBackground(context.getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.halfDayAMIcon)));
                            break;
                        default:
                            holder.absenceCircle.setBackground(context.getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.customTimeIcon)));
                            break;
                    }
                }
                break;
        }
        // The overlay jumps to full opacity, then fades to 0 over HIGHLIGHT_DURATION. Taking the
        // position out of the set means a later rebind, such as after scrolling, does not flash it
        // again.
        if (rowsToFlashHighlight.contains(position)) {
            holder.highlight.setAlpha(1);
            holder.highlight.animate()
                    .alpha(0)
                    .setDuration(HIGHLIGHT_DURATION);
            rowsToFlashHighlight.remove(Integer.valueOf(position));
        }
        return row;
    }

    /**
     * Collects one position per created absence that has a matching absence row. Dates with no
     * match are skipped, so the result can be shorter than the request's absences. Two created
     * absences on the same date both map to that date's first row, so the same position can appear
     * twice.
     */
    public List<Integer> getRowsToHighlightAbsenceRequest(CreateAbsenceRequest createAbsenceRequest) {
        List<Integer> rowsToHighlight = new ArrayList<>();
        for (CreatedAbsenceRequestAbsence absence : createAbsenceRequest.getAbsences()) {
            Integer row = getMatchingPosition(absence);
            if (row != null) {
                rowsToHighlight.add(row);
            }
        }
        return rowsToHighlight;
    }

    /**
     * Walks the items in order, skips headers, and returns the position of the first absence whose
     * calendar date equals the created absence's date, or null if none does. The created date
     * string is read as MM/dd/yyyy with US locale, and Joda's parse throws
     * IllegalArgumentException on text that does not fit that pattern. The position comes from
     * indexOf, so it is the first item equal to this one.
     */
    private Integer getMatchingPosition(CreatedAbsenceRequestAbsence absence) {
        for (AbsenceListItem item : this.absenceRequestList) {
            Integer position = this.absenceRequestList.indexOf(item);
            switch (item.getType()) {
                case ABSENCE:
                    AbsenceBFF absenceBFF = item.getAbsence();
                    LocalDate createdAbsenceDate = LocalDate.parse(absence.getDate(), DateTimeFormat.forPattern("MM/dd/yyyy").withLocale(Locale.US));
                    LocalDate itemDate = LocalDate.fromDateFields(absenceBFF.getDate());
                    if (createdAbsenceDate.isEqual(itemDate)) {
                        return position;
                    }
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * For each month group, adds a HEADER item carrying the month name, then one ABSENCE item per
     * absence in the group's order. A group with no absences still produces its header. getMonth
     * is treated as 1-based: a value of 3 reads months[2], the full name of March in the default
     * locale.
     */
    private static List<AbsenceListItem> listItemsFromAbsenceBucket(AbsenceBucketBFF absenceBucket) {
        List<AbsenceListItem> listItems = new ArrayList<>();
        for (AbsencesGroupedByMonth monthsleave : absenceBucket.getAbsencesByMonth()) {
            AbsenceListItem header = new AbsenceListItem();
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            String monthName = months[monthsleave.getMonth()-1];
            header.setType(AbsenceListItemType.HEADER);
            header.setHeaderTitle(monthName);
            listItems.add(header);
            for (AbsenceBFF absence : monthsleave.getAbsences()) {
                AbsenceListItem absenceItem = new AbsenceListItem();
                absenceItem.setType(AbsenceListItemType.ABSENCE);
                absenceItem.setAbsence(absence);
                listItems.add(absenceItem);
            }
        }
        return listItems;
    }
}
