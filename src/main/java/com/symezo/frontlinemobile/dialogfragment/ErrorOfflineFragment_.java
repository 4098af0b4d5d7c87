/*
 * Extends ErrorOfflineFragment to supply its layout and connect its check-again button. onCreate
 * temporarily makes this fragment's OnViewChangedNotifier the current one, so that init_ registers
 * the fragment as a listener on it. onCreateView inflates the offline error layout when the base
 * class returns no view, and keeps the root in contentView_. onViewCreated then notifies the
 * listener, and onViewChanged finds the button in that root and forwards clicks to
 * onClickCheckConnectionAgain. Fragments should be obtained through builder(), which attaches any
 * arguments.
 */
package com.symezo.frontlinemobile.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symezo.frontlinemobile.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorOfflineFragment_
        extends ErrorOfflineFragment
                implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view used by internalFindViewById. It is null outside the span between onCreateView and
     * onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so that it can be put back after super.onCreate. The swap
        // then affects only registrations made during this fragment's creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // The unchecked cast trusts the caller's expected type. A mismatch shows up as a
        // ClassCastException where the result is used, not here.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class gets first chance to supply a view. The offline error layout is inflated
        // without attaching it to container, because the fragment manager adds the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dialog_error_offline, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root after the view is destroyed makes later lookups return null instead of
        // touching a stale view.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that the base class finishes its own setup before the click listener
        // is attached.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ErrorOfflineFragment_ .FragmentBuilder_ builder() {
        return new ErrorOfflineFragment_ .FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        View view_errorOfflineCheckAgainButton = hasViews.internalFindViewById(R.id.error_offline_check_again_button);
        // A layout without this id leaves the click unbound rather than failing.
        if (view_errorOfflineCheckAgainButton!= null) {
            view_errorOfflineCheckAgainButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Clicks go to the base class method through the outer instance.
                    ErrorOfflineFragment_.this.onClickCheckConnectionAgain();
                }

            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ErrorOfflineFragment_.FragmentBuilder_, ErrorOfflineFragment>
    {


        @Override
        public ErrorOfflineFragment build() {
            // Always creates the subclass so the layout and click binding apply. The builder's
            // accumulated args are set as the fragment's arguments.
            ErrorOfflineFragment_ fragment_ = new ErrorOfflineFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
