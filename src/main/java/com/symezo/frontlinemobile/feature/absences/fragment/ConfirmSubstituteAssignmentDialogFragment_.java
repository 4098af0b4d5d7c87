/*
 * Subclass that gives ConfirmSubstituteAssignmentDialogFragment its layout, view references and
 * click handlers through AndroidAnnotations' view-change notifier. onCreate temporarily installs
 * this fragment's own notifier so that init_ registers the fragment as a listener on it, then
 * restores the previous notifier. onCreateView inflates the review layout when the parent class
 * supplies no view. onViewCreated fires the notifier, and that leads to onViewChanged, which looks
 * up the views, wires both buttons and finally calls afterViewsSet. builder() is the way to create
 * instances with arguments attached.
 */
package com.symezo.frontlinemobile.feature.absences.fragment;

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

public final class ConfirmSubstituteAssignmentDialogFragment_
    extends ConfirmSubstituteAssignmentDialogFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * Per-instance notifier; listeners registered during onCreate are attached to it and fired
     * once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around init_ makes registerOnViewChangedListener target this
        // instance's notifier, and the old one is put back so other components are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when contentView_ is cleared,
        // so lookups outside that window find nothing.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent class's view takes precedence, and the dialog layout is inflated only when
        // the parent returns null; attach is false because the fragment system adds the view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dialog_review_sub_assignment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root view and every bound text view so the fragment holds no stale views once
        // its view is destroyed.
        contentView_ = null;
        substituteName = null;
        workerName = null;
        absenceDateAndConfirmationText = null;
        absenceLocation = null;
        assignmentNote = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the notifier after the view is created, so onViewChanged can find children through
        // internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ConfirmSubstituteAssignmentDialogFragment_.FragmentBuilder_ builder() {
        return new ConfirmSubstituteAssignmentDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns the parent's protected text views from the layout ids; any id missing from the
        // layout leaves its field null.
        substituteName = ((TextView) hasViews.internalFindViewById(R.id.substitute_for_name));
        workerName = ((TextView) hasViews.internalFindViewById(R.id.sub_for_worker_name));
        absenceDateAndConfirmationText = ((TextView) hasViews.internalFindViewById(R.id.absence_date_and_confirmation));
        absenceLocation = ((TextView) hasViews.internalFindViewById(R.id.absence_location));
        assignmentNote = ((TextView) hasViews.internalFindViewById(R.id.substitute_assignment_note));
        View view_assign_substitute_button = hasViews.internalFindViewById(R.id.assign_substitute_button);
        View view_close_sub_confirmation = hasViews.internalFindViewById(R.id.close_sub_confirmation);
        // Each button is wired only if its id exists in the layout: assign runs
        // onClickConfirmAbsence and close runs onClickCloseAbsenceConfirmation.
        if (view_assign_substitute_button!= null) {
            view_assign_substitute_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmSubstituteAssignmentDialogFragment_.this.onClickConfirmAbsence();

                }

            });
        }
        if (view_close_sub_confirmation!= null) {
            view_close_sub_confirmation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConfirmSubstituteAssignmentDialogFragment_.this.onClickCloseAbsenceConfirmation();

                }

            });
        }
        // Called last, after all five text views are assigned, because afterViewsSet writes text
        // into them.
        afterViewsSet();
    }

    /**
     * Builder whose base class collects arguments in args; build copies them onto a new instance
     * of this subclass so the bindings above apply.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ConfirmSubstituteAssignmentDialogFragment_.FragmentBuilder_, ConfirmSubstituteAssignmentDialogFragment>
    {


        @Override
        public ConfirmSubstituteAssignmentDialogFragment build() {
            // Creates this subclass, not the parent, because only the subclass inflates the layout
            // and binds views.
            ConfirmSubstituteAssignmentDialogFragment_ fragment_ = new ConfirmSubstituteAssignmentDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
