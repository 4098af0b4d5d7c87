/*
 * Exposes the activity's org role picker loading as a no-argument function.
 */
package com.symezo.frontlinemobile.feature.home.activity

class LoadOrgRolePickerAction(
    private val activity: HomeActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.loadOrgRolePicker()
    }
}
