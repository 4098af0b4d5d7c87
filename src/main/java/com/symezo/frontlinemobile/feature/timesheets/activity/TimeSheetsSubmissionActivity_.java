/*
 * Binds the timesheet submission screen's views, click handlers and intent extras onto
 * TimeSheetsSubmissionActivity, and provides a builder for launching it. In onCreate it installs
 * its own OnViewChangedNotifier, registers itself and copies intent extras into fields, and only
 * then runs the superclass onCreate. It then restores the previous notifier and sets the layout.
 * Each setContentView overload fires the notifier, which calls onViewChanged to look up views and
 * attach listeners that forward to the superclass handlers. IntentBuilder_ writes the three extras
 * under the same keys that injectExtras_ reads.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.model.WeekSummaryDate;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeSheetsSubmissionActivity_
  extends TimeSheetsSubmissionActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * These keys are shared by IntentBuilder_ and injectExtras_, so renaming a key here changes both
   * the writer and the reader together.
   */
  public final static String WEEK_SUMMARY_DATES_EXTRA = "weekSummaryDates";
  public final static String WEEK_SUMMARY_DATE_EXTRA = "weekSummaryDate";
  public final static String IS_UNDO_EXTRA = "isUndo";
  
  /**
   * Owned by this instance; onViewChanged only runs when this notifier is told a content view was
   * set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this instance's notifier the static current one and returns the old
    // one, so the registration inside init_ lands on onViewChangedNotifier_; the old notifier is
    // put back two lines later.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras are copied into fields before super.onCreate runs, so the superclass onCreate already
    // sees weekSummaryDates, weekSummaryDate and isUndo, but every view field is still null at
    // that point.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This goes through the overridden setContentView, which triggers onViewChanged and fills the
    // view fields only after the superclass onCreate has returned.
    setContentView(R.layout.activity_timesheets_submission);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a view of the wrong type only fails with ClassCastException where
    // the caller casts or assigns the result.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after super.setContentView means the layout is already inflated when onViewChanged
    // looks up ids.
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

  /**
   * Each factory returns a fresh builder; the Fragment overloads launch from that fragment so
   * results return to it.
   */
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
    // An id missing from the layout leaves its field null, and the null checks below then skip
    // attaching a listener; a view of another type throws ClassCastException here.
    selectionContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.timesheet_selection_container));
    numberOfDaysSelected = ((TextView) hasViews.internalFindViewById(R.id.number_of_days_selected));
    numberOfTimsheetsSelected = ((TextView) hasViews.internalFindViewById(R.id.number_of_timesheets_selected));
    timesheetsComments = ((EditText) hasViews.internalFindViewById(R.id.timesheets_comment_edit_text));
    userPintText = ((EditText) hasViews.internalFindViewById(R.id.user_pin_text));
    checkBox = ((CheckBox) hasViews.internalFindViewById(R.id.timesheet_checkbox));
    submitButton = ((Button) hasViews.internalFindViewById(R.id.submit_time_sheets_button));
    undoSubmission = ((Button) hasViews.internalFindViewById(R.id.undo_time_sheets_button));
    divider = hasViews.internalFindViewById(R.id.digit_signature_divider);
    digitalSignatureContainer = hasViews.internalFindViewById(R.id.digital_signature_container);
    checkBoxContainer = hasViews.internalFindViewById(R.id.check_box_container);
    progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.time_sheet_submit_progress_bar));
    if (selectionContainer!= null) {
      selectionContainer.setOnClickListener(new OnClickListener() {
  
        @Override
        public void onClick(View view) {
          TimeSheetsSubmissionActivity_.this.onClickSelectTimeSheets();
        }
      }
      );
    }
    if (submitButton!= null) {
      submitButton.setOnClickListener(new OnClickListener() {
  
        @Override
        public void onClick(View view) {
          TimeSheetsSubmissionActivity_.this.onClickSubmitSelectedTimeSheets();
        }
      }
      );
    }
    if (undoSubmission!= null) {
      undoSubmission.setOnClickListener(new OnClickListener() {
  
        @Override
        public void onClick(View view) {
          TimeSheetsSubmissionActivity_.this.onClickUndoSelectedTimesheets();
        }
      }
      );
    }
    if (checkBox!= null) {
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
  
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
          // Forwards the new checked state, so the handler receives true when the box becomes
          // checked and false when it is cleared.
          TimeSheetsSubmissionActivity_.this.onTimeVerificationCheckChange(b);
        }
      }
      );
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The Up/home item is handled by homeClick and consumed by returning true; every other item
    // falls through to the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        homeClick();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Copies the extras of the current intent into the annotated fields.
   * Also called from setIntent(Intent).
   */
  private void injectExtras_() {
    // When the intent carries no extras, every field keeps whatever value it already had.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // Each containsKey check means an absent extra leaves its field untouched instead of
      // overwriting it with null.
      if (extras_.containsKey(WEEK_SUMMARY_DATES_EXTRA)) {
        weekSummaryDates = ((ArrayList<WeekSummaryDate>) extras_.getSerializable(WEEK_SUMMARY_DATES_EXTRA));
      }
      if (extras_.containsKey(WEEK_SUMMARY_DATE_EXTRA)) {
        weekSummaryDate = ((WeekSummaryDate) extras_.getSerializable(WEEK_SUMMARY_DATE_EXTRA));
      }
      if (extras_.containsKey(IS_UNDO_EXTRA)) {
        isUndo = ((Boolean) extras_.getSerializable(IS_UNDO_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-running injection after replacing the intent makes the fields follow the new intent's
    // extras; keys missing from the new intent keep their old values.
    super.setIntent(newIntent);
    injectExtras_();
  }

  /**
   * The class is the builder for the intent needed to open the activity it is bound to.
   * Developers use it to get the intent with minimal boilerplate code.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<TimeSheetsSubmissionActivity_.IntentBuilder_>
  {

    /**
     * Each constructor sets at most one of these two fields, and startForResult uses them to pick
     * the launch path.
     */
    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, TimeSheetsSubmissionActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), TimeSheetsSubmissionActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), TimeSheetsSubmissionActivity_.class);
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
      // The returned starter wraps the same context and lets callers chain a follow-up step after
      // the launch.
      return new PostActivityStarter(context);
    }

    /**
     * Each setter stores its value under the matching key and returns this builder for chaining,
     * for example intent(ctx).weekSummaryDate(d).isUndo(true).
     */
    public IntentBuilder_ weekSummaryDates(ArrayList<WeekSummaryDate> weekSummaryDates) {
      return super.extra(WEEK_SUMMARY_DATES_EXTRA, weekSummaryDates);
    }

    public IntentBuilder_ weekSummaryDate(WeekSummaryDate weekSummaryDate) {
      return super.extra(WEEK_SUMMARY_DATE_EXTRA, weekSummaryDate);
    }

    public IntentBuilder_ isUndo(Boolean isUndo) {
      return super.extra(IS_UNDO_EXTRA, isUndo);
    }

  }

}
