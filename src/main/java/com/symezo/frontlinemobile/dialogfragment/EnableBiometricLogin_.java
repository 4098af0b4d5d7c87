/*
 * Subclass that gives EnableBiometricLogin its layout and button wiring. During onCreate it
 * registers itself with its own OnViewChangedNotifier. When onViewCreated fires, that notifier
 * calls onViewChanged, which looks up the two buttons in contentView_, binds them to the click
 * methods, and then calls afterViewsSet. builder() is the way to get an instance, and it copies
 * builder arguments into the fragment.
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

public final class EnableBiometricLogin_
    extends EnableBiometricLogin
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the inflated root between onCreateView and onDestroyView. View lookups depend on it
     * being set.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped to this instance's notifier so that registration
        // in init_ lands here. It is restored afterwards so that other objects created later
        // register elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, which is why onViewChanged checks
     * each view for null.
     */
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class wins. The biometric prompt layout is inflated only
        // when the base returns null, and it is not attached to container, since the fragment
        // system adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dialog_set_finger_print_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference keeps a destroyed view from being used for lookups or held after
        // the fragment's view is gone.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once contentView_ exists, so the button lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EnableBiometricLogin_.FragmentBuilder_ builder() {
        return new EnableBiometricLogin_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        View view_fingerPrintEnableButton = hasViews.internalFindViewById(R.id.finger_print_enable_button);
        View view_noThanksButton = hasViews.internalFindViewById(R.id.no_thanks_button);
        // A layout without a given button id leaves that button unbound instead of throwing.
        if (view_fingerPrintEnableButton!= null) {
            view_fingerPrintEnableButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EnableBiometricLogin_.this.onClickEnableFingerPrintLogin();
                }

            });
        }
        if (view_noThanksButton!= null) {
            view_noThanksButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EnableBiometricLogin_.this.onClickNoThanks();
                }

            });
        }
        // Called even if neither button was found.
        afterViewsSet();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<EnableBiometricLogin_.FragmentBuilder_, EnableBiometricLogin>
    {


        @Override
        public EnableBiometricLogin build() {
            // The builder produces this subclass, not the base, so the layout and click wiring are
            // present. The arguments collected by the builder are attached before the fragment is
            // returned.
            EnableBiometricLogin_ fragment_ = new EnableBiometricLogin_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
