package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.symezo.frontlinemobile.R;

/**
 * View binding of layout header_absences, in the shape the view-binding generator gives.
 */
public final class HeaderAbsencesBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView absencesHeaderText;

    public HeaderAbsencesBinding(@NonNull View rootView, @NonNull TextView absencesHeaderText) {
        this.rootView = rootView;
        this.absencesHeaderText = absencesHeaderText;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderAbsencesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderAbsencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.header_absences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderAbsencesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.absences_header_text;
            TextView absencesHeaderText = rootView.findViewById(id);
            if (absencesHeaderText == null) {
                break missingId;
            }
            return new HeaderAbsencesBinding((View) rootView, absencesHeaderText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
