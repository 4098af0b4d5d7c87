package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.symezo.frontlinemobile.R;

/**
 * View binding of layout fragment_leave_balances_table, in the shape the view-binding generator gives.
 */
public final class FragmentLeaveBalancesTableBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView leaveBalancesTable;

    public FragmentLeaveBalancesTableBinding(@NonNull View rootView, @NonNull RecyclerView leaveBalancesTable) {
        this.rootView = rootView;
        this.leaveBalancesTable = leaveBalancesTable;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLeaveBalancesTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLeaveBalancesTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_leave_balances_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLeaveBalancesTableBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.leave_balances_table;
            RecyclerView leaveBalancesTable = rootView.findViewById(id);
            if (leaveBalancesTable == null) {
                break missingId;
            }
            return new FragmentLeaveBalancesTableBinding((View) rootView, leaveBalancesTable);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
