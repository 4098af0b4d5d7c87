package com.symezo.frontlinemobile.feature.home.fragment

import android.content.DialogInterface

/**
 * A single shared instance serves as the OK handler for every error dialog.
 */
object ShowErrorDialogPositiveListener: (DialogInterface)->Unit {

    override fun invoke(it: DialogInterface) {
        /* Nothing to do here; the button only dismisses the error dialog. */
    }
}
