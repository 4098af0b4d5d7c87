package com.symezo.frontlinemobile.feature.absences.create.activity

import android.content.DialogInterface
import com.symezo.frontlinemobile.activity.DispatchRunnable

/**
 * Listens to the dialog on this page and reacts by either clearing the overage flag
 * and closing the dialog, or by closing the dialog and continuing once the keyboard is hidden.
 *
 * @constructor Initializes the listener.
 * @param actionOnClick Identifies which button was clicked.
 */
class ReviewDialogClickListener internal constructor(
    private val activity: CreateAbsenceReviewActivity,
    private val actionOnClick: Int) : DialogInterface.OnClickListener {

    /**
     * actionOnClick 0 clears the overage flag and only closes the dialog. Any other value closes
     * it, then continues once the keyboard is hidden.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionOnClick) {
            // do not ignore the entitlement balance overage
            0 -> {
                activity.createAbsenceFlowManager.ignoreEntitlementBalanceOverage = false

                // The dialog is closed with ignoreEntitlementBalanceOverage set to false.
                dialog.dismiss()
            }
            else -> {
                // dismiss the dialog
                dialog.dismiss()

                // hide the keyboard, then continue
                activity.hideKeyboardThen(
                    DispatchRunnable(this.activity, 1))
            }
        }
    }
}
