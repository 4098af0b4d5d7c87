// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentTimeSheetSummaryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView iconTimeSheetDayApprovedStatus;

  @NonNull
  public final TextView iconTimeSheetDayRejectedStatus;

  @NonNull
  public final TextView iconTimeSheetDaySubmittedStatus;

  @NonNull
  public final TextView noTimeEvents;

  @NonNull
  public final TextView paidTimeOffIcon;

  @NonNull
  public final TextView paidTimeOffLabel;

  @NonNull
  public final TextView timeSheetLocation;

  @NonNull
  public final TextView timeSheetRole;

  @NonNull
  public final RecyclerView timeSheetSummaryEventList;

  private FragmentTimeSheetSummaryBinding(@NonNull View rootView, @NonNull TextView iconTimeSheetDayApprovedStatus, @NonNull TextView iconTimeSheetDayRejectedStatus, @NonNull TextView iconTimeSheetDaySubmittedStatus, @NonNull TextView noTimeEvents, @NonNull TextView paidTimeOffIcon, @NonNull TextView paidTimeOffLabel, @NonNull TextView timeSheetLocation, @NonNull TextView timeSheetRole, @NonNull RecyclerView timeSheetSummaryEventList) {
    this.rootView = rootView;
    this.iconTimeSheetDayApprovedStatus = iconTimeSheetDayApprovedStatus;
    this.iconTimeSheetDayRejectedStatus = iconTimeSheetDayRejectedStatus;
    this.iconTimeSheetDaySubmittedStatus = iconTimeSheetDaySubmittedStatus;
    this.noTimeEvents = noTimeEvents;
    this.paidTimeOffIcon = paidTimeOffIcon;
    this.paidTimeOffLabel = paidTimeOffLabel;
    this.timeSheetLocation = timeSheetLocation;
    this.timeSheetRole = timeSheetRole;
    this.timeSheetSummaryEventList = timeSheetSummaryEventList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeSheetSummaryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.fragment_time_sheet_summary, parent);
    return bind(parent);
  }

  @NonNull
  public static FragmentTimeSheetSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_time_sheet_day_approved_status;
      TextView iconTimeSheetDayApprovedStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconTimeSheetDayApprovedStatus == null) {
        break missingId;
      }

      id = R.id.icon_time_sheet_day_rejected_status;
      TextView iconTimeSheetDayRejectedStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconTimeSheetDayRejectedStatus == null) {
        break missingId;
      }

      id = R.id.icon_time_sheet_day_submitted_status;
      TextView iconTimeSheetDaySubmittedStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconTimeSheetDaySubmittedStatus == null) {
        break missingId;
      }

      id = R.id.no_time_events;
      TextView noTimeEvents = ViewBindings.findChildViewById(rootView, id);
      if (noTimeEvents == null) {
        break missingId;
      }

      id = R.id.paid_time_off_icon;
      TextView paidTimeOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (paidTimeOffIcon == null) {
        break missingId;
      }

      id = R.id.paid_time_off_label;
      TextView paidTimeOffLabel = ViewBindings.findChildViewById(rootView, id);
      if (paidTimeOffLabel == null) {
        break missingId;
      }

      id = R.id.time_sheet_location;
      TextView timeSheetLocation = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetLocation == null) {
        break missingId;
      }

      id = R.id.time_sheet_role;
      TextView timeSheetRole = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetRole == null) {
        break missingId;
      }

      id = R.id.time_sheet_summary_event_list;
      RecyclerView timeSheetSummaryEventList = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetSummaryEventList == null) {
        break missingId;
      }

      return new FragmentTimeSheetSummaryBinding(rootView, iconTimeSheetDayApprovedStatus, iconTimeSheetDayRejectedStatus, iconTimeSheetDaySubmittedStatus, noTimeEvents, paidTimeOffIcon, paidTimeOffLabel, timeSheetLocation, timeSheetRole, timeSheetSummaryEventList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
