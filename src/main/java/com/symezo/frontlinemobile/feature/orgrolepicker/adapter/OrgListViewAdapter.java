/*
 * Supplies OrgItemView rows to a list from a fixed snapshot of organizations. It reuses recycled
 * rows and rebinds each one to the organization at its position.
 */
package com.symezo.frontlinemobile.feature.orgrolepicker.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symezo.frontlinemobile.model.UserProducts;

import java.util.ArrayList;
import java.util.List;

public class OrgListViewAdapter
    extends BaseAdapter
{

    private List<UserProducts.Organization> organizationList = new ArrayList<>();
    private final Resources.Theme theme;

    public OrgListViewAdapter(List<UserProducts.Organization> organizationList, Resources.Theme theme) {
        this.theme = theme;
        // The list is copied, so later changes to the caller's list never reach the adapter. A
        // null list throws here.
        this.organizationList.addAll(organizationList);
    }

    public int getCount() {
        return organizationList.size();
    }

    public UserProducts.Organization getItem(int position) {
        return organizationList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        OrgItemView orgItemView;
        if (convertView == null) {
            orgItemView = OrgItemView_.build(parent.getContext(), theme);
        } else {
            // A recycled view is assumed to be a row this adapter built, since the cast fails for
            // any other kind of view.
            orgItemView = ((OrgItemView) convertView);
        }
        orgItemView.bind(getItem(position));
        return orgItemView;
    }

}
