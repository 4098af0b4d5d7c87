/*
 * Turns the three outcomes of a location permission check into actions on one activity. A plain
 * denial opens LocationPermissionActivity, a never-ask-again denial opens LocationDeniedActivity,
 * and readiness starts updates through the location fetcher. The activity, fetcher and callback
 * are fixed at construction, and every callback uses them unchanged.
 */
package com.symezo.frontlinemobile.location.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.symezo.frontlinemobile.location.LocationFetcher;
import com.google.android.gms.location.LocationCallback;

/**
 * Listener used in activities that request location.
 */

public class FromContextLocationActivityDelegateListener implements LocationActivityDelegateListener {
    private Activity mActivity;
    private LocationFetcher mLocationFetcher;
    private LocationCallback mLocationListener;

    public FromContextLocationActivityDelegateListener(
        @NonNull Activity activity,
        @NonNull LocationFetcher locationFetcher,
        @NonNull LocationCallback locationListener
    ) {
        mActivity = activity;
        mLocationFetcher = locationFetcher;
        mLocationListener = locationListener;
    }

    @Override
    public void onPermissionDenied() {
        Intent locationRequiredActivity = new Intent(mActivity, LocationPermissionActivity.class);
        // Both launched screens get this extra set to true; its key is the constant declared on
        // the listener interface.
        locationRequiredActivity.putExtra(IS_STARTING_LOCATION_ACTIVITY, true);
        mActivity.startActivity(locationRequiredActivity);
    }

    @Override
    public void onPermissionDeniedNeverAskAgain() {
        Intent locationDeniedActivity = new Intent(mActivity, LocationDeniedActivity.class);
        locationDeniedActivity.putExtra(IS_STARTING_LOCATION_ACTIVITY, true);
        mActivity.startActivity(locationDeniedActivity);
    }

    @Override
    public void onReadyToRequestLocation(boolean isHighAccuracy) {
        // The accuracy flag is passed through unchanged, and location results go to the callback
        // given to the constructor.
        mLocationFetcher.requestUpdates(mLocationListener, isHighAccuracy);
    }
}
