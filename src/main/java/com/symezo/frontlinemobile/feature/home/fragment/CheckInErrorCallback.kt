/*
 * Handles a failed check-in by moving to the UI thread and showing an error dialog, only for
 * BFFErrorThrowable; other errors are dropped.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.model.BFFErrorThrowable

class CheckInErrorCallback(private val fragment: PgActivityFragment): (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        fragment.requireActivity().runOnUiThread {
            if (error is BFFErrorThrowable) fragment.showError(error)
        }
    }
}
