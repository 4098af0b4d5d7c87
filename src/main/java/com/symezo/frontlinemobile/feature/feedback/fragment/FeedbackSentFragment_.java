/*
 * Extends FeedbackSentFragment to supply its view and wire its one button. In onCreate the
 * fragment puts its own notifier in place and registers itself on it. onCreateView keeps or
 * inflates the content view, and onViewCreated then fires the notifier so onViewChanged can find
 * the button, attach the click handler and call afterViewsSet. The builder returns this subclass
 * with the builder's arguments attached.
 */
package com.symezo.frontlinemobile.feature.feedback.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symezo.frontlinemobile.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackSentFragment_ extends FeedbackSentFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView. It is null before that call and after onDestroyView, so
     * internalFindViewById returns null in those windows instead of searching.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in onViewChangedNotifier_ around init_ is what makes
        // registerOnViewChangedListener attach this fragment to its own notifier. The previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class wins; the feedback-sent layout is inflated only when
        // the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_feedback_sent, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the view exists, so the lookup in onViewChanged can find the button.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FeedbackSentFragment_ .FragmentBuilder_ builder() {
        return new FeedbackSentFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no such button, no listener is set, but afterViewsSet still runs.
        View view_leave_more_feedback_button = hasViews.internalFindViewById(R.id.leave_more_feedback_button);
        if (view_leave_more_feedback_button!= null) {
            view_leave_more_feedback_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedbackSentFragment_ .this.onClickLeaveMoreFeedback();
                }

            }
            );
        }
        afterViewsSet();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FeedbackSentFragment>
    {


        @Override
        public FeedbackSentFragment build() {
            // Typed as FeedbackSentFragment, but the instance is this subclass, so the view wiring
            // above applies to it.
            FeedbackSentFragment_ fragment_ = new FeedbackSentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
