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
 * View binding of layout cell_leave_balances, in the shape the view-binding generator gives.
 */
public final class CellLeaveBalancesBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView lShapeThing;

    @NonNull
    public final TextView leaveBalanceDuration;

    @NonNull
    public final TextView leaveBalanceName;

    public CellLeaveBalancesBinding(@NonNull View rootView, @NonNull ImageView lShapeThing, @NonNull TextView leaveBalanceDuration, @NonNull TextView leaveBalanceName) {
        this.rootView = rootView;
        this.lShapeThing = lShapeThing;
        this.leaveBalanceDuration = leaveBalanceDuration;
        this.leaveBalanceName = leaveBalanceName;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CellLeaveBalancesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellLeaveBalancesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cell_leave_balances, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellLeaveBalancesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.l_shape_thing;
            ImageView lShapeThing = rootView.findViewById(id);
            if (lShapeThing == null) {
                break missingId;
            }
            id = R.id.leave_balance_duration;
            TextView leaveBalanceDuration = rootView.findViewById(id);
            if (leaveBalanceDuration == null) {
                break missingId;
            }
            id = R.id.leave_balance_name;
            TextView leaveBalanceName = rootView.findViewById(id);
            if (leaveBalanceName == null) {
                break missingId;
            }
            return new CellLeaveBalancesBinding((View) rootView, lShapeThing, leaveBalanceDuration, leaveBalanceName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
