/*
 * Opens the system dialer prefilled with a number after stripping parentheses, hyphens and spaces.
 * It starts the activity only when some app resolves ACTION_DIAL, and does nothing when none does
 * or packageManager is null.
 */
package com.symezo.frontlinemobile.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU

fun dialPhoneNumber(context: Context, phoneNumber: String) {
    // For example, "(555) 123-4567" becomes "5551234567", while other characters such as + or dots
    // are kept.
    val newPhoneNumber = phoneNumber
            .replace("(", "")
            .replace(")", "")
            .replace("-", "")
            .replace(" ", "")

    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$newPhoneNumber"))
    val packageManager = context.packageManager
    packageManager?.run {
        val activities = if (SDK_INT >= TIRAMISU) {
            queryIntentActivities(
                intent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        } else {
            queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }

        if (activities.isNotEmpty()) {
            context.startActivity(intent)
        }
    }
}
