// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.common.view.FLContentLoadingProgressBar;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentTimeClockCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView commentsContainerView;

  @NonNull
  public final RadioGroup commentsListview;

  @NonNull
  public final EditText customComment;

  @NonNull
  public final ScrollView fragmentTimeClockCommentScrollView;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final FLContentLoadingProgressBar timeClockCommentProgressBar;

  private FragmentTimeClockCommentBinding(@NonNull LinearLayout rootView, @NonNull ScrollView commentsContainerView, @NonNull RadioGroup commentsListview, @NonNull EditText customComment, @NonNull ScrollView fragmentTimeClockCommentScrollView, @NonNull FrameLayout listContainer, @NonNull FLContentLoadingProgressBar timeClockCommentProgressBar) {
    this.rootView = rootView;
    this.commentsContainerView = commentsContainerView;
    this.commentsListview = commentsListview;
    this.customComment = customComment;
    this.fragmentTimeClockCommentScrollView = fragmentTimeClockCommentScrollView;
    this.listContainer = listContainer;
    this.timeClockCommentProgressBar = timeClockCommentProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeClockCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeClockCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_time_clock_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeClockCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comments_container_view;
      ScrollView commentsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsContainerView == null) {
        break missingId;
      }

      id = R.id.comments_listview;
      RadioGroup commentsListview = ViewBindings.findChildViewById(rootView, id);
      if (commentsListview == null) {
        break missingId;
      }

      id = R.id.custom_comment;
      EditText customComment = ViewBindings.findChildViewById(rootView, id);
      if (customComment == null) {
        break missingId;
      }

      id = R.id.fragment_time_clock_comment_scroll_view;
      ScrollView fragmentTimeClockCommentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTimeClockCommentScrollView == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.time_clock_comment_progress_bar;
      FLContentLoadingProgressBar timeClockCommentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timeClockCommentProgressBar == null) {
        break missingId;
      }

      return new FragmentTimeClockCommentBinding((LinearLayout) rootView, commentsContainerView, commentsListview, customComment, fragmentTimeClockCommentScrollView, listContainer, timeClockCommentProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
