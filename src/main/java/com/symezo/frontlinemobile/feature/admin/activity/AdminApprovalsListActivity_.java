/*
 * Extends AdminApprovalsListActivity with view-change notification and a builder for launch
 * intents. During onCreate it installs its own OnViewChangedNotifier, so listeners registered
 * while the activity initialises attach to this instance. Every setContentView override then tells
 * those listeners the views now exist. The nested IntentBuilder_ targets this subclass and starts
 * it from a Context, a support Fragment or a platform Fragment.
 */
package com.symezo.frontlinemobile.feature.admin.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdminApprovalsListActivity_ extends AdminApprovalsListActivity implements
    HasViews {

  /**
   * One notifier per activity instance gathers the listeners that must run once the content view
   * is in place.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping the notifier in before init_ and super.onCreate, then restoring the previous one,
    // limits registrations to this activity's creation. Other activities being created still use
    // their own notifier.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Listeners are notified only after the superclass has attached the layout, so view lookups
    // through internalFindViewById can find it. The same order applies in the two overloads below.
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

  public static AdminApprovalsListActivity_.IntentBuilder_ intent(Context context) {
    return new AdminApprovalsListActivity_.IntentBuilder_(context);
  }

  public static AdminApprovalsListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new AdminApprovalsListActivity_.IntentBuilder_(supportFragment);
  }

  public static AdminApprovalsListActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new AdminApprovalsListActivity_.IntentBuilder_(fragment);
  }

  private void init_(Bundle savedInstanceState) {
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<AdminApprovalsListActivity_.IntentBuilder_> {

    private androidx.fragment.app.Fragment fragmentSupport_;

    private Fragment fragment_;

    /**
     * The two Fragment constructors take the Context from the fragment's host activity and keep
     * the fragment, so startForResult can route the launch through it.
     */
    public IntentBuilder_(Context context) {
      super(context, AdminApprovalsListActivity_.class);
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), AdminApprovalsListActivity_.class);
      fragmentSupport_ = fragment;
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AdminApprovalsListActivity_.class);
      fragment_ = fragment;
    }

    /**
     * The launch path is chosen in order: support fragment first, then platform fragment, then an
     * Activity context. A context that is not an Activity falls back to startActivity without the
     * request code, so no result is delivered. The support-fragment branch passes only the intent
     * and the request code.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
