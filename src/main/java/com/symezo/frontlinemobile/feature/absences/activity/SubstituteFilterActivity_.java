/*
 * Extends SubstituteFilterActivity with extra handling, view binding and an intent builder. When
 * created, it reads the listFilter extra, sets the filter layout, then finds the radio group, two
 * radio buttons and the apply button before calling afterViewsSet. Every setContentView overload
 * triggers that view lookup again. IntentBuilder_ puts the filter into the launching intent and
 * chooses how the activity is started for a result.
 */
package com.symezo.frontlinemobile.feature.absences.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.app.ActivityCompat;

import com.symezo.frontlinemobile.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubstituteFilterActivity_ extends SubstituteFilterActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Key shared by the intent builder's listFilter method and injectExtras_; both must use the same
   * string.
   */
  public static final String LIST_FILTER_EXTRA = "listFilter";

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this activity's notifier the current one, so init_'s listener registration lands on
    // it; the previous notifier is kept so it can be restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Puts back the previous notifier once super.onCreate has run, so registrations from other
    // activities do not end up on this one.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here fires onViewChanged, which binds the views and calls afterViewsSet.
    setContentView(R.layout.activity_substitute_filter);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * Runs before super.onCreate, so listFilter is already set when the parent's onCreate code runs.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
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
    // Lookups return null if an id is missing from the current layout.
    radioGroup = hasViews.internalFindViewById(R.id.substitute_filter_radio_group);
    allSubsRadioButton = hasViews.internalFindViewById(R.id.all_subs_radio_button);
    qualifiedAvailableRadioButton = hasViews.internalFindViewById(R.id.qualified_and_available_subs_radio_button);
    View view_apply_filter_button = hasViews.internalFindViewById(R.id.apply_filter_button);
    // The click listener is attached only when the layout has the apply button; a click then goes
    // to the parent's applyFilter.
    if (view_apply_filter_button != null) {
      view_apply_filter_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SubstituteFilterActivity_.this.applyFilter(view);
        }
      });
    }
    // Called after every view field has been assigned, once for each setContentView call.
    afterViewsSet();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The home-button result from super is ignored, and the item always counts as handled.
        super.onOptionsItemSelected(item);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // If there are no extras or no such key, listFilter keeps its current value. A stored value
      // of another type makes the cast throw ClassCastException.
      if (extras_.containsKey(LIST_FILTER_EXTRA)) {
        listFilter = ((CreateAbsenceSubstituteSearchActivity.SubFilterEnum) extras_.getSerializable(LIST_FILTER_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Reads extras again so a new intent can replace listFilter; if the new intent lacks the key,
    // the old value stays.
    super.setIntent(newIntent);
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private androidx.fragment.app.Fragment fragmentSupport_;

    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, SubstituteFilterActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), SubstituteFilterActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SubstituteFilterActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Start order: support fragment first, then platform fragment, then an Activity context. So
      // a result goes back to whichever of these the builder was created from.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-Activity context has no way to receive a result, so the request code is
            // dropped and the activity starts normally.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Stores the enum under LIST_FILTER_EXTRA as a serializable extra, which injectExtras_ reads
     * back when the activity starts.
     */
    public IntentBuilder_ listFilter(CreateAbsenceSubstituteSearchActivity.SubFilterEnum listFilter) {
      return super.extra(LIST_FILTER_EXTRA, listFilter);
    }

  }

}
