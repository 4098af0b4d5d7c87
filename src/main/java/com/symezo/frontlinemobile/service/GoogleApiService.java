/*
 * Forwards the Play services availability check, its error dialog and the resolvable-error test to
 * one GoogleApiAvailability object obtained in the constructor.
 */
package com.symezo.frontlinemobile.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.symezo.frontlinemobile.FLApplication;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * This class is more of a convenience wrapper for injecting a GoogleApiAvailability object to a
 * single point
 */
public class GoogleApiService {

  /**
   * Set once, in the constructor, from GoogleApiAvailability.getInstance().
   */
  private GoogleApiAvailability googleApiAvailability;

  /**
   * The application's component must be built before this constructor runs, because inject(this)
   * is called first.
   */
  public GoogleApiService(FLApplication app) {
    app.mainComponent.inject(this);
    this.googleApiAvailability = GoogleApiAvailability.getInstance();
  }

  /**
   * Returns the library's status code for the given context. isUserResolvableError and
   * getErrorDialog take an error code of that same kind.
   */
  public int isGooglePlayServicesAvailable(Context context) {
    return this.googleApiAvailability.isGooglePlayServicesAvailable(context);
  }

  public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
    return this.googleApiAvailability.getErrorDialog(activity, errorCode, requestCode, cancelListener);
  }

  public boolean isUserResolvableError(int errorCode) {
    return this.googleApiAvailability.isUserResolvableError(errorCode);
  }
}
