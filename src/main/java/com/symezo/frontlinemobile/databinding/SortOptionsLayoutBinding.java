// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class SortOptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sortByHeader;

  @NonNull
  public final View titleBarDivider;

  @NonNull
  public final LinearLayout jobDateLayout;

  @NonNull
  public final TextView jobDateSelectionText;

  @NonNull
  public final TextView jobsComingNextText;

  @NonNull
  public final TextView jobCheck;

  @NonNull
  public final LinearLayout postDateLayout;

  @NonNull
  public final TextView postDateSelectionText;

  @NonNull
  public final TextView postDateTagMsg;

  @NonNull
  public final TextView postCheck;

  @NonNull
  public final View titleBarBottomDivider;

  @NonNull
  public final Button cancelButton;

  private SortOptionsLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView sortByHeader, @NonNull View titleBarDivider, @NonNull LinearLayout jobDateLayout, @NonNull TextView jobDateSelectionText, @NonNull TextView jobsComingNextText, @NonNull TextView jobCheck, @NonNull LinearLayout postDateLayout, @NonNull TextView postDateSelectionText, @NonNull TextView postDateTagMsg, @NonNull TextView postCheck, @NonNull View titleBarBottomDivider, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.sortByHeader = sortByHeader;
    this.titleBarDivider = titleBarDivider;
    this.jobDateLayout = jobDateLayout;
    this.jobDateSelectionText = jobDateSelectionText;
    this.jobsComingNextText = jobsComingNextText;
    this.jobCheck = jobCheck;
    this.postDateLayout = postDateLayout;
    this.postDateSelectionText = postDateSelectionText;
    this.postDateTagMsg = postDateTagMsg;
    this.postCheck = postCheck;
    this.titleBarBottomDivider = titleBarBottomDivider;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.sort_options_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortOptionsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sort_by_header;
      TextView sortByHeader = ViewBindings.findChildViewById(rootView, id);
      if (sortByHeader == null) {
        break missingId;
      }

      id = R.id.title_bar_divider;
      View titleBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleBarDivider == null) {
        break missingId;
      }

      id = R.id.job_date_layout;
      LinearLayout jobDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobDateLayout == null) {
        break missingId;
      }

      id = R.id.job_date_selection_text;
      TextView jobDateSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (jobDateSelectionText == null) {
        break missingId;
      }

      id = R.id.jobs_coming_next_text;
      TextView jobsComingNextText = ViewBindings.findChildViewById(rootView, id);
      if (jobsComingNextText == null) {
        break missingId;
      }

      id = R.id.job_check;
      TextView jobCheck = ViewBindings.findChildViewById(rootView, id);
      if (jobCheck == null) {
        break missingId;
      }

      id = R.id.post_date_layout;
      LinearLayout postDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (postDateLayout == null) {
        break missingId;
      }

      id = R.id.post_date_selection_text;
      TextView postDateSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (postDateSelectionText == null) {
        break missingId;
      }

      id = R.id.post_date_tag_msg;
      TextView postDateTagMsg = ViewBindings.findChildViewById(rootView, id);
      if (postDateTagMsg == null) {
        break missingId;
      }

      id = R.id.post_check;
      TextView postCheck = ViewBindings.findChildViewById(rootView, id);
      if (postCheck == null) {
        break missingId;
      }

      id = R.id.title_bar_bottom_divider;
      View titleBarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBottomDivider == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new SortOptionsLayoutBinding((LinearLayout) rootView, sortByHeader, titleBarDivider, jobDateLayout, jobDateSelectionText, jobsComingNextText, jobCheck, postDateLayout, postDateSelectionText, postDateTagMsg, postCheck, titleBarBottomDivider, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
