/*
 * Binds one row per day of a job listing: the long-form date, institution name, a start–end time
 * range, up to four street lines plus a city/state/zip line, and a phone number. The address and
 * phone sections collapse when they have nothing to show. Taps on them go through the ClickHandler
 * passed to the constructor; when it is null, taps do nothing. Child views are cached in a
 * ViewHolder kept as the row tag and also in the holder field, which points to the most recently
 * bound row.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symezo.common.util.FLDateUtils;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingDay;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingInstitution;

import java.util.List;
import java.util.Locale;

public class JobDetailAdapter extends BaseAdapter {
    protected Context context;
    private List<JobListingDay> days;
    private LayoutInflater layoutInflater;
    private JobListing jobListing;
    /**
     * Reassigned on every getView call, so outside getView it refers only to the last row bound,
     * not to any particular position.
     */
    protected ViewHolder holder;
    private ClickHandler clickHandler;

    /**
     * Defines callback interface used to notify host when a view is clicked.
     */
    public interface ClickHandler {
        /**
         * Called when phone number is clicked.
         *
         * @param phoneNumber
         */
        void onPhoneNumberClicked(String phoneNumber);

        /**
         * Called when address is clicked.
         *
         * @param institution
         */
        void onAddressClicked(JobListingInstitution institution);
    }

    public JobDetailAdapter(Context context, List<JobListingDay> days, JobListing jobListing, ClickHandler clickHandler) {
        this.jobListing = jobListing;
        this.days = days;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clickHandler = clickHandler;
    }

    @Override
    public int getCount() {
        // One row per day in the list passed to the constructor; no method here replaces that
        // list.
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.cell_job_detail, null);

            holder.date = (TextView) convertView.findViewById(R.id.cell_job_detail_date);
            holder.location = (TextView) convertView.findViewById(R.id.cell_job_detail_location);
            holder.time = (TextView) convertView.findViewById(R.id.cell_job_detail_time);

            // Get address views.
            holder.addressOne = (TextView) convertView.findViewById(R.id.address_one);
            holder.addressTwo = (TextView) convertView.findViewById(R.id.address_two);
            holder.addressThree = (TextView) convertView.findViewById(R.id.address_three);
            holder.addressFour = (TextView) convertView.findViewById(R.id.address_four);
            holder.cityStateZip = (TextView) convertView.findViewById(R.id.city_state_zip);

            holder.phoneNumber = (TextView) convertView.findViewById(R.id.cell_job_detail_phone);

            holder.phoneNumberSection = convertView.findViewById(R.id.job_detail_phone_container);
            holder.addressContainer = convertView.findViewById(R.id.address_container);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JobListingDay day = days.get(position);
        JobListingInstitution jobListingInstitution = day.getInstitution();

        // The start and end times come from the same day object; the date line uses the full
        // weekday, month name, two-digit day and four-digit year pattern.
        String dateStr = FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(day.getStartDateTime(), "EEEE, MMMM dd, yyyy");
        holder.date.setText(dateStr);

        String locationStr = jobListingInstitution.getName();
        holder.location.setText(locationStr);

        String start = FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(day.getStartDateTime(), "h:mm a");
        String end = FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(day.getEndDateTime(), "h:mm a");
        // The locale-aware format resource joins the two h:mm a times, so their order and
        // separator are set in resources.
        String startEnd = String.format(Locale.getDefault(), context.getString(R.string.job_listing_day_time_range_format), start, end);
        holder.time.setText(startEnd);

        // Each call fills or hides its line and returns whether it showed text. The call sits left
        // of || so it always runs; otherwise every line after the first visible one would keep a
        // recycled row's old text and visibility. For example, with only street2 and city set,
        // lines one, three and four hide, line two and the city line show, and isVisible ends
        // true.
        boolean isVisible = JobListAdapterUtils.setTextViewIfNotNull(holder.addressOne, jobListingInstitution.getStreet1());
        isVisible = JobListAdapterUtils.setTextViewIfNotNull(holder.addressTwo, jobListingInstitution.getStreet2()) || isVisible;
        isVisible = JobListAdapterUtils.setTextViewIfNotNull(holder.addressThree, jobListingInstitution.getStreet3()) || isVisible;
        isVisible = JobListAdapterUtils.setTextViewIfNotNull(holder.addressFour, jobListingInstitution.getStreet4()) || isVisible;
        // buildCityStateZip gives e.g. "Springfield, IL 62701", or just the city when state and
        // zip are empty, or an empty string when all three are empty, which hides this line.
        isVisible = JobListAdapterUtils.setTextViewIfNotNull(holder.cityStateZip, JobListAdapterUtils.buildCityStateZip(jobListingInstitution)) || isVisible;
        if(isVisible) {
            holder.addressContainer.setVisibility(View.VISIBLE);
            holder.addressContainer.setOnClickListener(addressSectionClickListener);
            // One listener serves all rows, so the position stored as the tag is how it finds
            // which day was tapped.
            holder.addressContainer.setTag(position);
        } else {
            holder.addressContainer.setVisibility(View.GONE);
            holder.addressContainer.setOnClickListener(null);
            holder.addressContainer.setTag(null);
        }

        // Set phone number, if available.
        if(JobListAdapterUtils.isNotNullAndNotEmpty(jobListingInstitution.getPhone())) {
            holder.phoneNumberSection.setVisibility(View.VISIBLE);
            holder.phoneNumber.setText(jobListingInstitution.getPhone());
            holder.phoneNumber.setOnClickListener(phoneNumberSectionClickListener);
        } else {
            holder.phoneNumberSection.setVisibility(View.GONE);
            holder.phoneNumber.setText(null);
            holder.phoneNumber.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Created with the adapter, before any row binds. It sends whatever text the clicked phone
     * TextView shows, so it relies on that view being the click target.
     */
    private View.OnClickListener phoneNumberSectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(clickHandler != null) {
                // Call phone number.
                TextView phoneTextView = (TextView) v;
                String phoneNumber = phoneTextView.getText().toString();
                clickHandler.onPhoneNumberClicked(phoneNumber);
            }
        }
    };

    private View.OnClickListener addressSectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(clickHandler != null) {
                // View map.
                Integer position = (Integer) v.getTag();
                JobListingDay day = (JobListingDay) getItem(position);
                JobListingInstitution institution = day.getInstitution();
                clickHandler.onAddressClicked(institution);
            }
        }
    };


    protected class ViewHolder {
        private TextView date;
        private TextView location;
        private TextView time;
        private TextView addressOne;
        private TextView addressTwo;
        private TextView addressThree;
        private TextView addressFour;
        private TextView cityStateZip;
        private TextView phoneNumber;

        private View phoneNumberSection;
        private View addressContainer;
    }
}
