package com.symezo.frontlinemobile.feature.home.fragment

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.Update

/**
 * The resources the release-notes dialog takes its strings from: those of the first context.
 */
fun findAndUpdateResources(context: Context, update: Update, themedContext: Context): Resources = context.resources

/**
 * Release notes of one update: "New in version ..." as the title, then the intro, one line per
 * point and the outro.
 */
class WhatsNewDialogFragment : DialogFragment() {

    companion object {
        fun instancate(update: Update, resources: Resources): WhatsNewDialogFragment =
            WhatsNewDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", resources.getString(R.string.new_in_version_format, update.version))
                    putString("message", (listOf(update.intro) + update.points.map { "• $it" } + update.outro)
                        .filter { it.isNotBlank() }.joinToString("\n\n"))
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString("title"))
            .setMessage(requireArguments().getString("message"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
