/*
 * Shows a full-screen dialog with no title and a transparent background, built from the
 * offline-error layout. Its one button closes the dialog once the device is connected again.
 * onCreateView checks that the layout has its three required children and keeps the root and
 * button in a binding. onViewCreated then uses that binding to attach the click handler. When the
 * dialog is dismissed inside an ErrorOfflineActivity, that activity is finished too.
 */
package app.ui.picker

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.activity.ErrorOfflineActivity
import com.symezo.frontlinemobile.util.NetworkMonitor
import com.symezo.frontlinemobile.util.NetworkUtils
import app.binding.SingleButtonBinding
import androidx.viewbinding.ViewBindings

/** Full-screen dialog shown while the app is offline. */
class ErrorOfflineDialogFragment : DialogFragment() {

    var networkMonitor: NetworkMonitor? = null
    var binding: SingleButtonBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the window's content is set, so it is called while the
        // dialog is being created.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dialog_error_offline, container, false)
        // viewId follows the child currently being checked, so the exception below names the first
        // one that is missing.
        var viewId = R.id.error_logo
        if ((ViewBindings.findChildViewById<ImageView>(view, viewId)) != null) {
            viewId = R.id.error_offline_check_again_button
            val button = ViewBindings.findChildViewById<Button>(view, viewId)
            if (button != null) {
                viewId = R.id.error_offline_title_text_view
                if ((ViewBindings.findChildViewById<TextView>(view, viewId)) != null) {
                    // The layout root must be a RelativeLayout; any other root type throws
                    // ClassCastException.
                    val root = view as RelativeLayout
                    val rootView: View? = root
                    binding = SingleButtonBinding(root, button)
                    return rootView ?: View(context)
                }
            }
        }
        // Reached when any of the three children is absent. getResourceName turns the numeric id
        // into a readable resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(viewId)))
    }

    override fun onStart() {
        super.onStart()
        // Replaces the default dialog size so the offline screen covers the whole display.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val application = requireActivity().application as FLApplication
        networkMonitor = application.mainComponent.networkMonitorProvider.get()

        // binding was set in onCreateView, which runs before this and throws rather than leaving
        // it null when the layout is incomplete.
        binding?.let {
            // Check again: the dialog closes once the network is back (or there is no context).
            it.button.setOnClickListener {
                val ctx = context
                if (ctx == null || NetworkUtils.isConnected(ctx)) {
                    dismiss()
                }
            }
        }
    }

    /** Clears the hosting activity's offline-error flag. */
    override fun onDestroy() {
        super.onDestroy()
        val activity = activity
        if (activity is BaseActivity) {
            activity.isOfflineErrorScreenOnTop = false
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // When the host is an ErrorOfflineActivity, dismissing the dialog finishes that activity
        // as well.
        if (activity is ErrorOfflineActivity) {
            activity?.finish()
        }
    }
}
