/*
 * Binds job listings into rows of cell_job_lisiting, showing the start day, worker name and title,
 * a month-and-day date, the first day's institution, and a duration icon with either a start time
 * or a day count. The isAccepted flag, set together with the list through setJobs, swaps the
 * worker name for an accepted badge on every row. After each row is bound, getView calls the
 * overridable setAdditionalViews hook. The protected holder field points at that row's views, so
 * subclasses can restyle it.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symezo.common.util.FLDateUtils;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.custom.Utils;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingDay;
import com.symezo.frontlinemobile.util.StringFetcher;

import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDateTime;

public class JobListViewAdapter extends BaseAdapter {
    private List<JobListing> jobs;
    private LayoutInflater layoutInflater;
    /**
     * False until setJobs is called, so rows built from the constructor's list show the worker
     * name.
     */
    private boolean isAccepted;
    private StringFetcher stringFetcher;
    private Resources.Theme theme;

    /**
     * Constructor.
     *
     * @param context
     * @param jobs
     * @param stringFetcher
     */
    public JobListViewAdapter(Context context, List<JobListing> jobs, StringFetcher stringFetcher) {
        this.jobs = jobs;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stringFetcher = stringFetcher;

        // The theme resolves the multi-day, full-day, half-day and custom icon attributes for each
        // row.
        theme = context.getTheme();
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.cell_job_lisiting, null);

            // get views
            holder.dayOfMonth = (TextView) convertView.findViewById(R.id.job_listing_cell_day_of_month);
            holder.dayOfWeek = (TextView) convertView.findViewById(R.id.job_listing_cell_day_of_week);
            holder.workerName = (TextView) convertView.findViewById(R.id.job_listing_cell_worker_name);
            holder.jobRole = (TextView) convertView.findViewById(R.id.job_listing_cell_job_role);
            holder.durationIcon = (ImageView) convertView.findViewById(R.id.job_listing_cell_duration_image_icon);
            holder.jobListingDateOrDuration = (TextView) convertView.findViewById(R.id.job_listing_cell_date_or_duration);
            holder.location = (TextView) convertView.findViewById(R.id.job_listing_cell_location);
            holder.time = (TextView) convertView.findViewById(R.id.job_listing_cell_time);
            holder.accepted = (LinearLayout) convertView.findViewById(R.id.job_listing_cell_accepted);
            holder.cell = (RelativeLayout) convertView.findViewById(R.id.cell_job_listing);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JobListing job = jobs.get(position);

        LocalDateTime jobDate = job.getStartDate();
        if(jobDate != null) {
            String dayOfMonth = String.valueOf(jobDate.getDayOfMonth());
            holder.dayOfMonth.setText(dayOfMonth);

            String dayOfWeek = FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(jobDate, "EEE");
            holder.dayOfWeek.setText(dayOfWeek);
        }

        holder.workerName.setText(Utils.getFullName(job.getWorker(), stringFetcher));
        String role = job.getWorker().getTitle();
        // A null or empty title hides the role line instead of showing a placeholder.
        if(role == null || role.isEmpty()) {
            holder.jobRole.setVisibility(View.GONE);
        } else {
            holder.jobRole.setVisibility(View.VISIBLE);
            holder.jobRole.setText(job.getWorker().getTitle());
        }

        String dateStr = FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(jobDate, "MMMM dd");
        holder.jobListingDateOrDuration.setText(dateStr);

        // Requires at least one day; only the first day's institution is shown.
        String location = job.getDays().get(0).getInstitution().getName();
        holder.location.setText(location);

        setJobDurationTypeIconAndTime(job, holder);

        // Visibility is set in both branches so recycled rows follow the current flag.
        if (isAccepted) {
            holder.accepted.setVisibility(View.VISIBLE);
            holder.workerName.setVisibility(View.GONE);
        } else {
            holder.accepted.setVisibility(View.GONE);
            holder.workerName.setVisibility(View.VISIBLE);
        }

        // Runs last, after holder has been set for this row, so an override sees the current row's
        // views and can overwrite anything bound above.
        setAdditionalViews();

        return convertView;
    }

    private void setJobDurationTypeIconAndTime(JobListing job, ViewHolder holder) {
        holder.durationIcon.setImageResource(JobListAdapterUtils.getJobIcon(job, theme));

        // For more than one day the time line shows a count. The lowercase days string, which must
        // be non-empty, is split so its first letter can be capitalised: "days" becomes "D" and
        // "ays", and both go into the duration format with the count.
        if (job.getNumberOfDays() > 1) {
            String daysStr = stringFetcher.getString(R.string.days_lowercase_text);
            String firstLetter = daysStr.substring(0, 1);
            String rest = daysStr.substring(1);
            String days = String.format(Locale.getDefault(), stringFetcher.getString(R.string.job_list_duration_format), job.getNumberOfDays(), firstLetter.toUpperCase(), rest);
            holder.time.setText(days);
        } else {
            // A single-day job shows the first day's start time in h:mm a form.
            String time = FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(job.getDays().get(0).getStartDateTime(), "h:mm a");
            holder.time.setText(time);
        }
    }

    public void setJobs(List<JobListing> jobs, boolean isAccepted) {
        // Both values change before notifyDataSetChanged, so the rebind uses the new flag and the
        // new list together.
        this.isAccepted = isAccepted;
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    public boolean getIsAccepted() {
        return isAccepted;
    }

    /**
     * Empty hook called at the end of every getView; subclasses override it to adjust the row held
     * in holder.
     */
    protected void setAdditionalViews() {

    }


    /**
     * Hold views for laying out individual cells.
     */
    protected static class ViewHolder {
        TextView dayOfMonth;
        TextView dayOfWeek;
        TextView workerName;
        TextView jobRole;
        ImageView durationIcon;
        TextView jobListingDateOrDuration;
        TextView location;
        TextView time;
        LinearLayout accepted;
        RelativeLayout cell;
    }

    /**
     * Set in getView before the hook runs; outside getView it holds the last row bound.
     */
    protected ViewHolder holder;
}
