/*
 * Supplies a list view with at most three of the stored absence requests. For each row it builds a
 * view with AbsenceTodayItemView_.build, or reuses the recycled row, and then binds the request at
 * that position.
 */
package com.symezo.frontlinemobile.feature.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Renders a list of worker's who have an absence for the current date.</p>
 */
public class AbsencesTodayAdapter extends BaseAdapter {

    private List<AbsenceRequestBFF> absenceRequestList = new ArrayList<>();

    public int getCount() {
        // Caps the rows at three: five requests give 3 rows, two give 2, and none gives 0. getItem
        // still indexes the full list.
        return StrictMath.min(3, absenceRequestList.size());
    }

    @Override
    public AbsenceRequestBFF getItem(int position) {
        return absenceRequestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AbsenceTodayItemView itemView;

        if (convertView == null) {
            itemView = AbsenceTodayItemView_.build(parent.getContext());
        } else {
            // A recycled row is assumed to come from this adapter, so the cast holds.
            itemView = (AbsenceTodayItemView) convertView;
        }

        AbsenceRequestBFF absenceRequest = getItem(position);
        itemView.bind(absenceRequest);

        return itemView;
    }

    public void setAbsenceRequestList(List<AbsenceRequestBFF> absenceRequestList) {
        // Keeps the caller's list reference as given; nothing here calls notifyDataSetChanged.
        this.absenceRequestList = absenceRequestList;
    }
}
