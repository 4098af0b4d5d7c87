/*
 * Subclass that inflates the comment layout, binds its views into the parent fragment's protected
 * fields and then calls afterViewsSet. onCreate installs this instance's notifier while init_
 * registers the fragment as its listener. onViewCreated later fires that notifier, which runs
 * onViewChanged. onDestroyView drops the root and the bound views, and builder() creates this
 * subclass with the builder's argument bundle.
 */
package com.symezo.frontlinemobile.feature.timeclock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.symezo.frontlinemobile.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeClockCommentsFragment_
    extends TimeClockCommentsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so this one is swapped in around
        // init_ and super.onCreate, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups then yield null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the parent supplies no view. attachToRoot is false because the
            // fragment's view is attached by its host, not here.
            contentView_ = inflater.inflate(R.layout.fragment_time_clock_comment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and the bound views lets the old hierarchy go. The next onCreateView
        // and onViewChanged bind fresh ones.
        contentView_ = null;
        listContainer = null;
        commentsRadioGroup = null;
        customComment = null;
        progressBar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated and triggers onViewChanged on the registered
        // listener.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listContainer = (ViewGroup) hasViews.internalFindViewById(R.id.list_container);
        commentsRadioGroup = (RadioGroup) hasViews.internalFindViewById(R.id.comments_listview);
        customComment = (EditText) hasViews.internalFindViewById(R.id.custom_comment);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.time_clock_comment_progress_bar);
        // Guards against a layout without the custom field; the focus listener forwards to
        // commentTextFocusChanged.
        if (customComment!= null) {
            customComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(android.view.View view, boolean hasFocus) {
                    TimeClockCommentsFragment_.this.commentTextFocusChanged(view, hasFocus);
                }

            }
            );
        }
        // Called last because afterViewsSet and its setup use the fields bound just above.
        afterViewsSet();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TimeClockCommentsFragment>
    {


        @Override
        public TimeClockCommentsFragment build() {
            TimeClockCommentsFragment_ fragment_ = new TimeClockCommentsFragment_();
            // The builder's accumulated arguments, e.g. COMMENT_KEY, become this fragment's
            // arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
