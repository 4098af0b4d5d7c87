/*
 * Lets the activity's org-role picker load be passed as a callback.
 */
package com.symezo.frontlinemobile.feature.settings.activity

class LoadOrgRolePickerAction(private val activity: SettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.loadOrgRolePicker()
    }
}
