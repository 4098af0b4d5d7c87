/*
 * Full-screen prompt that offers to turn on biometric login. In onCreate it injects its services
 * from FLApplication, records through BiometricHelper that the prompt has been shown, and logs a
 * screen view. The enable button stores the enrolled flag as true and closes the prompt, and the
 * decline button just closes it. Views and click wiring come from the EnableBiometricLogin_
 * subclass, which calls the two click methods and afterViewsSet.
 */
package com.symezo.frontlinemobile.dialogfragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.util.FLThemeUtils;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.helper.BiometricHelper;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UserProductsService;

import javax.inject.Inject;

public class EnableBiometricLogin extends DialogFragment {
  public static final String TAG = "enable_finger_print_login_fragment";

  // Inject Services
  @Inject
  SharedPreferencesService sharedPreferencesService;
  @Inject
  SessionStorageService sessionStorageService;
  @Inject
  UserProductsService userProductsService;
  @Inject
  AnalyticsService analyticsService;

  public void onClickEnableFingerPrintLogin() {
    // Persists the choice before dismissing, so the saved flag does not depend on the dialog still
    // being attached.
    BiometricHelper.saveFingerprintEnrolled(userProductsService, sharedPreferencesService, true);
    dismiss();
  }

  public void onClickNoThanks() {
    dismiss();
  }

  /**
   * Empty hook that the subclass calls at the end of onViewChanged, once both buttons have their
   * click listeners.
   */
  public void afterViewsSet() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((FLApplication) getActivity().getApplication()).mainComponent.inject(this);
    // Runs on every onCreate, including re-creation after a configuration change, so the shown
    // flag is written each time the fragment is created.
    BiometricHelper.saveHasShownFingerprint(userProductsService, sharedPreferencesService);
    analyticsService.trackScreenView(getActivity(), getString(R.string.enable_fingerprint_tracking_screen_name));
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      int width = ViewGroup.LayoutParams.MATCH_PARENT;
      int height = ViewGroup.LayoutParams.MATCH_PARENT;
      dialog.getWindow().setLayout(width, height);
      // The theme attribute navbarBarTintColor is resolved to a color resource id. That color then
      // fills the full-screen window behind the layout.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(FLThemeUtils.INSTANCE.resolveResourceId(getContext().getTheme(), R.attr.navbarBarTintColor))));
    }
  }
}
