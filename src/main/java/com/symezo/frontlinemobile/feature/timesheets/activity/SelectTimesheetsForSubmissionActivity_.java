/*
 * Extends SelectTimesheetsForSubmissionActivity with intent-extra loading, view binding, click
 * wiring and a close-only menu. During onCreate it reads the week summary dates, selection flags
 * and revert flag from the intent before the superclass runs. It then sets the layout, which makes
 * onViewChanged look up the list, the counter text and three buttons. IntentBuilder_ writes the
 * same extra keys and starts the screen from a Context, a platform Fragment or a support Fragment.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.model.WeekSummaryDate;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectTimesheetsForSubmissionActivity_
    extends SelectTimesheetsForSubmissionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_'s setters and injectExtras_; a sender using any other
     * key is ignored.
     */
    public final static String IS_REVERT_EXTRA = "is_revert";

    /**
     * The key string differs from the field name singleSelectedDateFlags. Senders must use this
     * constant, not the field name.
     */
    public final static String SELECTED_INDEXES_EXTRA = "singleSelectedDateIndex";

    public final static String WEEK_SUMMARY_DATES_EXTRA = "weekSummaryDates";

    /**
     * Notifier owned by this activity; init_ registers the activity on it while it is the current
     * one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs in order: swap in this activity's notifier, register the activity and read extras, run
     * the superclass, restore the notifier, then set the layout. View fields are bound only by
     * that last setContentView, so they are still null while super.onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fragment_dialog_select_timesheets);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, so lookups yield null until a content view is set.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so the superclass already sees
        // selectedWeekSummaryDates, singleSelectedDateFlags and isRevert there.
        injectExtras_();
    }

    /**
     * Every setContentView overload notifies after the superclass call. Replacing the content
     * therefore rebinds all view fields and their listeners.
     */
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

    /**
     * Starting from a Context uses the Activity result path if the Context is an Activity, and a
     * plain start otherwise.
     */
    public static SelectTimesheetsForSubmissionActivity_ .IntentBuilder_ intent(Context context) {
        return new SelectTimesheetsForSubmissionActivity_ .IntentBuilder_(context);
    }

    /**
     * Starting from a platform Fragment routes the result to that fragment.
     */
    public static SelectTimesheetsForSubmissionActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SelectTimesheetsForSubmissionActivity_ .IntentBuilder_(fragment);
    }

    public static SelectTimesheetsForSubmissionActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SelectTimesheetsForSubmissionActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * A missing id leaves its field null and skips its listener, and the activity keeps running.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        daysSelected = (TextView) hasViews.internalFindViewById(R.id.week_summary_dates_selected);
        weekSummaryDatesList = (RecyclerView) hasViews.internalFindViewById(R.id.week_summary_dates_list);
        confirmTimeSheetsSelectionButton = (Button) hasViews.internalFindViewById(R.id.confirm_timesheets_button);
        selectAllButton = hasViews.internalFindViewById(R.id.select_all_timesheets_button);
        deselectAllButton = hasViews.internalFindViewById(R.id.deselect_all_timesheets_button);
        if (confirmTimeSheetsSelectionButton!= null) {
            confirmTimeSheetsSelectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectTimesheetsForSubmissionActivity_.this.onConfirmTimesheetSelection();
                }
            });
        }
        if (selectAllButton!= null) {
            selectAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Select all and deselect all share updateCheckBoxes and differ only in the
                    // flag, true or false.
                    SelectTimesheetsForSubmissionActivity_.this.updateCheckBoxes(true);
                }
            });
        }
        if (deselectAllButton!= null) {
            deselectAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectTimesheetsForSubmissionActivity_.this.updateCheckBoxes(false);
                }
            });
        }
        if (weekSummaryDatesList!= null) {
            weekSummaryDatesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    SelectTimesheetsForSubmissionActivity_.this.onSummaryDateSelected(i);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The close menu is inflated before the superclass call, so the superclass can add its own
        // items; the return value is the superclass's.
        this.getMenuInflater().inflate(R.menu.menu_close_only, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close finishes the activity and consumes the event; any other item goes to the
        // superclass.
        if (item.getItemId() == R.id.close) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // When the intent has no extras, all three fields keep their current values.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each key is read only when present, so a missing key leaves its field unchanged
            // rather than reset. The stored value must be an ArrayList, or the cast throws
            // ClassCastException.
            if (extras_.containsKey(WEEK_SUMMARY_DATES_EXTRA)) {
                selectedWeekSummaryDates = ((ArrayList<WeekSummaryDate> ) extras_.getSerializable(WEEK_SUMMARY_DATES_EXTRA));
            }
            if (extras_.containsKey(SELECTED_INDEXES_EXTRA)) {
                singleSelectedDateFlags = extras_.getBooleanArray(SELECTED_INDEXES_EXTRA);
            }
            if (extras_.containsKey(IS_REVERT_EXTRA)) {
                // isRevert is assigned only when the key is present; an absent key leaves the
                // previous value.
                isRevert = extras_.getBoolean(IS_REVERT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The extras are re-read from the new intent. Keys it lacks keep the values loaded from
        // the earlier intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectTimesheetsForSubmissionActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor was used; both are null
         * when building from a Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectTimesheetsForSubmissionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's getActivity() becomes the builder context, so the fragment must be
            // attached to an activity when the builder is created.
            super(fragment.getActivity(), SelectTimesheetsForSubmissionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SelectTimesheetsForSubmissionActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses in order: support fragment, then platform fragment, then an Activity context,
         * and finally a plain startActivity. In that last case, for example with an application
         * Context, requestCode is unused and no result comes back.
         */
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
            // The returned starter wraps the builder's context, whichever path started the
            // activity.
            return new PostActivityStarter(context);
        }

        public SelectTimesheetsForSubmissionActivity_ .IntentBuilder_ weekSummaryDates(ArrayList<WeekSummaryDate> weekSummaryDates) {
            // Stored under WEEK_SUMMARY_DATES_EXTRA, the same key that injectExtras_ reads with
            // getSerializable.
            return super.extra(WEEK_SUMMARY_DATES_EXTRA, weekSummaryDates);
        }

        public SelectTimesheetsForSubmissionActivity_ .IntentBuilder_ selectedIndexes(boolean[] selectedIndexes) {
            // The array travels under SELECTED_INDEXES_EXTRA and is read back with
            // getBooleanArray.
            return super.extra(SELECTED_INDEXES_EXTRA, selectedIndexes);
        }

        public SelectTimesheetsForSubmissionActivity_ .IntentBuilder_ isRevert(boolean isRevert) {
            // Stored under IS_REVERT_EXTRA; when the builder never calls this, isRevert keeps its
            // field default.
            return super.extra(IS_REVERT_EXTRA, isRevert);
        }

    }

}
