/*
 * Binds a list of Employee objects into contact cells, each showing an avatar with initials, the
 * first and last name, and a background color picked by position from a themed color array. The
 * constructor resolves that color array once from the context's theme. onCreateViewHolder inflates
 * a cell, and onBindViewHolder fills it and attaches a click handler that opens
 * DirectoryDetailActivity with the employee as an extra. The holder class looks up its views once
 * and sets both name fields to a single ellipsized line.
 */
package com.symezo.frontlinemobile.feature.directory.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symezo.common.util.FLThemeUtils;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.custom.AvatarView;
import com.symezo.frontlinemobile.custom.Utils;
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryDetailActivity;
import com.symezo.frontlinemobile.model.Employee;

import java.util.ArrayList;
import java.util.List;

public class FrequentContactsAdapter extends RecyclerView.Adapter<FrequentContactsAdapter.FrequentContactsViewHolder> {
    private Context context;
    private List<Employee> data;
    /**
     * Resolved once in the constructor from a theme attribute. onBindViewHolder indexes it by
     * position, so it must have at least one entry, or the modulo there throws
     * ArithmeticException.
     */
    private int[] colors;

    public FrequentContactsAdapter(Context context, List<Employee> data) {
        this.context = context;
        this.data = data;
        colors = FLThemeUtils.INSTANCE.resolveColorIntArray(context.getResources(), context.getTheme(), R.attr.recent_contacts_avatar_colors);
    }

    @Override
    public FrequentContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_directory_contact, parent, false);
        return new FrequentContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FrequentContactsViewHolder viewHolder, final int position) {
        final Employee employee = data.get(position);
        viewHolder.avatarView.setInitials(employee);
        viewHolder.contactFirstName.setText(Utils.getNonNullString(employee.getFirstName()));
        viewHolder.contactLastName.setText(Utils.getNonNullString(employee.getLastName()));
        // Maps position p to index (p - 1) mod length. With four colors, position 0 gives 0, which
        // becomes 4 and then 3 (the last color); position 1 gives 1 and then 0; position 5 gives 1
        // and then 0.
        int color = position % colors.length;
        if (color == 0) {
            color = colors.length;
        }
        color--;
        viewHolder.avatarView.setCircleImageColor(colors[color]);

        viewHolder.container.setOnClickListener(view -> {
            // NEW_TASK lets startActivity succeed even when the stored context is not an Activity.
            Intent intent = new Intent(context, DirectoryDetailActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(DirectoryDetailActivity.Companion.getEXTRA_EMPLOYEE_KEY(), employee);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the list that getItemCount and onBindViewHolder read; no change notification is
     * sent here.
     */
    public void setEmployees(ArrayList<Employee> employees) {
        data = employees;
    }

    protected static class FrequentContactsViewHolder extends RecyclerView.ViewHolder {
        AvatarView avatarView;
        TextView contactFirstName, contactLastName;
        LinearLayout container;

        protected FrequentContactsViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.frequent_contact_avatar_view);
            contactFirstName = itemView.findViewById(R.id.contact_cell_contact_first_name);
            contactLastName = itemView.findViewById(R.id.contact_cell_contact_last_name);
            container = itemView.findViewById(R.id.recent_contact_container);

            contactFirstName.setEllipsize(TextUtils.TruncateAt.END);
            contactFirstName.setSingleLine(true);
            contactFirstName.setSelected(true);

            contactLastName.setEllipsize(TextUtils.TruncateAt.END);
            contactLastName.setSingleLine(true);
            contactLastName.setSelected(true);
        }
    }
}
