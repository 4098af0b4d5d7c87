/*
 * Base for the app's fragments. onAttach builds a resource-backed StringFetcher, and onCreate
 * injects eventBus and analyticsService through FLApplication's mainComponent and may log a screen
 * view. onPause clears the shared disposables, and activity launches are handed to the hosting
 * BaseActivity.
 */
package com.symezo.frontlinemobile.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.activity.BaseActivity;
import com.symezo.frontlinemobile.util.FromResourceStringFetcher;
import com.symezo.frontlinemobile.util.StringFetcher;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Subclasses add their Rx subscriptions here. onPause disposes them with clear(), which leaves
     * the container usable after a resume.
     */
    public CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Stays null, like analyticsService, when onCreate finds no activity or finds an application
     * other than FLApplication.
     */
    @Inject
    protected EventBus eventBus;

    @Inject
    public AnalyticsService analyticsService;

    protected StringFetcher stringFetcher;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        stringFetcher = new FromResourceStringFetcher(getResources());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null && getActivity().getApplication() instanceof FLApplication) {
            FLApplication application = (FLApplication) getActivity().getApplication();
            application.mainComponent.inject(this);

            // Called twice, so an override must return the same value both times; null skips the
            // screen view.
            if (getTrackingScreenName() != null) {
                analyticsService.trackScreenView(getActivity(), getTrackingScreenName());
            }
        }
    }

    @Override
    public void onPause() {
        if (disposable != null) {
            disposable.clear();
        }

        super.onPause();
    }

    /**
     * This method and the two below forward to the hosting BaseActivity. With no host, or a host
     * that is not a BaseActivity, nothing is started and super is never called.
     */
    @Override
    public void startActivity(Intent intent) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivity(intent);
        }
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivity(intent, options);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivityForResult(intent, requestCode);
        }
    }

    protected boolean isSafeToUpdateUI() {
        Activity activity = getActivity();
        if (activity != null) {
            // Example: a BaseActivity host that is not finishing but is stopped gives false; a
            // plain Activity host that is not finishing gives true.
            boolean shouldUpdateUI = !activity.isFinishing();
            if (activity instanceof BaseActivity) {
                shouldUpdateUI = shouldUpdateUI && !((BaseActivity) activity).isStopped();
            }
            return shouldUpdateUI;
        }
        return false;
    }

    /*  Tracking screen name, needs to be set if the fragment is tracked independently of the activity */

    protected String getTrackingScreenName() {
        return null;
    }
}
