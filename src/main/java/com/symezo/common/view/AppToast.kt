/*
 * Wraps Android's Toast with static helpers that build a toast from a string resource or from text
 * and show it at once. No toast instance is kept or returned.
 */
package com.symezo.common.view

import android.content.Context
import android.content.res.Resources
import android.widget.Toast

class AppToast protected constructor() : Toast(null) {

    companion object ToastHelper {
        const val DEFAULT_DURATION = 0

        /**
         * makeText raises Resources.NotFoundException when resourceId names no string resource.
         */
        @Throws(Resources.NotFoundException::class)
        fun showResourceToast(context: Context, resourceId: Int, duration: Int) {
            Toast.makeText(context, resourceId, duration).show()
        }

        fun showTextToast(context: Context, text: CharSequence, duration: Int) {
            Toast.makeText(context, text, duration).show()
        }
    }

}
