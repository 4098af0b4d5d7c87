/*
 * Shows a dialog that asks the user to confirm assigning a substitute to a worker's absence
 * request. The caller passes the AbsenceRequestBFF and the Substitute as serializable arguments
 * under ABS_REQUEST_KEY and SUBKEY. The five text views are left for a subclass to bind, and it
 * then calls afterViewsSet, which reads both arguments and fills the views. Confirming first calls
 * the optional listener and then removes the fragment; closing just dismisses it. onStart sizes
 * the window, and onCreateDialog removes the title bar.
 */
package com.symezo.frontlinemobile.feature.absences.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.symezo.common.util.FLViewUtils;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.custom.Utils;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF;
import com.symezo.frontlinemobile.model.Substitute;
import com.symezo.frontlinemobile.util.FromResourceStringFetcher;

import org.joda.time.LocalDate;

public class ConfirmSubstituteAssignmentDialogFragment extends DialogFragment {

    /**
     * Tag under which callers can add or find this dialog in a fragment manager.
     */
    public static final String TAG = "ConfirmSubstituteAssignmentDialog";

    /**
     * The text views stay null until a subclass assigns them, so afterViewsSet must run only after
     * that binding.
     */
    protected TextView substituteName;

    protected TextView workerName;

    protected TextView absenceDateAndConfirmationText;

    protected TextView absenceLocation;

    protected TextView assignmentNote;


    /**
     * Optional callback; when unset, confirming still closes the dialog but notifies no one.
     */
    private ConfirmSubstituteAssignmentListener listener;

    private AbsenceRequestBFF absenceRequest;
    private Substitute substitute;

    public interface ConfirmSubstituteAssignmentListener {
        void onNextClicked();
    }

    /**
     * Argument keys for the serialized absence request and substitute; the caller's bundle must
     * use exactly these.
     */
    public static final String ABS_REQUEST_KEY = "absreqkey";
    public static final String SUBKEY = "Sub";

    public ConfirmSubstituteAssignmentDialogFragment() {
    }

    public void setListener(ConfirmSubstituteAssignmentListener listener) {
        this.listener = listener;
    }

    /**
     * Requires arguments holding both objects and all five views bound. It builds the substitute's
     * full name once and reuses it for the name view and the assignment note.
     */
    public void afterViewsSet() {
        // fetch the absence request and the substitute
        absenceRequest = (AbsenceRequestBFF) getArguments().getSerializable(ABS_REQUEST_KEY);
        substitute = (Substitute) getArguments().getSerializable(SUBKEY);

        // update the view with absence details

        FromResourceStringFetcher fetcher = new FromResourceStringFetcher(getResources());

            // The resource-backed fetcher is passed to Utils.getFullName along with the substitute
            // to produce the displayed name.
            String fullName = Utils.getFullName(substitute, fetcher);

            substituteName.setText(fullName);
            workerName.setText( absenceRequest.getWorkerFullName());

            // The date line is written only when both dates are present; otherwise that view keeps
            // whatever text the layout gave it.
            if(absenceRequest.getStartDate() != null && absenceRequest.getEndDate() != null)
            {

                // Each Date is turned into a Joda LocalDate, whose toString gives year-month-day,
                // so the text reads "start - end | id", with the request id after the bar.
                String output= LocalDate.fromDateFields(absenceRequest.getStartDate()).toString() + " - "+
                        LocalDate.fromDateFields(absenceRequest.getEndDate()).toString()
                        + " | " + absenceRequest.getId();

                absenceDateAndConfirmationText.setText(output);
            }

            // The location shown is the institution of the first absence in the request's list.
            String workerAbsenceLocation = absenceRequest.getAbsences().get(0).getInstitution().getName();


            absenceLocation.setText(workerAbsenceLocation);

            // The string resource is used as a format pattern, with the substitute's full name
            // filled into its placeholder.
            String note  = String.format(getString(R.string.communicate_with_sub_before_assigning),fullName);
            assignmentNote.setText(note);



    }

    /**
     * Runs the listener before removing the fragment, so the listener still sees this dialog
     * attached when it reacts.
     */
    protected void onClickConfirmAbsence(){

        if(listener != null)
        {
            listener.onNextClicked();
        }
        // Removes this fragment through the hosting activity's support fragment manager instead of
        // calling dismiss.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();

    }

    /**
     * Closing dismisses without calling the listener, so nothing downstream learns of a cancel.
     */
    protected void onClickCloseAbsenceConfirmation(){
        dismiss();

    }

    @Override
    public void onStart() {

        super.onStart();

        // The dialog can be null when this fragment is shown as a plain fragment, hence the check
        // before resizing.
        Dialog dialog = getDialog();
        if (dialog != null) {
            FLViewUtils flViewUtils = FLViewUtils.INSTANCE;
            // Sets the width to 360 dp converted to pixels and lets the height wrap the content,
            // which overrides the default dialog width.
            dialog.getWindow().setLayout(flViewUtils.dpToPx(360), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog's content view is set, which
        // is why it is done here right after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


}
