/*
 * Offers static shortcuts that build and show a standard toast from a string resource or from
 * text; the two constants hold the same values as Toast's own duration constants.
 */
package com.symezo.common.view

import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import kotlin.jvm.JvmStatic

class FLToast(context: Context?) : Toast(context) {
    companion object {
        /**
         * Value for use with [Toast.makeText].
         */
        const val LENGTH_SHORT = 0

        /**
         * Value for use with [Toast.makeText].
         */
        const val LENGTH_LONG = 1

        /**
         * A resId that names no string makes makeText throw Resources.NotFoundException.
         */
        @Throws(Resources.NotFoundException::class)
        @JvmStatic
        fun showToast(context: Context, resId: Int, duration: Int) {
            Toast.makeText(context, resId, duration).show()
        }

        @JvmStatic
        fun showToast(context: Context, text: CharSequence, duration: Int) {
            Toast.makeText(context, text, duration).show()
        }
    }
}
