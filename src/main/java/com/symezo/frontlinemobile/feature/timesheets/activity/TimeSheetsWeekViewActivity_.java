/*
 * Binds the timesheet week view's views and click handlers onto TimeSheetsWeekViewActivity, and
 * provides a builder for launching it. onCreate installs this instance's OnViewChangedNotifier
 * around the superclass onCreate, registers itself, restores the previous notifier and then sets
 * the layout. Each setContentView overload fires the notifier, which runs onViewChanged to fill
 * the view fields and attach handlers for reload, the calendar button, the left and right arrows,
 * submit and undo. Unlike the submission screen, it reads no intent extras.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symezo.frontlinemobile.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSheetsWeekViewActivity_
  extends TimeSheetsWeekViewActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Owned by this instance; onViewChanged only runs when this notifier is told a content view was
   * set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the registration inside init_ attach to this instance's notifier; the
    // previous notifier is restored right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Goes through the overridden setContentView, so view fields stay null during super.onCreate
    // and are filled only here.
    setContentView(R.layout.activity_timesheet_week_view);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // This only registers the listener; with no extras to read, nothing else runs before
    // super.onCreate.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id absent from the layout leaves its field null; a view whose type differs from the cast
    // throws ClassCastException.
    timeSheetListView = ((ListView) hasViews.internalFindViewById(R.id.time_sheet_week_list));
    timeSheetWeekTotal = ((TextView) hasViews.internalFindViewById(R.id.time_sheet_week_view_total_amount));
    scheduledAmount = ((TextView) hasViews.internalFindViewById(R.id.time_sheet_week_scheduled_amount));
    timeSheetWeekHeader = ((TextView) hasViews.internalFindViewById(R.id.timesheet_week_range_text));
    errorView = hasViews.internalFindViewById(R.id.time_sheet_week_timeout_error_view);
    submitTimeSheetContainer = hasViews.internalFindViewById(R.id.time_sheet_week_view_submit_time_sheet_container);
    weekTotalContainer = hasViews.internalFindViewById(R.id.week_total_container);
    timeSheetSubmitButton = hasViews.internalFindViewById(R.id.submit_time_sheet_button);
    // timeSheetUndoSubmitButton and undoIcon are stored here but get no listener; undo taps are
    // handled through undo_container below.
    timeSheetUndoSubmitButton = hasViews.internalFindViewById(R.id.time_sheet_week_undo_submission_text);
    undoIcon = hasViews.internalFindViewById(R.id.undo_icon);
    progressContainer = hasViews.internalFindViewById(R.id.week_view_main_progress_container);
    swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_layout));
    hoursPerRoleContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.hours_per_role_container));
    {
      // Each braced block scopes its own local view, so the same name can be reused for the next
      // lookup; these clickable views are not kept in fields.
      View view = hasViews.internalFindViewById(R.id.time_sheet_week_reload_text);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {
  
          @Override
          public void onClick(View view) {
            TimeSheetsWeekViewActivity_.this.onReloadClicked();
          }
        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.time_sheet_calendar_button);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {
  
          @Override
          public void onClick(View view) {
            TimeSheetsWeekViewActivity_.this.onClickAbsenceDateText();
          }
        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.time_sheet_calendar_left_arrow);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {
  
          @Override
          public void onClick(View view) {
            TimeSheetsWeekViewActivity_.this.onClickLeft();
          }
        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.time_sheet_calendar_right_arrow);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {
  
          @Override
          public void onClick(View view) {
            TimeSheetsWeekViewActivity_.this.onClickRight();
          }
        }
        );
      }
    }
    // Unlike the local lookups, the submit button's listener goes on the field assigned above, so
    // the same object is both stored and clickable.
    if (timeSheetSubmitButton!= null) {
      timeSheetSubmitButton.setOnClickListener(new OnClickListener() {
  
        @Override
        public void onClick(View view) {
          TimeSheetsWeekViewActivity_.this.onClickSubmitTimesheets();
        }
      }
      );
    }
    {
      // The whole undo_container is the tap target, so taps on the undo text or icon inside it
      // reach onClickUndo as long as those children do not consume the click themselves.
      View view = hasViews.internalFindViewById(R.id.undo_container);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {
  
          @Override
          public void onClick(View view) {
            TimeSheetsWeekViewActivity_.this.onClickUndo();
          }
        }
        );
      }
    }
  }

  /**
   * The class is the builder for the intent needed to open the activity it is bound to.
   * Developers use it to get the intent with minimal boilerplate code.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<TimeSheetsWeekViewActivity_.IntentBuilder_>
  {

    /**
     * Each constructor sets at most one of these two fields, and startForResult uses them to pick
     * the launch path.
     */
    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, TimeSheetsWeekViewActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), TimeSheetsWeekViewActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), TimeSheetsWeekViewActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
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
      // Returns a starter bound to the launching context so callers can chain a follow-up step.
      return new PostActivityStarter(context);
    }

  }

}
