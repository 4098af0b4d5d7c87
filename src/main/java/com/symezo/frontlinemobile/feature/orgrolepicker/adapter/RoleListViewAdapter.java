/*
 * Supplies RoleItemView rows from a fixed snapshot of application users and decides for each row
 * whether the user has feature access. The mobile configuration's feature flags and the user are
 * passed to UserAccessUtil, and the result drives the row's styling through bind. The constructor
 * also has the application's dependency component fill the injected session storage field.
 */
package com.symezo.frontlinemobile.feature.orgrolepicker.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.model.FeatureFlag;
import com.symezo.frontlinemobile.model.MobileConfiguration;
import com.symezo.frontlinemobile.model.UserProducts;
import com.symezo.frontlinemobile.service.API.utils.UserAccessUtil;
import com.symezo.frontlinemobile.service.SessionStorageService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RoleListViewAdapter
        extends BaseAdapter {
    private List<UserProducts.ApplicationUser> roleList = new ArrayList<>();
    private MobileConfiguration mobileConfiguration;
    private final Resources.Theme theme;
    @Inject
    SessionStorageService sessionStorageService;

    /**
     * The activity must belong to an FLApplication, because its application is cast to reach
     * mainComponent. Injection runs after the other fields are set, and the role list is copied,
     * so later changes to the caller's list do not show.
     */
    public RoleListViewAdapter(List<UserProducts.ApplicationUser> roleList, MobileConfiguration mobileConfiguration, Activity activity, Resources.Theme theme) {
        this.theme = theme;
        this.roleList.addAll(roleList);
        this.mobileConfiguration = mobileConfiguration;
        ((FLApplication) activity.getApplication()).mainComponent.inject(this);
    }

    public int getCount() {
        return roleList.size();
    }

    public UserProducts.ApplicationUser getItem(int position) {
        return roleList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RoleItemView roleItemView;
        if (convertView == null) {
            roleItemView = RoleItemView_.build(parent.getContext(), theme);
        } else {
            roleItemView = ((RoleItemView) convertView);
        }
        UserProducts.ApplicationUser user = getItem(position);
        // Access defaults to false, so a missing configuration, a null user or a null flag list
        // all show the row as having no access.
        boolean userHasFeatureAccess = false;
        if (mobileConfiguration != null && user != null) {
            List<FeatureFlag> featureFlags = mobileConfiguration.getFeatureFlags();
            if (featureFlags != null) {
                userHasFeatureAccess = UserAccessUtil.userHasAccess(featureFlags, user);
            }
        }
        roleItemView.bind(user, userHasFeatureAccess);
        return roleItemView;
    }

}
