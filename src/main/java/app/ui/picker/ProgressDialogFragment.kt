/*
 * Shows a full-screen progress dialog that cannot be cancelled, has no title and uses
 * progress_dialog_bg as its window background. onCreateDialog sets up the window and onCreateView
 * binds the layout and stores the binding. onStart stretches the window to the screen, and dismiss
 * hides the progress bar through that binding before closing.
 */
package app.ui.picker

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.FragmentCustomProgressDialogBinding

class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(requireContext(), R.color.progress_dialog_bg))
        )
        // Back presses and outside touches cannot close the dialog, so only a dismiss call removes
        // it.
        isCancelable = false
        return dialog
    }

    lateinit var binding: FragmentCustomProgressDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_custom_progress_dialog, container, false)
        // Fails fast with the resource name if the layout lacks the progress bar. dismiss() reads
        // binding. Dismissing before onCreateView runs throws UninitializedPropertyAccessException.
        binding = FragmentCustomProgressDialogBinding.bind(view)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // MATCH_PARENT in both directions lets the coloured background cover the whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun dismiss() {
        binding.pbCustomProgressDialog.visibility = View.GONE
        super.dismiss()
    }
}
