// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class SpinnerInsightsYearPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView backwardButton;

  @NonNull
  public final TextView flSpinnerIcon;

  @NonNull
  public final TextView flSpinnerSelection;

  @NonNull
  public final TextView forwardButton;

  @NonNull
  public final TextView schoolYearLabel;

  @NonNull
  public final LinearLayout selectionContainer;

  private SpinnerInsightsYearPickerBinding(@NonNull View rootView, @NonNull TextView backwardButton, @NonNull TextView flSpinnerIcon, @NonNull TextView flSpinnerSelection, @NonNull TextView forwardButton, @NonNull TextView schoolYearLabel, @NonNull LinearLayout selectionContainer) {
    this.rootView = rootView;
    this.backwardButton = backwardButton;
    this.flSpinnerIcon = flSpinnerIcon;
    this.flSpinnerSelection = flSpinnerSelection;
    this.forwardButton = forwardButton;
    this.schoolYearLabel = schoolYearLabel;
    this.selectionContainer = selectionContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerInsightsYearPickerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.spinner_insights_year_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static SpinnerInsightsYearPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backward_button;
      TextView backwardButton = ViewBindings.findChildViewById(rootView, id);
      if (backwardButton == null) {
        break missingId;
      }

      id = R.id.fl_spinner_icon;
      TextView flSpinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (flSpinnerIcon == null) {
        break missingId;
      }

      id = R.id.fl_spinner_selection;
      TextView flSpinnerSelection = ViewBindings.findChildViewById(rootView, id);
      if (flSpinnerSelection == null) {
        break missingId;
      }

      id = R.id.forward_button;
      TextView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.school_year_label;
      TextView schoolYearLabel = ViewBindings.findChildViewById(rootView, id);
      if (schoolYearLabel == null) {
        break missingId;
      }

      id = R.id.selection_container;
      LinearLayout selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      return new SpinnerInsightsYearPickerBinding(rootView, backwardButton, flSpinnerIcon, flSpinnerSelection, forwardButton, schoolYearLabel, selectionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
