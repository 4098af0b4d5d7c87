package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.symezo.frontlinemobile.R;

/**
 * View binding of layout cell_past_absences, in the shape the view-binding generator gives.
 */
public final class CellPastAbsencesBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView pastAbsenceAmount;

    @NonNull
    public final TextView pastAbsenceReason;

    public CellPastAbsencesBinding(@NonNull View rootView, @NonNull TextView pastAbsenceAmount, @NonNull TextView pastAbsenceReason) {
        this.rootView = rootView;
        this.pastAbsenceAmount = pastAbsenceAmount;
        this.pastAbsenceReason = pastAbsenceReason;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CellPastAbsencesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPastAbsencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cell_past_absences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPastAbsencesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.past_absence_amount;
            TextView pastAbsenceAmount = rootView.findViewById(id);
            if (pastAbsenceAmount == null) {
                break missingId;
            }
            id = R.id.past_absence_reason;
            TextView pastAbsenceReason = rootView.findViewById(id);
            if (pastAbsenceReason == null) {
                break missingId;
            }
            return new CellPastAbsencesBinding((View) rootView, pastAbsenceAmount, pastAbsenceReason);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
