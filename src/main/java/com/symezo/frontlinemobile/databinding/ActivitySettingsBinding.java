// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.custom.AvatarView;
import com.symezo.frontlinemobile.view.FLProgressDialog;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView settingsAvatar;

  @NonNull
  public final TextView settingsWorkerName;

  @NonNull
  public final TextView settingsOrgName;

  @NonNull
  public final TextView settingsRoleName;

  @NonNull
  public final Button orgRoleSwitchBtn;

  @NonNull
  public final SwitchCompat darkModeSwitch;

  @NonNull
  public final RelativeLayout notificationSoundSectionRl;

  @NonNull
  public final TextView notificationSoundValueTv;

  @NonNull
  public final TextView viewReleaseNotes;

  @NonNull
  public final TextView versionNumber;

  @NonNull
  public final Button logOutButton;

  @NonNull
  public final FLProgressDialog progressSettings;

  private ActivitySettingsBinding(@NonNull RelativeLayout rootView, @NonNull AvatarView settingsAvatar, @NonNull TextView settingsWorkerName, @NonNull TextView settingsOrgName, @NonNull TextView settingsRoleName, @NonNull Button orgRoleSwitchBtn, @NonNull SwitchCompat darkModeSwitch, @NonNull RelativeLayout notificationSoundSectionRl, @NonNull TextView notificationSoundValueTv, @NonNull TextView viewReleaseNotes, @NonNull TextView versionNumber, @NonNull Button logOutButton, @NonNull FLProgressDialog progressSettings) {
    this.rootView = rootView;
    this.settingsAvatar = settingsAvatar;
    this.settingsWorkerName = settingsWorkerName;
    this.settingsOrgName = settingsOrgName;
    this.settingsRoleName = settingsRoleName;
    this.orgRoleSwitchBtn = orgRoleSwitchBtn;
    this.darkModeSwitch = darkModeSwitch;
    this.notificationSoundSectionRl = notificationSoundSectionRl;
    this.notificationSoundValueTv = notificationSoundValueTv;
    this.viewReleaseNotes = viewReleaseNotes;
    this.versionNumber = versionNumber;
    this.logOutButton = logOutButton;
    this.progressSettings = progressSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.settings_avatar;
      AvatarView settingsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (settingsAvatar == null) {
        break missingId;
      }

      id = R.id.settings_worker_name;
      TextView settingsWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (settingsWorkerName == null) {
        break missingId;
      }

      id = R.id.settings_org_name;
      TextView settingsOrgName = ViewBindings.findChildViewById(rootView, id);
      if (settingsOrgName == null) {
        break missingId;
      }

      id = R.id.settings_role_name;
      TextView settingsRoleName = ViewBindings.findChildViewById(rootView, id);
      if (settingsRoleName == null) {
        break missingId;
      }

      id = R.id.org_role_switch_btn;
      Button orgRoleSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (orgRoleSwitchBtn == null) {
        break missingId;
      }

      id = R.id.dark_mode_switch;
      SwitchCompat darkModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkModeSwitch == null) {
        break missingId;
      }

      id = R.id.notification_sound_section_rl;
      RelativeLayout notificationSoundSectionRl = ViewBindings.findChildViewById(rootView, id);
      if (notificationSoundSectionRl == null) {
        break missingId;
      }

      id = R.id.notification_sound_value_tv;
      TextView notificationSoundValueTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationSoundValueTv == null) {
        break missingId;
      }

      id = R.id.view_release_notes;
      TextView viewReleaseNotes = ViewBindings.findChildViewById(rootView, id);
      if (viewReleaseNotes == null) {
        break missingId;
      }

      id = R.id.version_number;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      id = R.id.log_out_button;
      Button logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.progress_settings;
      FLProgressDialog progressSettings = ViewBindings.findChildViewById(rootView, id);
      if (progressSettings == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((RelativeLayout) rootView, settingsAvatar, settingsWorkerName, settingsOrgName, settingsRoleName, orgRoleSwitchBtn, darkModeSwitch, notificationSoundSectionRl, notificationSoundValueTv, viewReleaseNotes, versionNumber, logOutButton, progressSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
