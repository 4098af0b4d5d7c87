package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.symezo.frontlinemobile.R;

/**
 * View binding of layout view_edit_absence, in the shape the view-binding generator gives.
 */
public final class ViewEditAbsenceBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View editAbsenceLockIcon;

    @NonNull
    public final View editAbsenceMenuItem;

    @NonNull
    public final View editAbsenceProgressBar;

    public ViewEditAbsenceBinding(@NonNull View rootView, @NonNull View editAbsenceLockIcon, @NonNull View editAbsenceMenuItem, @NonNull View editAbsenceProgressBar) {
        this.rootView = rootView;
        this.editAbsenceLockIcon = editAbsenceLockIcon;
        this.editAbsenceMenuItem = editAbsenceMenuItem;
        this.editAbsenceProgressBar = editAbsenceProgressBar;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEditAbsenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEditAbsenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_edit_absence, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEditAbsenceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.edit_absence_lock_icon;
            View editAbsenceLockIcon = rootView.findViewById(id);
            if (editAbsenceLockIcon == null) {
                break missingId;
            }
            id = R.id.edit_absence_menu_item;
            View editAbsenceMenuItem = rootView.findViewById(id);
            if (editAbsenceMenuItem == null) {
                break missingId;
            }
            id = R.id.edit_absence_progress_bar;
            View editAbsenceProgressBar = rootView.findViewById(id);
            if (editAbsenceProgressBar == null) {
                break missingId;
            }
            return new ViewEditAbsenceBinding((View) rootView, editAbsenceLockIcon, editAbsenceMenuItem, editAbsenceProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
