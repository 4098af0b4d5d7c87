package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.symezo.frontlinemobile.R;

/**
 * View binding of layout cell_sub, in the shape the view-binding generator gives.
 */
public final class CellSubBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cellSubstituteName;

    @NonNull
    public final TextView noRatings;

    @NonNull
    public final ImageView qualifiedCheck;

    @NonNull
    public final Button substituteAssignBtn;

    @NonNull
    public final Button substituteContactBtn;

    @NonNull
    public final RatingBar substituteRatingBar;

    @NonNull
    public final TextView substituteRatingCount;

    public CellSubBinding(@NonNull RelativeLayout rootView, @NonNull TextView cellSubstituteName, @NonNull TextView noRatings, @NonNull ImageView qualifiedCheck, @NonNull Button substituteAssignBtn, @NonNull Button substituteContactBtn, @NonNull RatingBar substituteRatingBar, @NonNull TextView substituteRatingCount) {
        this.rootView = rootView;
        this.cellSubstituteName = cellSubstituteName;
        this.noRatings = noRatings;
        this.qualifiedCheck = qualifiedCheck;
        this.substituteAssignBtn = substituteAssignBtn;
        this.substituteContactBtn = substituteContactBtn;
        this.substituteRatingBar = substituteRatingBar;
        this.substituteRatingCount = substituteRatingCount;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellSubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cell_sub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellSubBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cell_substitute_name;
            TextView cellSubstituteName = rootView.findViewById(id);
            if (cellSubstituteName == null) {
                break missingId;
            }
            id = R.id.no_ratings;
            TextView noRatings = rootView.findViewById(id);
            if (noRatings == null) {
                break missingId;
            }
            id = R.id.qualified_check;
            ImageView qualifiedCheck = rootView.findViewById(id);
            if (qualifiedCheck == null) {
                break missingId;
            }
            id = R.id.substitute_assign_btn;
            Button substituteAssignBtn = rootView.findViewById(id);
            if (substituteAssignBtn == null) {
                break missingId;
            }
            id = R.id.substitute_contact_btn;
            Button substituteContactBtn = rootView.findViewById(id);
            if (substituteContactBtn == null) {
                break missingId;
            }
            id = R.id.substitute_rating_bar;
            RatingBar substituteRatingBar = rootView.findViewById(id);
            if (substituteRatingBar == null) {
                break missingId;
            }
            id = R.id.substitute_rating_count;
            TextView substituteRatingCount = rootView.findViewById(id);
            if (substituteRatingCount == null) {
                break missingId;
            }
            return new CellSubBinding((RelativeLayout) rootView, cellSubstituteName, noRatings, qualifiedCheck, substituteAssignBtn, substituteContactBtn, substituteRatingBar, substituteRatingCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
