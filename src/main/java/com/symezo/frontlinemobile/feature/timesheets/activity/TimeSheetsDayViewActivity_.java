/*
 * Wraps the timesheet day screen with view binding, click wiring, intent-extra reading and a
 * builder for launching it. On creation the optional selected date is read from the launch intent
 * into dateExtra before the parent's onCreate runs. The layout is then inflated, and each
 * setContentView overload notifies this class's own notifier, which calls onViewChanged to look up
 * the screen's views and attach click handlers that forward to the parent's handler methods. View
 * fields are therefore still unset while the parent's onCreate executes. Callers start the screen
 * through intent(...), which returns IntentBuilder_ for adding the date and choosing how the
 * activity is launched.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symezo.frontlinemobile.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.joda.time.LocalDate;

/**
 * The handler methods it calls and the view and date fields it assigns are inherited from
 * TimeSheetsDayViewActivity.
 */
public final class TimeSheetsDayViewActivity_ extends TimeSheetsDayViewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same key as the literal used by injectExtras_ and IntentBuilder_.dateExtra; keeping the
     * three equal is what lets a date set through the builder reach dateExtra.
     */
    public final static String DATE_EXTRA = "selectedWeekSummaryDate";
    /**
     * Per-instance notifier; only listeners registered while it is the current static notifier
     * (during init_) receive the callbacks fired from setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the process-wide current notifier for this activity's own, so that
        // registerOnViewChangedListener in init_ lands on onViewChangedNotifier_; the previous one
        // is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so dateExtra is already filled when the parent's onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the prior notifier so components registering later do not attach to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged through the overridden setContentView, binding
        // fields and click handlers.
        setContentView(R.layout.activity_timesheet_day_view);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a wrong view type only fails
        // with ClassCastException at the assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * All three overloads call super first and then notify, so lookups in onViewChanged run
     * against the new content; calling any of them again rebinds every field to the new hierarchy.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for starting this screen from any Context; chain dateExtra on the returned
     * builder before launching.
     */
    public static TimeSheetsDayViewActivity_.IntentBuilder_ intent(Context context) {
        return new TimeSheetsDayViewActivity_.IntentBuilder_(context);
    }

    /**
     * Fragment variants make startForResult deliver the result to that fragment rather than to an
     * activity.
     */
    public static TimeSheetsDayViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TimeSheetsDayViewActivity_.IntentBuilder_(fragment);
    }

    public static TimeSheetsDayViewActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new TimeSheetsDayViewActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Called from notifyViewChanged after each setContentView. Fields are assigned even when an id
     * is missing, leaving null, while a click listener is attached only when its view exists, so a
     * layout without one of these ids loses that action instead of crashing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        showHideRole = (TextView) hasViews.internalFindViewById(R.id.show_hide_role_minutes_day_view);
        hoursPerRoleContainer = (LinearLayout) hasViews.internalFindViewById(R.id.day_view_hours_per_role_container);
        containerView = (LinearLayout) hasViews.internalFindViewById(R.id.time_sheet_day_view_container);
        timeSheetDayText = (TextView) hasViews.internalFindViewById(R.id.timesheet_day_text);
        submitTimeSheetsButton = (Button) hasViews.internalFindViewById(R.id.day_view_submit_time_sheet_button);
        undoSubmissionText = (TextView) hasViews.internalFindViewById(R.id.time_sheet_day_undo_submission_text);
        undoIcon = (TextView) hasViews.internalFindViewById(R.id.undo_icon);
        scheduledAmount = (TextView) hasViews.internalFindViewById(R.id.time_sheet_day_scheduled_amount);
        dayTotalAmount = (TextView) hasViews.internalFindViewById(R.id.time_sheet_day_view_total_amount);
        rejectedMessage = (TextView) hasViews.internalFindViewById(R.id.rejected_day_message);
        // No cast on these: T is inferred from each field's declared type.
        errorView = hasViews.internalFindViewById(R.id.time_sheet_day_error_view);
        submitTimeSheetContainer = hasViews.internalFindViewById(R.id.time_sheet_day_view_submit_time_sheet_container);
        dayTotalContainer = hasViews.internalFindViewById(R.id.time_sheet_day_view_total_container);
        progressContainer = hasViews.internalFindViewById(R.id.day_view_main_progress_container);
        scrollView = hasViews.internalFindViewById(R.id.time_sheet_day_scroll_view);
        noTimesheets = hasViews.internalFindViewById(R.id.no_timesheets_text);
        swipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_layout);
        // These five views are only needed for click wiring, so they stay local and are not
        // stored.
        View view_time_sheet_day_calendar_button = hasViews.internalFindViewById(R.id.time_sheet_day_calendar_button);
        View view_time_sheet_day_calendar_left_arrow = hasViews.internalFindViewById(R.id.time_sheet_day_calendar_left_arrow);
        View view_time_sheet_day_calendar_right_arrow = hasViews.internalFindViewById(R.id.time_sheet_day_calendar_right_arrow);
        View view_reload_timesheets = hasViews.internalFindViewById(R.id.reload_timesheets);
        View view_undo_timesheet_container = hasViews.internalFindViewById(R.id.undo_timesheet_container);
        if (view_time_sheet_day_calendar_button!= null) {
            view_time_sheet_day_calendar_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimeSheetsDayViewActivity_.this.onClickShowCalendar();
                }

            }
            );
        }
        if (view_time_sheet_day_calendar_left_arrow!= null) {
            view_time_sheet_day_calendar_left_arrow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimeSheetsDayViewActivity_.this.onClickLeft();
                }

            }
            );
        }
        if (view_time_sheet_day_calendar_right_arrow!= null) {
            view_time_sheet_day_calendar_right_arrow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimeSheetsDayViewActivity_.this.onClickRight();
                }

            }
            );
        }
        if (view_reload_timesheets!= null) {
            view_reload_timesheets.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimeSheetsDayViewActivity_.this.onReloadClicked();
                }

            }
            );
        }
        // The stored submit button and the showHideRole text below get their listeners through the
        // same null check, applied to the field.
        if (submitTimeSheetsButton!= null) {
            submitTimeSheetsButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimeSheetsDayViewActivity_.this.onClickSubmitTimeSheet();
                }

            }
            );
        }
        if (view_undo_timesheet_container!= null) {
            view_undo_timesheet_container.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimeSheetsDayViewActivity_.this.onClickUndoButton();
                }

            }
            );
        }
        if (showHideRole!= null) {
            showHideRole.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimeSheetsDayViewActivity_.this.onShowRoles();
                }

            }
            );
        }
    }

    /**
     * Copies the optional date from the current intent; if the bundle or the key is missing,
     * dateExtra keeps whatever value it already had.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("selectedWeekSummaryDate")) {
                // getSerializable returns whatever was stored under the key, so a non-LocalDate
                // value would throw ClassCastException here.
                dateExtra = ((LocalDate) extras_.getSerializable("selectedWeekSummaryDate"));
            }
        }
    }

    /**
     * Re-reads extras so dateExtra follows an intent replaced after creation; a new intent without
     * the key leaves the old date in place.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Holds the target class, the optional fragment and the extras; at most one of fragment_ and
     * fragmentSupport_ is set, depending on the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TimeSheetsDayViewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TimeSheetsDayViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), TimeSheetsDayViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TimeSheetsDayViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch precedence is support fragment, then platform fragment, then an Activity context
         * via ActivityCompat; a plain Context cannot receive results, so it falls back to
         * startActivity and the requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This branch passes only the intent and requestCode, so lastOptions is not
                // applied here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned on every branch, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the date under the key injectExtras_ reads; LocalDate travels as a Serializable
         * extra.
         */
        public TimeSheetsDayViewActivity_.IntentBuilder_ dateExtra(LocalDate dateExtra) {
            return super.extra("selectedWeekSummaryDate", dateExtra);
        }

    }

}
