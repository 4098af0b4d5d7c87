package com.symezo.frontlinemobile.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * View binding of layout fragment_dialog_review_sub_assignment; the dialog finds the views and
 * builds it.
 */
public final class FragmentDialogReviewSubAssignmentBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView absenceDateAndConfirmation;

    @NonNull
    public final TextView absenceLocation;

    @NonNull
    public final Button assignSubstituteButton;

    @NonNull
    public final ImageButton closeSubConfirmation;

    @NonNull
    public final TextView subForWorkerName;

    @NonNull
    public final TextView substituteAssignmentNote;

    @NonNull
    public final TextView substituteForName;

    public FragmentDialogReviewSubAssignmentBinding(@NonNull LinearLayout rootView, @NonNull TextView absenceDateAndConfirmation, @NonNull TextView absenceLocation, @NonNull Button assignSubstituteButton, @NonNull ImageButton closeSubConfirmation, @NonNull TextView subForWorkerName, @NonNull TextView substituteAssignmentNote, @NonNull TextView substituteForName) {
        this.rootView = rootView;
        this.absenceDateAndConfirmation = absenceDateAndConfirmation;
        this.absenceLocation = absenceLocation;
        this.assignSubstituteButton = assignSubstituteButton;
        this.closeSubConfirmation = closeSubConfirmation;
        this.subForWorkerName = subForWorkerName;
        this.substituteAssignmentNote = substituteAssignmentNote;
        this.substituteForName = substituteForName;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
