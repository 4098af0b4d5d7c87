/*
 * Inflates one job-listing list cell and checks that every expected child view exists, failing
 * fast with the missing view's resource name. bind inflates the layout, then looks up children by
 * ID in a fixed order, nesting each next lookup inside the previous null check. Only when all
 * lookups succeed does it build the binding, keeping twelve of the found views plus the root in
 * typed fields. Several looked-up views are required but not stored. getRoot exposes the inflated
 * root LinearLayout for the caller to place in a list or parent.
 */
package app.binding;


import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.view.ViewGroup;

import com.symezo.frontlinemobile.R;
import com.zerobranch.layout.SwipeLayout;

public final class JobListingCellBinding implements ViewBinding {
    public final LinearLayout acceptedContainer;
    /**
     * The inflated top-level view itself, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout rootView;
    public final TextView dayOfMonthText;
    public final TextView dayOfWeekText;
    public final TextView durationDateText;
    public final ImageView durationIcon;
    public final RelativeLayout listingContainer;
    public final TextView locationText;
    public final TextView positionText;
    public final LinearLayout rejectView;
    public final TextView timeText;
    /**
     * The swipeable wrapper of the cell, found under cell_job_swipe_layout.
     */
    public final SwipeLayout swipeLayout;
    public final TextView workerNameText;

    /**
     * Plain field assignment in parameter order; all checking happens in bind, so calling this
     * directly skips the required-view checks.
     */
    public JobListingCellBinding(LinearLayout rootView, LinearLayout acceptedContainer, RelativeLayout listingContainer, LinearLayout rejectView, SwipeLayout swipeLayout, TextView dayOfMonthText, TextView dayOfWeekText, TextView durationDateText, ImageView durationIcon, TextView locationText, TextView positionText, TextView timeText, TextView workerNameText) {
        this.rootView = rootView;
        this.acceptedContainer = acceptedContainer;
        this.listingContainer = listingContainer;
        this.rejectView = rejectView;
        this.swipeLayout = swipeLayout;
        this.dayOfMonthText = dayOfMonthText;
        this.dayOfWeekText = dayOfWeekText;
        this.durationDateText = durationDateText;
        this.durationIcon = durationIcon;
        this.locationText = locationText;
        this.positionText = positionText;
        this.timeText = timeText;
        this.workerNameText = workerNameText;
    }

    /**
     * attachToRoot is false, so parent only supplies layout parameters and the new view is not
     * added to it; the caller must attach the returned root itself.
     */
    public static JobListingCellBinding bind(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.cell_job_lisiting, parent, false);
        // id is overwritten before every lookup, so when a lookup returns null it still holds that
        // view's ID and the exception below can name it.
        int id = R.id.accepted_container;
        LinearLayout acceptedContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (acceptedContainer != null) {
            // This text view, like the reject, circle, tick and arrow text views and the inner
            // containers checked below, must exist but is not kept in a field.
            id = R.id.accepted_status_text;
            TextView acceptedStatusText = (TextView) ViewBindings.findChildViewById(view, id);
            if (acceptedStatusText != null) {
                id = R.id.cell_job_listing_container;
                RelativeLayout cellJobListingContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (cellJobListingContainer != null) {
                    // The cast assumes the layout's top-level view is a LinearLayout; another type
                    // would throw ClassCastException here instead of the missing-view exception.
                    LinearLayout rootView = (LinearLayout) view;
                    id = R.id.cell_job_ll_reject_view;
                    LinearLayout cellJobLlRejectView = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (cellJobLlRejectView != null) {
                        id = R.id.cell_job_swipe_layout;
                        // The cell's SwipeLayout; for example, if it were missing, id would hold
                        // R.id.cell_job_swipe_layout when the lookup failed and the exception
                        // would name it.
                        SwipeLayout cellJobSwipeLayout = (SwipeLayout) ViewBindings.findChildViewById(view, id);
                        if (cellJobSwipeLayout != null) {
                            id = R.id.cell_job_tv_reject;
                            TextView cellJobTvReject = (TextView) ViewBindings.findChildViewById(view, id);
                            if (cellJobTvReject != null) {
                                id = R.id.cell_job_tv_small_circle;
                                TextView cellJobTvSmallCircle = (TextView) ViewBindings.findChildViewById(view, id);
                                if (cellJobTvSmallCircle != null) {
                                    id = R.id.cell_job_tv_tick;
                                    TextView cellJobTvTick = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (cellJobTvTick != null) {
                                        id = R.id.job_cell_angle_right;
                                        TextView jobCellAngleRight = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (jobCellAngleRight != null) {
                                            id = R.id.job_cell_date_container;
                                            LinearLayout jobCellDateContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (jobCellDateContainer != null) {
                                                // The cointainer spelling is the real resource ID,
                                                // so it must match the layout exactly.
                                                id = R.id.job_cell_information_inner_cointainer;
                                                LinearLayout jobCellInformationInnerCointainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (jobCellInformationInnerCointainer != null) {
                                                    id = R.id.job_cell_information_outer_cointainer;
                                                    RelativeLayout jobCellInformationOuterCointainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                    if (jobCellInformationOuterCointainer != null) {
                                                        id = R.id.job_listing_cell_day_of_month;
                                                        TextView jobListingCellDayOfMonth = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (jobListingCellDayOfMonth != null) {
                                                            id = R.id.job_listing_cell_day_of_week;
                                                            TextView jobListingCellDayOfWeek = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (jobListingCellDayOfWeek != null) {
                                                                id = R.id.job_listing_cell_duration_date;
                                                                TextView jobListingCellDurationDate = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (jobListingCellDurationDate != null) {
                                                                    id = R.id.job_listing_cell_duration_image_icon;
                                                                    ImageView jobListingCellDurationImageIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                    if (jobListingCellDurationImageIcon != null) {
                                                                        id = R.id.job_listing_cell_location;
                                                                        TextView jobListingCellLocation = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (jobListingCellLocation != null) {
                                                                            id = R.id.job_listing_cell_position;
                                                                            TextView jobListingCellPosition = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (jobListingCellPosition != null) {
                                                                                id = R.id.job_listing_cell_time;
                                                                                TextView jobListingCellTime = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (jobListingCellTime != null) {
                                                                                    id = R.id.job_listing_cell_worker_name;
                                                                                    TextView jobListingCellWorkerName = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (jobListingCellWorkerName != null) {
                                                                                        // The last check in the chain; this container is
                                                                                        // required but not stored.
                                                                                        id = R.id.job_listing_icon_durationDate_dot_time_container;
                                                                                        LinearLayout jobListingIconDurationDateDotTimeContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                        if (jobListingIconDurationDateDotTimeContainer != null) {
                                                                                            // Reached only when all eighteen lookups found a
                                                                                            // view; passes the thirteen views the binding keeps,
                                                                                            // in the constructor's parameter order.
                                                                                            return new JobListingCellBinding(rootView, acceptedContainer, cellJobListingContainer, cellJobLlRejectView, cellJobSwipeLayout, jobListingCellDayOfMonth, jobListingCellDayOfWeek, jobListingCellDurationDate, jobListingCellDurationImageIcon, jobListingCellLocation, jobListingCellPosition, jobListingCellTime, jobListingCellWorkerName);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName turns the numeric ID left
        // in id into its package:id/entry name for the message, and views found earlier are
        // discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

  /**
   * Required by ViewBinding; the root is the same object that was inflated in bind.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
