// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.common.view.FLProgressBar;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.view.FLProgressDialog;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class JobDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btCancelScheduledJob;

  @NonNull
  public final LayoutWageStreamJobDetailsBinding includeWageStreamJobDetails;

  @NonNull
  public final RelativeLayout jobDetailAcceptButtonLayout;

  @NonNull
  public final RelativeLayout jobDetailAcceptRejectContainer;

  @NonNull
  public final RelativeLayout jobDetailAcceptedDetails;

  @NonNull
  public final LinearLayout jobDetailAddToCalendarButton;

  @NonNull
  public final TextView jobDetailAddToCalendarIcon;

  @NonNull
  public final ComposeView jobDetailAttachmentsCompose;

  @NonNull
  public final TextView jobDetailDateTextView;

  @NonNull
  public final RecyclerView jobDetailDaysList;

  @NonNull
  public final ImageView jobDetailDurationImageView;

  @NonNull
  public final TextView jobDetailDurationType;

  @NonNull
  public final View jobDetailLlAttachments;

  @NonNull
  public final TextView jobDetailLocationTextView;

  @NonNull
  public final LinearLayout jobDetailNotesContainer;

  @NonNull
  public final TextView jobDetailNotesTextView;

  @NonNull
  public final LinearLayout jobDetailOverviewCard;

  @NonNull
  public final FLProgressBar jobDetailProgressBar;

  @NonNull
  public final FLProgressDialog jobDetailProgressDialog;

  @NonNull
  public final RelativeLayout jobDetailRejectButtonLayout;

  @NonNull
  public final TextView jobDetailTitleTextView;

  @NonNull
  public final TextView jobDetailTvAcceptedConfNo;

  @NonNull
  public final TextView jobDetailWorkerNameTextView;

  private JobDetailLayoutBinding(@NonNull LinearLayout rootView, @NonNull View btCancelScheduledJob, @NonNull LayoutWageStreamJobDetailsBinding includeWageStreamJobDetails, @NonNull RelativeLayout jobDetailAcceptButtonLayout, @NonNull RelativeLayout jobDetailAcceptRejectContainer, @NonNull RelativeLayout jobDetailAcceptedDetails, @NonNull LinearLayout jobDetailAddToCalendarButton, @NonNull TextView jobDetailAddToCalendarIcon, @NonNull ComposeView jobDetailAttachmentsCompose, @NonNull TextView jobDetailDateTextView, @NonNull RecyclerView jobDetailDaysList, @NonNull ImageView jobDetailDurationImageView, @NonNull TextView jobDetailDurationType, @NonNull View jobDetailLlAttachments, @NonNull TextView jobDetailLocationTextView, @NonNull LinearLayout jobDetailNotesContainer, @NonNull TextView jobDetailNotesTextView, @NonNull LinearLayout jobDetailOverviewCard, @NonNull FLProgressBar jobDetailProgressBar, @NonNull FLProgressDialog jobDetailProgressDialog, @NonNull RelativeLayout jobDetailRejectButtonLayout, @NonNull TextView jobDetailTitleTextView, @NonNull TextView jobDetailTvAcceptedConfNo, @NonNull TextView jobDetailWorkerNameTextView) {
    this.rootView = rootView;
    this.btCancelScheduledJob = btCancelScheduledJob;
    this.includeWageStreamJobDetails = includeWageStreamJobDetails;
    this.jobDetailAcceptButtonLayout = jobDetailAcceptButtonLayout;
    this.jobDetailAcceptRejectContainer = jobDetailAcceptRejectContainer;
    this.jobDetailAcceptedDetails = jobDetailAcceptedDetails;
    this.jobDetailAddToCalendarButton = jobDetailAddToCalendarButton;
    this.jobDetailAddToCalendarIcon = jobDetailAddToCalendarIcon;
    this.jobDetailAttachmentsCompose = jobDetailAttachmentsCompose;
    this.jobDetailDateTextView = jobDetailDateTextView;
    this.jobDetailDaysList = jobDetailDaysList;
    this.jobDetailDurationImageView = jobDetailDurationImageView;
    this.jobDetailDurationType = jobDetailDurationType;
    this.jobDetailLlAttachments = jobDetailLlAttachments;
    this.jobDetailLocationTextView = jobDetailLocationTextView;
    this.jobDetailNotesContainer = jobDetailNotesContainer;
    this.jobDetailNotesTextView = jobDetailNotesTextView;
    this.jobDetailOverviewCard = jobDetailOverviewCard;
    this.jobDetailProgressBar = jobDetailProgressBar;
    this.jobDetailProgressDialog = jobDetailProgressDialog;
    this.jobDetailRejectButtonLayout = jobDetailRejectButtonLayout;
    this.jobDetailTitleTextView = jobDetailTitleTextView;
    this.jobDetailTvAcceptedConfNo = jobDetailTvAcceptedConfNo;
    this.jobDetailWorkerNameTextView = jobDetailWorkerNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.job_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_cancel_scheduled_job;
      View btCancelScheduledJob = ViewBindings.findChildViewById(rootView, id);
      if (btCancelScheduledJob == null) {
        break missingId;
      }

      id = R.id.include_wage_stream_job_details;
      View includeWageStreamJobDetails = ViewBindings.findChildViewById(rootView, id);
      if (includeWageStreamJobDetails == null) {
        break missingId;
      }
      LayoutWageStreamJobDetailsBinding binding_includeWageStreamJobDetails = LayoutWageStreamJobDetailsBinding.bind(includeWageStreamJobDetails);

      id = R.id.job_detail_accept_button_layout;
      RelativeLayout jobDetailAcceptButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailAcceptButtonLayout == null) {
        break missingId;
      }

      id = R.id.job_detail_accept_reject_container;
      RelativeLayout jobDetailAcceptRejectContainer = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailAcceptRejectContainer == null) {
        break missingId;
      }

      id = R.id.job_detail_accepted_details;
      RelativeLayout jobDetailAcceptedDetails = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailAcceptedDetails == null) {
        break missingId;
      }

      id = R.id.job_detail_add_to_calendar_button;
      LinearLayout jobDetailAddToCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailAddToCalendarButton == null) {
        break missingId;
      }

      id = R.id.job_detail_add_to_calendar_icon;
      TextView jobDetailAddToCalendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailAddToCalendarIcon == null) {
        break missingId;
      }

      id = R.id.job_detail_attachments_compose;
      ComposeView jobDetailAttachmentsCompose = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailAttachmentsCompose == null) {
        break missingId;
      }

      id = R.id.job_detail_date_text_view;
      TextView jobDetailDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailDateTextView == null) {
        break missingId;
      }

      id = R.id.job_detail_days_list;
      RecyclerView jobDetailDaysList = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailDaysList == null) {
        break missingId;
      }

      id = R.id.job_detail_duration_image_view;
      ImageView jobDetailDurationImageView = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailDurationImageView == null) {
        break missingId;
      }

      id = R.id.job_detail_duration_type;
      TextView jobDetailDurationType = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailDurationType == null) {
        break missingId;
      }

      id = R.id.job_detail_ll_attachments;
      View jobDetailLlAttachments = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailLlAttachments == null) {
        break missingId;
      }

      id = R.id.job_detail_location_text_view;
      TextView jobDetailLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailLocationTextView == null) {
        break missingId;
      }

      id = R.id.job_detail_notes_container;
      LinearLayout jobDetailNotesContainer = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailNotesContainer == null) {
        break missingId;
      }

      id = R.id.job_detail_notes_text_view;
      TextView jobDetailNotesTextView = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailNotesTextView == null) {
        break missingId;
      }

      id = R.id.job_detail_overview_card;
      LinearLayout jobDetailOverviewCard = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailOverviewCard == null) {
        break missingId;
      }

      id = R.id.job_detail_progress_bar;
      FLProgressBar jobDetailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailProgressBar == null) {
        break missingId;
      }

      id = R.id.job_detail_progress_dialog;
      FLProgressDialog jobDetailProgressDialog = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailProgressDialog == null) {
        break missingId;
      }

      id = R.id.job_detail_reject_button_layout;
      RelativeLayout jobDetailRejectButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailRejectButtonLayout == null) {
        break missingId;
      }

      id = R.id.job_detail_title_text_view;
      TextView jobDetailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailTitleTextView == null) {
        break missingId;
      }

      id = R.id.job_detail_tv_accepted_conf_no;
      TextView jobDetailTvAcceptedConfNo = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailTvAcceptedConfNo == null) {
        break missingId;
      }

      id = R.id.job_detail_worker_name_text_view;
      TextView jobDetailWorkerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailWorkerNameTextView == null) {
        break missingId;
      }

      return new JobDetailLayoutBinding((LinearLayout) rootView, btCancelScheduledJob, binding_includeWageStreamJobDetails, jobDetailAcceptButtonLayout, jobDetailAcceptRejectContainer, jobDetailAcceptedDetails, jobDetailAddToCalendarButton, jobDetailAddToCalendarIcon, jobDetailAttachmentsCompose, jobDetailDateTextView, jobDetailDaysList, jobDetailDurationImageView, jobDetailDurationType, jobDetailLlAttachments, jobDetailLocationTextView, jobDetailNotesContainer, jobDetailNotesTextView, jobDetailOverviewCard, jobDetailProgressBar, jobDetailProgressDialog, jobDetailRejectButtonLayout, jobDetailTitleTextView, jobDetailTvAcceptedConfNo, jobDetailWorkerNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
