/*
 * Base for legend adapters that list approved absences by reason, each row showing a colored
 * marker and the reason name. getView reuses rows through a ViewHolder tag, colors each row by its
 * position from four themed chart pairs, and switches to negative-time styling when the duration
 * is below zero. It then passes the hours view and the duration to setAbsenceTypeHours, the one
 * method a subclass supplies. Theme attributes are resolved against the context's theme on every
 * bind.
 */
package com.symezo.frontlinemobile.feature.absences.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.symezo.common.util.FLThemeUtils;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.absences.model.ApprovedAbsenceByReason;

import java.util.List;

abstract class AbstractApprovedAbsenceLegendAdapter extends BaseAdapter {
    protected List<ApprovedAbsenceByReason> list;
    protected Context context;
    protected LayoutInflater layoutInflater;

    /**
     * list may be null; getCount then reports 0 and no rows are built.
     */
    AbstractApprovedAbsenceLegendAdapter(Context ctx, List<ApprovedAbsenceByReason> list) {
        layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = ctx;
        this.list = list;
    }

    static class ViewHolder {
        TextView absenceTypeHours;
        TextView absenceTypeReason;
        ImageView absenceTypeImage;

    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder;
        if (row == null) {
            // With a null root and attachToRoot false, the inflated layout root itself is
            // returned, and the list view attaches it.
            row = layoutInflater.inflate(R.layout.cell_absence_overview_paid_time, null, false);
            holder = new ViewHolder();
            holder.absenceTypeReason = row.findViewById(R.id.absence_type_reason);
            holder.absenceTypeHours = row.findViewById(R.id.absence_type_hours);
            holder.absenceTypeImage = row.findViewById(R.id.absence_type_color);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        ApprovedAbsenceByReason absence = list.get(position);
        holder.absenceTypeReason.setText(absence.getName());

        Resources.Theme theme = context.getTheme();

        // Positions 0 to 2 map to chart1 to chart3, and every later position shares chart4. Both
        // marker and text color are set in every branch, which clears colors kept by a recycled
        // row.
        switch (position) {
            case 0:
                holder.absenceTypeImage.setImageDrawable(context.getResources().getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart1Circle), null));
                holder.absenceTypeReason.setTextColor(ContextCompat.getColor(context, FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart1)));
                break;
            case 1:
                holder.absenceTypeImage.setImageDrawable(context.getResources().getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart2Circle), null));
                holder.absenceTypeReason.setTextColor(ContextCompat.getColor(context, FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart2)));
                break;
            case 2:
                holder.absenceTypeImage.setImageDrawable(context.getResources().getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart3Circle), null));
                holder.absenceTypeReason.setTextColor(ContextCompat.getColor(context, FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart3)));
                break;
            default:
                holder.absenceTypeImage.setImageDrawable(context.getResources().getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart4Circle), null));
                holder.absenceTypeReason.setTextColor(ContextCompat.getColor(context, FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart4)));
                break;
        }

        // Applied after the position colors so it overrides them, and only for a duration strictly
        // below zero; zero keeps the chart colors.
        if (absence.getDuration() < 0) {
            holder.absenceTypeImage.setImageDrawable(context.getResources().getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.absenceReasonWithNegativeTimeDrawable), null));
            holder.absenceTypeReason.setTextColor(ContextCompat.getColor(context, FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.absenceReasonWithNegativeTimeColor)));
        }

        // Called last, on every bind of a fresh or recycled row, so the subclass has the final say
        // over the hours view's text and visibility.
        setAbsenceTypeHours(holder.absenceTypeHours, absence.getDuration());

        return row;
    }

    /**
     * Receives the row's hours view and the raw duration, which may be negative.
     */
    protected abstract void setAbsenceTypeHours(TextView absenceTypeHours, double duration);
}
