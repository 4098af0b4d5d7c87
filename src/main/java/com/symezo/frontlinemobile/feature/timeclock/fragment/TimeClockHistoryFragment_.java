/*
 * Binds the time clock history fragment's views and click handling on top of
 * TimeClockHistoryFragment. During onCreate the fragment registers itself as a view-change
 * listener. Once onViewCreated runs, onViewChanged looks up four text views and the details
 * container, wires the container's click to onClickDetailsContainer, and then calls afterViewsSet.
 * onDestroyView drops the root view and those fields, and FragmentBuilder_ creates instances that
 * carry an arguments Bundle.
 */
package com.symezo.frontlinemobile.feature.timeclock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symezo.frontlinemobile.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeClockHistoryFragment_
    extends TimeClockHistoryFragment
    implements HasViews, OnViewChangedListener
{


    /**
     * Per-instance notifier: only listeners registered while it is the current notifier hear this
     * fragment's notifyViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView; null before it runs and after onDestroyView, which is
     * what internalFindViewById checks.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current means the registration inside init_ lands on it;
        // restoring the previous one afterwards keeps later registrations from leaking into this
        // fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no hierarchy to search, so every
        // lookup yields null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass may supply its own view; only when it returns null is the history layout
        // inflated. attachToRoot is false, so the container attaches the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_time_clock_event_history, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields releases the destroyed hierarchy while the fragment object lives
        // on; the next onViewCreated binds them again.
        contentView_ = null;
        timeRange = null;
        shiftType = null;
        location = null;
        role = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification runs after super.onViewCreated, so onViewChanged and afterViewsSet see
        // a view that the superclass has already handled.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null rather than failing, so afterViewsSet must tolerate
        // null views.
        timeRange = (TextView) hasViews.internalFindViewById(R.id.clock_in_time_text_history);
        shiftType = (TextView) hasViews.internalFindViewById(R.id.time_clock_event_type);
        location = (TextView) hasViews.internalFindViewById(R.id.time_clock_location);
        role = (TextView) hasViews.internalFindViewById(R.id.time_clock_role);
        {
            View view = hasViews.internalFindViewById(R.id.time_clock_details_container);
            // The click handler is attached only when the layout contains the details container.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TimeClockHistoryFragment_.this.onClickDetailsContainer();
                    }
                }
                );
            }
        }
        // Runs last, after every field above is assigned.
        afterViewsSet();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TimeClockHistoryFragment>
    {


        @Override
        public TimeClockHistoryFragment build() {
            TimeClockHistoryFragment_ fragment_ = new TimeClockHistoryFragment_();
            // The builder's accumulated args Bundle becomes the fragment arguments, so they
            // survive recreation by the system.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
