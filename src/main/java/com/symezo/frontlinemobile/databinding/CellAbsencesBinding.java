package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.symezo.frontlinemobile.R;

/**
 * View binding of layout cell_absences, in the shape the view-binding generator gives.
 */
public final class CellAbsencesBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView absenceDate;

    @NonNull
    public final TextView absenceDuration;

    @NonNull
    public final TextView absenceRange;

    @NonNull
    public final TextView absenceType;

    @NonNull
    public final TextView absenceWeekDay;

    @NonNull
    public final ImageView circleImage;

    public CellAbsencesBinding(@NonNull View rootView, @NonNull TextView absenceDate, @NonNull TextView absenceDuration, @NonNull TextView absenceRange, @NonNull TextView absenceType, @NonNull TextView absenceWeekDay, @NonNull ImageView circleImage) {
        this.rootView = rootView;
        this.absenceDate = absenceDate;
        this.absenceDuration = absenceDuration;
        this.absenceRange = absenceRange;
        this.absenceType = absenceType;
        this.absenceWeekDay = absenceWeekDay;
        this.circleImage = circleImage;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CellAbsencesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellAbsencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cell_absences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellAbsencesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.absence_date;
            TextView absenceDate = rootView.findViewById(id);
            if (absenceDate == null) {
                break missingId;
            }
            id = R.id.absence_duration;
            TextView absenceDuration = rootView.findViewById(id);
            if (absenceDuration == null) {
                break missingId;
            }
            id = R.id.absence_range;
            TextView absenceRange = rootView.findViewById(id);
            if (absenceRange == null) {
                break missingId;
            }
            id = R.id.absence_type;
            TextView absenceType = rootView.findViewById(id);
            if (absenceType == null) {
                break missingId;
            }
            id = R.id.absence_week_day;
            TextView absenceWeekDay = rootView.findViewById(id);
            if (absenceWeekDay == null) {
                break missingId;
            }
            id = R.id.circle_image;
            ImageView circleImage = rootView.findViewById(id);
            if (circleImage == null) {
                break missingId;
            }
            return new CellAbsencesBinding((View) rootView, absenceDate, absenceDuration, absenceRange, absenceType, absenceWeekDay, circleImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
