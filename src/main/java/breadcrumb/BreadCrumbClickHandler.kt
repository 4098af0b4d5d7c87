/*
 * Handles clicks for two screens, chosen by classCode, with target and argument cast to the types
 * each branch expects. Code 1 packs the chosen substitute and the activity's absence request into
 * a review dialog and shows it. Code 2 opens the store listing for a package name, first through
 * the market scheme and then through the web address.
 */
package breadcrumb

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.symezo.frontlinemobile.feature.absences.activity.SubstituteAssignTask
import com.symezo.frontlinemobile.feature.absences.adapter.SubstituteAdapter
import com.symezo.frontlinemobile.feature.absences.fragment.ReviewSubAssignmentDialogFragment
import com.symezo.frontlinemobile.feature.home.fragment.NewVersionWidgetFragment
import com.symezo.frontlinemobile.model.Substitute

/**
 * Click listener shared by several screens; [classCode] selects which handler runs. Only the codes
 * the app constructs are here; any other code does nothing.
 */
class BreadCrumbClickHandler(
    val classCode: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (classCode) {
            1 -> {
                val substitute = argument as Substitute
                val adapter = target as SubstituteAdapter
                val activity = adapter.activity
                val bundle = Bundle()
                // The dialog receives both values through its arguments Bundle under these key
                // strings.
                bundle.putSerializable("Sub", substitute)
                bundle.putSerializable("absreqkey", activity.absenceRequest)
                val dialog = ReviewSubAssignmentDialogFragment()
                dialog.arguments = bundle
                // SubstituteAssignTask is handed to the dialog as its owner, which runs it on
                // confirm, rather than run here.
                dialog.owner = SubstituteAssignTask(activity, substitute)
                // The tag string identifies this dialog in the activity's fragment manager.
                dialog.show(activity.supportFragmentManager, "ConfirmSubstituteAssignmentDialog")
            }
            2 -> {
                val packageName = argument as String
                val fragment = target as NewVersionWidgetFragment
                // The market URI needs an installed app store to resolve; without one,
                // startActivity throws ActivityNotFoundException and the catch opens the same
                // listing over https.
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                    anfe.message
                }
            }
            else -> {}
        }
    }
}
