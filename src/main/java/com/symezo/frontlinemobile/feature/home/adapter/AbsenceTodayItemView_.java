/*
 * Inflates cell_absence_today into an AbsenceTodayItemView and fills its four label fields. The
 * constructor registers this view with its own OnViewChangedNotifier. build then calls
 * onFinishInflate, which inflates the layout and fires that notifier. The notifier calls
 * onViewChanged here, which looks up each label by id. Rows should be created with build so the
 * labels exist before bind runs.
 */
package com.symezo.frontlinemobile.feature.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.symezo.frontlinemobile.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AbsenceTodayItemView_ extends AbsenceTodayItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a repeated onFinishInflate call from inflating the layout a second time and adding a
     * duplicate set of children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AbsenceTodayItemView_(Context context) {
        super(context);
        init_();
    }

    public static AbsenceTodayItemView build(Context context) {
        AbsenceTodayItemView_ instance = new AbsenceTodayItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cell_absence_today, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one only long enough to register the listener. It
        // then restores the previous notifier so that registrations for other views are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lets the notifier's listener look up child views of this view by id.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.absence_today_title));
        subTitle = ((TextView) hasViews.internalFindViewById(R.id.absence_today_sub_title));
        filledBubble = ((TextView) hasViews.internalFindViewById(R.id.absence_today_filled_bubble));
        unfilledBubble = ((TextView) hasViews.internalFindViewById(R.id.absence_today_unfilled_bubble));
    }
}
