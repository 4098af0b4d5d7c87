/*
 * Builds a ready-to-use OrgItemView by inflating the shared row layout into itself and then
 * looking up its name and box children. The constructor registers the view on its own change
 * notifier, build forces the inflation step, and inflation fires that notifier. The notifier then
 * calls onViewChanged, which assigns the fields.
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

public final class OrgItemView_
    extends OrgItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when the framework also calls onFinishInflate
     * after build has already done so.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrgItemView_(Context context, Resources.Theme theme) {
        super(context, theme);
        init_();
    }

    public static OrgItemView build(Context context, Resources.Theme theme) {
        OrgItemView_ instance = new OrgItemView_(context, theme);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_org_role, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is held statically, so it is swapped for this view's own, the
        // listener is registered, and the old notifier is put back. Registration therefore reaches
        // only this view's notifier.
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
        name = hasViews.internalFindViewById(R.id.cell_org_role_name);
        box = hasViews.internalFindViewById(R.id.cell_org_role_box);
    }

}
