/*
 * Lists workers by full name, one inflated single-text row per worker, reused through a ViewHolder
 * tag. The worker list must not be null, since getCount calls size on it directly. setWorkers only
 * swaps the reference; the list view shows the new workers once it is told the data changed.
 */
package com.symezo.frontlinemobile.feature.absences.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.model.Worker;

import java.util.List;

public class EmployeeAbsenceSearchAdapter extends BaseAdapter {

    private List<Worker> workers;
    private Context context;
    private LayoutInflater layoutInflater;

    class ViewHolder {
        TextView fullName;
    }

    public EmployeeAbsenceSearchAdapter(Context ctx, List<Worker> workers) {
        this.context = ctx;
        this.workers = workers;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.workers.size();
    }

    @Override
    public Object getItem(int position) {
        return this.workers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Reports the worker's own id rather than 0, so a click callback's id argument identifies
        // the chosen worker.
        return this.workers.get(position).getId();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder;
        if (row == null) {
            row = this.layoutInflater.inflate(R.layout.cell_employee_search, null);
            holder = new ViewHolder();
            holder.fullName = row.findViewById(R.id.full_name);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        Worker worker = workers.get(position);
        String fullName = worker.getFullName();

        holder.fullName.setText(fullName);

        return row;
    }

    public void setWorkers(List<Worker> workers) {
        this.workers = workers;
    }
}
