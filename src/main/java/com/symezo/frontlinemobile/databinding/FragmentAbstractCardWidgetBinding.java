// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.custom.WidgetFooter;
import com.symezo.frontlinemobile.custom.WidgetHeader;
import com.symezo.frontlinemobile.view.ErrorView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentAbstractCardWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerViewTc;

  @NonNull
  public final FrameLayout fragmentCardWidgetContent;

  @NonNull
  public final ErrorView fragmentCardWidgetErrorContent;

  @NonNull
  public final WidgetFooter fragmentCardWidgetFooter;

  @NonNull
  public final View fragmentCardWidgetFooterSeparator;

  @NonNull
  public final WidgetHeader fragmentCardWidgetHeader;

  @NonNull
  public final View fragmentCardWidgetHeaderSeparator;

  @NonNull
  public final FrameLayout fragmentCardWidgetLoadingContent;

  @NonNull
  public final ViewStub noDataAvailableStub;

  @NonNull
  public final Space spaceAboveFooter;

  @NonNull
  public final Space spaceBelowFooter;

  private FragmentAbstractCardWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout containerViewTc, @NonNull FrameLayout fragmentCardWidgetContent, @NonNull ErrorView fragmentCardWidgetErrorContent, @NonNull WidgetFooter fragmentCardWidgetFooter, @NonNull View fragmentCardWidgetFooterSeparator, @NonNull WidgetHeader fragmentCardWidgetHeader, @NonNull View fragmentCardWidgetHeaderSeparator, @NonNull FrameLayout fragmentCardWidgetLoadingContent, @NonNull ViewStub noDataAvailableStub, @NonNull Space spaceAboveFooter, @NonNull Space spaceBelowFooter) {
    this.rootView = rootView;
    this.containerViewTc = containerViewTc;
    this.fragmentCardWidgetContent = fragmentCardWidgetContent;
    this.fragmentCardWidgetErrorContent = fragmentCardWidgetErrorContent;
    this.fragmentCardWidgetFooter = fragmentCardWidgetFooter;
    this.fragmentCardWidgetFooterSeparator = fragmentCardWidgetFooterSeparator;
    this.fragmentCardWidgetHeader = fragmentCardWidgetHeader;
    this.fragmentCardWidgetHeaderSeparator = fragmentCardWidgetHeaderSeparator;
    this.fragmentCardWidgetLoadingContent = fragmentCardWidgetLoadingContent;
    this.noDataAvailableStub = noDataAvailableStub;
    this.spaceAboveFooter = spaceAboveFooter;
    this.spaceBelowFooter = spaceBelowFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbstractCardWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbstractCardWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_abstract_card_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbstractCardWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout containerViewTc = (ConstraintLayout) rootView;

      id = R.id.fragment_card_widget_content;
      FrameLayout fragmentCardWidgetContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCardWidgetContent == null) {
        break missingId;
      }

      id = R.id.fragment_card_widget_error_content;
      ErrorView fragmentCardWidgetErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCardWidgetErrorContent == null) {
        break missingId;
      }

      id = R.id.fragment_card_widget_footer;
      WidgetFooter fragmentCardWidgetFooter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCardWidgetFooter == null) {
        break missingId;
      }

      id = R.id.fragment_card_widget_footer_separator;
      View fragmentCardWidgetFooterSeparator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCardWidgetFooterSeparator == null) {
        break missingId;
      }

      id = R.id.fragment_card_widget_header;
      WidgetHeader fragmentCardWidgetHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCardWidgetHeader == null) {
        break missingId;
      }

      id = R.id.fragment_card_widget_header_separator;
      View fragmentCardWidgetHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCardWidgetHeaderSeparator == null) {
        break missingId;
      }

      id = R.id.fragment_card_widget_loading_content;
      FrameLayout fragmentCardWidgetLoadingContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCardWidgetLoadingContent == null) {
        break missingId;
      }

      id = R.id.no_data_available_stub;
      ViewStub noDataAvailableStub = ViewBindings.findChildViewById(rootView, id);
      if (noDataAvailableStub == null) {
        break missingId;
      }

      id = R.id.space_above_footer;
      Space spaceAboveFooter = ViewBindings.findChildViewById(rootView, id);
      if (spaceAboveFooter == null) {
        break missingId;
      }

      id = R.id.space_below_footer;
      Space spaceBelowFooter = ViewBindings.findChildViewById(rootView, id);
      if (spaceBelowFooter == null) {
        break missingId;
      }

      return new FragmentAbstractCardWidgetBinding((ConstraintLayout) rootView, containerViewTc, fragmentCardWidgetContent, fragmentCardWidgetErrorContent, fragmentCardWidgetFooter, fragmentCardWidgetFooterSeparator, fragmentCardWidgetHeader, fragmentCardWidgetHeaderSeparator, fragmentCardWidgetLoadingContent, noDataAvailableStub, spaceAboveFooter, spaceBelowFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
