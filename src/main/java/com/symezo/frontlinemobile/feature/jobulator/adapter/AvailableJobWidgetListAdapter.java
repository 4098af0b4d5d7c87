/*
 * Feeds a list of job listings into the rows of an AdapterView, one row per listing. Each row
 * inflates cell_available_job, and its child views are cached in a ViewHolder stored as the row's
 * tag, so recycled rows skip the lookups. A row shows the start day of month and short weekday,
 * the worker title or a not-available string, a theme icon chosen from the day count and shift
 * type, and the first day's institution name. setJobs swaps the whole list and asks the view to
 * rebind.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symezo.common.util.FLDateUtils;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingDay;

import java.util.List;

import org.joda.time.LocalDateTime;

public class AvailableJobWidgetListAdapter extends BaseAdapter {
    private List<JobListing> jobs;
    private LayoutInflater layoutInflater;
    private Resources resources;
    private Resources.Theme theme;

    public AvailableJobWidgetListAdapter(Context context, List<JobListing> jobs) {
        this.jobs = jobs;
        // The inflater and theme are taken once from the constructor's Context; the theme later
        // resolves the icon attributes, so rows follow that Context's theme.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = context.getResources();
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
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root's layout params from the XML are not applied.
            convertView = layoutInflater.inflate(R.layout.cell_available_job, null);

            // Get views.
            holder.dayOfMonth = (TextView) convertView.findViewById(R.id.available_job_listing_cell_day_of_month);
            holder.dayOfWeek = (TextView) convertView.findViewById(R.id.available_job_listing_cell_day_of_week);
            holder.position = (TextView) convertView.findViewById(R.id.available_job_listing_cell_position);
            holder.icon = (ImageView) convertView.findViewById(R.id.available_job_listing_cell_duration_image_icon);
            holder.location = (TextView) convertView.findViewById(R.id.available_job_listing_cell_location);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JobListing job = jobs.get(position);

        LocalDateTime jobDate = job.getStartDate();
        // Day fields show the start date, and are cleared when the job has none.
        if(jobDate != null) {
            String dayOfMonth = String.valueOf(jobDate.getDayOfMonth());
            holder.dayOfMonth.setText(dayOfMonth);

            String dayOfWeek = FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(jobDate, "EEE");
            holder.dayOfWeek.setText(dayOfWeek);
        } else {
            holder.dayOfMonth.setText("");
            holder.dayOfWeek.setText("");
        }

        // Set job title.
        final String NOT_AVAILABLE = resources.getString(R.string.job_title_not_available);
        // A null or empty title falls back to the not-available string, so a recycled TextView
        // never keeps a previous row's title.
        String title = job.getWorker().getTitle();
        if(title == null || title.isEmpty()) {
            title = NOT_AVAILABLE;
        }
        holder.position.setText(title);

        // Set image.
        holder.icon.setImageResource(JobListAdapterUtils.getJobIcon(job, theme));

        // Set first job location.
        String location = job.getDays().get(0).getInstitution().getName();
        holder.location.setText(location);

        return convertView;
    }

    public void setJobs(List<JobListing> jobs) {
        this.jobs = jobs;
        // The list is kept by reference, and rows rebind only through this notifyDataSetChanged
        // call.
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView dayOfMonth;
        TextView dayOfWeek;
        TextView position;
        ImageView icon;
        TextView location;
    }
}
