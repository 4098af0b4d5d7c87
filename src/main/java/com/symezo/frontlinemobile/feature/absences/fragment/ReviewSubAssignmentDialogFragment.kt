/*
 * Dialog that asks the user to review a substitute assignment before confirming it. onCreateDialog
 * removes the title bar. onCreateView inflates the layout and builds the binding by looking up
 * each required view, failing fast when one is missing. onStart sets the dialog width to 360
 * density-independent units. onViewCreated then copies views out of the binding, wires the two
 * buttons and fills the text from the absence request and substitute passed in the arguments.
 * onViewCreated relies on binding, which is only set in onCreateView.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.symezo.frontlinemobile.databinding.FragmentDialogReviewSubAssignmentBinding
import app.diagnostics5.SdkHelper
import app.ui.clicks.ClickDispatcher
import app.ui.clicks.DispatchingClickListener

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.activity.SubstituteAssignTask
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.model.Substitute
import com.symezo.frontlinemobile.util.CompatUtils
import com.symezo.frontlinemobile.util.FromResourceStringFetcher

import org.joda.time.LocalDate
import androidx.viewbinding.ViewBindings
import kotlin.math.roundToInt

class ReviewSubAssignmentDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDialogReviewSubAssignmentBinding
    /**
     * These view fields are filled from the binding in onViewCreated and are not valid before it
     * runs.
     */
    lateinit var substituteName: TextView
    lateinit var workerName: TextView
    lateinit var absenceDateAndConfirmationText: TextView
    lateinit var absenceLocation: TextView
    lateinit var assignmentNote: TextView
    var owner: SubstituteAssignTask? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // disable the title bar on the dialog
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)!!
        // Window.requestFeature must be called before the dialog's content is set, so the request
        // is made as soon as the dialog is created.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    // fragments add their contents here
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // inflate the layout file for the dialog
        val view = inflater.inflate(R.layout.fragment_dialog_review_sub_assignment, container, false)
        // Each lookup fails fast. A missing view throws NullPointerException whose message ends
        // with the full resource name, in the form package:id/absence_date_and_confirmation. A
        // view of the wrong type throws ClassCastException from the cast.
        val absenceDateAndConfirmationView = ViewBindings.findChildViewById(view, R.id.absence_date_and_confirmation) as TextView? ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.absence_date_and_confirmation)
            ))
        }
        val absenceLocationView = ViewBindings.findChildViewById(view, R.id.absence_location) as TextView? ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.absence_location)
            ))
        }
        val assignSubstituteButton = ViewBindings.findChildViewById(view, R.id.assign_substitute_button) as Button? ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.assign_substitute_button)
            ))
        }
        val closeSubConfirmation = ViewBindings.findChildViewById(view, R.id.close_sub_confirmation) as ImageButton? ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.close_sub_confirmation)
            ))
        }
        val subForWorkerNameView = ViewBindings.findChildViewById(view, R.id.sub_for_worker_name) as TextView? ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.sub_for_worker_name)
            ))
        }
        // These labels are checked for presence only, because the binding does not hold them.
        ViewBindings.findChildViewById(view, R.id.sub_for_worker_name_label) as TextView? ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.sub_for_worker_name_label)
            ))
        }
        ViewBindings.findChildViewById(view, R.id.substitute_arrow) as TextView? ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.substitute_arrow)
            ))
        }
        val substituteAssignmentNoteView = ViewBindings.findChildViewById(view, R.id.substitute_assignment_note) as TextView? ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.substitute_assignment_note)
            ))
        }
        val substituteForNameView = ViewBindings.findChildViewById(view, R.id.substitute_for_name) as TextView? ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.substitute_for_name)
            ))
        }
        ViewBindings.findChildViewById(view, R.id.substitute_for_name_label) as TextView? ?: run {
            throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.substitute_for_name_label)
            ))
        }
        // The layout root must be a LinearLayout, or this cast throws. The binding receives only
        // the views it holds, in its constructor's order.
        binding = FragmentDialogReviewSubAssignmentBinding(view as LinearLayout,
            absenceDateAndConfirmationView, absenceLocationView,
            assignSubstituteButton,
            closeSubConfirmation, subForWorkerNameView,
            substituteAssignmentNoteView,
            substituteForNameView
        )
        return view
    }

    override fun onStart() {
        super.onStart()

        // change the width of the dialog
        val dialog: Dialog? = getDialog()
        if (dialog != null) {

            // set the pixel value of the width
            val res = Resources.getSystem()
            val density = res.displayMetrics.density
            // The width is 360 scaled by density and rounded. For example, a density of 2.0 gives
            // 720 pixels and 2.625 gives 945.
            val width = (360 * density).roundToInt()
            // The height still wraps the content; only the width is fixed.
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // keep references to the bound views
        substituteName = binding.substituteForName
        workerName = binding.subForWorkerName
        absenceDateAndConfirmationText = binding.absenceDateAndConfirmation
        absenceLocation = binding.absenceLocation
        assignmentNote = binding.substituteAssignmentNote

        // establish the click handlers
        binding.assignSubstituteButton.setOnClickListener(DispatchingClickListener(this, 16))
        binding.closeSubConfirmation.setOnClickListener(ClickDispatcher(this, 14))

        // grab the absence request and sub object from the arguments
        val absreq = CompatUtils.getSerializableCompat(
            requireArguments(),
            "absreqkey",
            AbsenceRequestBFF::class.java
        ) as AbsenceRequestBFF?
        val sub = CompatUtils.getSerializableCompat(requireArguments(), "Sub", Substitute::class.java) as Substitute?
        val dataHelper = FromResourceStringFetcher(resources)
        // The formatted name is computed once and reused for both the name label and the
        // instruction text.
        val subName = SdkHelper.getFormattedFullName(sub,dataHelper)

        // populate the substitute name
        substituteName.text = subName

        // populate the worker name
        workerName.text = absreq?.workerFullName

        // populate the absence id
        if (absreq != null) {
            // Joda's LocalDate.toString gives the ISO year-month-day form, so the label reads
            // start - end | id.
            val startDate = LocalDate.fromDateFields(absreq.startDate).toString()
            val endDate = LocalDate.fromDateFields(absreq.endDate).toString()
            val context = "$startDate - $endDate | ${absreq.id}"
            absenceDateAndConfirmationText.text = context
        }

        // populate the absence location
        absenceLocation.text = absreq?.absences?.get(0)?.institution?.name

        // populate the instruction
        assignmentNote.text = String.format(
            getString(R.string.communicate_with_sub_before_assigning),
            subName)
    }
}
