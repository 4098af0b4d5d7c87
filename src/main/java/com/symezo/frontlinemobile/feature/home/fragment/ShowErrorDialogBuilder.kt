/*
 * Anko alert configuration that adds a single OK positive button whose listener does nothing
 * beyond the dialog's default button handling.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

object ShowErrorDialogBuilder: (AlertBuilder<out DialogInterface>)->Unit {

    override fun invoke(alertBuilder: AlertBuilder<out DialogInterface>) {
        alertBuilder.positiveButton(android.R.string.ok, com.symezo.frontlinemobile.feature.home.fragment.ShowErrorDialogPositiveListener)
    }

}
