/*
 * Builds list rows that show each entitlement balance's name and current balance, with a colored
 * marker and a text color picked by row position from theme attributes. getView inflates the row
 * layout only when it has no view to recycle. It caches the three child views in a ViewHolder
 * stored as the row's tag, so rebinding a recycled row skips the lookups. The balance gets at most
 * two decimals and a days or hours unit, chosen by the tracking type given at construction. A
 * negative balance replaces the position-based colors.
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

import com.symezo.common.util.FLThemeUtils;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.model.EntitlementBalance;

import java.text.DecimalFormat;
import java.util.List;

public class AbsenceOverViewAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<EntitlementBalance> data;
    private Resources resources;
    private Resources.Theme theme;
    /**
     * Compared only against 1 in getView: 1 selects the days unit, and every other value falls
     * through to hours.
     */
    private int balanceTrackingType;

    /**
     * Holds the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public static class ViewHolder {
        TextView absenceTypeHours;
        TextView absenceTypeReason;
        ImageView absenceTypeImage;

    }

    /**
     * Inflater, resources and theme are taken from ctx once here and reused for every row. data
     * may be null, in which case getCount reports 0 and getView is never asked for a row.
     */
    public AbsenceOverViewAdapter(Context ctx, List<EntitlementBalance> data, int balanceTrackingType) {
        layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = ctx.getResources();
        theme = ctx.getTheme();
        this.data = data;
        this.balanceTrackingType = balanceTrackingType;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Rows are not told apart by id: every position reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and given a holder; a recycled row already carries its
        // holder in its tag.
        if (row == null) {
            row = this.layoutInflater.inflate(R.layout.cell_absence_overview_paid_time, null);
            holder = new ViewHolder();
            holder.absenceTypeReason = row.findViewById(R.id.absence_type_reason);
            holder.absenceTypeHours = row.findViewById(R.id.absence_type_hours);
            holder.absenceTypeImage = row.findViewById(R.id.absence_type_color);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        EntitlementBalance entitlementBalance = data.get(position);

        holder.absenceTypeReason.setText(entitlementBalance.getEntitlementName());

        // Position picks one of four chart color pairs: positions 0, 1 and 2 get chart1 to chart3,
        // and every later row shares chart4, so a fifth entry (position 4) looks the same as a
        // fourth. Both the marker and the text color are set in every branch, which clears the
        // colors a recycled row kept from its previous position.
        switch (position) {
            case 0:
                holder.absenceTypeImage.setImageDrawable(resources.getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart1Circle)));
                holder.absenceTypeReason.setTextColor(resources.getColor(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart1)));
                break;
            case 1:
                holder.absenceTypeImage.setImageDrawable(resources.getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart2Circle)));
                holder.absenceTypeReason.setTextColor(resources.getColor(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart2)));
                break;
            case 2:
                holder.absenceTypeImage.setImageDrawable(resources.getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart3Circle)));
                holder.absenceTypeReason.setTextColor(resources.getColor(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart3)));
                break;
            default:
                holder.absenceTypeImage.setImageDrawable(resources.getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart4Circle)));
                holder.absenceTypeReason.setTextColor(resources.getColor(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.chart4)));
                break;
        }

        // "0.##" keeps up to two decimals and drops trailing zeros: 7.5 prints "7.5", 8.0 prints
        // "8", 3.456 prints "3.46".
        DecimalFormat df = new DecimalFormat("0.##");
        double roundedBalance = entitlementBalance.getCurrentBalance();
        // tracking type 1 means the balance is kept in days
        String balance = df.format(roundedBalance) + " " + resources.getString(balanceTrackingType == 1 ? R.string.days_lowercase_text : R.string.hours_lowercase_text);

        holder.absenceTypeHours.setText(balance);

        // The test uses the unformatted value, so a balance too small to show a nonzero digit
        // still takes the negative styling. It comes after the position switch so these colors
        // win, and a recycled row that is no longer negative gets its chart colors back from that
        // switch.
        if (roundedBalance < 0) {
            holder.absenceTypeImage.setImageDrawable(resources.getDrawable(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.absenceReasonWithNegativeTimeDrawable)));
            holder.absenceTypeReason.setTextColor(resources.getColor(FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.absenceReasonWithNegativeTimeColor)));
        }
        return row;
    }
}
