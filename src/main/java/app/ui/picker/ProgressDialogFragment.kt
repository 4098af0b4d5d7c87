package app.ui.picker

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.symezo.common.view.FLProgressBar
import com.symezo.frontlinemobile.R
import app.util3.ColorCompat
import app.view.ViewLookup
import org.greenrobot.eventbus.g_2

class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature only takes effect before the dialog's content view is set.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(
                ColorDrawable(ColorCompat.getColor(requireContext(), R.color.progress_dialog_bg))
        )
        // Back presses and outside touches cannot close this dialog, so only dismiss() removes it.
        isCancelable = false
        return dialog
    }

    lateinit var binding: g_2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_custom_progress_dialog, container, false)
        val progressBarId = R.id.pb_custom_progress_dialog
        // Fails fast with the resource name if the layout lacks the progress bar.
        val progressBar = ViewLookup.findChildViewById(view, progressBarId) as FLProgressBar?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(progressBarId))
            )
        val root = view as RelativeLayout
        // dismiss() reads binding. Dismissing before onCreateView runs throws
        // UninitializedPropertyAccessException.
        binding = g_2(5, progressBar, root)
        return root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The window size is set on every start so the dialog covers the full screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun dismiss() {
        (binding.b as FLProgressBar).visibility = View.GONE
        super.dismiss()
    }
}
