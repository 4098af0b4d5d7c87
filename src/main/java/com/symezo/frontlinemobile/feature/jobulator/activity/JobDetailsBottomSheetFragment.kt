/*
 * Shows job details in a bottom sheet that opens fully expanded, hosts a JobDetailsFragment in the
 * sheet's frame container and closes from its close button. onCreate applies a transparent sheet
 * theme. onCreateDialog expands the sheet and sets its peek height to the screen height.
 * onCreateView inflates the layout and checks it for required views, and onViewCreated adds the
 * child fragment and wires the close button. closeButton is assigned only in onCreateView, so it
 * relies on the fragment lifecycle running that before onViewCreated.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBindings
import com.symezo.frontlinemobile.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class JobDetailsBottomSheetFragment : BottomSheetDialogFragment() {
  // The sheet's close button, the one view kept from the layout after the lookups below
  lateinit var closeButton: ImageButton

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle must run before onCreateDialog builds the dialog, or the theme is not applied.
    setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
        as BottomSheetDialog

    val displayMetrics = resources.displayMetrics
    val screenHeight = displayMetrics.heightPixels
    // With the state expanded and the peek height equal to the screen height, the sheet has no
    // lower resting height. For example, a display 2400 pixels tall gets a 2400-pixel peek height.
    dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    dialog.behavior.peekHeight = screenHeight
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflated with no parent and left unattached; the dialog fragment places the returned view
    // itself.
    val root = inflater.inflate(
      R.layout.job_details_dialog_layout,
      null,
      false
    )
    // Tracks the view being looked up so the error names the one that is missing
    var missingViewId = R.id.job_detail_close
    // Each lookup runs only if the one before found its view, so the exception names the first
    // missing view in the order close button, title, title layout, frame container.
    val jobDetailClose = ViewBindings.findChildViewById<ImageButton>(
      root, missingViewId
    )
    if (jobDetailClose != null) {
      // The layout's root must be a LinearLayout, otherwise this cast throws.
      val rootView = root as LinearLayout
      missingViewId = R.id.job_detail_title
      val jobDetailTitle = ViewBindings.findChildViewById<TextView>(
        root, missingViewId
      )
      if (jobDetailTitle != null) {
        missingViewId = R.id.job_detail_title_layout
        val jobDetailTitleLayout = ViewBindings.findChildViewById<RelativeLayout>(
          root, missingViewId
        )
        if (jobDetailTitleLayout != null) {
          missingViewId = R.id.job_details_fl
          val jobDetailsFl = ViewBindings.findChildViewById<FrameLayout>(
            root, missingViewId
          )
          if (jobDetailsFl != null) {
            // The title views are only checked for presence; only the close button is kept.
            closeButton = jobDetailClose
            return rootView
          }
        }
      }
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    val missingId =
      root.resources.getResourceName(missingViewId)
    throw NullPointerException(
      "Missing required view with ID: ".plus(missingId)
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Adds the child only on a fresh start. After recreation the child fragment manager restores
    // the existing JobDetailsFragment, and adding it again would stack a duplicate.
    if (savedInstanceState == null) {
      val dateGroupFragment = JobDetailsFragment()
      // The sheet's own arguments are passed on unchanged to the details fragment.
      dateGroupFragment.arguments = arguments
      childFragmentManager.commit {
        add(R.id.job_details_fl, dateGroupFragment, "JobDetailDialogFragment")
      }
    }

    closeButton.setOnClickListener { dismiss() }
  }
}
