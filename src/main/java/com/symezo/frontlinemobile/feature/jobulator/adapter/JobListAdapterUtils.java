package com.symezo.frontlinemobile.feature.jobulator.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingDay;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingInstitution;

/**
 * Static helpers shared by the job adapters for icons, labels and address text.
 */
public class JobListAdapterUtils {
    /**
     * Returns resource id of icon for use in widgets. The icon set is defined in the
     * theme and the correct id is fetched based on the job duration type.
     *
     * @param job
     * @param theme
     * @return
     */
    public static int getJobIcon(JobListing job, Resources.Theme theme) {
        int themeResourceId;
        // A multi-day job wins over shift type. Otherwise the first day's shiftType maps 1 to full
        // day, 2 to AM half, 3 to PM half, and anything else to custom. Keep this mapping in step
        // with getJobText.
        if(job.getNumberOfDays() > 1) {
            themeResourceId = R.attr.multiDayIcon;
        } else {
            int shiftType = job.getDays().get(0).getShiftType();
            switch (shiftType) {
                case 1:
                    themeResourceId = R.attr.fullDayIcon;
                    break;
                case 2:
                    themeResourceId = R.attr.halfDayAMIcon;
                    break;
                case 3:
                    themeResourceId = R.attr.halfDayPMIcon;
                    break;
                default:
                    themeResourceId = R.attr.customTimeIcon;
            }
        }

        TypedValue typedValue = new TypedValue();
        // The attribute points at a drawable through the theme. Resolving references (true) yields
        // the final drawable id rather than the attribute.
        theme.resolveAttribute(themeResourceId, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Returns resource id of text for use in widgets.
     *
     * @param job
     * @return
     */
    public static int getJobText(JobListing job) {
        int stringResourceId;
        // Same mapping as getJobIcon, so the label always matches the icon.
        if(job.getNumberOfDays() > 1) {
            stringResourceId = R.string.multi_day;
        } else {
            int shiftType = job.getDays().get(0).getShiftType();
            switch (shiftType) {
                case 1:
                    stringResourceId = R.string.job_full_day;
                    break;
                case 2:
                    stringResourceId = R.string.job_half_am;
                    break;
                case 3:
                    stringResourceId = R.string.job_half_pm;
                    break;
                default:
                    stringResourceId = R.string.jobs_custom;
            }
        }

        return stringResourceId;
    }

    /**
     * Joins the non-empty street lines and city/state/zip with ", ", skipping blanks so no
     * separator doubles. For example, street1 "S1", street3 "S3", city "A" and zip "C" give "S1,
     * S3, A, C". All parts empty gives "".
     */
    public static String buildFullStreetAddress(JobListingInstitution jobListingInstitution) {
        StringBuffer address = new StringBuffer();

        // Add street and city data.
        boolean isAdded = false;
        if(isNotNullAndNotEmpty(jobListingInstitution.getStreet1())) {
            address.append(jobListingInstitution.getStreet1());
            isAdded = true;
        }
        if(isNotNullAndNotEmpty(jobListingInstitution.getStreet2())) {
            if(isAdded) {
                address.append(", ");
            }
            address.append(jobListingInstitution.getStreet2());
            isAdded = true;
        }
        if(isNotNullAndNotEmpty(jobListingInstitution.getStreet3())) {
            if(isAdded) {
                address.append(", ");
            }
            address.append(jobListingInstitution.getStreet3());
            isAdded = true;
        }
        if(isNotNullAndNotEmpty(jobListingInstitution.getStreet4())) {
            if(isAdded) {
                address.append(", ");
            }
            address.append(jobListingInstitution.getStreet4());
            isAdded = true;
        }

        String cityStateZip = buildCityStateZip(jobListingInstitution);
        if(isNotNullAndNotEmpty(cityStateZip)) {
            if(isAdded) {
                address.append(", ");
            }
            address.append(cityStateZip);
        }

        return address.toString();
    }

    /**
     * Builds "City, State Zip", with a comma after the city only when state or zip follows. For
     * example, "A", "B", "C" gives "A, B C"; "A", null, "C" gives "A, C"; null, "B", "C" gives "B
     * C".
     */
    static String buildCityStateZip(JobListingInstitution jobListingInstitution) {
        StringBuffer cityStateZip = new StringBuffer();

        boolean isAdded = false;
        if(isNotNullAndNotEmpty(jobListingInstitution.getCity())) {
            cityStateZip.append(jobListingInstitution.getCity());
            if (isNotNullAndNotEmpty(jobListingInstitution.getState()) || isNotNullAndNotEmpty(jobListingInstitution.getZip())) {
                cityStateZip.append(",");
            }
            isAdded = true;
        }
        if(isNotNullAndNotEmpty(jobListingInstitution.getState())) {
            if(isAdded) {
                cityStateZip.append(" ");
            }
            cityStateZip.append(jobListingInstitution.getState());
            isAdded = true;
        }
        if(isNotNullAndNotEmpty(jobListingInstitution.getZip())) {
            if (isAdded) {
                cityStateZip.append(" ");
            }
            cityStateZip.append(jobListingInstitution.getZip());
        }

        return cityStateZip.toString();
    }

    /**
     * Updates textView with specified text if text is not null and not empty. If the text
     * is null or empty, textView is hidden.
     *
     * @param textView The view to update.
     * @param text     The text displayed on the view.
     * @return True if view is updated. False otherwise (i.e. text displayed on view is hidden).
     */
    static boolean setTextViewIfNotNull(TextView textView, String text) {
        boolean isAdded = false;
        if (isNotNullAndNotEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            isAdded = true;
        } else {
            textView.setVisibility(View.GONE);
        }
        return isAdded;
    }

    /**
     * Returns true if input not null and not empty.
     *
     * @param s Input string.
     * @return Boolean.
     */
    static boolean isNotNullAndNotEmpty(String s) {
        // Null and "" both count as missing. Whitespace-only text counts as present.
        return s != null && !s.isEmpty();
    }

}
