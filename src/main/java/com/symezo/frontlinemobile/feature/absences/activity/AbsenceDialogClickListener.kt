/*
 * Picks an action by the mode fixed at construction. In mode 0 the item is an array of
 * destinations, and the tapped index chooses one. That entry becomes an email-send or phone-dial
 * intent, launched from the substitute search screen. In any other mode the item is a job details
 * fragment, and the add-account settings screen is opened from it. The listener keeps no state
 * beyond its three constructor values, so each mode must be paired with the matching item and
 * context types, or the casts fail on the first tap.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.telephony.PhoneNumberUtils
import android.widget.Toast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailsFragment
import java.util.Locale

// Dialog click handler: mode 0 contacts the picked address or phone number,
// any other mode opens the add-account settings for calendar accounts.
class AbsenceDialogClickListener(
    val item: Any,
    val context: Context,
    val mode: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                // Mode 0 requires the context to be the substitute search activity; any other
                // context type makes this cast throw.
                val activity = context as CreateAbsenceSubstituteSearchActivity
                val destinations = item as Array<String>
                val intent: Intent
                // Any entry containing "@" is treated as an email address. Everything else is
                // treated as a phone number, formatted for the device's country when possible before the tel:
                // URI is built.
                if (destinations[which].contains("@")) {
                    intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(destinations[which]))
                    }
                } else {
                    // formatNumber returns null when it cannot format the entry for the device
                    // country, and the unformatted entry is then put into the tel: URI.
                    val formattedNumber = PhoneNumberUtils.formatNumber(destinations[which], Locale.getDefault().country)
                        ?: destinations[which]
                    intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$formattedNumber"))
                }
                val packageManager = activity.packageManager
                // The intent is started only when at least one activity resolves it, so with no
                // matching app the tap does nothing rather than throwing.
                if (packageManager != null) {
                    @Suppress("DEPRECATION")
                    val infoList = packageManager.queryIntentActivities(intent, 0)
                    if (!infoList.isEmpty()) {
                        activity.startActivity(intent)
                    }
                }
                return
            }
            else -> {
                val fragment = item as JobDetailsFragment
                // Dismissing first means the dialog is gone whether the settings screen opens or
                // the error toast is shown.
                dialog.dismiss()
                try {
                    val accountTypes = fragment.resources.getStringArray(R.array.calendar_account_types)
                    val intent = Intent(Settings.ACTION_ADD_ACCOUNT)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The settings screen reads the account_types extra to limit the offered
                    // account types to those in the calendar_account_types resource array.
                    intent.putExtra("account_types", accountTypes)
                    fragment.startActivity(intent)
                } catch (activityNotFoundException: ActivityNotFoundException) {
                    val localizedMessage = activityNotFoundException.localizedMessage
                    // When the exception carries no message, no toast is shown at all.
                    if (localizedMessage != null) {
                        com.symezo.common.view.AppToast.ToastHelper.showTextToast(
                            context,
                            localizedMessage,
                            Toast.LENGTH_LONG,
                        )
                    }
                }
                return
            }
        }
    }
}
