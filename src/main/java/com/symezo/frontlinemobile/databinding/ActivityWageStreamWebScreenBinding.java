// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.common.view.FLProgressBar;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityWageStreamWebScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FLProgressBar pbWagestreamWebviewProgress;

  @NonNull
  public final WebView wvWageStreamWebView;

  private ActivityWageStreamWebScreenBinding(@NonNull LinearLayout rootView, @NonNull FLProgressBar pbWagestreamWebviewProgress, @NonNull WebView wvWageStreamWebView) {
    this.rootView = rootView;
    this.pbWagestreamWebviewProgress = pbWagestreamWebviewProgress;
    this.wvWageStreamWebView = wvWageStreamWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWageStreamWebScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWageStreamWebScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wage_stream_web_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWageStreamWebScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pb_wagestream_webview_progress;
      FLProgressBar pbWagestreamWebviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbWagestreamWebviewProgress == null) {
        break missingId;
      }

      id = R.id.wv_wage_stream_web_view;
      WebView wvWageStreamWebView = ViewBindings.findChildViewById(rootView, id);
      if (wvWageStreamWebView == null) {
        break missingId;
      }

      return new ActivityWageStreamWebScreenBinding((LinearLayout) rootView, pbWagestreamWebviewProgress, wvWageStreamWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
