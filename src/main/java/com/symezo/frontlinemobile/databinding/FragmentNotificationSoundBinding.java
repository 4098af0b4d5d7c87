// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import java.lang.Override;

public final class FragmentNotificationSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView notificationSoundComposeView;

  public FragmentNotificationSoundBinding(@NonNull LinearLayout rootView, @NonNull ComposeView notificationSoundComposeView) {
    this.rootView = rootView;
    this.notificationSoundComposeView = notificationSoundComposeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
