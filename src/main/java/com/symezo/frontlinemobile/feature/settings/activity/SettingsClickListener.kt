/*
 * Handles a settings row click chosen by value. A value of 0 shows NotificationSoundSheet through
 * the activity's fragment manager under the tag "NotificationSoundSheet". Every other value,
 * negative ones included, starts ReleaseNotesActivity with an explicit intent.
 */
package com.symezo.frontlinemobile.feature.settings.activity

import android.content.Intent
import android.view.View

import com.symezo.frontlinemobile.feature.settings.ui.NotificationSoundSheet

class SettingsClickListener(private val activity: SettingsActivity, val value: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (value) {
            0 -> {
                NotificationSoundSheet().show(
                    activity.supportFragmentManager,
                    "NotificationSoundSheet"
                )
            }
            else -> {
                val intent = Intent(activity, ReleaseNotesActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }
}
