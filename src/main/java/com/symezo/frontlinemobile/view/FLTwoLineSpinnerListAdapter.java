/*
 * Supplies spinner rows from a list of string pairs, where a null list counts as empty. getView
 * reuses a recycled cell when one is passed in and otherwise creates one. It then fills the cell
 * with populate.
 */
package com.symezo.frontlinemobile.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.util.Pair;

import java.util.List;

class FLTwoLineSpinnerListAdapter extends BaseAdapter {
    private Context context;
    private List<Pair<String, String>> list;

    FLTwoLineSpinnerListAdapter(Context context, List<Pair<String, String>> list) {
        this.context = context;
        this.list = list;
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
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FLTwoLineSpinnerListCell cell;
        if (null != convertView) {
            // The cast holds because getView only ever returns FLTwoLineSpinnerListCell views.
            cell = (FLTwoLineSpinnerListCell) convertView;
        } else {
            cell = new FLTwoLineSpinnerListCell(context);
        }
        cell.populate(getItem(position));
        return cell;
    }
}
