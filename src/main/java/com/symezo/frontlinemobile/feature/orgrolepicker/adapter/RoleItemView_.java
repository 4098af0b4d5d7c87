/*
 * Builds a ready-to-use RoleItemView by inflating the same row layout the organization rows use
 * and binding its name and box children. The constructor registers this view on its own change
 * notifier, build triggers the inflation, and inflation fires that notifier so onViewChanged fills
 * the fields.
 */
package com.symezo.frontlinemobile.feature.orgrolepicker.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symezo.frontlinemobile.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoleItemView_
    extends RoleItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RoleItemView_(Context context, Resources.Theme theme) {
        super(context, theme);
        init_();
    }

    public static RoleItemView build(Context context, Resources.Theme theme) {
        RoleItemView_ instance = new RoleItemView_(context, theme);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation runs at most once, so a second onFinishInflate call from the framework only
        // reaches the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_org_role, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the static current notifier keeps the registration confined to this view's own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups return null if the inflated layout lacks the ids, and bind would then fail
        // on its first use of the field.
        name = hasViews.internalFindViewById(R.id.cell_org_role_name);
        box = hasViews.internalFindViewById(R.id.cell_org_role_box);
    }

}
